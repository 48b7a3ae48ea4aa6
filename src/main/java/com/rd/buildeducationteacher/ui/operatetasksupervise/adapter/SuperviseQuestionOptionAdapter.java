/*
 * Shows one supervision question's answer options as a single-choice list, each labelled with the
 * text before the first space of its project name plus its score, with the score part coloured.
 * The constructor reads the question's rectify and temporary-rectify flags once; on each option's
 * first bind these decide whether a stored check is cleared. A click, allowed only when canOperate
 * is true, writes "1" to the clicked option and "0" to all others, rebinds the whole list, then
 * reports the position to the OptionClickListener.
 */
package com.rd.buildeducationteacher.ui.operatetasksupervise.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.widget.DrawableTextView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.SuperviseTaskEvaluateInfo;

import java.util.List;

public class SuperviseQuestionOptionAdapter extends RecyclerView.Adapter<SuperviseQuestionOptionAdapter.ViewHolder> {
    private OptionClickListener optionClickListener;
    private Context context;
    private List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem> data;
    private SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseTaskQuestionInfo;
    private boolean isNeedChange;// 是否需要整改
    private boolean isTempChange;// 是否临时整改
    private boolean canOperate;// 是否能编辑

    /**
     * superviseTaskQuestionInfo must be non-null, since both flags are read from it here and are
     * not refreshed later, even by update.
     */
    public SuperviseQuestionOptionAdapter(Context context, List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem> data, SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseTaskQuestionInfo, boolean canOperate) {
        this.context = context;
        this.data = data;
        this.superviseTaskQuestionInfo = superviseTaskQuestionInfo;
        this.isNeedChange = "1".equals(superviseTaskQuestionInfo.getIsRectify());
        this.isTempChange = "1".equals(superviseTaskQuestionInfo.getTmpIsRectify());
        this.canOperate = canOperate;
    }

    /**
     * 获取选项
     */
    public List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem> getData() {
        return data;
    }

    /**
     * 更新列表
     */
    public void update(List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 设置选项点击监听器
     */
    public void setOptionClickListener(OptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_supervise_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem data1 = data.get(position);
        boolean selected;
        // reChoice marks an option as already bound. On that first bind, a checked option is
        // unchecked in the model when the question needs rectification and has no temporary
        // change. After that, isCheck is shown as stored, so a user's click is not undone when the
        // list rebinds.
        if (!data1.isReChoice()) {// 首次绑定时重置选中状态
            if ("1".equals(data1.getIsCheck()) && isNeedChange) {
                if (!isTempChange) {//未临时改变选项
                    data1.setIsCheck("0");
                    selected = false;
                } else {
                    selected = "1".equals(data1.getIsCheck());
                }
            } else {
                selected = "1".equals(data1.getIsCheck());
            }
            data1.setReChoice(true);
        } else {
            selected = "1".equals(data1.getIsCheck());
        }
        holder.dtvOption.setSelected(selected);
        // name is set only when the project name contains a space, splits into at least two parts
        // and the first part is non-empty. For example, "A 优秀" gives "A", while "A" or "A " gives
        // "".
        String name = "";
        if (!TextUtils.isEmpty(data1.getProjectName())) {
            if (data1.getProjectName().contains(" ")) {
                String names[] = data1.getProjectName().split(" ");
                if (names.length >= 2) {
                    if (!TextUtils.isEmpty(names[0])) {
                        name = names[0];
                    }
                }
            }
        }
        // An integer score such as "5" becomes " (5分)". An empty score, or one that fails to parse
        // such as "5.5", leaves no score text, so "A 优秀" with "5" shows "A (5分)".
        String score = data1.getScore();
        int si = 0;
        try {
            if (!TextUtils.isEmpty(score)) {
                si = Integer.parseInt(score);
                score = " (" + si + "分)";
            } else {
                score = "";
            }
        } catch (NumberFormatException e) {
            score = "";
            e.printStackTrace();
        }
        setSpannableStr(name + score, holder.dtvOption);
        // position is the bind-time position captured by this listener. It is correct because
        // every click triggers a full rebind through update.
        holder.dtvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canOperate) return;
                for (int i = 0; i < data.size(); i++) {
                    SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem optionItem = data.get(i);
                    if (i == position) {
                        optionItem.setIsCheck("1");//选中置1
                    } else {
                        optionItem.setIsCheck("0");
                    }
                }
                update(data);
                if (optionClickListener != null) {
                    optionClickListener.onOptionClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private DrawableTextView dtvOption;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dtvOption = itemView.findViewById(R.id.dtv_option);
        }
    }

    public interface OptionClickListener {
        public void onOptionClick(int position);
    }

    /**
     * Colours everything from the first space to the end. For "A (5分)", pos is 1 and the span
     * covers characters 1 to 6. With an empty name, the string starts with a space, so all of it
     * is coloured. A string without a space is set uncoloured.
     */
    public void setSpannableStr(String str, DrawableTextView dtvScoreValue) {
        if (!TextUtils.isEmpty(str) && str.contains(" ")) {
            int pos = str.indexOf(" ");
            String substr = str.substring(pos);
            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_label_color));
            spannableString.setSpan(foregroundColorSpan,
                    pos,
                    pos + substr.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            dtvScoreValue.setText(spannableString);
        } else {
            if (TextUtils.isEmpty(str)){
                dtvScoreValue.setText("");
            }else{
                dtvScoreValue.setText(str);
            }
        }
    }
}
