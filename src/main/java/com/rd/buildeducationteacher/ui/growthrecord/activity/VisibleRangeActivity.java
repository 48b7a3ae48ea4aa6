package com.rd.buildeducationteacher.ui.growthrecord.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;

/**
 * Who may see a post: everyone (0), all parents (1), all teachers (2) or only me (3). The pick
 * goes back as "position" (its number) and "valueString" (its label).
 */
public class VisibleRangeActivity extends AppBasicActivity {
    private static final String[] RANGES = {"所有人可见", "所有家长", "所有教师", "仅自己可见"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_file;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "可见范围", false);
    }

    @Override
    protected void initData() {
        ListView listView = findViewById(R.id.lv_files);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, RANGES));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("position", String.valueOf(position))
                    .putExtra("valueString", RANGES[position]));
            finish();
        });
    }
}
