/*
 * Home screen for the teacher app, laid out according to the signed-in user's roles. Operate users
 * see a week calendar with a to-do task list. Teachers see a class picker, two ad banners, theme
 * tabs, an article feed and a class circle feed. refreshPageData starts server requests through
 * HomeLogic, ClassMomentNewLogic and WorkCalendarLogic, and every response comes back as an
 * EventBus Message to onDataEven(Message), which routes on msg.what to the handler that fills an
 * adapter. Loading flags, page numbers and the pair mParentPosition/mArticleTapped are shared
 * between tap callbacks and response handlers, so a praise or collect response updates whichever
 * item was tapped last. Other EventBus events only set needRefresh, which onResume turns into one
 * full reload.
 */
package com.rd.buildeducationteacher.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.util.APKUtil;
import com.android.baseline.util.GlideUtil;
import com.android.baseline.view.SelectSimpleDailog.SelectSimpleDialog;
import com.android.baseline.widget.DrawableTextView;
import com.android.baseline.widget.calendar.bean.WeekEntity;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.android.baseline.widget.calendarwork.CustomWorkCalendar;
import com.android.baseline.widget.classmenu.ClassTabView;
import com.android.baseline.widget.classmenu.model.ThemeDetail;
import com.android.baseline.widget.comment.CommentInputWindow;
import com.android.baseline.widget.scrollview.FootLoadMoreView;
import com.android.baseline.widget.scrollview.HeadRefreshView;
import com.android.baseline.widget.scrollview.RefreshScrollView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.ClassCircleEven;
import com.rd.buildeducationteacher.api.even.ClassCommentEven;
import com.rd.buildeducationteacher.api.even.ClassMomentEvent;
import com.rd.buildeducationteacher.api.even.GrowthRecordEven;
import com.rd.buildeducationteacher.api.even.HabitPunchEven;
import com.rd.buildeducationteacher.api.even.HomeMenuEven;
import com.rd.buildeducationteacher.api.even.ObservationRecordEven;
import com.rd.buildeducationteacher.api.even.OfficialWebsiteEven;
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.api.even.UserInfoChangEven;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.listener.OnArticletemClickListener;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.listener.callBack.CircleCallBack;
import com.rd.buildeducationteacher.listener.callBack.OfficialWebsiteCallBack;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentNewLogic;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentsLogic;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.logic.operateworkcalendar.WorkCalendarLogic;
import com.rd.buildeducationteacher.model.CalendarRemindersInfo;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.CommentInfo;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.model.TranspondInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.model.classmoment.ClassMomentTheme;
import com.rd.buildeducationteacher.model.home.Advertisement;
import com.rd.buildeducationteacher.model.home.HomeMenuInfo;
import com.rd.buildeducationteacher.module_habit.activity.HabitActivity;
import com.rd.buildeducationteacher.module_habit.activity.HabitPunchDetailActivity;
import com.rd.buildeducationteacher.ui.activity.ActivityActivity;
import com.rd.buildeducationteacher.ui.activity.ActivityActivityDetail;
import com.rd.buildeducationteacher.ui.main.activity.ClassAttendanceActivity;
import com.rd.buildeducationteacher.ui.classmomentnew.ClassMomentDetailActivity;
import com.rd.buildeducationteacher.ui.classmomentnew.ClassMomentNewActivity;
import com.rd.buildeducationteacher.ui.classmomentnew.adapter.ClassMomentNewAdapter;
import com.rd.buildeducationteacher.ui.classmoments.activity.PublishMomentActivity;
import com.rd.buildeducationteacher.ui.main.activity.FoodBookActivity;
import com.rd.buildeducationteacher.ui.growthrecord.dialog.ShareDialog;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthIBAddActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordChildActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordDetailActivity;
import com.rd.buildeducationteacher.ui.main.activity.AdvertisementDetailActivity;
import com.rd.buildeducationteacher.ui.main.activity.MoreApplicationActivity;
import com.rd.buildeducationteacher.ui.main.adapter.HomeMenuAdapter;
import com.rd.buildeducationteacher.ui.main.adapter.HomeWorkTodoAdapter;
import com.rd.buildeducationteacher.ui.messagenew.MasterMailboxActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageEditActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageManagerApproveActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageMyActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageQuestionActivity;
import com.rd.buildeducationteacher.ui.operatedata.activity.DataActivity;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity.InfectiousDiseaseActivity;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity.ReportInfectiousDiseaseActivity;
import com.rd.buildeducationteacher.ui.operateinsurance.activity.AddSchoolDutyInsuranceActivity;
import com.rd.buildeducationteacher.ui.operateinsurance.activity.SchoolDutyInsuranceActivity;
import com.rd.buildeducationteacher.ui.operatetallask.OperateTaskListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.SuperviseTaskListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.TargetTaskAllListActivity;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetask.OperateTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetasksupervise.SuperviseTaskDetailActivity;
import com.rd.buildeducationteacher.ui.operateworkcalendar.MyWorkCalendarActivity;
import com.rd.buildeducationteacher.ui.payment.activity.PaymentActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;
import com.rd.buildeducationteacher.ui.view.PopupWindowCtrlView;
import com.rd.buildeducationteacher.ui.website.CampusDynamicsActivity;
import com.rd.buildeducationteacher.ui.website.OfficialWebsiteActivity;
import com.rd.buildeducationteacher.ui.website.OfficialWebsiteDetailActivity;
import com.rd.buildeducationteacher.ui.website.adapter.OfficialWebsiteAdapter;
import com.rd.buildeducationteacher.util.ItemDecorationUtil;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.Storage;
import com.rd.buildeducationteacher.util.StringUtils;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MyBaseFragment implements View.OnClickListener, CircleCallBack {
    private View toolbar;
    private LinearLayout llClass;
    private TextView tvClassName;
    private ImageView ivAddMenu;
    private Banner homeBanner;
    private RecyclerView rvHomeMenu;
    private Banner bannerAdMiddle;
    private ClassTabView vClassTab;
    private RecyclerView rvClassCircle;
    private RecyclerView rvHomeArticle;
    private HomeLogic homeLogic;
    /**
     * Image URLs for the top banner, rebuilt by setBannerData in step with listTimes so that index
     * i of both lists describes the same slide.
     */
    private LinkedList<String> homeBannerList = new LinkedList<>();
    /**
     * Per-slide delay values for the top banner, parallel to homeBannerList; 3 is used when an ad
     * gives no positive carousel time.
     */
    private LinkedList<Integer> listTimes = new LinkedList<>();
    /**
     * Ads from the last non-empty top-banner response, kept so the banner click handler can map a
     * tapped slide back to an Advertisement.
     */
    private List<Advertisement> mAdvertisementDataSource = new ArrayList<>();
    private HomeMenuAdapter homeMenuAdapter;
    private OfficialWebsiteAdapter officialWebsiteAdapter;
    /**
     * Article feed accumulated across pages; it is handed to the article adapter as its data
     * source, so adapter positions index this list directly.
     */
    private List<HomeListInfo> homeInfoList = new ArrayList<>();
    /**
     * Replaced wholesale by each middle-ad response; the middle banner's click handler indexes it
     * by slide position, so slides and entries must stay in the same order.
     */
    List<Advertisement> mMiddleAdvertisementList = new ArrayList<>();
    /**
     * Page of the class circle feed to request next; 1 means the response replaces the list
     * instead of appending to it.
     */
    private int pageNo = 1;
    /**
     * Page of the article feed to request next, with the same replace-on-1 rule as pageNo.
     */
    private int pageArticleNo = 1;
    /**
     * Theme filter sent with the class circle request; the theme tab sets it to the tab's tag, or
     * to empty for the recommend tab.
     */
    private String themeId = "";
    /**
     * Query type sent with the class circle request: "1" when the recommend tab with an empty tag
     * is selected, "0" for any other tab.
     */
    private String queryType = "0";
    private String parentStatus = "1";
    /**
     * Index of the item the user acted on last, in classCircleInfoList or in the article adapter
     * depending on mArticleTapped; praise, collect and comment responses read it to find the item
     * to update.
     */
    private int mParentPosition = 0;
    /**
     * Whether the item acted on last is an article; otherwise it is a class circle post.
     */
    private boolean mArticleTapped = false;
    private ClassMomentsLogic classMomentsLogic;
    /**
     * 0 when the pending comment is on a post itself, 1 when it replies to an existing comment
     * (then commentToUser names the person replied to).
     */
    private int mCommentType = 0;
    private int mCommentPosition = 0;
    /**
     * Class circle feed accumulated across pages and passed to classMomentNewAdapter; the circle
     * callbacks and response handlers index it with mParentPosition.
     */
    private List<ClassCircleInfo> classCircleInfoList = new ArrayList<>();
    private ClassMomentNewAdapter classMomentNewAdapter;
    private RefreshScrollView refreshScrollView;
    private HeadRefreshView headRefreshView;
    private FootLoadMoreView footLoadMoreView;
    private ClassInfo mCurrentClassInfo;
    private CommentInputWindow commentInputWindow;
    /**
     * Sender, reply target and text of the comment in flight; sendCommentOrReply fills them and
     * addNewComment builds the local CommentInfo from them once the server returns an id.
     */
    private UserInfo commentFromUser;
    private UserInfo commentToUser;
    private String commentContent;
    /**
     * The isLoading flags are true while the matching request is in flight; hideRefreshProgress
     * waits until the relevant ones are all false, and the two feed flags also stop a second
     * request for the same feed.
     */
    private boolean isLoadingClassCircle = false;
    private boolean isLoadingHomeArticle = false;
    /**
     * True for a full refresh and false for load-more; it decides whether hideRefreshProgress
     * waits on all five loading flags or only on the two feed flags.
     */
    private boolean isRefresh = false;
    private boolean isLoadingHomeAdTop = false;
    private boolean isLoadingHomeAdMiddle = false;
    private boolean isLoadingHomeThemeData = false;
    /**
     * Set by EventBus handlers while another screen is in front; onResume clears it and reloads
     * the whole page once.
     */
    private boolean needRefresh = false;
    private ClassMomentNewLogic classMomentNewLogic;

    private SelectSimpleDialog selectSimpleDialog;
    private View emptyView;

    private LinearLayout llOperateView;
    private CustomWorkCalendar customWorkCalendar;
    private RecyclerView rcvAllTask;
    private TextView tvMoreTask;
    private DrawableTextView dtvTaskExpand;
    private RelativeLayout rlMoreTask;

    private WorkCalendarLogic workCalendarLogic;
    /**
     * Tasks shown for the selected calendar day; the same list object is given to
     * rcvWorkTodoAdapter, and each calendar response clears and refills it.
     */
    private List<CalendarRemindersInfo.RemindersEvent> allTaskList = new ArrayList<>();
    private HomeWorkTodoAdapter rcvWorkTodoAdapter;
    private boolean workTodoListExpend = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The logic objects must exist before initView and initData run, because initData starts
        // requests through them and the response handlers use the adapters that initView creates.
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, getActivity()));
        classMomentsLogic = new ClassMomentsLogic(this, getActivity());
        classMomentNewLogic = (ClassMomentNewLogic) registLogic(new ClassMomentNewLogic(this, getActivity()));
        workCalendarLogic = (WorkCalendarLogic) registLogic(new WorkCalendarLogic(this, getActivity()));

        // Comment input popup shared by post comments and replies; its send button goes to
        // sendCommentOrReply.
        commentInputWindow = new CommentInputWindow(getActivity());

        // Bottom dialog listing the user's classes; initTitleText fills it and the selected index
        // is mapped back through getClassList in setListener.
        selectSimpleDialog = new SelectSimpleDialog(getActivity(), R.style.MyDialogStyleBottom);//选择班级

        selectSimpleDialog.setTitle("选择班级");

        needRefresh = false;
        // Registration is guarded because EventBus throws when an already registered subscriber
        // registers again; it happens before initData so the Message responses of the first
        // requests are received.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        initData();
    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.ll_toolbar);
        // Lets the immersion bar account for the toolbar so the header sits below the status bar.
        mImmersionBar.titleBar(toolbar).init();
        llClass = view.findViewById(R.id.ll_class);
        tvClassName = view.findViewById(R.id.tv_head_name);
        ivAddMenu = view.findViewById(R.id.iv_add);
        homeBanner = view.findViewById(R.id.homeBanner);
        rvHomeMenu = view.findViewById(R.id.rv_home_menu);
        bannerAdMiddle = view.findViewById(R.id.banner_advertise_middle);
        vClassTab = view.findViewById(R.id.v_class_tab);
        rvClassCircle = view.findViewById(R.id.rv_class_circle);
        rvHomeArticle = view.findViewById(R.id.rv_home_article);
        emptyView = view.findViewById(R.id.empty_view_ll);
        refreshScrollView = view.findViewById(R.id.refreshScrollView);
        headRefreshView = view.findViewById(R.id.headRefreshView);
        footLoadMoreView = view.findViewById(R.id.footLoadMoreView);
        llOperateView = view.findViewById(R.id.ll_operate_view);
        customWorkCalendar = view.findViewById(R.id.customWorkCalendar);
        rcvAllTask = view.findViewById(R.id.rcv_all_task);
        tvMoreTask = view.findViewById(R.id.tv_more_task);
        dtvTaskExpand = view.findViewById(R.id.dtv_task_expand);
        rlMoreTask = view.findViewById(R.id.rl_more_task);


        // The popup view is inflated here, before any click can reach showAddDialog, which uses
        // mTopPopupView directly; the adapters are created before initViewByRole because that may
        // already start the calendar request whose response fills rcvWorkTodoAdapter.
        initTopPopupView();
        initBannerView();
        initRefreshView();
        setHomeMenuAdapter();
        setClassMomentNewAdapter();
        setOfficialWebsiteAdapter();
        setOperateAdapter();

        initViewByRole();
        setListener(view);
    }


    /**
     * Multi-permission users are settled by the first two branches. Otherwise the single-role
     * checks run in order and each overwrites the visibility set by the previous one, so a user
     * who is both teacher and manager ends with the circle hidden. Only operate users start a
     * calendar request here.
     */
    private void initViewByRole() {
        if (MyDroid.getsInstance().haveMultiPermissionOperate()) {
            llOperateView.setVisibility(View.VISIBLE);
            setTeacherCircleVisible(false);
            initOperateTaskData();
        } else if (MyDroid.getsInstance().haveMultiPermissionNoOperate()) {
            llOperateView.setVisibility(View.GONE);
            setTeacherCircleVisible(true);
        } else {
            if (MyDroid.getsInstance().isTeacher()) {
                llOperateView.setVisibility(View.GONE);
                setTeacherCircleVisible(true);
            }

            if (MyDroid.getsInstance().isOperate()) {
                llOperateView.setVisibility(View.VISIBLE);
                setTeacherCircleVisible(false);
                initOperateTaskData();
            }

            if (MyDroid.getsInstance().isManager()) {
                llOperateView.setVisibility(View.GONE);
                setTeacherCircleVisible(false);
            }
        }
    }

    /**
     * Puts the calendar in week mode on today, then asks for reminders covering the whole month of
     * the selected day. The selected day is formatted as yyyy-MM-dd, reduced to yyyy-MM, and
     * DateUtils turns that month into its first and last day, which are sent together with the
     * "week" mode.
     */
    private void initOperateTaskData() {
        Date date = Calendar.getInstance().getTime();
        customWorkCalendar.setWeekModeHome(date);
        String selectDate = DateUtils.dateToString(customWorkCalendar.getSelectDay(), "yyyy-MM-dd");
        String month = DateUtils.formatDate(selectDate, "yyyy-MM-dd", "yyyy-MM");

        String startTime = DateUtils.getFirstDayOfMonth(month);
        String endTime = DateUtils.getEndDayOfMonth(month);
        workCalendarLogic.getNewCalendarReminders("week", startTime, endTime);
    }

    /**
     * The theme tabs, both feeds and the class picker are always shown or hidden together.
     */
    private void setTeacherCircleVisible(boolean isVisible) {
        vClassTab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rvClassCircle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rvHomeArticle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        llClass.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        refreshPageData();
    }

    /**
     * Requires mCurrentClassInfo to be set beforehand. With more than one class the name becomes a
     * dropdown with an arrow; with one class it is plain text. The dialog list is built in
     * class-list order, so the index the dialog returns is also an index into getClassList().
     */
    private void initTitleText() {
        tvClassName.setText(mCurrentClassInfo.getClassName());
        if (MyDroid.getsInstance().getUserInfo().getClassList().size() > 1) {
            tvClassName.setClickable(true);
            tvClassName.setOnClickListener(this);
            tvClassName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.iv_home_down, 0);
            tvClassName.setCompoundDrawablePadding(10);
        } else {
            tvClassName.setClickable(false);
            tvClassName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        List<String> classNameList = new ArrayList<>();
        for (int i = 0; i < MyDroid.getsInstance().getUserInfo().getClassList().size(); i++) {
            classNameList.add(MyDroid.getsInstance().getUserInfo().getClassList().get(i).getClassName());
        }
        selectSimpleDialog.setData(classNameList);
    }

    /**
     * Pull-to-refresh resets both page counters and reloads everything. Load-more only works for
     * teachers and is ignored while either feed request is still running; each counter is raised
     * before its request because the request methods read the field. For example, after page 1 a
     * load-more asks for article page 2 and circle page 2.
     */
    private void initRefreshView() {
        refreshScrollView.setRefreshView(headRefreshView);
        refreshScrollView.setLoadMoreView(footLoadMoreView);
        refreshScrollView.setContentView(rvClassCircle);
        refreshScrollView.setOnRefreshListener(new RefreshScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                pageArticleNo = 1;
                refreshPageData();
            }

            @Override
            public void onLoadMore() {
                if (MyDroid.getsInstance().isTeacher()) {
                    isRefresh = false;
                    if (isLoadingHomeArticle || isLoadingClassCircle) {
                        return;
                    }
                    showProgress(getString(R.string.loading_text));
                    pageArticleNo++;
                    getHomeInfoList();
                    pageNo++;
                    getHomeClassMomentList();
                }
            }
        });
    }

    /**
     * Setting isRefresh first makes hideRefreshProgress wait for every loading flag. The
     * multi-permission operate branch gives a teacher the class picker and title but starts no
     * feed request. Teacher branches fetch ads, themes and both feeds in parallel; operate
     * branches fetch the calendar. The menus are requested in every case.
     */
    private void refreshPageData() {
        isRefresh = true;
        showFragmentProgress(getString(R.string.loading_text));
        if (MyDroid.getsInstance().haveMultiPermissionOperate()) {
            llOperateView.setVisibility(View.VISIBLE);
            setTeacherCircleVisible(false);
            if (MyDroid.getsInstance().isTeacher()) {
                llClass.setVisibility(View.VISIBLE);
                mCurrentClassInfo = MyDroid.getsInstance().getCurrentClassInfo();
                initTitleText();
            }

            initOperateTaskData();
        } else if (MyDroid.getsInstance().haveMultiPermissionNoOperate()) {
            llOperateView.setVisibility(View.GONE);
            setTeacherCircleVisible(true);
            mCurrentClassInfo = MyDroid.getsInstance().getCurrentClassInfo();
            initTitleText();
            getHomeAdTop();
            getHomeAdMiddle();
            getHomeThemeData();
            getHomeInfoList();
            getHomeClassMomentList();
        } else {
            if (MyDroid.getsInstance().isTeacher()) {
                llOperateView.setVisibility(View.GONE);
                setTeacherCircleVisible(true);
                mCurrentClassInfo = MyDroid.getsInstance().getCurrentClassInfo();
                initTitleText();
                getHomeAdTop();
                getHomeAdMiddle();
                getHomeThemeData();
                getHomeInfoList();
                getHomeClassMomentList();
            }

            if (MyDroid.getsInstance().isOperate()) {
                llOperateView.setVisibility(View.VISIBLE);
                setTeacherCircleVisible(false);
                initOperateTaskData();
            }

            if (MyDroid.getsInstance().isManager()) {
                llOperateView.setVisibility(View.GONE);
                setTeacherCircleVisible(false);
            }
        }


        // Menu requests set no loading flag, so hideRefreshProgress never waits for them; for
        // users with neither feed nor calendar the selectAppMenus response takes the progress down
        // instead.
        getHomeMenuData();
    }

    private void setListener(View view) {
        tvClassName.setOnClickListener(this);
        ivAddMenu.setOnClickListener(this);
        // The dialog index selects the class, which becomes the app-wide current class. Other
        // screens are told through UserInfoChangEven, and autoRefresh triggers onRefresh, which
        // resets both pages and reloads everything for the new class.
        selectSimpleDialog.setPopupSeletSimpleDialogListener(new SelectSimpleDialog.PopupSelectSimpleDialogListener() {
            @Override
            public void saveResultListener(int id) {
                mCurrentClassInfo = MyDroid.getsInstance().getUserInfo().getClassList().get(id);
                MyDroid.getsInstance().setCurrentClassInfo(mCurrentClassInfo);
                tvClassName.setText(mCurrentClassInfo.getClassName());
                EventBus.getDefault().post(new UserInfoChangEven(1002));
                refreshScrollView.autoRefresh();
            }
        });

        commentInputWindow.setOnCommentInputListener(new CommentInputWindow.OnCommentInputListener() {
            @Override
            public void onSendBtnClicked(String text) {
                sendCommentOrReply(text);
            }
        });

        // A recommend tab arrives with an empty tag; any other tab passes its theme id. Both cases
        // refresh from page 1 through autoRefresh.
        vClassTab.setOnHomeTabListener(new ClassTabView.OnHomeTabListener() {
            @Override
            public void onTabSelected(boolean isRecommend, String tag) {
                if (TextUtils.isEmpty(tag) && isRecommend) {
                    queryType = "1";
                    themeId = "";
                    refreshScrollView.autoRefresh();
                } else {
                    queryType = "0";
                    themeId = tag;
                    refreshScrollView.autoRefresh();
                }
            }
        });

        tvMoreTask.setOnClickListener(this);
        rlMoreTask.setOnClickListener(this);
        // Picking a day asks for the whole month around that day again; the response then marks
        // the week cells and filters the to-do list down to the newly selected day.
        customWorkCalendar.setOnWeekClickListener(new CustomWorkCalendar.OnWeekClickListener() {
            @Override
            public void onDateChooseClick(String date) {

            }

            @Override
            public void onSelectDateClick(String date) {
                String month = DateUtils.dateToString(customWorkCalendar.getSelectDay(), "yyyy-MM");
                String startTime = DateUtils.getFirstDayOfMonth(month);
                String endTime = DateUtils.getEndDayOfMonth(month);
                workCalendarLogic.getNewCalendarReminders("week", startTime, endTime);
            }

        });
    }

    /**
     * Reload is deferred to onResume so events received while another screen is open cause a
     * single refresh on return. The flag is cleared before reloading so a refresh that itself
     * posts events does not loop.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            pageNo = 1;
            pageArticleNo = 1;
            refreshPageData();
        }
    }

    /**
     * Clicks from the class name, the more-task link, the add icon and the expand row all arrive
     * here, since setListener registers this fragment for them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_name:
                selectSimpleDialog.show();
                break;
            case R.id.tv_more_task:
                startActivity(new Intent(getActivity(), MyWorkCalendarActivity.class));
                break;
            case R.id.iv_add:
                showAddDialog();
                break;
            case R.id.rl_more_task:
                // The new state is the opposite of the adapter's current expand state, so each tap
                // toggles between the collapsed and full task list.
                setWorkTodoListBottomViewIsExpend(!rcvWorkTodoAdapter.isWorkTodoListExpend());
                break;
        }
    }

    /**
     * Without a school no request is sent and isLoadingHomeAdTop stays false, so
     * hideRefreshProgress does not wait for a response that never comes. "8" is the same position
     * code the top banner sends with addClickAd.
     */
    private void getHomeAdTop() {
        if (MyDroid.getsInstance().getUserInfo().getSchool() == null) {
            return;
        }
        isLoadingHomeAdTop = true;
        homeLogic.selectHomeAdTop("8", MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID());
    }

    /**
     * Same school check and flag handling as getHomeAdTop; "9" matches the code the middle banner
     * sends with addClickAd.
     */
    private void getHomeAdMiddle() {
        if (MyDroid.getsInstance().getUserInfo().getSchool() == null) {
            return;
        }
        isLoadingHomeAdMiddle = true;
        homeLogic.selectAdList("9", MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID());
    }

    /**
     * Reports an ad click with its position and app type codes; callers open the ad detail screen
     * right after.
     */
    private void addClickAd(String adInfoId, String adPosition, String appType) {
        homeLogic.addClickAd(adInfoId, adPosition, appType);
    }

    /**
     * Two requests: selectAppMenus fills the grid menu, and selectAppHomeRightMenus decides which
     * rows the add popup shows.
     */
    private void getHomeMenuData() {
        homeLogic.selectAppMenus(MyDroid.getsInstance().getUserInfo().getUserID(), "2", "5", MyDroid.getsInstance().getUserInfo().getuRoleID());
        homeLogic.selectAppHomeRightMenus(MyDroid.getsInstance().getUserInfo().getUserID(), "2", "5", MyDroid.getsInstance().getUserInfo().getuRoleID());
    }

    /**
     * Needs mCurrentClassInfo, which refreshPageData sets before calling this; the response is
     * handled by getClassMomentTheme.
     */
    private void getHomeThemeData() {
        if (MyDroid.getsInstance().getUserInfo().getSchool() == null) {
            return;
        }
        isLoadingHomeThemeData = true;
        classMomentNewLogic.selectThemeList(mCurrentClassInfo.getClassID(), "0", "0", MyDroid.getsInstance().getUserInfo().getSchool().getOrgId(), MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID(), mCurrentClassInfo.getGradeId());
    }

    /**
     * A request already in flight makes this a no-op, so a load-more during a refresh cannot
     * double-load a page. It asks for pageArticleNo with 10 items per page for the app-wide
     * current class.
     */
    private void getHomeInfoList() {
        if (isLoadingHomeArticle) {
            return;
        }
        isLoadingHomeArticle = true;
        homeLogic.getHomeInforList(MyDroid.getsInstance().getCurrentClassInfo().getClassID(), String.valueOf(pageArticleNo), String.valueOf(10), true);
    }

    /**
     * Skips when a circle request is in flight or when the user has no school. The request carries
     * the current theme filter, query type, class, grade, school, organisation and current child.
     */
    private void getHomeClassMomentList() {
        if (isLoadingClassCircle) {
            return;
        }
        if (MyDroid.getsInstance().getUserInfo().getSchool() == null) {
            return;
        }
        isLoadingClassCircle = true;
        classMomentNewLogic.getClassMomentList(String.valueOf(pageNo), themeId, queryType, mCurrentClassInfo.getGradeId(),
                MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID(), MyDroid.getsInstance().getUserInfo().getSchool().getOrgId(),
                mCurrentClassInfo.getClassID(), MyDroid.getsInstance().getCurrentChildInfo().getChildID(),
                "0", "1");


    }

    /**
     * Every logic response arrives here on the main thread as a Message whose what names the
     * request. Nothing is handled once the host activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.classCircleNews: {  //班级圈消息
                // Both completion calls are made because this response may answer either a
                // pull-to-refresh or a load-more. The loading flag is cleared before
                // hideRefreshProgress, which would otherwise keep waiting on it.
                refreshScrollView.refreshComplete();
                refreshScrollView.loadMoreComplete();
                isLoadingClassCircle = false;
                getClassMomentList(msg);
                hideRefreshProgress();
                break;
            }
            // Theme tabs arrive independently of the feeds; clearing the flag lets a full refresh
            // finish its progress once all parallel requests are done.
            case R.id.class_moment_theme: {  //圈子主题标签
                getClassMomentTheme(msg);
                isLoadingHomeThemeData = false;
                hideRefreshProgress();
                break;
            }
            // Top and middle banners each clear their own flag after filling, for the same reason.
            case R.id.selectAdListTop: {
                setBannerData(msg);
                isLoadingHomeAdTop = false;
                hideRefreshProgress();
                break;
            }
            case R.id.selectAdList: {
                setAdvertisementData(msg);
                isLoadingHomeAdMiddle = false;
                hideRefreshProgress();
                break;
            }
            case R.id.selectAppMenus: {
                // refreshPageData starts no feed or calendar request for a user who is neither
                // teacher nor operate, so this menu response is the last thing to arrive and has
                // to take the progress down itself.
                if (!MyDroid.getsInstance().isTeacher() && !MyDroid.getsInstance().isOperate()) {
                    hideFragmentProgress();
                    hideProgress();
                    hideRefreshProgress();
                }
                setHomeMenuData(msg);
                break;
            }
            // Saves the right-menu module ids as a comma-joined string under the user id plus
            // "PERMISSION_OPERATE", then rebuilds the add popup. For module ids 7 and 8 the stored
            // value is "7,8," with a trailing comma; null entries are skipped.
            case R.id.selectAppHomeRightMenus: {
                if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
                    InfoResult infoResult = (InfoResult) msg.obj;
                    rightMenuInfoList = (List<HomeMenuInfo>) infoResult.getData();
                    StringBuffer appModuleIDList = new StringBuffer();
                    if (rightMenuInfoList != null) {
                        for (int i = 0; i < rightMenuInfoList.size(); i++) {
                            HomeMenuInfo homeMenuInfo = rightMenuInfoList.get(i);
                            if (homeMenuInfo != null) {
                                appModuleIDList.append(homeMenuInfo.getAppModuleSettingId()).append(",");
                            }
                        }
                    }
                    Storage.saveString(MyDroid.getsInstance().getUserInfo().getUserID() + "PERMISSION_OPERATE", appModuleIDList.toString());
                    initTopPopupView();
                }
                break;
            }
            // The article response follows the same completion and flag sequence as the circle
            // response.
            case R.id.getHomeInforList: {
                refreshScrollView.refreshComplete();
                refreshScrollView.loadMoreComplete();
                isLoadingHomeArticle = false;
                getHomeArticleList(msg);
                hideRefreshProgress();
                break;
            }
            // Older list-shaped reminder response: the data is already the flat event list.
            case R.id.getCalendarReminders:
                hideFragmentProgress();
                hideProgress();
                refreshScrollView.refreshComplete();
                refreshScrollView.loadMoreComplete();

                if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
                    InfoResult<List<CalendarRemindersInfo.RemindersEvent>> info = (InfoResult<List<CalendarRemindersInfo.RemindersEvent>>) msg.obj;
                    dealCalendarDataAndUpdateUi(info);
                }
                break;
            // Newer response shape: data is an object holding separate to-do and overdue lists,
            // which dealCalendarDataAndUpdateUiNew merges.
            case R.id.getNewCalendarReminders:
                hideFragmentProgress();
                hideProgress();
                refreshScrollView.refreshComplete();
                refreshScrollView.loadMoreComplete();

                if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
                    InfoResult<CalendarRemindersInfo> newInfo = (InfoResult<CalendarRemindersInfo>) msg.obj;
                    CalendarRemindersInfo info = newInfo.getData();//注意 这里获取的是data对象
                    dealCalendarDataAndUpdateUiNew(info);
                }
                break;
            // On success, updates the item selected by mArticleTapped and mParentPosition. For a
            // post, the current user is added to its favour list and the count becomes the list
            // size; for an article, the count string is parsed and raised by one, so "4" becomes
            // "5". The size check stops a post response from touching an index the current feed no
            // longer has.
            case R.id.praiseToServer:   //赞圈子
                hideFragmentProgress();
                hideProgress();
                if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
                    if (!mArticleTapped && classCircleInfoList.size() - 1 >= mParentPosition) {
                        ClassCircleInfo classCircleInfo = classCircleInfoList.get(mParentPosition);
                        classCircleInfo.setFavourStatus("1");
                        if (classCircleInfo.getFavourUserList() == null || classCircleInfo.getFavourUserList().size() == 0) {
                            List<UserInfo> favourUserList = new ArrayList<>();
                            favourUserList.add(MyDroid.getsInstance().getUserInfo());
                            classCircleInfo.setFavourUserList(favourUserList);
                            classCircleInfo.setFavourNum("1");
                        } else {
                            classCircleInfo.getFavourUserList().add(MyDroid.getsInstance().getUserInfo());
                            classCircleInfo.setFavourNum(StringUtils.toString(classCircleInfo.getFavourUserList().size()));
                        }
                        classMomentNewAdapter.notifyDataSetChanged();
                    }

                    if (mArticleTapped && officialWebsiteAdapter != null) {
                        officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourStatus("1");
                        String num = String.valueOf(Integer.parseInt(officialWebsiteAdapter.getDataSource().get(mParentPosition).getFavourNum()) + 1);
                        officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourNum(num);
                        officialWebsiteAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Reverse of the praise case: the current user's entries are taken out of the post's
            // favour list and the count is again the list size, while an article's count string is
            // lowered by one.
            case R.id.cancelPraiseToServer: //取消点赞
                hideFragmentProgress();
                hideProgress();
                if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {

                    if (!mArticleTapped && classCircleInfoList.size() - 1 >= mParentPosition) {
                        classCircleInfoList.get(mParentPosition).setFavourStatus("0");
                        for (int i = 0; i < classCircleInfoList.get(mParentPosition).getFavourUserList().size(); i++) {
                            if (MyDroid.getsInstance().getUserInfo().getUserID().equals(classCircleInfoList.get(mParentPosition).getFavourUserList().get(i).getUserID())) {
                                classCircleInfoList.get(mParentPosition).getFavourUserList().remove(i);
                            }
                        }
                        classCircleInfoList.get(mParentPosition).setFavourNum(StringUtils.toString(classCircleInfoList.get(mParentPosition).getFavourUserList().size()));
                        classMomentNewAdapter.notifyDataSetChanged();
                    }

                    if (mArticleTapped && officialWebsiteAdapter != null) {
                        officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourStatus("0");
                        String num = String.valueOf(Integer.parseInt(officialWebsiteAdapter.getDataSource().get(mParentPosition).getFavourNum()) - 1);
                        officialWebsiteAdapter.getDataSource().get(mParentPosition).setFavourNum(num);
                        officialWebsiteAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // The new comment id is read from the response data; only with a non-empty id is the
            // comment added locally, so nothing changes on screen when the server gives no id.
            case R.id.addComment:  //发表评论
                hideFragmentProgress();
                if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
                    String commentID = APKUtil.getValueByJsonObject(((InfoResult) msg.obj).getData(), "commentID");
                    if (!TextUtils.isEmpty(commentID)) {
                        addNewComment(commentID);
                    }
                }
                break;
            // Collection responses only flip the status string to "1" or "0" on the tapped post or
            // article and redraw.
            case R.id.addCollection: //收藏
                hideFragmentProgress();
                hideProgress();
                if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
                    if (!mArticleTapped && classCircleInfoList.size() - 1 >= mParentPosition) {
                        classCircleInfoList.get(mParentPosition).setCollectionStatus("1");
                        classMomentNewAdapter.notifyDataSetChanged();
                    }

                    if (mArticleTapped && officialWebsiteAdapter != null) {
                        officialWebsiteAdapter.getDataSource().get(mParentPosition).setCollectionStatus("1");
                        officialWebsiteAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.cancelCollection: //取消收藏
                hideFragmentProgress();
                hideProgress();
                if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
                    if (!mArticleTapped && classCircleInfoList.size() - 1 >= mParentPosition) {
                        classCircleInfoList.get(mParentPosition).setCollectionStatus("0");
                        classMomentNewAdapter.notifyDataSetChanged();
                    }

                    if (mArticleTapped && officialWebsiteAdapter != null) {
                        officialWebsiteAdapter.getDataSource().get(mParentPosition).setCollectionStatus("0");
                        officialWebsiteAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理日历数据 并更新UI
     *
     * @param info
     */
    private void dealCalendarDataAndUpdateUi(InfoResult<List<CalendarRemindersInfo.RemindersEvent>> info) {
        allTaskList.clear();
        updateWeekDaysStatus(info, customWorkCalendar.getWeekData());
        updateSelectDayTaskStatus(info, customWorkCalendar.getSelectDay());
    }

    /**
     * Overdue events are flagged as out of time and placed ahead of the to-do events, then both go
     * through the same week and day processing as the list-shaped response. For example, 2 overdue
     * and 3 to-do events give a list of 5 whose first two are out of time. A missing list
     * contributes nothing.
     */
    private void dealCalendarDataAndUpdateUiNew(CalendarRemindersInfo info) {
        InfoResult<List<CalendarRemindersInfo.RemindersEvent>> newInfo = new InfoResult<>();
        List<CalendarRemindersInfo.RemindersEvent> allList = new ArrayList<>();
        List<CalendarRemindersInfo.RemindersEvent> tolist = info.getToList();
        List<CalendarRemindersInfo.RemindersEvent> overdueList = info.getOverdueList();
        if (overdueList != null && !overdueList.isEmpty()) {
            for (int index = 0; index < overdueList.size(); index++) {
                CalendarRemindersInfo.RemindersEvent event = overdueList.get(index);
                event.setOutTime(true);
            }
            allList.addAll(overdueList);
        }
        if (tolist != null && !tolist.isEmpty()) {
            allList.addAll(tolist);
        }
        newInfo.setData(allList);
        allTaskList.clear();
        updateWeekDaysStatus(newInfo, customWorkCalendar.getWeekData());
        updateSelectDayTaskStatus(newInfo, customWorkCalendar.getSelectDay());
    }

    /**
     * More than two tasks shows the toggle row, whose text and arrow reflect the expend argument:
     * true shows "全部任务" with a down arrow, false shows "收起" with an up arrow. One or two tasks
     * hide the row, and no tasks show emptyView, the same view the feeds use for their empty
     * state.
     */
    private void setWorkTodoListBottomViewIsExpend(boolean expend) {
        List<CalendarRemindersInfo.RemindersEvent> copyRealData = rcvWorkTodoAdapter.getCopyRealData();
        if (copyRealData != null && !copyRealData.isEmpty()) {
            if (copyRealData.size() > 2) {
                emptyView.setVisibility(View.GONE);
                rlMoreTask.setVisibility(View.VISIBLE);
                rcvWorkTodoAdapter.updateExpendStates(expend);
                dtvTaskExpand.setText(expend ? "全部任务" : "收起");
                dtvTaskExpand.setDrawableRight(expend ? R.mipmap.arrow_gray_down : R.mipmap.arrow_gray_up);
            } else {
                emptyView.setVisibility(View.GONE);
                rlMoreTask.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            rlMoreTask.setVisibility(View.GONE);
        }
    }

    /**
     * For each week cell with a date, events are scanned for one that falls on it. Events with a
     * done time never mark a cell here. Others get a display time: the real start time, else the
     * start time when DateUtils.isMoreThanTodayZero accepts it, else today at 08:00:00. That time
     * is written back with setRealStartTime so updateSelectDayTaskStatus sees it, and matching is
     * a substring test on yyyy-MM-dd, stopping at the first hit per cell. So an event with no real
     * start time and a rejected start time marks today's cell.
     */
    private void updateWeekDaysStatus(InfoResult<List<CalendarRemindersInfo.RemindersEvent>> info, List<WeekEntity> data) {
        for (int i = 0; i < data.size(); i++) {
            WeekEntity weekEntity = data.get(i);
            if (weekEntity.getDate() == null) {
                continue;
            }
            String date = DateUtils.dateToString(weekEntity.getDate(), "yyyy-MM-dd");
            if (info.getData() != null) {

                for (int j = 0; j < info.getData().size(); j++) {
                    CalendarRemindersInfo.RemindersEvent remindersEvent = info.getData().get(j);
                    String realStartTime = remindersEvent.getRealStartTime();
                    String doneTime = remindersEvent.getDoneTime();
                    String finalTime = doneTime;
                    if (TextUtils.isEmpty(finalTime)) {
                        finalTime = realStartTime;
                    }
                    if (!TextUtils.isEmpty(doneTime)) {
                        if (doneTime.contains(date)) {
                        }
                    } else {
                        if (TextUtils.isEmpty(realStartTime)) {
                            if (DateUtils.isMoreThanTodayZero(remindersEvent.getStartTime(), "yyyy-MM-dd HH:mm:ss")) {
                                finalTime = remindersEvent.getStartTime();
                            } else {
                                String todayDate = DateUtils.dateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd");
                                finalTime = todayDate + " 08:00:00";
                            }
                        }
                        remindersEvent.setRealStartTime(finalTime);
                        if (finalTime.contains(date)) {
                            weekEntity.setHaveRemainEvent(true);
                            break;
                        }
                    }
                }
            }
        }
        // The modified cells are passed back so the calendar redraws its event markers.
        customWorkCalendar.setWeekData(data);
    }

    /**
     * Applies the same display-time rule as updateWeekDaysStatus and keeps the events without a
     * done time whose time contains the selected date. The adapter then gets the list, load-more
     * is marked full because the task list does not page, and the toggle row is reset to its
     * expanded state.
     */
    private void updateSelectDayTaskStatus(InfoResult<List<CalendarRemindersInfo.RemindersEvent>> info, Date selectDay) {
        String selectDate = DateUtils.dateToString(selectDay, "yyyy-MM-dd");
        if (info.getData() != null) {
            for (int j = 0; j < info.getData().size(); j++) {
                CalendarRemindersInfo.RemindersEvent remindersEvent = info.getData().get(j);
                String realStartTime = remindersEvent.getRealStartTime();
                String doneTime = remindersEvent.getDoneTime();
                String finalTime = doneTime;
                if (TextUtils.isEmpty(finalTime)) {
                    finalTime = realStartTime;
                }

                if (!TextUtils.isEmpty(doneTime)) {
                    if (doneTime.contains(selectDate)) {
                    }
                } else {
                    if (TextUtils.isEmpty(realStartTime)) {
                        if (DateUtils.isMoreThanTodayZero(remindersEvent.getStartTime(), "yyyy-MM-dd HH:mm:ss")) {
                            finalTime = remindersEvent.getStartTime();
                        } else {
                            String todayDate = DateUtils.dateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd");
                            finalTime = todayDate + " 08:00:00";
                        }
                    }
                    // 只列出选中日期内未完成的任务
                    if (finalTime.contains(selectDate)) {
                        allTaskList.add(remindersEvent);
                    }
                }
            }
        }
        rcvWorkTodoAdapter.update(allTaskList);
        refreshScrollView.loadMoreFull();
        setWorkTodoListBottomViewIsExpend(true);
    }

    /**
     * During a full refresh the progress stays until the feeds, both banners and the themes have
     * all answered; during load-more only the two feeds count. For example, if the top banner
     * answers while the circle feed is still loading, nothing happens, and the last response to
     * arrive triggers the hide.
     */
    private void hideRefreshProgress() {
        if (isRefresh) {
            if (!isLoadingClassCircle && !isLoadingHomeArticle && !isLoadingHomeAdTop && !isLoadingHomeAdMiddle && !isLoadingHomeThemeData) {
                hideRefeshProgressDelay();
            }
        } else {
            if (!isLoadingClassCircle && !isLoadingHomeArticle) {
                hideRefeshProgressDelay();
            }
        }
    }

    /**
     * The progress is taken down 600 ms later on a Handler bound to the calling thread, which is
     * the main thread since callers run from MAIN subscribers.
     */
    private void hideRefeshProgressDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideFragmentProgress();
                hideProgress();
            }
        }, 600);
    }


    /**
     * The top banner uses style 1 and indicator gravity 6; its loader shows the home_banner image
     * while loading and on failure.
     */
    private void initBannerView() {
        homeBanner.setBannerStyle(1)
                .setIndicatorGravity(6)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Advertisement advertisement = null;
                        // Taps are guarded against an index beyond the current ad list, and only
                        // ads with a link open the detail page. Outside carousel mode every image
                        // belongs to the first ad.
                        if (mAdvertisementDataSource.size() > 0 && !("0".equals(mAdvertisementDataSource.get(0).getPicType())
                                && "1".equals(mAdvertisementDataSource.get(0).getCarouselStatus()))) {
                            advertisement = mAdvertisementDataSource.get(0);
                        } else if (mAdvertisementDataSource.size() - 1 >= position) {
                            advertisement = mAdvertisementDataSource.get(position);
                        }
                        if (advertisement != null && !TextUtils.isEmpty(advertisement.getLinkUrl())) {
                            addClickAd(advertisement.getAdInfoId(), "8", "2");
                            startActivity(new Intent(getActivity(), AdvertisementDetailActivity.class)
                                    .putExtra("Advertisement", advertisement));
                        }
                    }
                })
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(context).load(path).placeholder(R.mipmap.home_banner).error(R.mipmap.home_banner).into(imageView);
                    }
                });

        // The middle banner uses style 0 and loads images without a placeholder.
        bannerAdMiddle.setBannerStyle(0)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(context).load(path).into(imageView);
                    }
                });
        // A tap reports the click with position code "9" and opens the matching entry of
        // mMiddleAdvertisementList; the order of slides matches that list because
        // setAdvertisementData builds both from it.
        bannerAdMiddle.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                addClickAd(mMiddleAdvertisementList.get(position).getAdInfoId(), "9", "2");
                startActivity(new Intent(getActivity(), AdvertisementDetailActivity.class)
                        .putExtra("Advertisement", mMiddleAdvertisementList.get(position)));
            }
        });
    }

    /**
     * Four-column grid menu. A tapped position one past the data is treated by jumpActivity as the
     * more-apps entry. The else branch only redraws the adapter that already exists.
     */
    private void setHomeMenuAdapter() {
        if (homeMenuAdapter == null) {
            homeMenuAdapter = new HomeMenuAdapter(getActivity(), new ArrayList<HomeMenuInfo>(), R.layout.item_school_head_layout);
            rvHomeMenu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            rvHomeMenu.setAdapter(homeMenuAdapter);
            homeMenuAdapter.setItemCliclkListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    jumpActivity(position);
                }
            });
        } else {
            homeMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置官网适配器
     */
    private void setOfficialWebsiteAdapter() {
        if (officialWebsiteAdapter == null) {
            officialWebsiteAdapter = new OfficialWebsiteAdapter(getActivity(), new ArrayList<HomeListInfo>(), R.layout.adapter_official_website);
            rvHomeArticle.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvHomeArticle.setAdapter(officialWebsiteAdapter);
            officialWebsiteAdapter.setOfficialWebsiteCallBack(new OfficialWebsiteCallBack() {
                @Override
                public void praise(int position) {
                    if (!MyDroid.getsInstance().isLogined()) {
                        MaterialDialogUtil.showAlert(getActivity(), "欢迎加入示例应用,请先进行注册或登录", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyDroid.getsInstance().uiStateHelper.finishAll();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        });
                        return;
                    }
                    mParentPosition = position;
                    mArticleTapped = true;
                    HomeListInfo homeListInfo = officialWebsiteAdapter.getItem(position);
                    showProgress(getString(R.string.loading_text));
                    // Favour status "0" sends a praise and "1" cancels it.
                    if ("0".equals(homeListInfo.getFavourStatus())) {
                        showProgress(getString(R.string.loading_text), true);
                        classMomentsLogic.praiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(),
                                homeListInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(),homeListInfo.getNewsType());      //点赞
                    } else if ("1".equals(homeListInfo.getFavourStatus())) {    //已点赞---取消点赞
                        classMomentsLogic.cancelPraiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(),
                                homeListInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(),homeListInfo.getNewsType());//取消点赞
                    }
                }

                @Override
                public void collect(int position) {
                    if (!MyDroid.getsInstance().isLogined()) {
                        MaterialDialogUtil.showAlert(getActivity(), "欢迎加入示例应用,请先进行注册或登录", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyDroid.getsInstance().uiStateHelper.finishAll();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        });
                        return;
                    }
                    mParentPosition = position;
                    mArticleTapped = true;
                    HomeListInfo homeListInfo = officialWebsiteAdapter.getItem(position);
                    showProgress(getString(R.string.loading_text));
                    // Collection status "1" cancels the collection and "0" adds one.
                    if ("1".equals(homeListInfo.getCollectionStatus())) {
                        classMomentsLogic.cancelCollection(MyDroid.getsInstance().getUserInfo().getUserID(), homeListInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(),homeListInfo.getNewsType());
                    } else if ("0".equals(homeListInfo.getCollectionStatus())) {
                        classMomentsLogic.addCollection(MyDroid.getsInstance().getUserInfo().getUserID(), homeListInfo.getNewsID(), MyDroid.getsInstance().getUserInfo().getuRole(),homeListInfo.getNewsType());
                    }
                }

                @Override
                public void transparent(int position) {
                    if (!MyDroid.getsInstance().isLogined()) {
                        MaterialDialogUtil.showAlert(getActivity(), "欢迎加入示例应用,请先进行注册或登录", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyDroid.getsInstance().uiStateHelper.finishAll();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        });
                        return;
                    }
                    // The position is recorded, but mArticleTapped is left as it was because
                    // sharing sends no request this fragment answers. An empty news type is set to
                    // "1" on the item itself before it is passed to the dialog; muted users get
                    // the two-argument ShareDialog with true.
                    mParentPosition = position;
                    HomeListInfo homeListInfo = officialWebsiteAdapter.getItem(position);
                    if(TextUtils.isEmpty(homeListInfo.getNewsType())){
                        homeListInfo.setNewsType("1");
                    }
                    ShareDialog shareDialog = new ShareDialog(getActivity());
                    if (MyDroid.getsInstance().isMuted()) {
                        shareDialog = new ShareDialog(getActivity(), true);
                    }
                    shareDialog.setHomeListInfo(homeListInfo);
                    shareDialog.setType(homeListInfo.getNewsType());
                    shareDialog.getWindow().getAttributes().width = MethodUtil.getScreenWidth(getActivity());
                    shareDialog.getWindow().setGravity(Gravity.BOTTOM);
                    shareDialog.show();
                }
            });

            // Both handlers index homeInfoList, which is the adapter's data source once the first
            // article response has arrived. An advertisement entry opens its detail page only when
            // it carries ad data.
            officialWebsiteAdapter.setOnArticletemClickListener(new OnArticletemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    startActivity(new Intent(getActivity(), OfficialWebsiteDetailActivity.class)
                            .putExtra("HomeListInfo", (Serializable) homeInfoList.get(position)));
                }

                @Override
                public void onAdvertisementClick(View view, int position) {
                    if (homeInfoList.get(position).getAdOutData() != null) {
                        startActivity(new Intent(getActivity(), AdvertisementDetailActivity.class)
                                .putExtra("Advertisement", homeInfoList.get(position).getAdOutData()));
                    }
                }
            });
        } else {
            officialWebsiteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置圈子适配器
     */
    private void setClassMomentNewAdapter() {
        if (classMomentNewAdapter == null) {
            classMomentNewAdapter = new ClassMomentNewAdapter(getActivity(), new ArrayList<ClassCircleInfo>());
            classMomentNewAdapter.setCircleCallBack(this);
            rvClassCircle.setLayoutManager(new com.android.baseline.widget.LinearLayoutManager(getActivity()));
            rvClassCircle.setAdapter(classMomentNewAdapter);

            classMomentNewAdapter.setOnItemClickListener(new ClassMomentNewAdapter.OnItemClickListener() {
                @Override
                public void onCommentItemClick(View view, View itemView, int parentPosition, int childPosition) { // 评论一级
                    if (MyDroid.getsInstance().isMuted()) {
                        Toast.makeText(getActivity(), getString(R.string.isMuted), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mParentPosition = parentPosition;
                    mCommentPosition = childPosition;
                    mCommentType = 1;   //评论一级
                    List<CommentInfo> commentList = classCircleInfoList.get(parentPosition).getCommentList();
                    if (commentList != null) {
                        commentToUser = commentList.get(childPosition).getCommentFromUser();
                    }
                    if (commentToUser != null) {
                        commentInputWindow.showPopupWindow(getActivity().getWindow().getDecorView(), getResources().getString(R.string.return_message) + commentToUser.getUserName() + ":");
                    }
                }

                @Override
                public void onItemClick(View view, int parentPosition) { //圈子详情
                    ClassCircleInfo classCircleInfo = classCircleInfoList.get(parentPosition);
                    startActivity(new Intent(getActivity(), ClassMomentDetailActivity.class).putExtra("ClassCircleInfo", classCircleInfo));
                }

                // In-feed ads report the click with position "1" and app type "1" before opening
                // the ad detail screen.
                @Override
                public void onAdvertiseClick(View view, int parentPosition) {// 广告
                    ClassCircleInfo classCircleInfo = classCircleInfoList.get(parentPosition);
                    addClickAd(classCircleInfo.getAdOutData().getAdInfoId(), "1", "1");
                    startActivity(new Intent(getActivity(), AdvertisementDetailActivity.class)
                            .putExtra("Advertisement", classCircleInfo.getAdOutData()));
                }

                // Opens the detail screen for the kind of item that was forwarded, chosen by its
                // news type; each case opens nothing when the embedded object is missing, and
                // unknown types do nothing. Habit punches are passed as a Gson JSON string, and
                // forwarded ads also report a click.
                @Override
                public void onMomentForwardItemClick(View view, int parentPosition) { // 转发
                    TranspondInfo transpondInfo = classCircleInfoList.get(parentPosition).getTranspond();
                    switch (transpondInfo.getNewsType()) {
                        case "10"://活动详情
                            if (transpondInfo.getActivity() != null) {
                                startActivity(new Intent(getActivity(), ActivityActivityDetail.class).putExtra("targetURL", transpondInfo.getActivity().getDetailUrl()));
                            }
                            break;
                        case "22":
                        case "0":
                        case "1"://资讯
                            if (transpondInfo.getNews() != null) {
                                startActivity(new Intent(getActivity(), OfficialWebsiteDetailActivity.class)
                                        .putExtra("HomeListInfo", transpondInfo.getNews()));
                            }

                            break;
                        case "2": //班级圈
                            if (transpondInfo.getClassCircle() != null) {
                                startActivity(new Intent(getActivity(), ClassMomentDetailActivity.class).putExtra("ClassCircleInfo", transpondInfo.getClassCircle()));
                            }

                            break;
                        case "4":
                        case "5":
                        case "7":
                        case "8":
                        case "21": // 成长记录
                            if (transpondInfo.getGrouthRecord() != null) {
                                startActivity(new Intent(getActivity(), GrowthRecordDetailActivity.class).putExtra("GrouthRecordInfo", transpondInfo.getGrouthRecord()));
                            }
                            break;
                        case "20"://习惯打卡
                            if (transpondInfo.getHabit() != null) {
                                String habitStr = new Gson().toJson(transpondInfo.getHabit());
                                startActivity(new Intent(getActivity(), HabitPunchDetailActivity.class)
                                        .putExtra("classCircleInfo", habitStr));
                            }
                            break;
                        case "9"://传递广告;
                            if (transpondInfo.getAdvertising() != null) {
                                addClickAd(transpondInfo.getAdvertising().getAdInfoId(), "1", "1");
                                startActivity(new Intent(getActivity(), AdvertisementDetailActivity.class)
                                        .putExtra("Advertisement", transpondInfo.getAdvertising()));
                            }
                            break;
                    }
                }
            });
        } else {
            classMomentNewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Task list with 12 dp transparent gaps. The adapter is built on allTaskList, the same list
     * the calendar handlers refill.
     */
    private void setOperateAdapter() {
        if (rcvWorkTodoAdapter == null) {
            com.android.baseline.widget.LinearLayoutManager manager = new com.android.baseline.widget.LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
            rcvAllTask.setLayoutManager(manager);
            rcvAllTask.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(), getResources().getColor(R.color.transparent), DisplayUtil.dip2px(getActivity(), 12)));
            rcvWorkTodoAdapter = new HomeWorkTodoAdapter(getActivity(), allTaskList);
            rcvAllTask.setAdapter(rcvWorkTodoAdapter);
            rcvWorkTodoAdapter.setOnTaskClickListener(new HomeWorkTodoAdapter.OnTaskClickListener() {
                @Override
                public void onTaskClick(CalendarRemindersInfo.RemindersEvent remindersEvent) {
                    if (remindersEvent == null || TextUtils.isEmpty(remindersEvent.getType())) {
                        return;
                    }
                    // Type "1" opens the supervise task with an int id, "2" the operate task and
                    // "3" the target task; events with any other type, or with no type, are
                    // ignored.
                    switch (remindersEvent.getType()) {
                        case "1":
                            startActivity(new Intent(getActivity(), SuperviseTaskDetailActivity.class).putExtra("taskId", remindersEvent.getId().intValue()));
                            break;
                        case "2":
                            OperateTaskDetailsActivity.start(getActivity(), remindersEvent.getId());
                            break;
                        case "3":
                            TargetTaskDetailsActivity.start(getActivity(), remindersEvent.getId());
                            break;
                    }
                }
            });
        } else {
            rcvWorkTodoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置广告数据
     *
     * @param msg
     */
    private void setBannerData(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult infoResult = (InfoResult) msg.obj;
            if (infoResult.getData() != null) {
                List<Advertisement> advertisementList = (List<Advertisement>) infoResult.getData();
                if (advertisementList == null || advertisementList.size() <= 0) {
                    listTimes.clear();
                    homeBannerList.clear();
                    homeBanner.stopAutoPlay();
                    homeBanner.setVisibility(View.GONE);
                    return;

                }

                if (mAdvertisementDataSource.size() > 0) {
                    mAdvertisementDataSource.clear();
                }
                mAdvertisementDataSource.addAll(advertisementList);

                Advertisement advertisement = advertisementList.get(0);
                if ("0".equals(advertisement.getPicType())) {   //单张图片
                    if ("1".equals(advertisement.getCarouselStatus())) {     //轮巡
                        listTimes.clear();
                        homeBannerList.clear();
                        for (int i = 0; i < advertisementList.size(); i++) {
                            Advertisement bannerInfo = advertisementList.get(i);
                            int carouselTime = Integer.parseInt(TextUtils.isEmpty(bannerInfo.getCarouselTime()) ? "3" : bannerInfo.getCarouselTime());
                            if (carouselTime <= 0) {
                                carouselTime = 3;
                            }
                            listTimes.add(carouselTime);
                            homeBannerList.add(bannerInfo.getPicUrlList().get(0));
                        }
                        homeBanner.setImages(homeBannerList).setDelayTimes(listTimes).start();
                        homeBanner.startAutoPlay();
                        homeBanner.setVisibility(View.VISIBLE);
                    } else {
                        listTimes.clear();
                        homeBannerList.clear();
                        for (int i = 0; i < advertisement.getPicUrlList().size(); i++) {
                            listTimes.add(3);
                            homeBannerList.add(advertisement.getPicUrlList().get(i));
                        }
                        homeBanner.setImages(homeBannerList).setDelayTimes(listTimes).start();
                        homeBanner.startAutoPlay();
                        homeBanner.setVisibility(View.VISIBLE);
                    }
                } else {    //多张图片
                    listTimes.clear();
                    homeBannerList.clear();
                    for (int i = 0; i < advertisement.getPicUrlList().size(); i++) {
                        listTimes.add(3);
                        homeBannerList.add(advertisement.getPicUrlList().get(i));
                    }
                    homeBanner.setImages(homeBannerList).setDelayTimes(listTimes).start();
                    homeBanner.startAutoPlay();
                    homeBanner.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * 获取官网列表
     *
     * @param msg
     */
    private void getHomeArticleList(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult infoResult = (InfoResult) msg.obj;
            List<HomeListInfo> list = (List<HomeListInfo>) infoResult.getData();
            if (pageArticleNo == 1) {
                homeInfoList.clear();
            }
            // Later pages are appended. homeInfoList is also the adapter's data, so the article
            // click handlers and the adapter index the same list.
            homeInfoList.addAll(list);
            officialWebsiteAdapter.setDataSource(homeInfoList);
            officialWebsiteAdapter.notifyDataSetChanged();
            if (!isLoadingClassCircle && !isLoadingHomeArticle) {
                emptyView.setVisibility(classCircleInfoList.size() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }


    /**
     * 设置中间插入广告数据
     *
     * @param msg
     */
    private void setAdvertisementData(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult infoResult = (InfoResult) msg.obj;
            if (infoResult.getData() != null) {
                mMiddleAdvertisementList = (List<Advertisement>) infoResult.getData();
                if (mMiddleAdvertisementList.size() > 0) {
                    LinkedList<String> bannerList = new LinkedList<>();
                    LinkedList<Integer> bannerListTimes = new LinkedList<>();
                    for (int i = 0; i < mMiddleAdvertisementList.size(); i++) {
                        Advertisement advertisementInfo = mMiddleAdvertisementList.get(i);
                        bannerList.add(advertisementInfo.getPicUrlList().get(0));

                        int carouselTime = 3;
                        if (!TextUtils.isEmpty(advertisementInfo.getCarouselTime())) {
                            if (Integer.parseInt(advertisementInfo.getCarouselTime()) > 0) {
                                carouselTime = Integer.parseInt(advertisementInfo.getCarouselTime());
                            }
                        }
                        bannerListTimes.add(carouselTime);
                    }
                    bannerAdMiddle.setImages(bannerList).setDelayTimes(bannerListTimes).start();
                    bannerAdMiddle.startAutoPlay();
                    bannerAdMiddle.setVisibility(View.VISIBLE);
                } else {
                    bannerAdMiddle.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * The menu list is also kept in menuInfoList so jumpActivity can pass the whole list to the
     * more-apps screen.
     */
    private void setHomeMenuData(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult infoResult = (InfoResult) msg.obj;
            menuInfoList = (List<HomeMenuInfo>) infoResult.getData();
            homeMenuAdapter.setDataSource(menuInfoList);
            homeMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recommend status "1" shows the recommend tab. Theme tabs are replaced only when the response
     * includes a theme list; otherwise the old tabs stay.
     */
    private void getClassMomentTheme(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult result = (InfoResult) msg.obj;
            ClassMomentTheme info = (ClassMomentTheme) result.getData();
            String recommend = info.getRecommendStatus();
            vClassTab.isShowRecommend(recommend.equals("1"));
            if (info.getThemeList() != null) {
                List<ThemeDetail> themeDetails = info.getThemeList();
                vClassTab.setHomeTabLayout(themeDetails);
            }
        }
    }

    /**
     * 获取班级圈列表
     *
     * @param msg
     */
    private void getClassMomentList(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult result = (InfoResult) msg.obj;
            List<ClassCircleInfo> circleInfoList = (List<ClassCircleInfo>) result.getData();
            if (pageNo == 1) {
                classCircleInfoList.clear();
            }
            if (circleInfoList != null) {
                classCircleInfoList.addAll(circleInfoList);
            }
            classMomentNewAdapter.setDataSource(classCircleInfoList);
            if (circleInfoList == null || circleInfoList.size() == 0) {
                refreshScrollView.loadMoreFull();
            }
            if (!isLoadingClassCircle && !isLoadingHomeArticle) {
                emptyView.setVisibility(classCircleInfoList.size() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Pairs with the registration in onViewCreated so a destroyed fragment stops receiving
     * responses.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Menu changes reload both menus right away instead of waiting for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(HomeMenuEven event) {
        if (getActivity().isFinishing()) {
            return;
        }
        switch (event.getMsgWhat()) {
            case 999:
                getHomeMenuData();
                break;
        }
    }

    /**
     * A position equal to the data size is the more-apps cell, which gets the full menu list.
     * Other positions switch on the numeric module setting id; ids 1 and 21 open the same website
     * screen with types 0 and 22, and ids not listed do nothing.
     */
    private void jumpActivity(int position) {
        if (position == homeMenuAdapter.getDataSource().size()) {
            startActivity(new Intent(getActivity(), MoreApplicationActivity.class).putExtra("HomeMenuList", (Serializable) menuInfoList));
        } else {
            switch (Integer.parseInt(homeMenuAdapter.getDataSource().get(position).getAppModuleSettingId())) {
                case 1://官网
                    Intent intent = new Intent(getActivity(), OfficialWebsiteActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;
                case 21://健康课堂
                    Intent intent4Campus = new Intent(getActivity(), OfficialWebsiteActivity.class);
                    intent4Campus.putExtra("type", 22);
                    startActivity(intent4Campus);
                    break;
                case 2://校园新闻
                    startActivity(new Intent(getActivity(), CampusDynamicsActivity.class));
                    break;
                case 3://班级菜谱
                    startActivity(new Intent(getActivity(), FoodBookActivity.class));
                    break;
                case 4://发展评估
                    startActivity(new Intent(getActivity(), GrowthRecordChildActivity.class));
                    break;
                case 5://缴费
                    startActivity(new Intent(getActivity(), PaymentActivity.class));
                    break;
                case 6://习惯养成
                    startActivity(new Intent(getActivity(), HabitActivity.class));
                    break;
                case 7://成长分享
                    startActivity(new Intent(getActivity(), ClassMomentNewActivity.class));
                    break;
                case 8://通知公告
                    startActivity(new Intent(getActivity(), MessageMyActivity.class));
                    break;
                case 9://申请审批
                    startActivity(new Intent(getActivity(), MessageManagerApproveActivity.class));
                    break;
                case 10://最新活动
                    startActivity(new Intent(getActivity(), ActivityActivity.class));
                    break;
                case 11://亲子信箱
                    startActivity(new Intent(getActivity(), MasterMailboxActivity.class));
                    break;
                case 12://考勤登记
                    startActivity(new Intent(getActivity(), ClassAttendanceActivity.class));
                    break;
                case 13://问卷调查
                    startActivity(new Intent(getActivity(), MessageQuestionActivity.class));
                    break;
                case 14://我的工作日志
                    startActivity(new Intent(getActivity(), MyWorkCalendarActivity.class));
                    break;
                case 15:
                    InfectiousDiseaseActivity.start(getActivity());
                    break;
                case 16:
                    SchoolDutyInsuranceActivity.start(getActivity());
                    break;
                case 17:
                    DataActivity.start(getActivity());
                    break;
                case 18:
                    startActivity(new Intent(getActivity(), SuperviseTaskListActivity.class));
                    break;
                case 19:
                    startActivity(new Intent(getActivity(), TargetTaskAllListActivity.class));
                    break;
                case 20:
                    startActivity(new Intent(getActivity(), OperateTaskListActivity.class));
                    break;

            }
        }
    }

    /**
     * Commenting on a post: muted users get a toast, otherwise type 0 is recorded and the reply
     * target is cleared, so sendCommentOrReply sends empty reply fields.
     */
    @Override
    public void comment(int position) {
        if (MyDroid.getsInstance().isMuted()) {
            Toast.makeText(getActivity(), getString(R.string.isMuted), Toast.LENGTH_SHORT).show();
            return;
        }
        mParentPosition = position;
        mCommentType = 0;   //评论圈子
        commentToUser = null;
        commentInputWindow.showPopupWindow(getActivity().getWindow().getDecorView());
    }

    /**
     * Records the post and clears mArticleTapped so the response updates classCircleInfoList.
     * Favour status "0" praises and "1" cancels.
     */
    @Override
    public void praise(int position) {
        mParentPosition = position;
        mArticleTapped = false;
        ClassCircleInfo classCircleInfo = classCircleInfoList.get(position);
        showFragmentProgress(getString(R.string.loading_text));
        if (classCircleInfo.getFavourStatus().equals("0")) {
            //点赞
            classMomentsLogic.praiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(), classCircleInfo.getClassCircleID(), MyDroid.getsInstance().getUserInfo().getuRole(),classCircleInfo.getNewsType());
        } else if (classCircleInfo.getFavourStatus().equals("1")) {
            //取消点赞
            classMomentsLogic.cancelPraiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(), classCircleInfo.getClassCircleID(), MyDroid.getsInstance().getUserInfo().getuRole(),classCircleInfo.getNewsType());//取消点赞
        }
    }

    @Override
    public void collect(int position) {
        //收藏圈
        mParentPosition = position;
        // Clears mArticleTapped so the collection response targets the post. Status "0" adds the
        // collection and any other status cancels it.
        mArticleTapped = false;
        ClassCircleInfo classCircleInfo = classCircleInfoList.get(position);
        showFragmentProgress(getString(R.string.loading_text));
        if (classCircleInfo.getCollectionStatus().equals("0")) {
            classMomentsLogic.addCollection(MyDroid.getsInstance().getUserInfo().getUserID(), classCircleInfo.getClassCircleID(), MyDroid.getsInstance().getUserInfo().getuRole(),classCircleInfo.getNewsType());
        } else {
            classMomentsLogic.cancelCollection(MyDroid.getsInstance().getUserInfo().getUserID(), classCircleInfo.getClassCircleID(), MyDroid.getsInstance().getUserInfo().getuRole(),classCircleInfo.getNewsType());
        }
    }

    /**
     * Shares a post with type "2"; muted users get the two-argument ShareDialog with false.
     * mArticleTapped is left unchanged.
     */
    @Override
    public void transparent(int position) {
        mParentPosition = position;
        ClassCircleInfo classCircleInfo = classCircleInfoList.get(position);
        ShareDialog shareDialog = new ShareDialog(getActivity());
        if (MyDroid.getsInstance().isMuted()) {
            shareDialog = new ShareDialog(getActivity(), false);
        }
        shareDialog.setType("2");
        shareDialog.setClassCircleInfo(classCircleInfo);
        shareDialog.getWindow().getAttributes().width = MethodUtil.getScreenWidth(getActivity());
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.show();
    }

    /**
     * 将评论更新到UI
     *
     * @param commentID
     */
    private void addNewComment(String commentID) {
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setCommentID(commentID);
        commentInfo.setCommentContent(commentContent);
        commentInfo.setCommentFromUser(commentFromUser);
        commentInfo.setCommentToUser(commentToUser);
        if (classCircleInfoList.get(mParentPosition).getCommentList() == null) {
            List<CommentInfo> commentInfoList = new ArrayList<>();
            commentInfoList.add(commentInfo);
            classCircleInfoList.get(mParentPosition).setCommentList(commentInfoList);
        } else {
            classCircleInfoList.get(mParentPosition).getCommentList().add(commentInfo);
        }
        classMomentNewAdapter.notifyDataSetChanged();
    }

    /**
     * 发表评论
     *
     * @param content
     */
    public void sendCommentOrReply(String content) {
        if (TextUtils.isEmpty(content)) {
            showToast("不能提交空内容!");
            return;
        }
        commentContent = content;
        ClassCircleInfo classCircleInfo = classCircleInfoList.get(mParentPosition);
        String activityID = classCircleInfo.getClassCircleID();
        commentFromUser = MyDroid.getsInstance().getUserInfo();
        showFragmentProgress(getString(R.string.loading_text));
        if (mCommentType == 0) {
            classMomentsLogic.addComment(commentFromUser.getUserID(), commentFromUser.getuRole(), classCircleInfo.getNewsType(), activityID, content, "", "");
        } else if (1 == mCommentType) {
            classMomentsLogic.addComment(commentFromUser.getUserID(), commentFromUser.getuRole(), classCircleInfo.getNewsType(), activityID, content, commentToUser.getUserID(), commentToUser.getuRole());
        }
    }

    /**
     * 删除评论自己
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassCommentEven event) {
        if (getActivity().isFinishing()) {
            return;
        }
        // MSG_DELETE_COMMENT removes the comment with the given id from every post that holds it; within a
        // post only the first match is removed.
        switch (event.getMsgWhat()) {
            case ClassCommentEven.MSG_DELETE_COMMENT:
                String commentID = event.getCommentId();
                if (classCircleInfoList != null && classCircleInfoList.size() > 0) {
                    for (int i = 0; i < classCircleInfoList.size(); i++) {
                        List<CommentInfo> commentInfos = classCircleInfoList.get(i).getCommentList();
                        if (commentInfos != null && commentInfos.size() > 0) {
                            for (int j = 0; j < commentInfos.size(); j++) {
                                if (commentInfos.get(j).getCommentID().equals(commentID)) {
                                    commentInfos.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                }
                // The adapter is redrawn even when no comment matched.
                classMomentNewAdapter.notifyDataSetChanged();
                break;
            // A newly published post triggers a reload when the user comes back to this screen.
            case ClassCommentEven.MSG_REFRESH://发布了圈子, 回到首页时刷新
                needRefresh = true;
                break;
        }
    }

    /**
     * Created lazily by showAddDialog around mTopPopupView, which is inflated once and reused.
     */
    private PopupWindowCtrlView mTopPopupWindow;
    private View mTopPopupView;

    /**
     * Runs at view creation and again after every right-menu response. Each row shows only when
     * rightMenuInfoList has its module id ("7", "8", "15", "16" or "99"), using the server name or
     * a default label and the server icon. The add icon shows only when that list is non-empty, so
     * it stays hidden until the first response. Listeners are set again on each call, and any
     * exception is printed, leaving the popup as it was.
     */
    private void initTopPopupView() {
        try {
            if (mTopPopupView == null) {
                mTopPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_new_school_layout, null, false);
            }
            LinearLayout ll_class_circle_release = mTopPopupView.findViewById(R.id.ll_class_circle_release);//发布班级圈
            ImageView iv_class_circle_release = mTopPopupView.findViewById(R.id.iv_class_circle_release);//班级圈logo
            TextView tv_class_circle_release = mTopPopupView.findViewById(R.id.tv_class_circle_release);//班级圈名称
            LinearLayout ll_notice_release = mTopPopupView.findViewById(R.id.ll_notice_release);//发布通知
            ImageView iv_notice_release = mTopPopupView.findViewById(R.id.iv_notice_release);//通知Logo
            TextView tv_notice_release = mTopPopupView.findViewById(R.id.tv_notice_release);//通知名称

            LinearLayout ll_disease_report = mTopPopupView.findViewById(R.id.ll_disease_report);//上报传染病
            ImageView iv_disease_report = mTopPopupView.findViewById(R.id.iv_disease_report);//上报传染病logo
            TextView tv_disease_report = mTopPopupView.findViewById(R.id.tv_disease_report);//上报传染病名称

            LinearLayout ll_school_insurance = mTopPopupView.findViewById(R.id.ll_school_insurance);//校责险出险
            ImageView iv_school_insurance = mTopPopupView.findViewById(R.id.iv_school_insurance);//校责险出险logo
            TextView tv_school_insurance = mTopPopupView.findViewById(R.id.tv_school_insurance);//校责险出险名称

            LinearLayout ll_ib = mTopPopupView.findViewById(R.id.ll_ib);//growth ib记录
            ImageView iv_ib = mTopPopupView.findViewById(R.id.iv_ib);//logo
            TextView tv_ib = mTopPopupView.findViewById(R.id.tv_ib);//名称

            boolean needShowAddImage = false;
            boolean needShowClassCircle = false; //默认不显示班级圈
            boolean needShowNotice = false;//默认不显示通知
            boolean needShowDisease = false;//默认不显示传染病上报
            boolean needShowInsurance = false;//默认不显示校责险出险
            boolean needShowIb = false;//默认不显示IB记录
            if (rightMenuInfoList != null && !rightMenuInfoList.isEmpty()) {
                needShowAddImage = true;
            }
            if (rightMenuInfoList != null) {
                for (int i = 0; i < rightMenuInfoList.size(); i++) {
                    HomeMenuInfo model = rightMenuInfoList.get(i);
                    if ("7".equals(model.getAppModuleSettingId())) {
                        tv_class_circle_release.setText(TextUtils.isEmpty(model.getName()) ? "发班级圈" : model.getName());//班级圈名称
                        GlideUtil.glideLoaderNoScale(getActivity(), model.getIconUrl(), R.mipmap.image_default, R.mipmap.image_default, iv_class_circle_release);//班级圈logo
                        needShowClassCircle = true;
                    } else if ("8".equals(model.getAppModuleSettingId())) {
                        tv_notice_release.setText(TextUtils.isEmpty(model.getName()) ? "发送通知" : model.getName());//通知名称
                        GlideUtil.glideLoaderNoScale(getActivity(), model.getIconUrl(), R.mipmap.image_default, R.mipmap.image_default, iv_notice_release);//通知Logo
                        needShowNotice = true;
                    } else if ("15".equals(model.getAppModuleSettingId())) {
                        tv_disease_report.setText(TextUtils.isEmpty(model.getName()) ? "传染病上报" : model.getName());//传染病上报
                        GlideUtil.glideLoaderNoScale(getActivity(), model.getIconUrl(), R.mipmap.image_default, R.mipmap.image_default, iv_disease_report);//传染病上报logo
                        needShowDisease = true;
                    } else if ("16".equals(model.getAppModuleSettingId())) {
                        tv_school_insurance.setText(TextUtils.isEmpty(model.getName()) ? "校责险出险" : model.getName());//校责险出险
                        GlideUtil.glideLoaderNoScale(getActivity(), model.getIconUrl(), R.mipmap.image_default, R.mipmap.image_default, iv_school_insurance);//校责险出险logo
                        needShowInsurance = true;
                    } else if ("99".equals(model.getAppModuleSettingId())) {
                        tv_ib.setText(TextUtils.isEmpty(model.getName()) ? "IB记录" : model.getName());//IB记录
                        GlideUtil.glideLoaderNoScale(getActivity(), model.getIconUrl(), R.mipmap.image_default, R.mipmap.image_default, iv_ib);//IB记录logo
                        needShowIb = true;
                    }
                }
            }
            ll_class_circle_release.setVisibility(needShowClassCircle ? View.VISIBLE : View.GONE);
            ll_notice_release.setVisibility(needShowNotice ? View.VISIBLE : View.GONE);
            ll_disease_report.setVisibility(needShowDisease ? View.VISIBLE : View.GONE);
            ll_school_insurance.setVisibility(needShowInsurance ? View.VISIBLE : View.GONE);
            ll_ib.setVisibility(needShowIb ? View.VISIBLE : View.GONE);
            ivAddMenu.setVisibility(needShowAddImage ? View.VISIBLE : View.GONE);
            ivAddMenu.setImageResource(R.mipmap.add_icon);
            ll_class_circle_release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The class circle row is refused with the muted toast when the current class
                    // has talk status "1"; the popup closes in both cases.
                    if (MyDroid.getsInstance().getCurrentClassInfo() != null && MyDroid.getsInstance().getCurrentClassInfo().getTalkStatus() != null
                            && "1".equals(MyDroid.getsInstance().getCurrentClassInfo().getTalkStatus())) {
                        Toast.makeText(getActivity(), getString(R.string.isMuted), Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(getActivity(), PublishMomentActivity.class));
                    }
                    if (mTopPopupWindow != null) {
                        mTopPopupWindow.dismiss();
                    }
                }
            });

            ll_notice_release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), MessageEditActivity.class));
                    if (mTopPopupWindow != null) {
                        mTopPopupWindow.dismiss();
                    }
                }
            });

            // Tapping the background area of the popup closes it.
            mTopPopupView.findViewById(R.id.ll_home_window).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTopPopupWindow != null) {
                        mTopPopupWindow.dismiss();
                    }
                }
            });

            ll_disease_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportInfectiousDiseaseActivity.startForResult(getActivity());
                    if (mTopPopupWindow != null) {
                        mTopPopupWindow.dismiss();
                    }
                }
            });

            ll_school_insurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddSchoolDutyInsuranceActivity.startActivityResult(getActivity());
                    if (mTopPopupWindow != null) {
                        mTopPopupWindow.dismiss();
                    }
                }
            });

            ll_ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), GrowthIBAddActivity.class));
                    if (mTopPopupWindow != null) {
                        mTopPopupWindow.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts empty so initTopPopupView hides the add icon before the first right-menu response;
     * that response replaces it, possibly with null.
     */
    private List<HomeMenuInfo> rightMenuInfoList = new ArrayList<>();
    /**
     * Last main-menu list from the server, handed to the more-apps screen.
     */
    private List<HomeMenuInfo> menuInfoList;

    /**
     * Depends on mTopPopupView, which initView creates through initTopPopupView. The popup fills
     * the screen, is anchored top-right and slides in with push_bottom_in.
     */
    private void showAddDialog() {
        if (mTopPopupWindow == null) {
            mTopPopupWindow = new PopupWindowCtrlView(getActivity(), mTopPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        mTopPopupView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in));
        mTopPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, 0);
        mTopPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTopPopupWindow.dismiss();
            }
        });
    }


    /**
     * Finds the post with the same class circle id and redraws only that row, stopping at the
     * first match.
     */
    private void updateSingleClassInList(ClassCircleInfo classCircleInfo) {
        for (int i = 0; i < classCircleInfoList.size(); i++) {
            ClassCircleInfo circleInfo = classCircleInfoList.get(i);
            if (circleInfo.getClassCircleID().equals((classCircleInfo.getClassCircleID()))) {
                classMomentNewAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Circle events 999 and 777 schedule a reload for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(ClassCircleEven event) {
        if (getActivity().isFinishing()) {
            return;
        }
        switch (event.getMsgWhat()) {
            case 999:
            case 777:
                needRefresh = true;
                break;
        }
    }

    /**
     * Growth record event 999 schedules a reload for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(GrowthRecordEven event) {
        if (getActivity().isFinishing()) {
            return;
        }
        switch (event.getMsgWhat()) {
            case 999:
                needRefresh = true;
                break;
        }
    }

    /**
     * Observation record event 999 schedules a reload for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(ObservationRecordEven event) {
        if (getActivity().isFinishing()) {
            return;
        }
        switch (event.getMsgWhat()) {
            case 999:
                needRefresh = true;
                break;
        }
    }

    /**
     * Website event 999 schedules a reload for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(OfficialWebsiteEven event) {
        if (getActivity().isFinishing()) {
            return;
        }
        switch (event.getMsgWhat()) {
            case 999:
                needRefresh = true;
                break;
        }
    }

    /**
     * Class moment event 999 or REFRESH schedules a reload for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(ClassMomentEvent event) {
        if (getActivity().isFinishing()) {
            return;
        }
        switch (event.getMsgWhat()) {
            case 999:
            case ClassMomentEvent.REFRESH:
                needRefresh = true;
                break;
        }
    }

    /**
     * Habit punch event 999 schedules a reload only for a logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(HabitPunchEven even) {
        if (getActivity().isFinishing()) {
            return;
        }

        switch (even.getMsgWhat()) {
            case 999:
                if (MyDroid.getsInstance().isLogined()) {
                    needRefresh = true;
                }
                break;
        }
    }

    /**
     * Unlike the other events, this reloads at once from page 1 without waiting for onResume and
     * without the finishing check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(OperateNoticeUpdateEvent event) {
        if (event != null && event.isNeedUpdate()) {
            pageNo = 1;
            pageArticleNo = 1;
            refreshPageData();
        }
    }
}
