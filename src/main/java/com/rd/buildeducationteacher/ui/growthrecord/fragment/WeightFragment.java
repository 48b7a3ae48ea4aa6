/*
 * Reuses HeightFragment's loading and listing, but each line shows the child's weight in
 * kilograms.
 */
package com.rd.buildeducationteacher.ui.growthrecord.fragment;

import com.rd.buildeducationteacher.model.ChildBodyInfo;

/**
 * 体重曲线: 孩子各次测量的体重, 按时间排列
 */
public class WeightFragment extends HeightFragment {

    @Override
    protected String value(ChildBodyInfo body) {
        return body.getChildWeight() + "kg";
    }
}
