/*
 * Binds swipe rows for notifications and questionnaires in an inbox or outbox. isEdit() and
 * isBoxType() set two flags and redraw. onBindViewHolder then picks the check mark, left-swipe
 * permission, status icon and texts from those flags and the item's notify type. Row taps and
 * confirmed deletes both reach the same OnItemClickListener with the row position, so the listener
 * tells them apart by view id.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.ui.view.EasySwipeMenuLayout;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;

import java.util.List;

/**
 * 功能:拖动删除的适配器
 */
public class MailBoxAdapter extends CommonAdapter<NotifyInfo> {
    /**
     * Must be set before rows are tapped, since clicks call it without a null check.
     */
    private OnItemClickListener itemCliclkListener;
    private boolean boxType;//false :发件箱；true：收件箱
    /**
     * When true, rows show a check mark taken from NotifyInfo.isChecked(); the adapter only
     * displays that flag and never changes it.
     */
    private boolean isEdit;

    public MailBoxAdapter(Context context, List<NotifyInfo> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    /**
     * 点击
     */
    public void setItemCliclkListener(OnItemClickListener itemCliclkListener) {
        this.itemCliclkListener = itemCliclkListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            final NotifyInfo mailInfo = getItem(position);
            //点击
            holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCliclkListener.onItemClick(v, position);
                }
            });
            //删除
            holder.setOnClickListener(R.id.right, new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The listener fires only after the confirm dialog is accepted. It receives
                    // the delete view captured from the outer click, not the dialog button.
                    MaterialDialogUtil.getConfirmDialog(mContext, mContext.getResources().getString(R.string.confirm_delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemCliclkListener.onItemClick(view, position);
                        }
                    });
                }
            });
            EasySwipeMenuLayout easy = holder.getView(R.id.easy_swipe);
            //不允许向右滑
            easy.setCanRightSwipe(false);

            // Edit mode shows the check mark and blocks left swipe. The notify-type branch below
            // runs afterwards and sets left swipe again, so its setting wins.
            if (isEdit) {
                //不允许向左滑
                easy.setCanLeftSwipe(false);
                holder.setVisible(R.id.is_check_iv, View.VISIBLE);
                if (mailInfo.isChecked()) {
                    holder.setImageResource(R.id.is_check_iv, R.mipmap.tonghzi_xuan_p);
                } else {
                    holder.setImageResource(R.id.is_check_iv, R.mipmap.tonghzi_xuan);
                }
            } else {
                //允许向左滑
                easy.setCanLeftSwipe(true);
                holder.setVisible(R.id.is_check_iv, View.GONE);
            }
            // Type "0" is a notification; any other type is shown as a questionnaire with a fill
            // state and no left swipe.
            if ("0".equals(mailInfo.getNotifyType())) {
                // Inbox notifications cannot be swiped and show opened or unopened by notifyStatus
                // "1". Outbox notifications can be swiped, including in edit mode.
                if (boxType) {//false :发件箱；true：收件箱
                    easy.setCanLeftSwipe(false);
                    if ("1".equals(mailInfo.getNotifyStatus())) {
                        holder.setImageResource(R.id.email_icon, R.mipmap.shenhe_xin_kai);
                    } else if (!"1".equals(mailInfo.getNotifyStatus())) {
                        holder.setImageResource(R.id.email_icon, R.mipmap.shenhe_xin_weikai);
                    }
                } else {
                    easy.setCanLeftSwipe(true);
                    // Audit "0" shows pending. Audit "1" shows sent only when sendStatus is "1",
                    // and pending otherwise. Any other audit value shows returned.
                    if (mailInfo.getAuditStatus().equals("0")) {
                        holder.setImageResource(R.id.email_icon, R.mipmap.fajian_xin_shenhe);
                    } else if (mailInfo.getAuditStatus().equals("1")) {
                        if (mailInfo.getSendStatus().equals("1")) {
                            holder.setImageResource(R.id.email_icon, R.mipmap.fajian_xin_yifa);
                        } else {
                            holder.setImageResource(R.id.email_icon, R.mipmap.fajian_xin_shenhe);
                        }
                    } else {
                        holder.setImageResource(R.id.email_icon, R.mipmap.fajian_xin_tuihui);
                    }
                }
                holder.setText(R.id.teacher_name, mailInfo.getNotifyUserName());
                holder.setText(R.id.professional, mailInfo.getNotifySignerInfor());
                holder.setText(R.id.notify_time, mailInfo.getPushTime());

                holder.setText(R.id.notify_title, "通知标题：" + mailInfo.getNotifyTitle());
                holder.setText(R.id.notify_content, "通知内容：" + mailInfo.getNotifyContent());

                holder.setVisible(R.id.write_states, View.GONE);

            } else {
                easy.setCanLeftSwipe(false);
                holder.setText(R.id.teacher_name, mailInfo.getNotifyUserName());
                holder.setText(R.id.professional, mailInfo.getNotifyUserPosition());
                holder.setText(R.id.notify_time, mailInfo.getPushTime());

                holder.setText(R.id.notify_title, "问卷调查：" + mailInfo.getNotifyTitle());
                holder.setText(R.id.notify_content, "问卷内容：" + mailInfo.getNotifyContent());
                holder.setVisible(R.id.write_states, View.VISIBLE);

                if ("1".equals(mailInfo.getNotifyStatus())) {
                    holder.setImageResource(R.id.email_icon, R.mipmap.shenhe_xin_kai);
                } else if (!"1".equals(mailInfo.getNotifyStatus())) {
                    holder.setImageResource(R.id.email_icon, R.mipmap.shenhe_xin_weikai);
                }

                // "1" means filled and uses the label colour; anything else, including null, shows
                // unfilled.
                if ("1".equals(mailInfo.isNotifyWriteStatus())) {
                    holder.setText(R.id.write_states, "[已填]");
                    holder.setTextColorRes(R.id.write_states, R.color.main_label_color);
                } else {
                    holder.setText(R.id.write_states, "[未填]");
                    holder.setTextColorRes(R.id.write_states, R.color.notify_write_states_color);
                }
            }
        } catch (Exception e) {
            // A failure anywhere in binding is printed, and the rest of that row's setup is
            // skipped.
            e.printStackTrace();
        }


    }

    /**
     * Switching edit mode redraws every row so check marks and swipe rules update at once.
     */
    public void isEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * true selects inbox behaviour and false selects outbox; every row is redrawn.
     */
    public void isBoxType(boolean type) {
        boxType = type;
        notifyDataSetChanged();
    }
}
