/*
 * The camera is held only between onResume and onPause. onResume opens it and starts the preview
 * if the surface already exists; otherwise surfaceCreated starts the preview later. onPause stops
 * any recording and releases the camera. In photo mode, one tap takes a picture and writes the
 * JPEG bytes to the app's pictures directory. In video mode, the first tap starts a MediaRecorder
 * and the second stops it. Both paths end in done, which builds the MediaBase, posts the event and
 * finishes.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.PhotoEven;
import com.rd.buildeducationteacher.api.even.VideoEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.model.MediaBase;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a photo ("stateType" 1, the default) or records a video ("stateType" 2) with the device's
 * camera. What it took is handed back as a MediaBase with its path: as the "MediaBase" result,
 * and posted as a PhotoEven or VideoEven for the screens that listen for those.
 */
public class CustomCameraActivity extends AppBasicActivity implements SurfaceHolder.Callback {
    /**
     * Null while paused or after opening failed; each use checks for null first.
     */
    private Camera camera;
    /**
     * Non-null only while a recording is in progress; capture uses this to decide whether a tap
     * starts or stops.
     */
    private MediaRecorder recorder;
    /**
     * Cleared to null when stopping fails, which capture reports as a failed recording.
     */
    private File videoFile;
    /**
     * Wall-clock start time in milliseconds, set only after start succeeds.
     */
    private long recordStart;
    private boolean video;
    private Button captureBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_camera;
    }

    @Override
    protected void initView() {
        // Any stateType other than 2, including none, means photo mode.
        video = getIntent().getIntExtra("stateType", 1) == 2;
        setTitleBar(true, video ? "录像" : "拍照", false);
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);
        captureBtn = findViewById(R.id.btn_capture);
        captureBtn.setText(video ? "开始录像" : "拍照");
        captureBtn.setOnClickListener(v -> capture());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This guard keeps the camera from being opened twice if onResume runs again without a
        // pause.
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                showToast("无法打开相机");
                finish();
            }
            // If opening failed, camera is still null, and surfaceCreated returns at once.
            SurfaceHolder holder = ((SurfaceView) findViewById(R.id.surface_view)).getHolder();
            // When resuming, the surface may already exist and surfaceCreated will not be called
            // again, so the preview is started here directly.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                surfaceCreated(holder);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording in progress at pause is stopped but never passed to done, so it is not
        // delivered.
        stopRecording();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Covers a surface that appears before the camera is open, or after opening failed.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void capture() {
        if (camera == null) {
            return;
        }
        if (!video) {
            // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
            camera.takePicture(null, null, (data, cam) -> {
                File file = newFile(Environment.DIRECTORY_PICTURES, ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    // done runs inside the try, so only a fully written file is reported.
                    done(file, Constants.Type.PHOTO, 0);
                } catch (IOException e) {
                    showToast("保存照片失败");
                }
            });
        } else if (recorder == null) {
            startRecording();
        } else {
            // Measured in milliseconds before stopping, while recordStart still refers to this
            // recording.
            long duration = System.currentTimeMillis() - recordStart;
            stopRecording();
            if (videoFile != null) {
                done(videoFile, Constants.Type.VIDEO, duration);
            } else {
                showToast("录像失败");
            }
        }
    }

    private void startRecording() {
        videoFile = newFile(Environment.DIRECTORY_MOVIES, ".mp4");
        recorder = new MediaRecorder();
        // The camera has to be unlocked before setCamera. The calls follow MediaRecorder's
        // required order: sources, then output format, then encoders, then output file.
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(videoFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
            captureBtn.setText("停止录像");
        } catch (IOException | RuntimeException e) {
            // If prepare or start failed, stop throws inside stopRecording, which deletes the file
            // and clears videoFile.
            stopRecording();
            showToast("无法录像");
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no valid data was recorded; the partial file
                // is then deleted.
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any frame was recorded
                videoFile.delete();
                videoFile = null;
            }
            recorder.release();
            recorder = null;
            if (camera != null) {
                // Relocking hands the camera back from the recorder to this activity for preview
                // and pictures.
                camera.lock();
            }
        }
    }

    private File newFile(String type, String suffix) {
        File dir = getExternalFilesDir(type);
        dir.mkdirs();
        // The file name is the current time in milliseconds followed by the suffix.
        return new File(dir, System.currentTimeMillis() + suffix);
    }

    /**
     * duration is in milliseconds for video and 0 for photos.
     */
    private void done(File file, Constants.Type type, long duration) {
        MediaBase media = new MediaBase();
        media.setImageUrl(file.getAbsolutePath());
        media.setName(file.getName());
        media.setSize(file.length());
        media.setType(type);
        media.setDuration(duration);
        // in seconds, as the media picker gives it
        media.setCreatedTime(String.valueOf(file.lastModified() / 1000));
        // A video is posted on its own as a VideoEven, while a photo is wrapped in a one-item list
        // for PhotoEven.
        if (type == Constants.Type.VIDEO) {
            EventBus.getDefault().post(new VideoEven(media));
        } else {
            List<MediaBase> list = new ArrayList<>();
            list.add(media);
            EventBus.getDefault().post(new PhotoEven(list));
        }
        // The result is set before finish so the caller receives it together with the event.
        setResult(RESULT_OK, new Intent().putExtra("MediaBase", media));
        finish();
    }
}
