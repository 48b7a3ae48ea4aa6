package com.rd.buildeducationteacher.ui.growthrecord.activity;

import com.rd.buildeducationteacher.ui.growthrecordnew.HeightWeightAddActivity;

/**
 * 身高体重页的添加入口: 与成长档案的记录身高体重相同
 */
public class AddHeightDataActivity extends HeightWeightAddActivity {
}
