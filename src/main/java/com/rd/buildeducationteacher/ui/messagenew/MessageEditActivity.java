/*
 * Composes a notice and sends it to the server. initData prefills title and content from a passed
 * notice and asks for the receiver scopes; chooseReceivers turns the loaded scopes into scopeIDs,
 * and picked pictures arrive as PhotoEven events. send validates the form and uploadNext uploads
 * imageList one picture at a time, collecting URLs in uploadedList. After the last upload,
 * requestSend posts the notice; onResponse then finishes the screen on success. The send button
 * stays disabled from a passed check until an upload fails or the server answers.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibabaOSS.AliYunOssUploadOrDownFileHelper;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.bigkoo.pickerview.TimePickerView;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.album.PhotoAndVideoActivity;
import com.rd.buildeducationteacher.api.even.PhotoEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.message.MsgNewLogic;
import com.rd.buildeducationteacher.model.MediaBase;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.model.NotifyScopeListInfo;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MessagePhotoAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送通知: title, content, receivers (the scopes the server offers), up to 9 pictures and an
 * optional send time. Opened with a recalled or returned notice ("NotifyInfo", or "notifyInfo"
 * from the /ui/main/writenotice route) it edits and resubmits that notice.
 */
public class MessageEditActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.et_title)
    EditText etTitle;
    @ViewInject(R.id.et_content)
    EditText etContent;
    @ViewInject(R.id.tv_receiver)
    TextView tvReceiver;
    @ViewInject(R.id.rv_photo)
    RecyclerView rvPhoto;
    @ViewInject(R.id.cb_timing)
    CheckBox cbTiming;
    @ViewInject(R.id.tv_timing)
    TextView tvTiming;

    private MsgNewLogic msgNewLogic;
    private NotifyInfo notifyInfo;
    private MessagePhotoAdapter photoAdapter;
    /**
     * imageList holds the local paths shown in the grid; uploadedList holds the uploaded URLs, and
     * its size is the index of the next picture to upload.
     */
    private final List<String> imageList = new ArrayList<>();
    private final List<String> uploadedList = new ArrayList<>();
    private final List<NotifyScopeListInfo.Scope> scopes = new ArrayList<>();
    /**
     * IDs of the chosen scopes, rebuilt whole each time the receiver dialog is confirmed.
     */
    private final List<String> scopeIDs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_edit;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "发送通知", true);
        setRightText("发送");
        setRightListener(this);
        msgNewLogic = (MsgNewLogic) registLogic(new MsgNewLogic(this, this));
        findViewById(R.id.ll_receiver).setOnClickListener(this);
        tvTiming.setOnClickListener(this);
        // Unchecking only hides the time field and keeps its text; requestSend ignores that text
        // unless the box is checked.
        cbTiming.setOnCheckedChangeListener((button, checked) -> tvTiming.setVisibility(checked ? View.VISIBLE : View.GONE));

        photoAdapter = new MessagePhotoAdapter(this, imageList, R.layout.adapter_message_photo);
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cell one past the last picture opens the picker; with 3 pictures that is
                // position 3.
                if (view.getId() == R.id.iv_delete_pic) {
                    imageList.remove(position);
                    photoAdapter.updateResourceList(imageList);
                } else if (position == imageList.size()) {
                    selectImage();
                }
            }
        });
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhoto.setAdapter(photoAdapter);
    }

    @Override
    protected void initData() {
        // Two extra keys are tried; "NotifyInfo" wins when both are present.
        notifyInfo = (NotifyInfo) getIntent().getSerializableExtra("NotifyInfo");
        if (notifyInfo == null) {
            notifyInfo = (NotifyInfo) getIntent().getSerializableExtra("notifyInfo");
        }
        // Only title and content are restored; the notice's ID is added to the request in
        // requestSend, so the server gets it as an edit.
        if (notifyInfo != null) {
            etTitle.setText(notifyInfo.getNotifyTitle());
            etContent.setText(notifyInfo.getNotifyContent());
        }
        // Until this answer arrives, scopes is empty and tapping the receiver row only shows the
        // no-scope toast.
        msgNewLogic.notifyScopeList(MyDroid.getsInstance().getUserInfo().getUserID(), MyDroid.getsInstance().getUserInfo().getuRole());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_receiver:
                chooseReceivers();
                break;
            case R.id.tv_timing:
                new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        // This text is sent as timingNotifyTime, so its pattern is the one the
                        // request carries.
                        tvTiming.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).build().show();
                break;
            case R.id.title_right_btn:
                send();
                break;
            default:
                break;
        }
    }

    private void chooseReceivers() {
        if (scopes.isEmpty()) {
            showToast("没有可选的通知对象");
            return;
        }
        String[] names = new String[scopes.size()];
        // Preset from scopeIDs so a reopened dialog shows the last choice; ticks go into this
        // array only, and Cancel leaves scopeIDs as it was.
        final boolean[] checked = new boolean[scopes.size()];
        for (int i = 0; i < scopes.size(); i++) {
            names[i] = scopes.get(i).getScopeName();
            checked[i] = scopeIDs.contains(scopes.get(i).getScopeID());
        }
        new AlertDialog.Builder(this).setTitle("选择通知对象")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        scopeIDs.clear();
                        StringBuilder text = new StringBuilder();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                scopeIDs.add(scopes.get(i).getScopeID());
                                // Names are joined with "、"; choosing A and B shows "A、B".
                                text.append(text.length() > 0 ? "、" : "").append(scopes.get(i).getScopeName());
                            }
                        }
                        tvReceiver.setText(text);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void selectImage() {
        Intent intent = new Intent(this, PhotoAndVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo", Constants.Type.PHOTO);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEven(PhotoEven even) {
        List<MediaBase> list = even.getInfo();
        // A null or empty event leaves the current pictures; otherwise the whole list is replaced,
        // not appended.
        if (list != null && list.size() > 0) {
            imageList.clear();
            for (MediaBase base : list) {
                imageList.add(base.getImageUrl());
            }
            photoAdapter.updateResourceList(imageList);
        }
    }

    /** Checks the form, uploads the pictures one by one, then sends. */
    private void send() {
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showToast("请输入通知标题");
            return;
        }
        if (scopeIDs.isEmpty()) {
            showToast("请选择通知对象");
            return;
        }
        if (cbTiming.isChecked() && TextUtils.isEmpty(tvTiming.getText())) {
            showToast("请选择定时发送的时间");
            return;
        }
        // Disabled so a second tap cannot start another upload chain and a duplicate send.
        rightBtn.setEnabled(false);
        showProgress(getString(R.string.loading_text));
        // Each attempt starts from the first picture, so a retry after a failure uploads every
        // picture again.
        uploadedList.clear();
        uploadNext();
    }

    private void uploadNext() {
        // The chain ends when every picture has a URL; with no pictures it goes straight to the
        // request. It is reached from the upload callback, so the request is posted to the UI
        // thread.
        if (uploadedList.size() == imageList.size()) {
            runOnUiThread(this::requestSend);
            return;
        }
        // The next picture is the one after those already uploaded; with 3 pictures and 1 URL
        // collected, imageList index 1 is uploaded.
        String path = imageList.get(uploadedList.size());
        AliYunOssUploadOrDownFileHelper helper = AliYunOssUploadOrDownFileHelper.getInstance(this);
        // The helper comes from getInstance and its listener is reset before every upload, so each
        // callback belongs to the picture started just after it.
        helper.setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String url) {
                uploadedList.add(url);
                uploadNext();
            }

            @Override
            public void onUploadFileFailed(String msg) {
                // A failure stops the chain, since uploadNext is not called again; the button
                // comes back so the user can retry.
                runOnUiThread(() -> {
                    hideProgress();
                    showToast(msg);
                    rightBtn.setEnabled(true);
                });
            }
        });
        helper.uploadFile(MyDroid.processImgObjectKey(path), path, "message/notify");
    }

    private void requestSend() {
        Map<String, Object> notify = new HashMap<>();
        notify.put("userID", MyDroid.getsInstance().getUserInfo().getUserID());
        notify.put("uRole", MyDroid.getsInstance().getUserInfo().getuRole());
        if (notifyInfo != null) {
            notify.put("notifyID", notifyInfo.getNotifyID());
        }
        notify.put("notifyTitle", etTitle.getText().toString().trim());
        notify.put("notifyContent", etContent.getText().toString().trim());
        // Copies are put in the request, so later changes to these lists do not reach the map.
        notify.put("scopeIDs", new ArrayList<>(scopeIDs));
        notify.put("imgList", new ArrayList<>(uploadedList));
        notify.put("timingStatus", cbTiming.isChecked() ? "1" : "0");
        notify.put("timingNotifyTime", cbTiming.isChecked() ? tvTiming.getText().toString() : "");
        msgNewLogic.sendNotify(notify);
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.notifyScopeList:
                // On a failed answer the earlier scope list is kept.
                if (checkResponse(msg)) {
                    NotifyScopeListInfo info = ((InfoResult<NotifyScopeListInfo>) msg.obj).getData();
                    scopes.clear();
                    if (info != null && info.getScopeList() != null) {
                        scopes.addAll(info.getScopeList());
                    }
                }
                break;
            case R.id.sendNotify:
                // Progress and button are restored whether or not the send succeeded.
                hideProgress();
                rightBtn.setEnabled(true);
                if (checkResponse(msg)) {
                    EventBus.getDefault().post(Message.obtain(null, R.id.sendNotifyFromEdit));   // 已发布 reloads on it
                    showToast("发送成功");
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
