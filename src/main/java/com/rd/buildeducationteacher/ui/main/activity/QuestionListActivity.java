/*
 * Shows a paged list of questionnaire notifications. Tapping an item marks it read and opens it.
 * In edit mode the user selects several items, then marks them read or deletes them. initView
 * wires the views and refresh listeners, and initData loads page 1. Each request asks for a page
 * of 10. Replies arrive as Message events on the main thread in onDataEven, and getQuestionData
 * merges each page into questionList, which the adapter shares. pageNo is shared state: refresh
 * resets it, load-more raises it, and a failed later page lowers it again.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.NotifyEven;
import com.rd.buildeducationteacher.api.even.PalmOfficeEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.logic.message.MsgLogic;
import com.rd.buildeducationteacher.model.MarkNotifyInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.ui.main.adapter.MailBoxAdapter;
import com.rd.buildeducationteacher.ui.message.activity.QuestionnaireActivity;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionListActivity extends AppBasicActivity implements OnItemClickListener, View.OnClickListener {
    private RecyclerView boxRV;
    private MailBoxAdapter boxAdapter;
    private TextView readNotifyTv, notifyDeleteTv;
    private HomeLogic homeLogic;
    /**
     * One-based index of the page last requested. getQuestionData reads it to decide between
     * clearing and appending, so it must be set before each request goes out.
     */
    private int pageNo = 1;
    private MsgLogic msgLogic;
    /**
     * The same list instance is handed to MailBoxAdapter, so it is changed in place with clear and
     * addAll, then notifyDataSetChanged. Assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<NotifyInfo> questionList = new ArrayList<>();
    /**
     * Rebuilt by getSelectNotify on each bottom-bar press. The delete confirmation callback
     * serializes it only when the user confirms.
     */
    private List<MarkNotifyInfo> markList = new ArrayList<>();
    private Gson gson = new Gson();
    private View emptyView;
    private RelativeLayout bottom;

    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public void initView() {
        setTitleBar(true, "问卷通知", true);
        setRightEditText("编辑");
        // The text of this button is the only record of edit mode. EditState, onItemClick and
        // onDataEven compare it with R.string.edit_text and R.string.cancel_message instead of
        // using a boolean.
        rightEditBtn.setOnClickListener(this);
        titleTxt.setOnClickListener(this);

        bottom = findViewById(R.id.bottom);
        readNotifyTv = findViewById(R.id.read_notify_tv);
        notifyDeleteTv = findViewById(R.id.notify_delete_tv);
        readNotifyTv.setOnClickListener(this);
        notifyDeleteTv.setOnClickListener(this);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        boxRV = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view_ll);
        // Stays hidden until a successful response reports an empty list, so it does not show
        // while the first page is loading.
        emptyView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        boxRV.setLayoutManager(linearLayoutManager);
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        msgLogic = (MsgLogic) registLogic(new MsgLogic(this, this));
        initRefreshView();
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefreshData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                onLoadMoreData();
            }
        });
    }

    public void onRefreshData() {
        // Resetting to 1 makes getQuestionData clear the old items before adding the fresh first
        // page.
        pageNo = 1;
        getQuestionList(pageNo, true);
    }

    public void onLoadMoreData() {
        // Incremented before the request. If the reply fails, getQuestionData decrements it, so
        // the next load-more asks for the same page again, e.g. 3 becomes 4, then back to 3 on
        // failure.
        pageNo++;
        getQuestionList(pageNo, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mail_box_layout;
    }

    @Override
    protected void initData() {
        // The progress dialog is shown only for the first load; onDataEven hides it when the list
        // reply arrives.
        showProgress(getString(R.string.loading_text));
        onRefreshData();
    }

    public void getQuestionList(int pageNo, boolean isRefresh) {
        // The page size of 10 is sent as a string, and getQuestionData compares each returned page
        // against this same 10.
        msgLogic.getQuestionList(String.valueOf(pageNo), String.valueOf(10), isRefresh);
    }

    /**
     * 切换编辑模式
     */
    public void EditState() {
        // Does nothing until the first successful list reply has created the adapter. Entering
        // edit mode shows the bottom bar with mark-read and delete, and puts the adapter into edit
        // display.
        if (boxAdapter != null) {
            if (rightEditBtn.getText().toString().equals(getResources().getString(R.string.edit_text))) {
                rightEditBtn.setText(getResources().getString(R.string.cancel_message));
                boxAdapter.isEdit(true);
                bottom.setVisibility(View.VISIBLE);
            } else {
                rightEditBtn.setText(getResources().getString(R.string.edit_text));
                if (boxAdapter != null)
                    boxAdapter.isEdit(false);
                bottom.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Events that arrive after the activity starts finishing are dropped, so no views are
        // touched.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.deleteQuestion:
                hideProgress();
                // Leaves edit mode before the list is reloaded, so the refreshed list appears in
                // normal mode.
                if (rightEditBtn.getText().toString().equals(getResources().getString(R.string.cancel_message))) {
                    EditState();
                }
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    InfoResult resp = (InfoResult) msg.obj;
                    showToast(resp.getDesc());
                    // Reloads from page 1 so deleted items disappear and paging starts over.
                    pageNo = 1;
                    getQuestionList(pageNo, true);
                } else {
                    showToast("删除失败");
                }
                break;
            case R.id.questionMarkReadedFromItem:
            case R.id.questionMarkReaded:
                hideProgress();
                // Only the batch mark-read from the bottom bar leaves edit mode and shows a toast.
                // The single-item mark sent from onItemClick happens in normal mode and is silent.
                if (rightEditBtn.getText().toString().equals(getResources().getString(R.string.cancel_message))
                        && msg.what == R.id.questionMarkReaded) {
                    EditState();
                }
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    InfoResult resp = (InfoResult) msg.obj;
                    if (msg.what == R.id.questionMarkReaded) {
                        showToast(resp.getDesc());
                    }
                    pageNo = 1;
                    getQuestionList(pageNo, true);
                }
                // Runs whether or not the request succeeded: it passes -1 to the app-wide question
                // badge and posts NotifyEven(false) to other subscribers.
                MyDroid.getsInstance().setQuestionBadgeCount(-1);
                EventBus.getDefault().post(new NotifyEven(false));
                break;
            case R.id.getInboxQuestionList:
                hideProgress();
                // Both are finished because the same reply serves pull-to-refresh and load-more,
                // and the code does not record which one started it.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getQuestionData(msg);
                break;
        }
    }

    public void getQuestionData(Message msg) {
        if (MethodUtil.getInstance(this).checkResponse(msg)) {
            // The first page replaces the list and later pages append. Example: a refresh returns
            // 10 items, then load-more page 2 returns 4, giving 14 shown and load-more turned off.
            if (pageNo == 1) {
                questionList.clear();
            }
            InfoResult resp = (InfoResult) msg.obj;
            // Unchecked cast; the response data is expected to be a collection of NotifyInfo.
            Collection<? extends NotifyInfo> page = (Collection<? extends NotifyInfo>) resp.getData();
            questionList.addAll(page);

            setBoxAdapter();

            // This compares the last page, not the whole accumulated list, with the page size of
            // 10 from getQuestionList. For example, a page of 4 items turns load-more off.
            if (page.size() < 10) {
                smartRefreshLayout.setNoMoreData(true);
            } else {
                smartRefreshLayout.setNoMoreData(false);
            }

            emptyView.setVisibility(questionList.size() > 0 ? View.GONE : View.VISIBLE);
        } else if (pageNo > 1) {
            pageNo--;
        }
    }

    private void setBoxAdapter() {
        // The adapter is created lazily on the first successful reply and bound to the shared
        // questionList. Later replies only notify it of changes.
        if (boxAdapter == null) {
            boxAdapter = new MailBoxAdapter(this, questionList, R.layout.item_notify_layout);
            boxAdapter.setItemCliclkListener(this);
            boxRV.setAdapter(boxAdapter);
        } else {
            boxAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.content) {
            NotifyInfo currentInfo = boxAdapter.getItem(position);
            if (currentInfo == null) {
                return;
            }

            // In normal mode a tap marks the item read and opens it. In edit mode the tap only
            // flips its checked state.
            if (rightEditBtn.getText().toString().equals(getString(R.string.edit_text))) {
                // The mark-read request goes out without a progress dialog, at the same moment the
                // questionnaire opens. Its reply reloads page 1.
                markHasRead(currentInfo);
                startQuestionActivity(currentInfo);
            } else {
                if (boxAdapter.getItem(position).isChecked()) {
                    boxAdapter.getItem(position).setChecked(false);
                } else {
                    boxAdapter.getItem(position).setChecked(true);
                }
                boxAdapter.notifyDataSetChanged();
            }
        }
    }

    private void startQuestionActivity(NotifyInfo notifyInfo) {
        Intent intent = new Intent(this, QuestionnaireActivity.class);
        intent.putExtra("mFromWhere", "NotifyAvtivity");
        intent.putExtra("mWriteStatus", notifyInfo.isNotifyWriteStatus());
        intent.putExtra("mExpire", notifyInfo.getExpire());
        intent.putExtra("aId", notifyInfo.getNotifyID());
        intent.putExtra("url", notifyInfo.getNotifyDetailUrl());
        startActivity(intent);
    }

    private void markHasRead(NotifyInfo notifyInfo) {
        // Wrapped in a one-element list so the JSON has the same array shape as the batch
        // mark-read in onClick.
        List<MarkNotifyInfo> markInfoList = new ArrayList<>();
        MarkNotifyInfo markNotifyInfo = new MarkNotifyInfo();
        markNotifyInfo.setNotifyID(notifyInfo.getNotifyID());
        markNotifyInfo.setNotifyType(notifyInfo.getNotifyType());
        // Uses the child's ID when a child with a non-empty ID is attached, otherwise an empty
        // string.
        if (notifyInfo.getChild() != null && !TextUtils.isEmpty(notifyInfo.getChild().getChildID())) {
            markNotifyInfo.setChildID(notifyInfo.getChild().getChildID());
        } else {
            markNotifyInfo.setChildID("");
        }
        markInfoList.add(markNotifyInfo);
        String json = gson.toJson(markInfoList);
        // A separate request id lets onDataEven skip the toast and edit-mode handling for single
        // taps.
        msgLogic.questionMarkReaded(json, R.id.questionMarkReadedFromItem);
    }

    public void getSelectNotify() {
        if (boxAdapter == null) {
            return;
        }
        // Cleared on each call so repeated presses do not collect duplicates.
        markList.clear();
        // Walks the adapter's data source, which is questionList. Unlike markHasRead, every
        // selected entry here gets an empty child ID.
        for (int i = 0; i < boxAdapter.getDataSource().size(); i++) {
            if (boxAdapter.getItem(i).isChecked()) {
                MarkNotifyInfo markNotifyInfo = new MarkNotifyInfo();
                markNotifyInfo.setNotifyID(boxAdapter.getItem(i).getNotifyID());
                markNotifyInfo.setNotifyType(boxAdapter.getItem(i).getNotifyType());
                markNotifyInfo.setChildID("");
                markList.add(markNotifyInfo);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_edit_btn:
                EditState();
                break;
            case R.id.read_notify_tv:
                getSelectNotify();
                // With nothing selected, only a toast is shown and no request is sent.
                if (markList.size() == 0) {
                    showToast("请选择要标为已读的问卷");
                    return;
                }
                showProgress(getString(R.string.loading_text));
                msgLogic.questionMarkReaded(gson.toJson(markList), R.id.questionMarkReaded);
                break;
            case R.id.notify_delete_tv:
                getSelectNotify();
                if (markList.size() == 0) {
                    showToast("请选择要删除的问卷");
                    return;
                }
                // The delete request is sent only from the dialog's confirm button, using the
                // selection built just above.
                MaterialDialogUtil.getConfirmDialog(mActivity, getResources().getString(R.string.confirm_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgress(getString(R.string.delete_now));
                        msgLogic.deleteQuestion(gson.toJson(markList), "0");
                    }
                });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(PalmOfficeEven palmOfficeEven) {
        if (palmOfficeEven != null) {
            if (palmOfficeEven.getMsgWhat() == 999) {
                pageNo = 1;
                getQuestionList(pageNo, true);
            }
        }
    }
}
