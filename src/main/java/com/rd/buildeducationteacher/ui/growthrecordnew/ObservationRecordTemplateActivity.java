/*
 * Reuses GrowthRecordAddActivity's screen with its own title, and supplies "8" as the growth type
 * through getGrouthType.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

/**
 * 给当前孩子写一条观察记录: 主题 (可选历史主题) 与观察内容
 */
public class ObservationRecordTemplateActivity extends GrowthRecordAddActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(true, "添加观察记录", false);
    }

    @Override
    protected String getGrouthType() {
        return "8";
    }
}
