/*
 * Binds notice items into an audit list whose rows sit inside a swipe menu layout. Each row shows
 * an icon chosen from the notify status, an audit state label and colour, an optional
 * questionnaire tag, and the sender, time, signer, title and content. isEdit switches all rows
 * between normal and selection mode by rebinding the list, and in selection mode a check icon
 * mirrors each item's checked flag. Clicks on the row content and on the right menu area both
 * reach the same listener with the row position.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.ui.view.EasySwipeMenuLayout;

import java.util.List;

/**
 * 通知公告
 */
public class AuditAdapter extends CommonAdapter<NotifyInfo> {

    private OnItemClickListener itemCliclkListener;
    /**
     * Selection mode flag; it changes only through isEdit(boolean) and is read on every bind.
     */
    private boolean isEdit;

    public AuditAdapter(Context context, List<NotifyInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setItemCliclkListener(OnItemClickListener onItemClickLis) {
        itemCliclkListener = onItemClickLis;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            NotifyInfo mItem = getItem(position);
            holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The content area and the right area report through the same callback, so the
                    // listener tells them apart by the view it receives.
                    itemCliclkListener.onItemClick(view, position);
                }
            });
            holder.setOnClickListener(R.id.right, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemCliclkListener.onItemClick(view, position);
                }
            });
            EasySwipeMenuLayout easySwipe = (EasySwipeMenuLayout) holder.getView(R.id.easy_swipe);
            // Right swipe is turned off here and left swipe is set false in both branches below,
            // so neither mode opens a swipe menu.
            easySwipe.setCanRightSwipe(false);
            if (isEdit) {
                holder.setVisible(R.id.is_check_iv, View.VISIBLE);
                easySwipe.setCanLeftSwipe(false);
                // The icon reflects the checked flag at bind time; a later change to the flag
                // shows only after this row is rebound.
                if (mItem.isChecked())
                    holder.setImageResource(R.id.is_check_iv, R.mipmap.tonghzi_xuan_p);
                else
                    holder.setImageResource(R.id.is_check_iv, R.mipmap.tonghzi_xuan);
            } else {
                easySwipe.setCanLeftSwipe(false);
                holder.setVisible(R.id.is_check_iv, View.GONE);

            }
            // Notify status "1" selects one icon; any other value, including null, selects the
            // other.
            if ("1".equals(mItem.getNotifyStatus()))
                holder.setImageResource(R.id.email_icon, R.mipmap.shenhe_xin_kai);
            else
                holder.setImageResource(R.id.email_icon, R.mipmap.shenhe_xin_weikai);

            holder.setVisible(R.id.is_audit_tv, View.VISIBLE);
            // "0" means not yet audited, and any other value, including null, means audited.
            if ("0".equals(mItem.getAuditStatus())) {
                holder.setText(R.id.is_audit_tv, "未审核");
                holder.setTextColorRes(R.id.is_audit_tv, R.color.notify_write_states_color);
            } else {
                holder.setText(R.id.is_audit_tv, "已审核");
                holder.setTextColorRes(R.id.is_audit_tv, R.color.notify_audit_states_blue);

            }

            // Type "1" marks a questionnaire and shows its label. Other types hide the label, as
            // does a null type.
            if ("1".equals(mItem.getNotifyType())) {
                holder.setVisible(R.id.write_states, View.VISIBLE);
                holder.setText(R.id.write_states, "调查问卷：");
                holder.setTextColorRes(R.id.write_states, R.color.main_black_color);

            } else {
                holder.setVisible(R.id.write_states, View.GONE);
            }

            holder.setText(R.id.teacher_name, mItem.getNotifyUserName());

            if (!TextUtils.isEmpty(mItem.getNotifyUserName())) {

            }
            // Empty fields are written as "" instead of being skipped, because a recycled row
            // would otherwise keep text from the item bound before it.
            if (!TextUtils.isEmpty(mItem.getSendSubmitTime()))
                holder.setText(R.id.notify_time, mItem.getSendSubmitTime());
            else
                holder.setText(R.id.notify_time, "");

            if (!TextUtils.isEmpty(mItem.getNotifySignerInfor()))
                holder.setText(R.id.professional, mItem.getNotifySignerInfor());
            else
                holder.setText(R.id.professional, "");

            if (!TextUtils.isEmpty(mItem.getNotifyTitle()))
                holder.setText(R.id.notify_title, mItem.getNotifyTitle());
            else
                holder.setText(R.id.notify_title, "");

            if (!TextUtils.isEmpty(mItem.getNotifyContent()))
                holder.setText(R.id.notify_content, mItem.getNotifyContent());
            else
                holder.setText(R.id.notify_content, "");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //是否是编辑模式
    public void isEdit(boolean edit) {
        // notifyDataSetChanged rebinds the visible rows so the check icons appear or disappear at
        // once.
        isEdit = edit;
        notifyDataSetChanged();
    }

}
