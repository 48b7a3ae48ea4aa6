/*
 * Shows the device's files of the asked types in a multiple-choice list and returns the checked
 * ones to the screen that started it, as EssFiles. initData reads the limit and the types from the
 * intent, walks external storage off the UI thread through find, and fills the list with the file
 * names. files keeps the File objects in the same order as the rows, so a row's position is also
 * its index in files. The click listener holds the count at maxCount, and done turns the checked
 * positions back into paths for the result.
 */
package com.rd.buildeducationteacher.filepicker;

import android.content.Intent;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.filepicker.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The file picker's screen: the files of the asked types on the device's storage, newest first;
 * tapping checks one (up to the maximum), "确定" hands the checked ones back.
 */
public class SelectFileActivity extends AppBasicActivity {
    /**
     * Starts empty, so if "确定" is tapped before the walk ends, done finds nothing checked. The
     * walk's result replaces the whole list.
     */
    private List<File> files = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_file;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "选择文件", true);
        setRightText("确定");
        setRightListener(v -> done());
        listView = findViewById(R.id.lv_files);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // ListView has already toggled the tapped row when this runs, so the count includes
            // it. With maxCount 2, a third check makes the count 3 and the row is unchecked again.
            // Unchecking only lowers the count, so it never reaches this branch.
            if (listView.getCheckedItemCount() > maxCount) {
                listView.setItemChecked(position, false);
                showToast("最多选择" + maxCount + "个文件");
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra means at most one file.
        maxCount = getIntent().getIntExtra(FilePicker.EXTRA_MAX_COUNT, 1);
        String[] types = getIntent().getStringArrayExtra(FilePicker.EXTRA_FILE_TYPES);
        // The storage walk runs on an io thread; the list is filled on the UI thread once it ends.
        Observable.fromCallable(() -> find(types == null ? new String[0] : types))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    // names is built from files in the same order, and done relies on that to map
                    // checked positions back to files.
                    files = found;
                    List<String> names = new ArrayList<>();
                    for (File file : files) {
                        names.add(file.getName());
                    }
                    listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
                });
    }

    /** The files of the given types (extensions; none: every file) on the device's storage, newest first. */
    public static List<File> find(String... types) {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), types, found);
        // Newest first by lastModified. Files with equal times keep the walk's order, since
        // List.sort is stable.
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return found;
    }

    private static void collect(File dir, String[] types, List<File> files) {
        // listFiles returns null for a folder it cannot read, so such folders are skipped rather
        // than failing the walk.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Hidden folders are not entered either, so nothing under them is listed.
            if (child.isHidden()) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, types, files);
            } else if (matches(child.getName(), types)) {
                files.add(child);
            }
        }
    }

    private static boolean matches(String name, String[] types) {
        // With no types, every file matches.
        if (types.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String type : types) {
            // The check is done in lowercase with the dot added, so "pdf" matches "Report.PDF" but
            // not "mypdf".
            if (lower.endsWith("." + type.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private void done() {
        ArrayList<EssFile> picked = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (listView.isItemChecked(i)) {
                picked.add(new EssFile(files.get(i).getAbsolutePath()));
            }
        }
        // If nothing is checked, the screen stays open with a hint rather than returning an empty
        // result.
        if (picked.isEmpty()) {
            showToast("请选择文件");
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(FilePicker.EXTRA_RESULT_SELECTION, picked));
        finish();
    }
}
