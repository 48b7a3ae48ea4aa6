/*
 * Models the user's profile and session data: identity, tokens, class and school context,
 * children, permission flags and feature URLs. It extends BaseUserInfo and is Serializable, so
 * each referenced object (ClassInfo, SchoolInfo, AddressInfo, ChildInfo, TabLayoutInfo,
 * OperateSchoolInfo) must be Serializable when non-null for serialization to succeed. Most
 * accessors return fields as stored. A few getters turn null into a default or decode a string
 * flag, and two setter pairs write the same sex field. Permission and authority values are kept as
 * strings, using the codes given in the field comments.
 */
package com.rd.buildeducationteacher.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class UserInfo extends BaseUserInfo implements Serializable {

    private String userName;
    private String headAddress;
    private String englishName;
    private String remarkName;
    private String sex;
    private String userBirthday;
    private String userPosition;
    private String workNO;
    private String userPhone;
    private String childRelationship;
    private ClassInfo currentClass;
    private TabLayoutInfo schoolSection;
    private SchoolInfo school;
    /**
     * Nothing here checks that currentClass appears in this list; the two are set independently.
     */
    private List<ClassInfo> classList;
    private String token;
    /**
     * Not transient, so this UI flag is serialized along with the profile.
     */
    private boolean isSelected;
    /**
     * @desc 是否禁言 1 为禁言
     */
    private String groupNoSpeakStatus;
    /**
     * 班级圈权限：1为可以，0为禁止
     */
    private String classCycleAuthority;
    /**
     * 档案权限：1为可以，0为禁止
     */
    private String dossierAuthority;
    /**
     * 是否是脏话监控人员
     */
    private boolean isForbidden;
    /**
     * 选择班级群 id
     */
    private String groupId;
    private String postId;
    /**
     * 收货地址
     */
    private AddressInfo shippingAddress;

    /**
     * 账户激活状态 1 为激活 0 为未激活
     */
    private boolean activateStatus;
    /**
     * 推送类别 1 为接收 0 为不接收
     */
    private String pushNotifyAuthority;
    /**
     * 审核通知权限 1 为接收 0 为不接收
     */
    private String auditNotifyAuthority;
    /**
     * 1,普通用户创建群；2，扮演角色创建群
     */
    private String createChatGroupAuthority;

    /**
     * 老师，园长审核状态
     */
    private String teacherAuditStatus;
    private String signature;
    /**
     * 是否登录
     */
    private boolean isLogin;
    /**
     * 用户角色 园长或者老师才有
     */
    private String roleLevel;
    /**
     * 融云 聊天 token
     */
    private String rcToken;
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Raw flag string; read it through isNewLife, which treats only "1" as true.
     */
    private String newLife;
    private String newLifeUrl;
    //多媒体上传支持最大的数量
    private int maxAttachSize;
    /**
     * These URL fields are stored and returned unchanged, including null, so callers must
     * null-check before loading them.
     */
    private String classCircleUrl;  //班级圈
    private String mallUrl; //社区商城
    private String editProductUrl;   //发布商品
    private String habitShareUrl;   //习惯分享
    private String inviteParentUrl;     //邀请家长
    private String mealUrl;     //午餐布置
    private String aboutUsUrl;  //关于我们
    /**
     * Unlike the URL getters around it, getEditMeal turns null into an empty string.
     */
    private String editMeal;   //营养午餐时间段
    private String activityUrl; //活动url
    private String schoolArticleEditUrl;    //学校动态发布url
    private String healthCourseDetailEditUrl;   //健康课程详情发布url
    /**
     * 是否有信息管理权限
     */
    private boolean managePermission;
    /**
     * 是否是老师
     */
    private boolean teacherPermission;
    /**
     * 是否有耳机模式权限
     */
    private boolean operationPermission;
    //运营账号关联的中间数据
    private String operateToken;    //用户标识
    private String companyAuth;     //有值标识用户为运营公司成员
    /**
     * Kept as a string: compare it with "1" to "4" as text, not as numbers. Treat null as unset,
     * because getOrgAuth applies no default.
     */
    private String orgAuth;     //1：普通用户  2：运营组成员  3：运营公司成员    4：商家店长
    /**
     * Each entry is an OperateSchoolInfo pairing a school and a company by label and name.
     */
    private List<OperateSchoolInfo> schoolList;     //运营账号关联的学校列表
    private String operateUserId;   //运营账号标识
    //账号关联的标签
    private String postLabelList;   //职位标签
    private String officeLabelList;

    //0：未设置标签  1：普通老师/园长   2：营养老师    3：保健老师
    private String userLabel;

    /**
     * Primitive boolean, so an unset flag reads as false.
     */
    public boolean isForbidden() {
        return isForbidden;
    }

    public void setForbidden(boolean forbidden) {
        isForbidden = forbidden;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }


    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }


    /**
     * Falls back to "0" only for null; an empty string is returned as is. Example: sex null gives
     * "0", and sex "" gives "".
     */
    public String getUserSex() {
        return sex == null?"0":sex;
    }

    /**
     * Writes the same field as setSex; whichever is called last wins.
     */
    public void setUserSex(String sex) {
        this.sex = sex;
    }

    /**
     * Reads the same field as getUserSex but with a different default: both null and "" give "".
     * So for a null sex the two getters disagree ("" versus "0").
     */
    public String getSex() {
        return TextUtils.isEmpty(sex)?"":sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public String getWorkNO() {
        return workNO;
    }

    public void setWorkNO(String workNO) {
        this.workNO = workNO;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Never returns null; a null field becomes "".
     */
    public String getChildRelationship() {
        return childRelationship == null?"":childRelationship;
    }

    public void setChildRelationship(String childRelationship) {
        this.childRelationship = childRelationship;
    }

    public ClassInfo getCurrentClass() {
        return currentClass;
    }

    public void setCurrentClass(ClassInfo currentClass) {
        this.currentClass = currentClass;
    }

    public SchoolInfo getSchool() {
        return school;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }

    public TabLayoutInfo getSchoolSection() {
        return schoolSection;
    }

    public void setSchoolSection(TabLayoutInfo schoolSection) {
        this.schoolSection = schoolSection;
    }

    /**
     * Returns null when never set; no empty-list default is substituted, so check for null before
     * iterating.
     */
    public List<ClassInfo> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassInfo> classList) {
        this.classList = classList;
    }

    /**
     * The childList field is declared below these accessors, which Java allows. Like the class
     * list, it may be null.
     */
    public List<ChildInfo> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildInfo> childList) {
        this.childList = childList;
    }

    /**
     * 孩子列表数据
     */
    private List<ChildInfo> childList;


    /**
     * Primitive boolean, so an account whose status was never set reads as false, meaning not
     * activated.
     */
    public boolean isActivateStatus() {
        return activateStatus;
    }

    public void setActivateStatus(boolean activateStatus) {
        this.activateStatus = activateStatus;
    }

    public String getTeacherAuditStatus() {
        return teacherAuditStatus;
    }

    public void setTeacherAuditStatus(String teacherAuditStatus) {
        this.teacherAuditStatus = teacherAuditStatus;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * The value is "1" or "0" per the field comment, but it may also be null, which matches
     * neither. Compare with "1".equals(...) to stay null-safe.
     */
    public String getPushNotifyAuthority() {
        return pushNotifyAuthority;
    }

    public void setPushNotifyAuthority(String pushNotifyAuthority) {
        this.pushNotifyAuthority = pushNotifyAuthority;
    }

    public String getAuditNotifyAuthority() {
        return auditNotifyAuthority;
    }

    public void setAuditNotifyAuthority(String auditNotifyAuthority) {
        this.auditNotifyAuthority = auditNotifyAuthority;
    }

    public String getCreateChatGroupAuthority() {
        return createChatGroupAuthority;
    }

    public void setCreateChatGroupAuthority(String createChatGroupAuthority) {
        this.createChatGroupAuthority = createChatGroupAuthority;
    }


    public AddressInfo getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(AddressInfo shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRcToken() {
        return rcToken;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * This getter and the other authority and status getters nearby return the raw code string,
     * including null. Callers compare against "1" with "1".equals(...) so that a null value counts
     * as not granted.
     */
    public String getGroupNoSpeakStatus() {
        return groupNoSpeakStatus;
    }

    public void setGroupNoSpeakStatus(String groupNoSpeakStatus) {
        this.groupNoSpeakStatus = groupNoSpeakStatus;
    }

    public String getClassCycleAuthority() {
        return classCycleAuthority;
    }

    public void setClassCycleAuthority(String classCycleAuthority) {
        this.classCycleAuthority = classCycleAuthority;
    }

    public String getDossierAuthority() {
        return dossierAuthority;
    }

    public void setDossierAuthority(String dossierAuthority) {
        this.dossierAuthority = dossierAuthority;
    }

    /**
     * True only for exactly "1". null and "" fail the isEmpty test, and values such as "0", "2" or
     * " 1" fail the equals test.
     */
    public boolean isNewLife() {
        return !TextUtils.isEmpty(newLife) && "1".equals(newLife);
    }

    public String getNewLife() {
        return newLife;
    }

    public void setNewLife(String newLife) {
        this.newLife = newLife;
    }

    public String getNewLifeUrl() {
        return newLifeUrl;
    }

    public void setNewLifeUrl(String newLifeUrl) {
        this.newLifeUrl = newLifeUrl;
    }

    /**
     * Defaults to 0 when never set, so a caller using it as an upload limit must decide how to
     * handle 0.
     */
    public int getMaxAttachSize() {
        return maxAttachSize;
    }

    public void setMaxAttachSize(int maxAttachSize) {
        this.maxAttachSize = maxAttachSize;
    }

    public String getClassCircleUrl() {
        return classCircleUrl;
    }

    public void setClassCircleUrl(String classCircleUrl) {
        this.classCircleUrl = classCircleUrl;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }

    public String getEditProductUrl() {
        return editProductUrl;
    }

    public void setEditProductUrl(String editProductUrl) {
        this.editProductUrl = editProductUrl;
    }

    public String getHabitShareUrl() {
        return habitShareUrl;
    }

    public void setHabitShareUrl(String habitShareUrl) {
        this.habitShareUrl = habitShareUrl;
    }

    public String getInviteParentUrl() {
        return inviteParentUrl;
    }

    public void setInviteParentUrl(String inviteParentUrl) {
        this.inviteParentUrl = inviteParentUrl;
    }

    public String getMealUrl() {
        return mealUrl;
    }

    public void setMealUrl(String mealUrl) {
        this.mealUrl = mealUrl;
    }

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }

    public String getEditMeal() {
        return editMeal == null ? "" : editMeal;
    }

    public void setEditMeal(String editMeal) {
        this.editMeal = editMeal;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getSchoolArticleEditUrl() {
        return schoolArticleEditUrl;
    }

    public void setSchoolArticleEditUrl(String schoolArticleEditUrl) {
        this.schoolArticleEditUrl = schoolArticleEditUrl;
    }

    public String getHealthCourseDetailEditUrl() {
        return healthCourseDetailEditUrl;
    }

    public void setHealthCourseDetailEditUrl(String healthCourseDetailEditUrl) {
        this.healthCourseDetailEditUrl = healthCourseDetailEditUrl;
    }

    /**
     * 是否有信息管理权限 true 有，false 无
     */
    public boolean isManagePermission() {
        return managePermission;
    }

    public void setManagePermission(boolean managePermission) {
        this.managePermission = managePermission;
    }

    /**
     * 是否是老师权限 true 有，false 无
     */
    public boolean isTeacherPermission() {
        return teacherPermission;
    }

    public void setTeacherPermission(boolean teacherPermission) {
        this.teacherPermission = teacherPermission;
    }

    /**
     * 是否有耳机模式权限 true 有，false 无
     */
    public boolean isOperationPermission() {
        return operationPermission;
    }

    public void setOperationPermission(boolean operationPermission) {
        this.operationPermission = operationPermission;
    }

    /**
     * Serialized with the rest of the profile, so a deserialized copy keeps the value it had when
     * written.
     */
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getOfficeLabelList() {
        return officeLabelList;
    }

    public void setOfficeLabelList(String officeLabelList) {
        this.officeLabelList = officeLabelList;
    }

    public String getPostLabelList() {
        return postLabelList;
    }

    public void setPostLabelList(String postLabelList) {
        this.postLabelList = postLabelList;
    }

    public String getOperateToken() {
        return operateToken;
    }

    public void setOperateToken(String operateToken) {
        this.operateToken = operateToken;
    }

    public String getOrgAuth() {
        return orgAuth;
    }

    public void setOrgAuth(String orgAuth) {
        this.orgAuth = orgAuth;
    }

    /**
     * Per the field comment, any non-empty value counts, so test it with TextUtils.isEmpty rather
     * than by comparing to a specific value.
     */
    public String getCompanyAuth() {
        return companyAuth;
    }

    public void setCompanyAuth(String companyAuth) {
        this.companyAuth = companyAuth;
    }

    /**
     * Returns null when never set; no empty-list default is substituted.
     */
    public List<OperateSchoolInfo> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<OperateSchoolInfo> schoolList) {
        this.schoolList = schoolList;
    }

    public String getOperateUserId() {
        return operateUserId;
    }

    public void setOperateUserId(String operateUserId) {
        this.operateUserId = operateUserId;
    }

    /**
     * Returns the raw code ("0" to "3" per the field comment) or null; no default is applied.
     */
    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    /**
     * Static nested value type stored in schoolList. It is Serializable so that a UserInfo whose
     * schoolList holds entries can still be serialized.
     */
    public static class OperateSchoolInfo implements Serializable {
        private String schoolLabel;
        private String schoolName;
        private String companyLabel;
        private String companyName;

        public String getSchoolLabel() {
            return schoolLabel;
        }

        public void setSchoolLabel(String schoolLabel) {
            this.schoolLabel = schoolLabel;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getCompanyLabel() {
            return companyLabel;
        }

        public void setCompanyLabel(String companyLabel) {
            this.companyLabel = companyLabel;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }
}
