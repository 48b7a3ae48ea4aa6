/*
 * Shows supervision records in a RecyclerView, one row per record, with a level title, the
 * suggestion text and the creation time. As in the score adapter, the constructor's list is kept
 * by reference and refilled in place by update. Rows have no click handling.
 */
package com.rd.buildeducationteacher.ui.operatetasksupervise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.widget.DrawableTextView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.SuperviseTaskInfo;

import java.util.List;

public class SuperviseHistoryAdapter extends RecyclerView.Adapter<SuperviseHistoryAdapter.ViewHolder> {
    private Context context;
    private List<SuperviseTaskInfo.SuperviseRecord> data;

    public SuperviseHistoryAdapter(Context context, List<SuperviseTaskInfo.SuperviseRecord> data) {
        this.context = context;
        this.data = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSuperviseTitle;
        private TextView tvSuperviseContent;
        private DrawableTextView dtvSuperviseDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSuperviseTitle = itemView.findViewById(R.id.tv_supervise_title);
            tvSuperviseContent = itemView.findViewById(R.id.tv_supervise_content);
            dtvSuperviseDate = itemView.findViewById(R.id.dtv_supervise_date);
        }
    }

    /**
     * Empties the shared list before copying in the new records. A null or empty argument
     * therefore clears the view.
     */
    public void update(List<SuperviseTaskInfo.SuperviseRecord> data) {
        this.data.clear();
        if (null != data && !data.isEmpty()) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_supervise_task_supervise, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SuperviseTaskInfo.SuperviseRecord info = data.get(position);
        String nodeName = "";
        // The supervision level codes "1", "2" and "3" each map to a fixed label. Any other value,
        // including null, leaves the title blank.
        if ("1".equals(info.getLevel())) {
            nodeName = "总部督办";
        } else if ("2".equals(info.getLevel())) {
            nodeName = "分公司督办";
        } else if ("3".equals(info.getLevel())) {
            nodeName = "园长督办";
        }
        holder.tvSuperviseTitle.setText(nodeName);
        // Null or empty text from the record shows as blank, so the row never displays the word
        // null.
        holder.tvSuperviseContent.setText(TextUtils.isEmpty(info.getSuggestion()) ? "" : info.getSuggestion());
        holder.dtvSuperviseDate.setText(!TextUtils.isEmpty(info.getCreateTime()) ? info.getCreateTime() : "");
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the shared list, so changes made to that list by other
        // code appear only after a notify call.
        return data.size();
    }
}
