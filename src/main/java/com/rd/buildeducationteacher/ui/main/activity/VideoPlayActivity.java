/*
 * Plays one video from a URL passed in the launching Intent and lets the user save it to local
 * storage. actionStart stores the URL under the "videoUrl" extra, initData reads it back, and init
 * configures the player with the system player backend and starts playback. The title bar's save
 * button starts a chain: a storage permission check, an explanation dialog and runtime request if
 * needed, a confirmation dialog, and only then the download with a progress indicator. Lifecycle
 * callbacks pause, resume and release the player, and back presses in landscape go to the
 * fullscreen button instead of closing the screen.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.baseline.util.AppUtils;
import com.android.baseline.util.FileDownloadUtils;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayActivity extends AppBasicActivity implements View.OnClickListener {
    StandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
    /**
     * Starts empty and is replaced in initData by the Intent extra, which is null if the extra is
     * absent; init and downloadVideo both read it, so both rely on initData having run first.
     */
    private String videoUrl = "";//视频地址
    //权限常量值
    private final int GET_PERMISSION_REQUEST = 100;

    /**
     * The extra key here must match the one read in initData, or the player is set up with a null
     * URL.
     */
    public static void actionStart(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitleBar(true, "视频", true);
        // The right title button becomes the save action; its clicks reach onClick below because
        // this activity is the listener.
        rightBtn.setText("保存");
        rightBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The URL is read before init runs, since init hands it to setUp; swapping these lines
        // would set the player up with the empty default.
        videoUrl = getIntent().getStringExtra("videoUrl");
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The save button does not download directly: it starts the permission check, which
            // leads to the confirmation dialog and then downloadVideo.
            case R.id.title_right_btn:
                //保存视频到本地
                initPermissions();
                break;
            default:
                break;
        }
    }

    /**
     * Only the positive button calls downloadVideo; both buttons dismiss the dialog.
     */
    private void showSaveVideoDialog() {
        AlertDialogUtils.show(this, "提示", "保存视频到相册？",
                "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadVideo();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Hands videoUrl to AppUtils and maps its callbacks onto the base activity's progress
     * indicator: shown at start, hidden on both finish and failure, each followed by a result
     * toast. Per-step progress values are ignored.
     */
    private void downloadVideo() {
        AppUtils.downloadVideo(this, videoUrl, new FileDownloadUtils.OnProgressListener() {
            @Override
            public void downStart() {
                showProgress(getString(R.string.loading_text));
            }

            @Override
            public void downloadFinish() {
                hideProgress();
                showToast("保存完成");
            }

            @Override
            public void downloadProgress(int progress) {

            }

            @Override
            public void downloadFailure() {
                hideProgress();
                showToast("保存失败");
            }
        });
    }

    private void init() {
        // A static call on the player library, so it applies process-wide; it comes before setUp
        // and startPlayLogic so this video is created with the system backend.
        PlayerFactory.setPlayManager(com.shuyu.gsyvideoplayer.player.SystemPlayerManager.class);
        videoPlayer = findViewById(R.id.jz_video_player);
        // The true argument asks the library to cache while playing, and the title text is left
        // empty even though the title view is made visible below.
        videoPlayer.setUp(videoUrl, true, "");
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // Binds screen orientation handling to this player; onBackPressed reads its screen type
        // and onDestroy releases its listener.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(VideoPlayActivity.this, false, true);
            }
        });
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's own back button goes through onBackPressed so it gets the same
                // landscape handling as the hardware back key.
                onBackPressed();
            }
        });
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video the library manages, then the orientation listener;
        // orientationUtils is null-checked because it is only assigned inside init.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // In landscape the back press becomes a click on the fullscreen button and is consumed, so
        // the activity stays open.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Clearing the callback before finishing stops player events from reaching this activity
        // while it closes.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle: it pauses when the screen is hidden and resumes
        // when it returns.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    private void initPermissions() {
        getPermissions();
    }

    /**
     * 获取存储权限
     */
    private void getPermissions() {
        // From API 23 on, WRITE_EXTERNAL_STORAGE is a runtime permission: if granted, the
        // confirmation dialog shows at once, otherwise an explanation dialog comes before the
        // system request. Below API 23 it is granted at install, so the dialog shows directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                showSaveVideoDialog();
            } else {
                //无存储权限，需要动态获取
                AlertDialogUtils.show(this, getString(R.string.dialog_permission_title),
                        getString(R.string.permission_storage_des), "取消",
                        getString(R.string.dialog_permission_allow), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The answer arrives in onRequestPermissionsResult tagged with
                                // GET_PERMISSION_REQUEST, which is how that method recognises it.
                                ActivityCompat.requestPermissions(VideoPlayActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        GET_PERMISSION_REQUEST);
                            }
                        });
            }
        } else {
            showSaveVideoDialog();
        }
    }

    /**
     * 接下请求权限返回的结果
     *
     * @param requestCode  请求吗
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            if (requestCode == GET_PERMISSION_REQUEST) {
                int size = 0;
                // Only the first result is read because a single permission was requested; an
                // empty array, as on a cancelled request, leaves the method doing nothing.
                if (grantResults.length >= 1) {
                    int writeResult = grantResults[0];
                    //读写内存权限
                    boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;//读写内存权限
                    if (!writeGranted) {
                        // size counts denials; with one permission it is 0 when granted and 1 when
                        // denied, so a denial gives size 1 and the settings hint toast.
                        size++;
                    }
                    //全部允许时保存
                    if (size == 0) {
                        showSaveVideoDialog();
                        // Calling onResume directly runs onVideoResume on the player as well.
                        onResume();
                    } else {
                        Toast.makeText(this, "请到设置中-开启应用的存储权限", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain jz_video_player, which init looks up and uses without a null
        // check.
        return R.layout.activity_video_play;
    }


}
