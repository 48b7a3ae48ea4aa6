/*
 * Previews the picked photos and videos in a three-column grid. On the upload button it sends each
 * file to OSS one at a time, then saves one album entry with the returned object keys. The uploads
 * are chained: each success appends its key to uploaded and starts the next upload, so the size of
 * uploaded is the index of the next file. The keys are ordered images first, then videos, and
 * save() relies on that order to split them back into photos and video.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibabaOSS.AliYunOssUploadOrDownFileHelper;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.GrowthAlbumEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.VideoInfo;
import com.rd.buildeducationteacher.model.growth.GrowthCreateContentRequestInfo;
import com.rd.buildeducationteacher.model.growth.GrowthPhotoVideo;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.GrowthPhotoAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 把选好的照片与视频 (extras mImageList, mVideoList, mediaTimeList) 上传到当前孩子的相册
 */
public class GrowthAlbumAddActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.rv_photos)
    RecyclerView rvPhotos;
    private List<String> imageList;
    private List<String> videoList;
    /**
     * Holds object keys in upload order; it is cleared at each button press, so a retry after a
     * failure starts again from the first file.
     */
    private final List<String> uploaded = new ArrayList<>();
    private GrowthRecordNewLogic growthRecordNewLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_album_detail;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "上传到相册", false);
        setRightEditText("上传");
        setRightListener(this);
        growthRecordNewLogic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));
        // OSS must be set up before uploadNext uses the helper.
        AliYunOssUploadOrDownFileHelper.getInstance(this).initOss();
        imageList = (List<String>) getIntent().getSerializableExtra("mImageList");
        videoList = (List<String>) getIntent().getSerializableExtra("mVideoList");
        List<GrowthPhotoVideo> media = new ArrayList<>();
        for (String path : imageList) {
            GrowthPhotoVideo item = new GrowthPhotoVideo();
            item.setImageUrl(path);
            item.setMediaType("0");
            media.add(item);
        }
        for (String path : videoList) {
            GrowthPhotoVideo item = new GrowthPhotoVideo();
            item.setVideo(new VideoInfo());
            item.getVideo().setVideoUrl(path);
            // The local video path doubles as the video's thumbnail for the preview.
            item.getVideo().setVideoThumbnailImageUrl(path);
            item.setMediaType("1");
            media.add(item);
        }
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        rvPhotos.setAdapter(new GrowthPhotoAdapter(this, media, R.layout.adapter_photo_video_item));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_edit_btn) {
            // With both lists empty, uploadNext would go straight to save with nothing uploaded,
            // so this case is rejected here.
            if (imageList.isEmpty() && videoList.isEmpty()) {
                showToast("请选择照片或视频");
                return;
            }
            showProgress(getString(R.string.loading_text));
            uploaded.clear();
            uploadNext();
        }
    }

    /** 依次上传图片与视频, 全部上传后保存到相册 */
    private void uploadNext() {
        // The combined list is rebuilt on each step with images first, so the index
        // uploaded.size() walks through the images and then the videos. Example: 2 photos and 1
        // video give indexes 0, 1 and 2, and after the third key save() runs.
        List<String> all = new ArrayList<>(imageList);
        all.addAll(videoList);
        if (uploaded.size() == all.size()) {
            save();
            return;
        }
        String path = all.get(uploaded.size());
        AliYunOssUploadOrDownFileHelper helper = AliYunOssUploadOrDownFileHelper.getInstance(this);
        // The helper is a shared instance, so the callback is set again before every upload.
        // runOnUiThread keeps the list update and the UI calls on the main thread, whichever
        // thread reports the result.
        helper.setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(final String objectKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploaded.add(objectKey);
                        uploadNext();
                    }
                });
            }

            @Override
            public void onUploadFileFailed(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure stops the chain; the keys gathered so far stay until the next
                        // button press clears them.
                        hideProgress();
                        showToast(message);
                    }
                });
            }
        });
        helper.uploadFile(MyDroid.processImgObjectKey(path), path, "user/growUpArchives");
    }

    private void save() {
        GrowthCreateContentRequestInfo info = new GrowthCreateContentRequestInfo();
        info.setUserID(MyDroid.getsInstance().getUserInfo().getUserID());
        info.setuRole(MyDroid.getsInstance().getUserRole());
        info.setChildID(MyDroid.getsInstance().getCurrentChildInfo().getChildID());
        info.setGrouthType("5");
        info.setTime(DateUtils.getCurrDate("yyyy-MM-dd HH:mm:ss"));
        info.setVisibleRange("0");
        // Media type: no photos gives "1", no videos gives "0", and both give "2".
        info.setMediaType(imageList.isEmpty() ? "1" : videoList.isEmpty() ? "0" : "2");
        // With the earlier example, uploaded = [k0, k1, k2] gives picture keys [k0, k1] and video
        // key k2; only the first key after the images is sent as the video URL.
        info.setPicUrlList(new ArrayList<>(uploaded.subList(0, imageList.size())));
        info.setVideoUrl(videoList.isEmpty() ? "" : uploaded.get(imageList.size()));
        info.setMediaTimeList((List<String>) getIntent().getSerializableExtra("mediaTimeList"));
        growthRecordNewLogic.grouthCreateContentInfor(info);
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.grouthCreateContentInfor) {
            hideProgress();
            if (checkResponse(msg)) {
                // The 999 event tells listeners that the album changed before this screen closes;
                // progress is hidden on failures too.
                EventBus.getDefault().post(new GrowthAlbumEven(999));
                finish();
            }
        }
    }
}
