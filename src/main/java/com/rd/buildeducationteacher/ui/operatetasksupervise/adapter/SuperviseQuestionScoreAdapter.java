/*
 * Lists a question's scoring history, one row per evaluation stage, with the stage title,
 * normalised score, attachment count, time and comment. Tapping the attachment count passes that
 * row's attachment list to the HistoryOperateListener set by the owner. update swaps the list and
 * redraws every row, and a null list is shown as empty.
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
import com.rd.buildeducationteacher.model.SuperviseTaskEvaluateInfo;
import com.rd.buildeducationteacher.util.StringUtils;

import java.util.List;

public class SuperviseQuestionScoreAdapter extends RecyclerView.Adapter<SuperviseQuestionScoreAdapter.ViewHolder> {
    private Context context;
    private List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.ScoreHistory> data;
    /**
     * Package-private listener. It may stay null, in which case taps on the file count do nothing.
     */
    HistoryOperateListener historyOperateListener;

    public SuperviseQuestionScoreAdapter(Context context, List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.ScoreHistory> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 获取评分历史
     */
    public List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.ScoreHistory> getData() {
        return data;
    }


    /**
     * 更新列表
     */
    public void update(List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.ScoreHistory> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 设置历史文件view监听器
     */
    public void setHistoryOperateListener(HistoryOperateListener historyOperateListener) {
        this.historyOperateListener = historyOperateListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_supervise_history_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.ScoreHistory scoreHistory = data.get(position);
        String title = "";
        // nodeName codes map to stage titles: "1" is school self-evaluation, "2" is branch company
        // scoring and "3" is headquarters scoring. Any other value leaves the title blank.
        if ("1".equals(scoreHistory.getNodeName())) {
            title = "园校自评";
        } else if ("2".equals(scoreHistory.getNodeName())) {
            title = "分公司评分";
        } else if ("3".equals(scoreHistory.getNodeName())) {
            title = "总部评分";
        }
        holder.tvEvaluateTitle.setText(title);
        String score = StringUtils.getNotNULLStr(scoreHistory.getScore());
        // Parsing and re-printing normalises integer scores, so "085" becomes "85". A non-integer
        // such as "8.5" fails to parse and is shown unchanged.
        try {
            score = Integer.valueOf(Integer.parseInt(score)).toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The emptiness test uses the raw score rather than the normalised one, so an empty score
        // shows no text and no "分" suffix.
        holder.dtvScoreValue.setText(TextUtils.isEmpty(scoreHistory.getScore()) ? "" : score + "分");
        // A missing attachment list is shown as a count of "0".
        holder.dtvFileSize.setText(scoreHistory.getAttachmentList() != null ? scoreHistory.getAttachmentList().size() + "" : "0");
        // updateTime takes precedence, createTime is the fallback, and the field is left blank if
        // both are empty.
        holder.dtvEvaluateTime.setText(TextUtils.isEmpty(scoreHistory.getUpdateTime()) ? (!TextUtils.isEmpty(scoreHistory.getCreateTime()) ? scoreHistory.getCreateTime() : "") : scoreHistory.getUpdateTime());
        // An empty comment is shown as "无" (none) instead of a blank line.
        holder.tvSuperviseContent.setText(TextUtils.isEmpty(scoreHistory.getComment()) ? "无" : scoreHistory.getComment());

        // The bottom divider is hidden only on the last row. That row changes when the list
        // changes, and notifyDataSetChanged in update rebinds all rows, including the previous
        // last row.
        holder.viewSplitBottom.setVisibility(position == (data.size() - 1) ? View.GONE : View.VISIBLE);

        holder.dtvFileSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyOperateListener != null) {
                    // The list is passed as-is and may be null when the row shows a count of "0".
                    historyOperateListener.viewHistoryFiles(scoreHistory.getAttachmentList());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEvaluateTitle;
        private DrawableTextView dtvScoreValue;
        private DrawableTextView dtvFileSize;
        private DrawableTextView dtvEvaluateTime;
        private TextView tvSuperviseContent;
        private View viewSplitBottom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvEvaluateTitle = itemView.findViewById(R.id.tv_evaluate_title);
            dtvScoreValue = itemView.findViewById(R.id.dtv_score_value);
            dtvFileSize = itemView.findViewById(R.id.dtv_file_size);
            dtvEvaluateTime = itemView.findViewById(R.id.dtv_evaluate_time);
            tvSuperviseContent = itemView.findViewById(R.id.tv_supervise_content);
            viewSplitBottom = itemView.findViewById(R.id.view_split_bottom);
        }
    }

    public interface HistoryOperateListener {
        public void viewHistoryFiles(List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem> files);
    }
}
