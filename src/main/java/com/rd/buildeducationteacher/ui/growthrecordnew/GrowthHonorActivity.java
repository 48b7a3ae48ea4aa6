/*
 * Fetches the current child's honors for the current class and lists each one by name and date,
 * with an empty view when none come back. The adapter built in initView is filled by onResponse
 * once the request sent in initData returns. The reply is matched by its message id.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.growth.GrowthHonorInfo;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.HonorDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前孩子的荣誉墙
 */
public class GrowthHonorActivity extends AppBasicActivity {
    @ViewInject(R.id.rv_honor)
    RecyclerView rvHonor;
    @ViewInject(R.id.empty_view_rl)
    View emptyView;
    private CommonAdapter<GrowthHonorInfo> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_honor;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "荣誉", false);
        // Rows show the name and date straight from each GrowthHonorInfo.
        adapter = new CommonAdapter<GrowthHonorInfo>(this, new ArrayList<GrowthHonorInfo>(), R.layout.adapter_growth_honor) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_name, getItem(position).getHonorName());
                holder.setText(R.id.tv_time, getItem(position).getHonorDate());
            }
        };
        rvHonor.setLayoutManager(new LinearLayoutManager(this));
        rvHonor.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        GrowthRecordNewLogic logic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));
        showProgress(getString(R.string.loading_text));
        // The class id and child id come from the app's current selections; "1" and "100" are
        // passed as fixed arguments.
        logic.getHonorList(MyDroid.getsInstance().getCurrentClassInfo().getClassID(),
                MyDroid.getsInstance().getCurrentChildInfo().getChildID(), "1", "100");
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.growth_honor_list) {
            // Progress is hidden whether or not the result passes checkResponse.
            hideProgress();
            if (checkResponse(msg)) {
                List<GrowthHonorInfo> honors = ((InfoResult<List<GrowthHonorInfo>>) msg.obj).getData();
                // The returned list replaces the adapter's data in full.
                adapter.setDataSource(honors);
                adapter.notifyDataSetChanged();
                // HonorDecoration gets 20 and the index of the last item; for example, 5 honors
                // give 4 and no honors give -1.
                rvHonor.addItemDecoration(new HonorDecoration(20, honors.size() - 1));
                emptyView.setVisibility(honors.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
