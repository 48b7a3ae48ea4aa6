/*
 * Shows the class circle posts published by one teacher or parent as a paged list with
 * pull-to-refresh and load-more, and lets the current user like, collect, comment on, reply to and
 * share each post. The intent's "type" decides whether the "teacher" or "parent" extra supplies
 * the author whose posts are requested. Every server reply arrives in onResponse and is routed by
 * msg.what. Row actions first store the row index in mParentPosition, and the matching reply
 * handler reads that field back to patch classCircleInfoList in place and redraw the adapter.
 * EventBus handlers remove deleted comments and note habit updates.
 */
package com.rd.buildeducationteacher.ui.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.util.APKUtil;
import com.android.baseline.widget.LinearLayoutManager;
import com.android.baseline.widget.comment.CommentInputWindow;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.ClassCircleEven;
import com.rd.buildeducationteacher.api.even.ClassCommentEven;
import com.rd.buildeducationteacher.api.even.ClassMomentEvent;
import com.rd.buildeducationteacher.api.even.HabitPunchEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.callBack.CircleCallBack;
import com.rd.buildeducationteacher.logic.center.CenterLogic;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentNewLogic;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentsLogic;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.ChildParent;
import com.rd.buildeducationteacher.model.ChildTeacher;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.model.CommentInfo;
import com.rd.buildeducationteacher.model.TranspondInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.module_habit.activity.HabitPunchDetailActivity;
import com.rd.buildeducationteacher.ui.activity.ActivityActivityDetail;
import com.rd.buildeducationteacher.ui.classmomentnew.ClassMomentDetailActivity;
import com.rd.buildeducationteacher.ui.classmomentnew.adapter.ClassMomentNewAdapter;
import com.rd.buildeducationteacher.ui.growthrecord.dialog.ShareDialog;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordDetailActivity;
import com.rd.buildeducationteacher.ui.main.activity.AdvertisementDetailActivity;
import com.rd.buildeducationteacher.ui.website.OfficialWebsiteDetailActivity;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CircleCallBack so the adapter can call collect, transparent, comment and praise with
 * the index of the tapped row.
 */
public class ClassCircleNewActivity extends AppBasicActivity implements CircleCallBack {

    @ViewInject(R.id.rv_class_circle)
    RecyclerView rvClassCircle;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.empty_view_rl)
    RelativeLayout emptyView;
    private CenterLogic centerLogic;
    private ClassMomentNewLogic classMomentNewLogic;
    private HomeLogic homeLogic;
    private ClassMomentNewAdapter classMomentNewAdapter;

    /**
     * Next page to request. It is reset to 1 for a refresh and advanced only after a non-empty
     * page arrives, so load-more always asks for the page after the last one received.
     */
    private int pageNo = 1;
    /**
     * Every row action shares this one index, and each reply handler reads it when the reply
     * arrives. If a second action starts before the first reply returns, the first reply updates
     * the row of the second action.
     */
    private int mParentPosition = 0;// 当前评论所在一级ID位置、当前点赞点赞所在的点赞数组的位置、点转发所在的list位置

    /**
     * sendCommentOrReply reads this to decide whether to send the replied-to user's ID and role.
     */
    private int mCommentType = 0;//0表示评论，1表示回复
    private int mCommentPosition = 0;// 被回复的那条评论在评论列表中的位置
    /**
     * These three fields are saved when a comment is sent, so addNewComment can build the local
     * copy once the server returns the new comment ID.
     */
    private String commentContent;//发表评论的内容
    private UserInfo commentFromUser;//评论发表的人
    private UserInfo commentToUser;// 回复评论时为被回复的人，默认为空

    /**
     * The activity's own copy of the loaded rows. It is handed to the adapter, and every position
     * passed back by adapter callbacks indexes into it.
     */
    private List<ClassCircleInfo> classCircleInfoList = new ArrayList<>();

    private CommentInputWindow commentInputWindow;
    /**
     * Set by the habit event handler and cleared in initView and onResume.
     */
    private boolean needRefresh = false;
    /**
     * Collection, praise and comment requests go through this object. Unlike the other logic
     * objects, it is created without registLogic.
     */
    private ClassMomentsLogic classMomentsLogic;

    /**
     * Values other than 0 or 1 leave the title empty and request no list.
     */
    private int type = 0;//0 老师：1 家长
    private ChildTeacher childTeacher;//老师
    private ChildParent childParent;//家长


    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_circle_new;
    }


    @Override
    protected void initView() {
        setTitleBar(true, "", false);
        centerLogic = (CenterLogic) registLogic(new CenterLogic(this, this));
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));

        classMomentsLogic = new ClassMomentsLogic(this, this);
        classMomentNewLogic = (ClassMomentNewLogic) registLogic(new ClassMomentNewLogic(this, this));
        // One popup serves both top-level comments and replies; mCommentType records which one it
        // was opened for.
        commentInputWindow = new CommentInputWindow(this);
        setListener();
        needRefresh = false;
        initRefreshView();
        setClassMomentNewAdapter();
    }

    /**
     * Pull-to-refresh restarts from page 1. Load-more sends pageNo unchanged, because the list
     * handler has already advanced it past the last non-empty page.
     */
    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestFirstPageDataList();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestDataList();
            }
        });
    }

    /**
     * The send button hands the typed text to sendCommentOrReply. That method relies on
     * mParentPosition and mCommentType being set when the popup was opened.
     */
    private void setListener() {
        commentInputWindow.setOnCommentInputListener(new CommentInputWindow.OnCommentInputListener() {
            @Override
            public void onSendBtnClicked(String inputContent) {
                sendCommentOrReply(inputContent);
            }
        });
    }

    /**
     * Reads the extras that pick the author and sets the title to the teacher's user name or the
     * parent's name. If the matching extra is null, the title is left as set in initView.
     */
    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        childTeacher = (ChildTeacher) getIntent().getSerializableExtra("teacher");//老师
        childParent = (ChildParent) getIntent().getSerializableExtra("parent");//家长

        switch (type) {
            case 0://老师
                if (childTeacher != null) {
                    setTitleText(childTeacher.getUserName());
                }
                break;
            case 1://家长
                if (childParent != null) {
                    setTitleText(childParent.getParentName());
                }
                break;
        }
    }

    /**
     * Each time the screen resumes, the list is reloaded from page 1, so changes made on detail
     * screens show when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        needRefresh = false;
        pageNo = 1;
        requestFirstPageDataList();
    }

    /**
     * Setting pageNo to 1 here makes the list handler clear the old rows before adding the new
     * ones.
     */
    private void requestFirstPageDataList() {
        pageNo = 1;
        requestDataList();
    }

    /**
     * getClassMomentList shows the same progress text again, so the progress call here is
     * repeated.
     */
    private void requestDataList() {
        showProgress(getString(R.string.loading_text));
        getClassMomentList();
    }

    /**
     * 获取班级圈列表
     */
    private void getClassMomentList() {
        // Sends the current user's ID, the author's ID, three fixed strings and pageNo. The second
        // fixed string is "1" for a teacher and "0" for a parent. If the needed extra is null, no
        // request is sent.
        showProgress(getString(R.string.loading_text));
        switch (type) {
            case 0:
                if (childTeacher != null) {
                    centerLogic.otherPublishedClassCircle(MyDroid.getsInstance().getUserInfo().getUserID(), childTeacher.getUserID(), "1", "1", "2", pageNo);
                }
                break;
            case 1:
                if (childParent != null) {
                    centerLogic.otherPublishedClassCircle(MyDroid.getsInstance().getUserInfo().getUserID(), childParent.getParentId(), "1", "0", "2", pageNo);
                }
                break;
        }
    }

    //点击广告统计
    private void addClickAd(String adInfoId, String partner, String partnerKey) {
        // Records an ad click before the ad detail screen opens. Forwarded ads pass "1" for both
        // partner and partnerKey.
        homeLogic.addClickAd(adInfoId, partner, partnerKey);
    }

    /**
     * 设置班级圈数据，转发数据，列表的点击事件
     */
    private void setClassMomentNewAdapter() {
        // The adapter and its listeners are created only once, with an empty list; rows arrive
        // later through setDataSource. Later calls only redraw.
        if (classMomentNewAdapter == null) {
            classMomentNewAdapter = new ClassMomentNewAdapter(this, new ArrayList<ClassCircleInfo>());
            classMomentNewAdapter.setCircleCallBack(this);
            rvClassCircle.setLayoutManager(new LinearLayoutManager(this));
            rvClassCircle.setAdapter(classMomentNewAdapter);
            classMomentNewAdapter.setOnItemClickListener(
                    new ClassMomentNewAdapter.OnItemClickListener() {

                        @Override
                        public void onCommentItemClick(View view, View itemView, int parentPosition, int commentPosition) {// 点击评论时调用
                            // Muted users get a toast and no input popup.
                            if (MyDroid.getsInstance().isMuted()) {
                                //禁言中
                                Toast.makeText(ClassCircleNewActivity.this, getString(R.string.isMuted), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            mParentPosition = parentPosition;
                            mCommentPosition = commentPosition;
                            mCommentType = 1;
                            // The reply goes to the author of the tapped comment. If the row has
                            // no comment list, commentToUser keeps the value it held before, and
                            // the popup opens only when that value is not null.
                            List<CommentInfo> commentInfos = classCircleInfoList.get(parentPosition).getCommentList();
                            if (commentInfos != null)
                                commentToUser = commentInfos.get(commentPosition).getCommentFromUser();

                            if (commentToUser != null) {
                                // The popup opens with the return_message string followed by the
                                // target's user name and a colon, for example the prefix then
                                // "Li:".
                                commentInputWindow.showPopupWindow(getWindow().getDecorView(), getResources().getString(R.string.return_message) + commentToUser.getUserName() + ":");
                            }
                        }

                        // Advertisement taps do nothing on this screen.
                        @Override
                        public void onAdvertiseClick(View view, int position) {
                        }

                        @Override
                        public void onItemClick(View view, int position) {// 点击班级圈内容进入班级圈详情
                            // The adapter position indexes classCircleInfoList directly, and the
                            // whole post is passed to the detail screen.
                            ClassCircleInfo classCircleInfo = classCircleInfoList.get(position);
                            startActivity(new Intent(ClassCircleNewActivity.this, ClassMomentDetailActivity.class).putExtra("ClassCircleInfo", classCircleInfo));
                        }

                        @Override
                        public void onMomentForwardItemClick(View view, int position) {// 点击转发的内容
                            ClassCircleInfo classCircle = classCircleInfoList.get(position);
                            TranspondInfo transpond = classCircle.getTranspond();
                            // The forwarded item's news type picks the detail screen and the extra
                            // it receives. For example, "2" opens the class moment detail with the
                            // forwarded class circle, and "9" first records an ad click and then
                            // opens the ad detail. A type not listed here does nothing.
                            switch (transpond.getNewsType()) {
                                case "22":
                                case "0":
                                case "1":
                                    if (transpond.getNews() != null)
                                        startActivity(new Intent(ClassCircleNewActivity.this, OfficialWebsiteDetailActivity.class)
                                                .putExtra("HomeListInfo", transpond.getNews()));
                                    break;
                                case "2":
                                    if (transpond.getClassCircle() != null)
                                        startActivity(new Intent(ClassCircleNewActivity.this, ClassMomentDetailActivity.class).
                                                putExtra("ClassCircleInfo", transpond.getClassCircle()));
                                    break;
                                case "4":
                                case "5":
                                case "7":
                                case "8":
                                case "21":
                                    if (transpond.getGrouthRecord() != null)
                                        startActivity(new Intent(ClassCircleNewActivity.this, GrowthRecordDetailActivity.class).
                                                putExtra("GrouthRecordInfo", transpond.getGrouthRecord()));
                                    break;
                                case "9":
                                    if (transpond.getAdvertising() != null) {
                                        addClickAd(transpond.getAdvertising().getAdInfoId(), "1", "1");
                                        startActivity(new Intent(ClassCircleNewActivity.this, AdvertisementDetailActivity.class).
                                                putExtra("Advertisement", transpond.getAdvertising()));
                                    }
                                    break;
                                case "10":// 活动详情跳转
                                    startActivity(new Intent(ClassCircleNewActivity.this, ActivityActivityDetail.class).putExtra("targetURL", transpond.getActivity().getDetailUrl()));
                                    break;
                                case "20": //20:	习惯详情
                                    if (transpond.getHabit() != null) {
                                        // The habit object is passed as a Gson JSON string, not as
                                        // a Serializable extra.
                                        String json = new Gson().toJson(transpond.getHabit());
                                        startActivity(new Intent(ClassCircleNewActivity.this, HabitPunchDetailActivity.class).putExtra("classCircleInfo", json));
                                    }
                                    break;
                            }
                        }
                    });
        } else {
            // On later calls the existing adapter is only told to redraw.
            classMomentNewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // Both the refresh and load-more indicators are closed on every reply, whatever kind it
        // is.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        switch (msg.what) {
            case R.id.otherPublishedClassCircle:
                getClassMomentList(msg);
                hideRefeshProgressDelay();
                break;
            case R.id.addComment:
                if (this.checkResponse(msg)) {
                    // The server's data carries the new commentID. The comment is added locally
                    // only when that ID is non-empty, so the list is not fetched again.
                    String commentID = APKUtil.getValueByJsonObject(((InfoResult) msg.obj).getData(), "commentID");
                    if (!TextUtils.isEmpty(commentID)) addNewComment(commentID);
                }
                hideProgress();
                break;
            case R.id.praiseToServer:// 点赞
            {
                if (this.checkResponse(msg)) {
                    // A successful like sets the status to "1" and adds the current user to the
                    // like list. An empty or null list becomes a new list holding only this user,
                    // with count "1". Otherwise the count is recomputed from the list size, so a
                    // list of 2 becomes 3 and FavourNum becomes "3".
                    ClassCircleInfo classCircleInfo = classCircleInfoList.get(mParentPosition);
                    classCircleInfo.setFavourStatus("1");
                    if (classCircleInfo.getFavourUserList() == null || classCircleInfo.getFavourUserList().size() == 0) {
                        List<UserInfo> userInfos = new ArrayList<>();
                        userInfos.add(MyDroid.getsInstance().getUserInfo());
                        classCircleInfo.setFavourUserList(userInfos);
                        classCircleInfo.setFavourNum("1");
                    } else {
                        classCircleInfo.getFavourUserList().add(MyDroid.getsInstance().getUserInfo());
                        classCircleInfo.setFavourNum(StringUtils.toString(Integer.valueOf(classCircleInfo.getFavourUserList().size())));
                    }
                    classMomentNewAdapter.notifyDataSetChanged();
                }
                hideProgress();
                break;
            }
            case R.id.cancelPraiseToServer:// 取消点赞
                // Sets the status to "0", removes the current user's entries by user ID and
                // recomputes the count from what is left. For example, [A, me, B] becomes [A, B]
                // with FavourNum "2".
                if (this.checkResponse(msg)) {
                    classCircleInfoList.get(mParentPosition).setFavourStatus("0");
                    for (int i = 0; i < classCircleInfoList.get(mParentPosition).getFavourUserList().size(); i++) {
                        if (MyDroid.getsInstance().getUserInfo().getUserID().equals(classCircleInfoList.get(mParentPosition).getFavourUserList().get(i).getUserID())) {
                            classCircleInfoList.get(mParentPosition).getFavourUserList().remove(i);
                        }
                    }
                    classCircleInfoList.get(mParentPosition).setFavourNum(StringUtils.toString(Integer.valueOf(classCircleInfoList.get(mParentPosition).getFavourUserList().size())));
                    classMomentNewAdapter.notifyDataSetChanged();
                }
                hideProgress();
                break;
            case R.id.addCollection:
                if (this.checkResponse(msg)) {
                    // A collection reply only flips the collection status; "1" means collected and
                    // "0" means not collected.
                    classCircleInfoList.get(mParentPosition).setCollectionStatus("1");
                    classMomentNewAdapter.notifyDataSetChanged();
                }
                hideProgress();
                break;
            case R.id.cancelCollection:
                if (this.checkResponse(msg)) {
                    classCircleInfoList.get(mParentPosition).setCollectionStatus("0");
                    classMomentNewAdapter.notifyDataSetChanged();
                }
                hideProgress();
                break;
        }
    }

    /**
     * Hides the progress 600 ms after the list reply, so the indicator does not vanish at the
     * instant the rows are bound.
     */
    private void hideRefeshProgressDelay() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ClassCircleNewActivity.this.hideProgress();
            }
        }, 600);
    }

    /**
     * 班级圈列表处理
     */
    private void getClassMomentList(Message msg) {
        if (this.checkResponse(msg)) {
            List<ClassCircleInfo> list = (List<ClassCircleInfo>) ((InfoResult) msg.obj).getData();

            // A refresh replaces the rows and load-more appends to them. For example, a first page
            // of 10 rows gives 10 rows and pageNo 2. An empty second page then keeps those 10
            // rows, hides the empty view and turns load-more off.
            if (pageNo == 1) {//第一页清空数据
                classCircleInfoList.clear();
            }

            classCircleInfoList.addAll(list);

            // The adapter receives the same list object each time, not a copy made here.
            classMomentNewAdapter.setDataSource(classCircleInfoList);

            // The test is on the page just received. An empty page disables load-more, and the
            // empty view shows only when nothing has been loaded at all.
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                pageNo++;
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
            } else {
                emptyView.setVisibility(classCircleInfoList.isEmpty() ? View.VISIBLE : View.GONE);
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * A status of "0" adds the collection, and any other status cancels it. The reply is applied
     * at mParentPosition in onResponse.
     */
    @Override
    public void collect(int parentPosition) {
        this.mParentPosition = parentPosition;
        final ClassCircleInfo classCircleInfo = classCircleInfoList.get(parentPosition);
        showProgress(getString(R.string.loading_text));
        if (classCircleInfo.getCollectionStatus().equals("0"))
            classMomentsLogic.addCollection(MyDroid.getsInstance().getUserInfo().getUserID(), classCircleInfo.getClassCircleID(), MyDroid.getsInstance().getUserInfo().getuRole(), classCircleInfo.getNewsType());
        else
            classMomentsLogic.cancelCollection(MyDroid.getsInstance().getUserInfo().getUserID(), classCircleInfo.getClassCircleID(), MyDroid.getsInstance().getUserInfo().getuRole(), classCircleInfo.getNewsType());
    }

    /**
     * Muted users get the two-argument dialog. The dialog is given type "2" and the selected post,
     * then opened full screen width at the bottom.
     */
    @Override
    public void transparent(int parentPosition) {
        this.mParentPosition = parentPosition;
        ClassCircleInfo classCircleInfo = classCircleInfoList.get(parentPosition);
        ShareDialog shareDialog = new ShareDialog(this);
        if (MyDroid.getsInstance().isMuted())
            shareDialog = new ShareDialog(this, true);
        shareDialog.setType("2");
        shareDialog.setClassCircleInfo(classCircleInfo);
        shareDialog.getWindow().getAttributes().width = MethodUtil.getScreenWidth(this);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.show();
    }

    /**
     * Opens the popup with no label for a top-level comment on the selected row. Muted users get a
     * toast instead.
     */
    @Override
    public void comment(int parentPosition) {
        if (MyDroid.getsInstance().isMuted()) {
            Toast.makeText(ClassCircleNewActivity.this, getString(R.string.isMuted), Toast.LENGTH_SHORT).show();
            return;
        }
        mParentPosition = parentPosition;//当前是谁被选中
        mCommentType = 0;//评论
        commentInputWindow.showPopupWindow(getWindow().getDecorView());
    }

    /**
     * A status of "0" sends a like and "1" sends a cancel. Any other status sends nothing,
     * although the progress is still shown.
     */
    @Override
    public void praise(int parentPosition) {
        mParentPosition = parentPosition;
        ClassCircleInfo classCircle = classCircleInfoList.get(parentPosition);
        showProgress(getString(R.string.loading_text));
        if (classCircle.getFavourStatus().equals("0")) {// 如果未赞，则调用赞接口
            classMomentsLogic.praiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(), classCircle.getClassCircleID(), MyDroid.getsInstance().getUserInfo().getuRole(), classCircle.getNewsType());
        } else if (classCircle.getFavourStatus().equals("1")) {// 已赞，则取消赞
            classMomentsLogic.cancelPraiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(), classCircle.getClassCircleID(), MyDroid.getsInstance().getUserInfo().getuRole(), classCircle.getNewsType());
        }
    }

    /**
     * Builds the comment from the fields saved by sendCommentOrReply and the server's ID. It
     * appends the comment to the row at mParentPosition, creating the list when the row has none.
     */
    private void addNewComment(String cID) {
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setCommentID(cID);
        commentInfo.setCommentContent(commentContent);
        commentInfo.setCommentFromUser(commentFromUser);
        commentInfo.setCommentToUser(commentToUser);
        if (classCircleInfoList.get(mParentPosition).getCommentList() == null) {
            List<CommentInfo> commentInfos = new ArrayList<>();
            commentInfos.add(commentInfo);
            classCircleInfoList.get(mParentPosition).setCommentList(commentInfos);
        } else {
            classCircleInfoList.get(mParentPosition).getCommentList().add(commentInfo);
        }
        classMomentNewAdapter.notifyDataSetChanged();
    }

    /**
     * 发送评论请求
     */
    public void sendCommentOrReply(String inputContent) {
        // Empty input is rejected with a toast before any progress or request.
        if (TextUtils.isEmpty(inputContent)) {
            showToast("不能提交空内容!");
            return;
        }
        showProgress(getString(R.string.loading_text));
        commentContent = inputContent;
        ClassCircleInfo classCircleInfo = classCircleInfoList.get(mParentPosition);
        String newsID = classCircleInfo.getClassCircleID();
        commentFromUser = MyDroid.getsInstance().getUserInfo();
        if (mCommentType == 0) {//评论
            // A top-level comment clears commentToUser, so the local copy has no target, and sends
            // empty strings for the target's ID and role.
            commentToUser = null;
            classMomentsLogic.addComment(commentFromUser.getUserID(), commentFromUser.getuRole(), classCircleInfo.getNewsType(), newsID, inputContent, "", "");
        } else if (1 == mCommentType) {//回复
            // A reply sends the ID and role of the user chosen in onCommentItemClick.
            classMomentsLogic.addComment(commentFromUser.getUserID(), commentFromUser.getuRole(), classCircleInfo.getNewsType(), newsID, inputContent, commentToUser.getUserID(), commentToUser.getuRole());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassCommentEven classCommentEven) {
        // Events that arrive while the activity is finishing are ignored.
        if (isFinishing()) return;
        // Only MSG_DELETE_COMMENT is handled. Every row is searched, and at most the first comment with
        // a matching ID is removed from each row.
        if (classCommentEven.getMsgWhat() == ClassCommentEven.MSG_DELETE_COMMENT) {
            String commentId = classCommentEven.getCommentId();
            if (classCircleInfoList != null && classCircleInfoList.size() > 0) {
                for (int i = 0; i < classCircleInfoList.size(); i++) {
                    List<CommentInfo> commentList = classCircleInfoList.get(i).getCommentList();
                    if (commentList != null && commentList.size() > 0) {
                        for (int j = 0; j < commentList.size(); j++) {
                            if (commentList.get(j).getCommentID().equals(commentId)) {
                                commentList.remove(j);
                                break;
                            }
                        }
                    }
                }
            }
            classMomentNewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Class circle and class moment events are received, but the list is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(ClassCircleEven classCircleEven) {
        if (isFinishing()) return;
        classCircleEven.getMsgWhat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(ClassMomentEvent classMomentEvent) {
        if (isFinishing()) return;
        classMomentEvent.getMsgWhat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(HabitPunchEven even) {
        if (isFinishing()) return;
        switch (even.getMsgWhat()) {
            // The habit event with code 999 sets needRefresh only when a user is logged in.
            case 999:
                if (MyDroid.getsInstance().isLogined())
                    needRefresh = true;
                break;
        }
    }
}
