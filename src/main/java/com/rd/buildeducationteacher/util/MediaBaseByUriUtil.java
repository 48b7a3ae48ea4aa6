/*
 * Builds a MediaBase record (path, created time, size, and for videos duration and thumbnail) from
 * a Uri the system hands back for a picked image or video. The public entry rejects a null Uri,
 * then getDataColumnToMediaBase picks the video or image branch from the MIME type of the path's
 * extension and queries the content resolver with a projection for that kind. When the query
 * yields no record or throws, it rebuilds the record from the file on disk through
 * getDataColumnToMediaBaseByFilePath. Content Uris are turned into paths by
 * getFilePathFromContentUri, which is public too. All methods are static, share no state, and
 * close every cursor they open in a finally block.
 */
package com.rd.buildeducationteacher.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.model.MediaBase;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通过设备的uri获取里面的图片/视频实体类
 */
public class MediaBaseByUriUtil {
    /**
     * 通过系统返回uri获取真正的多媒体信息（路径，时间，长度），没有路径时返回null
     */
    public static MediaBase getMeiaBaseByUri(final Context context, Uri uri){
        // A null Uri returns null before any resolver work is done.
        if(uri == null){
            return null;
        }
        MediaBase mediaBase = getDataColumnToMediaBase(context, uri);
        // A record that exists but has no path is treated as no result. For example, an image row
        // that fails the size-and-existence filter keeps only its created time, so callers get
        // either null or a record with a non-empty path.
        if(mediaBase != null && TextUtils.isEmpty(mediaBase.getImageUrl())){
            return null;
        }
        return mediaBase;
    }

    /**
     * 获取真正的多媒体信息
     */
    private static MediaBase getDataColumnToMediaBase(Context context, Uri uri) {
        MediaBase mediaBase = null;
        ContentResolver cr = context.getContentResolver();
        //判断是否是视频
        boolean isVideo = isMediaVideo(context,uri);
        // The branch depends only on the extension of the resolved path, so a content Uri whose
        // path cannot be resolved is handled as an image.
        if(isVideo){
            String[] videoProjection = {
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.ARTIST,
                    MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.DATE_TAKEN,
                    MediaStore.Video.VideoColumns.DATE_MODIFIED
            };
            Cursor cursor = null;
            try{
                // The Uri itself is queried with no selection, and only its first row is read.
                cursor = cr.query(uri, videoProjection, null, null, null);
                if(cursor != null && cursor.moveToFirst()){
                    mediaBase = new MediaBase();
                    try {
                        // getColumnIndex returns -1 for a missing _ID column, so getInt throws,
                        // the exception is logged, and the id is left unset.
                        mediaBase.setId(cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Video.VideoColumns._ID)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Path and duration use getColumnIndexOrThrow, so a missing column only
                        // logs here. The duration check further down and the public null-path
                        // check cover the gaps this leaves.
                        mediaBase.setImageUrl(cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaBase.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // 以下列不存在时直接忽略
                    try {
                        mediaBase.setName(cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                    } catch (IllegalArgumentException e) {
                    }
                    try {
                        mediaBase.setSize(cursor.getLong(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                    } catch (IllegalArgumentException e) {
                    }
                    try {
                        mediaBase.setArtist(cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST)));
                    } catch (IllegalArgumentException e) {
                    }
                    mediaBase.setType(Constants.Type.VIDEO);

                    // 获取视频拍摄时间
                    Long time = null;
                    try {
                        // A missing DATE_TAKEN column leaves time null, and a stored 0 is treated
                        // the same. Both fall back to the current system time.
                        int index = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_TAKEN);
                        time = cursor.getLong(index);
                    } catch (IllegalArgumentException e) {
                        // 没有拍摄时间列时使用当前时间
                    }
                    if (time == null || time == 0) {
                        // 如果获得拍摄时间失败，则使用当前系统时间
                        mediaBase.setCreatedTime(MyUtil.getSystemsTime("yyyy-MM-dd HH:mm:ss"));
                    } else {
                        mediaBase.setCreatedTime(MyUtil.longToString(time,"yyyy-MM-dd HH:mm:ss"));
                    }

                    //获取视频的缩略图
                    Cursor cursor1 = null;
                    try {
                        // The thumbnail is looked up by this video's id in the external thumbnails
                        // table. Any failure here, including a cursor that comes back null, is
                        // logged and leaves the thumbnail unset without discarding the record.
                        cursor1 = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{
                                        MediaStore.Video.Thumbnails.DATA,
                                        MediaStore.Video.Thumbnails.VIDEO_ID},
                                MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                new String[]{mediaBase.getId() + ""}, null);
                        if (cursor1.moveToFirst()) {
                            mediaBase.setThumbUrl(cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor1 != null) {
                            cursor1.close();
                        }
                    }

                    // When the row gave no positive duration but a path is known, the duration is
                    // read from the file's own metadata instead.
                    if (mediaBase.getDuration() <= 0 && mediaBase.getImageUrl() != null) {
                        try {
                            MediaMetadataRetriever retr = new MediaMetadataRetriever();
                            try {
                                try {
                                    // A data-source failure is only logged. The extraction or the
                                    // parse that follows then fails, and the outer handler catches
                                    // it, so the duration stays as it was.
                                    retr.setDataSource(mediaBase.getImageUrl());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mediaBase.setDuration(Long.parseLong(retr
                                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                            } finally {
                                // Releasing in finally frees the retriever even when parsing the
                                // duration throws.
                                retr.release();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any failure while reading the row discards the partial record, so the fallback
                // in the finally block runs.
                mediaBase = null;
            }finally {
                if(cursor != null){
                    cursor.close();
                }
                //媒体库中取不到时按文件路径获取，文件不存在则为null
                if(mediaBase == null){
                    // The fallback runs after the cursor is closed and reads the file directly. It
                    // returns null when the path cannot be resolved or the file does not exist.
                    mediaBase = getDataColumnToMediaBaseByFilePath(context,uri,Constants.Type.VIDEO);
                }
            }
        }else {
            //字段
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT
            };
            Cursor cursor = null;
            try{
                // As in the video branch, only the first row of the Uri's own query is used.
                cursor = cr.query(uri, projection, null, null, null);
                if(cursor != null){
                    int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    // The bucket name index is taken before moving to the first row. A missing
                    // column gives -1, and the read below then falls back to null.
                    if(cursor.moveToFirst()){
                        mediaBase = new MediaBase();
                        String bucketDisplayName;
                        try {
                            bucketDisplayName = cursor.getString(bucketNameIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                            bucketDisplayName = null;
                        }
                        int dataIndex;
                        try {
                            // getColumnIndex reports a missing column as -1 rather than throwing,
                            // so the 0 defaults in these handlers seldom apply. A -1 index makes
                            // the later reads throw, which sends control to the outer handler and
                            // the file-path fallback.
                            dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dataIndex = 0;
                        }
                        int idIndex;
                        try {
                            idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        } catch (Exception e) {
                            e.printStackTrace();
                            idIndex = 0;
                        }
                        int widthIndex;
                        try {
                            widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                        } catch (Exception e) {
                            e.printStackTrace();
                            widthIndex = 0;
                        }
                        int heightIndex;
                        try {
                            heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                        } catch (Exception e) {
                            e.printStackTrace();
                            heightIndex = 0;
                        }
                        Long time = null;
                        try {
                            // A missing DATE_TAKEN column makes getLong(-1) throw, which leaves
                            // time null and selects the current system time below.
                            time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(time != null && time != 0){
                            mediaBase.setCreatedTime(MyUtil.longToString(time,"yyyy-MM-dd HH:mm:ss"));
                        }else {
                            // 如果获得拍摄时间失败，则使用当前系统时间
                            mediaBase.setCreatedTime(MyUtil.getSystemsTime("yyyy-MM-dd HH:mm:ss"));
                        }
                        cursor.getInt(idIndex);
                        // A null path makes new File(data) throw, which discards the record
                        // through the outer handler and falls back to the file path.
                        String data = cursor.getString(dataIndex);
                        int w = cursor.getInt(widthIndex);
                        int h = cursor.getInt(heightIndex);
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                        //过滤过小的或图片不存在的图片
                        if (new File(data).exists() && w > 68 && h > 68) {
                            // Width and height must both be strictly greater than 68. A 68×500
                            // image fails, keeps no path, and the public method returns null for
                            // it instead of trying the file fallback.
                            mediaBase.setImageUrl(data);
                            mediaBase.setWidth(w);
                            mediaBase.setHeight(h);
                            // The id stored for images is the image's own _ID, as for videos.
                            mediaBase.setId(cursor.getInt(idIndex));
                            // The name stored for images is the bucket (folder) display name, not
                            // the file's own name.
                            mediaBase.setName(bucketDisplayName);
                            mediaBase.setType(Constants.Type.PHOTO);
                        }
                    }
                }
            }catch (Exception e){
                // 读取失败时改为按文件路径获取
                mediaBase = null;
            }finally {
                if(cursor != null){
                    cursor.close();
                }
                //媒体库中取不到时按文件路径获取，文件不存在则为null
                if(mediaBase == null){
                    mediaBase = getDataColumnToMediaBaseByFilePath(context,uri,Constants.Type.PHOTO);
                }
            }
        }
        return mediaBase;
    }

    /**
     * 通过文件路径得到的多媒体文件
     */
    private static MediaBase getDataColumnToMediaBaseByFilePath(Context context, Uri uri, Constants.Type type){
        MediaBase mediaBase = null;
        File file = null;
        try{
            String filePath;
            if(uri.toString().startsWith("content")){
                // The "content" prefix test is a plain string check. A null resolved path makes
                // the following startsWith throw, which leaves file null and the result null.
                filePath = getFilePathFromContentUri(context,uri);
            }else {
                filePath = uri.toString();
            }
            // A file: URI string is converted through File(URI); any other string is taken as a
            // plain path.
            file = filePath.startsWith("file:") ? new File(new URI(filePath)) : new File(filePath);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Only an existing file yields a record, and it carries just path, size, last-modified
        // time and the type passed in. Width, height, duration and id stay unset.
        if(file != null && file.exists()){
            try{
                mediaBase = new MediaBase();
                mediaBase.setImageUrl(file.getPath());
                mediaBase.setSize(file.length());
                // The created time here is the file's last-modified time, formatted with the
                // default locale.
                SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mediaBase.setCreatedTime(sfd.format(new Date(file.lastModified())));
                mediaBase.setType(type);
            }catch (Exception e){
                e.printStackTrace();
                mediaBase = null;
            }
        }
        return mediaBase;
    }

    /**
     * 判断Uri是否是视频 true为视频
     */
    private static boolean isMediaVideo(Context context,Uri uri){
        // Starting at false means any failure, such as an unresolvable content Uri, classifies the
        // Uri as an image.
        boolean result = false;
        try{
            String path;
            if(uri.toString().startsWith("content")){
                path = getFilePathFromContentUri(context,uri);
            }else {
                path = uri.toString();
            }

            // The extension is the text after the last dot, lower-cased with the root locale. A
            // path with no dot uses the whole string. For example, "clip.MP4" gives "mp4", which
            // maps to "video/mp4".
            String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = mime.getMimeTypeFromExtension(extension);
            // A substring test on the MIME type, so any "video/..." type counts as video.
            if(type != null && type.contains("video")){
                result = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过content类型的Uri获取文件路径
     */
    public static String getFilePathFromContentUri(Context context,Uri contentUri) {
        String filePath = null;
        ContentResolver cr = context.getContentResolver();
        String[] projection = { MediaStore.Files.FileColumns.DATA };
        Cursor cursor = null;
        try{
            // Only the DATA column of the first row is read. A null cursor, an empty result or a
            // missing column throws inside the try, so the method returns null in those cases.
            cursor = cr.query(contentUri, projection, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            filePath = cursor.getString(columnIndex);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
}
