package com.rd.buildeducationteacher.filepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the file picker: files of the given types from the device's storage, at most maxCount
 * of them picked. They come back to the caller's onActivityResult under requestCode, as
 * EssFiles in "extra_result_selection".
 */
public class FilePicker {
    static final String EXTRA_MAX_COUNT = "maxCount";
    static final String EXTRA_FILE_TYPES = "fileTypes";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private final Activity activity;
    private int maxCount = 1;
    private String[] fileTypes = new String[0];
    private int requestCode;

    private FilePicker(Activity activity) {
        this.activity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    /** Lists the files by their type (extension) rather than by folder. */
    public FilePicker chooseForMimeType() {
        return this;
    }

    public FilePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Extensions without the dot, e.g. "pdf"; none given lists every file. */
    public FilePicker setFileTypes(String... fileTypes) {
        this.fileTypes = fileTypes;
        return this;
    }

    public FilePicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, SelectFileActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_FILE_TYPES, fileTypes);
        activity.startActivityForResult(intent, requestCode);
    }
}
