/*
 * Shows the menus that can still be added to the home screen, one row per group with a title and a
 * grid of entries. Tapping a grid entry removes it from its group's grid adapter and adds it to
 * the shared GridViewSortAdapter that holds the home menu, unless that already holds seven
 * entries. menuAdd handles a menu coming back from the home area: it appends the menu to the group
 * with the matching dicId and rebinds. The same HomeMenuInfo objects pass between the two
 * adapters.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.widget.DrawableTextView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.home.AppCanAddMenuData;
import com.rd.buildeducationteacher.model.home.HomeMenuInfo;

import java.util.List;

/**
 * 首页添加的菜单选择item
 */
public class CanAddMenuAdapter extends RecyclerView.Adapter<CanAddMenuAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the groups with their menu lists; update replaces it and menuAdd changes it in place.
     */
    private List<AppCanAddMenuData> data;//数据源，包含分组和内容

    GridViewSortAdapter gridViewSortAdapter;//排序菜单数据适配
    public CanAddMenuAdapter(Context context, List<AppCanAddMenuData> data, GridViewSortAdapter gridViewSortAdapter) {
        this.context = context;
        this.data = data;
        this.gridViewSortAdapter = gridViewSortAdapter;
    }

    /**
     * Only swaps the list; callers must call notifyDataSetChanged themselves for the rows to
     * change.
     */
    public void update(List<AppCanAddMenuData> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public CanAddMenuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.layout_item_can_add_menu, parent, false);
        return new CanAddMenuAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CanAddMenuAdapter.ViewHolder holder, final int position) {
        AppCanAddMenuData data =this.data.get(position);
        holder.tvModuleTitle.setText(TextUtils.isEmpty(data.getSortName())?"":data.getSortName());
        final List<HomeMenuInfo> menus = data.getMenus();
        // A new grid adapter is built on every bind for this group's menus, so it keeps no state
        // across rebinds.
        final MenuAddGridAdapter menuAddGridAdapter = new MenuAddGridAdapter(context,menus);
        holder.gvCanAdd.setAdapter(menuAddGridAdapter);
        holder.gvCanAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                HomeMenuInfo homeMenuInfo = menus.get(i);

                //当前首页快捷菜单数量大于6不能添加
                if (gridViewSortAdapter.getDataSource().size() >= 7) {
                    Toast.makeText(context, "首页最多添加7个应用", Toast.LENGTH_SHORT).show();
                    return;
                }
                //去除被添加的item
                menuAddGridAdapter.menuReduce(i);
                //首页增加item
                gridViewSortAdapter.menuAdd(homeMenuInfo);


            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * 点击删除区域时将item加回可添加区域
     */
    public void menuAdd(HomeMenuInfo homeMenuInfo) {
        // The menu goes to the first group whose dicId equals its own; with no match it is
        // dropped. notifyDataSetChanged then rebinds every row, which rebuilds each grid adapter.
        if(data != null && !data.isEmpty()){
            for(int i = 0; i < data.size(); i++){
                AppCanAddMenuData appCanAddMenuData = data.get(i);
                if(homeMenuInfo.getDicId().equals(appCanAddMenuData.getDicId())) {
                    appCanAddMenuData.getMenus().add(homeMenuInfo);
                    break;
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views by id so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvScoreTitle;
        private DrawableTextView dtvScoreValue;
        private DrawableTextView dtvScoreDate;
        private TextView tvModuleTitle;
        private GridView gvCanAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            tvScoreTitle = (TextView) itemView.findViewById(R.id.tv_score_title);
            dtvScoreValue = (DrawableTextView) itemView.findViewById(R.id.dtv_score_value);
            dtvScoreDate = (DrawableTextView) itemView.findViewById(R.id.dtv_score_date);
            tvModuleTitle = (TextView) itemView.findViewById(R.id.tv_module_title);
            gvCanAdd = (GridView) itemView.findViewById(R.id.gv_can_add);
        }
    }
}
