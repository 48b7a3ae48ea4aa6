/*
 * Lists a child's height and weight records and lets a record be deleted after confirmation.
 * initView registers the logic and an adapter over an empty list, initData asks for the records,
 * and the EventBus handler fills the adapter when the list arrives. A successful delete triggers
 * the same fetch again, so the list is reloaded from the server after each change.
 * GrowthRecordActivity also calls getDataFromServer after a new record is added.
 */
package com.rd.buildeducationteacher.ui.growthrecord.fragment;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBaseFragment;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.BodyInfo;
import com.rd.buildeducationteacher.model.ChildInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高体重记录列表 (参数 "childInfo" 的孩子, 没有时为当前孩子)
 */
public class RecordFragment extends AppBaseFragment {
    @ViewInject(R.id.rv_record)
    RecyclerView rvRecord;
    @ViewInject(R.id.empty_view_rl)
    View emptyView;
    protected GrowthRecordNewLogic growthRecordNewLogic;
    private CommonAdapter<BodyInfo> adapter;
    private String mCurrentSelectedDossierId;

    public void setmCurrentSelectedDossierId(String mCurrentSelectedDossierId) {
        this.mCurrentSelectedDossierId = mCurrentSelectedDossierId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_body_record;
    }

    @Override
    protected void initView() {
        growthRecordNewLogic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, getActivity()));
        // Each row shows the record date, then the height with "cm" and the weight with "kg"
        // appended to the raw values.
        adapter = new CommonAdapter<BodyInfo>(getActivity(), new ArrayList<BodyInfo>(), R.layout.adapter_body_record) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                BodyInfo body = getItem(position);
                holder.setText(R.id.tv_date, body.getRecordDate());
                holder.setText(R.id.tv_height, body.getBodyHeight() + "cm");
                holder.setText(R.id.tv_weight, body.getBodyWeight() + "kg");
            }
        };
        rvRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecord.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getDataFromServer(false);
    }

    /** 孩子的ID */
    protected String childID() {
        // The "childInfo" argument takes priority; without arguments or without that child, the
        // app's current child is used.
        ChildInfo child = getArguments() != null ? (ChildInfo) getArguments().getParcelable("childInfo") : null;
        return child != null ? child.getChildID() : MyDroid.getsInstance().getCurrentChildInfo().getChildID();
    }

    public void getDataFromServer(boolean isRefresh) {
        // The first load and every reload send the same request, with the fixed arguments "1" and
        // "100".
        growthRecordNewLogic.growthBodyInfoList(MyDroid.getsInstance().getUserInfo().getUserID(),
                MyDroid.getsInstance().getUserRole(), childID(), "1", "100");
    }

    /** 确认后删除一条身高体重记录 */
    public void showDeleteDialog(final String bodyId) {
        new AlertDialog.Builder(getActivity()).setMessage("确定删除这条记录吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the record id with the fixed type "6"; the list is refreshed only
                        // when the matching success message arrives.
                        growthRecordNewLogic.deleteGrowthContentInfo(MyDroid.getsInstance().getUserInfo().getUserID(),
                                MyDroid.getsInstance().getUserRole(), bodyId, "6");
                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (msg.what == R.id.grouthBodyInforList && checkResult(msg)) {
            List<BodyInfo> list = ((InfoResult<List<BodyInfo>>) msg.obj).getData();
            // The server list replaces the adapter's data outright, and the empty view shows only
            // when that list has no entries.
            adapter.setDataSource(list);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (msg.what == R.id.deleteGrouthContentInfor && checkResult(msg)) {
            // After a successful delete, the list is fetched again rather than edited locally, so
            // rows stay in the server's order.
            getDataFromServer(true);
        }
    }
}
