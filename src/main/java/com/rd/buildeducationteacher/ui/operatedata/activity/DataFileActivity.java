/*
 * Lists the attachments of one data-library entry, whose id arrives as the "id" extra, with
 * pull-to-refresh and paged loading through DataFileLogic. Each page comes back as an EventBus
 * Message in onDataEven, which replaces or extends mList and sets the refresh layout's state. Each
 * row reads the item's authority string to offer opening the file, or a shared popup with source
 * and PDF download choices. A download first checks that the target name stays inside the app's
 * download folder. It then streams the file under a progress dialog and registers it with
 * MediaStore and the app's download cache.
 */
package com.rd.buildeducationteacher.ui.operatedata.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.jwenfeng.library.pulltorefresh.util.DisplayUtil;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonDivider;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.logic.operatedata.DataFileLogic;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataFileBean;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataFilePageBean;
import com.rd.buildeducationteacher.util.FileOpenUtils;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsManager;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsResultAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名：DataFileActivity
 * 功能：附件列表
 */
public class DataFileActivity extends AppBasicActivity {

    DataFileLogic mDataFileLogic;

    /**
     * Callers pass the entry id; initData reads it back, getting -1 when the extra is missing.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, DataFileActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @ViewInject(R.id.rc)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;

    CommonAdapter<DataFileBean> mAdapter;
    int mId;
    List<DataFileBean> mList = new ArrayList<>();
    /**
     * Last page number that returned records; load-more asks for mPage + 1 and refresh resets it
     * to 1.
     */
    int mPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {
        setTitleBar(true, "附件列表", false);
        setTitleTextColor(R.color.insurance_title_color);
        mAdapter = new CommonAdapter<DataFileBean>(this, mList, R.layout.item_data_file) {
            @Override
            public void bindHolder(CommonHolder holder, DataFileBean bean, int i) {
                holder.setText(R.id.tv_name, bean.getAttachment_name());
                //查看权限 查看--打开文件，下载源文件，下载pdf
                if (bean.getAuthority().contains("1")) {
                    holder.setVisible(R.id.tv_check, View.VISIBLE);
                    // Opening needs storage read permission. The remote url is handed to
                    // FileOpenUtils, with name plus type as the file name.
                    holder.setClickListener(R.id.tv_check, v -> {
                        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(DataFileActivity.this, permissions, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                String loadUrl = bean.getUrl();
                                FileOpenUtils.openFile(DataFileActivity.this, loadUrl, bean.getAttachment_name() + "." + bean.getAttachment_type());
                            }

                            @Override
                            public void onDenied(String permission) {
                                showToast("未获取到读写权限");
                            }
                        });


                    });
                } else {
                    holder.setVisible(R.id.tv_check, View.GONE);
                }
                // The download button appears for "2" or "3"; which popup entries it offers is
                // decided again on every click.
                if (bean.getAuthority().contains("2") || bean.getAuthority().contains("3")) {
                    holder.setVisible(R.id.tv_download, View.VISIBLE);
                    holder.setClickListener(R.id.tv_download, v -> {
                                // Tapping while the popup is open only closes it. Otherwise the
                                // button is disabled until the popup's dismiss listener re-enables
                                // it.
                                if(popupWindow.isShowing()){
                                    popupWindow.dismiss();
                                    return;
                                }

                                v.setEnabled(false);
                                //初始化
                                int dy = 40;
                                // The popup and its child views are shared by all rows, so they
                                // are detached before being re-added; adding a view that still has
                                // a parent throws IllegalStateException. dy sums the popup height
                                // in dp from 40: source only gives 90, PDF only gives 40 + 50 =
                                // 90, and both give 90 + 1 divider + 50 = 141.
                                mPopView_Container.removeAllViews();
                                //下载源文件，取决于参数权限
                                if (bean.getAuthority().contains("2")) {
                                    mPopView_Container.addView(mPopView_Download_SOURCE, DisplayUtil.dp2Px(DataFileActivity.this, 150), DisplayUtil.dp2Px(DataFileActivity.this, 50));
                                    dy = 90;
                                    // Listeners are replaced on every opening, so the popup
                                    // entries act on the row last clicked.
                                    mPopView_Download_SOURCE.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String loadUrl = bean.getUrl();
                                            // The same url serves as both download address and
                                            // cache key.
                                            download(loadUrl, bean.getAttachment_name() + "." + bean.getAttachment_type(),loadUrl);
                                            popupWindow.dismiss();
                                        }
                                    });

                                }
                                //下载pdf,取决于参数权限
                                if (bean.getAuthority().contains("3")) {
                                    // The divider is added only when the source entry is already
                                    // in the container, so a lone PDF entry has none.
                                    if (mPopView_Container.getChildCount() > 0) {
                                        mPopView_Container.addView(mPopView_DIVIDER, DisplayUtil.dp2Px(DataFileActivity.this, 150), DisplayUtil.dp2Px(DataFileActivity.this, 1));
                                        dy = dy + 1;

                                    }
                                    mPopView_Container.addView(mPopView_Download_PDF, DisplayUtil.dp2Px(DataFileActivity.this, 150), DisplayUtil.dp2Px(DataFileActivity.this, 50));
                                    dy = dy + 50;
                                    mPopView_Download_PDF.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The PDF download uses pdf_url and always names the
                                            // file with a .pdf suffix.
                                            String loadUrl = bean.getPdf_url();


                                            download(loadUrl, bean.getAttachment_name() + ".pdf",loadUrl);
                                            popupWindow.dismiss();
                                        }
                                    });
                                }
                                Log.e("位置","高度"+dy);


                        // Converts the summed dp height to pixels, used both for setHeight and for
                        // the room-below test.
                        dy = DisplayUtil.dp2Px(DataFileActivity.this, dy);


                                popupWindow.setHeight(dy);

                                // Focusable, outside-touchable and given a background, the popup
                                // closes on an outside tap or Back, which runs the dismiss
                                // listener below.
                                popupWindow.setFocusable(true);
                                // 设置点击窗口外边窗口消失
                                popupWindow.setOutsideTouchable(true);

                                //为PopupWindow设置一个背景
                                popupWindow.setBackgroundDrawable(new ColorDrawable());
                                //监听
                                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Re-enables the row's button and restores full window
                                        // opacity after the dim applied on show.
                                        v.setEnabled(true);
                                        backgroundAlpha(DataFileActivity.this, 1f);
                                    }
                                });


                                // 设置好参数之后再show
                                int[] location = new int[2];
                                // location[1] is the button's top on screen; together with the
                                // display height it gives the room left below the button.
                                v.getLocationOnScreen(location);
                                Display display= getWindowManager().getDefaultDisplay();
                                Point p = new Point();
                                //获取宽高
                                display.getSize(p);


                                // 计算xoffset
                                int xoff=      DisplayUtil.dp2Px(DataFileActivity.this, 10)+DisplayUtil.dp2Px(DataFileActivity.this, 150) - v.getMeasuredWidth() - DisplayUtil.dp2Px(DataFileActivity.this, 15);

                            // xoff is 10 + 150 - 15 = 145 dp minus the button width; shifting the
                            // 150 dp popup left by it puts its right edge 5 dp past the button's
                            // right edge. If the room below the button's bottom exceeds the popup
                            // height, the popup drops below with the top arrow. Otherwise it is
                            // raised by its own height plus the button's, so it sits just above
                            // with the bottom arrow.
                            if(p.y-(location[1]+v.getMeasuredHeight())>dy){//下面有空间
                                Log.e("位置","下方"+v.getMeasuredHeight());
                                mPopView_BOTTOM.setVisibility(View.GONE);
                                mPopView_TOP.setVisibility(View.VISIBLE);
                                backgroundAlpha(DataFileActivity.this, 0.4f);
                                popupWindow.showAsDropDown(v, -xoff, 0 );
                            }else{//上方
                                Log.e("位置","上方"+v.getMeasuredHeight());
                                mPopView_TOP.setVisibility(View.GONE);
                                mPopView_BOTTOM.setVisibility(View.VISIBLE);
                                backgroundAlpha(DataFileActivity.this, 0.4f);
                                popupWindow.showAsDropDown(v, -xoff, -((int)( dy))-v.getMeasuredHeight() );
                            }

                    });
                } else {
                    holder.setVisible(R.id.tv_download, View.GONE);
                }


            }
        };
        mRecyclerView.addItemDecoration(new CommonDivider.Builder(this)
                .setRectSpace(1)
                .setPaintColor(Color.parseColor("#f5f5f5"))
                .build());
        mRecyclerView.setAdapter(mAdapter);

        // Refresh empties the list and redraws before requesting page 1, so old rows vanish while
        // loading; the reply with current 1 refills it.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                showProgress(getString(R.string.loading_text));
                mPage = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mDataFileLogic.dataFileList(mPage, mId);
            }
        });
        // Load-more leaves mPage unchanged until the reply, and onDataEven moves it only if that
        // page had records.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                showProgress(getString(R.string.loading_text));
                mDataFileLogic.dataFileList(mPage + 1, mId);
            }
        });

        // The popup layout is inflated once here and reused for every row. Its width is fixed at
        // 150 dp, which the offset calculation in the click handler relies on.
        mPopView = LayoutInflater.from(this).inflate(R.layout.dialog_data_file_download, null, false);
        mPopView_Container = mPopView.findViewById(R.id.ll_container);
        mPopView_Download_SOURCE = mPopView.findViewById(R.id.tv_source);
        mPopView_DIVIDER = mPopView.findViewById(R.id.tv_divider);
        mPopView_Download_PDF = mPopView.findViewById(R.id.tv_pdf);
        mPopView_TOP = mPopView.findViewById(R.id.tv_top_triangle);
        mPopView_BOTTOM = mPopView.findViewById(R.id.tv_bottom_triangle);
        popupWindow = new PopupWindow(mPopView, DisplayUtil.dp2Px(DataFileActivity.this, 150), WindowManager.LayoutParams.WRAP_CONTENT);

    }

    View mPopView;
    LinearLayout mPopView_Container;
    TextView mPopView_Download_PDF;
    TextView mPopView_Download_SOURCE;
    TextView mPopView_TOP;
    TextView mPopView_BOTTOM;
    TextView mPopView_DIVIDER;
    PopupWindow popupWindow;


    @Override
    protected void initData() {
        // -1 when the extra is missing; this value is sent with every list request.
        mId = getIntent().getIntExtra("id", -1);
        mDataFileLogic = (DataFileLogic) registLogic(new DataFileLogic(this, this));
        // First page request; its reply carries current 1, so onDataEven treats it like a refresh.
        mDataFileLogic.dataFileList(mPage, mId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_file;
    }


    /**
     * Handles only dataFileList replies, and only while the activity is not finishing. The loading
     * dialog is hidden first, for success and failure alike.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (!isFinishing()) {
            if (msg.what == R.id.dataFileList) {
                hideProgress();
                if (checkResult(msg)) {
                    InfoResult result = (InfoResult) msg.obj;
                    DataFilePageBean pageBean = (DataFilePageBean) result.getData();
                    // An empty page leaves mPage alone, so a later load-more asks for the same
                    // page number again.
                    if (pageBean.getRecords().size() > 0) {
                        mPage = pageBean.getCurrent();
                    }
                    // Page 1 replaces the list; for example, current 1 with 0 records shows the
                    // empty view. Later pages append and notify only the inserted range: with 20
                    // rows and 10 new records, that is positions 20 to 29.
                    if (pageBean.getCurrent() == 1) {
                        mList.clear();
                        mList.addAll(pageBean.getRecords());
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh();
                        if (mList.size() == 0) {
                            rl_empty.setVisibility(View.VISIBLE);
                        } else {
                            rl_empty.setVisibility(View.GONE);
                        }

                    } else {
                        int insertStart = mList.size();
                        mList.addAll(pageBean.getRecords());
                        mAdapter.notifyItemRangeInserted(insertStart, pageBean.getRecords().size());
                        mSmartRefreshLayout.finishLoadMore();

                    }
                    // current >= pages turns off further load-more; for example, page 3 of 3 sets
                    // no more data.
                    if (pageBean.getCurrent() >= pageBean.getPages()) {
                        mSmartRefreshLayout.setNoMoreData(true);
                    } else {
                        mSmartRefreshLayout.setNoMoreData(false);
                    }

                } else {
                    // On failure both spinners stop. If nothing has been loaded yet, the empty
                    // view shows and load-more is blocked; otherwise a retry stays possible.
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                    if (mPage == 1 && mList.isEmpty()) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.setNoMoreData(true);
                        if (mList.size() == 0) {
                            rl_empty.setVisibility(View.VISIBLE);
                        } else {
                            rl_empty.setVisibility(View.GONE);
                        }
                    } else {
                        mSmartRefreshLayout.setNoMoreData(false);
                    }
                }
            }
        }
    }

    /**
     * Sets the whole activity window's alpha, from 0 to 1, with the dim-behind flag. The popup
     * passes 0.4 when shown and 1 on dismiss.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();

        // 0.0-1.0
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        context.getWindow().setAttributes(lp);
    }





    /**
     * fileName is resolved inside AppDroid.fileSdCardPath and refused if it lands outside; a name
     * holding ../ is one such case. The request carries the operate token header, is tagged with
     * this activity, and FileCallBack saves the file into that folder. realUrl becomes the cache
     * key, falling back to url when null.
     */
    public void download(String url, String fileName,String realUrl) {
        Log.e("下载", fileName + "=>" + url);
        Log.e("存储路径",AppDroid.fileSdCardPath);
        if (!isInsideDir(AppDroid.fileSdCardPath, fileName)) {
            showToast("文件下载失败，请重新尝试");
            return;
        }
        showDownloadProgress();
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .addHeader("token", MyDroid.getsInstance().getUserInfo().getOperateToken())
                .build()
                .execute(new FileCallBack(AppDroid.fileSdCardPath, fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // The callbacks touch the dialog and show toasts, so their work is posted
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadProgressDialog != null) {
                                    downloadProgressDialog.dismiss();
                                }
                                showToast("文件下载失败，请重新尝试");
                            }
                        });
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadProgressDialog != null) {
                                    // progress runs from 0 to 1 and the dialog max is 100, so
                                    // 0.456 shows as 46.
                                    downloadProgressDialog.setProgress(Math.round(progress * 100));
                                }
                            }
                        });

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadProgressDialog != null) {
                                    downloadProgressDialog.dismiss();
                                }
                                // Only a saved file that exists is registered and cached; the
                                // completion toast shows either way.
                                if (response != null && response.exists()) {
                                    //文件保存到了本地,插入媒体库
                                    String loadFilePath = response.getAbsolutePath();
                                    saveFileToDb(loadFilePath);
                                    MyDroid.getsInstance().cacheDownloadFile(realUrl==null?url:realUrl, loadFilePath);

                                }

                                showToast("下载完成");
                            }
                        });

                    }
                });
    }



    //下载相关
    private ProgressDialog downloadProgressDialog = null;//进度框

    // 初始化进度条
    public void showDownloadProgress() {
        // Returns early while a dialog is showing, so overlapping downloads share one dialog. Back
        // cannot cancel it, so it stays until onError or onResponse dismisses it.
        if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
            return;
        }
        downloadProgressDialog = new ProgressDialog(DataFileActivity.this);
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的形式为水平进度条
        downloadProgressDialog.setTitle("提示");
        downloadProgressDialog.setMessage("正在下载中，请稍后.....");
        downloadProgressDialog.setIcon(R.mipmap.ic_launcher);// 设置提示的title的图标，默认是没有的
        downloadProgressDialog.setMax(100);
        downloadProgressDialog.setIndeterminate(false);// 设置ProgressDialog 的进度条是否不明确 false 就是不设置为默认进度条
        downloadProgressDialog.setCancelable(false);// 设置ProgressDialog 是否可以按退回按键取消
        downloadProgressDialog.show();
    }


    /**
     * Both paths are made canonical, so ../ segments and links are resolved. A trailing separator
     * is added to base so that a sibling such as /dl2/x is not taken as inside /dl. Any
     * IOException counts as outside.
     */
    private boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir, ".").getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Inserts one row holding the file path into MediaStore's external files table, so the media
     * provider lists the file.
     */
    private void saveFileToDb(String filePath) {
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Files.FileColumns.DATA, filePath);
        getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
    }





}
