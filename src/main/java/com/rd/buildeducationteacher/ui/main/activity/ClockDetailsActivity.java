/*
 * Shows one clock-in record that arrives as the serializable extra "ClockInfo": its time,
 * cardholder, card number and first photo. afterSetContentView reads the extra and afterSetData
 * fills the views from it, so that order is needed. With no extra, the views keep their layout
 * defaults.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.ClockInfo;

/**
 * 打卡详情
 */
public class ClockDetailsActivity extends BasicActivity {
    @ViewInject(R.id.clock_time_tv)
    private TextView clockTime;
    @ViewInject(R.id.clock_cardholder_tv)
    private TextView cardholder;
    @ViewInject(R.id.clock_photo_iv)
    private ImageView clockPhoto;
    private ClockInfo mClockInfo;
    @ViewInject(R.id.clock_card_no_tv)
    private TextView cardNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_details_layout);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        setTitleBar(true, getString(R.string.attendance_clock_in_detail_text), false);
        // The cast expects a ClockInfo under the key "ClockInfo"; a missing extra leaves
        // mClockInfo null.
        mClockInfo= (ClockInfo) getIntent().getSerializableExtra("ClockInfo");
    }

    @Override
    protected void afterSetData() {
        super.afterSetData();
        try {
            if (mClockInfo!=null){
                clockTime.setText(mClockInfo.getClockTime());
                cardholder.setText(mClockInfo.getCardholder());
                cardNo.setText(mClockInfo.getCardNO());
                // Only the first picture is loaded, with default_pic shown while loading and on
                // error; a null picture list throws and is caught below, leaving the photo empty.
                if (mClockInfo.getClockPicList().size() > 0) {
                    Glide.with(this).load(mClockInfo.getClockPicList().get(0)).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(clockPhoto);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
