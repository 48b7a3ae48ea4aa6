/*
 * Binds calendar reminder events to to-do rows and lets the list show either only its first two
 * events or all of them. update stores a full copy of the events in copyRealData, then
 * updateExpendStates empties the displayed list and refills it from that copy: up to two events
 * while workTodoListExpend is true, every event while it is false. Each bind sets the task-type
 * label, which of the company, campus and job lines are visible according to the app's authority
 * checks, and either a due date or an overdue-day count. Row clicks hand the bound event to the
 * listener set by setOnTaskClickListener.
 */
package com.rd.buildeducationteacher.ui.operateworkcalendar.adapter;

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

public class RecycleWorkTodoAdapter extends RecyclerView.Adapter<RecycleWorkTodoAdapter.ViewHolder> {
    private Context context;
    private List<CalendarRemindersInfo.RemindersEvent> data;
    private Date selectDate = new Date();

    public boolean isWorkTodoListExpend() {
        return workTodoListExpend;
    }

    /**
     * True means the displayed list holds at most the first two events; false means it holds all
     * of them. update always resets it to true.
     */
    private boolean workTodoListExpend = true;
    /**
     * Full set of events from the last update; the displayed list is rebuilt from it, so it stays
     * empty until update runs and updateExpendStates shows nothing before then.
     */
    private List<CalendarRemindersInfo.RemindersEvent> copyRealData = new ArrayList<>();

    /**
     * Returns the list itself, so changes made through it affect later rebuilds of the displayed
     * list.
     */
    public List<CalendarRemindersInfo.RemindersEvent> getCopyRealData() {
        return copyRealData;
    }

    public RecycleWorkTodoAdapter(Context context, List<CalendarRemindersInfo.RemindersEvent> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The given list becomes the displayed list and is then cleared and refilled in place, so the
     * caller's own list ends up holding only what is shown. Copying into copyRealData first keeps
     * the full set: five events in leaves five in copyRealData and the first two in the caller's
     * list.
     */
    public void update(List<CalendarRemindersInfo.RemindersEvent> data) {
        this.data = data;
        copyRealData.clear();
        if (this.data != null && !this.data.isEmpty())
            copyRealData.addAll(this.data);

        workTodoListExpend = true;
        updateExpendStates(true);
        notifyDataSetChanged();
    }

    /** 刷新数据列表 */
    public void updateExpendStates(boolean workTodoListExpend) {
        this.workTodoListExpend = workTodoListExpend;
        // Clearing before the refill keeps the displayed list a prefix of copyRealData: with three
        // stored events and the flag true, rows are events 0 and 1; with one stored event, only
        // that one.
        data.clear();
        if (workTodoListExpend) {
            if (copyRealData != null && copyRealData.size() == 1)
                data.addAll(copyRealData);
            else if (copyRealData != null && copyRealData.size() >= 2)
                for (int i = 0; i < 2; i++)
                    data.add(copyRealData.get(i));
        } else {
            // All stored events are shown; an empty copy leaves the adapter with no rows.
            if (copyRealData != null && !copyRealData.isEmpty())
                data.addAll(copyRealData);
        }
        notifyDataSetChanged();
    }

    public void setSelectDate(Date selectDate) {
        this.selectDate = selectDate;
    }

    public interface OnTaskClickListener {
        void onTaskClick(CalendarRemindersInfo.RemindersEvent remindersEvent);
    }

    private OnTaskClickListener onTaskClickListener;

    public void setOnTaskClickListener(OnTaskClickListener onTaskClickListener) {
        this.onTaskClickListener = onTaskClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_work_todo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused, so every view state below is set on each bind rather than only when
        // it changes.
        CalendarRemindersInfo.RemindersEvent remindersEvent = data.get(position);
        holder.tvEventContent.setText(TextUtils.isEmpty(remindersEvent.getItemName()) ? "" : remindersEvent.getItemName());


        //设置标签
        if ("1".equals(remindersEvent.getType())) {
            //监督任务
            holder.tv_task_label.setVisibility(View.VISIBLE);
            holder.tv_task_label.setBackgroundResource(R.mipmap.ic_task_label_supervise);
        } else if ("2".equals(remindersEvent.getType())) {
            //工作任务
            holder.tv_task_label.setVisibility(View.VISIBLE);
            if ("1".equals(remindersEvent.getIsCustom())) {
                //自定义
                holder.tv_task_label.setBackgroundResource(R.mipmap.ic_task_label_operate2);
            } else {
                holder.tv_task_label.setBackgroundResource(R.mipmap.ic_task_label_operate);
            }
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the row, so untyped events
            // line up with labelled ones.
            holder.tv_task_label.setVisibility(View.INVISIBLE);
        }

        //公司名称，学校名称，岗位名称
        holder.mTvCompanyName.setText("分公司：" + (TextUtils.isEmpty(remindersEvent.getCompanyName()) ? "" : remindersEvent.getCompanyName()));
        holder.mTvSchoolName.setText("园校：    " + (TextUtils.isEmpty(remindersEvent.getCampusName()) ? "" : remindersEvent.getCampusName()));
        holder.mTvPositionName.setText("岗位：    " + (TextUtils.isEmpty(remindersEvent.getJobName()) ? "" : remindersEvent.getJobName()));

        /**  显示逻辑：
         机构权限 显示：分公司，园校，岗位
         公司权限 显示：园校，岗位
         其他：显示岗位
         ------------------------------------------------
         如果是自定义，只显示岗位；默认只显示岗位*/
        holder.mTvCompanyName.setVisibility(View.GONE);
        // Starting from only the job line visible means a reused holder never keeps lines shown
        // for an earlier event.
        holder.mTvSchoolName.setVisibility(View.GONE);
        holder.mTvPositionName.setVisibility(View.VISIBLE);
        // Organisation authority is checked before company authority, so a user with both sees all
        // three lines. The isCustom check below overrides whichever branch ran and leaves only the
        // job line.
        if (MyDroid.getsInstance().haveOrgAuth()) {
            holder.mTvCompanyName.setVisibility(View.VISIBLE);
            holder.mTvSchoolName.setVisibility(View.VISIBLE);
            holder.mTvPositionName.setVisibility(View.VISIBLE);
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {
            holder.mTvSchoolName.setVisibility(View.VISIBLE);
            holder.mTvPositionName.setVisibility(View.VISIBLE);
        } else {
            holder.mTvPositionName.setVisibility(View.VISIBLE);
        }
        if ("1".equals(remindersEvent.getIsCustom())) {
            holder.mTvCompanyName.setVisibility(View.GONE);
            holder.mTvSchoolName.setVisibility(View.GONE);
            holder.mTvPositionName.setVisibility(View.VISIBLE);
        }

        //显示标签信息
        holder.tvEventLabel.setVisibility(View.GONE);
        // Role tag visibility is decided by MyDroid.showSupervise for this event's isSupervise
        // value.
        holder.tvEventRoleType.setVisibility(MyDroid.getsInstance().showSupervise(remindersEvent.getIsSupervise()) ? View.VISIBLE : View.GONE);

        // Reset on every bind, since a reused holder may still carry the red overdue colour set
        // further down.
        holder.tvEventTime.setTextColor(context.getResources().getColor(R.color.main_hint_color));

        // Any status other than "1" and "2", including null, takes this branch and shows only the
        // end date, or nothing when there is no end time.
        if (!"1".equals(remindersEvent.getTaskStatus()) && !"2".equals(remindersEvent.getTaskStatus())) {
            //状态不为逾期与完成，才显示执行时间
            if (TextUtils.isEmpty(remindersEvent.getEndTime())) {
                holder.tvEventTime.setText("");
            } else {
                // Only the date part of the end time is shown, as year-month-day.
                String date = DateUtils.formatDate(remindersEvent.getEndTime(), "yyyy-MM-dd");
                holder.tvEventTime.setText("截至" + date);
            }
        } else {
            if ("1".equals(remindersEvent.getTaskStatus())) {
                //逾期，显示逾期标签
                holder.tvEventLabel.setVisibility(View.VISIBLE);
                holder.tvEventTime.setTextColor(context.getResources().getColor(R.color.main_red_text));
            } else {
                holder.tvEventLabel.setVisibility(View.GONE);
            }
            //逾期与完成，已过截止时间显示已逾期..天，否则显示截止日期
            Date dueDate = DateUtils.stringToDate(remindersEvent.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            //1天86400000毫秒
            long msSelectedDate = dueDate.getTime();
            long msCurrentDate = cal.getTimeInMillis();
            // Overdue days round up: an end time 36 hours ago gives 1.5 days, setScale with
            // ROUND_UP gives 2, shown as 已逾期2天; one minute past the end time already shows 1 day.
            if (msSelectedDate < msCurrentDate) {
                // 1000 * 3600 * 24 is 86,400,000, which fits in an int; the cast to double keeps
                // the fraction so the rounding step has something to round.
                BigDecimal bigDecimal = new BigDecimal((double) (msCurrentDate - msSelectedDate) / (1000 * 3600 * 24));
                String day = bigDecimal.setScale(0, BigDecimal.ROUND_UP).toString();
                holder.tvEventTime.setText("已逾期" + day + "天");
            } else {
                // The end time is still ahead of now, so the deadline date is shown instead of a
                // count.
                String selectDateString = DateUtils.dateToString(dueDate, "yyyy-MM-dd");
                holder.tvEventTime.setText("截至" + selectDateString);
            }
        }

        // The icon is loaded by name, with image_default as both the placeholder and the error
        // image.
        GlideUtil.glideLoaderNoScale(context, remindersEvent.getIconName(), R.mipmap.image_default, R.mipmap.image_default, holder.ivEventIcon);

        // The listener is read when the click happens, so one set after binding still works; with
        // none set the click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTaskClickListener != null) {
                    onTaskClickListener.onTaskClick(remindersEvent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so at most two rows while workTodoListExpend is true.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEventContent;
        private TextView tvEventRoleType;
        private TextView tvEventLabel;
        private ImageView ivEventIcon;
        private TextView tvEventTime;
        private ConstraintLayout llCalendarEventBg;
        private TextView tv_task_label;
        private TextView mTvCompanyName, mTvSchoolName, mTvPositionName;

        public ViewHolder(View view) {
            super(view);
            tvEventContent = (TextView) view.findViewById(R.id.tv_event_content);
            tvEventRoleType = (TextView) view.findViewById(R.id.tv_event_role_type);
            tvEventLabel = (TextView) view.findViewById(R.id.tv_event_label);
            ivEventIcon = (ImageView) view.findViewById(R.id.iv_event_icon);
            tvEventTime = (TextView) view.findViewById(R.id.tv_event_time);
            llCalendarEventBg = (ConstraintLayout) view.findViewById(R.id.cl_calendar_event_bg);
            tv_task_label = (TextView) view.findViewById(R.id.tv_task_label);
            mTvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
            mTvSchoolName = (TextView) view.findViewById(R.id.tv_school_name);
            mTvPositionName = (TextView) view.findViewById(R.id.tv_position_name);
        }

    }
}
