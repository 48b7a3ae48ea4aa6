/*
 * Shows the current child's school-history dossiers as a list and lets the user either pick one or
 * replace the dossier cover image. On create, the user and child come from the MyDroid singleton
 * and the history is requested through CenterLogic. The reply arrives in onResponse, which refills
 * the list that the adapter also holds. Tapping a row returns its dossier ID to the caller and
 * finishes the screen. Tapping the cover opens a popup for camera or album; camera photos are
 * first compressed with Luban, then the image is uploaded to OSS and its object key is sent
 * through GrowthRecordLogic as the new cover.
 */
package com.rd.buildeducationteacher.ui.growthrecord.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibabaOSS.AliYunOssUploadOrDownFileHelper;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.util.FileUtils;
import com.android.baseline.util.GlideUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.album.VideoPhotoMergeActivity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.center.CenterLogic;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordLogic;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.MediaBase;
import com.rd.buildeducationteacher.model.SchoolHistory;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.ui.growthrecord.adapter.FileStoreAdapter;
import com.rd.buildeducationteacher.ui.main.activity.CustomCameraActivity;
import com.rd.buildeducationteacher.ui.view.PopupWindowCtrlView;
import com.rd.buildeducationteacher.util.MediaBaseByUriUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 功能:档案库
 */

public class FileStoreActivity extends BasicActivity implements OnItemClickListener, XRecyclerView.LoadingListener, View.OnClickListener
{
    private UserInfo mUserInfo;
    
    private XRecyclerView mRecyclerView;
    
    private FileStoreAdapter mAdapter;
    
    /**
     * The same list instance is handed to FileStoreAdapter, so onResponse must change it in place
     * (clear and addAll) rather than reassign it, or the adapter would keep showing the old list.
     */
    private List<SchoolHistory> mList = new ArrayList<>();
    
    private CenterLogic centerLogic;
    
    private int pageNo = 1;
    
    private ChildInfo mChildInfo;
    
    private View mCameraView;
    
    private GrowthRecordLogic growthRecordLogic;
    
    /**
     * 拍照上传功能
     */
    private final int REQUEST_CODE_FOR_CAMERA = 8;
    
    private PopupWindowCtrlView mCameraPopupWindow;
    
    private ImageView mIv;
    
    /**
     * Local path of the most recently chosen cover image; it is set by the camera and album
     * results before uploading.
     */
    private String mCoverUrl;
    
    /**
     * Header row added to the recycler view; it holds the cover ImageView mIv.
     */
    private View mHeadView;
    
    /**
     * Receives results from both registered logic objects, keyed by request id in msg.what.
     */
    @Override
    public void onResponse(Message msg)
    {
        switch (msg.what)
        {
            // School-history reply: replaces the whole list with the server data. A cast failure
            // or null data is caught, so the previous contents stay on screen.
            case R.id.my_child_school_history:
                hideProgress();
                if (checkResponse(msg))
                {
                    try
                    {
                        InfoResult infoResult = (InfoResult) msg.obj;
                        List<SchoolHistory> list = (List<SchoolHistory>) infoResult.getData();
                        this.mList.clear();
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            // Cover-change reply: only the progress set up in saveImg is closed here, and the
            // result is not checked.
            case R.id.grouthChangeChildCoverImage:
                hideProgress();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_store_layout);
        // Views must exist before initData, because showCover loads into mIv and the reply fills
        // the adapter that is created in initView.
        initView();
        initData();
        setListener();
    }
    
    private void initView()
    {
        // Inflated against the content view without attaching it, so its layout params resolve,
        // then added as the recycler header below.
        mHeadView =
            LayoutInflater.from(FileStoreActivity.this).inflate(R.layout.include_file_store_head, (ViewGroup) findViewById(R.id.content),
                false);
        mRecyclerView = (XRecyclerView) findViewById(R.id.rv_file);
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(FileStoreActivity.this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mIv = (ImageView) mHeadView.findViewById(R.id.iv_head);
        mRecyclerView.addHeaderView(mHeadView);
        // The popup content is inflated once and reused each time showCameraDialog runs; its four
        // click targets all route to this activity's onClick.
        mCameraView = LayoutInflater.from(this).inflate(R.layout.popupwindow_class_camera_layout, null, false);
        mCameraView.findViewById(R.id.ll_camera_parent_layout).setOnClickListener(this);
        mCameraView.findViewById(R.id.tv_album).setOnClickListener(this);
        mCameraView.findViewById(R.id.tv_camera).setOnClickListener(this);
        mCameraView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The adapter is bound to mList, so later changes to mList show after
        // notifyDataSetChanged.
        mAdapter = new FileStoreAdapter(this, mList, R.layout.file_store_item);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }
    
    private void initData()
    {
        mUserInfo = MyDroid.getsInstance().getUserInfo();
        mChildInfo = MyDroid.getsInstance().getCurrentChildInfo();
        // Both logic objects call back into onResponse, and each is registered with the base
        // activity.
        centerLogic = new CenterLogic(this, this);
        registLogic(centerLogic);
        growthRecordLogic = new GrowthRecordLogic(this, this);
        registLogic(growthRecordLogic);
        getDataFromServer(false);
        setTitleBar(true, getResources().getString(R.string.file_store), false);
        // Shows the stored cover, or the default icon as placeholder and error image; nothing is
        // shown when there is no current child.
        showCover();
    }
    
    private void showCover()
    {
        if (mChildInfo != null)
        {
            mIv.setVisibility(View.VISIBLE);
            GlideUtil.glideLoader(this, mChildInfo.getDossierImgAddress(), R.mipmap.icon_chengzhangda, R.mipmap.icon_chengzhangda, mIv);
        }
    }
    
    /**
     * The flag is not read. Each call requests the full history for the current child, and the
     * list is replaced when the reply arrives.
     */
    private void getDataFromServer(boolean isLoadMode)
    {
        showProgress(getString(R.string.loading_text), true);
        centerLogic.getChildSchoolHistory(mChildInfo.getChildID());
    }
    
    private void setListener()
    {
        mIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showCameraDialog();
            }
        });
    }
    
    /**
     * 展示照相对话框
     */
    public void showCameraDialog()
    {
        // A new popup window is built on every call around the same reused content view; it fills
        // the screen and is shown at the bottom with a slide-in animation.
        mCameraPopupWindow = new PopupWindowCtrlView(FileStoreActivity.this, mCameraView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mCameraView.startAnimation(AnimationUtils.loadAnimation(FileStoreActivity.this, R.anim.push_bottom_in));
        mCameraPopupWindow.showAtLocation((View) mCameraView.findViewById(R.id.ll_camera_parent_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mCameraPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                mCameraPopupWindow.dismiss();
            }
        });
    }
    
    /**
     * 开启相机进行拍照
     */
    private void startCamera()
    {
        Intent intent = new Intent(FileStoreActivity.this, CustomCameraActivity.class);
        // Opens the in-app camera for a still photo; the result comes back under
        // REQUEST_CODE_FOR_CAMERA as a MediaBase extra.
        intent.putExtra("stateType", 1);
        startActivityForResult(intent, REQUEST_CODE_FOR_CAMERA);
    }
    
    /**
     * 从相册选择图片
     */
    public void selectImage()
    {
        Intent intent = new Intent(FileStoreActivity.this, VideoPhotoMergeActivity.class);
        Bundle bundle = new Bundle();
        // Restricts the merged picker to photos; the picked items return as the "selectPhoto"
        // extra.
        bundle.putSerializable("photo", Constants.Type.PHOTO);
        intent.putExtras(bundle);
        startActivityForResult(intent, Constants.REQUEST_CODE_FOR_ALBUM);
    }
    
    @Override
    public void onItemClick(View view, int position)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.rl_item:
                // Position is bounds-checked against mList before use, so a stale or out-of-range
                // index is ignored.
                if (mList != null && mList.size() > position)
                {
                    SchoolHistory mSchoolHistory = mList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("dossierId", mSchoolHistory.getDossierID());
                    // Returns the dossier ID under "dossierId" to the activity that started this
                    // screen.
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onRefresh()
    {
    }
    
    @Override
    public void onLoadMore()
    {
    }
    
    @Override
    public void onClick(View view)
    {
        if (view == null)
        {
            return;
        }
        switch (view.getId())
        {
            // A tap on the dimmed background or on Cancel closes the popup without any action.
            case R.id.ll_camera_parent_layout:
            case R.id.tv_cancel:
                mCameraPopupWindow.dismiss();
                break;
            case R.id.tv_album:
                
                // MAX_PHOTO_COUNT is a shared static that limits the picker to one image for the
                // cover. It is set back to 9 when any album result comes back.
                Constants.MAX_PHOTO_COUNT = 1;
                selectImage();
                mCameraPopupWindow.dismiss();
                break;
            case R.id.tv_camera:
                startCamera();
                mCameraPopupWindow.dismiss();
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo limit is restored to 9 before the result code is checked, so a cancelled pick
        // also resets it.
        if (requestCode == Constants.REQUEST_CODE_FOR_ALBUM)
        {
            Constants.MAX_PHOTO_COUNT = 9;
        }
        if (resultCode == RESULT_OK)
        {
            if (requestCode == Constants.REQUEST_CODE_FOR_ALBUM)
            {
                Constants.MAX_PHOTO_COUNT = 9;
                if (data != null)
                {
                    // Each item is cast to MediaBase and only its image path is kept. The first
                    // path becomes the cover and is uploaded directly, without compression.
                    List<Object> photos = (List<Object>) data.getSerializableExtra("selectPhoto");
                    if (photos != null)
                    {
                        List<String> imgList = new ArrayList<>();
                        for (Object obj : photos)
                        {
                            MediaBase mediaBase = (MediaBase) obj;
                            imgList.add(mediaBase.getImageUrl());
                        }
                        mCoverUrl = imgList.get(0);
                        saveImg(mCoverUrl);
                    }
                }
            }
            else if (requestCode == REQUEST_CODE_FOR_CAMERA)
            {
                MediaBase mediaBase = null;
                if (data != null && data != null)
                {
                    mediaBase = (MediaBase) data.getSerializableExtra("MediaBase");
                    if (mediaBase != null)
                    {
                        mCoverUrl = mediaBase.getImageUrl();
                        // Camera photos are compressed before upload, and album picks are not.
                        compressFileRequest(mCoverUrl);
                    }
                }
            }
        }
    }
    
    /**
     * 处理系统相片选取结果 data
     */
    private void selectSystemPhotoResult(Intent data)
    {
        if (data == null)
        {
            return;
        }
        List<Uri> mUris = Matisse.obtainResult(data);
        if (mUris != null && mUris.size() > 0)
        {
            Uri uri = mUris.get(0); //获取第一个Uri
            if (data != null && uri != null)
            {
                MediaBase medieabase = MediaBaseByUriUtil.getMeiaBaseByUri(this, uri);
                if (medieabase != null)
                {
                    if (medieabase.getType() != null && medieabase.getType().equals(Constants.Type.PHOTO))
                    {
                        mCoverUrl = medieabase.getImageUrl();
                        compressFileRequest(mCoverUrl);
                    }
                }
                else
                {
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            showToast("不支持此文件");
                        }
                    }, 500);
                }
            }
        }
    }
    
    private void compressFileRequest(String mCoverUrl)
    {
        showProgress(getResources().getString(R.string.loading_text));
        // Luban writes the compressed file into the app cache directory and calls back
        // asynchronously.
        Luban.with(this).load(mCoverUrl).setTargetDir(FileUtils.getCachePath()).setCompressListener(new OnCompressListener()
        {
            @Override
            public void onStart()
            {
            }
            
            @Override
            public void onSuccess(File file)
            {
                mIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Shows the compressed file in the header at once, before the upload finishes.
                // Skipping the disk cache keeps the temporary file out of Glide's cache.
                Glide.with(FileStoreActivity.this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIv);
                saveImg(file.getAbsolutePath());
            }
            
            @Override
            public void onError(Throwable e)
            {
                // On failure the upload is never started, so the progress shown above is closed
                // here.
                hideProgress();
                showToast("图片压缩失败，请重新尝试");
            }
        }).launch();
    }
    
    /**
     * 上传图片并更新档案封面
     */
    private void saveImg(final String mCoverUrl)
    {
        // An empty or null path is skipped, and no progress indicator is shown.
        if (!TextUtils.isEmpty(mCoverUrl))
        {
            showProgress(getString(R.string.loading_text));
            // The helper is a shared instance, so the upload callback is set before uploadFile is
            // called. On success the returned object key is saved as the cover with type "1", and
            // the reply is handled in onResponse.
            AliYunOssUploadOrDownFileHelper.getInstance(FileStoreActivity.this)
                .setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile()
                {
                    @Override
                    public void onUploadFileSuccess(String objKey)
                    {
                        growthRecordLogic.grouthChangeChildCoverImage(mUserInfo.getUserID(), mChildInfo.getChildID(), "1", objKey);
                    }
                    
                    @Override
                    public void onUploadFileFailed(String msg)
                    {
                        hideProgressDialog();
                        showToast(msg);
                    }
                });
            // The object key comes from MyDroid.processImgObjectKey on the local path, and the
            // file is stored under the "user/growUpArchives" folder.
            AliYunOssUploadOrDownFileHelper.getInstance(FileStoreActivity.this)
                .uploadFile(MyDroid.processImgObjectKey(mCoverUrl), mCoverUrl, "user/growUpArchives");
        }
    }
    
}
