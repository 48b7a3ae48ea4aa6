/*
 * Binds receipt records to rows that show a user name and a circular avatar loaded from the
 * record's head address. A fallback drawable is chosen from the user's role and sex. Clicking a
 * row reports the view and its bind-time position to the registered listener.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.ReceiptInfo;

import java.util.List;

public class QuestionReminderAdapter extends CommonAdapter<ReceiptInfo> {
    private Context mContext;
    private OnItemClickListener itemClickListener;

    public QuestionReminderAdapter(Context context, List<ReceiptInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Exceptions during binding are printed and swallowed, so one bad record does not stop the
        // rest of the list from binding.
        try {
            ReceiptInfo entity = getItem(position);

            ImageView headView = holder.getView(R.id.iv_head);
            holder.setText(R.id.tv_name, entity.getUserName());
            int iconRes = 0;
            // Comparing from the constant means a null role falls to the teacher branch instead of
            // throwing; only role "0" picks the parent icon.
            if ("0".equals(entity.getuRole())) {//家长
                iconRes = R.mipmap.icon_parent_default;
            } else {//老师
                // Any sex value other than "1", including null, selects the male picture; for
                // example, role "1" with sex "2" ends there.
                if ("1".equals(entity.getSex())) {//女
                    iconRes = R.mipmap.mine_pic_teacher_female;
                } else {//男
                    iconRes = R.mipmap.mine_pic_teacher_male;
                }
            }
            // The drawable picked above is handed to GlideUtil together with the head address and
            // the target view.
            GlideUtil.loadAvatarCircle(entity.getHeadAddress(), headView, iconRes);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
