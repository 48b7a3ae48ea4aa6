/*
 * Shows a four-column grid of ReceiptInfo items that a caller supplies through updateDataSource.
 * Once the view is created, initView binds the refresh layout and the RecyclerView and installs
 * the adapter over feedbackList, the one list that the adapter and updateDataSource share.
 * Pull-to-refresh and load-more are both turned off, so the grid changes only when
 * updateDataSource is called.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.model.ReceiptInfo;
import com.rd.buildeducationteacher.ui.messagenew.adapter.QuestionReminderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AlreadyWriteFragment extends MyBaseFragment {

    private RecyclerView rvAlreadyWrite;
    /**
     * This is the same list object the adapter is built with; updateDataSource changes it in place
     * instead of replacing it, so the adapter keeps reading current data.
     */
    private List<ReceiptInfo> feedbackList = new ArrayList<>();
    private QuestionReminderAdapter questionReminderAdapter;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_already_write, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        setListener();
    }

    /**
     * Relies on getView(), so it works only after onCreateView has returned a view; before that
     * getView() is null and the lookups throw.
     */
    public void initView() {
        smartRefreshLayout = getView().findViewById(R.id.smartRefreshLayout);
        rvAlreadyWrite = getView().findViewById(R.id.rv_already_write);
        initRefreshView();
        setQuestionReminderAdapter();
    }

    private void initRefreshView() {
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        // Refresh is disabled just above, so this listener only closes a refresh if one is ever
        // started programmatically.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void setQuestionReminderAdapter() {
        // Creates and attaches the adapter on the first call; later calls only redraw it.
        if (questionReminderAdapter == null) {
            questionReminderAdapter = new QuestionReminderAdapter(getActivity(), feedbackList, R.layout.adapter_question_reminder);
            rvAlreadyWrite.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            rvAlreadyWrite.setAdapter(questionReminderAdapter);
        } else {
            questionReminderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run after onViewCreated, because questionReminderAdapter is null until initView. A null
     * list makes addAll throw, and an empty list clears the grid.
     */
    public void updateDataSource(List<ReceiptInfo> data) {
        feedbackList.clear();
        feedbackList.addAll(data);
        questionReminderAdapter.notifyDataSetChanged();
    }

    private void initData() {

    }

    private void setListener() {


    }
}
