/*
 * Shows a contact card for either a parent or a teacher, and the "userRole" intent extra picks
 * both the layout and which views get bound. onCreate binds the views and asks MsgLogic for the
 * card data. The reply arrives in onResponse, fills the views and stores childParent or
 * childTeacher, which the later click handlers for remarks, class circle and calls depend on. A
 * phone call first passes a CALL_PHONE check that sets the shared granted flag, then a confirm
 * dialog. Remarks go through CenterLogic and are shown when a my_child_user_remark response comes
 * back.
 */
package com.rd.buildeducationteacher.ui.message.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.baseline.framework.logic.InfoResult;
import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.logic.center.CenterLogic;
import com.rd.buildeducationteacher.logic.message.MsgLogic;
import com.rd.buildeducationteacher.model.ChildParent;
import com.rd.buildeducationteacher.model.ChildParentContact;
import com.rd.buildeducationteacher.model.ChildTeacher;
import com.rd.buildeducationteacher.ui.center.ClassCircleNewActivity;
import com.rd.buildeducationteacher.ui.view.AlertView;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;
import com.rd.buildeducationteacher.util.MyUtil;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsManager;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsResultAction;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:用户名片
 */

public class UserCardNewActivity extends MyBaseActicity implements View.OnClickListener {

    /**
     * Bound in initView for both layouts. When activateStatus is "0", initData hides the action,
     * remark and extra contact rows.
     */
    private View llAction, llRemark, llContract2, llContract3, llSendMessage, llTakePhone, llClassCircle;

    private ImageView ivBack, ivMenu, ivIcon, ivRemark, ivUserCardPhone;
    /**
     * Parent-only views (relationship, parent name, name, invite status, extra contacts) and
     * teacher-only views (teacher name, school, class, post, sign) are bound only for their role,
     * so the other role's fields stay null; tvContact and tvRemark are bound for both.
     */
    private TextView tvRelationShip, tvParentName, tvName, tvInviteStatus, tvContact, tvContact2,
            tvContact3, tvTeacherName, tvSign, tvSchool, tvClass, tvRemark, tvPost;

    /**
     * targetUserId is the card owner from the "userId" extra. childId may fall back to the current
     * child. avatarUrl is filled from the card response and later handed to the chat screen.
     */
    private String targetUserId, childId, avatarUrl;
    private MsgLogic msgLogic;

    /**
     * 0 means a parent card and any other value a teacher card. The same value is passed as a
     * string when building the chat id.
     */
    private int otherUserRole;
    /**
     * Taken from the intent as is; the value "0" hides the actions in initData, and null leaves
     * the layout defaults.
     */
    private String activateStatus;

    /**
     * 是否显示聊天按钮
     */
    private boolean showChatBtn;

    /**
     * Null until a getTeacherCardInfo response with data arrives; isCurrentUser, the phone taps
     * and the remark dialog all read it.
     */
    private ChildTeacher childTeacher;

    /**
     * Null until a getParentCardInfo response with data arrives; it is passed to the class circle
     * screen and used for the remark target.
     */
    private ChildParent childParent;

    private String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Matched in onRequestPermissionsResult so that other requests are ignored.
     */
    private final int GET_PERMISSION_REQUEST = 100; //权限申请自定义码

    private CenterLogic centerLogic;
    /**
     * Set by getPermissions and by the permission result; doCallClick shows its confirm dialog
     * only when this is true at the moment of the click.
     */
    private boolean granted = false;
    /**
     * Last remark accepted by the dialog; it is only displayed once the server's remark response
     * arrives.
     */
    private String mRemarkText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The role is read before setContentView because it chooses the layout, and initView looks
        // up ids that exist in the chosen layout.
        otherUserRole = getIntent().getIntExtra("userRole", 0);
        if (otherUserRole == 0) {
            setContentView(R.layout.activity_user_card_parent);
        } else {
            setContentView(R.layout.activity_user_card_teacher);
        }
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Both logic objects are created with this activity as the callback; their replies are
        // handled in onResponse by msg.what.
        msgLogic = (MsgLogic) registLogic(new MsgLogic(this, this));
        centerLogic = (CenterLogic) registLogic(new CenterLogic(this, this));
        llAction = findViewById(R.id.ll_action);
        llRemark = findViewById(R.id.ll_remark);
        llContract2 = findViewById(R.id.ll_contract2);
        llContract3 = findViewById(R.id.ll_contract3);
        llSendMessage = findViewById(R.id.ll_send_message);
        llTakePhone = findViewById(R.id.ll_take_phone);
        llClassCircle = findViewById(R.id.ll_class_circle);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivRemark = (ImageView) findViewById(R.id.iv_remark_edit);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        //家长
        if (otherUserRole == 0) {
            tvRelationShip = (TextView) findViewById(R.id.tv_relationship);//和学生关系
            tvParentName = (TextView) findViewById(R.id.tv_parent_name);//家长  学生名和关系字符串
            tvName = (TextView) findViewById(R.id.tv_name);//家长姓名
            tvInviteStatus = (TextView) findViewById(R.id.tv_invite_status);//开通状态
            tvContact = (TextView) findViewById(R.id.tv_contract);
            tvContact2 = (TextView) findViewById(R.id.tv_contract2);
            tvContact3 = (TextView) findViewById(R.id.tv_contract3);


            // The extra parent numbers can be tapped to dial, just like the main number.
            tvContact2.setOnClickListener(this);
            tvContact3.setOnClickListener(this);
        } else {
            //老师
            tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);//老师 姓名
            tvSchool = (TextView) findViewById(R.id.tv_school);//老师 学校
            tvClass = (TextView) findViewById(R.id.tv_class);//老师 班级
            tvPost = (TextView) findViewById(R.id.tv_post);//老师 职务
            tvContact = (TextView) findViewById(R.id.tv_contract);//老师 电话
            tvSign = (TextView) findViewById(R.id.tv_sign);//老师 签名
            ivUserCardPhone = (ImageView) findViewById(R.id.iv_user_card_phone);
        }

        // These views exist in both layouts, so their listeners are set whatever the role.
        ivBack.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        llSendMessage.setOnClickListener(this);
        llTakePhone.setOnClickListener(this);
        llClassCircle.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        ivRemark.setOnClickListener(this);
    }

    private void requestPermissions() {
        // Asks for CALL_PHONE through PermissionsManager; both result callbacks take no action.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });

    }

    private void getPermissions() {
        // From API 23 the permission is checked at runtime. When it is missing, an explanation
        // dialog is shown and only its confirm button starts the system request.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                AlertDialogUtils.show(this, getString(R.string.dialog_permission_title)
                        , "需要调用您的拨打电话页面联系对方",
                        "取消", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions(UserCardNewActivity.this, new String[]{Manifest.permission.CALL_PHONE}, GET_PERMISSION_REQUEST);

                            }
                        });
                // The dialog is asynchronous, so the current tap ends with granted false and no
                // call dialog; the user must tap again after granting.
                granted = false;
            }
        } else {
            // 6.0 以下安装时已授予权限
            granted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            // An empty result array, as when the request is cancelled, is ignored. Only the first
            // entry is read because one permission was requested.
            if (grantResults.length >= 1) {
                int CallPhoneResult = grantResults[0];
                boolean phoneGranted = CallPhoneResult == PackageManager.PERMISSION_GRANTED;//调用电话权限

                // A denial shows a hint to enable it in settings and leaves granted unchanged.
                if (!phoneGranted) {
                    Toast.makeText(UserCardNewActivity.this, "请到设置中-开启应用的拨打电话权限", Toast.LENGTH_LONG).show();
                } else {
                    granted = true;
                }
            }
        }
    }

    private void initData() {
        // Defaults to false, so the chat row stays hidden unless the caller asks for it.
        showChatBtn = getIntent().getBooleanExtra("showChatBtn", false);
        childId = getIntent().getStringExtra("childId");//学生id
        activateStatus = getIntent().getStringExtra("activateStatus");

        // Any value other than "0" makes these rows visible.
        if (activateStatus != null) {
            ivMenu.setVisibility(activateStatus.equals("0") ? View.GONE : View.VISIBLE);
            llAction.setVisibility(activateStatus.equals("0") ? View.GONE : View.VISIBLE);
            llRemark.setVisibility(activateStatus.equals("0") ? View.GONE : View.VISIBLE);
            llContract2.setVisibility(activateStatus.equals("0") ? View.GONE : View.VISIBLE);
            llContract3.setVisibility(activateStatus.equals("0") ? View.GONE : View.VISIBLE);
        }
        // When the extra is missing or empty, the current child's id is used; childId stays as it
        // was if there is no current child.
        if (TextUtils.isEmpty(childId)) {

            if (MyDroid.getsInstance().getCurrentChildInfo() != null) {

                childId = MyDroid.getsInstance().getCurrentChildInfo().getChildID();
            }
        }
        targetUserId = getIntent().getStringExtra("userId");
        // Only the parent request carries childId. The literal flag arguments are passed as they
        // stand.
        if (otherUserRole == 0) {
            msgLogic.getParentCardInfo(MyDroid.getsInstance().getUserInfo().getUserID(), targetUserId, childId, "1", "0", false);
        } else {
            msgLogic.getTeacherCardInfo(MyDroid.getsInstance().getUserInfo().getUserID(), targetUserId, "1", "1", false);
        }


        // The progress indicator is hidden in onResponse for any reply.
        showProgress(getString(R.string.loading_text));

        llSendMessage.setVisibility(showChatBtn ? View.VISIBLE : View.GONE);
        // Like the requests above, this relies on getUserInfo() being non-null. On your own card
        // the remark edit icon is hidden.
        if (MyDroid.getsInstance().getUserInfo().getUserID().equals(targetUserId)) {
            //自己不能设置自己的备注
            ivRemark.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_menu:
                // isCurrentUser compares only against childTeacher, so these self checks take
                // effect only on teacher cards after they have loaded.
                if (isCurrentUser()) {
                    showToast(getString(R.string.myself_action));
                    return;
                }
                ActivityHelper.startUserCardSetActivity(otherUserRole, childId, targetUserId);
                break;
            case R.id.iv_remark_edit:
                if (isCurrentUser()) {
                    showToast(getString(R.string.myself_action_remark));
                    return;
                }
                setRemarkDialog();
                break;
            case R.id.ll_send_message:
                if (isCurrentUser()) {
                    showToast(getString(R.string.myself_action_message));
                    return;
                }
                doSendMessageClick();
                break;
            case R.id.ll_take_phone:
            case R.id.tv_contract:
                // The inner if is the body of the outer one. On a teacher card, taps are ignored
                // until the card has loaded and whenever showPhone is "0"; parent cards skip this
                // check.
                if (otherUserRole != 0)
                    if (childTeacher == null || "0".equals(childTeacher.getShowPhone())) {
                        return;
                    }
                if (isCurrentUser()) {
                    showToast(getString(R.string.myself_action_call));
                    return;
                }
                // The number is read back from the displayed text and trimmed, and doCallClick
                // ignores empty text.
                if (tvContact != null)

                    doCallClick(tvContact.getText().toString().trim());
                break;
            case R.id.tv_contract2:
                if (isCurrentUser()) {
                    showToast(getString(R.string.myself_action_call));
                    return;
                }
                if (tvContact2 != null)
                    doCallClick(tvContact2.getText().toString().trim());
                break;
            case R.id.tv_contract3:
                if (isCurrentUser()) {
                    showToast(getString(R.string.myself_action_call));
                    return;
                }
                if (tvContact3 != null)
                    doCallClick(tvContact3.getText().toString().trim());
                break;
            case R.id.ll_class_circle:

                // The class circle screen gets the stored parent or teacher object, which is still
                // null if the card has not loaded yet.
                if (otherUserRole == 0) {//  班级圈

                    intent = new Intent(this, ClassCircleNewActivity.class);
                    intent.putExtra("type", 1);//学生详情进入
                    intent.putExtra("parent", childParent);
                } else {
                    intent = new Intent(this, ClassCircleNewActivity.class);
                    intent.putExtra("type", 0);//老师详情进入
                    intent.putExtra("teacher", childTeacher);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 点击发送消息
     */
    public void doSendMessageClick() {
        // The chat title is the remark if set, otherwise the real name, otherwise empty. For
        // example, an empty remark with the name "Wang" gives "Wang".
        String userName = tvRemark.getText().toString();
        String originText;
        if (otherUserRole == 0) {
            originText = tvName.getText().toString();
        } else {
            originText = tvTeacherName.getText().toString();
        }
        if (TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(originText)) {
                userName = originText;
            } else {
                userName = "";
            }
        }
        // MyDroid builds the chat target id from the target user id and the role as a string, for
        // example "1" for a teacher.
        ActivityHelper.startRongChatPrivateActivity(MyDroid.getsInstance().getRongToChatUserId(targetUserId, otherUserRole + ""), userName, avatarUrl);
    }

    /**
     * 点击打电话
     */
    public void doCallClick(final String userPhone) {
        if (TextUtils.isEmpty(userPhone)) {
            return;
        }
        // This may show the permission dialog and leave granted false, and in that case nothing
        // more happens on this tap.
        getPermissions();
        if (granted) {
            // The call is placed only after the user confirms the dialog.
            MaterialDialogUtil.getConfirmDialog(this, "是否拨打电话" + userPhone + "？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtil.callPhoneStartActivity(UserCardNewActivity.this, userPhone);
                }

            });
        }

    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // The progress indicator is hidden for every reply, including failed ones, before
        // checkResponse filters them.
        hideProgress();
        responseData(msg);
    }

    private void responseData(Message msg) {
        // When the check fails, no views are filled and the stored card objects stay unchanged.
        if (!checkResponse(msg)) return;
        InfoResult obj;
        switch (msg.what) {
            case R.id.getParentCardInfo://获取家长名片
                obj = (InfoResult) msg.obj;
                if (obj.getData() != null) {
                    childParent = (ChildParent) obj.getData();

                    // An empty head URL falls back to the relationship's picture. Glide shows the
                    // default image while loading and on error.
                    if (!TextUtils.isEmpty(childParent.getHeadUrl())) {
                        avatarUrl = childParent.getHeadUrl();
                    } else {
                        avatarUrl = childParent.getRelationshipOutData().getPicUrl();
                    }
                    Glide.with(this).load(avatarUrl).placeholder(R.mipmap.mine_pic_fat)
                            .error(R.mipmap.mine_pic_fat).dontAnimate().into(ivIcon);
                    // The title is "<student>的<relationship>", or just the relationship when there
                    // is no student name.
                    if (TextUtils.isEmpty(childParent.getStudentName())) {
                        tvParentName.setText(childParent.getRelationship());
                    } else {
                        tvParentName.setText(childParent.getStudentName() + "的" + childParent.getRelationship());
                    }
                    tvRelationShip.setText(childParent.getRelationship());
                    tvName.setText(childParent.getParentName());
                    tvContact.setText(childParent.getPhone());
                    tvRemark.setText(childParent.getMemoName());
                    // Activation "1" shows as opened and any other value as inviting.
                    tvInviteStatus.setText(childParent.getActivation().equals("1") ? "已开通" : "邀请中");
                    List<ChildParentContact> childParentContacts = childParent.getContact();

                    // The extra numbers are filled only when there are at least two contacts, and
                    // only the first two are used; a single contact fills neither row.
                    if (childParentContacts != null && childParentContacts.size() > 1) {
                        tvContact2.setText(childParentContacts.get(0).getPhone());
                        tvContact3.setText(childParentContacts.get(1).getPhone());
                    }

                }
                break;
            case R.id.getTeacherCardInfo://获取老师名片
                obj = (InfoResult) msg.obj;
                if (obj.getData() != null) {
                    childTeacher = (ChildTeacher) obj.getData();
                    avatarUrl = childTeacher.getHeadUrl();
                    //老师名片
                    tvTeacherName.setText(childTeacher.getUserName());
                    // Sex "0" chooses the male default image and any other value the female one.
                    Glide.with(this).load(childTeacher.getHeadUrl()).placeholder((childTeacher.getSex().equals("0")) ? R.mipmap.mine_pic_teacher_male : R.mipmap.mine_pic_teacher_female)
                            .error((childTeacher.getSex().equals("0")) ? R.mipmap.mine_pic_teacher_male : R.mipmap.mine_pic_teacher_female).dontAnimate().into(ivIcon);

                    tvTeacherName.setText(childTeacher.getUserName());
                    tvSchool.setText(childTeacher.getSchoolName());
                    tvClass.setText(childTeacher.getClassName());
                    tvContact.setText(childTeacher.getPhone());
                    tvSign.setText(childTeacher.getSign());
                    tvRemark.setText(childTeacher.getMemoName());
                    // A hidden number is greyed out and its icon swapped; onClick also ignores
                    // taps on it.
                    if ("0".equals(childTeacher.getShowPhone())) {
                        tvContact.setTextColor(getResources().getColor(R.color.main_hint_color));
                        ivUserCardPhone.setImageDrawable(getResources().getDrawable(R.mipmap.parent_card_phone_no));
                    }
                    List<String> postList = childTeacher.getPostList();
                    // Posts are joined with newlines, and empty entries are skipped once text
                    // exists. For example, ["Head", "", "Tutor"] gives "Head\nTutor", and ["",
                    // "A"] gives "A".
                    String post = "";
                    for (int i = 0; i < postList.size(); i++) {
                        if (TextUtils.isEmpty(post)) {
                            post += postList.get(i);
                        } else {
                            if (!TextUtils.isEmpty(postList.get(i))) {
                                post += "\n" + postList.get(i);

                            }
                        }

                    }
                    tvPost.setText(post);
                }
                break;
            case R.id.my_child_user_remark:
                //设置备注成功
                tvRemark.setText(mRemarkText);
                showToast("设置备注成功");
                hideSoftKeyBoard();
                break;

        }
    }

    private void setRemarkDialog() {

        // The cancel button only dismisses. The confirm listener dismisses before it validates, so
        // when input is rejected the user has to reopen the dialog.
        AlertDialogUtils.showEidtRelationPrompt(UserCardNewActivity.this, getString(R.string.activity_remark_hint),
                getString(R.string.activity_remark_hint),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new AlertView.OnLogicResultListener() {

                    @Override
                    public void onResult(DialogInterface dialog, String result, TextView textView) {
                        dialog.dismiss();
                        mRemarkText = result;
                        // Empty text and text longer than 20 characters are rejected with a toast,
                        // and no request is sent.
                        if (TextUtils.isEmpty(mRemarkText)) {
                            showToast("请输入备注");
                            return;
                        }
                        if (mRemarkText.length() > 20) {
                            showToast("备注不能超过20个字");
                            return;
                        }

                        // When the card for the current role has not loaded, the dialog returns
                        // silently.
                        if ((otherUserRole == 0 ? childParent : childTeacher) == null) {
                            return;
                        }
                        // A parent card sends the parent id with type "0"; a teacher card sends
                        // the teacher's user id with type "1".
                        if (otherUserRole == 0) {
                            centerLogic.setUserRemark(MyDroid.getsInstance().getUserInfo().getUserID(), MyDroid.getsInstance().getUserInfo().getuRole(), childParent.getParentId(), "0", result);

                        } else {
                            centerLogic.setUserRemark(MyDroid.getsInstance().getUserInfo().getUserID(), MyDroid.getsInstance().getUserInfo().getuRole(), childTeacher.getUserID(), "1", result);

                        }
                    }
                });
    }

    /**
     * 名片老师是否是自己
     */
    private boolean isCurrentUser() {
        // Only a loaded teacher card can match. On parent cards childTeacher stays null, so this
        // returns false.
        return MyDroid.getsInstance().getUserInfo() != null
                && childTeacher != null
                && MyDroid.getsInstance().getUserInfo().getUserID().equals(childTeacher.getUserID());
    }

}
