/*
 * Binds mailbox entries into rows with title, reformatted submit date and content text prefixed by
 * a colored read-status tag rendered through Html.fromHtml.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.text.Html;

import com.android.baseline.widget.calendar.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.MailBoxInfo;

import java.util.List;

public class MailBoxAdapter extends BaseQuickAdapter<MailBoxInfo, BaseViewHolder> {

    public MailBoxAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MailBoxAdapter(int layoutResId, List<MailBoxInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MailBoxInfo item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Converts the submit date from the yyyy-MM-dd pattern to yyyy.MM.dd for display.
        holder.setText(R.id.tv_date, DateUtils.formatDate(item.getSubmitDate(), "yyyy-MM-dd", "yyyy.MM.dd"));
        // Plain text is set first, so a status other than "0", "1" or "2" still shows the content,
        // just without a tag.
        holder.setText(R.id.tv_content, item.getText());
        setReadStatus(holder, item);
    }

    private void setReadStatus(BaseViewHolder holder, MailBoxInfo info) {
        // Status "0" gets the [未读] tag in #f5a623; "1" and "2" get [已读] and [已回复] in #5c8fd9.
        if (info.getReadStatus().equals("0")) {
            holder.setText(R.id.tv_content, Html.fromHtml("<font color=\"#f5a623\">[未读]</font>" + info.getText()));
        } else if (info.getReadStatus().equals("1")) {
            holder.setText(R.id.tv_content, Html.fromHtml("<font color=\"#5c8fd9\">[已读]</font>" + info.getText()));
        } else if(info.getReadStatus().equals("2")) {
            holder.setText(R.id.tv_content, Html.fromHtml("<font color=\"#5c8fd9\">[已回复]</font>" +info.getText()));
        }
    }
}
