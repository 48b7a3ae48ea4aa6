package com.rd.buildeducationteacher.ui.message.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.filepicker.SelectFileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The chat's office-file picker: the documents on the device's storage. A tap opens the document
 * in the reader, whose send button hands it to the chat and closes this screen too.
 */
public class SelectOfficeFileActivity extends AppBasicActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_file;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "选择文件", false);
    }

    @Override
    protected void initData() {
        // The storage walk runs on an io thread; the list is filled on the UI thread once it ends.
        Observable.fromCallable(() -> SelectFileActivity.find("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    List<String> names = new ArrayList<>();
                    for (File file : files) {
                        names.add(file.getName());
                    }
                    ListView listView = findViewById(R.id.lv_files);
                    listView.setEmptyView(findViewById(R.id.tv_empty));
                    listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
                    listView.setOnItemClickListener((parent, view, position, id) -> FileReaderActivity.startFileReader(this,
                            files.get(position).getAbsolutePath(), files.get(position).getName(), "chat"));
                });
    }
}
