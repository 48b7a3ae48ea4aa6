/*
 * Shows group members as a grid of avatars with names and, when the viewer is flagged as group
 * master, appends an add tile and a delete tile after the members. getItemCount and
 * onBindViewHolder share the isGroupMaster flag: the count grows by two only when it is set, and
 * the binder maps positions past the member list to those tiles. Taps on member avatars, the add
 * tile and the delete tile go to the matching methods of OnItemHeadClickListener. update and
 * isGroupMaster each redraw the whole list.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.UserInfo;

import java.util.List;

//群组信息adapter
public class GroupInformationAdapter extends RecyclerView.Adapter<GroupInformationAdapter.ItemViewHolder> {
    private Context context;
    private List<UserInfo> dataList;
    private OnItemHeadClickListener onItemHeadClickListener;
    /**
     * Defaults to false, so the add and delete tiles stay hidden until isGroupMaster(true) is
     * called.
     */
    private boolean isGroupMaster = false;

    public GroupInformationAdapter(Context context, List<UserInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void update(List<UserInfo> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged is needed because the flag changes getItemCount, not just row contents.
     */
    public void isGroupMaster(boolean isGroupMaster) {
        this.isGroupMaster = isGroupMaster;
        this.notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder = new ItemViewHolder(LinearLayout.inflate(context, R.layout.adapter_group_information, null));
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // With 3 members and the master flag set there are 5 items: positions 0 to 2 are members,
        // 3 is the add tile and 4 is the delete tile. Without the flag positions stop at 2, so
        // neither tile branch runs.
        if (position == dataList.size()) {
            holder.tvName.setVisibility(View.GONE);
            holder.ivHead.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_group_add));
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemHeadClickListener != null) {
                        onItemHeadClickListener.add();
                    }
                }
            });
        } else if (position == dataList.size() + 1) {
            holder.tvName.setVisibility(View.GONE);
            holder.ivHead.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_group_delete));
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemHeadClickListener != null) {
                        onItemHeadClickListener.delete();
                    }
                }
            });
        } else {
            final UserInfo userInfo = dataList.get(position);
            // Turned back on because a recycled holder may have been an add or delete tile with
            // its name hidden.
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(userInfo.getUserName());
            int headResId=0;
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
            // The role and sex default doubles as placeholder and error image, so a missing
            // headAddress still shows an avatar.
            Glide.with(context).load(userInfo.getHeadAddress()).placeholder(headResId).error(headResId).dontAnimate().into(holder.ivHead);
            // Only the avatar is clickable, not the whole item; each branch replaces the listener,
            // so a recycled holder never keeps a tile's action.
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemHeadClickListener != null) {
                        onItemHeadClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (isGroupMaster) {
            // The two extra slots hold the add and delete tiles bound at positions size and size +
            // 1.
            return dataList.size() + 2;
        } else {
            return dataList.size();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivHead;
        TextView tvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivHead = (RoundedImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemHeadClickListener {
        void onItemClick(int position);

        void add();

        void delete();
    }

    public void setOnItemHeadClickListener(OnItemHeadClickListener onItemHeadClickListener) {
        this.onItemHeadClickListener = onItemHeadClickListener;
    }
}
