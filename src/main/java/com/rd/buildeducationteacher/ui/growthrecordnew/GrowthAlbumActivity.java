/*
 * Shows the current child's growth album. On start it asks GrowthRecordNewLogic for the album, and
 * onResponse hands the reply to getAlbumData, which fills the recent-upload, all-photo and
 * all-video cards and the monthly history list. Tapping a card or a history item opens
 * GrowthAlbumDetailActivity with the matching list and a MediaType string from "0" to "3". The
 * upload button opens a bottom popup that starts either the picker or the camera. Picked media
 * arrive as PhotoEven or VideoEven subscriptions, which rebuild the shared path and time lists and
 * open GrowthAlbumAddActivity; isCanJump limits that to one jump per resume, and a GrowthAlbumEven
 * with code 999 reloads the album and empties those lists.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.album.PhotoAndVideoActivity;
import com.rd.buildeducationteacher.api.even.GrowthAlbumEven;
import com.rd.buildeducationteacher.api.even.PhotoEven;
import com.rd.buildeducationteacher.api.even.VideoEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.AlbumChildInfo;
import com.rd.buildeducationteacher.model.AlbumInfo;
import com.rd.buildeducationteacher.model.AllAlbumInfo;
import com.rd.buildeducationteacher.model.AllVideoInfo;
import com.rd.buildeducationteacher.model.MediaBase;
import com.rd.buildeducationteacher.model.MediaInfo;
import com.rd.buildeducationteacher.model.PhotoInfo;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.GrowthAlbumAdapter;
import com.rd.buildeducationteacher.ui.main.activity.CustomCameraActivity;
import com.rd.buildeducationteacher.ui.view.PopupWindowCtrlView;
import com.rd.buildeducationteacher.util.MyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成长相册
 */

public class GrowthAlbumActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_recently_count)
    TextView tvRecentlyCount;   // 最近上传数量
    @ViewInject(R.id.iv_recent_upload)
    RoundedImageView ivRecentUpload;    // 最近上传的背景图片
    @ViewInject(R.id.tv_photo_count)
    TextView tvPhotoCount;  // 照片数量
    @ViewInject(R.id.iv_all_photo)
    RoundedImageView ivAllPhoto;    // 照片背景图片
    @ViewInject(R.id.tv_video_count)
    TextView tvVideoCount;  // 视频数量
    @ViewInject(R.id.iv_all_video)
    RoundedImageView ivAllVideo;    // 视频背景图片
    @ViewInject(R.id.rv_album)
    RecyclerView rvAlbum;   // 历史相册
    private PopupWindowCtrlView mAlbumPopupWindow;
    private View mAlbumView;
    private GrowthAlbumAdapter growthAlbumAdapter;
    @ViewInject(R.id.iv_recent_play)
    ImageView ivRecentPlay;
    @ViewInject(R.id.iv_video_play)
    ImageView ivVideoPlay;
    private GrowthRecordNewLogic growthRecordNewLogic;
    /**
     * Set to false by onPhotoEven or onVideoEven when they start GrowthAlbumAddActivity, and back
     * to true only in onResume. Repeated events while this screen is covered therefore open the
     * add page once.
     */
    private boolean isCanJump = true;   // 控制不能连续跳转
    // 本地上传文件的变量
    private int albumType = 0;  // 选择相册或视频的变量
    /**
     * Likewise left at 0, so goCameraActivity puts stateType 1 into its intent.
     */
    private int cameraType = 0; // 选择相机或拍摄的变量
    private List<String> mImageList = new ArrayList<>();    // 照片的路径
    private List<String> mVideoList = new ArrayList<>();    // 视频的路径
    /**
     * Replaced by the list carried in each PhotoEven, and handed back to the picker in selectImage
     * under the key "imageList".
     */
    private List<MediaBase> mediaBaseList = new ArrayList<>();  // 照片或视频的对象
    private List<String> mediaTimeList = new ArrayList<>(); // 照片或视频的时间
    /**
     * Formatted time of the last accepted video. onPhotoEven appends it after the photo times, so
     * the time list keeps photos first and the video last.
     */
    private String mVideoTime;  // 视频的时间
    /**
     * Replaced in getAlbumData by the server's recent list, which nests AlbumChildInfo, then
     * PhotoInfo, then MediaInfo; the whole list goes to the detail page.
     */
    private List<AlbumChildInfo> albumChildInfoList = new ArrayList<>(); // 最近上传的数据
    private List<AllAlbumInfo> allAlbumInfoList = new ArrayList<>();
    private List<AllVideoInfo> allVideoInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_album;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "相册", true);
        // requestData calls grouthImageList on this instance, and its reply is handled in
        // onResponse under R.id.grouthImageList.
        growthRecordNewLogic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));
        setRightEditText("上传");
        setRightListener(this);
        // Must run before showAlbumDialog, which relies on mAlbumView built here.
        initPopupWindow();
        // The adapter starts with an empty list; getAlbumData later gives it the history data.
        setGrowthAlbumAdapter();
        findViewById(R.id.rl_recent_upload).setOnClickListener(this);
        findViewById(R.id.rl_all_photo).setOnClickListener(this);
        findViewById(R.id.rl_all_video).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Hidden again in onResponse when the grouthImageList reply arrives.
        showProgress(getString(R.string.loading_text));
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the jump to the add page once the user is back on this screen.
        isCanJump = true;
    }

    private void initPopupWindow() {
        // Inflated once and reused by every showAlbumDialog call. All of its buttons report to
        // onClick.
        mAlbumView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_class_camera_layout1, null, false);
        mAlbumView.findViewById(R.id.ll_camera_parent_layout).setOnClickListener(this);
        mAlbumView.findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
        mAlbumView.findViewById(R.id.tv_album).setOnClickListener(this);
        mAlbumView.findViewById(R.id.tv_camera).setOnClickListener(this);
        mAlbumView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each card passes its own extra key with a MediaType code: recent "2", photos "0", videos
        // "1". A single history item uses "3" from the adapter listener.
        switch (v.getId()) {
            case R.id.title_right_edit_btn:
                // 上传
                showAlbumDialog();
                break;
            case R.id.rl_recent_upload:
                // 最近上传
                startActivity(new Intent(GrowthAlbumActivity.this, GrowthAlbumDetailActivity.class)
                        .putExtra("RecentList", (Serializable) albumChildInfoList).putExtra("MediaType", "2"));
                break;
            case R.id.rl_all_photo:
                // 查看照片
                startActivity(new Intent(GrowthAlbumActivity.this, GrowthAlbumDetailActivity.class)
                        .putExtra("ImageList", (Serializable) allAlbumInfoList).putExtra("MediaType", "0"));
                break;
            case R.id.rl_all_video:
                // 查看视频
                startActivity(new Intent(GrowthAlbumActivity.this, GrowthAlbumDetailActivity.class)
                        .putExtra("VideoList", (Serializable) allVideoInfoList).putExtra("MediaType", "1"));
                break;
            case R.id.ll_camera_parent_layout:
            case R.id.tv_cancel:
                // 关闭上传弹窗
                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;
            case R.id.tv_album:
                // 打开相册
                selectImage(albumType);
                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }

                break;
            case R.id.tv_camera:
                // 打开拍摄
                goCameraActivity(cameraType);
                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;
        }
    }

    private void showAlbumDialog() {
        hideSoftKeyBoard();
        // A new full-screen popup is built around the same mAlbumView on every tap. The latest
        // instance is kept in mAlbumPopupWindow so onClick can dismiss it.
        mAlbumPopupWindow = new PopupWindowCtrlView(this, mAlbumView,
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT, true);
        final Animation animation_push_bottom_in = AnimationUtils
                .loadAnimation(this, R.anim.push_bottom_in);
        mAlbumView.startAnimation(animation_push_bottom_in);
        mAlbumPopupWindow.showAtLocation(
                (View) mAlbumView.findViewById(R.id.ll_camera_parent_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mAlbumPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mAlbumPopupWindow.dismiss();
            }
        });
    }

    /**
     * 统一进入拍摄
     */
    public void goCameraActivity(int type) {
        Intent intent = new Intent(this, CustomCameraActivity.class);
        // Type 0 maps to stateType 1 for the camera; any other value maps to stateType 2 for
        // video.
        if (type == 0) {
            // 相机
            intent.putExtra("stateType", 1);
        } else {
            // 视频
            intent.putExtra("stateType", 2);
        }
        startActivity(intent);
    }

    /**
     * 选择图片
     */
    public void selectImage(int type) {
        Intent intent = new Intent(GrowthAlbumActivity.this,
                PhotoAndVideoActivity.class);
        Bundle bundle = new Bundle();
        // Exactly one of the keys "photo" or "video" is set, so the picker sees which media kind
        // was asked for.
        if (type == 0) {
            bundle.putSerializable("photo", Constants.Type.PHOTO);
        } else {
            bundle.putSerializable("video", Constants.Type.VIDEO);
        }
        bundle.putSerializable("imageList", (Serializable) mediaBaseList);
        intent.putExtras(bundle);
        startActivityForResult(intent, Constants.REQUEST_CODE_FOR_ALBUM);
    }

    /**
     * 刷新照片
     *
     * @param evenBusEven 照片对象的集合
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEven(PhotoEven evenBusEven) {
        // Clears the photo paths and every time entry, but keeps mVideoList. For example, if a
        // video was picked first and then two photos, the times are rebuilt as photo, photo, then
        // the saved video time.
        if (mImageList != null) {
            mImageList.clear();
            mediaTimeList.clear();
        }
        // The event's list replaces mediaBaseList outright, and that list is what selectImage
        // passes to the picker next time.
        mediaBaseList = evenBusEven.getInfo();
        if (mediaBaseList != null && mediaBaseList.size() > 0) {
            for (MediaBase mediaBase : mediaBaseList) {
                mImageList.add(mediaBase.getImageUrl());
                // mediaTimeList is rebuilt here and in onVideoEven, and emptied by the
                // 999 refresh event. Long.parseLong throws if the created time is not a plain
                // number.
                mediaTimeList.add(MyUtil.longToStringNew(Long.parseLong(mediaBase.getCreatedTime()), "yyyy-MM-dd HH:mm"));
            }
        }
        if (mVideoTime != null) {
            mediaTimeList.add(mVideoTime);
        }
        // Only the first event after onResume opens the add page. Later events still update the
        // lists but do not navigate.
        if (isCanJump) {
            isCanJump = false;
            // 进入上传页面
            Intent intent = new Intent(GrowthAlbumActivity.this, GrowthAlbumAddActivity.class);
            intent.putExtra("mImageList", (Serializable) mImageList);
            intent.putExtra("mVideoList", (Serializable) mVideoList);
            intent.putExtra("mediaBaseList", (Serializable) mediaBaseList);
            intent.putExtra("mediaTimeList", (Serializable) mediaTimeList);

            startActivity(intent);
        }

    }

    /**
     * 刷新视频
     *
     * @param evenBusEven 视频对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEven(VideoEven evenBusEven) {
        // Clears the video path, all times and mVideoTime, then re-adds one time per already
        // picked photo, followed by the new video's. For example, two photos and one video give
        // three entries in photo-then-video order.
        if (mVideoList != null) {
            mVideoList.clear();
            mediaTimeList.clear();
            mVideoTime = null;
        }
        if (mediaBaseList != null) {
            for (MediaBase photo : mediaBaseList) {
                mediaTimeList.add(MyUtil.longToStringNew(Long.parseLong(photo.getCreatedTime()), "yyyy-MM-dd HH:mm"));
            }
        }
        MediaBase mediaBase = evenBusEven.getInfo();
        // A video with an empty URL is skipped, leaving mVideoList empty and mVideoTime null.
        if (mediaBase != null && !TextUtils.isEmpty(mediaBase.getImageUrl())) {
            mVideoList.add(mediaBase.getImageUrl());
            mVideoTime = MyUtil.longToStringNew(Long.parseLong(mediaBase.getCreatedTime()), "yyyy-MM-dd HH:mm");
            mediaTimeList.add(mVideoTime);
        }

        if (isCanJump) {
            isCanJump = false;

            Intent intent = new Intent(GrowthAlbumActivity.this, GrowthAlbumAddActivity.class);
            intent.putExtra("mImageList", (Serializable) mImageList);
            intent.putExtra("mVideoList", (Serializable) mVideoList);
            intent.putExtra("mediaBaseList", (Serializable) mediaBaseList);
            intent.putExtra("mediaTimeList", (Serializable) mediaTimeList);

            startActivity(intent);
        }

    }

    private void setGrowthAlbumAdapter() {
        // initView calls this once, so only a later call reaches the notify branch.
        if (growthAlbumAdapter == null) {
            growthAlbumAdapter = new GrowthAlbumAdapter(this, new ArrayList<>(), R.layout.adapter_growth_album);
            rvAlbum.setLayoutManager(new LinearLayoutManager(this));
            rvAlbum.setAdapter(growthAlbumAdapter);
            growthAlbumAdapter.setOnMonthClickListener(new GrowthAlbumAdapter.OnMonthClickListener() {
                @Override
                public void onClick(int position, int clickPosition) {
                    // position picks the month row and clickPosition the PhotoInfo within it. A
                    // one-item AlbumChildInfo with that PhotoInfo and the row's year is built, so
                    // the detail page gets only that entry.
                    AlbumChildInfo albumChildInfo = growthAlbumAdapter.getDataSource().get(position);
                    PhotoInfo photoInfo = albumChildInfo.getPhotoListData().get(clickPosition);
                    List<AlbumChildInfo> historyList = new ArrayList<>();
                    AlbumChildInfo photoInfoNew = new AlbumChildInfo();
                    List<PhotoInfo> photoListDataNew = new ArrayList<>();
                    photoListDataNew.add(photoInfo);
                    photoInfoNew.setPhotoListData(photoListDataNew);
                    photoInfoNew.setPhotoListYear(albumChildInfo.getPhotoListYear());
                    historyList.add(photoInfoNew);

                    startActivity(new Intent(GrowthAlbumActivity.this, GrowthAlbumDetailActivity.class)
                            .putExtra("HistoryList", (Serializable) historyList).putExtra("MediaType", "3"));
                }
            });
        } else {
            growthAlbumAdapter.notifyDataSetChanged();
        }

    }

    private void requestData() {
        // Reads the user ID, role and current child from MyDroid at call time, so those must
        // already be set.
        growthRecordNewLogic.grouthImageList(MyDroid.getsInstance().getUserInfo().getUserID(),
                MyDroid.getsInstance().getUserRole(), MyDroid.getsInstance().getCurrentChildInfo().getChildID());
    }

    @Override
    public void onResponse(Message msg) {
        // The base class handles the message first; only the album reply is handled here.
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.grouthImageList:
                hideProgress();
                getAlbumData(msg);
                break;
        }
    }

    /**
     * 解析相册数据
     *
     * @param msg message
     */
    private void getAlbumData(Message msg) {
        // If the check fails, every view keeps its previous contents, although the progress is
        // already hidden.
        if (checkResponse(msg)) {
            InfoResult<AlbumInfo> result = (InfoResult<AlbumInfo>) msg.obj;
            AlbumInfo albumInfo = result.getData();
            if (albumInfo != null) {
                // These three fields are replaced by the server lists and may become null. When a
                // list is empty, the cover and count are reset to the default image and zero.
                albumChildInfoList = albumInfo.getRecentlyImageList();
                if (albumChildInfoList != null && albumChildInfoList.size() > 0) {
                    // The cover comes from the first media item of the first PhotoInfo in the
                    // first recent group. If any of those lists is empty, the previous cover
                    // stays.
                    List<PhotoInfo> photoListData = albumChildInfoList.get(0).getPhotoListData();
                    if (photoListData != null && photoListData.size() > 0) {
                        List<MediaInfo> mediaInfoList = photoListData.get(0).getMediaList();
                        if (mediaInfoList != null && mediaInfoList.size() > 0) {
                            // 只取第一个数据
                            MediaInfo mediaInfo = mediaInfoList.get(0);
                            // MediaType "0" is a photo shown directly. Any other value is treated
                            // as a video, showing its thumbnail plus the play icon.
                            if (mediaInfo.getMediaType().equals("0")) {
                                // 照片
                                ivRecentPlay.setVisibility(View.GONE);
                                Glide.with(this).load(mediaInfo.getImageUrl()).placeholder
                                        (R.mipmap.image_default).error(R.mipmap.image_default).dontAnimate().into(ivRecentUpload);
                            } else {
                                // 视频
                                ivRecentPlay.setVisibility(View.VISIBLE);
                                Glide.with(this).load(mediaInfo.getVideo().getVideoThumbnailImageUrl()).placeholder
                                        (R.mipmap.image_default).error(R.mipmap.image_default).dontAnimate().into(ivRecentUpload);
                            }

                        }
                    }
                    // Counts every media item across all recent groups. For example, one group
                    // whose PhotoInfos hold 3 and 2 items and another holding 4 gives "共9张".
                    int showCount = 0;
                    for (int i = 0; i < albumChildInfoList.size(); i++) {
                        for (int j = 0; j < albumChildInfoList.get(i).getPhotoListData().size(); j++) {
                            showCount = showCount + albumChildInfoList.get(i).getPhotoListData().get(j).getMediaList().size();
                        }
                    }
                    tvRecentlyCount.setText("共" + showCount + "张");
                } else {
                    ivRecentPlay.setVisibility(View.GONE);
                    ivRecentUpload.setImageResource(R.mipmap.image_default);
                    tvRecentlyCount.setText("共0张");
                }

                // The photo count is the number of AllAlbumInfo entries, and the cover is the
                // first entry's image.
                allAlbumInfoList = albumInfo.getAllPhotoList();
                if (allAlbumInfoList != null && allAlbumInfoList.size() > 0) {
                    Glide.with(this).load(allAlbumInfoList.get(0).getImageUrl()).placeholder
                            (R.mipmap.image_default).error(R.mipmap.image_default).dontAnimate().into(ivAllPhoto);
                    tvPhotoCount.setText("共" + allAlbumInfoList.size() + "张");
                } else {
                    ivAllPhoto.setImageResource(R.mipmap.image_default);
                    tvPhotoCount.setText("共0张");
                }

                // Same pattern for videos, using the first entry's thumbnail and the unit "个".
                allVideoInfoList = albumInfo.getAllVideoList();
                if (allVideoInfoList != null && allVideoInfoList.size() > 0) {
                    Glide.with(this).load(allVideoInfoList.get(0).getVideoInfo().getVideoThumbnailImageUrl()).placeholder(R.mipmap.image_default).error(R.mipmap.image_default).dontAnimate().into(ivAllVideo);
                    tvVideoCount.setText("共" + allVideoInfoList.size() + "个");
                } else {
                    ivAllVideo.setImageResource(R.mipmap.image_default);
                    tvVideoCount.setText("共0个");
                }

                // The history list goes to the adapter as returned, with no null or empty handling
                // here.
                List<AlbumChildInfo> childHistoryPhotoList = albumInfo.getChildHistoryPhotoList();
                growthAlbumAdapter.setDataSource(childHistoryPhotoList);
                growthAlbumAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新相册列表
     *
     * @param evenBusEven 刷新相册数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(GrowthAlbumEven evenBusEven) {
        // Events are ignored once the activity is finishing, so no request starts for a closing
        // screen.
        if (isFinishing()) return;
        int msgWhat = evenBusEven.getMsgWhat();
        switch (msgWhat) {
            // Only code 999 is acted on; any other code is ignored.
            case 999:
                // 重新刷新数据
                requestData();
                mImageList.clear();
                mVideoList.clear();
                mediaBaseList.clear();
                mediaTimeList.clear();
                mVideoTime = null;
                break;
        }
    }


}
