/*
 * Shows a single growth record, passed as the "GrouthRecordInfo" extra, through
 * MessageRecordAdapter over a one-item list. Only records whose newsType is "21" get an edit
 * button, which opens GrowthIBAddActivity with the record's GrouthID.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.MessageRecordAdapter;

import java.util.Collections;

/**
 * 一条成长记录的详情 (主题、内容、图片视频、点赞与评论); IB记录可编辑
 */
public class GrowthRecordDetailActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.rv_detail)
    RecyclerView rvDetail;
    private GrouthRecordInfo record;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_record_detail;
    }

    @Override
    protected void initView() {
        // The extra must be present, because initView reads newsType from it straight away.
        record = (GrouthRecordInfo) getIntent().getSerializableExtra("GrouthRecordInfo");
        setTitleBar(true, "详情", false);
        if ("21".equals(record.getNewsType())) {
            setRightEditText("编辑");
            setRightListener(this);
        }
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        // Collections.singletonList is fixed-size, so the adapter's list cannot grow or shrink
        // here.
        rvDetail.setAdapter(new MessageRecordAdapter(this, Collections.singletonList(record), R.layout.adapter_growth_record_type1));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_edit_btn) {
            // Only the record's GrouthID is passed on to the edit screen.
            startActivity(new Intent(this, GrowthIBAddActivity.class).putExtra("GrouthID", record.getGrouthID()));
        }
    }
}
