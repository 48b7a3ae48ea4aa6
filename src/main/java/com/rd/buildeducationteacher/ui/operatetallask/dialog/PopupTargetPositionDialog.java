/*
 * Shows a part-shadow popup holding a vertical list of OperatePostTreeInfo names with one row
 * marked selected, and reports the position of a tapped row to the dialog's listener before
 * dismissing. When onCreate builds the nested PositionListAdapter it passes in the dialog's
 * selectIndex. The adapter calls back through its own click interface, and the dialog forwards
 * that call. Lists longer than five entries get a fixed height so the popup scrolls instead of
 * growing.
 */
package com.rd.buildeducationteacher.ui.operatetallask.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.OperatePostTreeInfo;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupTargetPositionDialog extends PartShadowPopupView {
    /**
     * Row highlighted and scrolled to when the list opens: 0 by default, or the checkPosition
     * given to the three-argument constructor.
     */
    private int selectIndex = 0;
    private OnItemClickListener mOnItemClickListener;
    private List<OperatePostTreeInfo> taskStatusList;
    private PositionListAdapter positionListAdapter;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemSelected(int pos);
    }

    public PopupTargetPositionDialog(@NonNull Context context, List<OperatePostTreeInfo> list) {
        super(context);
        this.taskStatusList = list;
    }

    /**
     * checkPosition is not range-checked here; it becomes both the highlighted row and the initial
     * scroll target.
     */
    public PopupTargetPositionDialog(@NonNull Context context, List<OperatePostTreeInfo> list, int checkPosition) {
        super(context);
        this.taskStatusList = list;
        this.selectIndex = checkPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Moves the highlight back to the first row. positionListAdapter is only assigned in onCreate,
     * so this needs the popup to have been created first.
     */
    public void clearCheckStatus(){
        selectIndex = 0;
        positionListAdapter.selectIndex = selectIndex;
        positionListAdapter.notifyDataSetChanged();
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_task_target_position_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView posListRecyclerView = (RecyclerView) attachPopupContainer.findViewById(R.id.rv_task_target_position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        posListRecyclerView.setLayoutManager(linearLayoutManager);
        // With six or more entries the height is pinned to 250dp converted to pixels; with five or
        // fewer, the height from the layout file is kept.
        if(taskStatusList.size() > 5){
            ViewGroup.LayoutParams layoutParams = posListRecyclerView.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(getContext(), 250);
            posListRecyclerView.setLayoutParams(layoutParams);
        }
        posListRecyclerView.setAdapter(positionListAdapter = new PositionListAdapter(getContext(), taskStatusList, selectIndex));
        positionListAdapter.notifyDataSetChanged();
        // Brings the preselected row into view as the popup opens.
        posListRecyclerView.smoothScrollToPosition(selectIndex);
        positionListAdapter.setOnClickListener(new PositionListAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemSelected(position);
                    // selectIndex is updated only when a listener is set; without one, the tap
                    // just dismisses the popup.
                    selectIndex = position;
                }
                dismiss();
            }
        });
    }


    public static class PositionListAdapter extends RecyclerView.Adapter<PositionListAdapter.TargetViewHolder> {

        private List<OperatePostTreeInfo> dataList;
        private Context mContext;
        private OnClickListener mOnClickListener;
        /**
         * -1 would match no row, but the constructor always replaces it with checkPosition.
         */
        private int selectIndex = -1;

        public interface OnClickListener {
            void onItemClick(int positon);
        }


        public PositionListAdapter(Context context, List<OperatePostTreeInfo> list, int checkPosition) {
            mContext = context;
            // A null list becomes an empty one, so the adapter itself reports 0 items instead of
            // failing.
            dataList = list == null ? new ArrayList<>() : list;
            selectIndex = checkPosition;
        }

        public void setOnClickListener(OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        @NonNull
        @Override
        public PositionListAdapter.TargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout_ attributes on the item's root are not used
            // for sizing.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_position_content_select, null);
            TargetViewHolder targetViewHolder = new TargetViewHolder(view);
            return targetViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull PositionListAdapter.TargetViewHolder holder, int position) {
            holder.tvItem.setText(dataList.get(position).getName());

            // Only the row whose position equals selectIndex gets the selected state, which drives
            // its highlighted look.
            holder.tvItem.setSelected(selectIndex == position);
            // Hides the divider under the last row only. For example, with 4 items, position 3 is
            // INVISIBLE and still keeps its space.
            holder.viewSplit.setVisibility(position == dataList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            holder.tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        // The position is captured when the row is bound; notifyDataSetChanged
                        // rebinds every row, which keeps these captured values current.
                        mOnClickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public static class TargetViewHolder extends RecyclerView.ViewHolder {
            public TextView tvItem;
            public View viewSplit;

            public TargetViewHolder(@NonNull View itemView) {
                super(itemView);
                tvItem = (TextView) itemView.findViewById(R.id.tv_item);
                viewSplit = (View) itemView.findViewById(R.id.view_split);
            }
        }
    }


}
