/*
 * Loads a child's height and weight data and prints it as plain text, one line per measurement:
 * the age, then a value. The value comes from value(), which WeightFragment overrides to show
 * weight instead, so both curves share the loading and listing steps. The response arrives as an
 * EventBus Message handled on the main thread.
 */
package com.rd.buildeducationteacher.ui.growthrecord.fragment;

import android.os.Message;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBaseFragment;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.ChildBodyInfo;
import com.rd.buildeducationteacher.model.ChildGrouthInfo;
import com.rd.buildeducationteacher.model.ChildInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 身高曲线: 孩子各次测量的身高, 按时间排列
 */
public class HeightFragment extends AppBaseFragment {
    @ViewInject(R.id.tv_curve)
    TextView tvCurve;
    private String mCurrentSelectedDossierId;

    public void setmCurrentSelectedDossierId(String mCurrentSelectedDossierId) {
        this.mCurrentSelectedDossierId = mCurrentSelectedDossierId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_body_curve;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        GrowthRecordNewLogic logic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, getActivity()));
        // Uses the child passed in the "childInfo" argument, and falls back to the app's current
        // child when there are no arguments or no such child.
        ChildInfo child = getArguments() != null ? (ChildInfo) getArguments().getParcelable("childInfo") : null;
        logic.getHeightAndWeightData(MyDroid.getsInstance().getUserInfo().getUserID(), MyDroid.getsInstance().getUserRole(),
                child != null ? child.getChildID() : MyDroid.getsInstance().getCurrentChildInfo().getChildID());
    }

    /** 曲线上一点的值与单位 */
    protected String value(ChildBodyInfo body) {
        return body.getChildHeight() + "cm";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Other message ids, and results that fail checkResult, leave the text unchanged.
        if (msg.what == R.id.grouthHeighInfo && checkResult(msg)) {
            StringBuilder curve = new StringBuilder();
            // Lines keep the order of the returned list; for example, age "3岁" with height 100
            // gives "3岁  100cm".
            for (ChildBodyInfo body : ((InfoResult<ChildGrouthInfo>) msg.obj).getData().getChildBodyInfo()) {
                curve.append(body.getChildAge()).append("  ").append(value(body)).append('\n');
            }
            tvCurve.setText(curve);
        }
    }
}
