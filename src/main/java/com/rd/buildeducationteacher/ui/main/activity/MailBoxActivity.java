/*
 * Shows a paged list of notifications that can switch between an inbox and an outbox, with
 * pull-to-refresh and load-more. Inbox, mark-read and delete requests go through MsgLogic, and
 * outbox lists go through HomeLogic. Results arrive as EventBus Messages in onDataEven, which
 * passes list results to getMailData and reloads page 1 after a read or delete. The handlers share
 * pageNo, boxType, boxList and markList. Edit mode is tracked only by the text on rightEditBtn,
 * which EditState toggles together with the bottom read/delete bar.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.view.MPopView;
import com.android.baseline.util.APKUtil;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.NotifyEven;
import com.rd.buildeducationteacher.api.even.PalmOfficeEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.logic.message.MsgLogic;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.MarkNotifyInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.model.SendMailListInfo;
import com.rd.buildeducationteacher.ui.main.adapter.MailBoxAdapter;
import com.rd.buildeducationteacher.ui.message.activity.QuestionnaireActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageEditActivity;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.MyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MailBoxActivity extends AppBasicActivity implements OnItemClickListener, View.OnClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView boxRV;
    private View emptyView;
    /**
     * One-based page index. onRefreshData resets it to 1, onLoadMoreData increments it before
     * requesting, and getMailData steps it back by one when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Accumulates every loaded page. It is cleared only when a successful response arrives while
     * pageNo is 1, so a failed refresh keeps the old rows on screen.
     */
    private List<NotifyInfo> boxList = new ArrayList<>();
    /**
     * Reusable buffer for batch and single-row requests; each user serialises it with gson.
     * markHasRead builds its own local list instead, so tapping an item leaves a pending selection
     * here untouched.
     */
    private List<MarkNotifyInfo> markList = new ArrayList<>();
    private MailBoxAdapter boxAdapter;
    private TextView readNotifyTv;
    private TextView notifyDeleteTv;
    private Gson gson = new Gson();
    private TextView textView;
    private View bgView;
    private MPopView mPopView;
    /**
     * true means inbox, false means outbox. It is read from the "mType" extra and flipped by the
     * title popup.
     */
    private boolean boxType = false;
    private HomeLogic homeLogic;
    private MsgLogic msgLogic;
    private RelativeLayout bottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mail_box_layout;
    }

    @Override
    public void initView() {
        setTitleBar(true, "", true);
        bottom = (RelativeLayout)findViewById(R.id.bottom);
        // With no extra the screen opens on the outbox.
        boxType = getIntent().getBooleanExtra("mType", false);
        // boxAdapter does not exist yet, so only the title, buttons and bottom bar are set here;
        // bottom was found just above, so it is hidden.
        setTitleView(boxType);
        titleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
        titleTxt.setCompoundDrawablePadding(MyUtil.dip2px(MailBoxActivity.this, 5));
        titleTxt.setGravity(Gravity.CENTER_VERTICAL);
        rightBtn.setOnClickListener(this);
        rightEditBtn.setOnClickListener(this);
        titleTxt.setOnClickListener(this);
        bgView = findViewById(R.id.bg_alpha_view);
        bgView.setAlpha(0.3f);
        bgView.setVisibility(View.GONE);
        readNotifyTv = (TextView) findViewById(R.id.read_notify_tv);
        notifyDeleteTv = (TextView) findViewById(R.id.notify_delete_tv);
        readNotifyTv.setOnClickListener(this);
        notifyDeleteTv.setOnClickListener(this);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        boxRV = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view_ll);
        emptyView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        boxRV.setLayoutManager(linearLayoutManager);
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        msgLogic = (MsgLogic) registLogic(new MsgLogic(this, this));
        initRefreshView();
    }

    /**
     * Inbox shows the text edit button, and outbox shows the write icon button instead. Either way
     * the screen leaves edit mode: the bottom bar is hidden and the adapter's edit state is turned
     * off once an adapter exists. EditState and onItemClick detect edit mode by comparing the
     * button text with R.string.edit_text, so the literal set here must equal that string.
     */
    private void setTitleView(boolean isBox) {
        if (isBox) {//在收件箱页面
            titleTxt.setText("收件箱");
            rightEditBtn.setText("编辑");
            rightBtn.setVisibility(View.GONE);
            rightEditBtn.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setText("发件箱");//发件箱中菜单
            rightEditBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.iv_write, 0);
        }
        if (bottom != null)
            bottom.setVisibility(View.GONE);
        if (boxAdapter != null)
            boxAdapter.isEdit(false);
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                onRefreshData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                onLoadMoreData();
            }
        });
    }

    @Override
    protected void initData() {
        // The progress shown here is hidden by onDataEven when the first list response arrives.
        showProgress(getString(R.string.loading_text));
        onRefreshData();
    }

    /**
     * Always requests a page size of 10; for example page 3 is sent as "3" and "10". Only the
     * outbox call uses the class ID, which falls back to "" when no current class is set.
     */
    public void initData(int page, boolean isShowDialog) {
        String classId = "";
        ClassInfo classInfo = MyDroid.getsInstance().getCurrentClassInfo();
        if (classInfo != null) {
            classId = classInfo.getClassID();
        }
        if (boxType) {
            msgLogic.getNotifyList(String.valueOf(page), String.valueOf(10), isShowDialog);
        } else {
            homeLogic.outboxNotifyList(classId, String.valueOf(page), String.valueOf(10), isShowDialog);
        }
    }


    public void onRefreshData() {
        // Resetting to 1 makes getMailData clear boxList when the response comes back.
        pageNo = 1;
        initData(pageNo, true);
    }


    public void onLoadMoreData() {
        // Increments before the request; if page 3 then fails, getMailData returns pageNo to 2 so
        // the next load-more asks for page 3 again.
        pageNo++;
        initData(pageNo, true);
    }

    /**
     * The popup and its single TextView are built once and reused on later taps. Its label always
     * names the other box, and tapping it switches to that box.
     */
    private void showDialog() {
        if (mPopView == null) {
            textView = new TextView(this);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(ContextCompat.getColor(this,R.color.main_black_color));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, APKUtil.dip2px(this, 48));
            textView.setLayoutParams(layoutParams);
            textView.setPadding(0, APKUtil.dip2px(this, 15), 0, APKUtil.dip2px(this, 15));
            textView.setGravity(Gravity.CENTER);
            mPopView = new MPopView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing the popup by any means removes the dimming overlay shown in
                    // onClick.
                    bgView.setVisibility(View.GONE);
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopView.dismiss();
                    // Flip first so setTitleView and initData both act on the new box; page 1
                    // makes the next response replace the old box's rows.
                    boxType = !boxType;
                    setTitleView(boxType);
                    pageNo = 1;
                    initData(pageNo, false);
                }
            });
        }
        // Set on every show because boxType may have changed since the popup was built.
        textView.setText(boxType ? "发件箱" : "收件箱");
        mPopView.showAsDropDown(titleTxt);
    }

    // 编辑状态切换
    public void EditState() {
        // Does nothing until the first successful list load has created the adapter. Entering edit
        // mode swaps the label to cancel_message, puts the adapter in edit state and shows the
        // bottom bar; the other branch reverses all three.
        if (boxAdapter != null) {
            if (rightEditBtn.getText().toString().equals(getResources().getString(R.string.edit_text))) {
                rightEditBtn.setText(getResources().getString(R.string.cancel_message));
                boxAdapter.isEdit(true);
                bottom.setVisibility(View.VISIBLE);
            } else {
                rightEditBtn.setText(getResources().getString(R.string.edit_text));
                if (boxAdapter != null) {
                    boxAdapter.isEdit(false);
                }
                bottom.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Events can still arrive while the activity is closing; the guard keeps the handlers from
        // touching its views.
        if (isFinishing()) return;
        switch (message.what) {
            //收件箱列表
            case R.id.getNotifyList:
                // Both spinners are stopped whatever the outcome; getMailData then checks the
                // response itself.
                hideProgress();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMailData(message);
                break;

            //发件箱列表
            case R.id.outboxNotifyList:
                hideProgress();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                getMailData(message);
                break;
            //上面是根据传递过来的状态获取相应列表数据

            //标为已读
            case R.id.notifyMarkReaded:
            // notifyMarkReaded comes from the bottom bar batch action and notifyMarkReadedFromItem
            // from markHasRead on an item tap. Only the batch case leaves edit mode and shows the
            // server message; both reload page 1 on success.
            case R.id.notifyMarkReadedFromItem:
                hideProgress();
                //全部已读情况
                if (rightEditBtn.getText().toString().equals(getResources().getString(R.string.cancel_message))) {
                    if (message.what == R.id.notifyMarkReaded) {//全部已读情况
                        EditState();
                    }
                }
                if (MethodUtil.getInstance(this).checkResponse(message)) {
                    InfoResult result = (InfoResult) message.obj;

                    if (message.what == R.id.notifyMarkReaded) {
                        showToast(result.getDesc());
                    }
                    pageNo = 1;
                    initData(pageNo, true);
                }
                //刷新首页角标
                MyDroid.getsInstance().setNotifyBadgeCount(-1);
                EventBus.getDefault().post(new NotifyEven(false));
                break;

            //删除通知
            case R.id.deleteNofity:
                hideProgress();
                // Leaves edit mode before handling the result, so the bottom bar hides whether or
                // not the delete succeeded.
                if (rightEditBtn.getText().toString().equals(getResources().getString(R.string.cancel_message))) {
                    EditState();
                }
                if (MethodUtil.getInstance(this).checkResponse(message)) {
                    InfoResult result = (InfoResult) message.obj;
                    showToast(result.getDesc());
                    // autoRefresh fires the OnRefreshListener set in initRefreshView, which
                    // reloads page 1 through onRefreshData.
                    smartRefreshLayout.autoRefresh();
                } else {
                    showToast("删除失败");
                }
                break;
        }
    }

    //获取收件箱或者发件箱列表
    public void getMailData(Message message) {
        if (MethodUtil.getInstance(this).checkResponse(message)) {

            // Later pages are appended, and only page 1 replaces the list.
            if (pageNo == 1) {
                boxList.clear();
            }
            // Row count before this page, used below to measure how many rows just arrived.
            int startSize = boxList.size();
            if (message.what == R.id.getNotifyList) {
                // The payload shape depends on the request kind. The inbox gets a bare list, and
                // the outbox gets a SendMailListInfo wrapping it.
                InfoResult<List<NotifyInfo>> result = (InfoResult<List<NotifyInfo>>) message.obj;
                boxList.addAll(result.getData());
            } else {
                InfoResult<SendMailListInfo> result = (InfoResult<SendMailListInfo>) message.obj;
                boxList.addAll(result.getData().getOutboxList());
            }
            setBoxAdapter();
            // This compares the page just received, not the accumulated list, against the page
            // size of 10.
            if (boxList.size() - startSize < 10) {
                // For example, pageNo 3 with 20 rows already loaded and 7 new ones gives 27 - 20 =
                // 7, which is below 10, so load-more is switched off.
                smartRefreshLayout.setNoMoreData(true);
            } else {
                smartRefreshLayout.setNoMoreData(false);
            }

            // Evaluated after merging, so an empty later page leaves earlier rows visible.
            emptyView.setVisibility(boxList.size() > 0 ? View.GONE : View.VISIBLE);
        } else if (pageNo > 1) {
            // Page 1 is never rolled back, since it is the floor.
            pageNo--;
        }
    }

    private void setBoxAdapter() {
        // Created on the first successful load and reused afterwards. The box type is pushed on
        // every call because the popup can switch boxes between loads.
        if (boxAdapter == null) {
            boxAdapter = new MailBoxAdapter(MailBoxActivity.this, boxList, R.layout.item_notify_layout);
            boxAdapter.setItemCliclkListener(this);
            boxAdapter.isBoxType(boxType);
            boxRV.setAdapter(boxAdapter);
        } else {
            boxAdapter.isBoxType(boxType);
            boxAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        switch (v.getId()) {
            case R.id.content:
                // Returns early when the adapter yields no item for this position.
                final NotifyInfo item = boxAdapter.getItem(position);
                if (item == null)
                    return;
                if (!boxType) {//发件箱中点击通知或调查直接跳转进详情，不选中item
                    // In the outbox a tap always marks the item read and opens its detail. Type
                    // "0" opens as a notice, and any other type opens as a questionnaire with the
                    // extra true flag.
                    markHasRead(item);
                    if ("0".equals(item.getNotifyType())) {
                        ActivityHelper.startNoticeWebView(item, "通知详情", "nobottom");
                    } else {
                        ActivityHelper.startNoticeWebView(item, "调查问卷", "nobottom", true);
                    }
                } else {//收件箱，根据编辑按钮判断编辑状态情况下可选中删除
                    // The edit label means the inbox is not in edit mode, so a tap opens the item;
                    // in edit mode it toggles the item's checked flag instead.
                    if (rightEditBtn.getText().toString().equals(getString(R.string.edit_text))) {
                        if ("0".equals(item.getNotifyType())) {
                            markHasRead(item);
                            // Notices open the detail URL in a web view; other types go to
                            // QuestionnaireActivity. Each is marked read first.
                            ActivityHelper.startWebView(item.getNotifyDetailUrl(), "通知详情", "nobottom");
                        } else {//调查
                            markHasRead(item);
                            startQuestionActivity(item);
                        }
                    } else {
                        if (boxAdapter.getItem(position).isChecked()) {
                            boxAdapter.getItem(position).setChecked(false);
                        } else {
                            boxAdapter.getItem(position).setChecked(true);
                        }
                        // Redraws the whole list so the toggled check state shows.
                        boxAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.right:
                // Deletes just this row through the shared markList with an empty child ID. The
                // flag is "1" for the outbox and "0" for the inbox, the same mapping as the batch
                // delete in onClick.
                markList.clear();
                MarkNotifyInfo info = new MarkNotifyInfo();
                info.setNotifyID(boxAdapter.getItem(position).getNotifyID());
                info.setNotifyType(boxAdapter.getItem(position).getNotifyType());
                info.setChildID("");
                markList.add(info);
                showProgress(getString(R.string.delete_now));
                msgLogic.deleteNofity(gson.toJson(markList), !boxType ? "1" : "0");
                break;
        }
    }

    private void startQuestionActivity(NotifyInfo notifyInfo) {
        Intent intent = new Intent(this, QuestionnaireActivity.class);
        intent.putExtra("mFromWhere", "NotifyAvtivity");
        // QuestionnaireActivity receives the item's write status, expiry, ID and detail URL as
        // extras.
        intent.putExtra("mWriteStatus", notifyInfo.isNotifyWriteStatus());
        intent.putExtra("mExpire", notifyInfo.getExpire());
        intent.putExtra("aId", notifyInfo.getNotifyID());
        intent.putExtra("url", notifyInfo.getNotifyDetailUrl());
        startActivity(intent);
    }

    private void markHasRead(NotifyInfo item) {
        // Sends a one-element list without a progress dialog. It is tagged
        // notifyMarkReadedFromItem so onDataEven neither shows a toast nor leaves edit mode,
        // though it still reloads page 1 on success.
        List<MarkNotifyInfo> markList = new ArrayList<>();
        MarkNotifyInfo info = new MarkNotifyInfo();
        info.setNotifyID(item.getNotifyID());
        info.setNotifyType(item.getNotifyType());
        // Uses the item's child ID when a child with a non-empty ID exists, and "" otherwise.
        if (item.getChild() == null || TextUtils.isEmpty(item.getChild().getChildID())) {
            info.setChildID("");
        } else {
            info.setChildID(item.getChild().getChildID());
        }
        markList.add(info);
        msgLogic.notifyMarkReaded(gson.toJson(markList), R.id.notifyMarkReadedFromItem);
    }

    public void getSelectNotify() {
        // Before any adapter exists, markList is left as it was.
        if (boxAdapter == null)
            return;
        markList.clear();
        // Walks every item in the adapter's data source and collects the checked ones with an
        // empty child ID.
        for (int i = 0; i < boxAdapter.getDataSource().size(); i++) {
            if (boxAdapter.getItem(i).isChecked()) {
                MarkNotifyInfo info = new MarkNotifyInfo();
                info.setNotifyID(boxAdapter.getItem(i).getNotifyID());
                info.setNotifyType(boxAdapter.getItem(i).getNotifyType());
                info.setChildID("");
                markList.add(info);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notify_delete_tv:
                getSelectNotify();
                if (markList.size() == 0) {
                    showToast("请选择要删除的通知");
                } else {
                    // The confirm callback serialises markList when the user confirms, so it sends
                    // the selection gathered just above.
                    MaterialDialogUtil.getConfirmDialog(mActivity, getResources().getString(R.string.confirm_delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress(getString(R.string.delete_now));
                            // "0" marks an inbox delete and "1" an outbox delete, matching the
                            // single-row delete in onItemClick.
                            msgLogic.deleteNofity(gson.toJson(markList), boxType ? "0" : "1");
                        }
                    });
                }
                break;
            case R.id.read_notify_tv:
                getSelectNotify();
                if (markList.size() == 0) {
                    showToast("请选择要标为已读的通知");
                } else {
                    showProgress(getString(R.string.loading_text));
                    // The request ID lets onDataEven treat this as a batch read, so it leaves edit
                    // mode and shows a toast.
                    msgLogic.notifyMarkReaded(gson.toJson(markList), R.id.notifyMarkReaded);
                }
                break;
            case R.id.title_right_btn:
                // This button is visible only in the outbox, as set by setTitleView.
                startActivity(new Intent(this, MessageEditActivity.class));
                break;
            case R.id.title_right_edit_btn:
                EditState();
                break;
            case R.id.title_txt:
                showDialog();
                // Shows or hides the dim overlay along with the popup; the popup's dismiss
                // listener also hides it.
                if (bgView.getVisibility() == View.VISIBLE) {
                    bgView.setVisibility(View.GONE);
                } else {
                    bgView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(PalmOfficeEven even) {
        // Any event whose msgWhat equals 999 reloads page 1 of the current box with a progress
        // dialog.
        if (even != null && even.getMsgWhat() == 999) {
            pageNo = 1;
            initData(pageNo, true);
        }
    }
}
