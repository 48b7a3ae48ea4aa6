/*
 * Loads attendance for the current child and the "date" extra through HomeLogic, then flattens the
 * clock entries of the matching days into one list shown by AttendanceAdapter. Tapping an entry
 * opens ClockDetailsActivity with that ClockInfo. The reply's monthly rate fills the rate label. A
 * day matches when its attendance date starts with the date string, so a day selects only itself
 * and a month selects each of its days.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.AttendanceListInfo;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.ClockInfo;
import com.rd.buildeducationteacher.model.MonthAttendanceInfo;
import com.rd.buildeducationteacher.ui.main.adapter.AttendanceAdapter;
import com.rd.buildeducationteacher.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 孩子的考勤详情 (路由 /ui/main/attendance): 孩子取自 MyDroid 的当前孩子, "date" 为某日 (yyyy-MM-dd)
 * 或某月 (yyyy-MM); 列出这一日或这一月的打卡记录, 点击打开打卡详情.
 */
public class AttendanceActivity extends AppBasicActivity implements OnItemClickListener {
    @ViewInject(R.id.child_name_tv)
    private TextView childNameTv;
    @ViewInject(R.id.date_tv)
    private TextView dateTv;
    @ViewInject(R.id.attendance_rate_tv)
    private TextView rateTv;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * The adapter holds this same list; it is rebuilt in place on each reply.
     */
    private final List<ClockInfo> clocks = new ArrayList<>();
    private AttendanceAdapter adapter;
    /**
     * Must be present, since onResponse uses it as a prefix with startsWith.
     */
    private String date;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_layout;
    }

    @Override
    protected void initView() {
        setTitleBar(true, getString(R.string.attendance_detail_text), false);
        date = getIntent().getStringExtra("date");
        adapter = new AttendanceAdapter(this, clocks, R.layout.item_attendance_layout);
        adapter.setItemCliclkListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        ChildInfo child = MyDroid.getsInstance().getCurrentChildInfo();
        childNameTv.setText(child.getChildName());
        dateTv.setText(date);
        showProgress(getString(R.string.loading_text));
        ((HomeLogic) registLogic(new HomeLogic(this, this))).getAttendanceInfoList(child.getChildID(), date);
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.getAttendanceInfoList) {
            hideProgress();
            if (checkResponse(msg)) {
                AttendanceListInfo info = ((InfoResult<AttendanceListInfo>) msg.obj).getData();
                // The rate is always the month figure, even when date names a single day.
                rateTv.setText(StringUtils.getPercentStr(info.getMonthAttendanceRate()));
                clocks.clear();
                // A yyyy-MM value matches every yyyy-MM-dd day in that month, a full day matches
                // only itself, and days with a null clock list are skipped.
                for (MonthAttendanceInfo day : info.getMonthAttendanceList()) {
                    if (day.getAttendanceDate().startsWith(date) && day.getClockList() != null) {
                        clocks.addAll(day.getClockList());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes clocks, the same list the adapter displays.
        startActivity(new Intent(this, ClockDetailsActivity.class).putExtra("ClockInfo", clocks.get(position)));
    }
}
