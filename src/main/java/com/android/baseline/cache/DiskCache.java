/*
 * Stores one string per key as a UTF-8 file in the app cache directory, named by the key's MD5 hex
 * digest so that any key gives a valid file name; put writes at once, and get reads only when it
 * is subscribed.
 */
package com.android.baseline.cache;

import com.android.baseline.util.FileUtils;
import com.android.baseline.util.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import rx.Observable;

/**
 * 描述: 以文件保存的字符串缓存，文件名为 key 的 MD5
 */
public class DiskCache {
    private File file(String key) {
        return new File(FileUtils.getCacheDir(), MD5.hexdigest(key));
    }

    public void put(String key, String value) {
        try {
            // Overwrites any earlier value; a write error is printed and dropped, and the caller
            // is not told.
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits the stored text, or "" when nothing is stored under the key.
     */
    public Observable<String> get(final String key) {
        return Observable.fromCallable(() -> {
            File file = file(key);
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        });
    }
}
