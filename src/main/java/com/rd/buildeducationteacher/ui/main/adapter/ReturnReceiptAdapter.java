package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.ReceiptInfo;

import java.util.List;

public class ReturnReceiptAdapter extends CommonAdapter<ReceiptInfo> {

    private OnItemClickListener itemCliclkListener;

    public void setItemCliclkListener(OnItemClickListener itemcliclkListener) {
        this.itemCliclkListener = itemcliclkListener;
    }

    public ReturnReceiptAdapter(Context context, List<ReceiptInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            final ReceiptInfo receiptInfo = mData.get(position);
            final String headAddress = receiptInfo.getHeadAddress();
            final ImageView iv_avator = (ImageView) holder.getView(R.id.iv_avator);
            holder.setText(R.id.name_tv, receiptInfo.getUserName());
            View view = holder.getView(R.id.view_point);
            if ("0".equals(receiptInfo.getNotifyStatus())) {
                holder.setTextColor(R.id.name_tv, mContext.getResources().getColor(R.color.main_label_color));
                int placeholder = receiptInfo.getUserSex() == null || receiptInfo.getUserSex().equals("0")
                        ? R.mipmap.mine_pic_teacher_male : R.mipmap.mine_pic_teacher_female;
                // 未读：头像以黑白显示
                Glide.with(iv_avator.getContext())
                        .load(headAddress)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(placeholder)
                        .into(new BitmapImageViewTarget(iv_avator) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                iv_avator.setImageBitmap(grey(resource));
                            }
                        });
                view.setSelected(false);
            } else {
                holder.setTextColor(R.id.name_tv, mContext.getResources().getColor(R.color.main_text_blue_color));
                if (receiptInfo.getUserSex() == null || receiptInfo.getUserSex().equals("0")) {
                    Glide.with(iv_avator.getContext())
                            .load(headAddress)
                            .asBitmap()
                            .placeholder(R.mipmap.mine_pic_teacher_male)
                            .dontAnimate()
                            .into(iv_avator);
                } else {
                    Glide.with(iv_avator.getContext())
                            .load(headAddress)
                            .asBitmap()
                            .placeholder(R.mipmap.mine_pic_teacher_female)
                            .dontAnimate()
                            .into(iv_avator);
                }
                view.setSelected(true);
            }
            if (TextUtils.isEmpty(receiptInfo.getNotifyWriteStatus()) || receiptInfo.getNotifyWriteStatus().equals("0")) {
                holder.setVisible(R.id.write_icon, View.GONE);
            } else {
                holder.setVisible(R.id.write_icon, View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //黑白处理，并显示图片
    public static void blackWhitePic(String url, final ImageView imageView, int errorPic) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .placeholder(errorPic)
                .error(errorPic)
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageBitmap(grey(resource));
                    }
                });
    }

    //黑白处理
    public static final Bitmap grey(Bitmap bitmap) {
        int width, height;
        height = bitmap.getHeight();
        width = bitmap.getWidth();
        Bitmap faceIconGreyBitmap = Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(faceIconGreyBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(
                colorMatrix);
        paint.setColorFilter(colorMatrixFilter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return faceIconGreyBitmap;
    }
}
