/*
 * Runs a child's growth-record home screen. It shows a paged feed of records, a theme menu fetched
 * from the server, a middle advertisement banner, and a popup of entries for adding new records.
 * Requests go out through HomeLogic, GrowthRecordNewLogic and ClassMomentsLogic, and their replies
 * all come back to onResponse, which switches on msg.what. The praise, comment and share callbacks
 * from the adapter first store the tapped row in mParentPosition, because the later server reply
 * reads that field to find the record to update. Two loading flags keep the shared progress dialog
 * open until both the feed page and the ad list have answered. A ClassCommentEven delete event
 * removes a comment from the loaded records.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.util.APKUtil;
import com.android.baseline.widget.classmenu.GrowthMenuView;
import com.android.baseline.widget.classmenu.model.ThemeDetail;
import com.android.baseline.widget.comment.CommentInputWindow;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.ClassCommentEven;
import com.rd.buildeducationteacher.api.even.GrowthRecordEven;
import com.rd.buildeducationteacher.api.even.MessageEven;
import com.rd.buildeducationteacher.api.even.ObservationRecordEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.listener.callBack.GrowthActionCallBack;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentsLogic;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.CommentInfo;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;
import com.rd.buildeducationteacher.model.SchoolInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.model.home.Advertisement;
import com.rd.buildeducationteacher.ui.classmomentnew.adapter.ClassMomentMoreMenuAdapter;
import com.rd.buildeducationteacher.ui.growthrecord.dialog.ShareDialog;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.GrowthRecordHomeAdapter;
import com.rd.buildeducationteacher.ui.main.activity.AdvertisementDetailActivity;
import com.rd.buildeducationteacher.ui.main.activity.PureWebViewActivity;
import com.rd.buildeducationteacher.ui.view.PopupWindowCtrlView;
import com.rd.buildeducationteacher.ui.website.DynamicDraftsDetailActivity;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the title button, menus and popup entries, and as the
 * adapter's GrowthActionCallBack for share, comment and praise on a row.
 */
public class GrowthRecordHomeActivity extends AppBasicActivity implements View.OnClickListener, GrowthActionCallBack {
    @ViewInject(R.id.rv_growth_record)
    RecyclerView rvGrowthRecord;
    /**
     * Its data source is the list the feed positions refer to. Every callback position and
     * mParentPosition is used as an index into it.
     */
    private GrowthRecordHomeAdapter growthRecordHomeAdapter;
    private GrowthRecordNewLogic growthRecordNewLogic;

    @ViewInject(R.id.iv_growth_menu_up)
    ImageView ivMenuUp;
    @ViewInject(R.id.ll_growth_menu_down)
    LinearLayout llMenuDown;

    @ViewInject(R.id.v_growth_menu)
    GrowthMenuView vClassMenu;
    /**
     * Set from the theme reply in getGrowthTheme and null until then. Positions from vClassMenu
     * and from the more-menu grid index into this same list.
     */
    private List<ThemeDetail> mThemeList;

    @ViewInject(R.id.ll_growth_more_menu)
    LinearLayout llMoreMenu;
    @ViewInject(R.id.rv_growth_more_menu)
    RecyclerView rvMoreMenu;
    @ViewInject(R.id.rl_growth_moment_theme)
    RelativeLayout rlClassMomentTheme;

    private ClassMomentMoreMenuAdapter classMomentMoreMenuAdapter;

    /**
     * Inflated once by initMenuPopupView after the theme reply. showMenuDialog does nothing while
     * it is still null.
     */
    private View mTopPopupView;
    private PopupWindowCtrlView mTopPopupWindow;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    @ViewInject(R.id.empty_view_rl)
    View emptyView;

    @ViewInject(R.id.iv_child)
    RoundedImageView ivChild;
    @ViewInject(R.id.tv_child_name)
    TextView tvChildName;
    @ViewInject(R.id.tv_child_age)
    TextView tvChildAge;

    /**
     * Index of the record that the current praise, comment or share targets. It is written when
     * the user acts and read again when the matching server reply or the comment send arrives.
     */
    private int mParentPosition = 0;
    /**
     * Number of the next page to request. It is reset to 1 on refresh and advanced only when a
     * page comes back non-empty.
     */
    private int pageNo = 1;

    /**
     * The reply target, the sender and the text are kept between sending a comment and receiving
     * its ID, so that addNewComment can build the local comment from them.
     */
    private UserInfo commentToUser;
    private UserInfo commentFromUser;
    private String commentContent;
    /**
     * 0 means a new comment on the record, 1 means a reply to an existing comment.
     * sendCommentOrReply chooses the request form from it.
     */
    private int mCommentType = 0;
    private int mCommentPosition = 0;

    private CommentInputWindow commentInputWindow;

    /**
     * Accumulates the records of every page loaded since the last refresh. The same list instance
     * is handed to the adapter.
     */
    private List<GrouthRecordInfo> growthRecordInfoList = new ArrayList<>();

    private ClassMomentsLogic classMomentsLogic;

    private HomeLogic homeLogic;

    //广告数据
    @ViewInject(R.id.banner_advertise_middle)
    Banner bannerAdMiddle;
    private Advertisement advertisement;

    /**
     * Replaced on every successful ad reply. Banner click positions index into it, so it must
     * match the images given to the banner.
     */
    List<Advertisement> mMiddleAdvertisementList = new ArrayList<>();


    /**
     * 显示右上角的菜单弹窗
     */
    private void showMenuDialog() {
        // The popup view exists only after the theme list has loaded, so a tap on the title button
        // before that is ignored.
        if (mTopPopupView == null) {
            return;
        }
        if (mTopPopupWindow == null) {
            // The window is built once at full-screen size and reused on later taps. The entry
            // animation replays on each show.
            mTopPopupWindow = new PopupWindowCtrlView(this, mTopPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        Animation translateAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        mTopPopupView.startAnimation(translateAnim);
        mTopPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, 0, 0);
        mTopPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTopPopupWindow.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        setTitleBar(true, "成长档案", true);
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        growthRecordNewLogic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));
        classMomentsLogic = new ClassMomentsLogic(this, this);
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.iv_write, 0);
        // The comment window must exist before setListener runs, because setListener attaches the
        // send listener to it.
        commentInputWindow = new CommentInputWindow(this);
        rightBtn.setOnClickListener(this);
        setRightListener(this);
        ivMenuUp.setOnClickListener(this);
        llMenuDown.setOnClickListener(this);
        setListener();

        initRefreshView();
        setGrowthRecordHomeAdapter();
        setClassMomentMoreMenuAdapter();
        uploadFaceImg.setOnClickListener(this);
        // 学校开启人脸功能时显示上传入口
        boolean isShowFaceBtn = false;
        SchoolInfo schoolInfo = MyDroid.getsInstance().getUserInfo().getSchool();
        // The face-upload entry is made visible only when the school's faceStatus is exactly "1".
        // A null school or status leaves it as the layout defines it.
        if (schoolInfo != null && schoolInfo.getFaceStatus() != null && schoolInfo.getFaceStatus().equals("1")) {
            isShowFaceBtn = true;
        }
        if (isShowFaceBtn) {
            uploadFaceImgBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        // A tap on the horizontal theme menu and a tap on the more-menu grid both go through
        // updateThemeListStates with the same index.
        vClassMenu.setOnMenuClickListener(new GrowthMenuView.OnMenuClickListener() {
            @Override
            public void onClick(int index) {
                updateThemeListStates(index);
            }
        });
        commentInputWindow.setOnCommentInputListener(new CommentInputWindow.OnCommentInputListener() {
            @Override
            public void onSendBtnClicked(String content) {
                sendCommentOrReply(content);
            }
        });
        // 广告轮播
        //设置样式
        bannerAdMiddle.setBannerStyle(0);
        //设置图片加载器
        bannerAdMiddle.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(path).into(imageView);
            }
        });
        //设置广告点击
        bannerAdMiddle.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //广告点击
                addClickAd(mMiddleAdvertisementList.get(position).getAdInfoId(), "11", "2");
                startActivity(new Intent(GrowthRecordHomeActivity.this,
                        AdvertisementDetailActivity.class).putExtra("Advertisement",
                        mMiddleAdvertisementList.get(position)));
            }
        });
    }

    private void initRefreshView() {
        // Pull-to-refresh restarts at page 1 and reloads the ads. Load-more only asks for the
        // current pageNo.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestFirstPageDataList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestDataList();
            }
        });
    }

    @Override
    protected void initData() {
        // Fills the header from the current child. Sex "0" picks the son picture and any other
        // value picks the daughter picture, used both as placeholder and as error image. It then
        // requests the theme list. The feed itself is loaded from onResume.
        ChildInfo mCurrentChildInfo = MyDroid.getsInstance().getCurrentChildInfo();
        int defaultFaceIndex = R.mipmap.mine_pic_son;
        if (mCurrentChildInfo.getChildSex().equals("0")) {
            defaultFaceIndex = R.mipmap.mine_pic_son;
        } else {
            defaultFaceIndex = R.mipmap.mine_pic_daughter;
        }
        Glide.with(GrowthRecordHomeActivity.this)
                .load(mCurrentChildInfo.getHeadAddress())
                .placeholder(defaultFaceIndex)
                .error(defaultFaceIndex)
                .dontAnimate()
                .into(ivChild);
        tvChildName.setText(mCurrentChildInfo.getChildName());
        tvChildAge.setText(mCurrentChildInfo.getChildAge());
        getGrowthProfileUrlForChild();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestFirstPageDataList();
    }

    private void requestFirstPageDataList() {
        // The reset must come before the request, because the reply clears the list only when
        // pageNo is 1.
        pageNo = 1;
        selectAdList();
        requestDataList();
    }

    private void requestDataList() {
        // The dialog shown here is closed by hidePageProgress once both loading flags are false.
        showProgress(getString(R.string.loading_text));
        onRequestData();
    }

    private void getGrowthProfileUrlForChild() {
        growthRecordNewLogic.getGrowthProfileUrlForChild(MyDroid.getsInstance().getUserInfo().getUserID(),
                MyDroid.getsInstance().getUserRole(), MyDroid.getsInstance().getCurrentChildInfo().getChildID());
    }

    private void getGrowTrendUrl() {
        // The reply under getGrowTrendUrl hides this progress and opens the returned URL in a web
        // view.
        showProgress(getString(R.string.loading_text));
        growthRecordNewLogic.getGrowTrendUrl(MyDroid.getsInstance().getCurrentChildInfo().getChildID());
    }

    private void onRequestData() {
        // Setting the flag before the call makes hidePageProgress wait for this reply. Pages are
        // requested 10 records at a time.
        isLoadingDataList = true;
        growthRecordNewLogic.growthRecordHomeInfoList(MyDroid.getsInstance().getUserInfo().getUserID(),
                MyDroid.getsInstance().getUserRole(),
                MyDroid.getsInstance().getCurrentChildInfo().getChildID(),
                String.valueOf(pageNo),
                String.valueOf(10));
    }

    private void selectAdList() {
        // The ad request is skipped when the user has no school. isLoadingADList then stays false,
        // so the progress dialog waits only on the feed.
        if (MyDroid.getsInstance().getUserInfo().getSchool() != null) {
            isLoadingADList = true;
            homeLogic.selectAdList("11", MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID());
        }
    }

    /*************************************
     * 添加点击人数
     */
    private void addClickAd(String newsId, String adType, String msgType) {
        homeLogic.addClickAd(newsId, adType, msgType);
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.getGrowthProfileUrlForChild:
                getGrowthTheme(msg);
                break;
            case R.id.cancelPraiseToServer:
                hideProgress();
                // On success the record is marked not praised, and every entry whose userID equals
                // the current user's is removed from its favour list.
                if (checkResponse(msg)) {
                    ((GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(mParentPosition)).setFavourStatus("0");
                    for (int i = 0; i < ((GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(mParentPosition)).getFavourUserList().size(); i++) {
                        if (MyDroid.getsInstance().getUserInfo().getUserID().equals(((UserInfo) ((GrouthRecordInfo) growthRecordHomeAdapter.getDataSource()
                                .get(mParentPosition)).getFavourUserList().get(i)).getUserID())) {
                            ((GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(mParentPosition)).getFavourUserList().remove(i);
                        }
                    }
                    growthRecordHomeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.getGrowTrendUrl:
                hideProgress();
                if (checkResponse(msg)) {
                    InfoResult infoResult = (InfoResult) msg.obj;
                    Object object = infoResult.getData();
                    // The returned data object's string form is used directly as the page URL.
                    String urlForTrend = object.toString();
                    startActivity(new Intent(this, PureWebViewActivity.class)
                            .putExtra("loadURL", urlForTrend)
                            .putExtra("mTitle", "成长趋势"));
                }
                break;
            case R.id.grouthRecordHomeInforList:
                // The flag is cleared and both refresh and load-more are finished whether or not
                // the reply succeeded, so the layout never stays in a loading state.
                isLoadingDataList = false;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (checkResponse(msg)) {
                    InfoResult ir = (InfoResult) msg.obj;
                    List<GrouthRecordInfo> list = (List<GrouthRecordInfo>) ir.getData();
                    // Page 1 replaces the list, and later pages append to it. Null items in the
                    // reply are skipped.
                    if (pageNo == 1) {
                        growthRecordInfoList.clear();
                    }
                    for (int i = 0; list != null && i < list.size(); i++) {
                        if (list.get(i) != null) {
                            growthRecordInfoList.add(list.get(i));
                        }
                    }
                    growthRecordHomeAdapter.setDataSource(growthRecordInfoList);
                    growthRecordHomeAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(growthRecordInfoList != null && growthRecordInfoList.size() > 0 ? View.GONE : View.VISIBLE);
                    // Example: page 1 returns 10 records, giving a list of 10 and pageNo 2. If
                    // page 2 then returns none, load-more is turned off and pageNo stays 2 until
                    // the next refresh.
                    if (list != null && list.size() > 0) {
                        smartRefreshLayout.setNoMoreData(false);
                        smartRefreshLayout.setEnableLoadMore(true);
                        pageNo++;
                    } else {
                        smartRefreshLayout.setNoMoreData(true);
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                }
                // Runs even when the reply failed, so the dialog closes once the ad request has
                // also finished.
                hidePageProgress();
                break;
            case R.id.praiseToServer:
                hideProgress();
                // On success the record is marked praised and the current user is appended to its
                // favour list, so the row updates without reloading.
                if (checkResponse(msg)) {
                    //更新成长记录列表
                    ((GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(mParentPosition)).setFavourStatus("1");
                    ((GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(mParentPosition)).getFavourUserList().add(MyDroid.getsInstance().getUserInfo());
                    growthRecordHomeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.selectAdList:
                // The flag is cleared before hidePageProgress so that the last reply of the pair
                // closes the dialog.
                isLoadingADList = false;
                setAdvertisementData(msg);
                hidePageProgress();
                break;
            case R.id.addComment:
                hideProgress();
                if (checkResponse(msg)) {
                    InfoResult ir = (InfoResult) msg.obj;
                    // The new comment's ID is read from the JSON data. The comment is added
                    // locally only when the server returned a non-empty ID.
                    String commentID = APKUtil.getValueByJsonObject(ir.getData(), "commentID");
                    if (!TextUtils.isEmpty(commentID)) {
                        addNewComment(commentID);
                    }
                }
                break;
        }
    }

    /**
     * Stores the themes and fills both the horizontal menu and the grid from the same list, then
     * builds the add popup.
     */
    private void getGrowthTheme(Message msg) {
        if (checkResponse(msg)) {
            InfoResult infoResult = (InfoResult) msg.obj;
            List<ThemeDetail> classMonemtNewLabelList = (List<ThemeDetail>) infoResult.getData();
            mThemeList = classMonemtNewLabelList;
            if (classMonemtNewLabelList != null) {
                vClassMenu.setData(classMonemtNewLabelList);
                // The expand arrow appears only with more than three themes. For example, 3 themes
                // hide it and 4 themes show it.
                if (4 > classMonemtNewLabelList.size()) {
                    llMenuDown.setVisibility(View.GONE);
                } else {
                    llMenuDown.setVisibility(View.VISIBLE);
                }
            }
            // The theme area is hidden when the list is null or empty.
            rlClassMomentTheme.setVisibility(classMonemtNewLabelList != null && classMonemtNewLabelList.size() > 0 ? View.VISIBLE : View.GONE);
            if (classMonemtNewLabelList != null) {
                classMomentMoreMenuAdapter.setDataSource(classMonemtNewLabelList);
                classMomentMoreMenuAdapter.notifyDataSetChanged();
            }
            // Runs after mThemeList is set, because the popup decides which add entries to show
            // from it. The popup is built only on the first successful reply.
            initMenuPopupView();
        }
    }

    /**
     * One flag for the feed request and one for the ad request. Each is set when its request
     * starts and cleared when its reply arrives.
     */
    private boolean isLoadingDataList = false;
    private boolean isLoadingADList = false;

    private void hidePageProgress() {
        if (!isLoadingDataList && !isLoadingADList) {
            hideProgress();
        }
    }

    /**
     * A failed reply or null data leaves the banner as it was. An empty list hides the banner.
     */
    private void setAdvertisementData(Message msg) {
        if (checkResponse(msg)) {
            InfoResult infoResult = (InfoResult) msg.obj;
            if (infoResult.getData() != null) {
                mMiddleAdvertisementList = (List<Advertisement>) infoResult.getData();
                if (mMiddleAdvertisementList.size() > 0) {
                    List<String> pics = new LinkedList<>();
                    //设置轮播图停留时间
                    List<Integer> delays = new LinkedList<>();
                    for (int i = 0; i < mMiddleAdvertisementList.size(); i++) {
                        // Only the first picture URL of each ad is shown, so each ad needs at
                        // least one picture.
                        pics.add((String) mMiddleAdvertisementList.get(i).getPicUrlList().get(0));
                        // Each ad stays on screen for its carouselTime when that value is a
                        // positive number, and for 3 otherwise. For example, "5" gives 5, while
                        // "0" or an empty value gives 3.
                        int delay = 3;
                        if (!TextUtils.isEmpty(mMiddleAdvertisementList.get(i).getCarouselTime())
                                && Integer.parseInt(mMiddleAdvertisementList.get(i).getCarouselTime()) > 0) {
                            delay = Integer.parseInt(mMiddleAdvertisementList.get(i).getCarouselTime());
                        }
                        delays.add(delay);
                    }
                    //设置图片集合
                    bannerAdMiddle.setImages(pics).setDelayTimes(delays).start();
                    //开始轮播
                    bannerAdMiddle.startAutoPlay();
                    bannerAdMiddle.setVisibility(View.VISIBLE);

                } else {
                    bannerAdMiddle.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_growth_menu_up:
                showMoreMenu(false);
                break;
            case R.id.ll_growth_menu_down:
                showMoreMenu(true);
                break;
            // The popup's outer area closes the popup when tapped.
            case R.id.ll_home_window:
                if (mTopPopupWindow != null) {
                    mTopPopupWindow.dismiss();
                }
                break;
            case R.id.ll_growth_message_moment_add:
                startActivityForResult(new Intent(this,
                        GrowthRecordAddActivity.class), 10);
                if (mTopPopupWindow != null) {
                    mTopPopupWindow.dismiss();
                }
                break;
            case R.id.ll_growth_ib_record_add:
                intent = new Intent(this, GrowthIBAddActivity.class);
                intent.putExtra("isOnlyOne", "1");
                startActivityForResult(intent, 21);
                if (mTopPopupWindow != null) {
                    mTopPopupWindow.dismiss();
                }
                break;
            case R.id.ll_growth_observation_record_add:
                startActivityForResult(new Intent(GrowthRecordHomeActivity.this,
                        ObservationRecordTemplateActivity.class), 10);
                if (mTopPopupWindow != null) {
                    mTopPopupWindow.dismiss();
                }
                break;

            case R.id.ll_growth_record_add:
                startActivityForResult(new Intent(this,
                        HeightWeightAddActivity.class), 30);
                if (mTopPopupWindow != null) {
                    mTopPopupWindow.dismiss();
                }
                break;
            case R.id.title_right_btn:
                showMenuDialog();
                break;
            case R.id.upload_face_img:
                // Opens the face upload screen. The entry is visible only when the school has the
                // face feature on.
                startActivity(new Intent(this, FaceInfoActivity.class));
                break;
        }
    }

    private void showMoreMenu(boolean isShow) {
        llMoreMenu.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setClassMomentMoreMenuAdapter() {
        // Built once as a 4-column grid. Tapping a cell opens that theme and collapses the grid.
        if (classMomentMoreMenuAdapter == null) {
            classMomentMoreMenuAdapter = new ClassMomentMoreMenuAdapter(this, new ArrayList<>(),
                    R.layout.adapter_class_moment_more_menu);
            rvMoreMenu.setLayoutManager(new GridLayoutManager(this, 4));
            rvMoreMenu.setAdapter(classMomentMoreMenuAdapter);
            classMomentMoreMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    updateThemeListStates(position);
                    llMoreMenu.setVisibility(View.GONE);
                }
            });
        } else {
            classMomentMoreMenuAdapter.notifyDataSetChanged();
        }
    }

    private void updateThemeListStates(int index) {
        // The menu highlight moves to the tapped index before the screen opens. The index must be
        // valid in mThemeList, which the menus are built from.
        vClassMenu.setCurrentPosition(index);
        Intent intent = null;
        ThemeDetail themeDetail = mThemeList.get(index);
        if (themeDetail != null) {
            // Maps the theme value to a screen. "send_word" and "ib_record" both open
            // MessageRecordActivity, with searchType "" and "21" respectively. "growth_trends"
            // first fetches a URL from the server.
            if (themeDetail.getValue().equals("send_word")) {
                intent = new Intent(this, MessageRecordActivity.class);
                intent.putExtra("searchType", "");
                startActivity(intent);
            } else if (themeDetail.getValue().equals("ib_record")) {
                intent = new Intent(this, MessageRecordActivity.class);
                intent.putExtra("searchType", "21");
                startActivity(intent);
            } else if (themeDetail.getValue().equals("question")) {
                startActivity(new Intent(this, ObservationRecordActivity.class));
            } else if (themeDetail.getValue().equals("album")) {
                startActivity(new Intent(this, GrowthAlbumActivity.class));
            } else if (themeDetail.getValue().equals("height")) {
                startActivity(new Intent(this, GrowthRecordActivity.class));
            } else if (themeDetail.getValue().equals("student_honor")) {
                startActivity(new Intent(this, GrowthHonorActivity.class));
            } else if (themeDetail.getValue().equals("growth_trends")) {
                getGrowTrendUrl();
            } else {
                // Any value not listed above opens the report screen with the theme's value and
                // label. A theme added on the server therefore still gets a screen without a code
                // change.
                intent = new Intent(this, GrouthRecordReportActivity.class);
                intent.putExtra("newsType", themeDetail.getValue());
                intent.putExtra("newsTypeName", themeDetail.getLabel());
                startActivity(intent);
            }
        }
    }

    private void setGrowthRecordHomeAdapter() {
        // Builds the feed list once with a vertical layout and attaches this activity for row
        // actions and item clicks.
        if (growthRecordHomeAdapter == null) {
            growthRecordHomeAdapter = new GrowthRecordHomeAdapter(this, new ArrayList<>());
            rvGrowthRecord.setLayoutManager(new LinearLayoutManager(this));
            rvGrowthRecord.setAdapter(growthRecordHomeAdapter);
            growthRecordHomeAdapter.setGrowthActionCallBack(this);
            growthRecordHomeAdapter.setOnItemClickListener(new GrowthRecordHomeAdapter.OnItemClickListener() {
                @Override
                public void onCommentItemClick(View v, View clickView, int parentPosition, int childPosition) {
                    // Tapping a comment prepares a reply: it saves the record index, switches to
                    // type 1 and takes the comment's author as the reply target.
                    mParentPosition = parentPosition;
                    mCommentPosition = childPosition;
                    mCommentType = 1;
                    List<CommentInfo> comments = ((GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(parentPosition)).getCommentList();
                    if (comments != null) {
                        commentToUser = comments.get(childPosition).getCommentFromUser();
                    }
                    //回复评论
                    if (commentToUser != null) {
                        // The input window opens only when a target user is known. Its prompt is
                        // the return_message text followed by the target's name and a colon.
                        commentInputWindow.showPopupWindow(getWindow().getDecorView(),
                                getResources().getString(R.string.return_message) + commentToUser.getUserName() + ":");
                    }
                }

                @Override
                public void onItemClick(View v, int position) {
                    GrouthRecordInfo gri = (GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(position);
                    // Records of newsType "23" open as a web page from their detail URL. All other
                    // types open the native detail screen with the whole record.
                    if (gri.getNewsType().equals("23")) {
                        startActivity(new Intent(GrowthRecordHomeActivity.this,
                                DynamicDraftsDetailActivity.class)
                                .putExtra("loadURL", gri.getGrouthDetailUrl())
                                .putExtra("newsType", gri.getNewsType())
                                .putExtra("mTitle", gri.getGrouthName()));
                    } else {
                        startActivity(new Intent(GrowthRecordHomeActivity.this,
                                GrowthRecordDetailActivity.class)
                                .putExtra("GrouthRecordInfo", gri));
                    }
                }
            });
        } else {
            growthRecordHomeAdapter.notifyDataSetChanged();
        }
    }

    private void initMenuPopupView() {
        // Built only once. Each of the four add entries is shown only when its theme appears in
        // mThemeList: send_word, ib_record, question or height.
        if (mTopPopupView == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            mTopPopupView = inflater.inflate(R.layout.popupwindow_growth_record_menu, null, false);
            // The outer container of the popup is wired to this activity, so a tap outside the
            // entries dismisses the popup in onClick.
            mTopPopupView.findViewById(R.id.ll_home_window).setOnClickListener(this);
            LinearLayout ll_growth_message_moment_add = (LinearLayout) mTopPopupView.findViewById(R.id.ll_growth_message_moment_add);
            LinearLayout ll_growth_observation_record_add = (LinearLayout) mTopPopupView.findViewById(R.id.ll_growth_observation_record_add);
            LinearLayout ll_growth_record_add = (LinearLayout) mTopPopupView.findViewById(R.id.ll_growth_record_add);
            LinearLayout ll_growth_ib_record_add = (LinearLayout) mTopPopupView.findViewById(R.id.ll_growth_ib_record_add);

            ll_growth_message_moment_add.setOnClickListener(this);
            ll_growth_observation_record_add.setOnClickListener(this);
            ll_growth_record_add.setOnClickListener(this);
            ll_growth_ib_record_add.setOnClickListener(this);

            boolean isIbTheme = false;
            boolean isMomentTheme = false;
            boolean isQuestionTheme = false;
            boolean isHeightTheme = false;
            for (int i = 0; mThemeList != null && i < mThemeList.size(); i++) {
                ThemeDetail themeDetail = mThemeList.get(i);
                if (themeDetail != null) {
                    if (themeDetail.getValue().equals("send_word")) {
                        isMomentTheme = true;
                        continue;
                    }
                    if (themeDetail.getValue().equals("ib_record")) {
                        isIbTheme = true;
                        continue;
                    }
                    if (themeDetail.getValue().equals("question")) {
                        isQuestionTheme = true;
                        continue;
                    }
                    if (themeDetail.getValue().equals("height")) {
                        isHeightTheme = true;
                        continue;
                    }
                }
            }

            ll_growth_message_moment_add.setVisibility(isMomentTheme ? View.VISIBLE : View.GONE);
            ll_growth_ib_record_add.setVisibility(isIbTheme ? View.VISIBLE : View.GONE);
            ll_growth_observation_record_add.setVisibility(isQuestionTheme ? View.VISIBLE : View.GONE);
            ll_growth_record_add.setVisibility(isHeightTheme ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_record_home;
    }

    @Override
    public void transparent(int position) {
        mParentPosition = position;
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setGrouthRecordInfo((GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(position));
        shareDialog.setType("3");
        shareDialog.getWindow().getAttributes().width = MethodUtil.getScreenWidth(this);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.show();
    }

    @Override
    public void comment(int position) {
        mParentPosition = position;
        mCommentType = 0;
        commentInputWindow.showPopupWindow(getWindow().getDecorView());
    }

    @Override
    public void praise(int position) {
        mParentPosition = position;
        GrouthRecordInfo gri = (GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(position);
        String newsId = "";
        if (gri.getNewsType().equals("6")) {
            newsId = gri.getBodyID();
        } else {
            newsId = gri.getGrouthID();
        }
        showProgress(getString(R.string.loading_text));
        if (gri.getFavourStatus().equals("0")) {
            classMomentsLogic.praiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(),
                    newsId,
                    MyDroid.getsInstance().getUserInfo().getuRole(),
                    gri.getNewsType());
        } else if (gri.getFavourStatus().equals("1")) {
            classMomentsLogic.cancelPraiseToServer(MyDroid.getsInstance().getUserInfo().getUserID(),
                    newsId,
                    MyDroid.getsInstance().getUserInfo().getuRole(),
                    gri.getNewsType());
        }
    }

    /**
     * Builds the comment locally from the fields saved in sendCommentOrReply plus the ID from the
     * server, so the row updates without reloading the feed.
     */
    private void addNewComment(String commentID) {
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setCommentID(commentID);
        commentInfo.setCommentContent(commentContent);
        commentInfo.setCommentFromUser(commentFromUser);
        commentInfo.setCommentToUser(commentToUser);
        GrouthRecordInfo gri = (GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(mParentPosition);
        // A record with no comments yet may come without a list.
        if (gri.getCommentList() == null) {
            gri.setCommentList(new ArrayList<>());
        }
        gri.getCommentList().add(commentInfo);
        growthRecordHomeAdapter.notifyDataSetChanged();
    }

    /**
     * 发送评论(回复)
     *
     * @param content
     */
    public void sendCommentOrReply(String content) {
        // Empty text is rejected with a toast before any state changes. Otherwise the text and
        // sender are saved for addNewComment.
        String newsId = "";
        if (TextUtils.isEmpty(content)) {
            showToast("不能提交空内容!");
            return;
        }
        commentContent = content;
        GrouthRecordInfo gri = (GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(mParentPosition);
        // Uses the same bodyID/grouthID rule as praise, so a comment targets the same item a
        // praise would.
        if (gri.getNewsType().equals("6")) {
            newsId = gri.getBodyID();
        } else {
            newsId = gri.getGrouthID();
        }
        commentFromUser = MyDroid.getsInstance().getUserInfo();
        if (0 == mCommentType) {//发布评论
            // Clearing the target here means a new comment is stored locally without a reply
            // target. It also stops a target from an earlier reply from carrying over.
            commentToUser = null;
            classMomentsLogic.addComment(commentFromUser.getUserID(), commentFromUser.getuRole(),
                    gri.getNewsType(), newsId, content, "", "");
        } else if (1 == mCommentType) {//回复评论
            // A reply passes the target's user ID and role, both taken from the comment the user
            // tapped.
            classMomentsLogic.addComment(commentFromUser.getUserID(), commentFromUser.getuRole(),
                    gri.getNewsType(), newsId, content, commentToUser.getUserID(), commentToUser.getuRole());
        }
    }

    /**************************************
     * 软件事件层级
     *************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassCommentEven event) {
        // Events that arrive while the activity is finishing are ignored, so the adapter is not
        // touched.
        if (isFinishing()) {
            return;
        }
        // MSG_DELETE_COMMENT removes a deleted comment by ID. Every record is searched, but within each
        // record only the first matching comment is removed.
        switch (event.getMsgWhat()) {
            case ClassCommentEven.MSG_DELETE_COMMENT:
                String commentId = event.getCommentId();
                if (growthRecordHomeAdapter.getDataSource() != null && growthRecordHomeAdapter.getDataSource().size() > 0) {
                    // Scans every loaded record, and within a record stops at the first comment
                    // whose ID matches.
                    for (int index = 0; index < growthRecordHomeAdapter.getDataSource().size(); index++) {
                        List<CommentInfo> commentList = ((GrouthRecordInfo) growthRecordHomeAdapter.getDataSource().get(index)).getCommentList();
                        if (commentList != null && commentList.size() > 0) {
                            for (int i = 0; i < commentList.size(); i++) {
                                if (commentList.get(i).getCommentID().equals(commentId)) {
                                    commentList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                growthRecordHomeAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(GrowthRecordEven event) {
        if (isFinishing()) {
            return;
        }
        event.getMsgWhat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(ObservationRecordEven event) {
        if (isFinishing()) {
            return;
        }
        event.getMsgWhat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(MessageEven msg) {
        if (isFinishing()) {
            return;
        }
        int what = msg.getMessage().what;
    }

    @ViewInject(R.id.upload_face_img_btn)
    private LinearLayout uploadFaceImgBtn;

    @ViewInject(R.id.upload_face_img)
    private TextView uploadFaceImg;
}
