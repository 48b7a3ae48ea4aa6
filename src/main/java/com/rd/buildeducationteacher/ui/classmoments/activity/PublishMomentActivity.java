/*
 * Composes a class-circle post from text, images or one video, and a visibility range, then
 * uploads the media to Aliyun OSS and publishes it. Images arrive from the album picker as a
 * PhotoEven and a recorded video as a VideoEven, both through EventBus. A new image selection
 * clears the video, a new video switches mediaType to video, and mediaType tells the grid adapter
 * which list it shows. Tapping send runs submitData, uploadAllPictures, uploadAllVideos and
 * requestData in that order, and each step starts only once every upload of the step before has
 * reported success. The publish reply posts a refresh event and closes the screen, or turns send
 * back on when it fails.
 */
package com.rd.buildeducationteacher.ui.classmoments.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibabaOSS.AliYunOssUploadOrDownFileHelper;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.album.PhotoAndVideoActivity;
import com.rd.buildeducationteacher.api.even.ClassCommentEven;
import com.rd.buildeducationteacher.api.even.PhotoEven;
import com.rd.buildeducationteacher.api.even.VideoEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentsLogic;
import com.rd.buildeducationteacher.model.MediaBase;
import com.rd.buildeducationteacher.ui.growthrecord.activity.VisibleRangeActivity;
import com.rd.buildeducationteacher.ui.main.activity.CustomCameraActivity;
import com.rd.buildeducationteacher.ui.main.activity.VideoPlayActivity;
import com.rd.buildeducationteacher.ui.main.adapter.ImageUploadAdapter;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;
import com.rd.buildeducationteacher.ui.view.PopupWindowCtrlView;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发班级圈
 */
public class PublishMomentActivity extends AppBasicActivity implements View.OnClickListener, OnItemClickListener {

    @ViewInject(R.id.et_content)
    EmojiconEditText etContent;
    @ViewInject(R.id.tv_text_length)
    TextView tvTextLength;
    @ViewInject(R.id.rv_photo_video)
    RecyclerView rvPhotoOrVideo;
    @ViewInject(R.id.tv_invisible_range)
    TextView tvInvisibleRange;

    private ImageUploadAdapter imageUploadAdapter;
    /**
     * A new popup is built on every showAlbumDialog call.
     */
    private PopupWindowCtrlView mAlbumPopupWindow;//选择框
    /**
     * Inflated once in initPopupWindow and reused by every popup; its buttons are routed to
     * onClick.
     */
    private View mAlbumView;
    /**
     * Holds the selection from the last PhotoEven. It stays index-aligned with uploadImageList so
     * that a delete removes the same position from both, and selectImage hands it back to the
     * picker.
     */
    private List<MediaBase> mediaBaseList = new ArrayList<>();
    /**
     * Image addresses taken from each MediaBase's getImageUrl; the grid shows them and send
     * uploads them one by one.
     */
    private List<String> uploadImageList = new ArrayList<>();
    /**
     * Holds at most one entry, because onVideoEven clears it before adding.
     */
    private List<String> videoList = new ArrayList<>();
    private ClassMomentsLogic classMomentsLogic;
    /**
     * Visible-range value sent with the post; it stays "0" until VisibleRangeActivity returns a
     * "position" extra.
     */
    private String rangePosition = "0";
    private final int REQUEST_CODE_FOR_SELECT_RANGE = 1;
    /**
     * submitData recomputes this before sending and leaves it empty when neither list has entries;
     * while editing it decides which list the grid clicks act on.
     */
    private String mediaType = "0"; //图片类型为0,视频类型为1

    @Override
    protected void initView() {
        setTitleBar(true, "编辑动态", true, false);
        classMomentsLogic = (ClassMomentsLogic) registLogic(new ClassMomentsLogic(this, this));
        // The OSS client is set up here, before any upload in uploadAllPictures or uploadAllVideos
        // can run.
        AliYunOssUploadOrDownFileHelper.getInstance(this).initOss();
        // Send goes to submitData, which checks the text before any upload starts.
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        setRightEditText(getString(R.string.send));
        initRecyclerView();
        initPopupWindow();
    }

    @Override
    protected void initData() {
        findViewById(R.id.rl_range).setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is a counter only: 25 characters show "25/1000", and the watcher does not
                // block input past 1000.
                tvTextLength.setText(s.length() + "/1000");
            }
        });
    }

    private void initRecyclerView() {
        // Four columns per row.
        rvPhotoOrVideo.setLayoutManager(new GridLayoutManager(this, 4));
        imageUploadAdapter = new ImageUploadAdapter(this, uploadImageList, R.layout.gv_item);
        imageUploadAdapter.setOnItemClickListener(this);
        rvPhotoOrVideo.setAdapter(imageUploadAdapter);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any of the actions below.
        hideSoftKeyBoard();
        switch (v.getId()) {
            case R.id.rl_range:
                startActivityForResult(new Intent(this, VisibleRangeActivity.class), REQUEST_CODE_FOR_SELECT_RANGE);
                break;
            //选择框
            case R.id.tv_album:
                selectImage();
                // The picker or camera is started first, and then the popup is dismissed if it is
                // still showing.
                if (null != mAlbumPopupWindow && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;
            case R.id.tv_camera:
                goCameraActivity();
                if (null != mAlbumPopupWindow && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;
            case R.id.tv_cancel:
            case R.id.ll_camera_parent_layout:
                if (null != mAlbumPopupWindow && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_item:
                if (mediaType.equals("0")) {
                    // The grid has one extra add cell after the items, so a position equal to the
                    // list size is that cell. With 2 images, position 2 opens the album dialog,
                    // and 0 or 1 opens the preview at that index.
                    if (position == uploadImageList.size()) {
                        showAlbumDialog();
                    } else {
                        PicturePreviewActivity.actionStart(this, uploadImageList, position);
                    }
                } else {
                    if (position == videoList.size()) {
                        showAlbumDialog();
                    } else {
                        // Any video cell plays the first entry, since videoList holds at most one.
                        startActivity(new Intent(this, VideoPlayActivity.class).putExtra("videoUrl", videoList.get(0)));
                    }
                }
                break;
            case R.id.iv_delete_pic:
                if (mediaType.equals("0")) {
                    // Removing the same index from both lists keeps mediaBaseList matching the
                    // grid, so the selection later passed to the picker matches what is shown.
                    uploadImageList.remove(position);
                    mediaBaseList.remove(position);
                    imageUploadAdapter.updateResourceList(uploadImageList);
                } else {
                    videoList.remove(position);
                    imageUploadAdapter.updateResourceList(videoList);
                }
                break;
            default:
                break;
        }
    }

    private void initPopupWindow() {
        mAlbumView = LayoutInflater.from(this).inflate(R.layout.popupwindow_class_camera_layout1, null, false);
        mAlbumView.findViewById(R.id.ll_camera_parent_layout).setOnClickListener(this);
        mAlbumView.findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
        mAlbumView.findViewById(R.id.tv_album).setOnClickListener(this);
        mAlbumView.findViewById(R.id.tv_camera).setOnClickListener(this);
        mAlbumView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private void showAlbumDialog() {
        hideSoftKeyBoard();
        mAlbumPopupWindow = new PopupWindowCtrlView(this, mAlbumView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The push-in animation starts on the shared view just before the popup is shown full
        // screen at the bottom center.
        mAlbumView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in));
        mAlbumPopupWindow.showAtLocation((View) mAlbumView.findViewById(R.id.ll_camera_parent_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mAlbumPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mAlbumPopupWindow.dismiss();
            }
        });
    }

    /**
     * 选择照片、视频
     */
    public void selectImage() {
        Intent intent = new Intent(this, PhotoAndVideoActivity.class);
        Bundle bundle = new Bundle();
        // The picker receives both media type constants and the current selection as "imageList";
        // its result comes back as a PhotoEven, not through onActivityResult.
        bundle.putSerializable("photo", Constants.Type.PHOTO);
        bundle.putSerializable("video", Constants.Type.VIDEO);
        bundle.putSerializable("imageList", (Serializable) mediaBaseList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转到视频拍摄界面
     */
    public void goCameraActivity() {
        Intent intent = new Intent(PublishMomentActivity.this, CustomCameraActivity.class);
        // Started without a request code, so nothing comes back through onActivityResult.
        startActivity(intent);
    }


    /**
     * 拍摄图片或相册返回刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEven(PhotoEven even) {
        if (null != uploadImageList)
            uploadImageList.clear();
        // The selection replaces the whole image list. Only a non-empty selection switches to
        // image mode; in image mode the adapter is always refreshed.
        mediaBaseList = even.getInfo();
        if (mediaBaseList == null) {
            mediaBaseList = new ArrayList<>();
        }
        if (mediaBaseList.size() > 0) {
            for (MediaBase base : mediaBaseList) {
                // Built in the same order as mediaBaseList, which the delete handler relies on.
                uploadImageList.add(base.getImageUrl());
            }
            // Choosing images drops any recorded video.
            videoList.clear();
            mediaType = "0";
            imageUploadAdapter.setMediaType(mediaType);
            imageUploadAdapter.updateResourceList(uploadImageList);
        } else if (mediaType.equals("0")) {
            // An empty selection in video mode leaves the video grid as it is, even though
            // uploadImageList was emptied above.
            imageUploadAdapter.updateResourceList(uploadImageList);
        }
    }

    /**
     * 录制视频返回刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEven(VideoEven even) {
        MediaBase base = even.getInfo();
        // A null event or an empty URL is ignored and leaves the current media unchanged.
        if (base != null && !TextUtils.isEmpty(base.getImageUrl())) {
            String videoUrl = base.getImageUrl();
            videoList.clear();
            videoList.add(videoUrl);
            // uploadImageList is not cleared here, so earlier images stay in that list; switching
            // mediaType makes the grid show the video instead.
            mediaType = "1";
            imageUploadAdapter.setMediaType(mediaType);
            imageUploadAdapter.updateResourceList(videoList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than OK maps to 1234, which matches no case, so cancelling the range
        // picker keeps the previous range and label.
        switch (Activity.RESULT_OK == resultCode ? requestCode : 1234) {
            case REQUEST_CODE_FOR_SELECT_RANGE:
                if (data != null) {
                    String value = data.getStringExtra("valueString");
                    // "position" becomes the range sent with the post, while "valueString" is only
                    // the label shown.
                    rangePosition = data.getStringExtra("position");
                    tvInvisibleRange.setText(value);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Remote URLs from the image upload success callbacks, in the order they arrive; sent as the
     * post's images.
     */
    private List<String> mUploadImageList = new ArrayList<>();

    /**
     * Remote URL of the uploaded video, filled the same way and sent with the post.
     */
    private List<String> mUploadVideoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_moment_layout;
    }


    private void submitData() {
        // Only the text is required; a post without media goes ahead with mediaType "".
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            showToast(getResources().getString(R.string.please_input));
        } else {
            showProgress(getString(R.string.loading_text), true);
            // Video wins when both lists have entries: 2 images and 1 video give "1", though both
            // lists are still uploaded.
            mediaType = "";
            if (uploadImageList.size() > 0) {
                mediaType = "0";
            }
            if (videoList.size() > 0) {
                mediaType = "1";
            }
            uploadAllPictures();
        }
    }

    private void requestData() {
        // Send stays disabled while uploading and publishing. The upload failure callbacks and a
        // failed publish response turn it back on.
        rightBtn.setEnabled(false);
        // The content is trimmed before sending, and the class id is read from the current class
        // info at send time.
        classMomentsLogic.publishClassCircle(MyDroid.getsInstance().getUserInfo().getUserID(),
                MyDroid.getsInstance().getUserInfo().getuRole(), MyDroid.getsInstance().getCurrentClassInfo().getClassID(),
                etContent.getText().toString().trim(), rangePosition, mUploadImageList, mUploadVideoList, mediaType, 0);
    }

    @Override
    public void onResponse(Message msg) {
        switch (msg.what) {
            case R.id.publishClassCircle:
                hideProgress();
                // On success a ClassCommentEven with MSG_REFRESH is posted before this screen
                // finishes with RESULT_OK.
                if (MethodUtil.getInstance(this).checkResponse(msg, null, null, true)) {
                    ClassCommentEven even = new ClassCommentEven();
                    even.setMsgWhat(ClassCommentEven.MSG_REFRESH);
                    EventBus.getDefault().post(even);

                    InfoResult info = (InfoResult) msg.obj;
                    showToast(info.getDesc());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    rightBtn.setEnabled(true);
                }
                break;
        }
    }

    private void uploadAllPictures() {
        rightBtn.setEnabled(false);
        // Cleared so a retry after a failure starts from an empty result list instead of adding to
        // the results of the earlier attempt.
        mUploadImageList.clear();
        showProgress(getString(R.string.loading_text));
        // With no images, control goes straight to uploadAllVideos.
        if (uploadImageList.size() > 0) {
            for (int i = 0; i < uploadImageList.size(); i++) {
                AliYunOssUploadOrDownFileHelper.getInstance(this).uploadFile(MyDroid.processImgObjectKey(uploadImageList.get(i)), uploadImageList.get(i), "classCircle/classCircle");
                AliYunOssUploadOrDownFileHelper.getInstance(this).setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile() {
                    @Override
                    public void onUploadFileSuccess(String mUploadFileUrl) {
                        // The progress dialog is hidden on the first success, not only after the
                        // last one.
                        hideProgressDialog();
                        mUploadImageList.add(mUploadFileUrl);
                        // Completion is detected by count. With 3 images, the third success makes
                        // both sizes 3 and posts uploadAllVideos to the UI thread through
                        // runOnUiThread.
                        if (uploadImageList.size() == mUploadImageList.size()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadAllVideos();
                                }
                            });
                        }
                    }

                    @Override
                    public void onUploadFileFailed(final String msg) {
                        hideProgressDialog();
                        showToast(msg);
                        // A failed upload turns send back on; the results already collected are
                        // cleared on the next attempt.
                        rightBtn.setEnabled(true);
                    }
                });
            }
        } else {
            uploadAllVideos();
        }
    }

    private void uploadAllVideos() {
        rightBtn.setEnabled(false);
        // Cleared for the same reason as mUploadImageList: a retry starts from an empty result
        // list.
        mUploadVideoList.clear();
        if (videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                AliYunOssUploadOrDownFileHelper.getInstance(this).uploadFile(MyDroid.processImgObjectKey(videoList.get(i)), videoList.get(i), "classCircle/classCircle");
                AliYunOssUploadOrDownFileHelper.getInstance(this).setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile() {
                    @Override
                    public void onUploadFileSuccess(String mUploadFileUrl) {
                        mUploadVideoList.add(mUploadFileUrl);
                        // With the single video, its one success makes the sizes match and moves
                        // on to publishing.
                        if (videoList.size() == mUploadVideoList.size()) {
                            hideProgressDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    requestData();
                                }
                            });
                        } else {
                            hideProgressDialog();
                            showToast("上传视频失败");
                        }
                    }

                    @Override
                    public void onUploadFileFailed(final String msg) {
                        hideProgressDialog();
                        showToast(msg);
                        rightBtn.setEnabled(true);
                    }
                });
            }
        } else {
            // With no video, the post is published directly.
            requestData();
        }
    }

}
