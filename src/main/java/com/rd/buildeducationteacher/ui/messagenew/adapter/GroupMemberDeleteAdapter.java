/*
 * Lists group members with avatar, display name and an always-visible selection marker, for
 * picking members to remove. The marker reflects each UserInfo's isSelected flag; clicks only
 * report the position to the listener, so the caller toggles isSelected and re-binds to change the
 * marker.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.UserInfo;

import java.util.List;

//选择群成员用于删除
public class GroupMemberDeleteAdapter extends CommonAdapter<UserInfo> {

    private Context mContext;
    private OnItemClickListener itemClickListener;

    public GroupMemberDeleteAdapter(Context context, List<UserInfo> exampleList, int layoutResId) {
        super(context, exampleList, layoutResId);

        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception during binding, such as a null role or sex, is printed, and the rest of
        // the row, including the click listener, is left unbound.
        super.onBindViewHolder(holder, position);

        try {
            final UserInfo userInfo = getItem(position);
            RoundedImageView ivHead = (RoundedImageView) holder.getView(R.id.iv_head);
            int headResId = 0;
            // Only "0" is checked for role and for sex; every other value takes the else side, for
            // example uRole "0" with userSex "1" gives mine_pic_mam.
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
            Glide.with(mContext).load(userInfo.getHeadAddress()).placeholder(headResId).error(headResId).dontAnimate()
                    .into(ivHead);
            // With relationship R and name N the row reads R（N）; an empty or null relationship
            // shows just N.
            if (TextUtils.isEmpty(userInfo.getChildRelationship())) {
                holder.setText(R.id.tv_name, userInfo.getUserName());
            } else {
                holder.setText(R.id.tv_name, userInfo.getChildRelationship() + "（" + userInfo.getUserName() + "）");
            }
            // Shown on every bind, so this list is always in selection mode.
            holder.setVisible(R.id.iv_select, View.VISIBLE);
            holder.setSelected(R.id.iv_select, userInfo.isSelected());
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
