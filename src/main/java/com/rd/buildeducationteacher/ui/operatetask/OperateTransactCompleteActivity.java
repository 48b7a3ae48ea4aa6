/*
 * Screen where a teacher finishes a task: they type a description of how it was done, may attach
 * uploaded files, and then submit. start() puts the task id, the attachment type codes and the
 * custom-task flag into the intent, and initData reads them back. Tapping the add icon checks the
 * attachment limit, asks for storage permission and opens a one-file picker restricted to
 * extensions built from the type codes. The picked file is uploaded through OperateTaskLogic, and
 * results come back as EventBus messages to onDataEven. A successful upload appends an attachment
 * to fileList, and a successful submit notifies listeners and closes the screen.
 */
package com.rd.buildeducationteacher.ui.operatetask;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.filepicker.FilePicker;
import com.rd.buildeducationteacher.filepicker.model.EssFile;
import com.rd.buildeducationteacher.logic.operatetask.OperateTaskLogic;
import com.rd.buildeducationteacher.model.OperateUploadFileBean;
import com.rd.buildeducationteacher.ui.operatetask.bean.OperateCompleteDTO;
import com.rd.buildeducationteacher.util.FileOpenUtils;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsManager;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsResultAction;
import com.rd.buildeducationteacher.widget.FileInfoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 办理完成界面
 */
public class OperateTransactCompleteActivity extends AppBasicActivity {
    /**
     * Built in initData; its upload and execute calls report back through onDataEven, keyed by
     * msg.what.
     */
    OperateTaskLogic mOperateTaskLogic;
    @ViewInject(R.id.et_complete_situation)
    EditText et_complete_situation;
    @ViewInject(R.id.iv_add)
    ImageView ivAdd;
    @ViewInject(R.id.ll_add)
    LinearLayout llAdd;
    @ViewInject(R.id.ll_file_upload)
    LinearLayout ll_file_upload;
    @ViewInject(R.id.tv_file_name)
    TextView tv_file_name;
    @ViewInject(R.id.ll_file_container)
    LinearLayout ll_file_container;
    @ViewInject(R.id.rv_file_list)
    RecyclerView rv_file_list;
    @ViewInject(R.id.tv_upload_desc)
    TextView tv_upload_desc;

    /**
     * Built over the same fileList instance, so entries appended after an upload show up once
     * update is called.
     */
    private FileInfoAdapter<OperateCompleteDTO.OperateAttachmentListBean> fileInfoAdapter;
    /**
     * Holds the uploaded attachments; the confirm button sends this list, possibly empty, with the
     * execute request.
     */
    private List<OperateCompleteDTO.OperateAttachmentListBean> fileList = new ArrayList<>();
    /**
     * Last file picked in onActivityResult; it is kept until the upload result arrives, because
     * its name is read then to label the attachment.
     */
    File mFile;
    String mPath = "";
    /**
     * Task id from the intent, or -1 if the extra is absent.
     */
    int mId;
    /**
     * Comma-separated type codes such as "1,6"; an empty value means every type is allowed.
     */
    private String attachmentType;

    /**
     * Custom tasks get a fixed hint and are limited to one attachment in addFile.
     */
    private boolean isCustomTask;


    /**
     * Parallel to fileTypeStr: code fileType[i] maps to extension fileTypeStr[i]. For example "7"
     * maps to "doc"; codes "1" and "2" both map to "png", and "3" to "5" all map to "mp4".
     */
    private String[] fileType = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private String[] fileTypeStr = {"png", "png", "mp4", "mp4", "mp4", "ppt", "doc", "xls", "pdf"};


    /**
     * The extra keys must match the ones initData reads.
     */
    public static void start(Context context, int id, String attachmentType, boolean isCustomTask) {
        Intent starter = new Intent(context, OperateTransactCompleteActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("attachmentType", attachmentType);
        starter.putExtra("isCustomTask", isCustomTask);
        context.startActivity(starter);
    }

    protected int getLayoutId() {
        return R.layout.activity_operate_transact_complete;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 39321 is the request code passed to FilePicker in selectFile.
        if (requestCode == 39321) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 这里的是选中的文件
                List<EssFile> fileList = data.getParcelableArrayListExtra("extra_result_selection");
                // The picker is capped at one file, so only the first entry is used.
                if (fileList.size() > 0) {
                    mFile = fileList.get(0).getFile();
                }
                if (mFile.exists()) {
                    showProgress(getString(R.string.loading_text));
                    // Runs asynchronously; the progress dialog is hidden in the
                    // operateTaskUploadFile case of onDataEven.
                    mOperateTaskLogic.operateTaskUploadFile(mFile);
                } else {
                    showToast("文件不存在！");
                }

            }
        }
    }


    @Override
    protected void initView() {
        setTitleBar(true, "办理", true);
        setTitleTextColor(R.color.insurance_title_color);
        setRightText("确定", R.color.white, R.drawable.insurance_shape_btn_blue);
        setRightListener(view -> {
            // Only the description is required; attachments are optional.
            if (TextUtils.isEmpty(et_complete_situation.getText().toString())) {
                showToast("请输入完成情况！");
                return;
            }
            showProgress(getString(R.string.loading_text));
            // The result is handled in the operateTaskExecute case of onDataEven.
            mOperateTaskLogic.operateTaskExecute(mId, et_complete_situation.getText().toString(), fileList);
        });
    }

    @Override
    protected void initData() {
        mOperateTaskLogic = new OperateTaskLogic(this, this);
        mId = getIntent().getIntExtra("id", -1);
        attachmentType = getIntent().getStringExtra("attachmentType");
        isCustomTask = getIntent().getBooleanExtra("isCustomTask", false);

        // Custom tasks show a fixed hint; other tasks build it from the type codes.
        if (isCustomTask) {
            tv_upload_desc.setText("注：最多上传1个文件，支持上传文件类型：照片、视频、Word、Excel、PPT、PDF");
        } else {
            tv_upload_desc.setText(getFileType(attachmentType));
        }


        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_file_list.setLayoutManager(layoutManager1);
        fileInfoAdapter = new FileInfoAdapter<OperateCompleteDTO.OperateAttachmentListBean>(this, fileList);
        // Tapping a listed attachment opens it through openFile.
        fileInfoAdapter.setOnItemClickListener(new FileInfoAdapter.OnItemClickListener<OperateCompleteDTO.OperateAttachmentListBean>() {
            @Override
            public void onItemClick(int position, OperateCompleteDTO.OperateAttachmentListBean item) {
                // 打开文件
                openFile(item);
            }

            @Override
            public void onFileRemove(int position) {
            }
        });

        rv_file_list.setAdapter(fileInfoAdapter);
    }

    /**
     * @param attachmentType 附件类型（1，单张照片，2，9张以内照片，3，1分钟视频，4，3分钟以内视频，5，15分钟以内视频，6，PPT，7，WORD，8，EXCEL，9，PDF，多个类型用,隔开）
     */
    private String getFileType(String attachmentType) {
        // Without codes, the hint lists every type.
        if (TextUtils.isEmpty(attachmentType)) {
            return "注：上传文件限制(单张照片、9张以内照片、1分钟视频、3分钟以内视频、15分钟以内视频、PPT、WORD、EXCEL、PDF)";
        }
        StringBuilder sb = new StringBuilder();
        // contains checks the raw string, so each digit is found anywhere in it. For example "2,7"
        // builds "9张以内照片、WORD、".
        if (attachmentType.contains("1")) {
            sb.append("单张照片");
            sb.append("、");
        }
        if (attachmentType.contains("2")) {
            sb.append("9张以内照片");
            sb.append("、");
        }
        if (attachmentType.contains("3")) {
            sb.append("1分钟视频");
            sb.append("、");
        }
        if (attachmentType.contains("4")) {
            sb.append("3分钟以内视频");
            sb.append("、");
        }
        if (attachmentType.contains("5")) {
            sb.append("15分钟以内视频");
            sb.append("、");
        }
        if (attachmentType.contains("6")) {
            sb.append("PPT");
            sb.append("、");
        }
        if (attachmentType.contains("7")) {
            sb.append("WORD");
            sb.append("、");
        }
        if (attachmentType.contains("8")) {
            sb.append("EXCEL");
            sb.append("、");
        }
        if (attachmentType.contains("9")) {
            sb.append("PDF");
            sb.append("、");
        }
        // The trailing separator becomes the closing parenthesis. For "2,7" the result is
        // "注：上传文件限制(9张以内照片、WORD)".
        if (sb.toString().length() > 0 && sb.toString().endsWith("、")) {
            sb.setCharAt(sb.toString().length() - 1, ')');
            return "注：上传文件限制(" + sb.toString();
        }
        // Reached when no code from 1 to 9 is found, for example "0".
        return "注：上传文件限制(单张照片、9张以内照片、1分钟视频、3分钟以内视频、15分钟以内视频、PPT、WORD、EXCEL、PDF)";
    }

    @OnClick(R.id.iv_add)
    public void addFile(View view) {
        // Only custom tasks are capped here; other tasks can add files with no count check in this
        // method.
        if (isCustomTask) {
            if (fileList != null && fileList.size() >= 1) {
                showToast("自定义任务仅可上传一个附件");
                return;
            }
        }

        selectFile();
    }

    // 打开文件
    public void openFile(final OperateCompleteDTO.OperateAttachmentListBean mFile) {
        // Storage read permission is requested before opening. The path is the one stored on the
        // bean, which after an upload is the path returned by the server.
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, perms, new PermissionsResultAction() {
            @Override
            public void onGranted() {


                FileOpenUtils.openFile(OperateTransactCompleteActivity.this, mFile.getPath(), mFile.getName());

            }

            @Override
            public void onDenied(String permission) {
                showToast("未获取到读写权限");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Skips results that arrive while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.operateTaskUploadFile:
                hideProgress();
                if (checkResult(msg)) {
                    OperateUploadFileBean operateUploadFileBean = (OperateUploadFileBean) ((InfoResult) msg.obj).getData();
                    if (TextUtils.isEmpty(mPath)) {
                        mPath = "";
                    }
                    mPath = operateUploadFileBean.getFilePath();
                    // An empty server path counts as a failed upload, and nothing is added.
                    if (TextUtils.isEmpty(mPath)) {
                        showToast("文件上传失败");
                        return;
                    }

                    OperateCompleteDTO.OperateAttachmentListBean bean = new OperateCompleteDTO.OperateAttachmentListBean();
                    bean.setName(mFile.getName());
                    bean.setPath(mPath);
                    // The type is the text after the last dot: "report.pdf" gives "pdf". A name
                    // with no dot gives lastIndexOf -1, so substring(0) returns the whole name.
                    bean.setType(mFile.getName().substring(mFile.getName().lastIndexOf(".") + 1));
                    fileList.add(bean);

                    // Refreshes the list after the new attachment is appended.
                    fileInfoAdapter.update(fileList, true, true);
                    showToast("文件已上传！");
                }
                break;
            case R.id.operateTaskExecute:
                hideProgress();
                if (checkResult(msg)) {
                    // Tells subscribers of OperateNoticeUpdateEvent that the task changed, before
                    // this screen closes.
                    EventBus.getDefault().post(new OperateNoticeUpdateEvent(true));

                    showToast("办理完成！");
                    finish();
                }
                break;
        }
    }

    /**
     * 打开资源文件夹
     */
    protected void selectFile() {
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, perms, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                String[] fileTypes2;
                // With no codes, the picker gets every extension in fileTypeStr.
                if (TextUtils.isEmpty(attachmentType)) {
                    fileTypes2 = fileTypeStr;
                } else {
                    // The outer loop walks fileType, so the output follows code order, not input
                    // order. "9,1,7" gives ["png", "doc", "pdf"]. Each split entry can match at
                    // most one code, so split.length slots are enough.
                    String[] split = attachmentType.split(",");
                    fileTypes2 = new String[split.length];

                    int size = 0;
                    for (int i = 0; i < fileType.length; i++) {
                        String s = fileType[i];
                        for (int j = 0; j < split.length; j++) {
                            if (s.equals(split[j])) {
                                fileTypes2[size] = fileTypeStr[i];
                                size++;
                                break;
                            }
                        }
                    }
                    // Trims the unused slots left by codes that matched nothing.
                    fileTypes2 = Arrays.copyOf(fileTypes2, size);
                }

                // For example "0", or " 1" with a space, matches no code and leaves the array
                // empty.
                if (fileTypes2 == null || fileTypes2.length < 1) {
                    showToast("未找到需要的文件类型，暂时无法上传文件");
                    return;
                }

                // One file at most; the result returns to onActivityResult with request code
                // 39321.
                FilePicker.from(OperateTransactCompleteActivity.this)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes(fileTypes2)
                        .requestCode(39321)
                        .start();
            }

            @Override
            public void onDenied(String permission) {
                showToast("未获取到读写权限");
            }
        });


    }


    /**
     * A case-insensitive suffix check on the path; no dot is needed, so "xpng" also counts.
     */
    private boolean isPic(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.toLowerCase().endsWith("png")
                || path.toLowerCase().endsWith("jpg")
                || path.toLowerCase().endsWith("jpeg")
                || path.toLowerCase().endsWith("bmp")
                || path.toLowerCase().endsWith("gif");
    }

    /**
     * true的时候显示的是图片
     *
     * @param isPic
     * @param isHasPath
     */
    private void setFileViewState(boolean isPic, boolean isHasPath) {
        // When a path exists, the add bar is hidden and either the image or the file container is
        // shown.
        if (isHasPath) {
            llAdd.setVisibility(View.GONE);
            if (isPic) {
                ivAdd.setVisibility(View.VISIBLE);
                ll_file_container.setVisibility(View.GONE);
            } else {
                ivAdd.setVisibility(View.GONE);
                ll_file_container.setVisibility(View.VISIBLE);
            }
        } else {
            // With no path, the add bar is restored and mPath and mFile are cleared, so an earlier
            // pick is not reused.
            llAdd.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.GONE);
            ll_file_container.setVisibility(View.GONE);
            mPath = "";
            mFile = null;
        }
    }
}
