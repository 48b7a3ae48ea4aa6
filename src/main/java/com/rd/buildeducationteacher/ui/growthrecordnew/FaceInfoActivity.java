/*
 * Shows the current child's stored face photo and lets the teacher replace it with one new
 * picture. On start it asks HomeLogic for the face image URL, and onResponse loads that URL into
 * faceImg with Glide. The add tile in the 4-column grid opens a popup that offers the album picker
 * or the custom camera. Album picks come back through onPhotoEven into mImageList. The upload
 * button sends the first entry of mImageList to OSS under a school-specific folder, passes the
 * returned path to saveFaceInfo, and re-fetches the photo once the server answers with code "0".
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibabaOSS.AliYunOssUploadOrDownFileHelper;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.album.PhotoAndVideoActivity;
import com.rd.buildeducationteacher.api.even.PhotoEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.MediaBase;
import com.rd.buildeducationteacher.model.SchoolInfo;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.PictureAndVideoAdapter;
import com.rd.buildeducationteacher.ui.main.activity.CustomCameraActivity;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;
import com.rd.buildeducationteacher.ui.view.PopupWindowCtrlView;
import com.rd.buildeducationteacher.util.MyUtil;
import com.rd.buildeducationteacher.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceInfoActivity extends AppBasicActivity implements View.OnClickListener {

    @ViewInject(R.id.upload_img)
    private Button uploadImg;

    @ViewInject(R.id.face_img)
    private ImageView faceImg;

    @ViewInject(R.id.rv_picture_and_video)
    RecyclerView rvPictureAndVideo;

    //选择照片适配器
    private PictureAndVideoAdapter pictureAndVideoAdapter;

    //选择相册
    private PopupWindowCtrlView mAlbumPopupWindow;

    private View mAlbumView;

    private HomeLogic homeLogic;

    /**
     * Album selection. It is handed back to the picker as "imageList", is replaced by each
     * PhotoEven, and entries whose URL matches a deleted grid item are removed.
     */
    private List<MediaBase> mediaBaseList = new ArrayList<>();

    /**
     * Paths shown in the grid and the source for uploads. uploadImg sends only index 0.
     */
    private List<String> mImageList = new ArrayList<>();
    //录像地址
    private List<String> mVideoList = new ArrayList<>();

    /**
     * One formatted creation time is appended for each image that onPhotoEven adds. It is not
     * cleared here.
     */
    private List<String> mediaTimeList = new ArrayList<>();

    private boolean isClassMomentEdit = false;

    //判断是照片还是视频 0.全是照片，1.全是视频
    private int albumType = 0;

    //选择类型 0 拍照 1 录像
    private int cameraType = 0;

    private ChildInfo childInfo;

    private SchoolInfo schoolInfo;

    /**
     * Paths returned by successful OSS uploads. It is cleared at the start of each upload, and its
     * size is compared with mImageList to decide whether to save.
     */
    private List<String> mUploadImageList = new ArrayList<>();

    @Override
    protected void initView() {
        // Assumes a current child is set, since its name becomes the title and its id is used in
        // every request.
        childInfo = MyDroid.getsInstance().getCurrentChildInfo();
        setTitleBar(true, childInfo.getChildName(), false);
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        // Prepares the OSS helper for face uploads before uploadImg calls uploadFileForFace.
        AliYunOssUploadOrDownFileHelper.getInstance(this).initOssForFace();

        uploadImg.setOnClickListener(this);

        initPopupWindow();
        initRecyclerView();
        // schoolInfo is read by getFaceInfoImgUrl, getModule and saveFaceInfo, so those need this
        // assignment to have happened first.
        schoolInfo = MyDroid.getsInstance().getUserInfo().getSchool();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_info;
    }

    @Override
    protected void initData() {
        // The reply arrives in onResponse under face_info_img.
        getFaceInfoImgUrl();
    }

    /**
     * 打开自定义相机页面
     *
     * @param type 0 时 stateType 为 1，否则为 2
     */
    public void goCameraActivity(int type) {
        Intent intent = new Intent(this, CustomCameraActivity.class);
        if (type == 0) {
            intent.putExtra("stateType", 1);
        } else {
            intent.putExtra("stateType", 2);
        }
        startActivity(intent);
    }

    /**
     * 从相册选择图片或者视频
     */
    public void selectImage(int cameraType) {
        Intent intent = new Intent(this, PhotoAndVideoActivity.class);
        Bundle bundle = new Bundle();
        // Mode 0 opens the picker for photos with at most one item. Any other value opens video
        // mode without a count limit.
        if (cameraType == 0) {
            bundle.putSerializable("photo", Constants.Type.PHOTO);
            bundle.putSerializable("maxCount", 1);
        } else {
            bundle.putSerializable("video", Constants.Type.VIDEO);
        }
        bundle.putSerializable("imageList", (Serializable) mediaBaseList);
        intent.putExtras(bundle);
        // The chosen media reach this screen through onPhotoEven.
        startActivityForResult(intent, Constants.REQUEST_CODE_FOR_ALBUM);
    }

    /**
     * Runs on the main thread. Each item whose URL is not already in mImageList clears the list
     * and adds itself, so only the last new path survives. Example: mImageList [A] and an event
     * [A, B] skip A, then B gives [B]. A null or empty event list changes nothing on screen, but
     * it still replaces mediaBaseList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEven(PhotoEven even) {
        mediaBaseList = even.getInfo();
        if (mediaBaseList != null && mediaBaseList.size() > 0) {
            for (MediaBase mediaBase : mediaBaseList) {
                if (!mImageList.contains(mediaBase.getImageUrl())) {
                    mImageList.clear();
                    mImageList.add(mediaBase.getImageUrl());
                    // createdTime is parsed as a long, so a non-numeric value throws
                    // NumberFormatException. The "hh" pattern gives a 12-hour clock.
                    String time = MyUtil.longToStringNew(Long.parseLong(mediaBase.getCreatedTime()), "yyyy-MM-dd hh:mm");
                    mediaTimeList.add(time);
                }
            }
            pictureAndVideoAdapter.updateImageList(mImageList);
        }
    }

    /**
     * The popup content is inflated once and reused. A click on the parent layout reaches
     * onClick's default branch and does nothing.
     */
    private void initPopupWindow() {
        mAlbumView = LayoutInflater.from(this).inflate(R.layout.popupwindow_class_camera_layout1, null, false);
        mAlbumView.findViewById(R.id.ll_camera_parent_layout).setOnClickListener(this);
        mAlbumView.findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
        mAlbumView.findViewById(R.id.tv_album).setOnClickListener(this);
        mAlbumView.findViewById(R.id.tv_camera).setOnClickListener(this);
        mAlbumView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            // Album and camera launch their screen first, then close the popup if it is open.
            case R.id.tv_album: //选择图片或者视频
                selectImage(albumType);
                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;

            case R.id.tv_camera:        //拍照
                goCameraActivity(cameraType);
                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;

            case R.id.tv_cancel:        //取消
                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;
            case R.id.upload_img://上传

                // Uploading needs at least one picked image, otherwise the toast is shown and
                // nothing is sent.
                if (mImageList.size() == 0) {
                    showToast("没有图片，请选择图片或拍摄图片！");
                    return;
                }
                uploadImg();
                break;

            default:
                break;
        }
    }

    /**
     * The adapter is built over the same mImageList and mVideoList objects, so later changes
     * through updateImageList or notifyDataSetChanged act on shared lists.
     */
    private void initRecyclerView() {
        if (pictureAndVideoAdapter == null) {
            pictureAndVideoAdapter = new PictureAndVideoAdapter(this, mImageList, mVideoList, false);
            rvPictureAndVideo.setAdapter(pictureAndVideoAdapter);
            rvPictureAndVideo.setLayoutManager(new GridLayoutManager(this, 4));

            pictureAndVideoAdapter.setOnImageAndVideoListener(new PictureAndVideoAdapter.OnImageAndVideoListener() {
                @Override
                public void delete(int position) {
                    if (mImageList.size() >= 9) {
                        if (position != mImageList.size()) {
                            String imageUrl = mImageList.get(position);
                            for (Iterator<MediaBase> it = mediaBaseList.iterator(); it.hasNext(); ) {
                                MediaBase media = it.next();
                                if (imageUrl.equals(media.getImageUrl())) {
                                    it.remove();
                                }
                            }

                            for (Iterator<String> it = mUploadImageList.iterator(); it.hasNext(); ) {
                                String image = it.next();
                                if (imageUrl.equals(image)) {
                                    it.remove();
                                }
                            }
                            mImageList.remove(position);
                            pictureAndVideoAdapter.updateImageList(mImageList);
                        }
                    } else {
                        if (position != mImageList.size() + 1) {
                            String imageUrl = mImageList.get(position);
                            for (Iterator<MediaBase> it = mediaBaseList.iterator(); it.hasNext(); ) {
                                MediaBase media = it.next();
                                if (imageUrl.equals(media.getImageUrl())) {
                                    it.remove();
                                }
                            }

                            for (Iterator<String> it = mUploadImageList.iterator(); it.hasNext(); ) {
                                String image = it.next();
                                if (imageUrl.equals(image)) {
                                    it.remove();
                                }
                            }
                            mImageList.remove(position);
                            pictureAndVideoAdapter.updateImageList(mImageList);
                        }
                    }
                }

                @Override
                public void itemClick(int position) {
                    // Under 9 images, position size is the add tile, which resets both types to
                    // photo and opens the popup, and size+1 is ignored. Example with 1 image: 0
                    // previews, 1 adds, 2 does nothing. At 9 or more, only size is ignored.
                    if (mImageList.size() >= 9) {
                        if (position != mImageList.size()) {
                            PicturePreviewActivity.actionStart(FaceInfoActivity.this, mImageList, position);
                        }
                    } else {
                        if (position == mImageList.size()) {
                            albumType = 0;
                            cameraType = 0;
                            //选择图片或者视频
                            showAlbumDialog();
                        } else if (position != mImageList.size() + 1) {
                            PicturePreviewActivity.actionStart(FaceInfoActivity.this, mImageList, position);
                        }
                    }
                }
            });
        } else {
            pictureAndVideoAdapter.notifyDataSetChanged();
        }
    }

    private void showAlbumDialog() {
        hideSoftKeyBoard();
        // A new full-screen popup is created on every call around the same reused mAlbumView.
        mAlbumPopupWindow = new PopupWindowCtrlView(FaceInfoActivity.this, mAlbumView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mAlbumView.startAnimation(AnimationUtils.loadAnimation(FaceInfoActivity.this, R.anim.push_bottom_in));
        // The sliding content is anchored at the bottom centre with no offset.
        mAlbumPopupWindow.showAtLocation((View) mAlbumView.findViewById(R.id.ll_camera_parent_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mAlbumPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mAlbumPopupWindow.dismiss();
            }
        });
    }

    private String getModule() {

        String module = "";
        // With no school or no face status, the folder is the empty string.
        if (null == schoolInfo || schoolInfo.getFaceStatus() == null) return module;
        // Example: faceType "1" and schoolID "12" give "faceRecognition/IO/studentInfo/12/". Any
        // other faceType gives "HK" in place of "IO".
        module = "faceRecognition/"
                + (schoolInfo.getFaceType().equals("1") ? "IO" : "HK")
                + "/studentInfo/"
                + schoolInfo.getSchoolID() + "/";
        return module;
    }

    /**
     * 获取人脸图片地址
     */
    private void getFaceInfoImgUrl() {
        // Sends the child id and the school's face type.
        homeLogic.getFaceInfoImgUrl(childInfo.getChildID(), schoolInfo.getFaceType());

    }

    /**
     * 上传人脸信息
     */
    private void saveFaceInfo(String filePath) {
        // Also sends the current class id. The reply arrives under save_face_info, where the
        // progress dialog is hidden.
        homeLogic.saveFaceInfo(childInfo.getChildID(), schoolInfo.getFaceType(), schoolInfo.getSchoolID(), filePath, MyDroid.getsInstance().getCurrentClassInfo().getClassID());

    }

    private void uploadImg() {
        showProgress(getString(R.string.loading_text));
        mUploadImageList.clear();
        if (mImageList.size() > 0) {
            String fileName = mImageList.get(0);
            //上传
            String fileObjectKey = MyDroid.processImgObjectKey(mImageList.get(0));
            AliYunOssUploadOrDownFileHelper.getInstance(this).uploadFileForFace(fileObjectKey, fileName, getModule());
            //上传图片/视频监听
            AliYunOssUploadOrDownFileHelper.getInstance(this).setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile() {

                @Override
                public void onUploadFileSuccess(String filePath) {
                    mUploadImageList.add(filePath);
                    // With one image, a single success makes both sizes 1 and triggers the save
                    // with the returned path.
                    if (mImageList.size() == mUploadImageList.size()) {
                        saveFaceInfo(filePath);

                    } else {
                        showToast("上传图片失败");
                    }
                }

                @Override
                public void onUploadFileFailed(String error) {
                    hideProgress();
                    showToast(error);
                    // rightBtn is the inherited title-bar button, enabled again after a failure.
                    rightBtn.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.face_info_img:
                // A blank URL leaves faceImg unchanged.
                if (checkResponse(msg) && msg.obj != null) {
                    InfoResult result = (InfoResult) msg.obj;
                    if (!StringUtils.isEmpty(result.getData())) {
                        // The progress dialog stays up until Glide reports either success or
                        // failure.
                        showProgress(getString(R.string.loading_text));
                        Glide.with(this).load(result.getData())
                                .listener(new RequestListener<Object, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        hideProgress();
                                        showToast("图片加载异常，请退出后再试！");
                                        // Returning false in both callbacks lets Glide go on with
                                        // its own handling of the result.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        hideProgress();
                                        return false;
                                    }
                                })
                                .into(faceImg);
                    }

                }
                break;
            case R.id.save_face_info:
                hideProgress();
                if (checkResponse(msg)) {
                    InfoResult result = (InfoResult) msg.obj;
                    // Code "0" means the save worked, so the photo is fetched again to show the
                    // new face image.
                    if (result.getCode().equals("0")) {
                        getFaceInfoImgUrl();
                    }
                }
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
