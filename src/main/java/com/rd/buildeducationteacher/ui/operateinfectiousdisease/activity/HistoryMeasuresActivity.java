/*
 * Shows the history of measures taken for one record, identified by the "id" intent extra, in a
 * pull-to-refresh list. initData registers HistoryMeasuresLogic and sends the first request under
 * a progress dialog, and pulling down sends the same request again. Each reply reaches onDataEven
 * on the main thread, which refills mList in place, redraws the adapter and toggles the empty
 * view. Each row shows the time and the measure text. When a record has attachments, its first
 * attachment can be opened once storage read permission is granted.
 */
package com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonDivider;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.logic.operateinfectiousdisease.HistoryMeasuresLogic;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseaseBean;
import com.rd.buildeducationteacher.util.FileOpenUtils;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsManager;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsResultAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名:HistoryMeasuresActivity
 * 说明：历史措施
 */

public class HistoryMeasuresActivity extends AppBasicActivity {
    HistoryMeasuresLogic mHistoryMeasuresLogic;
    int mId;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.rc)
    RecyclerView mRecyclerView;
    CommonAdapter<InfectiousDiseaseBean.HistoryListBean> mAdapter;
    /**
     * Handed to the adapter at construction and changed only in place (clear then addAll),
     * followed by notifyDataSetChanged.
     */
    List<InfectiousDiseaseBean.HistoryListBean> mList;

    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * Starts the screen without expecting a result; id becomes the "id" extra read in initData.
     */
    public static void start(Context context,int id){
        Intent intent  = new Intent(context, HistoryMeasuresActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleBar(true,"历史措施",false);
        setTitleTextColor(R.color.insurance_title_color);
        // Load-more is off because onDataEven replaces the whole list on each reply, with no
        // paging.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull repeats the request without the progress dialog; the spinner is stopped
                // in onDataEven.
                mHistoryMeasuresLogic.infectiousDiseaseHistoryMeasures(mId);

            }
        });
        mList = new ArrayList<>();
        // The transparent paint means the divider only adds gaps of 15 between rows and at the top
        // and bottom edges.
        CommonDivider itemDecoration = new CommonDivider.Builder(HistoryMeasuresActivity.this)
                .setRectSpace(15)
                .setIncludeTop(true)
                .setIncludeBottom(true)
                .setTopEdgeSpace(15)
                .setBottomEdgeSpace(15)
                .setPaintColor(Color.TRANSPARENT)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new CommonAdapter<InfectiousDiseaseBean.HistoryListBean>(this,mList,R.layout.item_history_measures) {
            @Override
            public void bindHolder(CommonHolder holder, final InfectiousDiseaseBean.HistoryListBean bean, int position) {
                holder.setText(R.id.tv_date_time,bean.getMeasureTime());
                holder.setText(R.id.tv_take_measures,bean.getMeasure());
                // A row whose attachment list is null or empty hides the file area. Otherwise only
                // the first attachment is shown and opened.
                if(bean.getHistoryFileList()!=null&&bean.getHistoryFileList().size()>0){
                    holder.setVisible(R.id.ll_file_container, View.VISIBLE);
                    // Shows the attachment name, or its path when the name is empty; e.g. name ""
                    // with path "docs/a.pdf" displays "docs/a.pdf".
                    holder.setText(R.id.tv_file_name,TextUtils.isEmpty(bean.getHistoryFileList().get(0).getName())?bean.getHistoryFileList().get(0).getPath():bean.getHistoryFileList().get(0).getName());
                    // bean is final, so this listener and the permission callbacks below act on
                    // the row's own bean.
                    holder.setClickListener(R.id.ll_file_container, view -> {
                        String[] PERMISSIONS_STORAGE = {
                                Manifest.permission.READ_EXTERNAL_STORAGE};
                        // Opening the file needs read access to external storage. onGranted opens
                        // it with its path and name, and onDenied only shows a toast.
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(HistoryMeasuresActivity.this, PERMISSIONS_STORAGE, new PermissionsResultAction() {
                            @Override
                            public void  onGranted() {
                                FileOpenUtils.openFile(HistoryMeasuresActivity.this,bean.getHistoryFileList().get(0).getPath(),bean.getHistoryFileList().get(0).getName());
                            }

                            @Override
                            public void onDenied(String permission) {
                                showToast("未获取到读写权限");
                            }
                        });

                    });

                }else {
                    holder.setVisible(R.id.ll_file_container, View.GONE);
                }

            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The logic is registered before the first request below; the id defaults to -1 when the
        // extra is missing.
        mHistoryMeasuresLogic = (HistoryMeasuresLogic) registLogic(new HistoryMeasuresLogic(this, this));
        mId = getIntent().getIntExtra("id",-1);
        // The progress dialog covers only this first load; refreshes rely on the pull spinner.
        showProgress(getString(R.string.loading_text));
        mHistoryMeasuresLogic.infectiousDiseaseHistoryMeasures(mId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_measures;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (isFinishing()) {
            return;
        }
        // Only the history-measures reply is handled, and its progress is hidden whether or not
        // checkResult accepts it.
        if(msg.what == R.id.infectiousDiseaseHistoryMeasures){
            hideProgress();
            if(checkResult(msg)){
                // msg.obj is cast to an InfoResult whose data is cast to InfectiousDiseaseBean, so
                // any other payload type throws ClassCastException here.
                InfectiousDiseaseBean infectiousDiseaseBean = (InfectiousDiseaseBean)((InfoResult)msg.obj).getData();
                mList.clear();
                mList.addAll(infectiousDiseaseBean.getHistoryList());
                mAdapter.notifyDataSetChanged();
                // The empty view appears only when the refreshed list has zero rows.
                if(mList.size()==0){
                    rl_empty.setVisibility(View.VISIBLE);
                }else {
                    rl_empty.setVisibility(View.GONE);

                }
            }
            // Called for every history reply, accepted or not, so the pull spinner stops either
            // way.
            mSmartRefreshLayout.finishRefresh();
        }
    }
}
