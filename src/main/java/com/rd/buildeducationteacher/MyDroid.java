/*
 * Application subclass that starts third-party SDKs once the stored privacy flag reads "1". It
 * also holds the session state for the whole process. The logged-in UserInfo is kept in memory and
 * stored as Gson JSON: getUserInfo restores it lazily, and saveLoginUser writes it back or, when
 * given null, logs out. Role checks, the operate-tier checks, school and company lookups and the
 * current class all derive from that user. Chat ids join a user id and role with the "rc"
 * separator, and a static block registers default pull-to-refresh header and footer creators.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.baseline.AppDroid;
import com.android.baseline.framework.model.VersionInfo;
import com.android.baseline.framework.ui.view.UpdateVersionDialogView;
import com.android.baseline.util.APKUtil;
import com.android.baseline.util.IntentUtil;
import com.android.baseline.util.KVDBHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseUI;
import com.orhanobut.logger.Logger;
import com.rd.buildeducationteacher.model.AddressInfo;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.ui.user.LoginActivity;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;
import com.rd.buildeducationteacher.util.Storage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import iandroid.club.chartlib.util.Utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyDroid extends AppDroid {
    /**
     * Returned as the second element of getToChatAccount for every logged-in user.
     */
    public static final String HUANXIN_PWD="123456";

    /**
     * In-memory copy of the stored login user. Null means either not yet restored or logged out;
     * getUserInfo fills it from storage on demand.
     */
    private UserInfo loginUser;
    private UserInfo userInfo;
    /**
     * Assigned in onCreate. getsInstance constructs a new object only when it is read before that
     * happens.
     */
    private static MyDroid sInstance;
    private ClassInfo addressBookClassInfo;
    private ChildInfo addressBookChildInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        try {
            // Without stored consent no SDK is started here. initSDK is public and can be called
            // later. Any exception is only printed, so application creation still completes.
            if(isPrivacyAgree())
                initSDK();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ChildInfo getAddressBookChildInfo() {
        return addressBookChildInfo;
    }

    public void setAddressBookChildInfo(ChildInfo addressBookChildInfo) {
        this.addressBookChildInfo = addressBookChildInfo;
    }

    public ClassInfo getAddressBookClassInfo() {
        return addressBookClassInfo;
    }

    public void setAddressBookClassInfo(ClassInfo addressBookClassInfo) {
        this.addressBookClassInfo = addressBookClassInfo;
    }

    /**
     * Picks the tab layout from the tab count. Zero or one tab hides the bar. Two to five tabs are
     * fixed and fill the width, e.g. 3 tabs. Six or more scroll and are centered, e.g. 8 tabs.
     */
    public static void setTabStyle(TabLayout tabLayout){
        if(tabLayout.getTabCount() <= 1){
            tabLayout.setVisibility(View.GONE);
        }else {
            tabLayout.setVisibility(View.VISIBLE);
            if(tabLayout.getTabCount() <= 5){
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            }
        }
    }

    public void initSDK(){
        try {
            // An empty VM policy removes every VM detection, including the file URI exposure check
            // that the platform turns on for apps targeting API 24 and above.
            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
            kvdbHelper = new KVDBHelper();
            //微信 appid appsecret
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            //新浪微博 appkey appsecret
            PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                    "http://sns.whalecloud.com");
            //qq空间和qq互联 appid appkey
            Tencent.setIsPermissionGranted(true);
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

            // Runs before the SDK setup below, after the key-value helper has been created.
            AppDroid.getInstance().initFileConfig();
            Utils.init(getApplicationContext());

            // Logging is switched on before init so that the routing setup itself is logged.
            ARouter.openLog();     // 打印日志
            ARouter.init(this);

            // The inner try isolates the X5 web core setup, so a failure there still lets Bugly,
            // JPush and Umeng start below.
            try {
                // Lets the X5 core be downloaded over mobile data as well as Wi-Fi.
                QbSdk.setDownloadWithoutWifi(true);
                // Settings map passed to initTbsSettings before initX5Environment, so the core is
                // loaded with these options.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("use_speedy_classloader", true);
                map.put("use_dexloader_service", true);
                QbSdk.initTbsSettings(map);

                //x5下载回调
                QbSdk.setTbsListener(new TbsListener() {
                    @Override
                    public void onDownloadFinish(int i) {
                        Log.d("X5Download", "qbsdk onDownloadFinish " + i);
                    }

                    @Override
                    public void onInstallFinish(int i) {
                        Log.d("X5Download", "qbsdk onInstallFinish " + i);
                    }

                    @Override
                    public void onDownloadProgress(int i) {
                        Log.d("X5Download", "qbsdk onDownloadProgress " + i);
                    }
                });

                // Initialisation runs asynchronously; the results arrive later in the callbacks
                // below.
                QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {

                    @Override
                    public void onCoreInitFinished() {

                    }

                    @Override
                    public void onViewInitFinished(boolean b) {
                        //x5內核初始化完成的回调，为true表示x5内核加载成功，否则重置并重新下载内核
                        Log.d("initX5Environment", "qbsdk 初始化完毕：" + b);
                        Log.d("X5Download", "qbsdk x5内核是否下载成功" + b);
                        // When the X5 core failed to load, the local core state is reset and a
                        // fresh download is started, so a later launch can use it.
                        if (!b) {
                            QbSdk.reset(MyDroid.this);
                            TbsDownloader.startDownload(MyDroid.this);
                        }
                    }
                });
            } catch (Exception e) {
                Log.d("initX5Environment", "qbsdk 初始化异常：" + e.getMessage());
                e.printStackTrace();
            }
            //Bugly
            initQ5Crash();
            initJpush();
            initUMengSettting();
        }catch (Exception e){
            Log.d("initSDK", "SDK 初始化异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sets up Bugly with a callback that attaches X5 crash details. The third argument of
     * initCrashReport is the debug flag, here true.
     */
    private void initQ5Crash() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.getApplicationContext());
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // An insertion-ordered map carries the single extra key sent with each crash
                // report.
                LinkedHashMap<String, String> map = new LinkedHashMap();
                String x5CrashInfo = WebView.getCrashExtraMessage(MyDroid.this.getApplicationContext());
                map.put("x5crashInfo", x5CrashInfo);
                return map;
            }

            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    // Fixed extra payload encoded as UTF-8 bytes; null is returned only if the
                    // encoding throws.
                    return "Extra data.".getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return null;
                }
            }
        });
        CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
    }

    private void initUMengSettting() {
        //友盟预初始化
        Log.d("initUMengSettting", "友盟 SDK预初始化：");
        // The arguments are channel "Umeng", phone device type and an empty push secret.
        // Multi-process event recording and automatic page collection are enabled next.
        // UMShareAPI.get creates the share API instance.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setProcessEvent(true);//支持多进程打点
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        UMShareAPI.get(this);
    }

    private void initJpush() {
        try {
            JPushInterface.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private  void initRong(){
        getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()));
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. Returns
     * null when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo app : activityManager.getRunningAppProcesses()) {
            if (app.pid == pid) {
                return app.processName;
            }
        }
        return null;
    }

    /**
     * Android creates the Application through this public no-argument constructor.
     */
    public MyDroid() {
    }

    // 单例模式中获取唯一的MyDroid实例
    public static synchronized MyDroid getsInstance() {
        if (sInstance == null) {
            sInstance = new MyDroid();
        }
        return sInstance;
    }

    @Override
    public int getDataBaseVersion() {
        // This and the three overrides below only delegate to AppDroid.
        int dbVersion=super.getDataBaseVersion();
        return dbVersion;
    }

    @Override
    public void onDBCreate(SQLiteDatabase statement) {
        super.onDBCreate(statement);
    }

    @Override
    public void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDBUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 保存登录用户，传入null时退出登录
     * @param loginUser
     */
    public void saveLoginUser(UserInfo loginUser){
        // Logout path. The previous user's phone stays in PHONE. Notifications are cleared and the
        // JPush alias is set to empty. The in-memory user and the address-book cache are dropped,
        // and the stored JSON is set to "" so that getUserInfo returns null afterwards.
        if(null==loginUser){
            if(null!=this.loginUser){
                Storage.saveString(PHONE,this.loginUser.getUserPhone());
            }
            JPushInterface.clearAllNotifications(getApplicationContext());
            // Each alias call takes the next value of the static sequence counter.
            JPushInterface.setAlias(getApplicationContext(), sequence++, "");
            this.loginUser=null;
            mAddressInfoList.clear();
            Storage.saveString(LOGIN_USER,"");
            return;
        }

        // May restore the previous user from storage when nothing is in memory yet.
        UserInfo oldUserInfo = getUserInfo();
        //更新登录信息时，有时候信息不完整，需要将原有操作信息合并
        if(null != oldUserInfo && Storage.getBoolean("NEED_SAVE_OPERATE_USERINFO",true)) {
            if(TextUtils.isEmpty(loginUser.getOperateUserId())){
                loginUser.setOperateUserId(oldUserInfo.getOperateUserId());
            }
            if(TextUtils.isEmpty(loginUser.getOperateToken())){
                loginUser.setOperateToken(oldUserInfo.getOperateToken());
            }
            if(TextUtils.isEmpty(loginUser.getOfficeLabelList())){
                loginUser.setOfficeLabelList(oldUserInfo.getOfficeLabelList());
            }
            if(TextUtils.isEmpty(loginUser.getPostLabelList())){
                loginUser.setPostLabelList(oldUserInfo.getPostLabelList());
            }
            // The school list is filled only when it is null; an empty list from the new user is
            // kept as is.
            if(loginUser.getSchoolList() == null){
                loginUser.setSchoolList(oldUserInfo.getSchoolList());
            }
            if(TextUtils.isEmpty(loginUser.getOrgAuth())){
                loginUser.setOrgAuth(oldUserInfo.getOrgAuth());
            }
            if(TextUtils.isEmpty(loginUser.getCompanyAuth())){
                loginUser.setCompanyAuth(oldUserInfo.getCompanyAuth());
            }
        }

        Gson gson = new Gson();
        String userInfo = gson.toJson(loginUser);
        this.loginUser=loginUser;
        if(null!=loginUser){
            Storage.saveString(PHONE,loginUser.getUserPhone());
        }

        // The JSON written here is what getUserInfo reads back after a restart.
        Storage.saveString(LOGIN_USER,userInfo);
        // Any false flag is reset to true after this save. Setting it false therefore skips
        // merging for exactly one following save.
        if(!Storage.getBoolean("NEED_SAVE_OPERATE_USERINFO",true)){
            Storage.saveBoolean("NEED_SAVE_OPERATE_USERINFO",true);
        }
    }

    /**
     * 清除当前班级信息
     */
    public void clearCurrentClassInfo() {
        // Clears only the cached field. The next getCurrentClassInfo resolves it again from the
        // stored user's current class.
        mCurrentClassInfo = null;
    }

    /**
     * 获取LoginUser
     * @return
     */
    public UserInfo getUserInfo(){
        // Deserialises from storage only once per process, or again after logout sets the field to
        // null. An empty stored string, as written on logout, yields null. EaseUI receives the
        // avatar, name and ids only on this restore path, not in saveLoginUser.
        if(null==loginUser){
            String userInfoString=Storage.getString(LOGIN_USER);
            if(TextUtils.isEmpty(userInfoString)) return null;
            Gson gson = new Gson();
            UserInfo userInfo=gson.fromJson(userInfoString, UserInfo.class);
            setEaseUIInfo(userInfo);
            loginUser=userInfo;
        }
        return loginUser;
    }

    /**
     * 根据版本获得USERID和UROLE
     * @param data
     * @return
     */
    public String getUserIDURoleFromVersion(String data){
        // Appends the user and client query parameters. Example: "page" with userID 7 and uRole 2
        // gives "page?userID=7&uRole=2&from=Android&platform=2&version=<version name>". When
        // logged out, "page" gives "page?&from=Android&platform=2&version=…". Null or empty input
        // is returned unchanged.
        if(!TextUtils.isEmpty(data)){
            String urlFormat = "";
            if(data.contains("?")){
                urlFormat = data + "&";
            }else{
                urlFormat = data+"?";
            }
            // This call also loads the loginUser field, which the next line reads directly.
            if(getUserInfo() != null) {
                urlFormat = urlFormat+"userID="+loginUser.getUserID()+"&uRole="+loginUser.getuRole();
            }
            if(urlFormat.contains("?")){
                urlFormat = urlFormat+"&";
            }else{
                urlFormat = urlFormat+"?";
            }

            urlFormat = urlFormat +"from=Android&platform=2";

            urlFormat = urlFormat+"&version="+APKUtil.getVerName(this);
            return urlFormat;
        }else{
            return data;
        }
    }

    /**
     * Holds the last user-exception alert so that a repeat call dismisses it before showing a new
     * one.
     */
    MaterialDialog materialDialogException;
    /**
     * 用户token不一致问题回调
     * @param message 错误信息
     */
    protected void onUserException(String message){
        try {
            Logger.d("onUserException:" + message);
            if (materialDialogException != null && materialDialogException.isShowing()) {
                materialDialogException.dismiss();
            }

            materialDialogException = MaterialDialogUtil.showAlert((Context) AppDroid.getInstance().uiStateHelper.getTopActivity().get(), message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyDroid.getsInstance().saveLoginUser(null);
                    IntentUtil.startSingleTaskActivity((Context) AppDroid.getInstance().uiStateHelper.getTopActivity().get(), LoginActivity.class);
                    ((Activity) AppDroid.getInstance().uiStateHelper.getTopActivity().get()).finish();
                }
            });

            // With both outside-touch and back cancelling disabled, the button is the only way to
            // close the alert.
            materialDialogException.setCanceledOnTouchOutside(false);
            materialDialogException.setCancelable(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 切换角色编号
     */
    public static String swicthRoleId;

    /**
     * 是否编辑状态 编辑宝包爸
     */
    public static boolean isEditingParent = false;
    public static boolean isEditingChild = false;
    /**
     * 是否只有一个角色-即至少有一个角色
     * @return
     */
    public boolean hasOneRoleAtLast(){
        // True when at least one of the teacher, manager or operate checks holds.
        return isTeacher() || isManager() || isOperate();
    }
    /**
     * 是否教师
     * @return
     */
    public boolean isTeacher(){
        // Teacher permission alone is not enough: the user also needs a non-empty class list.
        UserInfo info = getsInstance().getUserInfo();
        boolean teacher = false;
        if(info != null){
            UserInfo userInfo = getsInstance().getUserInfo();
            if(userInfo.isTeacherPermission() && userInfo.getClassList() != null && !userInfo.getClassList().isEmpty()){
                teacher = true;
            }
        }
        return teacher;
    }
    /**
     * 是否管理员
     * @return
     */
    public boolean isManager(){
        // Based only on the manage-permission flag; false when no user is stored.
        if(getsInstance().getUserInfo() != null){
            return getsInstance().getUserInfo().isManagePermission();
        }
        return false;
    }
    /**
     * 是否运营
     * @return
     */
    public boolean isOperate(){
        // Operate requires the operation permission flag and a non-empty post label list.
        UserInfo info = getsInstance().getUserInfo();
        boolean is =false;
        if(info != null){
            UserInfo userInfo = getsInstance().getUserInfo();
            if(userInfo.isOperationPermission() && !TextUtils.isEmpty(userInfo.getPostLabelList())){
                is =true;
            }
        }
        return is;
    }

    /**
     * 是否只有老师一个身份
     * @return
     */
    public boolean isOnlyTeacher(){
        // This and the two methods below are true only when exactly the named one of the three
        // role checks holds.
        return isTeacher() && !isManager() && !isOperate();
    }
    /**
     * 是否只有管理员一个身份
     * @return
     */
    public boolean isOnlyManager(){
        return !isTeacher() && isManager() && !isOperate();
    }

    /**
     * 是否只有运营一个身份
     * @return
     */
    public boolean isOnlyOperate(){
        return !isTeacher() && !isManager() && isOperate();
    }

    /**
     * 是否拥有多个权限（包含运营并且运营在前）
     * @return
     */
    public boolean haveMultiPermissionOperate(){
        // Since && binds tighter than ||, this covers manager+operate, teacher+operate and all
        // three roles together: every combination where operate joins at least one other role.
        return !isTeacher() && isManager() && isOperate()
                ||(isTeacher() && !isManager() && isOperate())
                ||isTeacher() && isManager() && isOperate();
    }

    /**
     * 是否拥有多个权限且不是运营
     * @return
     */
    public boolean haveMultiPermissionNoOperate(){
        // Teacher and manager together without operate.
        return (isTeacher() && isManager() && !isOperate());
    }

    /**
     * 是否管理员有平台权限
     * @return
     */
    public boolean haveOrgAuth(){
        // Top operate tier: an operate user whose uRole is set and whose orgAuth string is
        // non-empty.
        return getsInstance().getUserInfo() != null &&
        getsInstance().getUserInfo().getuRole() != null && isOperate() &&
        !TextUtils.isEmpty(getsInstance().getUserInfo().getOrgAuth());
    }

    /**
     * 是否管理员有集团权限
     * @return
     */
    public boolean haveCompanyAuth(){
        // Excludes the org tier, so a user never has org and company authority at the same time.
        return getsInstance().getUserInfo() != null &&
                getsInstance().getUserInfo().getuRole() != null && isOperate()&& !haveOrgAuth() &&
                !TextUtils.isEmpty(getsInstance().getUserInfo().getCompanyAuth());
    }

    /**
     * 是否管理员有学校权限
     * @return
     */
    public boolean haveSchoolAuth(){
        // Any operate user without org or company authority falls into the school tier. For every
        // operate user, exactly one of the three tiers is therefore true.
        return isOperate()&& !haveOrgAuth() && !haveCompanyAuth();
    }

    /**
     * 是否是校长
     * @return
     */
    public boolean haveSchoolMasterAuth(){
        // School tier plus a post label list containing either of two fixed label strings.
        return haveSchoolAuth() && getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getPostLabelList()) && (getUserInfo().getPostLabelList().contains("/aFAwR0ZpbywrIEnyff6Iw==") || getUserInfo().getPostLabelList().contains("vtFNsYdge+nhLKedmV44zw=="));
    }


    /**
     * 判断是否有操作角色权限
     * @return
     */
    public boolean havePermission(String permission) {
        // Reads the permission string stored under the user id followed by "PERMISSION_OPERATE"
        // and tests the argument as a substring. A missing or empty string gives false. Requires a
        // stored user.
        String operatePermission = Storage.getString(getsInstance().getUserInfo().getUserID() + "PERMISSION_OPERATE");
        if(!TextUtils.isEmpty(operatePermission)){
            return operatePermission.contains(permission);
        }
        return false;
    }

    /**
     * 获取角色等级
     * @return  1/2/3对应为系统，集团，学校
     */
    public String getOperateLevel(){
        // Maps the exclusive tiers to "1", "2" or "3". Because the school tier catches every other
        // operate user, "" is returned only for non-operate users.
        String levels = "";
        if(isOperate()){
            if(haveOrgAuth()){
                levels = "1";
            }else if(haveCompanyAuth()){
                levels = "2";
            }else if(haveSchoolAuth()){
                levels = "3";
            }
        }
        return levels;
    }

    /**
     * 获取学校名称
     * @return
     */
    public String getSchoolName(){
        // Uses the first entry of the school list only. Returns "" when not logged in, when the
        // list is null or empty, or when any exception occurs. The three getters below follow the
        // same rule.
        String schoolName = "";
        try {
            if(getsInstance().isLogined()){
                UserInfo info = getsInstance().getUserInfo();
                if(info != null && info.getSchoolList() != null && info.getSchoolList().size() > 0){
                    schoolName = info.getSchoolList().get(0).getSchoolName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schoolName;
    }

    /**
     * 获取学校ID
     * @return
     */
    public String getSchoolId(){
        String schoolId = "";
        try {
            if(getsInstance().isLogined()){
                UserInfo info = getsInstance().getUserInfo();
                if(info != null && info.getSchoolList() != null && info.getSchoolList().size() > 0){
                    schoolId = info.getSchoolList().get(0).getSchoolLabel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schoolId;
    }

    /**
     * 获取企业集团名称
     * @return
     */
    public String getCompanyName(){
        try {
            if(getsInstance().isLogined()){
                UserInfo info = getsInstance().getUserInfo();
                if(info != null && info.getSchoolList() != null && info.getSchoolList().size() > 0){
                   return  info.getSchoolList().get(0).getCompanyName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取企业集团Id
     * @return
     */
    public String getCompanyId(){
        try {
            if(getsInstance().isLogined()){
                UserInfo info = getsInstance().getUserInfo();
                if(info != null && info.getSchoolList() != null && info.getSchoolList().size() > 0){
                    return  info.getSchoolList().get(0).getCompanyLabel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置对应等级角色是否有监督权限
     * @param level
     * @return
     */
    public boolean showSupervise(String level){
        // The level is a three-character flag string, and only the leftmost '1' decides. "1xx"
        // always shows. "01x" shows for company or school tiers, "001" only for the school tier.
        // Example: "011" for an org user goes through the second branch and gives false. Null,
        // empty, or any length other than 3, such as "10", gives false.
        boolean isShow = false;
        if(TextUtils.isEmpty(level) || level.length() != 3){
            isShow = false;
        }else {
            if('1' == level.charAt(0)){
                isShow = true;
            }else if('1' == level.charAt(1)){
                if(getsInstance().haveCompanyAuth() || getsInstance().haveSchoolAuth()){
                    isShow = true;
                }else {
                    isShow = false;
                }
            }else if('1' == level.charAt(2)){
                isShow = getsInstance().haveSchoolAuth();
            }else {
                isShow = false;
            }
        }
        return isShow;
    }

    /**
     * 判断是否是系统级别用户
     * @return
     */
    public boolean isSystemLevelUser(){
        // Only the roleLevel string "3" counts; a null roleLevel or no stored user gives false.
        return getsInstance().getUserInfo() != null && getsInstance().getUserInfo().getRoleLevel() != null && "3".equals(getsInstance().getUserInfo().getRoleLevel());
    }

    /**
     * 判断是否是0级别用户
     * @return
     */
    public boolean isNOLevelUser(){
        return getsInstance().getUserInfo() != null && getsInstance().getUserInfo().getRoleLevel() != null && "0".equals(getsInstance().getUserInfo().getRoleLevel());
    }

    /**
     * 是简约家办
     * @return
     */
    public boolean isShowJianYeJia(){
        // Directly reflects the user's isNewLife flag; false when no user is stored.
        return getsInstance().getUserInfo() != null && getsInstance().getUserInfo().isNewLife();
    }
    /**
     * 判断是否禁言
     * @return
     */
    public boolean isMuted() {
        // Muted exactly when the current class's talkStatus equals "1".
        return getCurrentClassInfo() != null && getCurrentClassInfo().getTalkStatus() != null &&
                "1".equals(getsInstance().getCurrentClassInfo().getTalkStatus());
    }

    /**
     * Returns null when no user is stored or can be restored.
     */
    public List<ClassInfo> getClassesList(){
        if(null==loginUser){
            getUserInfo();
        }
        if(loginUser==null)return  null;
        return loginUser.getClassList();
    }
    /** 模块当前班级object*/
    private ChildInfo mCurrentMoudleChildInfo;
    /**当前班级object*/
    private ClassInfo mCurrentClassInfo;

    /**
     * 设置模块当前班级对象
     * @param childInfo
     */
    public void setCurrentChildInfo(ChildInfo childInfo) {
        this.mCurrentMoudleChildInfo = childInfo;
    }

    /**
     * 获取模块当前班级对象
     * @return
     */
    public ChildInfo getCurrentChildInfo(){
        // Never returns null. Without a set child, it stores and returns a new ChildInfo whose
        // childID is "".
        if(null == mCurrentMoudleChildInfo){
            mCurrentMoudleChildInfo = new ChildInfo();
            mCurrentMoudleChildInfo.setChildID("");
        }
        return mCurrentMoudleChildInfo;
    }

    /**
     * 设置当前班级对象(默认班级)
     * @param classInfo
     */
    public void setCurrentClassInfo(ClassInfo classInfo) {
        // Updates both the cache and the stored user's current class, then persists through
        // saveLoginUser, which may also merge operate fields. A stored login user must exist.
        this.mCurrentClassInfo = classInfo;
        if(null==loginUser){
            getUserInfo();
        }
        if (mCurrentClassInfo != null) {
            loginUser.setCurrentClass(classInfo);
        }else {
            loginUser.setCurrentClass(null);
        }
        saveLoginUser(loginUser);
    }


    /**
     * 获取当前班级对象(默认班级)
     * @return
     */
    public ClassInfo getCurrentClassInfo() {
        // Resolution order: cached field, then the user's saved current class, then the first
        // class in the list (saved back as current), then a new empty ClassInfo that is not saved.
        // Example: no saved class and classes [A, B] gives A and persists A.
        if (mCurrentClassInfo == null) {
            if(null==loginUser){
                getUserInfo();
            }
            if(loginUser.getCurrentClass()!=null){
                mCurrentClassInfo=loginUser.getCurrentClass();
            }
            if(mCurrentClassInfo == null){
                List<ClassInfo> classInfos = loginUser.getClassList();
                if (classInfos != null && classInfos.size() > 0) {
                    mCurrentClassInfo = classInfos.get(0);
                    loginUser.setCurrentClass(mCurrentClassInfo);
                    saveLoginUser(loginUser);
                }else{
                    mCurrentClassInfo=new ClassInfo();
                }
            }
        }
        return mCurrentClassInfo;
    }

    /**
     * 获取用户角色
     * @return
     */
    public String getUserRole(){
        // Returns "" rather than null when no user is stored.
        UserInfo loginUserInfo =getUserInfo();
        if(loginUserInfo != null){
            return loginUserInfo.getuRole();
        }
        return "";
    }

    //通讯录缓存
    private List<AddressInfo> mAddressInfoList = new ArrayList<>();
    public List<AddressInfo> getAddressInfoList() {
        return mAddressInfoList;
    }

    /**
     * Copies into the existing list rather than replacing it, so a list already obtained from
     * getAddressInfoList sees the new contents.
     */
    public void setAddressInfoList(List<AddressInfo> addressInfoList) {
        this.mAddressInfoList.clear();
        this.mAddressInfoList.addAll(addressInfoList);
    }

    /**
     * 判断引导页面是否跳过，已经跳过不再显示引导
     * @return true 意味着跳过
     */
    public boolean isGuidesSkip(){
        // Skip is recorded as the string "1" by saveGuidesSkip.
        return Storage.getString(IS_GUIDES_SKIP).equals("1");
    }

    /**
     * 判断隐私协议页面是否跳过
     * @return true 意味着同意
     */
    public static boolean isPrivacyAgree() {
        // Static so that onCreate can check it before any SDK starts; savePrivacyAgree writes the
        // "1" it looks for.
        return Storage.getString(IS_PRIVACY_AGREE).equals("1");
    }
    public void savePrivacyAgree() {
        Storage.saveString(IS_PRIVACY_AGREE, "1");
    }
    /**
     * 记录引导页跳过，不再显示引导
     */
    public void saveGuidesSkip(){
        Storage.saveString(IS_GUIDES_SKIP,"1");
    }

    /**
     * 关键字列表
     */
    private ArrayList<String> mKeywordList;
    public void setKeywords(ArrayList<String> list){
        // Stores the caller's list reference as is.
        this.mKeywordList = list;
    }
    public ArrayList<String> getKeywordList(){
        return mKeywordList;
    }

    //用户是否已经登录
    public boolean isLogined(){
        // Logged in means a stored user whose userID is neither empty nor "0".
        UserInfo loginUser =getUserInfo();
        return loginUser!=null && !TextUtils.isEmpty(loginUser.getUserID()) && !"0".equals(loginUser.getUserID());
    }

    /**
     * Storage key under which the login user's JSON is kept.
     */
    private static final String LOGIN_USER = "edu_loginuser";
    public static final String PWD="PWD";
    public static final String PHONE="PHONE";
    public static final String PROVINCE_CITY_DISTRICT="PROVINCE_CITY_DISTRICT";
    private static final String IS_GUIDES_SKIP = "is_duides_skip";
    private static final String IS_PRIVACY_AGREE = "is_privacy_agree";
    /**
     * Sequence number for JPush alias calls, incremented on each logout.
     */
    public static int sequence = 1;
    private KVDBHelper kvdbHelper;
    /**
     * Separator between user id and role in chat ids, used both to build and to parse them.
     */
    private static final String RONG_SPLIT = "rc";

    /**
     * Badge counters are kept only in memory and start at zero in each process.
     */
    private int systemNotifyBadgeCount = 0;
    private int activityNotifyBadgeCount = 0;
    private int notifyBadgeCount = 0;
    private int questionBadgeCount = 0;
    private int operationBadgeCount = 0;
    private int approvalBadgeCount = 0;

    /**
     * 给EaseUI用的方法
     */
    private void setEaseUIInfo(UserInfo info) {
        // Pushes the restored user's avatar, name, user id and combined chat id into the EaseUI
        // singleton.
        EaseUI.getInstance().setUserAvatar(info.getHeadAddress());
        EaseUI.getInstance().setUserName(info.getUserName());
        EaseUI.userId = info.getUserID();
        EaseUI.chatUserId = getRongToChatUserId(info.getUserID(),
                info.getuRole());
    }


    /**
     * Splits at the first "rc". Example: "12rc3" gives ["12","3"], and "12rc" gives ["12",""].
     * Null, text without "rc", or text starting with "rc" gives null.
     */
    public String[] getUserIdAndRole(String chatId) {
        if (!TextUtils.isEmpty(chatId) && chatId.contains(RONG_SPLIT)) {
            String userId = chatId.substring(0, chatId.indexOf(RONG_SPLIT));
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            String role = chatId.substring(chatId.indexOf(RONG_SPLIT)
                    + RONG_SPLIT.length());
            return new String[] { userId, role };
        } else {
            return null;
        }
    }

    /**
     * Behaves the same as getUserIdAndRole.
     */
    public String[] getRongUserIdAndRole(String chatId) {
        if (!TextUtils.isEmpty(chatId) && chatId.contains(RONG_SPLIT)) {
            String userId = chatId.substring(0, chatId.indexOf(RONG_SPLIT));
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            String role = chatId.substring(chatId.indexOf(RONG_SPLIT)
                    + RONG_SPLIT.length());
            return new String[] { userId, role };
        } else {
            return null;
        }
    }

    /**
     * Returns [chat id, fixed password] for a stored user. Otherwise it returns a two-element
     * array of nulls.
     */
    public String[] getToChatAccount() {
        String[] account = new String[2];
        UserInfo loginUser = getUserInfo();
        if (loginUser != null) {
            account[0] = getRongToChatUserId(loginUser.getUserID(),loginUser.getuRole());
            account[1] = HUANXIN_PWD;
        }
        return account;
    }

    /**
     * Inverse of getUserIdAndRole: "12" and "3" give "12rc3".
     */
    public String getToChatUserId(String userId, String role) {
        return userId + RONG_SPLIT + role;
    }

    public String getRongToChatUserId(String userId, String role) {
        return userId + RONG_SPLIT + role;
    }

    /**
     * Requires a stored user; it reads getUserInfo twice.
     */
    public String getRongToChatUserId() {
        return getRongToChatUserId(getUserInfo().getUserID(),getUserInfo().getuRole());
    }

    private void setRongUser(){
    }

    /**
     * Despite the name, this adds the argument as a delta and clamps at zero. Example: with a
     * count of 2, passing -5 leaves 0, and then passing 3 gives 3. The other five setters work the
     * same way.
     */
    public void setSystemNotifyBadgeCount(int systemNotifyBadgeCount) {
        this.systemNotifyBadgeCount += systemNotifyBadgeCount;
        if(this.systemNotifyBadgeCount < 0){
            this.systemNotifyBadgeCount = 0;
        }
    }

    public void setActivityNotifyBadgeCount(int activityNotifyBadgeCount) {
        this.activityNotifyBadgeCount += activityNotifyBadgeCount;
        if(this.activityNotifyBadgeCount < 0){
            this.activityNotifyBadgeCount = 0;
        }
    }

    public void setNotifyBadgeCount(int notifyBadgeCount) {
        this.notifyBadgeCount += notifyBadgeCount;
        if(this.notifyBadgeCount < 0){
            this.notifyBadgeCount = 0;
        }
    }

    public void setQuestionBadgeCount(int questionBadgeCount) {
        this.questionBadgeCount += questionBadgeCount;
        if(this.questionBadgeCount < 0){
            this.questionBadgeCount = 0;
        }
    }

    public void setOperationBadgeCount(int operationBadgeCount) {
        this.operationBadgeCount += operationBadgeCount;
        if(this.operationBadgeCount < 0){
            this.operationBadgeCount = 0;
        }
    }

    public void setApprovalBadgeCount(int approvalBadgeCount) {
        this.approvalBadgeCount += approvalBadgeCount;
        if(this.approvalBadgeCount < 0){
            this.approvalBadgeCount = 0;
        }
    }

    /**
     * Plain reads of the in-memory counters kept by the adding setters above.
     */
    public int getSystemNotifyBadgeCount() {
        return systemNotifyBadgeCount;
    }

    public int getActivityNotifyBadgeCount() {
        return activityNotifyBadgeCount;
    }

    public int getNotifyBadgeCount() {
        return notifyBadgeCount;
    }

    public int getQuestionBadgeCount() {
        return questionBadgeCount;
    }

    public int getOperationBadgeCount() {
        return operationBadgeCount;
    }

    public int getApprovalBadgeCount() {
        return approvalBadgeCount;
    }

    /**
     * Each clear method resets its counter to zero outright, unlike the adding setters.
     */
    public void clearSystemNotifyBadgeCount() {
        this.systemNotifyBadgeCount = 0;
    }

    public void clearActivityNotifyBadgeCount() {
        this.activityNotifyBadgeCount = 0;
    }

    public void clearNotifyBadgeCount() {
        this.notifyBadgeCount = 0;
    }

    public void clearQuestionBadgeCount() {
        this.questionBadgeCount = 0;
    }

    public void clearOperationBadgeCount() {
        this.operationBadgeCount = 0;
    }

    public void clearApprovalBadgeCount() {
        this.approvalBadgeCount = 0;
    }

    /**
     * Chat id currently open, kept only in memory.
     */
    private String mCurrentToChatId;

    public String getmCurrentToChatId() {
        return mCurrentToChatId;
    }

    public void setmCurrentToChatId(String mCurrentToChatId) {
        this.mCurrentToChatId = mCurrentToChatId;
    }

    /**
     * Shows the update dialog with a fixed package name and display name. The dialog is returned
     * so the caller can keep it.
     */
    public UpdateVersionDialogView updateVersion(Activity activity, VersionInfo versionInfo) {
        UpdateVersionDialogView updateVersionDialogView=new UpdateVersionDialogView(activity, versionInfo);
        updateVersionDialogView.setPackageName("com.rd.buildeducationteacher");
        updateVersionDialogView.setAppName("青蓝家园教师端");
        updateVersionDialogView.showDialog();
        return updateVersionDialogView;
    }

    // 初始化全局 Header
    static {
        // Registered when the class loads, before any SmartRefreshLayout exists. Layouts without
        // their own header get a ClassicsHeader with white primary and black accent colours.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.white, android.R.color.black);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });

        // 初始化全局刷新 Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Default footer is a ClassicsFooter with its drawable size set to 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }


}
