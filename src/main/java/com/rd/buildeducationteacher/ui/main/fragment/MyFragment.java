/*
 * Shows the signed-in teacher's profile (avatar, name, a position line, phone, signature) from the
 * user object stored in MyDroid. It shows or hides menu rows by the user's permissions and opens a
 * detail screen for each row tapped. The fragment registers on the default EventBus for its whole
 * lifetime, and server replies come back as Message objects that onDataEven dispatches by
 * msg.what. Role switching runs as a chain: the role-list request fills schoolInfoList and opens
 * the popup; a tapped entry is stored in info and sent to switchRole; that reply may start a
 * second operate-role switch; and updateHomeData ends the chain. onResume and onHiddenChanged ask
 * for fresh user details, and the reply is saved and redrawn.
 */
package com.rd.buildeducationteacher.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.model.AppUserInfo;
import com.android.baseline.util.GlideUtil;
import com.orhanobut.logger.Logger;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.SwitchRoleEven;
import com.rd.buildeducationteacher.api.even.UserInfoChangEven;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.constants.IntentConfig;
import com.rd.buildeducationteacher.logic.center.CenterLogic;
import com.rd.buildeducationteacher.logic.message.MsgLogic;
import com.rd.buildeducationteacher.logic.operatelogin.OperateLoginLogic;
import com.rd.buildeducationteacher.model.OperateUserInfo;
import com.rd.buildeducationteacher.model.SchoolInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.ui.center.AboutUsActivity;
import com.rd.buildeducationteacher.ui.center.MyCollectActivity;
import com.rd.buildeducationteacher.ui.center.MyCommentActivity;
import com.rd.buildeducationteacher.ui.center.MyInfoActivity;
import com.rd.buildeducationteacher.ui.center.MyIntegralActivity;
import com.rd.buildeducationteacher.ui.center.MyIssueActivity;
import com.rd.buildeducationteacher.ui.center.MyOrderActivity;
import com.rd.buildeducationteacher.ui.center.MyPraiseActivity;
import com.rd.buildeducationteacher.ui.center.SchoolMatchActivity;
import com.rd.buildeducationteacher.ui.center.SettingActivity;
import com.rd.buildeducationteacher.ui.center.SettingProblemActivity;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;
import com.rd.buildeducationteacher.ui.view.PopupWindowSelectRoleView;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.Storage;
import com.rd.buildeducationteacher.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that one onClick handles the menu rows, the toolbar settings icon
 * and the popup's cancel and background views; only the avatar has its own listener.
 */
public class MyFragment extends MyBaseFragment implements View.OnClickListener{

    private View toolbar;

    private ImageView mToolbarBack;
    private ImageView mToolbarRight;
    private TextView mToolbarTitle; //标题
    private RelativeLayout headRl;//头像和个人信息
    private ImageView headPicIv; //头像
    private TextView personalNameTv;    //显示姓名
    private TextView personalPositionTv;    //显示单位和职务
    private TextView personalPhoneTv;   //显示电话
    private TextView personalSignatureTv; //个性签名
    private LinearLayout signatureRl; //个性签名
    private RelativeLayout changeRl; //切换角色
    private RelativeLayout issueRl; //我的发布
    private RelativeLayout commentRl; //我的评论
    private RelativeLayout collectRl; //我的收藏
    private RelativeLayout praiseRl; //我的点赞
    private RelativeLayout schoolMatchRl; //校园对接
    private RelativeLayout orderRl; //我的订单
    private RelativeLayout integralRl; //积分商城
    private RelativeLayout aboutUsRl;   //系统关于我们
    private RelativeLayout problemFeedbackRl; //问题反馈和建议

    /**
     * Inflated once in initSelectRoleView and reused as the popup's content every time the role
     * list is shown.
     */
    private View mSelectRoleView;
    /**
     * Created lazily by initRoleDialog on the first non-empty role-list reply and reused after
     * that.
     */
    private PopupWindowSelectRoleView popupWindowSelectRoleView;
    /**
     * Replaced as a whole by getResultRoleData. The item listener looks up entries by position
     * here, so this list must match what the popup shows.
     */
    private List<SchoolInfo> schoolInfoList = new ArrayList<>();
    /**
     * The entry picked in the popup. getResultSwitchRoleData reads its uRoleID when the switch
     * reply arrives, so it must still hold that selection at that time.
     */
    private SchoolInfo info;
    private String selectClassName;

    /**
     * These logic objects send the requests whose replies onDataEven handles by msg.what.
     */
    private CenterLogic centerLogic;
    private MsgLogic msgLogic;
    private OperateLoginLogic operateLoginLogic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so this must stay in a callback that runs once per instance.
        EventBus.getDefault().register(this);
        // The casts are needed because registLogic hands back the logic under a more general type.
        centerLogic = (CenterLogic) registLogic(new CenterLogic(this, getActivity()));
        msgLogic = (MsgLogic) registLogic(new MsgLogic(this, getActivity()));
        operateLoginLogic = (OperateLoginLogic) registLogic(new OperateLoginLogic(this, getActivity()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_me_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // afterSetContentView is the base-class hook; here it only wires up the views.
        afterSetContentView(view);
    }

    @Override
    public void afterSetContentView(View view) {
        initView(view);
    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.palm_toobar);
        // mImmersionBar comes from the base fragment; titleBar lets the toolbar sit correctly
        // under the status bar.
        mImmersionBar.titleBar(toolbar).init();

        mToolbarBack = (ImageView) view.findViewById(R.id.palm_back);
        mToolbarRight = (ImageView) view.findViewById(R.id.iv_right);
        mToolbarTitle = (TextView) view.findViewById(R.id.palm_title_name);

        headRl = (RelativeLayout) view.findViewById(R.id.personal_head_rl);
        headPicIv = (ImageView) view.findViewById(R.id.iv_avator);
        personalNameTv = (TextView) view.findViewById(R.id.personal_header_tv);
        personalPositionTv = (TextView) view.findViewById(R.id.personal_position_tv);
        personalPhoneTv = (TextView) view.findViewById(R.id.personal_phone);
        personalSignatureTv = (TextView) view.findViewById(R.id.fragment_my_signature_tv);
        signatureRl = (LinearLayout) view.findViewById(R.id.fragment_my_signature_rl);
        changeRl = (RelativeLayout) view.findViewById(R.id.fragment_my_change_user_rl);
        issueRl = (RelativeLayout) view.findViewById(R.id.fragment_my_issue_rl);
        commentRl = (RelativeLayout) view.findViewById(R.id.fragment_my_comment_rl);
        collectRl = (RelativeLayout) view.findViewById(R.id.fragment_my_collect_rl);
        praiseRl = (RelativeLayout) view.findViewById(R.id.fragment_my_praise_rl);
        schoolMatchRl = (RelativeLayout) view.findViewById(R.id.fragment_my_school_match_rl);
        orderRl = (RelativeLayout) view.findViewById(R.id.fragment_my_order_rl);
        integralRl = (RelativeLayout) view.findViewById(R.id.fragment_my_integral_rl);
        aboutUsRl = (RelativeLayout) view.findViewById(R.id.fragment_about_us_rl);
        problemFeedbackRl = (RelativeLayout) view.findViewById(R.id.fragment_problem_feedback_rl);
        // Opens a full preview of the avatar only when a user is logged in and has a head address;
        // otherwise the tap does nothing. The listener is separate, so the tap does not reach
        // onClick.
        headPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyDroid.getsInstance().isLogined() && !TextUtils.isEmpty(MyDroid.getsInstance().getUserInfo().getHeadAddress())){
                    PicturePreviewActivity.actionStart(getActivity(),MyDroid.getsInstance().getUserInfo().getHeadAddress());
                }
            }
        });
        headRl.setOnClickListener(this);
        signatureRl.setOnClickListener(this);
        changeRl.setOnClickListener(this);
        issueRl.setOnClickListener(this);
        commentRl.setOnClickListener(this);
        collectRl.setOnClickListener(this);
        praiseRl.setOnClickListener(this);
        schoolMatchRl.setOnClickListener(this);
        orderRl.setOnClickListener(this);
        integralRl.setOnClickListener(this);
        aboutUsRl.setOnClickListener(this);
        problemFeedbackRl.setOnClickListener(this);

        // The right toolbar icon becomes the settings button, which onClick handles under
        // iv_right. The back arrow is hidden on this page.
        mToolbarRight.setOnClickListener(this);
        mToolbarRight.setVisibility(View.VISIBLE);
        mToolbarRight.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.mipmap.system_setting));
        mToolbarBack.setVisibility(View.GONE);
        mToolbarTitle.setText(R.string.fragment_title);
        // The popup content and its item listener are built up front, before any role list has
        // arrived.
        initSelectRoleView();
    }

    private void initSelectRoleView() {
        // Inflated with no parent because this view becomes the content of a PopupWindow, not part
        // of the fragment's layout.
        mSelectRoleView = LayoutInflater.from(getActivity())
                .inflate(R.layout.popupwindow_select_depart_layout, null, false);
        mSelectRoleView.findViewById(R.id.depart_cancel_tv)
                .setOnClickListener(this);
        mSelectRoleView.findViewById(R.id.ll_depart_parent_bg)
                .setOnClickListener(this);
        ListView listView = (ListView) mSelectRoleView.findViewById(R.id.select_depart_list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current schoolInfoList, which only a successful, non-empty
                // role-list reply replaces.
                info = schoolInfoList.get(position);
                if (null != info) {
                    selectClassName = info.getClassName();
                    //请求切换角色
                    switchRole(info);
                }
                // The popup closes after any tap, even when the entry was null and no switch was
                // requested.
                if (popupWindowSelectRoleView != null && popupWindowSelectRoleView.isShowing()) {
                    popupWindowSelectRoleView.dismiss();
                }
            }
        });
    }

    /**
     * Handles the user-detail reply. msg.obj is cast without checkResponse. The token of the user
     * already stored is copied onto the new object before saveLoginUser replaces it, so the
     * session token carries over. The view is then redrawn from the saved user.
     */
    private void responseUserData(Message msg) {
        InfoResult result = (InfoResult) msg.obj;
        if (result.getData() != null) {
            UserInfo userInfo = (UserInfo) result.getData();
            if (userInfo != null) {
                userInfo.setToken(MyDroid.getsInstance().getUserInfo().getToken());
                MyDroid.getsInstance().saveLoginUser(userInfo);
                initData();
            }
        }
    }

    /**
     * Draws everything from MyDroid's stored user and does nothing if no user is stored. Name,
     * phone and signature are set only when non-empty, so an empty new value leaves the previous
     * text in place.
     */
    private void initData() {
        if (MyDroid.getsInstance().getUserInfo() != null) {
            UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
            String gender = userInfo.getUserSex();
            // An empty gender counts as male. Any value other than GENDERWOMEN also gets the male
            // picture, so only the women constant gives the female default.
            if (TextUtils.isEmpty(gender)) {
                gender = IntentConfig.GENDERMAN;
            }
            int defualtHead;    //默认的头像
            if (IntentConfig.GENDERMAN.equals(gender)){ //男
                defualtHead = R.mipmap.mine_pic_teacher_male;
            }else if (IntentConfig.GENDERWOMEN.equals(gender)) { //女
                defualtHead = R.mipmap.mine_pic_teacher_female;
            }else { //未知
                defualtHead = R.mipmap.mine_pic_teacher_male;
            }

            //设置用户头像
            if (!TextUtils.isEmpty(MyDroid.getsInstance().getUserInfo().getHeadAddress())) {
                // defualtHead is passed as both the placeholder and the error image, so a failed
                // load still shows the gender default.
                GlideUtil.glideLoader(getActivity(), MyDroid.getsInstance().getUserInfo().getHeadAddress(), defualtHead,defualtHead,headPicIv);
            } else {
                headPicIv.setImageResource(defualtHead);
            }
            //设置显示姓名
            if(!TextUtils.isEmpty(userInfo.getUserName())){
                personalNameTv.setText(userInfo.getUserName());
            }
            //设置显示单位和职务
            StringBuilder sbPosition = new StringBuilder();
            // The pieces are joined with no separator. For example, level "2" with school "A",
            // section "B" and position "C" gives "ABC". Any level outside "0" to "3" leaves the
            // line empty. getSchool() and getSchoolSection() are dereferenced directly for the
            // levels that use them.
            if ("0".equals(userInfo.getRoleLevel()) || "1".equals(userInfo.getRoleLevel())) {  //系统权限0,1级显示学校名和职务
                sbPosition.append(StringUtils.getNotNULLStr(userInfo.getSchool().getSchoolName()));
                sbPosition.append(StringUtils.getNotNULLStr(userInfo.getUserPosition()));
            } else if ("2".equals(userInfo.getRoleLevel())) { //系统权限2级显示学校名、学段和职务
                sbPosition.append(StringUtils.getNotNULLStr(userInfo.getSchool().getSchoolName()));
                sbPosition.append(StringUtils.getNotNULLStr(userInfo.getSchoolSection().getSectionName()));
                sbPosition.append(StringUtils.getNotNULLStr(userInfo.getUserPosition()));
            }else if ("3".equals(userInfo.getRoleLevel())){ //系统权限3级显示学段和职务
                sbPosition.append(StringUtils.getNotNULLStr(userInfo.getSchoolSection().getSectionName()));
                sbPosition.append(StringUtils.getNotNULLStr(userInfo.getUserPosition()));
            }
            personalPositionTv.setText(sbPosition.toString());

            //设置显示电话
            if(!TextUtils.isEmpty(userInfo.getUserPhone())){
                // This row is only ever made visible here, never hidden again, so once a phone is
                // shown the row stays visible.
                personalPhoneTv.setVisibility(View.VISIBLE);
                personalPhoneTv.setText(userInfo.getUserPhone());
            }
            //设置个性签名
            if(!TextUtils.isEmpty(userInfo.getuRole()) && !userInfo.getuRole().equals("0")){
                // The signature is shown only when uRole is non-empty and not "0". It is parsed as
                // HTML, so markup in it is rendered rather than shown as text.
                String userIntro = "";
                if(!TextUtils.isEmpty(userInfo.getSignature())){
                    userIntro = userInfo.getSignature();
                }
                if (!TextUtils.isEmpty(userIntro)) {
                    personalSignatureTv.setText(Html.fromHtml(userIntro));
                }
            }
            //是否有管理平台权限判断是否显示我的发布和我的评论
            if(MyDroid.getsInstance().isSystemLevelUser()){
                // System-level users lose the issue and comment rows; everyone else sees them.
                issueRl.setVisibility(View.GONE);
                commentRl.setVisibility(View.GONE);
            }else {
                issueRl.setVisibility(View.VISIBLE);
                commentRl.setVisibility(View.VISIBLE);
            }
            //是否是老师和有学校校管理判断是否显示校园对接和订单
            if(MyDroid.getsInstance().isTeacher() || MyDroid.getsInstance().haveSchoolAuth()){
                // Either being a teacher or having school authority is enough to show the
                // school-match and order rows.
                schoolMatchRl.setVisibility(View.VISIBLE);
                orderRl.setVisibility(View.VISIBLE);
            }else {
                schoolMatchRl.setVisibility(View.GONE);
                orderRl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Redraws from the stored user without any request; the UserInfoChangEven path uses it.
     */
    private void refreshView() {
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            // Both the signature row and the header row open the profile screen with
            // ADDPARENTREQUESCODE. onActivityResult redraws only if the result carries REFRESHLIST
            // set to true.
            case R.id.fragment_my_signature_rl: //签名修改，点击进入个人资料页面
                startActivityForResult(new Intent(getActivity(),MyInfoActivity.class), Constants.ADDPARENTREQUESCODE);
                break;
            case R.id.personal_head_rl://点击头像区域进入个人资料
                startActivityForResult(new Intent(getActivity(),MyInfoActivity.class), Constants.ADDPARENTREQUESCODE);
                break;
            case R.id.fragment_my_change_user_rl:   //切换角色
                // Blocks a second role-list request while the popup is already open.
                if(popupWindowSelectRoleView != null && popupWindowSelectRoleView.isShowing()){
                    return;
                }
                showSelectRoleDialog();
                break;
            case R.id.fragment_my_issue_rl:
                startActivity(new Intent(getActivity(), MyIssueActivity.class));
                break;
            case R.id.fragment_my_comment_rl:
                startActivity(new Intent(getActivity(), MyCommentActivity.class));
                break;
            case R.id.fragment_my_collect_rl:
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.fragment_my_praise_rl:
                startActivity(new Intent(getActivity(), MyPraiseActivity.class));
                break;
            case R.id.fragment_my_school_match_rl:
                startActivity(new Intent(getActivity(), SchoolMatchActivity.class));
                break;
            case R.id.fragment_my_order_rl:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.fragment_my_integral_rl:
                startActivity(new Intent(getActivity(), MyIntegralActivity.class));
                break;
            case R.id.fragment_about_us_rl:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.fragment_problem_feedback_rl:
                startActivity(new Intent(getActivity(), SettingProblemActivity.class));
                break;
            case R.id.iv_right: //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // Cancel and the background fall through to the same dismissal. The popup is full
            // screen, so a tap outside the list lands on ll_depart_parent_bg.
            case R.id.depart_cancel_tv:	//取消操作
            case R.id.ll_depart_parent_bg:
                if (popupWindowSelectRoleView != null) {
                    popupWindowSelectRoleView.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示选择角色
     */
    private void showSelectRoleDialog() {
        // Shows nothing directly. It shows a progress indicator and asks the server for the role
        // list; the popup appears only when getResultRoleData gets a non-empty list. The progress
        // is hidden in the switchUserRoleList case of onDataEven. With no stored user, nothing is
        // sent.
        try {
            if(MyDroid.getsInstance().getUserInfo() != null){
                showProgress(getString(R.string.loading_text));
                centerLogic.switchUserRoleList(MyDroid.getsInstance().getUserInfo().getUserID(),false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示选择角色列表
     */
    private void initRoleDialog() {
        try {
            // Built once with the list of that moment; setmList below then passes in the latest
            // list on every later call.
            if (popupWindowSelectRoleView == null) {
                popupWindowSelectRoleView = new PopupWindowSelectRoleView(
                        getActivity(), mSelectRoleView, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT, true, schoolInfoList);
            }
            popupWindowSelectRoleView.setmList(schoolInfoList);
            // Slides the content up from the bottom and shows the popup full screen at bottom
            // centre, but only if it is not already showing.
            if (!popupWindowSelectRoleView.isShowing()) {
                Animation animation = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.push_bottom_in);
                mSelectRoleView.startAnimation(animation);
                popupWindowSelectRoleView.showAtLocation((View) mSelectRoleView.findViewById(R.id.ll_depart_parent_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindowSelectRoleView
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                popupWindowSelectRoleView.dismiss();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 请求切换角色
     */
    private void switchRole(SchoolInfo info) {
        // Stores the chosen role id in the static MyDroid.swicthRoleId before sending the switch
        // request with the user id and that role id. Nothing is sent without a stored user and a
        // selection.
        try {
            if(MyDroid.getsInstance().getUserInfo() != null && info != null){
                MyDroid.swicthRoleId = info.getuRoleID();
                centerLogic.switchRole(MyDroid.getsInstance().getUserInfo().getUserID(), info.getuRoleID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收UI线程数据返回
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Logs every incoming Message id at error level, including ids this fragment ignores.
        Log.e(MyFragment.class.getSimpleName(), "response id" + msg.what);
        // The switchRole case does not hide the progress itself: getResultSwitchRoleData hides it
        // only when no second request follows, and otherwise the switchOperateRole case hides it.
        switch (msg.what) {
            case R.id.getLoginUserInfo: //获取用户信息
                responseUserData(msg);
                break;
            case R.id.switchUserRoleList:
                hideProgress();
                getResultRoleData(msg);
                break;
            case R.id.switchRole:
                getResultSwitchRoleData(msg);
                break;
            case R.id.switchOperateRole: //业务切换角色返回
                hideProgress();
                responseOperateSwitchRoleData(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 业务切换角色返回的结果处理
     * @param msg
     */
    private void responseOperateSwitchRoleData(Message msg) {
        // Has three outcomes. If the reply has a user id and a non-empty post label list, its ids
        // and token are saved to both UserInfo and AppUserInfo. Otherwise
        // NEED_SAVE_OPERATE_USERINFO is set to false and the fields of a freshly built
        // OperateUserInfo overwrite the operate fields in UserInfo, leaving AppUserInfo untouched.
        // If checkResponse fails, only a failure toast appears, even though the first switch reply
        // had passed.
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult<OperateUserInfo> infoResult = (InfoResult<OperateUserInfo>) msg.obj;
            // getData() is dereferenced without a null check, so a passing response must carry
            // data.
            if(!TextUtils.isEmpty(infoResult.getData().getUserId())){ //返回有用的信息
                if(!TextUtils.isEmpty(infoResult.getData().getPostLabelList())){ //有业务角色列表
                    //保存用户token以及部分用户信息
                    saveOperateBaseInfo(infoResult,true);
                    //更新首页界面数据显示
                    updateHomeData();
                }else { //没有业务角色列表,更新userInfo中关于业务角色的字段
                    Storage.saveBoolean("NEED_SAVE_OPERATE_USERINFO",false);
                    InfoResult<OperateUserInfo> emptyResult = new InfoResult<>();
                    emptyResult.setData(new OperateUserInfo());
                    saveOperateBaseInfo(emptyResult,false);
                    updateHomeData();
                }
            }else { //接口异常处理
                Storage.saveBoolean("NEED_SAVE_OPERATE_USERINFO",false);
                InfoResult<OperateUserInfo> emptyResult = new InfoResult<>();
                emptyResult.setData(new OperateUserInfo());
                saveOperateBaseInfo(emptyResult,false);
                updateHomeData();
            }
        }else {
            showToast("切换角色失败");
        }
    }

    /**
     * Clears the stored current class, posts SwitchRoleEven with code 998 for other subscribers,
     * and toasts success. Every successful path of the switch chain ends here.
     */
    private void updateHomeData() {
        MyDroid.getsInstance().setCurrentClassInfo(null);
        SwitchRoleEven even = new SwitchRoleEven(998);
        EventBus.getDefault().post(even);
        showToast("切换角色成功");
    }

    /**
     * 保存业务的用户id和token
     */
    private void saveOperateBaseInfo(InfoResult<OperateUserInfo> infoResult, boolean isNeedToAppUserInfo) {
        UserInfo u = MyDroid.getsInstance().getUserInfo();
        u.setOperateUserId(infoResult.getData().getUserId());
        u.setOperateToken(infoResult.getData().getToken());
        u.setOfficeLabelList(infoResult.getData().getOfficeLabelList());
        u.setPostLabelList(infoResult.getData().getPostLabelList());
        u.setSchoolList(infoResult.getData().getSchoolList());

        u.setOrgAuth(infoResult.getData().getOrgAuth());
        u.setCompanyAuth(infoResult.getData().getCompanyAuth());
        MyDroid.getsInstance().saveLoginUser(u);
        //业务模块用
        if(isNeedToAppUserInfo){
            AppUserInfo au = AppDroid.getInstance().getAppUserInfo();
            au.setOperateToken(infoResult.getData().getToken());
            AppDroid.getInstance().saveAppUserInfo(au);
        }
    }

    /**
     * Replaces the list only when the data is non-empty; otherwise the old list stays and a toast
     * says there is no role to switch to. For example, a reply with 3 roles sets a 3-entry list
     * and shows it, and tapping position 1 then selects the second role.
     */
    private void getResultRoleData(Message msg) {
        if (MethodUtil.getInstance(getActivity())
                .checkResponse(msg)) {
            InfoResult result = (InfoResult) msg.obj;
            if (result.getData() != null && ((List<SchoolInfo>) result.getData()).size() > 0) {
                schoolInfoList = (List<SchoolInfo>) result.getData();
                initRoleDialog();
            } else {
                showToast("没有角色可以切换");
            }
        }
    }

    /**
     * If the switched user carries a user label, a second request sends the selected uRoleID and
     * that label to the operate login logic, and the progress stays up until its reply. Without a
     * label the chain ends here.
     */
    private void getResultSwitchRoleData(Message msg) {
        if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            InfoResult<UserInfo> loginInfo = (InfoResult<UserInfo>) msg.obj;
            String userLable = loginInfo.getData().getUserLabel();
            if(!TextUtils.isEmpty(userLable)){
                operateLoginLogic.switchOperateRole(info.getuRoleID() , userLable);//业务请求切换角色
            }else {
                hideProgress();
                updateHomeData();
            }
        }
    }

    /**
     * 接收UI线程数据返回
     *
     * @param even
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(UserInfoChangEven even) {
        if (null != even) {
            switch (even.getMsgWhat()) {
                case 1002:  //用户信息被修改
                    refreshView();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case Constants.ADDPARENTREQUESCODE:
                if(intent != null){
                    boolean isRefreshList = intent.getBooleanExtra(Constants.REFRESHLIST,false);
                    if(isRefreshList){
                        initData();
                    }
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("onHiddenChanged" + hidden);
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != msgLogic) {
            msgLogic.getUserDetailInfo();
        }
        initData();
    }

    /**
     * Differs from onResume in that it only sends the request and does not redraw right away.
     */
    private void onVisible() {
        if (msgLogic != null) {
            msgLogic.getUserDetailInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of EventBus events registered in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
