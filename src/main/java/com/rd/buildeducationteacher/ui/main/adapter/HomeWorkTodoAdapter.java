/*
 * Shows a RecyclerView list of work to-do reminder events. Each row has a type label, organisation
 * lines filtered by the user's authority, an icon, and either a deadline or an overdue count.
 * update() keeps the full set in copyRealData and rebuilds the shown list through
 * updateExpendStates(), which copies either the first two events or all of them into data. Row
 * taps go to the OnTaskClickListener. The shown list is the same list object given to the
 * constructor or to update(), so each rebuild empties and refills the caller's list too.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.util.GlideUtil;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.CalendarRemindersInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeWorkTodoAdapter extends RecyclerView.Adapter<HomeWorkTodoAdapter.ViewHolder> {


    private Context context;
    /**
     * The list RecyclerView binds from. updateExpendStates() clears and refills it in place from
     * copyRealData.
     */
    private List<CalendarRemindersInfo.RemindersEvent> data = new ArrayList<>();
    private Date selectDate = new Date();

    private boolean workTodoListExpend = true;//工作待办事项是否展开

    //由于工作待办事项默认前两条展示，所以用于存储真实数据
    private List<CalendarRemindersInfo.RemindersEvent> copyRealData = new ArrayList<>();

    public HomeWorkTodoAdapter(Context context, List<CalendarRemindersInfo.RemindersEvent> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Returns the full event list itself, not a copy, so changes made through it affect later
     * expand and collapse rebuilds.
     */
    public List<CalendarRemindersInfo.RemindersEvent> getCopyRealData() {
        return copyRealData;
    }

    /**
     * Replaces the events, turning null into an empty list, and resets to the two-row state. The
     * full set must be copied into copyRealData before updateExpendStates() runs, because that
     * method clears data, which is the same list as eventsList. Example: five events in gives
     * copyRealData five entries and two shown rows.
     */
    public void update(List<CalendarRemindersInfo.RemindersEvent> eventsList) {
        this.data = eventsList != null ? eventsList : new ArrayList<>();
        copyRealData.clear();
        if (data != null && !data.isEmpty()) {
            copyRealData.addAll(this.data);
        }
        workTodoListExpend = true;
        updateExpendStates(true);
        notifyDataSetChanged();
    }

    public void setSelectDate(Date date) {
        this.selectDate = date;
    }

    public boolean isWorkTodoListExpend() {
        return workTodoListExpend;
    }

    /**
     * Only changes the flag; the shown rows stay as they are until updateExpendStates() runs.
     */
    public void setWorkTodoListExpend(boolean workTodoListExpend) {
        this.workTodoListExpend = workTodoListExpend;
    }

    private OnTaskClickListener onTaskClickListener;

    public void setOnTaskClickListener(OnTaskClickListener onTaskClickListener) {
        this.onTaskClickListener = onTaskClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_work_todo, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The position indexes the shown list, so with two rows visible only positions 0 and 1 are
        // bound.
        CalendarRemindersInfo.RemindersEvent remindersEvent = this.data.get(i);
        viewHolder.tvEventContent.setText(TextUtils.isEmpty(remindersEvent.getItemName()) ? "" : remindersEvent.getItemName());
        // Types "1" and "2" pick the label image, with "2" split further by isCustom. Any other
        // type keeps the label's space but hides it (INVISIBLE, not GONE).
        if ("1".equals(remindersEvent.getType())) { //督导
            viewHolder.tv_task_label.setVisibility(View.VISIBLE);
            viewHolder.tv_task_label.setBackgroundResource(R.mipmap.ic_task_label_supervise);
        } else if ("2".equals(remindersEvent.getType())) {
            viewHolder.tv_task_label.setVisibility(View.VISIBLE);
            if ("1".equals(remindersEvent.getIsCustom())) {//自订营运
                viewHolder.tv_task_label.setBackgroundResource(R.mipmap.ic_task_label_operate2);
            } else {//非自订营运
                viewHolder.tv_task_label.setBackgroundResource(R.mipmap.ic_task_label_operate);
            }
        } else {
            viewHolder.tv_task_label.setVisibility(View.INVISIBLE);
        }
        viewHolder.mTvCompanyName.setText("分公司：" + (TextUtils.isEmpty(remindersEvent.getCompanyName()) ? "" : remindersEvent.getCompanyName()));
        viewHolder.mTvSchoolName.setText("园校：    " + (TextUtils.isEmpty(remindersEvent.getCampusName()) ? "" : remindersEvent.getCampusName()));
        viewHolder.mTvPositionName.setText("岗位：    " + (TextUtils.isEmpty(remindersEvent.getJobName()) ? "" : remindersEvent.getJobName()));
        //根据权限状态进行显示控制
        viewHolder.mTvCompanyName.setVisibility(View.GONE);
        viewHolder.mTvSchoolName.setVisibility(View.GONE);
        viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
        if (MyDroid.getsInstance().haveOrgAuth()) {// 如果有组织权限
            viewHolder.mTvCompanyName.setVisibility(View.VISIBLE);
            viewHolder.mTvSchoolName.setVisibility(View.VISIBLE);
            viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
        } else {
            if (MyDroid.getsInstance().haveCompanyAuth()) {//有企业权限
                viewHolder.mTvSchoolName.setVisibility(View.VISIBLE);
                viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
            }
        }
        //对自定营运进行单独显示控制
        if ("1".equals(remindersEvent.getIsCustom())) {
            viewHolder.mTvCompanyName.setVisibility(View.GONE);
            viewHolder.mTvSchoolName.setVisibility(View.GONE);
            viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
        }


        // Reset the label and the time colour before the status check, because a recycled holder
        // may still carry the red overdue style.
        viewHolder.tvEventLabel.setVisibility(View.GONE);
        //督导标签显示
        viewHolder.tvEventRoleType.setVisibility(MyDroid.getsInstance().showSupervise(remindersEvent.getIsSupervise()) ? View.VISIBLE : View.GONE);
        viewHolder.tvEventTime.setTextColor(context.getResources().getColor(R.color.main_hint_color));

        // Status "1" shows the label and red time, while "2" keeps them plain. Both compare the
        // parsed end time with the current time and print either the days overdue or the deadline
        // date.
        if ("1".equals(remindersEvent.getTaskStatus())
                || "2".equals(remindersEvent.getTaskStatus())) {
            if ("1".equals(remindersEvent.getTaskStatus())) {
                viewHolder.tvEventLabel.setVisibility(View.VISIBLE);
                viewHolder.tvEventTime.setTextColor(context.getResources().getColor(R.color.main_red_text));
            } else {
                viewHolder.tvEventLabel.setVisibility(View.GONE);
            }
            Date endTime = DateUtils.stringToDate(remindersEvent.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            Calendar now_c = Calendar.getInstance();
            long endDate = endTime.getTime();
            long startDate = now_c.getTimeInMillis();

            if (endDate < startDate) {
                // The gap in days is rounded with scale 0 and rounding mode 0 (ROUND_UP), so any
                // part day counts as a whole day: 30 hours late is 1.25 days and prints 已逾期2天.
                BigDecimal decimal = new BigDecimal((startDate - endDate) / (1000.0 * 60 * 60 * 24));
                decimal = decimal.setScale(0, 0);//格式化保留多少位都可以
                String overday = decimal.toString();
                viewHolder.tvEventTime.setText("已逾期" + overday + "天");
            } else {
                String retrunstr = DateUtils.dateToString(endTime, "yyyy-MM-dd");
                viewHolder.tvEventTime.setText("截至" + retrunstr);
            }

        } else {
            // Other statuses only reformat the end time string to its date and never show an
            // overdue count; an empty end time leaves the text blank.
            if (TextUtils.isEmpty(remindersEvent.getEndTime())) {
                viewHolder.tvEventTime.setText("");
            } else {
                String endDateStr = DateUtils.formatDate(remindersEvent.getEndTime(), "yyyy-MM-dd");
                viewHolder.tvEventTime.setText("截至" + endDateStr);
            }
        }
        GlideUtil.glideLoaderNoScale(context, remindersEvent.getIconName()
                , R.mipmap.image_default, R.mipmap.image_default, viewHolder.ivEventIcon);

        // A new listener is set on every bind and captures the event bound now, so a recycled row
        // reports its current event.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTaskClickListener != null) {
                    onTaskClickListener.onTaskClick(remindersEvent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 更新展开状态
     */
    public void updateExpendStates(boolean expend) {
        // When expend is true, at most the first two events of copyRealData are shown (just one if
        // only one exists); when false, all are shown. data is cleared and notified first, then
        // refilled and notified again. Example: with three events, true shows rows 0 and 1 and
        // false shows all three. If update() has not run yet, copyRealData is empty and the list
        // ends empty either way.
        workTodoListExpend = expend;
        data.clear();
        notifyDataSetChanged();
        if (expend) { //收缩状态下：只显示前两条数据
            if (copyRealData != null && copyRealData.size() == 1) {
                data.addAll(copyRealData);
            } else if (copyRealData != null && copyRealData.size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    data.add(copyRealData.get(i));
                }
            }
        } else { //展开状态下：显示所有的数据
            if (copyRealData != null && !copyRealData.isEmpty()) {
                data.addAll(copyRealData);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Looks up each row view once when the holder is created, so binding only sets text, images
     * and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvEventContent; //标题
        private TextView tvEventRoleType; //角色类型：督导
        private TextView tvEventLabel; //标签
        private ImageView ivEventIcon; //图标
        private TextView tvEventTime; //截至时间

        private ConstraintLayout llCalendarEventBg;

        private TextView tv_task_label;//标签：督导、营运
        private TextView mTvCompanyName;//公司名称
        private TextView mTvSchoolName;//学校名称
        private TextView mTvPositionName;//岗位名称

        public ViewHolder(View itemView) {
            super(itemView);
            tvEventContent = itemView.findViewById(R.id.tv_event_content);
            tvEventRoleType = itemView.findViewById(R.id.tv_event_role_type);
            tvEventLabel = itemView.findViewById(R.id.tv_event_label);
            ivEventIcon = itemView.findViewById(R.id.iv_event_icon);
            tvEventTime = itemView.findViewById(R.id.tv_event_time);
            llCalendarEventBg = itemView.findViewById(R.id.cl_calendar_event_bg);
            tv_task_label = itemView.findViewById(R.id.tv_task_label);
            mTvCompanyName = itemView.findViewById(R.id.tv_company_name);
            mTvSchoolName = itemView.findViewById(R.id.tv_school_name);
            mTvPositionName = itemView.findViewById(R.id.tv_position_name);
        }

    }

    /**
     * Receives the event of the tapped row. It is set through setOnTaskClickListener(), and taps
     * are ignored while it is null.
     */
    public interface OnTaskClickListener {
        void onTaskClick(CalendarRemindersInfo.RemindersEvent remindersEvent);
    }

}
