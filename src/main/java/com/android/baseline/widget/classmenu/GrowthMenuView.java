/*
 * Shows a horizontal, scrollable row of growth menu items built from ThemeDetail entries, using
 * its own layouts. setData replaces the adapter's list and redraws it. setCurrentPosition scrolls
 * to an in-range index, and a tap reports the item's position to OnMenuClickListener. Unlike
 * ClassMenuView, binding ignores the item's selected flag, so every item gets the same visible
 * container and plain text colour.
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

public class GrowthMenuView extends LinearLayout {
    private Context context;
    private RecyclerView rvMenus;
    private MenuAdapter menuAdapter;
    /**
     * Read at tap time, so it may be set before or after data arrives; with none set, taps do
     * nothing.
     */
    private OnMenuClickListener onMenuClickListener;

    public GrowthMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        initView();
    }

    public GrowthMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.context = context;
        initView();
    }

    public GrowthMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        this.context = context;
        initView();
    }

    private void initView(){
        // Inflated with no parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it default LinearLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_growth_menu, null);
        rvMenus =  view.findViewById(R.id.rv_menus);
        // Starts with an empty list so the row is usable before setData is called.
        menuAdapter = new MenuAdapter(context, new ArrayList<>(), R.layout.layout_growth_menu_item);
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
        // with 3 items only 0 to 2 scroll.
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
                final ThemeDetail item = getItem(position);
                ImageView ivMenu = (ImageView)viewHolder.getView(R.id.iv_menu);
                // Glide shows the default image while the icon loads and when it fails to load.
                Glide.with(context)
                        .load(item.getIcon())
                        .placeholder(R.mipmap.image_default)
                        .error(R.mipmap.image_default)
                        .into(ivMenu);
                if (!TextUtils.isEmpty(item.getLabel())){
                    viewHolder.setText(R.id.tv_menu,item.getLabel());
                }
                if (!TextUtils.isEmpty(item.getFormatName())){
                    // The format name is written after the label, so it wins when both are
                    // non-empty; when both are empty this bind leaves the text untouched.
                    viewHolder.setText(R.id.tv_menu,item.getFormatName());
                }
                LinearLayout llContent = (LinearLayout) viewHolder.getView(R.id.ll_content);
                // Visibility and colour are set on every bind, so all rows look alike whatever
                // they showed before recycling.
                llContent.setVisibility(VISIBLE);
                viewHolder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context,R.color.main_label_color));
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
                // Any failure while binding this item is printed and swallowed, so only this
                // item's remaining steps are skipped.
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
