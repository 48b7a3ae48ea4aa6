/*
 * Binds group members into rows with avatar, name and a mute label, for a RecyclerView built on
 * the CommonAdapter base. Clicks are only reported as a position to the listener given to
 * setOnItemClickListener; the adapter changes no data itself, so the caller updates isForbidden
 * and re-binds to flip the label.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.UserInfo;

import java.util.List;

//群组成员禁言adapter
public class GroupForbiddenWordAdapter extends CommonAdapter<UserInfo> {

    private Context mContext;
    private OnItemClickListener itemClickListener;

    public GroupForbiddenWordAdapter(Context context, List<UserInfo> exampleList, int layoutResId) {
        super(context, exampleList, layoutResId);

        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Any exception while binding, such as a null role, sex or ID string, is printed, and the
        // remaining steps for this row, including the click listener, are skipped.
        try {
            final UserInfo userInfo = getItem(position);
            RoundedImageView ivHead = (RoundedImageView) holder.getView(R.id.iv_head);
            int headResId = 0;
            // Only the string "0" is tested, so any other role or sex value falls to the else
            // branch; for example uRole "0" with userSex "1" picks mine_pic_mam, and uRole "2"
            // with userSex "0" picks mine_pic_teacher_male.
            if (userInfo.getuRole().equals("0")) {
                if (userInfo.getUserSex().equals("0")) {
                    headResId = R.mipmap.mine_pic_fat;
                } else {
                    headResId = R.mipmap.mine_pic_mam;
                }
            } else {
                if (userInfo.getUserSex().equals("0")) {
                    headResId = R.mipmap.mine_pic_teacher_male;
                } else {
                    headResId = R.mipmap.mine_pic_teacher_female;
                }
            }
            // The chosen default serves as both placeholder and error image, so an empty or
            // failing headAddress still shows an avatar.
            Glide.with(mContext).load(userInfo.getHeadAddress()).placeholder(headResId).error(headResId).dontAnimate()
                    .into(ivHead);
            holder.setText(R.id.tv_name, userInfo.getUserName());
            TextView tv_forbidden = (TextView) holder.getView(R.id.tv_forbidden);
            // The signed-in user is recognised by matching user ID against the UserInfo stored in
            // MyDroid, and gets a fixed label instead of a mute toggle.
            if (userInfo.getUserID().equals(MyDroid.getsInstance().getUserInfo().getUserID())) {
                tv_forbidden.setText("我");
                tv_forbidden.setTextColor(ContextCompat.getColor(mContext, R.color.main_black_color));
            } else {
                if (userInfo.isForbidden()) {
                    tv_forbidden.setText("取消禁言");
                    tv_forbidden.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                } else {
                    tv_forbidden.setText("禁言");
                    tv_forbidden.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                }
            }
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
