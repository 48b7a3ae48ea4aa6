/*
 * Lists earlier record themes and returns the tapped one to its caller. initData chooses one of
 * two history requests by the newsType extra, and onResponse handles both replies the same way,
 * filling the adapter created in initView. A tap then sets RESULT_OK with the theme and closes the
 * screen.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.growth.GrowthTheme;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.GrowthThemeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史主题: 点一个主题带回 ("GrowthTheme"); newsType "21" 为 IB记录的历史主题
 */
public class GrowthThemeActivity extends AppBasicActivity {
    @ViewInject(R.id.rv_theme)
    RecyclerView rvTheme;
    private GrowthThemeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_theme;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "历史主题", false);
        adapter = new GrowthThemeAdapter(this, new ArrayList<GrowthTheme>(), R.layout.adapter_select_theme);
        rvTheme.setLayoutManager(new LinearLayoutManager(this));
        rvTheme.setAdapter(adapter);
        // Positions index the adapter's current data, so a tap returns the item shown in that row.
        adapter.setItemCliclkListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The theme goes back under "GrowthTheme"; GrowthRecordAddActivity reads its title
                // from that extra.
                setResult(RESULT_OK, new Intent().putExtra("GrowthTheme", adapter.getDataSource().get(position)));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        GrowthRecordNewLogic logic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));
        showProgress(getString(R.string.loading_text));
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        // Only "21" selects the IB history; any other value, or no value, uses the general
        // history.
        if ("21".equals(getIntent().getStringExtra("newsType"))) {
            logic.selectIbTitleHistory(userID);
        } else {
            logic.selectTitleHistory(userID);
        }
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // Either reply id is accepted, whichever request was sent, and progress is hidden even
        // when the result fails.
        if (msg.what == R.id.selectIbTitleHistory || msg.what == R.id.growth_record_theme) {
            hideProgress();
            if (checkResponse(msg)) {
                // Each reply replaces the whole list.
                adapter.setDataSource(((InfoResult<List<GrowthTheme>>) msg.obj).getData());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
