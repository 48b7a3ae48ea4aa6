/*
 * Lets a teacher write or edit an IB growth record (grouthType "21") with a subject, content,
 * record date, labels, students, up to nine images and one video. initView wires the views and
 * reads the "GrouthID" and "isOnlyOne" extras. initData then either loads an existing record
 * through GrowthRecordNewLogic or fixes the student list to the current child. Child screens
 * return students, history subjects and labels through onActivityResult, while picked media arrive
 * as EventBus events into mImageList and mVideoList, which the grid adapter displays. Sending runs
 * uploadAllPictures, then uploadAllVideos, then growthRecordAdd, and onResponse handles each
 * server reply by its request ID.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibabaOSS.AliYunOssUploadOrDownFileHelper;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.view.SelectYearMonthDateDialog.SelectYearMonthDateDialog;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.android.baseline.widget.classmenu.model.ThemeDetail;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.album.PhotoAndVideoActivity;
import com.rd.buildeducationteacher.api.even.GrowthRecordEven;
import com.rd.buildeducationteacher.api.even.PhotoEven;
import com.rd.buildeducationteacher.api.even.VideoEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.MediaBase;
import com.rd.buildeducationteacher.model.growth.GrowthAddInfo;
import com.rd.buildeducationteacher.model.growth.GrowthCreateContentRequestInfo;
import com.rd.buildeducationteacher.model.growth.GrowthTheme;
import com.rd.buildeducationteacher.ui.classmomentnew.SelectThemeActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.PictureAndVideoAdapter;
import com.rd.buildeducationteacher.ui.main.activity.CustomCameraActivity;
import com.rd.buildeducationteacher.ui.main.activity.VideoPlayActivity;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;
import com.rd.buildeducationteacher.ui.view.PopupWindowCtrlView;
import com.rd.buildeducationteacher.util.MyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：添加IB记录
 *
 */
public class GrowthIBAddActivity extends AppBasicActivity implements View.OnClickListener {

    @ViewInject(R.id.et_theme)
    EditText etTheme;

    @ViewInject(R.id.et_content)
    EditText etContent;

    @ViewInject(R.id.tv_see_person)
    TextView tvSeePerson;

    @ViewInject(R.id.tv_record_date)
    TextView tvRecordDate;

    @ViewInject(R.id.tv_lable)
    TextView tvLabel;

    /**
     * Filled only by the getIbRecordForUpdate response. The upload steps read it to map the
     * display URLs of media already on the record back to their stored keys.
     */
    private GrowthAddInfo growthAddInfo; // 编辑IB记录的信息

    RecyclerView rvClassChild; // 学生列表
    @ViewInject(R.id.rv_picture_and_video)
    RecyclerView rvPictureAndVideo; // 图片选择列表

    /**
     * Presenter
     */
    private GrowthRecordNewLogic growthRecordNewLogic;

    /**
     * Built in initRecyclerView around the current mImageList and mVideoList. Because those fields
     * are later replaced with new lists, the adapter is pointed at them again through
     * updateImageList and updateVideoList.
     */
    private PictureAndVideoAdapter pictureAndVideoAdapter;

    /**
     * 弹出选择相册、相机的PopupWindow
     */
    private PopupWindowCtrlView mAlbumPopupWindow;
    /**
     * Inflated once in initPopupWindow and reused as the content of every PopupWindowCtrlView that
     * showAlbumDialog creates.
     */
    private View mAlbumView;

    /**
     * Entries are either local file paths or http(s) display URLs. The grid, getMediaType and the
     * upload steps all read this list, and the grid's cell positions are computed from its size.
     */
    private List<String> mImageList = new ArrayList<>(); // 显示图片列表
    private List<String> mVideoList = new ArrayList<>(); // 显示视频列表

    /**
     * 选中的图片或视频列表
     */
    private List<MediaBase> mediaBaseList = new ArrayList<>();

    /**
     * Gets one "yyyy-MM-dd HH:mm" string for each newly added image or received video. Deleting an
     * image removes the entry by its string value, not by position.
     */
    private List<String> mediaTimeList = new ArrayList<>(); // 上传图片的拍摄时间列表
    /**
     * Passed to SelectThemeActivity as the preselection. It also decides whether tvLabel's text is
     * sent as the record labels.
     */
    private List<String> labelIdList = new ArrayList<>(); // 添加模版的ID列表
    /**
     * Must hold at least one ID before sending. In edit mode and in single-child mode it holds
     * exactly one ID.
     */
    private List<String> childIdList = new ArrayList<>(); // 学生列表

    /**
     * Both values use 0 for photo and 1 for video. Grid clicks set them just before
     * showAlbumDialog, and the tv_album and tv_camera handlers read them.
     */
    private int albumType = 0; // 图片 || 视频
    private int cameraType = 0; // 照相 || 摄像

    /**
     * Sent unchanged in the request, and nothing in this class assigns it after initialization.
     */
    private String visibleRange = "0"; // 可见范围
    /**
     * Current time captured when the activity object is built. It only seeds the date label in
     * initData.
     */
    private String dateTime = DateUtils.getCurrDate("yyyy-MM-dd HH:mm:ss");
    /**
     * Overwritten in initView by the "GrouthID" extra. Null then means a new record and non-null
     * means edit mode, which changes both initData and the request path in growthRecordAdd.
     */
    private String grouthID = ""; // 编辑记录

    /**
     * Only tested against null. A non-null value without a record ID locks the record to the
     * current child.
     */
    private String isOnlyOne = ""; // 是否是单人记录

    /**
     * Stored server keys gathered while sending. The list is cleared at the start of each send,
     * and its size is compared with mImageList to detect when every image is accounted for.
     */
    private List<String> mUploadImageList = new ArrayList<>(); // 上传的去网络的图片
    /**
     * Cleared at the start of uploadAllVideos. Only its first element is sent as the record's
     * video.
     */
    private List<String> mUploadVideoList = new ArrayList<>(); // 上传的去网络的视频

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_ib_add;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "添加IB记录", true);

        // The logic object is registered with this activity as its callback, so server results
        // come back through onResponse keyed by request IDs such as R.id.addGrowthIbRecord.
        growthRecordNewLogic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));
        // The OSS helper is initialized here because both upload methods later call
        // getInstance(this).uploadFile on it.
        AliYunOssUploadOrDownFileHelper.getInstance(this).initOss();

        // The right title-bar button is the send action; its ID, title_right_edit_btn, is handled
        // in onClick.
        setRightEditText("发送");
        setRightListener(this);

        initRecyclerView();
        initPopupWindow();
        findViewById(R.id.rl_lable_add).setOnClickListener(this);
        findViewById(R.id.rl_record_time).setOnClickListener(this);
        findViewById(R.id.rl_see_person).setOnClickListener(this);
        findViewById(R.id.tv_history_theme).setOnClickListener(this);
        MyUtil.setEditTextInhibitInputSpeChat((EditText) findViewById(R.id.et_theme), 10);

        // initData reads both fields, so they must be set before it runs.
        grouthID = getIntent().getStringExtra("GrouthID");
        isOnlyOne = getIntent().getStringExtra("isOnlyOne");
    }

    @Override
    protected void initData() {
        // The label shows the date as "yyyy.MM.dd". The date dialog and growthRecordAdd both parse
        // it back from that pattern, so the label is where the chosen record date lives.
        tvRecordDate.setText(DateUtils.formatDate(dateTime, "yyyy-MM-dd", "yyyy.MM.dd"));

        // Edit mode hides the student selector, because the record keeps its own child. The form
        // fields are filled when the getIbRecordForUpdate reply reaches onResponse.
        if (grouthID != null) {
            findViewById(R.id.rl_see_person).setVisibility(View.GONE);
            setTitleBar(true, "编辑IB记录", true);
            showProgress(getString(R.string.loading_text));
            growthRecordNewLogic.getIbRecordForUpdate(grouthID);
        }

        // New record for a single child: the student choice is skipped and the current child's ID
        // is preloaded, so the send validation passes.
        if (isOnlyOne != null && grouthID == null) {
            findViewById(R.id.rl_see_person).setVisibility(View.GONE);
            childIdList.clear();
            childIdList.add(MyDroid.getsInstance().getCurrentChildInfo().getChildID());
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the title bar, the page rows and the popup buttons, because
        // initPopupWindow also registers this activity as the listener on the popup's views.
        switch (v.getId()) {
            // 取消
            case R.id.ll_camera_parent_layout:
            // Tapping the popup's backdrop layout or its cancel text only dismisses the popup.
            case R.id.tv_cancel:
                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;

            // 选择IB标签
            case R.id.rl_lable_add:
                // Request code 30 brings the chosen labels back to onActivityResult, and the
                // current IDs are passed so they appear preselected.
                Intent selectLabel = new Intent(this, SelectThemeActivity.class);
                selectLabel.putExtra("newsType", "21");
                selectLabel.putStringArrayListExtra("labelIdList", (ArrayList<String>) labelIdList);
                startActivityForResult(selectLabel, 30);
                break;

            // 选择时间
            case R.id.rl_record_time:
                // The dialog gets the label's date converted from "yyyy.MM.dd" back to
                // "yyyy-MM-dd", the pattern its listener also returns.
                selectDateDialog(DateUtils.formatDate(tvRecordDate.getText().toString(), "yyyy.MM.dd", "yyyy-MM-dd"));
                break;

            // 选择学生
            case R.id.rl_see_person:
                // Request code 10 returns the chosen students, and the current childIdList is
                // passed as the preselection.
                Intent selectChildIntent = new Intent(this, GrowthRecordChildActivity.class);
                selectChildIntent.putExtra("newsType", "21");
                selectChildIntent.putStringArrayListExtra("childIdList", (ArrayList<String>) childIdList);
                startActivityForResult(selectChildIntent, 10);
                break;

            // 保存、编辑记录
            case R.id.title_right_edit_btn:
                // Checks run in order: subject, then content, then students. The first failure
                // shows a toast and returns before any upload or progress dialog starts.
                if (TextUtils.isEmpty(etTheme.getText().toString())) {
                    showToast("请输入主题");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    showToast("请输入内容");
                    return;
                }
                if (childIdList.size() == 0) {
                    showToast("请选择学生");
                    return;
                }

                // Starts the send chain: images are resolved first, then videos, and only then is
                // the request built in growthRecordAdd.
                uploadAllPictures();
                break;

            case R.id.tv_album:
                // 选择相册
                selectImage(albumType);

                // The album picker is launched first, then the chooser popup is closed.
                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;

            case R.id.tv_camera:
                // 访问相机拍摄
                goCameraActivity(cameraType);

                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;

            // 历史主题
            case R.id.tv_history_theme:
                // Request code 20 returns a previously used subject, which replaces the theme
                // text.
                Intent selectHistoryTheme = new Intent(this, GrowthThemeActivity.class);
                selectHistoryTheme.putExtra("newsType", "21");
                startActivityForResult(selectHistoryTheme, 20);
                break;

            default:
                break;
        }
    }

    /**
     * 发布IB记录
     */
    private void growthRecordAdd() {
        // Runs at the end of the upload chain, because it reads the stored keys in
        // mUploadImageList and mUploadVideoList, which are complete only after uploading.
        showProgress(getString(R.string.loading_text));

        GrowthCreateContentRequestInfo requestInfo = new GrowthCreateContentRequestInfo();
        requestInfo.setUserID(MyDroid.getsInstance().getUserInfo().getUserID());
        requestInfo.setuRole(MyDroid.getsInstance().getUserRole());
        requestInfo.setChildID(MyDroid.getsInstance().getCurrentChildInfo().getChildID());
        // The send time is always the current moment, while the record time comes from the date
        // label, reformatted from "yyyy.MM.dd" to the full datetime pattern.
        requestInfo.setTime(DateUtils.getCurrDate("yyyy-MM-dd HH:mm:ss"));
        requestInfo.setSubject(etTheme.getText().toString());
        requestInfo.setContent(etContent.getText().toString());
        requestInfo.setGrouthType("21");
        requestInfo.setRecordTime(DateUtils.formatDate(tvRecordDate.getText().toString(), "yyyy.MM.dd", "yyyy-MM-dd HH:mm:ss"));
        requestInfo.setVisibleRange(visibleRange);
        // The media type is derived from the displayed lists, not from the uploaded keys.
        requestInfo.setMediaType(getMediaType());
        requestInfo.setMediaTimeList(mediaTimeList);
        // The display name is the user's name and position joined by a single space.
        requestInfo.setShowName(MyDroid.getsInstance().getUserInfo().getUserName() + " " + MyDroid.getsInstance().getUserInfo().getUserPosition());
        // Label names are sent only when label IDs exist; otherwise an empty string is sent.
        requestInfo.setRecordLabels(labelIdList.size() > 0 ? tvLabel.getText().toString() : "");
        // Edit mode sends grouthID to the update call without a child list. A new record sends
        // childIdList to addGrowthIbRecord. Both send the image keys and only the first video key,
        // or "" when there is none.
        if (grouthID != null) {
            requestInfo.setGrouthID(grouthID);
            requestInfo.setPicUrlList(mUploadImageList);
            requestInfo.setVideoUrl(mUploadVideoList.size() > 0 ? mUploadVideoList.get(0) : "");
            growthRecordNewLogic.grouthUpdateContentInfor(requestInfo);
        } else {
            requestInfo.setChildIdList(childIdList);
            requestInfo.setPicUrlList(mUploadImageList);
            requestInfo.setVideoUrl(mUploadVideoList.size() > 0 ? mUploadVideoList.get(0) : "");
            growthRecordNewLogic.addGrowthIbRecord(requestInfo);
        }
    }

    @Override
    public void onResponse(Message result) {
        super.onResponse(result);
        // result.what carries the request ID, and every branch hides the progress dialog before
        // checking the reply.
        switch (result.what) {
            // 发布IB记录
            case R.id.addGrowthIbRecord:
                hideProgress();
                if (checkResponse(result)) {
                    // After adding, the caller gets RESULT_OK, this screen closes, and a
                    // GrowthRecordEven(999) event is posted for EventBus subscribers.
                    setResult(RESULT_OK);
                    onBackPressed();
                    EventBus.getDefault().post(new GrowthRecordEven(999));
                }
                break;

            case R.id.getIbRecordForUpdate:
                hideProgress();
                if (checkResponse(result)) {
                    // result.obj is cast unchecked to InfoResult of GrowthAddInfo. The stored
                    // record is kept in growthAddInfo for the upload key mapping later.
                    growthAddInfo = ((InfoResult<GrowthAddInfo>) result.obj).getData();
                    // Label IDs are reset and then replaced by the server's list when one is
                    // present.
                    labelIdList = new ArrayList<>(); // 修改IB记录的标签ID集合
                    if (growthAddInfo.getRecordLabelIds() != null) {
                        labelIdList = growthAddInfo.getRecordLabelIds();
                    }
                    tvLabel.setText(growthAddInfo.getRecordLabels());
                    etTheme.setText(growthAddInfo.getSubject());
                    etContent.setText(growthAddInfo.getContent());
                    // The server's record time is parsed with "yyyy-MM-dd" and shown in the
                    // label's "yyyy.MM.dd" pattern.
                    tvRecordDate.setText(DateUtils.formatDate(growthAddInfo.getRecordTime(), "yyyy-MM-dd", "yyyy.MM.dd"));

                    // New list objects replace the ones the adapter was built with. The adapter is
                    // handed the new image list only when the server returned pictures.
                    mImageList = new ArrayList<>();
                    if (growthAddInfo.getShowPicUrlList() != null) {
                        for (int i = 0; i < growthAddInfo.getShowPicUrlList().size(); i++) {
                            mImageList.add(growthAddInfo.getShowPicUrlList().get(i));
                        }
                        pictureAndVideoAdapter.updateImageList(mImageList);
                        pictureAndVideoAdapter.notifyDataSetChanged();
                    }

                    mVideoList = new ArrayList<>();
                    if (growthAddInfo.getVideoUrl() != null) {
                        // Whether a video exists is judged by the stored key, while the grid gets
                        // the display URL and its thumbnail URL.
                        mVideoList.add(growthAddInfo.getShowVideoUrl());
                        pictureAndVideoAdapter.updateVideoList(mVideoList);
                        pictureAndVideoAdapter.updateVideoThumbnailImageUrl(growthAddInfo.getVideoThumbnailImageUrl());
                        pictureAndVideoAdapter.notifyDataSetChanged();
                    }

                    // An edited record stays tied to its single child, which satisfies the send
                    // validation even though the selector is hidden.
                    childIdList.clear();
                    childIdList.add(growthAddInfo.getChildID());
                }
                break;

            case R.id.grouthUpdateContentInfor:
                hideProgress();
                if (checkResponse(result)) {
                    // A successful update closes any open GrowthRecordDetailActivity through
                    // uiStateHelper, then closes this screen and posts the same refresh event.
                    MyDroid.getsInstance().uiStateHelper.finishActivity(GrowthRecordDetailActivity.class);
                    onBackPressed();
                    EventBus.getDefault().post(new GrowthRecordEven(999));
                }
                break;

            default:
                break;
        }
    }

    /**
     * 获取记录的类型
     *
     * @return
     */
    private String getMediaType() {
        // Examples: 3 images and 1 video give "2"; 3 images and no video give "0"; no images and 1
        // video give "1"; no media at all leaves "".
        String mediaType = "";
        if (mImageList.size() > 0 && mVideoList.size() > 0) {
            mediaType = "2";
        } else if (mImageList.size() > 0 && mVideoList.size() == 0) {
            mediaType = "0";
        } else if (mImageList.size() == 0 && mVideoList.size() > 0) {
            mediaType = "1";
        }
        return mediaType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches a launch in onClick: 10 for students, 20 for history subjects
        // and 30 for labels.
        if (requestCode == 10) {
            // 选择学生的回调
            if (resultCode == RESULT_OK) {
                // A non-empty selection replaces childIdList; for example, 3 students set the
                // label to "已选3个学生". An empty selection resets the label text but leaves
                // childIdList unchanged.
                List<ChildInfo> childInfoList = (List<ChildInfo>) data.getSerializableExtra("ChildInfoList");
                if (childInfoList != null && childInfoList.size() > 0) {
                    childIdList.clear();
                    tvSeePerson.setText("已选" + childInfoList.size() + "个学生");
                    for (int i = 0; i < childInfoList.size(); i++) {
                        ChildInfo selectChild = childInfoList.get(i);
                        childIdList.add(selectChild.getChildID());
                    }
                } else {
                    tvSeePerson.setText("请选择学生");
                }
            }
        } else if (requestCode == 20) {
            // 选择历史主题的回调
            if (resultCode == RESULT_OK) {
                // The chosen subject's title overwrites the theme field.
                GrowthTheme growthTheme = (GrowthTheme) data.getSerializableExtra("GrowthTheme");
                etTheme.setText(growthTheme.getTitleValue());
            }
        } else if (requestCode == 30) {
            // 选择标签的回调
            if (resultCode == RESULT_OK) {
                // 选择模版的回调处理
                List<ThemeDetail> themeList = (List<ThemeDetail>) data.getSerializableExtra("ThemeList");
                // Old label IDs are cleared only when the new list is non-empty. Names are joined
                // with commas and no trailing separator; for example, labels A, B and C give
                // "A,B,C".
                if (themeList != null && themeList.size() > 0) {
                    labelIdList.clear();
                }
                String themeNames = "";
                for (int i = 0; i < themeList.size(); i++) {
                    ThemeDetail theme = themeList.get(i);
                    labelIdList.add(theme.getId());
                    if (i == themeList.size() - 1) {
                        themeNames = themeNames + theme.getName();
                    } else {
                        themeNames = themeNames + theme.getName() + ",";
                    }
                }
                tvLabel.setText(themeNames);
            }
        }
    }

    /**
     * 选择时间
     */
    public void selectDateDialog(String birthDay) {
        // The listener receives the date as "yyyy-MM-dd". A date after today only shows a toast
        // and leaves the label unchanged. The birthDay argument preselects the dialog's date.
        SelectYearMonthDateDialog selectDateDialog = new SelectYearMonthDateDialog(this, R.style.MyDialogStyleBottom);
        selectDateDialog.setPopupSeletYearMonthDatesDialogListener(new SelectYearMonthDateDialog.PopupSeletYearMonthDatesDialogListener() {
            @Override
            public void SaveResultListener(String year, String time) {
                if (DateUtils.isMoreThanToday(year)) {
                    showToast("不能选择大于今天的时间!");
                } else {
                    tvRecordDate.setText(DateUtils.formatDate(year, "yyyy-MM-dd", "yyyy.MM.dd"));
                }
            }
        });
        selectDateDialog.setCanceledOnTouchOutside(true);
        selectDateDialog.setDate(birthDay);
        selectDateDialog.show();
    }

    /**
     * 访问相机拍摄
     */
    public void goCameraActivity(int cameraType) {
        Intent intent = new Intent(this, CustomCameraActivity.class);
        // cameraType 0 opens the camera with stateType 1, and any other value uses stateType 2.
        // The camera is started without a request code, so no result returns here.
        if (cameraType == 0) {
            intent.putExtra("stateType", 1);
        } else {
            intent.putExtra("stateType", 2);
        }
        startActivity(intent);
    }

    /**
     * 选择相册
     */
    public void selectImage(int albumType) {
        Intent intent = new Intent(this, PhotoAndVideoActivity.class);
        Bundle bundle = new Bundle();
        // Album mode is chosen by which key is put: "photo" for 0 and "video" otherwise. maxCount
        // 9 matches the grid's image limit, and the current mediaBaseList is passed as the
        // preselection.
        if (albumType == 0) {
            bundle.putSerializable("photo", Constants.Type.PHOTO);
        } else {
            bundle.putSerializable("video", Constants.Type.VIDEO);
        }
        bundle.putInt("maxCount", 9);
        bundle.putSerializable("imageList", (Serializable) mediaBaseList);
        intent.putExtras(bundle);
        startActivityForResult(intent, Constants.REQUEST_CODE_FOR_ALBUM);
    }

    /**
     * 接收图片
     *
     * @param photoEven
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEven(PhotoEven photoEven) {
        // mediaBaseList is replaced by the event's list. An image is appended only when its URL is
        // not already shown, so reopening the album does not duplicate entries. Each new image
        // gets a time string from its createdTime, parsed as a long.
        mediaBaseList = photoEven.getInfo();

        if (mediaBaseList != null && mediaBaseList.size() > 0) {
            for (MediaBase mediaBase : mediaBaseList) {
                if (!mImageList.contains(mediaBase.getImageUrl())) {
                    mImageList.add(mediaBase.getImageUrl());
                    mediaTimeList.add(MyUtil.longToStringNew(Long.parseLong(mediaBase.getCreatedTime()), "yyyy-MM-dd HH:mm"));
                }
            }
            pictureAndVideoAdapter.updateImageList(mImageList);
        }
    }

    /**
     * 接收视频
     *
     * @param videoEven
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEven(VideoEven videoEven) {
        // Only one video is kept: the list is cleared first, and an event with an empty URL leaves
        // no video at all.
        if (mVideoList != null) {
            mVideoList.clear();
        }
        MediaBase mediaBase = videoEven.getInfo();
        if (mediaBase != null && !TextUtils.isEmpty(mediaBase.getImageUrl())) {
            mVideoList.add(mediaBase.getImageUrl());
            mediaTimeList.add(MyUtil.longToStringNew(Long.parseLong(mediaBase.getCreatedTime()), "yyyy-MM-dd HH:mm"));
        }
        // The adapter is updated even when the list was only cleared, so the video cell returns to
        // its empty state.
        pictureAndVideoAdapter.updateVideoList(mVideoList);
    }

    /**
     * 初始化RecyclerView控件
     */
    private void initRecyclerView() {
        // The adapter is created only once and laid out as a four-column grid. Later calls just
        // refresh it.
        if (pictureAndVideoAdapter == null) {
            pictureAndVideoAdapter = new PictureAndVideoAdapter(this, mImageList, mVideoList);
            rvPictureAndVideo.setAdapter(pictureAndVideoAdapter);
            rvPictureAndVideo.setLayoutManager(new GridLayoutManager(this, 4));
            pictureAndVideoAdapter.setOnImageAndVideoListener(new PictureAndVideoAdapter.OnImageAndVideoListener() {
                @Override
                public void delete(int position) {
                    // Cell layout: with n images below nine, images fill 0 to n-1, the add cell
                    // sits at n and the video cell at n+1. At nine images the add cell is gone and
                    // the video cell moves to 9. For example, with 3 images the video cell is at
                    // 4.
                    if (mImageList.size() >= 9) {
                        // 删除视频
                        if (position == mImageList.size()) {
                            if (mVideoList.size() > 0) {
                                mVideoList.remove(0);
                            }
                            pictureAndVideoAdapter.updateVideoList(mVideoList);

                        } else {
                            // Deleting an image also removes the matching MediaBase entries and
                            // their time strings, so the album preselection and mediaTimeList
                            // follow the grid.
                            String imageUrl = mImageList.get(position);
                            Iterator<MediaBase> mediaBaseIterator = mediaBaseList.iterator();
                            while (mediaBaseIterator.hasNext()) {
                                MediaBase mediaBase = mediaBaseIterator.next();
                                if (imageUrl.equals(mediaBase.getImageUrl())) {
                                    mediaTimeList.remove(MyUtil.longToStringNew(Long.parseLong(mediaBase.getCreatedTime()), "yyyy-MM-dd HH:mm"));
                                    mediaBaseIterator.remove();
                                }
                            }
                            mImageList.remove(position);
                            pictureAndVideoAdapter.updateImageList(mImageList);
                        }
                    } else {
                        // 删除视屏
                        if (position == mImageList.size() + 1) {
                            if (mVideoList.size() > 0) {
                                mVideoList.remove(0);
                            }
                            pictureAndVideoAdapter.updateVideoList(mVideoList);
                        } else {
                            String imageUrl = mImageList.get(position);
                            Iterator<MediaBase> mediaBaseIterator = mediaBaseList.iterator();
                            while (mediaBaseIterator.hasNext()) {
                                MediaBase mediaBase = mediaBaseIterator.next();
                                if (imageUrl.equals(mediaBase.getImageUrl())) {
                                    mediaTimeList.remove(MyUtil.longToStringNew(Long.parseLong(mediaBase.getCreatedTime()), "yyyy-MM-dd HH:mm"));
                                    mediaBaseIterator.remove();
                                }
                            }
                            mImageList.remove(position);
                            pictureAndVideoAdapter.updateImageList(mImageList);
                        }
                    }
                }

                @Override
                public void itemClick(int position) {
                    // 九张照片，不展示添加图片按钮
                    if (mImageList.size() >= 9) {
                        // 点击视频
                        if (position == mImageList.size()) {
                            // 点击视屏预览
                            if (mVideoList.size() > 0) {
                                startActivity(new Intent(GrowthIBAddActivity.this, VideoPlayActivity.class).putExtra("videoUrl", mVideoList.get(0)));
                            } else {
                                albumType = 1;
                                cameraType = 1;
                                showAlbumDialog();
                            }
                        } else {
                            PicturePreviewActivity.actionStart(GrowthIBAddActivity.this, mImageList, position);
                        }
                    } else {
                        // 点击添加图片
                        if (position == mImageList.size()) {
                            // The add cell opens the chooser in photo mode for both the album and
                            // the camera.
                            albumType = 0;
                            cameraType = 0;
                            showAlbumDialog();
                        } else if (position == mImageList.size() + 1) {
                            // 点击视频
                            if (mVideoList.size() > 0) {
                                startActivity(new Intent(GrowthIBAddActivity.this, VideoPlayActivity.class).putExtra("videoUrl", mVideoList.get(0)));
                            } else {
                                albumType = 1;
                                cameraType = 1;
                                showAlbumDialog();
                            }
                        } else {
                            PicturePreviewActivity.actionStart(GrowthIBAddActivity.this, mImageList, position);
                        }
                    }
                }
            });
        } else {
            pictureAndVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        // Inflated without a parent. Its backdrop, album, camera and cancel views all route to
        // this activity's onClick.
        mAlbumView = LayoutInflater.from(this).inflate(R.layout.popupwindow_class_camera_layout1, null, false);
        mAlbumView.findViewById(R.id.ll_camera_parent_layout).setOnClickListener(this);
        mAlbumView.findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
        mAlbumView.findViewById(R.id.tv_album).setOnClickListener(this);
        mAlbumView.findViewById(R.id.tv_camera).setOnClickListener(this);
        mAlbumView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * 显示选择相册
     */
    private void showAlbumDialog() {
        // Hides the keyboard, wraps the shared view in a new full-screen popup, plays the slide-up
        // animation, and anchors the popup at bottom center.
        hideSoftKeyBoard();
        mAlbumPopupWindow = new PopupWindowCtrlView(this, mAlbumView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        mAlbumView.startAnimation(animation);
        mAlbumPopupWindow.showAtLocation((View) mAlbumView.findViewById(R.id.ll_camera_parent_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mAlbumPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mAlbumPopupWindow.dismiss();
            }
        });
    }

    /**
     * 上传所有图片到服务器,获取业务服务器地址
     */
    private void uploadAllPictures() {
        // The progress dialog stays up across the chain until a reply or a failure hides it.
        showProgress(getString(R.string.loading_text));

        if (mImageList.size() > 0) {
            mUploadImageList.clear();
            // The list counts as having local files when any entry's path contains "storage"; that
            // switches to the branch that uploads to OSS.
            boolean isLocalImage = false;
            for (int i = 0; i < mImageList.size(); i++) {
                if (mImageList.get(i).contains("storage")) {
                    isLocalImage = true;
                }
            }

            if (isLocalImage) {
                for (int j = 0; j < mImageList.size(); j++) {
                    String mediaUrl = mImageList.get(j);
                    // 判断是否是网络图片
                    boolean isNetWorkImage = false;
                    // An http(s) entry is matched against the record's display URLs. A match at
                    // index i takes the stored key at the same index of getPicUrlList, so the two
                    // lists must stay parallel.
                    if (mediaUrl.startsWith("http://") || mediaUrl.startsWith("https://")) {
                        for (int i = 0; i < growthAddInfo.getShowPicUrlList().size(); i++) {
                            String imageUrl = growthAddInfo.getShowPicUrlList().get(i);
                            if (mediaUrl.equals(imageUrl)) {
                                isNetWorkImage = true;
                                mUploadImageList.add(growthAddInfo.getPicUrlList().get(i));
                                break;
                            }
                        }
                    }
                    if (isNetWorkImage) {
                        // Moving on to videos depends only on the counts: once the number of
                        // collected keys equals the number of images, the video step runs. For
                        // example, with 2 remote images and 1 local image, the upload success
                        // brings the count to 3 of 3.
                        if (mImageList.size() == mUploadImageList.size()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadAllVideos();
                                }
                            });
                        }
                    } else {
                        // A local file is uploaded under "user/growUpArchives" with a key from
                        // MyDroid.processImgObjectKey. The listener is then set on the same shared
                        // helper instance.
                        AliYunOssUploadOrDownFileHelper.getInstance(this).uploadFile(MyDroid.processImgObjectKey(mImageList.get(j)), mImageList.get(j), "user/growUpArchives");
                        AliYunOssUploadOrDownFileHelper.getInstance(this).setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile() {
                            @Override
                            public void onUploadFileSuccess(String objectKey) {
                                hideProgressDialog();
                                // Each uploaded key is added, and the video step is posted with
                                // runOnUiThread so it runs on the main thread.
                                mUploadImageList.add(objectKey);
                                // 全部图片上传完成后再上传视频
                                if (mImageList.size() == mUploadImageList.size()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadAllVideos();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onUploadFileFailed(String message) {
                                // A failure shows the helper's message and re-enables the right
                                // button; the chain stops there.
                                hideProgressDialog();
                                showToast(message);
                                rightBtn.setEnabled(true);
                            }
                        });
                    }
                }
            } else {
                // No local files: only remote entries are mapped to their stored keys, and the
                // video step follows directly.
                for (int j = 0; j < mImageList.size(); j++) {
                    String mediaUrl = mImageList.get(j);
                    // 判断是否是网络图片
                    if (mediaUrl.startsWith("http://") || mediaUrl.startsWith("https://")) {
                        for (int i = 0; i < growthAddInfo.getShowPicUrlList().size(); i++) {
                            String imageUrl = growthAddInfo.getShowPicUrlList().get(i);
                            if (mediaUrl.equals(imageUrl)) {
                                mUploadImageList.add(growthAddInfo.getPicUrlList().get(i));
                                break;
                            }
                        }
                    }
                }
                uploadAllVideos();
            }
        } else {
            uploadAllVideos();
        }
    }

    /**
     * 上传所有的视频
     */
    private void uploadAllVideos() {
        // Uses the same local-or-remote scheme as uploadAllPictures, with the last step building
        // the request instead of uploading videos.
        mUploadVideoList.clear();
        if (mVideoList.size() > 0) {
            boolean isLocalVideo = false;
            for (int i = 0; i < mVideoList.size(); i++) {
                if (mVideoList.get(i).contains("storage")) {
                    isLocalVideo = true;
                }
            }
            if (isLocalVideo) {
                for (int j = 0; j < mVideoList.size(); j++) {
                    String videoUrl = mVideoList.get(j);

                    // 判断是否是网络视频
                    boolean isNetWork = false;
                    // A remote video matches when its URL equals either the record's display URL
                    // or its thumbnail URL, and either match contributes the record's stored video
                    // key.
                    if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                        String showVideoUrl = growthAddInfo.getShowVideoUrl();
                        String videoThumbnailImageUrl = growthAddInfo.getVideoThumbnailImageUrl();
                        if (videoUrl.equals(showVideoUrl)) {
                            isNetWork = true;
                            mUploadVideoList.add(growthAddInfo.getVideoUrl());
                        } else if (videoUrl.equals(videoThumbnailImageUrl)) {
                            isNetWork = true;
                            mUploadVideoList.add(growthAddInfo.getVideoUrl());
                        }
                    }
                    if (isNetWork) {
                        // When every video has a key, the progress dialog is hidden and
                        // growthRecordAdd is posted to the main thread.
                        if (mVideoList.size() == mUploadVideoList.size()) {
                            hideProgressDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    growthRecordAdd();
                                }
                            });
                        }
                    } else {
                        AliYunOssUploadOrDownFileHelper.getInstance(this).uploadFile(MyDroid.processImgObjectKey(mVideoList.get(j)), mVideoList.get(j), "user/growUpArchives");
                        AliYunOssUploadOrDownFileHelper.getInstance(this).setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile() {
                            @Override
                            public void onUploadFileSuccess(String objectKey) {
                                // The uploaded video's key is added; when the count matches, the
                                // request is sent, otherwise a toast reports the video upload as
                                // failed.
                                mUploadVideoList.add(objectKey);
                                if (mVideoList.size() == mUploadVideoList.size()) {
                                    hideProgressDialog();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            growthRecordAdd();
                                        }
                                    });
                                } else {
                                    hideProgressDialog();
                                    showToast("上传视频失败");
                                }
                            }

                            @Override
                            public void onUploadFileFailed(String message) {
                                hideProgressDialog();
                                showToast(message);
                                rightBtn.setEnabled(true);
                            }
                        });
                    }
                }
            } else {
                // No local video: a remote one is mapped to its stored key and the request is sent
                // directly.
                for (int j = 0; j < mVideoList.size(); j++) {
                    String videoUrl = mVideoList.get(j);
                    // 判断是否是网络视频
                    if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                        String showVideoUrl = growthAddInfo.getShowVideoUrl();
                        String videoThumbnailImageUrl = growthAddInfo.getVideoThumbnailImageUrl();
                        if (videoUrl.equals(showVideoUrl)) {
                            mUploadVideoList.add(growthAddInfo.getVideoUrl());
                        } else if (videoUrl.equals(videoThumbnailImageUrl)) {
                            mUploadVideoList.add(growthAddInfo.getVideoUrl());
                        }
                    }
                }
                growthRecordAdd();
            }
        } else {
            // No video at all: the request is sent with an empty video URL.
            growthRecordAdd();
        }
    }

    /**
     * 获取标注
     *
     * @param visibleRange
     * @return
     */
    private String getVisibleRange(int visibleRange) {
        // Maps range codes 0 to 3 to their display texts. Any other value returns an empty string.
        String visibleText = "";
        switch (visibleRange) {
            case 0:
                visibleText = "所有人可见";
                break;
            case 1:
                visibleText = "所有家长不包括教师";
                break;
            case 2:
                visibleText = "所有教师不包括家长";
                break;
            case 3:
                visibleText = "仅自己可见";
                break;
        }
        return visibleText;
    }

}
