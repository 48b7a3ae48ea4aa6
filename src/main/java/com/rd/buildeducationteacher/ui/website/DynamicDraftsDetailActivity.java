/*
 * Hosts a web editor page in an XWebView and connects it to native screens through a JavaScript
 * object registered as "android". The page calls that object to show or hide progress, retitle the
 * screen, open previews and ask for the album/camera popup, which records the chosen media kind in
 * mediaType. Picked media arrive as EventBus events and are uploaded to object storage. Their keys
 * and URLs are passed back into the page with evaluateJavascript. Unless newsType is "23", the
 * title-bar publish and save buttons call page functions, and SubmitDataSuccess handles the
 * reported outcome, closing the screen after a publish.
 */
package com.rd.buildeducationteacher.ui.website;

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
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.PopupWindow;

import com.alibabaOSS.AliYunOssUploadOrDownFileHelper;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.util.SoftKeyBroadManager;
import com.android.baseline.widget.webview.XWebView;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.album.PhotoAndVideoActivity;
import com.rd.buildeducationteacher.api.even.PhotoEven;
import com.rd.buildeducationteacher.api.even.VideoEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.constants.UrlParams;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.model.MediaBase;
import com.rd.buildeducationteacher.ui.growthrecordnew.MessageRecordActivity;
import com.rd.buildeducationteacher.ui.main.activity.CustomCameraActivity;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;
import com.rd.buildeducationteacher.ui.view.PopupWindowCtrlView;
import com.rd.buildeducationteacher.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for both the title-bar buttons and the views inside the album
 * popup, so onClick dispatches on view id across both sets.
 */
public class DynamicDraftsDetailActivity extends AppBasicActivity implements View.OnClickListener {

    @ViewInject(R.id.xWebView)
    XWebView xWebView;
    /**
     * Defaults to "1" when the intent has none. "23" loads the intent's loadURL with report
     * parameters and shows no publish or save buttons, and "22" makes initWebView use the
     * getHealthCourseDetailEditUrl address.
     */
    private String newsType;
    private String mTitle;
    private HomeListInfo homeListInfo;
    /**
     * Read only on the path without loadURL; true selects the draft variant of the URL builder in
     * initWebView.
     */
    private boolean isDraft;
    /**
     * Taken from the intent in initData; for "23" it is replaced by the same URL with report
     * parameters added.
     */
    private String mLoadURL;
    /**
     * 0 selects photos and 1 selects videos. The page sets it through callAlbumCameraAndVideo, and
     * callAlbumCamera sets photos; the album and camera screens read it.
     */
    private int mediaType = 0;//默认照片
    /**
     * Local paths from the latest PhotoEven, cleared on each event; its size is the count that the
     * upload callbacks wait for before reporting to the page.
     */
    private List<String> mImageList = new ArrayList<>();
    /**
     * Holds the path from the latest VideoEven, so the video upload batch has at most one item.
     */
    private List<String> mVideoList = new ArrayList<>();
    /**
     * Kept as the string the page sent; an empty value falls back to "9". The photo picker gets it
     * as its "maxCount".
     */
    private String maxPictureNum = "9"; //默认9张
    private SoftKeyBroadManager softKeyBroadManager;
    /**
     * Updated by the keyboard listener, which is only set up when newsType is not "23"; otherwise
     * it stays false and showAlbumDialog never hides the keyboard.
     */
    private boolean iskeyBroadOpening = false;
    /**
     * Null until showAlbumDialog first runs, which is why every dismiss in onClick checks for null
     * first.
     */
    private PopupWindowCtrlView mAlbumPopupWindow;
    /**
     * Inflated once in initPopupWindow and reused for every popup showing, so its click listeners
     * are set only once.
     */
    private View mAlbumView;
    /**
     * Key lists fill in the order files are handed to the uploader. URL lists fill as success
     * callbacks arrive and are put in key order once all have arrived. Both are comma-joined and
     * sent to the page, which pairs keys and URLs by position.
     */
    private List<String> mUploadImageKeyList = new ArrayList<>();
    private List<String> mUploadImageUrlList = new ArrayList<>();
    private List<String> mUploadVideoKeyList = new ArrayList<>();
    private List<String> mUploadVideoUrlList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_drafts_detail;
    }

    @Override
    protected void initView() {
        // initData calls equals on newsType, so this default keeps it from being null there.
        newsType=getIntent().getStringExtra("newsType");
        if (newsType==null){
            newsType="1";
        }
        mTitle = getIntent().getStringExtra("mTitle");
        if (TextUtils.isEmpty(mTitle)){
            setTitleBar(true, "详情", false);
        }else {
            setTitleBar(true, mTitle, false);
        }

        // The storage client is initialised here so it is ready before any upload batch starts.
        AliYunOssUploadOrDownFileHelper.getInstance(this).initOss();
        // The keyboard listener is only registered together with the buttons, so the "23" page
        // gets neither.
        if (!newsType.equals("23")){
            setRightText("发布");
            setRightSecondText("保存");
            setRightListener(this);
            setRightSecondListener(this);
            setUpSoftKeyBroadManager();
        }


        // The popup view is prepared for every newsType because the page can ask for the album
        // through the bridge on any of them.
        initPopupWindow();
    }
    @Override
    protected void initData() {

        mLoadURL = getIntent().getStringExtra("loadURL");
        // "23" uses the given URL. Otherwise, with no loadURL, the edit URL is built from the
        // HomeListInfo extra. The bridge is added right after loadUrl in both branches.
        if (newsType.equals("23")) {
            mLoadURL = UrlParams.getReportParams(this,mLoadURL);
            xWebView.loadUrl(mLoadURL);
            xWebView.addJavascriptInterface(new JavaScriptInterface(), "android");
        } else if (TextUtils.isEmpty(mLoadURL)) {
            isDraft=getIntent().getBooleanExtra("isDraft",false);
            homeListInfo = (HomeListInfo) getIntent().getSerializableExtra("HomeListInfo");
            initWebView();
        }

    }





    /**
     * Picks the edit address from homeListInfo by newsType ("22" uses
     * getHealthCourseDetailEditUrl, every other value getSchoolArticleEditUrl). It then picks the
     * URL builder by isDraft, giving four combinations. homeListInfo must be in the intent,
     * because its getters are called with no null check.
     */
    private void initWebView() {

        String URL = "";
        if (newsType.equals("22")) {
            if (isDraft) {
                URL = UrlParams.getDynamicDraftsParamsIsDraft(this, homeListInfo.getHealthCourseDetailEditUrl());
            } else {
                URL = UrlParams.getDynamicDraftsParams(this, homeListInfo.getHealthCourseDetailEditUrl());
            }
        } else {
            if (isDraft) {
                URL = UrlParams.getDynamicDraftsParamsIsDraft(this, homeListInfo.getSchoolArticleEditUrl());
            } else {
                URL = UrlParams.getDynamicDraftsParams(this, homeListInfo.getSchoolArticleEditUrl());
            }
        }

        xWebView.loadUrl(URL);
        xWebView.addJavascriptInterface(new JavaScriptInterface(), "android");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the popup's outer layout or the cancel text only closes the popup.
            case R.id.ll_camera_parent_layout:
            case R.id.tv_cancel:
                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;
            case R.id.title_right_btn: //发布
                release();
                break;
            case R.id.title_right_second_btn: //保存
                save();
                break;
            case R.id.tv_album:
                // The picker is opened for whatever media kind the page requested last, then the
                // popup is closed.
                selectImage(mediaType);
                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;
            case R.id.tv_camera:
                goCameraActivity(mediaType);
                if (mAlbumPopupWindow != null && mAlbumPopupWindow.isShowing()) {
                    mAlbumPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Exposed to page scripts under the name "android". WebView calls these methods on a
     * background thread, so the ones that touch views or activity state post their work with
     * runOnUiThread.
     */
    public class JavaScriptInterface {

        @JavascriptInterface
        public void previewIB(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);

                //ib，startTime，endTime
                String ib=jsonObject.optString("ib");
                String startTime=jsonObject.optString("startTime");
                String endTime=jsonObject.optString("endTime");

                Intent intent = new Intent(DynamicDraftsDetailActivity.this, MessageRecordActivity.class);
                intent.putExtra("searchType","21");
                intent.putExtra("ib",ib);
                intent.putExtra("startTime",startTime);
                intent.putExtra("endTime",endTime);

                startActivity(intent);


            } catch (JSONException e) {
                e.printStackTrace();
            }



        }


        //加载图拦截器
        @JavascriptInterface
        public void open_loading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(getString(R.string.loading_text), true);
                }
            });

        }


        //关闭加载图拦截器
        @JavascriptInterface
        public void colse_loading() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });

        }


        //改变标题拦截器
        @JavascriptInterface
        public void ChangeNaviTitle(String value) {

            // Copied to a final local so the Runnable can capture it; the title view itself is
            // only changed on the UI thread.
            final String title = value;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    titleTxt.setText(title);
                }
            });

        }


        //预览图片 拦截器
        @JavascriptInterface
        public void previewImage(String imgUrl) {

            // Passes the page's image URL straight to the preview screen, with no parsing here.
            PicturePreviewActivity.actionStart(DynamicDraftsDetailActivity.this, imgUrl);

        }


        @JavascriptInterface
        public void callAlbumCameraAndVideo(String val) {

            final String type = val;//1照片  其他视频
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only "1" selects photos. Any other value selects video, so "2" sets
                    // mediaType to 1 and the camera then gets stateType 2.
                    mediaType = type.equals("1") ? 0 : 1;
                    showAlbumDialog();
                }
            });

        }


        @JavascriptInterface
        public void callAlbumCamera(String maxNum) {

            final String pictureNum = maxNum;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This bridge picks pictures, whatever callAlbumCameraAndVideo chose last.
                    mediaType = 0;
                    maxPictureNum = pictureNum;
                    if (TextUtils.isEmpty(pictureNum)) {
                        maxPictureNum = "9";
                    }
                    showAlbumDialog();
                }
            });

        }


        //提交成功/保存成功
        @JavascriptInterface
        public void SubmitDataSuccess(String value) {
            // "2" means published: it toasts, posts a Message whose what is
            // refreshCampusDynamicsInfoList to EventBus subscribers, and closes this screen. "1"
            // only toasts that the save is done. Any other value just hides the progress
            // indicator.
            final String mValue = value;  //1.保存2提交成功
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    if (mValue.equals("2")) {
                        showToast("发布成功");

                        //通知编辑完成后，返回主页刷新
                        Message msg =new Message();
                        msg.what = R.id.refreshCampusDynamicsInfoList;
                        EventBus.getDefault().post(msg);
                        finish();

                    } else if ("1".equals(mValue)) {
                        showToast("保存完成");

                    }
                }
            });


        }

    }
    /**
     * Runs the page's saveContent function. evaluateJavascript needs the UI thread; when save is
     * called from onClick, runOnUiThread runs the Runnable at once. The value returned to the
     * callback is only printed, and SubmitDataSuccess handles "1" as saved.
     */
    private void save() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    xWebView.evaluateJavascript("javascript:saveContent()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            System.out.println(value);
                        }
                    });

                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        });
    }

    /**
     * Same pattern as save, but runs saveSchoolArticleFun; SubmitDataSuccess treats "2" as the
     * publish result.
     */
    private void release() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    xWebView.evaluateJavascript("javascript:saveSchoolArticleFun()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            System.out.println(value);
                        }
                    });

                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        });

    }




    private void uploadPicturesToJs() {

        // With keys k1 and k2 and their URLs u1 and u2 in key order, this runs
        // uploadfiles('k1,k2','u1,u2') in the page. The values go between single quotes as they
        // are, and no result is read back.
        String functionString = "javascript:uploadfiles('" + getUploadImageKeyList() + "','" + getUploadImageUrlList() + "')";
        //OSS的objectKey和上传后的地址传给js
        xWebView.evaluateJavascript(functionString, null);
    }

    private void uploadVideosToJs() {

        // With a single video, both arguments hold one value each, such as
        // uploadVideofiles('k1','u1').
        String functionString = "javascript:uploadVideofiles('" + getUploadVideoKeyList() + "','" + getUploadVideoUrlList() + "')";
        //OSS的objectKey和上传后的地址传给js
        xWebView.evaluateJavascript(functionString, null);
    }

    /**
     * Joins with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and one item gives
     * just "a". The other three getters build their strings the same way.
     */
    private String getUploadImageKeyList() {

        String arrayList = "";
        for (int i = 0; i < mUploadImageKeyList.size(); i++) {
            if (i == mUploadImageKeyList.size() - 1) {
                arrayList = arrayList + mUploadImageKeyList.get(i);
            } else {
                arrayList = arrayList + mUploadImageKeyList.get(i) + ",";
            }
        }

        return arrayList;
    }

    /**
     * Called only after the success callback has put the URLs in the same order as the keys, so
     * position i pairs with key i.
     */
    private String getUploadImageUrlList() {

        String arrayList = "";
        for (int i = 0; i < mUploadImageUrlList.size(); i++) {
            if (i == mUploadImageUrlList.size() - 1) {
                arrayList = arrayList + mUploadImageUrlList.get(i);
            } else {
                arrayList = arrayList + mUploadImageUrlList.get(i) + ",";
            }
        }

        return arrayList;
    }

    private String getUploadVideoKeyList() {

        String arrayList = "";
        for (int i = 0; i < mUploadVideoKeyList.size(); i++) {
            if (i == mUploadVideoKeyList.size() - 1) {
                arrayList = arrayList + mUploadVideoKeyList.get(i);
            } else {
                arrayList = arrayList + mUploadVideoKeyList.get(i) + ",";
            }
        }

        return arrayList;
    }

    private String getUploadVideoUrlList() {

        String arrayList = "";
        for (int i = 0; i < mUploadVideoUrlList.size(); i++) {
            if (i == mUploadVideoUrlList.size() - 1) {
                arrayList = arrayList + mUploadVideoUrlList.get(i);
            } else {
                arrayList = arrayList + mUploadVideoUrlList.get(i) + ",";
            }
        }

        return arrayList;
    }

    /***
     * 照片选择回调
     * @param even
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEven(PhotoEven even) {
        if (mImageList != null) {
            mImageList.clear();
        }
        List<MediaBase> info = even.getInfo();
        if (info != null && info.size() > 0) {
            for (MediaBase base : info) {
                // The value from getImageUrl is what uploadAllPictures later sends as the local
                // file path.
                mImageList.add(base.getImageUrl());
            }
            //批量上传照片
            uploadAllPictures();
        }
    }

    /***
     * 视频选择回调
     * @param even
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEven(VideoEven even) {
        // Clearing first keeps a new batch from mixing with paths from an earlier event.
        if (mVideoList != null) {
            mVideoList.clear();
        }
        MediaBase info = even.getInfo();
        // One video per event; a missing event body or an empty path adds nothing to the list and
        // starts no upload.
        if (info != null && !TextUtils.isEmpty(info.getImageUrl())) {
            mVideoList.add(info.getImageUrl());
            //批量上传视频
            uploadAllVideos();
        }
    }


    /***
     * 0 照片 1 视频
     * @param type
     */
    public void goCameraActivity(int type) {
        // mediaType 0 maps to stateType 1, and any other value to 2.
        Intent intent = new Intent(this, CustomCameraActivity.class);
        if (type == 0) {
            intent.putExtra("stateType", 1);
        } else {
            intent.putExtra("stateType", 2);
        }
        startActivity(intent);
    }

    /***
     * 跳转到照片选择界面
     * @param type 0 照片 1 视频
     */
    public void selectImage(int type) {
        Intent intent = new Intent(this, PhotoAndVideoActivity.class);
        Bundle bundle = new Bundle();
        // One key, "photo" or "video", names the media kind to pick; photos also get the page's
        // maximum.
        if (type == 0) {
            bundle.putSerializable("photo", Constants.Type.PHOTO);
            // The page's string is converted here, so "3" gives maxCount 3 and an empty value,
            // already replaced by "9", gives 9.
            bundle.putInt("maxCount", StringUtils.toInt(maxPictureNum));
        } else {
            bundle.putSerializable("video", Constants.Type.VIDEO);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, Constants.REQUEST_CODE_FOR_ALBUM);
    }

    private void setUpSoftKeyBroadManager() {
        // Listens on the window's decor view; the flag it keeps lets showAlbumDialog close the
        // keyboard before the popup appears.
        softKeyBroadManager = new SoftKeyBroadManager(getWindow().getDecorView());
        softKeyBroadManager.addSoftKeyboardStateListener(new SoftKeyBroadManager.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                iskeyBroadOpening = true;
            }

            @Override
            public void onSoftKeyboardClosed() {
                iskeyBroadOpening = false;
            }
        });
    }

    /***
     * 显示相机、相册popup
     */
    private void initPopupWindow() {
        // Inflated with no parent. Every clickable view in it reports to this activity's onClick,
        // and rl_top is forced visible.
        mAlbumView = LayoutInflater.from(this).inflate(R.layout.popupwindow_class_camera_layout1, null, false);
        mAlbumView.findViewById(R.id.ll_camera_parent_layout).setOnClickListener(this);
        // 设置底部显示
        View rl_top = mAlbumView.findViewById(R.id.rl_top);
        rl_top.setVisibility(View.VISIBLE);
        View tvAlbum = mAlbumView.findViewById(R.id.tv_album);
        tvAlbum.setOnClickListener(this);
        View tvCamera = mAlbumView.findViewById(R.id.tv_camera);
        tvCamera.setOnClickListener(this);
        View tvCancel = mAlbumView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    //相册选择+拍照
    private void showAlbumDialog() {
        if (iskeyBroadOpening) {
            hideSoftKeyBoard();
        }
        // The popup wrapper is built on first request and reused afterwards, sized to match the
        // parent in both directions.
        if (mAlbumPopupWindow == null) {
            this.mAlbumPopupWindow = new PopupWindowCtrlView(this, mAlbumView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        showPopWindow();
    }


    private void showPopWindow() {
        // Slides the content up from the bottom, then shows it anchored at bottom centre.
        // mAlbumPopupWindow must already exist, which showAlbumDialog ensures.
        Animation up_in_animation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        mAlbumView.startAnimation(up_in_animation);
        mAlbumPopupWindow.showAtLocation((View) mAlbumView.findViewById(R.id.ll_camera_parent_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mAlbumPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mAlbumPopupWindow.dismiss();
            }
        });
    }

    /***
     * 批量上传图片
     */
    private void uploadAllPictures() {
        // For each path, it derives an object key with MyDroid.processImgObjectKey, starts a
        // signed upload under "article/schoolArticle", records the key and sets the helper's
        // callback. The batch counts as complete when the number of success URLs equals the number
        // of selected paths. Progress stays up for the whole batch and closes on completion or on
        // a failure.
        showProgress(getString(R.string.loading_text));
        // Clearing both lists makes the size comparison in the callback count only this batch's
        // results.
        mUploadImageKeyList.clear();
        mUploadImageUrlList.clear();

        if (mImageList.size() > 0) {
            for (int i = 0; i < mImageList.size(); i++) {
                String fileObjectKey = MyDroid.processImgObjectKey(mImageList.get(i));
                AliYunOssUploadOrDownFileHelper.getInstance(this).uploadFileBySign(fileObjectKey, mImageList.get(i), "article/schoolArticle");
                // Keys are added in the same order as mImageList, so key i belongs to path i.
                mUploadImageKeyList.add(fileObjectKey);
                AliYunOssUploadOrDownFileHelper.getInstance(this).setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile() {
                    @Override
                    public void onUploadFileSuccess(String imageUrl) {

                        mUploadImageUrlList.add(imageUrl);
                        // With three paths, the third success brings the URL count to 3, which
                        // equals mImageList.size(), and only that call reorders and reports.
                        if (mImageList.size() == mUploadImageUrlList.size()) {
                            // Uploads finish in any order; each URL ends with its object key, so
                            // the URLs are put in key order.
                            for (int k = 0; k < mUploadImageKeyList.size(); k++) {
                                // Example: keys [a,b,c] and URLs arrived as [c,a,b]. For k=0, a is
                                // found at u=1 and moved to 0, giving [a,c,b]. For k=1, b is found
                                // at u=2 and moved to 1, giving [a,b,c]. Starting u at k skips
                                // positions already matched.
                                for (int u = k; u < mUploadImageUrlList.size(); u++) {
                                    if (mUploadImageUrlList.get(u).endsWith(mUploadImageKeyList.get(k))) {
                                        mUploadImageUrlList.add(k, mUploadImageUrlList.remove(u));
                                        break;
                                    }
                                }
                            }
                            // The callback can arrive off the UI thread, and evaluateJavascript
                            // and the progress view need the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    uploadPicturesToJs();
                                }
                            });

                        }
                    }

                    @Override
                    public void onUploadFileFailed(String message) {
                        hideProgress();
                        showToast(message);
                        // Re-enables the title bar's right button after a failed upload.
                        rightBtn.setEnabled(true);
                    }
                });

            }




        }
    }

    /***
     * 批量上传视频
     */
    private void uploadAllVideos() {
        // Follows the same steps as uploadAllPictures, but with one video there is no reordering;
        // the URL and key lists each hold one entry.
        showProgress(getString(R.string.loading_text));
        mUploadVideoKeyList.clear();
        mUploadVideoUrlList.clear();
        if (mVideoList.size() > 0) {
            for (int i = 0; i < mVideoList.size(); i++) {
                String fileObjectKey = MyDroid.processImgObjectKey(mVideoList.get(i));
                AliYunOssUploadOrDownFileHelper.getInstance(this).uploadFileBySign(fileObjectKey, mVideoList.get(i), "article/schoolArticle");
                mUploadVideoKeyList.add(fileObjectKey);
                AliYunOssUploadOrDownFileHelper.getInstance(this).setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile() {
                    @Override
                    public void onUploadFileSuccess(String imageUrl) {

                        mUploadVideoUrlList.add(imageUrl);
                        // With the single video selected by onVideoEven, the first success already
                        // makes the sizes equal.
                        if (mVideoList.size() == mUploadVideoUrlList.size()) {
                            hideProgressDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    uploadVideosToJs();
                                }
                            });


                        } else {
                            hideProgressDialog();
                            showToast("上传视频失败");
                        }
                    }

                    @Override
                    public void onUploadFileFailed(String message) {
                        hideProgress();
                        showToast(message);
                        rightBtn.setEnabled(true);
                    }
                });
            }
        }

    }







}
