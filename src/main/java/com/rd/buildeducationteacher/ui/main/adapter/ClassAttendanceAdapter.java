/*
 * Shows a class's children as avatars with names, styled by attendance. An empty or "0" attendance
 * status gets the label colour and a black-and-white avatar; any other status gets the blue colour
 * and a normal circular avatar. Within each case, sex "0" selects one GlideUtil loader and any
 * other value the other. Row clicks go to the listener from setItemCliclkListener with their
 * position, and exceptions during binding are printed.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.ChildInfo;

import java.util.List;

public class ClassAttendanceAdapter extends CommonAdapter<ChildInfo> {

    private OnItemClickListener itemCliclkListener;
    private int mType;

    public void setType(int type) {
    }

    public ClassAttendanceAdapter(Context context, List<ChildInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setItemCliclkListener(OnItemClickListener onItemClickLis) {
        itemCliclkListener = onItemClickLis;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            ChildInfo mItem = mData.get(position);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_avator);
            String headAddress = mItem.getHeadAddress();

            holder.setText(R.id.name_tv, mItem.getChildName());
            //判断是否未考勤
            if (TextUtils.isEmpty(mItem.getAttendanceStatus()) || "0".equals(mItem.getAttendanceStatus())) {
                //未考勤
                holder.setTextColor(R.id.name_tv, mContext.getResources().getColor(R.color.main_label_color));

                // equals is called on the sex value itself, so a null sex throws here; the catch
                // prints it, and the row keeps its new text colour but not a new avatar.
                if (mItem.getSex().equals("0")) {
                    GlideUtil.BlackWhitePicSon(headAddress, imageView);
                } else {
                    GlideUtil.BlackWhitePicDaughter(headAddress, imageView);
                }


            } else {
                //考勤
                holder.setTextColor(R.id.name_tv, mContext.getResources().getColor(R.color.main_text_blue_color));
                // Attended case: the same sex test picks loadChildAvatarCircle for "0" and
                // loadGirlAvatarCircle otherwise.
                if (mItem.getSex().equals("0")) {
                    GlideUtil.loadChildAvatarCircle(headAddress, imageView);
                } else {
                    GlideUtil.loadGirlAvatarCircle(headAddress, imageView);
                }

            }


            // Registered after the avatar branch, so an exception in that branch leaves the row
            // without a fresh click handler.
            holder.setOnClickListener(R.id.item_child_view, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemCliclkListener.onItemClick(view, position);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
