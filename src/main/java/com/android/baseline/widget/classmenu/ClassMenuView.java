/*
 * Shows a horizontal, scrollable row of menu items, each a ThemeDetail with an icon, a title and a
 * selected flag. setData swaps the whole list into the nested adapter and redraws it.
 * setCurrentPosition only scrolls the row to an index in range; it does not change which item is
 * marked selected. Binding loads the icon with Glide, picks the title and chooses the selected or
 * plain look from each item's own flag. A tap on an item hands its position to
 * OnMenuClickListener, so any change of selection is up to the caller.
 */
package com.android.baseline.widget.classmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.R;
import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.widget.LinearLayoutManager;
import com.android.baseline.widget.classmenu.model.ThemeDetail;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ClassMenuView extends LinearLayout {
    private Context context;
    private RecyclerView rvMenus;
    private MenuAdapter menuAdapter;
    /**
     * Read at tap time, so it may be set before or after data arrives; with none set, taps do
     * nothing.
     */
    private OnMenuClickListener onMenuClickListener;

    /**
     * Each constructor sets vertical orientation and then builds the content through the shared
     * initView.
     */
    public ClassMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        initView();
    }

    public ClassMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.context = context;
        initView();
    }

    public ClassMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        this.context = context;
        initView();
    }

    private void initView(){
        // Inflated with no parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it default LinearLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_class_menu, null);
        rvMenus =  view.findViewById(R.id.rv_menus);
        // Starts with an empty list so the row is usable before setData is called.
        menuAdapter = new MenuAdapter(context, new ArrayList<>(), R.layout.layout_class_menu_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMenus.setLayoutManager(linearLayoutManager);
        rvMenus.setAdapter(menuAdapter);
        addView(view);
    }

    /**
     * 选择具体的位置
     */
    public void setCurrentPosition(int position){
        // Out-of-range indexes are ignored, including every index while the list is empty; e.g.
        // with 4 items only 0 to 3 scroll.
        if (position<0 || position >= menuAdapter.getDataSource().size()){
            return;
        }
        selectPosition(position);
    }

    private void selectPosition(int position){
        rvMenus.scrollToPosition(position);
    }

    public void setData(List<ThemeDetail> data){
        // notifyDataSetChanged makes every visible row rebind from the new list.
        menuAdapter.setDataSource(data);
        menuAdapter.notifyDataSetChanged();
    }

    class MenuAdapter extends CommonAdapter<ThemeDetail> {

        public MenuAdapter(Context context, List<ThemeDetail> dataSource, int itemViewLayoutId) {
            super(context, dataSource, itemViewLayoutId);

        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            super.onBindViewHolder(viewHolder, position);
            try {
                // An exception while binding this item is caught below and printed, so only this
                // item's remaining steps are skipped.
                final ThemeDetail item = getItem(position);
                ImageView ivMenu = (ImageView)viewHolder.getView(R.id.iv_menu);
                Glide.with(context)
                        .load(item.getIcon())
                        .placeholder(R.mipmap.image_default)
                        .error(R.mipmap.image_default)
                        .into(ivMenu);
                if (!TextUtils.isEmpty(item.getLabel())){
                    viewHolder.setText(R.id.tv_menu,item.getLabel());
                }
                // The format name is written after the label, so it wins when both are non-empty;
                // when both are empty this bind leaves the text untouched.
                if (!TextUtils.isEmpty(item.getFormatName())){
                    viewHolder.setText(R.id.tv_menu,item.getFormatName());
                }
                LinearLayout llContent = (LinearLayout) viewHolder.getView(R.id.ll_content);
                // Both branches set the background and the text colour, so a recycled row never
                // keeps the look of the item it showed before.
                if (item.isSelected()){
                    llContent.setBackground(ContextCompat.getDrawable(context,R.drawable.layer_shadow_selected));
                    viewHolder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context,R.color.theme_color));
                }else {
                    llContent.setBackground(ContextCompat.getDrawable(context,R.drawable.layer_shadow));
                    viewHolder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context,R.color.main_label_color));
                }
                // The click captures the position at bind time and reports that index, not the
                // item.
                viewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onMenuClickListener != null){
                            onMenuClickListener.onClick(position);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 点击事件暴露给外层
     * @param onMenuClickListener
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }
    public interface OnMenuClickListener{
        void onClick(int position);
    }
}
