/*
 * Application subclass that holds process-wide state: a static self-reference and static context
 * set in onCreate, shared storage path and format constants, one Gson instance, the activity
 * lifecycle tracker, and a UI state helper used to finish all activities. The logged-in user is
 * stored as JSON under a single AppStorage key. Downloaded files are tracked in DiskCache as one
 * JSON map from the MD5 hex of a file URL to its local path; cacheDownloadFile merges entries into
 * it and containsCacheFile looks a URL up in it. onCreate does not call initFileConfig, so
 * getCacheFilePath and getWebviewCacheFile return null until something else calls it.
 */
package com.android.baseline;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.android.baseline.cache.DiskCache;
import com.android.baseline.framework.ui.util.StringUtils;
import com.android.baseline.framework.ui.util.UIStateHelper;
import com.android.baseline.model.AppUserInfo;
import com.android.baseline.util.APKUtil;
import com.android.baseline.util.AppStorage;
import com.android.baseline.util.FileUtils;
import com.android.baseline.util.MD5;
import com.android.baseline.util.RxUtils;
import com.android.baseline.util.SimpleActivityLifecycle;
import com.facebook.stetho.Stetho;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.LeakCanary;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AppDroid extends MultiDexApplication {

    public static final String APP_DATE_CHINA = "yyyy年MM月dd日";
    public static final String APP_DATE_ENGLISH = "yyyy-MM-dd";
    public static final String APP_DATE_POINT = "yyyy.MM.dd";
    public static final String APP_DATETIME_ENGLISH = APP_DATE_ENGLISH + " HH:mm:ss";
    /**
     * These paths are computed once, when the class loads, from the external storage directory,
     * and each ends with '/' so a file name can be appended directly.
     */
    public static final String sdCardPath = Environment.getExternalStorageDirectory().getPath() + "/BlueHome/";
    public static final String imageSdCardPath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/";
    public static final String videoSdCardPath = Environment.getExternalStorageDirectory().getPath() + "/BlueHome/Video/";
    public static final String fileSdCardPath = Environment.getExternalStorageDirectory().getPath() + "/BlueHome/File/";
    public static final String fileSdCardAreaPath = Environment.getExternalStorageDirectory().getPath() + "/BlueHome/File/Area/";
    public static final String apkSdCardPath = Environment.getExternalStorageDirectory().getPath() + "/BlueHome/APK/";
    public static final String areaJsonFileName = "areaInfo.json";
    public static final String areaJsonOssPath = "system/area/android/" + areaJsonFileName;
    public static final String apkTeacherName = "qinglanhome_teacher.apk";
    public static final String apkParentName = "qinglanhome_parent.apk";
    public static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType mediaTypeFormData = MediaType.parse("multipart/form-data");
    /**
     * AppStorage key under which getAppUserInfo and saveAppUserInfo keep the user as one JSON
     * string.
     */
    private static final String APP_LOGIN_USER = "app_login_user";
    private static AppDroid sInstance;
    public UIStateHelper uiStateHelper;
    private Gson gsonDefault;
    private SimpleActivityLifecycle lifecycle;
    private File webviewCacheFile;
    private File cacheFilePath;
    private File saveSpacePath;
    private File localErrorSave;
    /**
     * Static so code without a Context can reach one; onCreate sets it to the application context,
     * and setContext can replace it.
     */
    private static Context mContext;

    private final String FILES_KEY = "downloadfilescache";

    /**
     * Entries recorded by cacheDownloadFile in this process, keyed like the disk map, and guarded
     * by synchronizing on the map itself. Nothing here removes entries, so each later successful
     * write includes every earlier one.
     */
    private final Map<String, String> pendingCacheFiles = new HashMap<>();


    public int getPlatform() {
        String packageName = APKUtil.getPackageName(this);

        // Returns 1 only when the package name exactly matches this literal, otherwise 2.
        if (packageName.equals("com.rd.buildeducation")) {
            return 1;
        }
        return 2;

    }

    /**
     * Never returns null: a missing or empty stored string, a parse exception, or stored JSON
     * "null" (which Gson reads as null) all yield a new AppUserInfo.
     */
    public AppUserInfo getAppUserInfo() {
        AppUserInfo appUserInfo = null;
        try {
            String localString = AppStorage.getString(APP_LOGIN_USER);
            if (localString == null || TextUtils.isEmpty(localString)) {
                appUserInfo = new AppUserInfo();
            } else {
                appUserInfo = new Gson().fromJson(localString, AppUserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appUserInfo == null) {
            appUserInfo = new AppUserInfo();
        }
        return appUserInfo;
    }

    public void saveAppUserInfo(AppUserInfo appUserInfo) {
        // Replaces the whole stored record; a null argument is written as "null", which
        // getAppUserInfo reads back as an empty user.
        AppStorage.saveString(APP_LOGIN_USER, new Gson().toJson(appUserInfo));
    }

    /**
     * 初始化文件配置相关
     */
    public void initFileConfig() {
        // Prefers the app's internal cache directory and falls back to external storage only if
        // that directory still does not exist after mkdirs.
        webviewCacheFile = new File(getCacheDir(), "jywebviewcache");
        if (webviewCacheFile != null && !webviewCacheFile.exists()) {
            webviewCacheFile.mkdirs();
        }

        if (null == webviewCacheFile || !webviewCacheFile.exists()) {
            webviewCacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "jywebviewcache");
            if (!webviewCacheFile.exists()) {
                webviewCacheFile.mkdirs();
            }
        }

        // An empty result from FileUtils selects an internal "appcache" directory that is created
        // here; a non-empty path is used as given and is not created.
        String cacheDir = FileUtils.getCacheDir();
        if (TextUtils.isEmpty(cacheDir)) {
            cacheFilePath = new File(getCacheDir(), "appcache");
            if (!cacheFilePath.exists()) {
                cacheFilePath.mkdirs();
            }
        } else {
            cacheFilePath = new File(cacheDir);
        }

        // Creates the folder and an empty error.txt on external storage; a failure to create the
        // file is only printed and leaves the field pointing at a missing file.
        saveSpacePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/007");
        localErrorSave = new File(saveSpacePath, "error.txt");
        if (!saveSpacePath.exists()) {
            saveSpacePath.mkdirs();
        }

        if (!localErrorSave.exists()) {
            try {
                localErrorSave.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public File getCacheFilePath() {
        return cacheFilePath;
    }

    public void initCacheWebView() {
        if (cacheFilePath != null) {
            cacheFilePath.exists();
        }
    }

    public SimpleActivityLifecycle getLifecycle() {
        return lifecycle;
    }

    public Gson getGsonDefault() {
        // onCreate already assigns this field, so the lazy branch matters only for calls made
        // before onCreate.
        if (gsonDefault == null) {
            gsonDefault = new Gson();
        }
        return gsonDefault;
    }

    /**
     * 缓存下载的文件
     */
    public void cacheDownloadFile(final String fileUrl, final String filePath) {

        // Recorded before the asynchronous read so that any write finishing later, from this call
        // or another, includes this entry even if reads and writes interleave.
        synchronized (pendingCacheFiles) {
            pendingCacheFiles.put(MD5.hexdigest(fileUrl), filePath);
        }
        getCacheDownloadFile(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a read failure the stored map is overwritten with only this entry, so earlier
                // entries on disk and the pending entries are not kept.
                Map mapToString = new HashMap<String, String>();
                mapToString.put(MD5.hexdigest(fileUrl), filePath);
                String allCacheFiles = gsonDefault.toJson(mapToString);
                new DiskCache().put(FILES_KEY, allCacheFiles);
            }

            @Override
            public void onNext(String allCacheFiles) {
                Map<String, String> mapCacheFile = null;
                if (!TextUtils.isEmpty(allCacheFiles)) {
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    // Gson returns null for the JSON text "null", which is replaced by an empty
                    // map.
                    mapCacheFile = gsonDefault.fromJson(allCacheFiles, type);
                    if (mapCacheFile == null) {
                        mapCacheFile = new HashMap<>();
                    }
                } else {
                    mapCacheFile = new HashMap<>();
                }
                mapCacheFile.put(MD5.hexdigest(fileUrl), filePath);
                synchronized (pendingCacheFiles) {
                    // Pending entries are added last, so for a key already on disk the path
                    // recorded in this process wins; for example, if calls for URLs A and B both
                    // read an empty map, each write still contains both A and B.
                    mapCacheFile.putAll(pendingCacheFiles);
                }
                String mapToString = gsonDefault.toJson(mapCacheFile);
                new DiskCache().put(FILES_KEY, mapToString);
            }
        });
    }

    /**
     * 获取已下载文件map
     */
    public void getCacheDownloadFile(Subscriber subscriber) {

        // Emissions are delivered on the main thread, so the subscribers in this class run there.
        new DiskCache().get(FILES_KEY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 判断之前有没有下载过该文件
     *
     * @param onRequestListener 回调
     */
    public void containsCacheFile(final String fileUrl, final RxUtils.OnRequestListener onRequestListener) {

        // The listener gets a path only when the stored map has an entry for the URL's MD5 and
        // that path is an existing regular file; otherwise, including read errors and entries
        // whose file was deleted, it gets null. Only the disk map is consulted, not
        // pendingCacheFiles, so a file cached moments ago is found only after its write completes.
        getCacheDownloadFile(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onRequestListener.onResultBack(null);
            }

            @Override
            public void onNext(String mapToString) {
                if (!TextUtils.isEmpty(mapToString)) {
                    Type t = new TypeToken<Map<String, String>>() {
                    }.getType();
                    Map<String, String> map = gsonDefault.fromJson(mapToString, t);

                    if (map != null && map.size() > 0) {
                        String filePath = map.get(MD5.hexdigest(fileUrl));
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (file.exists() && file.isFile()) {
                                onRequestListener.onResultBack(filePath);
                                return;
                            }
                        }
                    }
                }
                onRequestListener.onResultBack(null);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first because the DiskCache callbacks read this field directly rather than
        // through getGsonDefault.
        gsonDefault = new Gson();
        // Must precede the getInstance call below, which would otherwise return null.
        sInstance = this;
        lifecycle = new SimpleActivityLifecycle();
        registerActivityLifecycleCallbacks(lifecycle);

        initCacheWebView();
        initImageLoader();

        Logger.addLogAdapter(new AndroidLogAdapter());

        // 初始化监听类
        uiStateHelper = new UIStateHelper();

        mContext = getApplicationContext();

        // isDebug returns false in this class, so Stetho starts only if a subclass overrides it.
        if (AppDroid.getInstance().isDebug())
            Stetho.initializeWithDefaults(this);

    }

    /**
     * 初始化内存检测
     */
    private void leakCheck() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            return;
        }
        LeakCanary.install(this);
    }

    public File getWebviewCacheFile() {
        return webviewCacheFile;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static AppDroid getInstance() {
        return sInstance;
    }

    /**
     * Version number reported for the database whose creation and upgrade hooks follow.
     */
    public int getDataBaseVersion() {
        return 1;
    }

    public void initImageLoader() {
    }

    private void initCrashHandler() {
    }

    /**
     * 创建数据库
     */
    public void onDBCreate(SQLiteDatabase db) {
    }

    public void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isDebug() {
        return false;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }


    /**
     * Finishes every activity tracked by uiStateHelper.
     */
    public void exist(Context context) {
        // 退出所有activity
        uiStateHelper.finishAll();
    }

    /**
     * 处理图片上传key
     */
    public static String processImgObjectKey(String fileName) {
        try {
            // Math.random() is in [0, 1), so the suffix is an integer from 1 to 100.
            String suffix = StringUtils.toString((int) (Math.random() * 100 + 1));
            // The extension is the text after the last dot, or the whole name if there is no dot;
            // for example "a.jpg" at time 1000 with suffix 42 gives "img_100042.jpg", prefixed
            // with "test/" when isDebug is true. A null fileName throws and falls through to the
            // .png name below.
            String objectKey = "img_" + System.currentTimeMillis() + suffix + '.' + fileName.substring(fileName.lastIndexOf('.') + 1);
            if (getInstance().isDebug()) {
                return "test/" + objectKey;
            }
            return objectKey;
        } catch (Exception e) {
            e.printStackTrace();
            if (AppDroid.getInstance().isDebug()) {
                return "test/img_" + System.currentTimeMillis() + ".png";
            }
            return "img_" + System.currentTimeMillis() + ".png";
        }
    }

    /**
     * 处理语音上传key
     */
    public static String processVideoObjectKey(String fileName) {
        try {
            String suffix = StringUtils.toString((int) (Math.random() * 100 + 1));
            // Same scheme as processImgObjectKey with a different prefix; the exception path
            // builds a fixed .mp3 name instead.
            String objectKey = "vedio_" + System.currentTimeMillis() + suffix + '.' + fileName.substring(fileName.lastIndexOf('.') + 1);
            if (getInstance().isDebug()) {
                return "test/" + objectKey;
            }
            return objectKey;
        } catch (Exception e) {
            e.printStackTrace();
            if (AppDroid.getInstance().isDebug()) {
                return "test/img_" + System.currentTimeMillis() + ".mp3";
            }
            return "img_" + System.currentTimeMillis() + ".mp3";
        }
    }

    public String getTempToken() {
        return "YOUR_TEMP_TOKEN";
    }

}
