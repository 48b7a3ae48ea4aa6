/*
 * Lists the current class's members with their posting status and lets the signed-in teacher mute
 * or unmute one member or all of them. onCreate builds the list in initView, then initData loads
 * the user and class, wires the title-bar toggle and calls requestData. The authorizationList
 * reply refills mList, which the adapter displays. Every change fills mUpLoadList and sends it
 * through manageAuthorization, and a successful reply reloads the list from the server. Both
 * replies come back through onResponse, keyed by msg.what.
 */
package com.rd.buildeducationteacher.ui.classmoments.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.BasicActivity;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentsLogic;
import com.rd.buildeducationteacher.model.PermissionManageInfo;
import com.rd.buildeducationteacher.model.PermissionManageUploadInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.ui.classmoments.adapter.PermissionManageAdapter;
import com.rd.buildeducationteacher.util.ItemDecorationUtil;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;
import com.rd.buildeducationteacher.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号权限管理页面
 */

public class PermissionManageActivity extends BasicActivity implements OnItemClickListener {

    /**
     * The adapter is given this same list instance in initView, and it is only updated in place
     * (clear, then addAll) before notifyDataSetChanged.
     */
    private List<PermissionManageInfo> mList = new ArrayList<>();
    /**
     * Request payload shared by the single-member and the all-members actions; each action clears
     * it before filling, so one call sends one batch.
     */
    private List<PermissionManageUploadInfo> mUpLoadList = new ArrayList<>();
    private PermissionManageAdapter mAdapter;
    private Gson gson;
    private ClassMomentsLogic classMomentsLogic;
    private UserInfo mUserInfo;
    /**
     * Stays null when no current class is set, and is then passed as it is to both requests.
     */
    private String classID;
    private RecyclerView mRecyclerView;

    @Override
    public void onResponse(Message msg) {
        // A reply that fails checkResponse only hides the progress dialog; the list and the button
        // label stay as they were.
        switch (msg.what) {
            case R.id.authorizationList:
                hideProgress();
                if (MethodUtil.getInstance(this).checkResponse(msg, null, null, true)) {
                    InfoResult info = (InfoResult) msg.obj;
                    List<PermissionManageInfo> data = (List<PermissionManageInfo>) info.getData();
                    // Cleared before adding, so a null or empty reply empties the list instead of
                    // keeping old rows.
                    mList.clear();
                    if (data != null && data.size() > 0) {
                        mList.addAll(data);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.manageAuthorization:
                hideProgress();
                if (MethodUtil.getInstance(this).checkResponse(msg, null, null, true)) {
                    InfoResult info = (InfoResult) msg.obj;
                    showToast(info.getDesc());
                    // Reloads with the progress flag set, so the status column shows what the
                    // server stored rather than a local patch of the rows.
                    requestData(true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manage_layout);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_permisson);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Draws a divider in the background color between rows, with 2 passed as its size.
        mRecyclerView.addItemDecoration(ItemDecorationUtil.createVertical(this, ContextCompat.getColor(this, R.color.bg_color), 2));

        // Registering the logic with this activity is what routes its replies to onResponse; it
        // must exist before requestData runs at the end of initData.
        classMomentsLogic = (ClassMomentsLogic) registLogic(new ClassMomentsLogic(this, this));
        mAdapter = new PermissionManageAdapter(this, mList, R.layout.permission_mange_item);

        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mUserInfo = MyDroid.getsInstance().getUserInfo();
        if (MyDroid.getsInstance().getCurrentClassInfo() != null) {
            classID = MyDroid.getsInstance().getCurrentClassInfo().getClassID();
        }
        gson = new Gson();
        setTitleBar(true, R.string.title_role_manage, true);
        // The right button starts with the mute-all label; the click handler below then reads this
        // text as the toggle state.
        setRightEditText(getString(R.string.btn_mute_group_all));
        rightEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text is the state: if it reads the mute-all label, the tap mutes
                // everyone after a confirmation, otherwise it unmutes everyone at once with no
                // dialog.
                if (getResources().getString(R.string.all_stop_talk).equals(rightEditBtn.getText().toString())) {
                    MaterialDialogUtil.getConfirmDialog(mActivity, getResources().getString(R.string.msg_mute_all_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mUpLoadList.clear();
                            UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
                            for (PermissionManageInfo info : mList) {
                                PermissionManageUploadInfo uploadInfo = new PermissionManageUploadInfo();
                                // "0" is the muted status here; the unmute path and the per-member
                                // handler use "1" for allowed.
                                uploadInfo.setAuthorizationStatus("0");
                                // A row without user data still adds an entry that carries only
                                // the status.
                                if (info.getUser() != null) {
                                    //跳过当前用户自己，不对自己禁言
                                    if (userInfo.getUserID().equals(info.getUser().getUserID()) &&
                                            userInfo.getuRole().equals(info.getUser().getuRole())) continue;
                                    uploadInfo.setUserID(info.getUser().getUserID());
                                    // An empty role is sent as "0".
                                    uploadInfo.setuRole(TextUtils.isEmpty(info.getUser().getuRole()) ? "0" : info.getUser().getuRole());
                                }
                                mUpLoadList.add(uploadInfo);
                            }
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                            // The label flips before the request, so the next tap takes the unmute
                            // branch; a failed request does not restore it.
                            rightEditBtn.setText(getResources().getString(R.string.all_cancel));
                            classMomentsLogic.manageAuthorization(mUserInfo.getUserID(), classID, mUpLoadList);
                        }
                    });
                } else {
                    rightEditBtn.setText(getResources().getString(R.string.all_stop_talk));
                    mUpLoadList.clear();
                    // Unlike mute-all, this loop does not skip the signed-in user, so the
                    // teacher's own row is also sent with "1".
                    for (PermissionManageInfo info : mList) {
                        PermissionManageUploadInfo uploadInfo = new PermissionManageUploadInfo();
                        uploadInfo.setAuthorizationStatus("1");
                        if (info.getUser() != null) {
                            uploadInfo.setUserID(info.getUser().getUserID());
                            uploadInfo.setuRole(TextUtils.isEmpty(info.getUser().getuRole()) ? "0" : info.getUser().getuRole());
                        }
                        mUpLoadList.add(uploadInfo);
                    }
                    classMomentsLogic.manageAuthorization(mUserInfo.getUserID(), classID, mUpLoadList);
                }
            }
        });
        // The first load passes false as the progress flag, though requestData still opens its own
        // progress dialog.
        requestData(false);
    }

    public void requestData(boolean showProgress) {
        // The dialog opens whatever the flag is; onResponse hides it for both reply types.
        showProgress(getString(R.string.loading_text));
        classMomentsLogic.authorizationList(mUserInfo.getUserID(),  classID, showProgress);
    }

    @Override
    public void onItemClick(View view, final int position) {
        if (view == null) return;
        switch (view.getId()) {
            case R.id.tv_mute://禁言
                final PermissionManageInfo manageInfo = mAdapter.getItem(position);
                // Status "1" means the member may post. Muting asks for confirmation first, while
                // any other status is switched to "1" at once.
                if ("1".equals(manageInfo.getAuthorizationStatus())) {
                    MaterialDialogUtil.getConfirmDialog(this, getString(R.string.msg_mute_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends a single entry. For example, muting one row sends that
                            // member's id, role and status "0".
                            mUpLoadList.clear();
                            PermissionManageUploadInfo uploadInfo = new PermissionManageUploadInfo();
                            uploadInfo.setAuthorizationStatus("0");
                            if (manageInfo.getUser() != null) {
                                uploadInfo.setUserID(manageInfo.getUser().getUserID());
                                uploadInfo.setuRole(TextUtils.isEmpty(manageInfo.getUser().getuRole()) ? "0" : manageInfo.getUser().getuRole());
                            }
                            mUpLoadList.add(uploadInfo);
                            classMomentsLogic.manageAuthorization(mUserInfo.getUserID(), classID, mUpLoadList);
                        }
                    });
                } else {
                    mUpLoadList.clear();
                    PermissionManageUploadInfo uploadInfo = new PermissionManageUploadInfo();
                    uploadInfo.setAuthorizationStatus("1");
                    if (manageInfo.getUser() != null) {
                        uploadInfo.setUserID(manageInfo.getUser().getUserID());
                        uploadInfo.setuRole(TextUtils.isEmpty(manageInfo.getUser().getuRole()) ? "0" : manageInfo.getUser().getuRole());
                    }
                    mUpLoadList.add(uploadInfo);
                    classMomentsLogic.manageAuthorization(mUserInfo.getUserID(), classID, mUpLoadList);
                }
                break;
        }
    }
}
