/*
 * Hosts a RecordFragment in fl_content and opens HeightWeightAddActivity from the title button.
 * When that screen returns RESULT_OK under request code 30, the same fragment instance reloads its
 * list.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.content.Intent;
import android.view.View;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.ui.growthrecord.fragment.RecordFragment;

/**
 * 当前孩子的身高体重记录; 右上角记录新的身高体重
 */
public class GrowthRecordActivity extends AppBasicActivity implements View.OnClickListener {
    /**
     * Created once with the activity, so onActivityResult refreshes the very fragment that was
     * added.
     */
    private final RecordFragment recordFragment = new RecordFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_record;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "身高体重", false);
        setRightEditText("记录");
        setRightListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, recordFragment).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_edit_btn) {
            // Request code 30 ties the result back to the check in onActivityResult.
            startActivityForResult(new Intent(this, HeightWeightAddActivity.class), 30);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the list as it is.
        if (requestCode == 30 && resultCode == RESULT_OK) {
            recordFragment.getDataFromServer(true);
        }
    }
}
