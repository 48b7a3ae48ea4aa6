/*
 * Shows score-history entries in a RecyclerView, one row per entry, with a stage title, a score
 * and an end time. The constructor's list is kept by reference, and update refills that same
 * object in place, so it must be non-null and mutable. A tap on a row's score value is reported by
 * row position to an optional listener set through setOnClickListener.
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

public class ScoreHistoryAdapter extends RecyclerView.Adapter<ScoreHistoryAdapter.ViewHolder> {
    private Context context;
    private List<SuperviseTaskInfo.SupOrTaskHistory> data;
    private OnClickListener onClickListener;

    public ScoreHistoryAdapter(Context context, List<SuperviseTaskInfo.SupOrTaskHistory> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Clears first, so null or empty input leaves zero rows, and then redraws every row rather
     * than animating changes.
     */
    public void update(List<SuperviseTaskInfo.SupOrTaskHistory> data) {
        this.data.clear();
        if (null != data && !data.isEmpty()) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvScoreTitle;
        private DrawableTextView dtvScoreValue;
        private DrawableTextView dtvScoreDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvScoreTitle = itemView.findViewById(R.id.tv_score_title);
            dtvScoreValue = itemView.findViewById(R.id.dtv_score_value);
            dtvScoreDate = itemView.findViewById(R.id.dtv_score_date);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_supervise_task_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The stage code is matched against the literals "1", "2" and "3" to pick a fixed label.
        // Calling equals on the literal makes a null or unknown code fall through to an empty
        // title instead of throwing.
        SuperviseTaskInfo.SupOrTaskHistory info = data.get(position);
        String nodeName = "";
        if ("1".equals(info.getNodeName())) {
            nodeName = "园校自评";
        } else if ("2".equals(info.getNodeName())) {
            nodeName = "分公司评分";
        } else if ("3".equals(info.getNodeName())) {
            nodeName = "总部评分";
        }
        holder.tvScoreTitle.setText(nodeName);
        // Adds the unit suffix only when a score exists, so "85" displays as 85 plus the suffix,
        // while null or empty displays nothing.
        holder.dtvScoreValue.setText(TextUtils.isEmpty(info.getScore()) ? "" : info.getScore() + "分");
        holder.dtvScoreDate.setText((!TextUtils.isEmpty(info.getEndTime())) ? info.getEndTime() : "");
        // The listener field is read at click time, so one set after binding still fires. The
        // position reported is the one captured when the row was bound.
        holder.dtvScoreValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickListener) {
                    onClickListener.onScoreClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Implemented by the host to react to a score tap. It receives the adapter position of the
     * tapped row.
     */
    public interface OnClickListener {
        void onScoreClick(int position);
    }
}
