/*
 * Class-circle feed for the current class: posts come page by page for the chosen theme, or as
 * recommended posts, and each can be liked, collected, commented on, replied to, forwarded or
 * opened in detail. Every server reply arrives in onResponse, which updates the list and then
 * refreshes the whole adapter. Actions store the target post's index in mParentPosition before
 * sending, and the matching reply applies its change at that same index. A confirmed comment
 * deletion is posted as a ClassCommentEven, which onEventMainThread handles by dropping the
 * comment from every post.
 */
package com.rd.buildeducationteacher.ui.classmomentnew;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.util.APKUtil;
import com.android.baseline.widget.LinearLayoutManager;
import com.android.baseline.widget.classmenu.ClassTabView;
import com.android.baseline.widget.comment.CommentInputWindow;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.ClassCommentEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.callBack.CircleCallBack;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentNewLogic;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentsLogic;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.CommentInfo;
import com.rd.buildeducationteacher.model.TranspondInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.model.classmoment.ClassMomentTheme;
import com.rd.buildeducationteacher.module_habit.activity.HabitPunchDetailActivity;
import com.rd.buildeducationteacher.ui.activity.ActivityActivityDetail;
import com.rd.buildeducationteacher.ui.classmomentnew.adapter.ClassMomentNewAdapter;
import com.rd.buildeducationteacher.ui.classmoments.activity.PermissionManageActivity;
import com.rd.buildeducationteacher.ui.growthrecord.dialog.ShareDialog;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordDetailActivity;
import com.rd.buildeducationteacher.ui.main.activity.AdvertisementDetailActivity;
import com.rd.buildeducationteacher.ui.website.OfficialWebsiteDetailActivity;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈: the current class's posts by theme (or the recommended ones), page by page; like,
 * collect, comment, reply, delete one's own comment, forward; a post opens its detail.
 */
public class ClassMomentNewActivity extends AppBasicActivity implements CircleCallBack {
    @ViewInject(R.id.v_class_tab)
    ClassTabView vClassTab;
    @ViewInject(R.id.rv_class_circle)
    RecyclerView rvClassCircle;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.empty_view_rl)
    View emptyView;

    /**
     * Backing list shared with the adapter by reference; it is changed in place and the adapter is
     * told afterwards, never replaced.
     */
    protected final List<ClassCircleInfo> classCircleInfoList = new ArrayList<>();
    protected ClassMomentNewAdapter adapter;
    protected ClassMomentNewLogic classMomentNewLogic;
    private ClassMomentsLogic classMomentsLogic;
    private CommentInputWindow commentInputWindow;
    /**
     * Next page to request: reset to 1 by refresh and incremented after each successful page, so
     * load-more asks for the page after the last one received.
     */
    private int pageNo = 1;
    private String themeId = "";
    /**
     * Set by the tab listener: "1" only when the recommend tab is chosen with an empty tag,
     * otherwise "0".
     */
    private String queryType = "0";
    /**
     * Index of the post the last like, collect or comment action targeted; the reply handlers and
     * sendCommentOrReply read this same index.
     */
    private int mParentPosition;
    private int mCommentType;// 0 评论, 1 回复
    /**
     * Text of the comment last sent, kept so the local comment can be built once the server
     * returns its ID.
     */
    private String commentContent;
    /**
     * User being replied to; only used while mCommentType is 1.
     */
    private UserInfo commentToUser;
    /**
     * ID of the comment whose deletion is in flight, read when the deleteComment reply arrives.
     */
    private String deletingCommentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_moment_new;
    }

    @Override
    protected void initView() {
        setTitleBar(true, R.string.class_moment_title, false);
        // The role-manage entry appears only for users whose class-circle authority is "1".
        if ("1".equals(MyDroid.getsInstance().getUserInfo().getClassCycleAuthority())) {
            setRightEditText(getString(R.string.title_role_manage));
            setRightListener(v -> startActivity(new Intent(this, PermissionManageActivity.class)));
        }
        classMomentNewLogic = (ClassMomentNewLogic) registLogic(new ClassMomentNewLogic(this, this));
        classMomentsLogic = (ClassMomentsLogic) registLogic(new ClassMomentsLogic(this, this));
        commentInputWindow = new CommentInputWindow(this);
        // The input window's send goes to sendCommentOrReply, which uses the mParentPosition and
        // mCommentType set before the window was shown.
        commentInputWindow.setOnCommentInputListener(this::sendCommentOrReply);
        adapter = new ClassMomentNewAdapter(this, classCircleInfoList);
        adapter.setCircleCallBack(this);
        rvClassCircle.setLayoutManager(new LinearLayoutManager(this));
        rvClassCircle.setAdapter(adapter);
        adapter.setOnItemClickListener(new ClassMomentNewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openDetail(classCircleInfoList.get(position));
            }

            @Override
            public void onAdvertiseClick(View view, int position) {
                startActivity(new Intent(ClassMomentNewActivity.this, AdvertisementDetailActivity.class)
                        .putExtra("Advertisement", classCircleInfoList.get(position).getAdOutData()));
            }

            @Override
            public void onMomentForwardItemClick(View view, int position) {
                openForwarded(classCircleInfoList.get(position).getTranspond());
            }

            @Override
            public void onCommentItemClick(View view, View commentView, int position, int positionSub) {
                CommentInfo comment = classCircleInfoList.get(position).getCommentList().get(positionSub);
                UserInfo me = MyDroid.getsInstance().getUserInfo();
                // A tap on one's own comment offers deletion after a confirmation. A tap on
                // someone else's comment opens a reply to its author, unless the user is muted, in
                // which case muted shows a toast instead.
                if (comment.getCommentFromUser() != null && me.getUserID().equals(comment.getCommentFromUser().getUserID())) {
                    MaterialDialogUtil.getConfirmDialog(ClassMomentNewActivity.this, getString(R.string.msg_delete_comment), v -> {
                        deletingCommentId = comment.getCommentID();
                        classMomentsLogic.deleteComment(me.getUserID(), deletingCommentId);
                    });
                } else if (!muted()) {
                    mParentPosition = position;
                    mCommentType = 1;
                    commentToUser = comment.getCommentFromUser();
                    commentInputWindow.showPopupWindow(getWindow().getDecorView(),
                            getString(R.string.return_message) + commentToUser.getUserName() + ":");
                }
            }
        });
        vClassTab.setOnHomeTabListener((isRecommend, tag) -> {
            // For example, recommend with tag "" gives queryType "1" and themeId "", while a theme
            // tab with tag "t1" gives "0" and "t1". Each change reloads from page 1.
            queryType = isRecommend && TextUtils.isEmpty(tag) ? "1" : "0";
            themeId = tag;
            refresh();
        });
        smartRefreshLayout.setOnRefreshListener(layout -> refresh());
        // Load-more requests the current pageNo without resetting it, so the next page is
        // appended.
        smartRefreshLayout.setOnLoadMoreListener(layout -> requestList());
    }

    @Override
    protected void initData() {
        ClassInfo cls = MyDroid.getsInstance().getCurrentClassInfo();
        UserInfo user = MyDroid.getsInstance().getUserInfo();
        // Loads the theme tabs for the class and school, and the reply fills vClassTab. The feed
        // is requested right after, without waiting for that reply.
        classMomentNewLogic.selectThemeList(cls.getClassID(), "0", "0", user.getSchool().getOrgId(), user.getSchool().getSchoolID(), cls.getGradeId());
        refresh();
    }

    private void refresh() {
        pageNo = 1;
        requestList();
    }

    /** Asks for page pageNo of the feed. */
    protected void requestList() {
        ClassInfo cls = MyDroid.getsInstance().getCurrentClassInfo();
        UserInfo user = MyDroid.getsInstance().getUserInfo();
        // The progress shown here is hidden in onResponse on any reply, not just the list reply.
        showProgress(getString(R.string.loading_text));
        classMomentNewLogic.getClassMomentList(String.valueOf(pageNo), themeId, queryType, cls.getGradeId(), user.getSchool().getSchoolID(),
                user.getSchool().getOrgId(), cls.getClassID(), "", "0", "1");
    }

    protected void openDetail(ClassCircleInfo info) {
        startActivity(new Intent(this, ClassMomentDetailActivity.class).putExtra("ClassCircleInfo", info));
    }

    /** Opens what a forwarded post points at, by its type. */
    private void openForwarded(TranspondInfo transpond) {
        // Nothing opens when the forward is missing or its original was deleted.
        if (transpond == null || transpond.isOriginIsDeleted()) {
            return;
        }
        // Types "0", "1" and "22" open a website article. Type "2" goes through openDetail, so an
        // override of it also applies to forwarded posts. Every type not listed, including unknown
        // ones, opens a growth-record detail.
        switch (transpond.getNewsType()) {
            case "0":
            case "1":
            case "22":
                startActivity(new Intent(this, OfficialWebsiteDetailActivity.class).putExtra("HomeListInfo", transpond.getNews()));
                break;
            case "2":
                openDetail(transpond.getClassCircle());
                break;
            case "9":
                startActivity(new Intent(this, AdvertisementDetailActivity.class).putExtra("Advertisement", transpond.getAdvertising()));
                break;
            case "10":
                startActivity(new Intent(this, ActivityActivityDetail.class).putExtra("targetURL", transpond.getActivity().getDetailUrl()));
                break;
            case "20":
                // The habit is handed over as a Gson JSON string, not as a serialized object.
                startActivity(new Intent(this, HabitPunchDetailActivity.class).putExtra("classCircleInfo", new Gson().toJson(transpond.getHabit())));
                break;
            default:
                startActivity(new Intent(this, GrowthRecordDetailActivity.class).putExtra("GrouthRecordInfo", transpond.getGrouthRecord()));
                break;
        }
    }

    private boolean muted() {
        // Returns true after telling the user they are muted, so callers just skip the comment or
        // reply.
        if (MyDroid.getsInstance().isMuted()) {
            Toast.makeText(this, getString(R.string.isMuted), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // The progress is hidden on every reply, including ones this switch ignores.
        hideProgress();
        // Computed once for all cases. The && skips checkResponse for the theme reply, which
        // MethodUtil checks instead, so that reply is checked only once.
        boolean ok = msg.what != R.id.class_moment_theme && checkResponse(msg);
        switch (msg.what) {
            case R.id.class_moment_theme:
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    ClassMomentTheme theme = (ClassMomentTheme) ((InfoResult) msg.obj).getData();
                    vClassTab.isShowRecommend("1".equals(theme.getRecommendStatus()));
                    if (theme.getThemeList() != null) {
                        vClassTab.setHomeTabLayout(theme.getThemeList());
                    }
                }
                break;
            case R.id.classCircleNews:
                // Both spinners are stopped whether or not the request succeeded.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (ok) {
                    List<ClassCircleInfo> page = (List<ClassCircleInfo>) ((InfoResult) msg.obj).getData();
                    // Page 1 replaces the list and later pages append. For example, after a
                    // refresh, pageNo 1 clears the list and adds 10 posts, then pageNo becomes 2.
                    if (pageNo == 1) {
                        classCircleInfoList.clear();
                    }
                    classCircleInfoList.addAll(page);
                    pageNo++;
                    // An empty page marks the end, so load-more stops. The empty view shows only
                    // when the whole list is empty, for example when page 1 returns nothing.
                    smartRefreshLayout.setNoMoreData(page.isEmpty());
                    emptyView.setVisibility(classCircleInfoList.isEmpty() ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.praiseToServer:
            case R.id.cancelPraiseToServer:
                if (ok) {
                    ClassCircleInfo info = classCircleInfoList.get(mParentPosition);
                    boolean liked = msg.what == R.id.praiseToServer;
                    info.setFavourStatus(liked ? "1" : "0");
                    // A missing liker list is replaced by a new one, which is set back on the post
                    // below.
                    List<UserInfo> likers = info.getFavourUserList() == null ? new ArrayList<>() : info.getFavourUserList();
                    String me = MyDroid.getsInstance().getUserInfo().getUserID();
                    // The user is removed first and added back only on a like, so the list never
                    // holds them twice. On cancel, likers [A, me] become [A] with count "1"; on a
                    // like they become [A, me] with count "2".
                    likers.removeIf(u -> me.equals(u.getUserID()));
                    if (liked) {
                        likers.add(MyDroid.getsInstance().getUserInfo());
                    }
                    info.setFavourUserList(likers);
                    info.setFavourNum(String.valueOf(likers.size()));
                }
                break;
            case R.id.addCollection:
            case R.id.cancelCollection:
                if (ok) {
                    classCircleInfoList.get(mParentPosition).setCollectionStatus(msg.what == R.id.addCollection ? "1" : "0");
                }
                break;
            case R.id.addComment:
                // The new ID is read from the reply's JSON; without a successful reply or an ID,
                // nothing is added locally.
                String commentID = ok ? APKUtil.getValueByJsonObject(((InfoResult) msg.obj).getData(), "commentID") : null;
                if (!TextUtils.isEmpty(commentID)) {
                    CommentInfo comment = new CommentInfo();
                    comment.setCommentID(commentID);
                    comment.setCommentContent(commentContent);
                    comment.setCommentFromUser(MyDroid.getsInstance().getUserInfo());
                    // Only a reply names its target user; a plain comment has none.
                    comment.setCommentToUser(mCommentType == 1 ? commentToUser : null);
                    ClassCircleInfo info = classCircleInfoList.get(mParentPosition);
                    if (info.getCommentList() == null) {
                        info.setCommentList(new ArrayList<>());
                    }
                    info.getCommentList().add(comment);
                }
                break;
            case R.id.deleteComment:
                if (ok) {
                    // Rather than editing the list here, the deletion is posted as an event, and
                    // onEventMainThread removes the comment by ID from every post in the list.
                    ClassCommentEven even = new ClassCommentEven(ClassCommentEven.MSG_DELETE_COMMENT);
                    even.setCommentId(deletingCommentId);
                    EventBus.getDefault().post(even);
                }
                break;
        }
        // Runs after every reply so that any change above is shown.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassCommentEven even) {
        if (even.getMsgWhat() == ClassCommentEven.MSG_DELETE_COMMENT) {
            for (ClassCircleInfo info : classCircleInfoList) {
                if (info.getCommentList() != null) {
                    // Removes every comment with the deleted ID from each post's list; posts
                    // without a list are skipped.
                    info.getCommentList().removeIf(c -> c.getCommentID().equals(even.getCommentId()));
                }
            }
            adapter.notifyDataSetChanged();
        } else if (even.getMsgWhat() == ClassCommentEven.MSG_REFRESH) {
            // MSG_REFRESH reloads the feed from page 1.
            refresh();
        }
    }

    @Override
    public void collect(int position) {
        mParentPosition = position;
        ClassCircleInfo info = classCircleInfoList.get(position);
        UserInfo me = MyDroid.getsInstance().getUserInfo();
        // Status "1" means the post is already collected, so the same button toggles. The local
        // status changes only when the reply arrives.
        if ("1".equals(info.getCollectionStatus())) {
            classMomentsLogic.cancelCollection(me.getUserID(), info.getClassCircleID(), me.getuRole(), info.getNewsType());
        } else {
            classMomentsLogic.addCollection(me.getUserID(), info.getClassCircleID(), me.getuRole(), info.getNewsType());
        }
    }

    @Override
    public void praise(int position) {
        mParentPosition = position;
        ClassCircleInfo info = classCircleInfoList.get(position);
        UserInfo me = MyDroid.getsInstance().getUserInfo();
        // Likes toggle the same way, by favourStatus "1". The post's status and liker list change
        // only in the reply handler.
        if ("1".equals(info.getFavourStatus())) {
            classMomentsLogic.cancelPraiseToServer(me.getUserID(), info.getClassCircleID(), me.getuRole(), info.getNewsType());
        } else {
            classMomentsLogic.praiseToServer(me.getUserID(), info.getClassCircleID(), me.getuRole(), info.getNewsType());
        }
    }

    @Override
    public void comment(int position) {
        if (!muted()) {
            mParentPosition = position;
            // Type 0 marks a plain comment, so sendCommentOrReply sends a blank target user ID and
            // role.
            mCommentType = 0;
            commentInputWindow.showPopupWindow(getWindow().getDecorView());
        }
    }

    @Override
    public void transparent(int position) {
        // The share dialog gets the muted flag and type "2", spans the full screen width and sits
        // at the bottom.
        ShareDialog shareDialog = new ShareDialog(this, MyDroid.getsInstance().isMuted());
        shareDialog.setType("2");
        shareDialog.setClassCircleInfo(classCircleInfoList.get(position));
        shareDialog.getWindow().getAttributes().width = MethodUtil.getScreenWidth(this);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.show();
    }

    public void sendCommentOrReply(String content) {
        // Empty text only brings a toast; nothing is sent and the stored state is kept.
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.please_input));
            return;
        }
        commentContent = content;
        ClassCircleInfo info = classCircleInfoList.get(mParentPosition);
        UserInfo me = MyDroid.getsInstance().getUserInfo();
        // A reply needs both type 1 and a target user; otherwise the comment goes to the post with
        // a blank target ID and role.
        boolean reply = mCommentType == 1 && commentToUser != null;
        classMomentsLogic.addComment(me.getUserID(), me.getuRole(), info.getNewsType(), info.getClassCircleID(), content,
                reply ? commentToUser.getUserID() : "", reply ? commentToUser.getuRole() : "");
    }
}
