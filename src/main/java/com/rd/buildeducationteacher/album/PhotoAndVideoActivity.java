/*
 * Lets the user pick photos, videos, or both (never mixed in one selection) from the device media
 * store and hands the picks back to the caller. After onCreate the storage permission is checked
 * first; only once it is granted does initPhotoAndVideoActivityView build the grid, read the
 * intent extras and start a background thread that queries the media store. The query results are
 * appended to allMediaItems on the UI thread, and the adapter is then refreshed with that list.
 * Taps on grid tiles flip each item's select flag and keep selectedMediaItems in step under rules
 * for the current mode. The OK button posts the selection on EventBus, sets it as the activity
 * result and finishes.
 */
package com.rd.buildeducationteacher.album;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.PhotoEven;
import com.rd.buildeducationteacher.api.even.VideoEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.constants.Constants.Type;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.MediaBase;
import com.rd.buildeducationteacher.ui.main.adapter.PhotoAndVideoAdapter;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;
import com.rd.buildeducationteacher.util.AlertDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles two kinds of taps: onClick for the footer preview and OK buttons, and onItemClick, which
 * the adapter calls for grid tiles.
 */
public class PhotoAndVideoActivity extends AppBasicActivity implements View.OnClickListener,OnItemClickListener {
    @ViewInject(R.id.mRecyclerView)
    XRecyclerView rvPhotoOrVideo;

    @ViewInject(R.id.check_count)
    TextView tvCheckCount;
    @ViewInject(R.id.ok)
    TextView tvOk;
    @ViewInject(R.id.tv_empty_msg)
    TextView tvEmptyMsg;
    /**
     * Created once in initRecyclerView and fed allMediaItems; the loader threads refresh it
     * through runOnUiThread.
     */
    private PhotoAndVideoAdapter photoAndVideoAdapter;
    /**
     * Default only; initPhotoAndVideoActivityData replaces it from the "maxCount" extra before
     * anything can be selected.
     */
    private int maxCount=9;
    /**
     * Every loaded photo and video, each carrying its own select flag. It is only appended to on
     * the UI thread, through runOnUiThread in getPhotos and getVideos.
     */
    private List<MediaBase> allMediaItems=new ArrayList<>();
    /**
     * Picks in tap order. It may be replaced by the caller's "imageList" extra, and it is what OK
     * returns.
     */
    private List<MediaBase> selectedMediaItems=new ArrayList<>();
    /**
     * Only null versus non-null matters for these two: together they choose photo-only, video-only
     * or mixed mode, both when loading and on each tap.
     */
    private Type photoTypeEnum=null;
    private Type videoTypeEnum=null;


    /**
     * The view is built only after the permission check in getPermissions, so nothing else is set
     * up here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPermissions();
    }

    /**
     * Left empty; all setup runs from initPhotoAndVideoActivityView once storage access is known.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * 初始化view
     */
    private void initPhotoAndVideoActivityView() {
        setTitleBar(true, "所有照片和视频", false);
        mImmersionBar.statusBarColor(R.color.blue_text_color)
                .statusBarDarkFont(false)
                .init();
        setHeadBackgroundColor(R.color.blue_text_color);
        setTitleTextColor(R.color.white);
        setLeftBackDrawable(R.drawable.back_white_bg);
        // The adapter must exist before the data load starts, because the loader threads post
        // updates straight to photoAndVideoAdapter.
        initRecyclerView();
        initPhotoAndVideoActivityData();
    }

    /**
     * 获取数据，并显示
     */
    private void initPhotoAndVideoActivityData() {
        // getIntExtra falls back to Constants.MAX_PHOTO_COUNT when the extra is absent; when the
        // extra is present, the serializable read that follows unboxes the same value.
        maxCount=getIntent().getIntExtra("maxCount", Constants.MAX_PHOTO_COUNT);
        if (getIntent().getSerializableExtra("maxCount") != null&& getIntent().getSerializableExtra("maxCount") != "") {
            maxCount=(int) getIntent().getSerializableExtra("maxCount");
        }
        photoTypeEnum= (Type) getIntent().getSerializableExtra("photo");
        videoTypeEnum= (Type) getIntent().getSerializableExtra("video");

        // The caller's list is used as the starting selection; without it the selection starts
        // empty.
        if ((selectedMediaItems = (List<MediaBase>) getIntent().getSerializableExtra("imageList")) == null) {
            this.selectedMediaItems = new ArrayList<>();
        }

        // One extra set means single-type mode. Video-only mode clears any preselection, so
        // earlier photo picks never count there. With neither extra set, nothing is loaded and the
        // grid stays empty.
        if (photoTypeEnum==null||videoTypeEnum==null){ // 只可以获取图片和视频一种
            if (photoTypeEnum != null) {
                setTitleText("所有照片");
                getAllPhotos();
            } else if (videoTypeEnum != null) {
                selectedMediaItems.clear();
                setTitleText("所有视频");
                getAllVideos();
            }
        }else { //  可以同时获取图片和视频
            setTitleText("所有照片和视频");
            getAllPhotoAndVideos();
        }

        // Footer listeners are attached right after loading starts; the load itself keeps running
        // on its own thread.
        tvCheckCount.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    /**
     * 获取权限
     */
    private void initPermissions() {
        getPermissions();
    }




    /**
     * 获取所有图片和视频
     */
    private void getAllPhotoAndVideos(){
        // Runs off the UI thread because media-store queries can be slow. Photos are loaded first,
        // then videos, so the grid lists all photos before any video, each group newest first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    // getPhotos queues its addAll on the UI thread before this Runnable is queued.
                    // The main thread runs them in that order, so the adapter sees the new photos.
                    if (getPhotos()){ // 图片
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                photoAndVideoAdapter.updateDataList(allMediaItems);
                                // 更新已经选择
                                photoAndVideoAdapter.setSelectedDataList(selectedMediaItems);
                            }
                        });
                    }

                    // Only the list is refreshed here; the selection was already applied after the
                    // photo pass.
                    if (getVideos()){ //视频
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                photoAndVideoAdapter.updateDataList(allMediaItems);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取所有图片
     */
    private void getAllPhotos(){
        // Photo-only load: one query, then the list and the caller's preselection go to the
        // adapter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    if (getPhotos()){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                photoAndVideoAdapter.updateDataList(allMediaItems);
                                // 更新已经选择
                                photoAndVideoAdapter.setSelectedDataList(selectedMediaItems);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 获取所有视频
     */
    private void getAllVideos(){
        // Video-only load. The selection is not pushed to the adapter, since
        // initPhotoAndVideoActivityData cleared it for this mode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    if (getVideos()){  //视频
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                photoAndVideoAdapter.updateDataList(allMediaItems);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * 初始化数据集
     */
    private void initRecyclerView() {
        // Pull-to-refresh is off because the data comes from one media-store query, not a paged
        // source. The grid shows four tiles per row.
        rvPhotoOrVideo.setPullRefreshEnabled(false);
        if (photoAndVideoAdapter == null){
            photoAndVideoAdapter = new PhotoAndVideoAdapter(this, allMediaItems, R.layout.item_photo_video_layout);
            rvPhotoOrVideo.setLayoutManager(new GridLayoutManager(this,4));
            photoAndVideoAdapter.setOnItemClickListener(this);
            rvPhotoOrVideo.setAdapter(photoAndVideoAdapter);
        }else {
            photoAndVideoAdapter.updateDataList(allMediaItems);
        }
    }

    @Override
    public void onClick(View view) {
        // The preview opens the selected items' URLs starting at the first one. OK sends the
        // selection back in two ways: an EventBus event and the activity result.
        switch (view.getId()) {
            // 预览
            case R.id.check_count:
                PicturePreviewActivity.actionStart(this,getImageList(),0);
                break;
            case R.id.ok:
                boolean type=false;
                // Sets the flag if any selected item is a video. Mixed selections are blocked in
                // onItemClick, so a single video means a video selection.
                for (int i=0;i<selectedMediaItems.size();i++){
                    if (selectedMediaItems.get(i).getType().equals(Type.VIDEO)){
                        type=true;
                    }
                }
                if (type){ //视频
                    // Only the first item is posted as the video event, even though video-only
                    // mode lets several be selected.
                    EventBus.getDefault().post(new VideoEven(selectedMediaItems.get(0)));
                }else { //图片
                    EventBus.getDefault().post(new PhotoEven(selectedMediaItems));
                }
                Intent intent = new Intent();
                // Result key "selectPhoto" carries the full selection whatever its type, so
                // callers get the list even for videos.
                intent.putExtra("selectPhoto", (Serializable) selectedMediaItems);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 已选择图片列表
     * @return
     */
    private List<String> getImageList(){
        List<String> lists=new ArrayList<>();
        for (int i=0;i<selectedMediaItems.size();i++){
            lists.add(selectedMediaItems.get(i).getImageUrl());
        }
        return lists;
    }

    /**
     * Only taps on the tile image (iv_default) count. Each branch flips the tapped item's flag,
     * updates selectedMediaItems and redraws the grid. The footer is then refreshed from the
     * selection size.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()){
            case R.id.iv_default:
                if (photoTypeEnum!=null&&videoTypeEnum!=null){
                    // 可以同时获取图片和视频
                    for (int i=0;i<selectedMediaItems.size();i++){
                        // The loop only runs when something is already selected. Example: with one
                        // video picked, tapping a photo fails the type test, and tapping a
                        // different unselected video fails the next test, so at most one video can
                        // be picked. Tapping the picked video itself passes and goes on to
                        // deselect it.
                        if (!selectedMediaItems.get(i).getType().equals(allMediaItems.get(position).getType())){ // 已选择项是视频或图片
                            showToast("不能同时选择图片和视频");
                            return;
                        }else {
                            if ((!allMediaItems.get(position).isSelect())&&allMediaItems.get(position).getType().equals(Type.VIDEO)){
                                // 如果没有选中，并且是视频
                                showToast("最多只能选择一个视频");
                                return;
                            }
                        }
                    }
                    // 限制视频时长不能大于500S
                    if ((allMediaItems.get(position).getDuration()*1.0/1000)>500){
                        showToast("不能上传大于500S的视频");
                        return;
                    }
                    // 限制视频大小不能大于3000M
                    if (allMediaItems.get(position).getSize()>(3000L*1024*1024)){
                        showToast("不能上传大于3000M的视频");
                        return;
                    }

                    if (allMediaItems.get(position).isSelect()){ // 已经被选择
                        for (int i=0;i<selectedMediaItems.size();i++){
                            // Matches by imageUrl rather than by object, because items preselected
                            // from the "imageList" extra are separate instances from the loaded
                            // ones.
                            if (allMediaItems.get(position).getImageUrl().equals(selectedMediaItems.get(i).getImageUrl())){
                                selectedMediaItems.remove(i);
                                break;
                            }
                        }
                        allMediaItems.get(position).setSelect(!allMediaItems.get(position).isSelect());
                        photoAndVideoAdapter.notifyDataSetChanged();
                    }else { //  未被选择
                        // Limit reached: the tap is refused and nothing changes. Example: with
                        // maxCount 9 and nine picks, the tenth tap only shows the toast.
                        if (selectedMediaItems.size()>=maxCount){
                            showToast("最多选取"+maxCount+"张照片");
                        }else {
                            selectedMediaItems.add(allMediaItems.get(position));
                            allMediaItems.get(position).setSelect(!allMediaItems.get(position).isSelect());
                            photoAndVideoAdapter.notifyDataSetChanged();
                        }
                    }

                }else if (photoTypeEnum!=null&&videoTypeEnum==null){
                    //  只能获取图片

                    if (allMediaItems.get(position).isSelect()){ // 已经被选择
                        // Photo-only deselect: finds the first pick with the same path, removes it
                        // only if one was found, and clears the tile flag either way.
                        MediaBase mediaItem=allMediaItems.get(position);
                        boolean isSelect=false;
                        int j=0;
                        for (int i=0;i<selectedMediaItems.size();i++){
                            MediaBase MediaBase2=selectedMediaItems.get(i);
                            if (mediaItem.getImageUrl().equals(MediaBase2.getImageUrl())){ //已选数据中找到对应的项
                                isSelect=true;
                                j=i;
                                break;
                            }
                        }
                        if (isSelect){ //完成查找
                            selectedMediaItems.remove(j);
                        }
                        allMediaItems.get(position).setSelect(!allMediaItems.get(position).isSelect());
                        photoAndVideoAdapter.notifyDataSetChanged();
                    }else { //  未被选择
                        if (selectedMediaItems.size()>=maxCount){
                            showToast("最多选取"+maxCount+"张照片");
                        }else {
                            selectedMediaItems.add(allMediaItems.get(position));
                            allMediaItems.get(position).setSelect(!allMediaItems.get(position).isSelect());
                            photoAndVideoAdapter.notifyDataSetChanged();
                        }
                    }
                }else if (photoTypeEnum==null&&videoTypeEnum!=null){
                    //  只能获取视频
                    if (allMediaItems.get(position).isSelect()){ // 已经被选择
                        // Video-only deselect removes by the item itself, not by path as the other
                        // modes do. This mode has no maxCount limit, and the limit checks run only
                        // when selecting.
                        selectedMediaItems.remove(allMediaItems.get(position));
                        allMediaItems.get(position).setSelect(!allMediaItems.get(position).isSelect());
                        photoAndVideoAdapter.notifyDataSetChanged();
                    }else { //  未被选择
                        // 限制视频时长不能大于500S
                        if ((allMediaItems.get(position).getDuration()*1.0/1000)>500){
                            showToast("不能上传大于500S的视频");
                            return;
                        }
                        // 限制视频大小不能大于3000M
                        if (allMediaItems.get(position).getSize()>(3000L*1024*1024)){
                            showToast("不能上传大于3000M的视频");
                            return;
                        }
                        selectedMediaItems.add(allMediaItems.get(position));
                        allMediaItems.get(position).setSelect(!allMediaItems.get(position).isSelect());
                        photoAndVideoAdapter.notifyDataSetChanged();
                    }
                }
                // Footer mirrors the selection size. Example: three picks show "预览(3)" in blue
                // with OK enabled; zero picks show "预览" in the hint color with OK disabled.
                tvOk.setEnabled(selectedMediaItems.size()>0);
                tvCheckCount.setText(selectedMediaItems.size() > 0 ? "预览(" + selectedMediaItems.size() + ")" : "预览");
                tvCheckCount.setTextColor(ContextCompat.getColor(this,selectedMediaItems.size() > 0 ? R.color.blue_text_color : R.color.main_hint_color));
                tvOk.setEnabled(selectedMediaItems.size() > 0);
                tvOk.setTextColor(ContextCompat.getColor(this,selectedMediaItems.size() <= 0 ? R.color.main_hint_color : R.color.blue_text_color));
                break;
        }
    }





    /**
     * 获取所有照片
     */
    private boolean getPhotos() {
        // Runs on the loader thread. It builds a local list and hands it to the UI thread in one
        // addAll, so allMediaItems only changes there. It returns false if the query yields no
        // cursor or anything throws; an empty result still returns true and adds nothing.
        try {
            final List<MediaBase> photos = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.MediaColumns.DATE_ADDED };
            // DATE_ADDED descending puts the newest images first in the grid.
            String sort = MediaStore.Images.Media.DATE_ADDED + " desc";
            Cursor cursor = AppDroid.getContext().getContentResolver().query(uri, projection, null, null, sort);
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() == 0) {
            } else {
                while (cursor.moveToNext()) {
                    String image = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    String size = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    String date=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    // A null size becomes "0" so Long.parseLong does not throw. Any exception here
                    // makes the method return false and skips the adapter update, and rows read
                    // before it are not added to allMediaItems.
                    if (size==null){
                        size="0";
                    }
                    MediaBase mediaItem=new MediaBase();
                    mediaItem.setImageUrl(image);
                    mediaItem.setName(name);
                    mediaItem.setSize(Long.parseLong(size));
                    mediaItem.setCreatedTime(date);
                    mediaItem.setType(Type.PHOTO);
                    photos.add(mediaItem);
                }
                Log.e("ALLPhotos", new Gson().toJson(photos));
                // The list reaches allMediaItems only after this queued Runnable runs, which
                // happens before any update the caller queues afterwards.
                runOnUiThread(() -> allMediaItems.addAll(photos));
            }
            if (cursor != null) {
                cursor.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取所有视频
     */
    private boolean getVideos() {
        try {
            final List<MediaBase> videos = new ArrayList<>();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.SIZE};
            String sort = MediaStore.Video.Media.DATE_ADDED + " desc";
            Cursor cursor = AppDroid.getContext().getContentResolver().query(uri, projection, null, null, sort);
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() == 0) {
            } else {
                while (cursor.moveToNext()) {
                    String video = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    String date=cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    String size=cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    // DURATION is in milliseconds, which onItemClick divides by 1000 for its
                    // 500-second limit.
                    long duration=cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    if (size==null){
                        size="0";
                    }
                    MediaBase mediaItem=new MediaBase();
                    mediaItem.setImageUrl(video);
                    mediaItem.setName(name);
                    mediaItem.setSize(Long.parseLong(size));
                    mediaItem.setCreatedTime(date);
                    mediaItem.setDuration(duration);
                    mediaItem.setType(Type.VIDEO);
                    videos.add(mediaItem);
                }
                Log.e("ALLVideos", new Gson().toJson(videos));
                runOnUiThread(() -> allMediaItems.addAll(videos));
            }
            if (cursor != null) {
                cursor.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取权限
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请存储权限
                AlertDialogUtils.show(this, getString(R.string.dialog_permission_title),
                        getString(R.string.permission_camera_des), "取消", getString(R.string.dialog_permission_allow), (dialog, which) -> {
                            dialog.dismiss();
                        }, (dialog, which) -> {
                            dialog.dismiss();
                            // Request code 100 is what onRequestPermissionsResult matches on.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GET_PERMISSION_REQUEST);
                        });
                // Records the outcome of each branch of the permission flow.
                granted = false;
            } else {
                granted = true;
                initPhotoAndVideoActivityView();
            }
        } else {
            granted = true;
            initPhotoAndVideoActivityView();
        }
    }

    private boolean granted;
    /**
     * Request code tying the permission request to its result callback.
     */
    private final int GET_PERMISSION_REQUEST = 100;

    /**
     * Only the first result is read, since exactly one permission is requested. A grant builds the
     * view, then calls onResume directly. A denial shows a toast and closes the screen. Other
     * request codes and empty results, such as an interrupted request, are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST && grantResults.length >= 1) {// 请求码匹配
            boolean isAllGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;    // 是否已授权
            if (isAllGranted) {//表示已授权
                granted = true;
                initPhotoAndVideoActivityView();
                onResume();
            } else {
                Toast.makeText(this, "请到设置中-开启应用的拍摄、录音、存储存储权限", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout holding the grid, the preview count label, the OK button and the empty-message
        // view.
        return R.layout.video_photo_merge_activity;
    }


}
