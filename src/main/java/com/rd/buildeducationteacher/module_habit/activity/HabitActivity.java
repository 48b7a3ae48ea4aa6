/*
 * Builds the teacher's habit home screen for the current class. initData reads the class, shows a
 * loading dialog and sends two requests through HabitLogic. onResponse routes the course-and-task
 * result to showCourses and showTasks, and the student list to showStudents. Each show method
 * clears its container and inflates one row per item, with click handlers that open the detail
 * screens. classId is the state shared between data loading and every click handler.
 */
package com.rd.buildeducationteacher.module_habit.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.model.HabitCourse;
import com.rd.buildeducationteacher.model.HabitHome;
import com.rd.buildeducationteacher.model.HabitStudent;
import com.rd.buildeducationteacher.model.HabitTask;
import com.rd.buildeducationteacher.module_habit.logic.HabitLogic;
import com.rd.buildeducationteacher.widget.HabitCircleProgress;

import java.util.Collections;
import java.util.List;

/**
 * 习惯养成首页(老师): 当前班级的习惯课程(视频、图片、网页介绍)、打卡任务的今日进度和宝贝们的打卡进度。
 * 任务打开该任务的打卡列表, "全部打卡"打开班级的全部打卡。
 */
public class HabitActivity extends AppBasicActivity {

    @ViewInject(R.id.tv_habit_class)
    private TextView tvClass;
    @ViewInject(R.id.ll_habit_courses)
    private LinearLayout llCourses;
    @ViewInject(R.id.ll_habit_tasks)
    private LinearLayout llTasks;
    @ViewInject(R.id.ll_habit_students)
    private LinearLayout llStudents;
    private HabitLogic habitLogic;
    /**
     * Set in initData. The click lambdas read this field when clicked, not when created, so they
     * use whatever value it holds at that moment.
     */
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_habit_layout;
    }

    @Override
    protected void initView() {
        setTitleBar(true, R.string.habit_title, false);
        // Registering the logic object is what routes its results back to onResponse, so it must
        // happen before initData sends requests.
        habitLogic = (HabitLogic) registLogic(new HabitLogic(this, this));
        // mType 0 with only a classId opens the class-wide punch list. The task rows pass mType 1
        // plus a taskId and title instead.
        findViewById(R.id.tv_habit_punch_all).setOnClickListener(v -> startActivity(new Intent(this, HabitPuchCardListActivity.class)
                .putExtra("mType", 0).putExtra("classId", classId)));
    }

    @Override
    protected void initData() {
        // The class comes from the app-wide current class at load time. Both requests below use
        // this same id.
        classId = MyDroid.getsInstance().getCurrentClassInfo().getClassID();
        tvClass.setText(MyDroid.getsInstance().getCurrentClassInfo().getClassName());
        // One dialog covers two requests. hideProgress is called in onResponse for either of the
        // two responses.
        showProgress(getString(R.string.loading_text));
        habitLogic.selectHabitCourseByTeacher(classId);
        habitLogic.selectStudentTaskReceptionList(classId);
    }

    @Override
    public void onResponse(Message message) {
        super.onResponse(message);
        // Other message ids pass through to the superclass only. This screen acts on just its two
        // requests.
        if (message.what != R.id.selectHabitCourseByTeacher && message.what != R.id.selectStudentTaskReceptionList) {
            return;
        }
        hideProgress();
        // On a failed check or a null payload, the method returns before any show call, so the
        // previous rows stay on screen unchanged.
        if (!checkResponse(message) || ((InfoResult) message.obj).getData() == null) {
            return;
        }
        Object data = ((InfoResult) message.obj).getData();
        // The message id picks the payload type. The course result is a HabitHome carrying both
        // courses and tasks, while the other result is a list of students.
        if (message.what == R.id.selectHabitCourseByTeacher) {
            HabitHome home = (HabitHome) data;
            showCourses(home.getSelectHabitCourse());
            showTasks(home.getOutTaskDataLit());
        } else {
            // An unchecked cast. It relies on the logic layer returning a List of HabitStudent for
            // this message id.
            showStudents((List<HabitStudent>) data);
        }
    }

    private void showCourses(List<HabitCourse> courses) {
        llCourses.removeAllViews();
        // A null course list is treated as empty, so the container is just cleared.
        for (HabitCourse course : courses == null ? Collections.<HabitCourse>emptyList() : courses) {
            View row = getLayoutInflater().inflate(R.layout.item_habit_course, llCourses, false);
            ((TextView) row.findViewById(R.id.tv_course_name)).setText(course.getBehaviorName());
            // The video and picture buttons open different screens through startResources, each
            // with its own resourceType string and the same course name and behavior id.
            row.findViewById(R.id.tv_course_video).setOnClickListener(v -> startResources(HabitCurriculumResourcesVideoListActivity.class, course, "1"));
            row.findViewById(R.id.tv_course_pic).setOnClickListener(v -> startResources(HabitCurriculumResourcesPicListActivity.class, course, "3"));
            View web = row.findViewById(R.id.tv_course_web);
            // The web button is hidden when the course URL is null or empty, so a tap can never
            // open the web screen without a URL.
            web.setVisibility(TextUtils.isEmpty(course.getCourseUrl()) ? View.GONE : View.VISIBLE);
            web.setOnClickListener(v -> startActivity(new Intent(this, HabitCurriculumResourcesWebActivity.class)
                    .putExtra("info", course.getBehaviorName()).putExtra("courseUrl", course.getCourseUrl())));
            llCourses.addView(row);
        }
    }

    /**
     * Puts the course name, the given resource type and the course behavior id into the extras,
     * then starts the given screen.
     */
    private void startResources(Class<?> screen, HabitCourse course, String resourceType) {
        startActivity(new Intent(this, screen).putExtra("info", course.getBehaviorName())
                .putExtra("resourceType", resourceType).putExtra("behaviorId", course.getBehaviorId()));
    }

    private void showTasks(List<HabitTask> tasks) {
        llTasks.removeAllViews();
        // A null task list is treated as empty, the same way as courses.
        for (HabitTask task : tasks == null ? Collections.<HabitTask>emptyList() : tasks) {
            View row = getLayoutInflater().inflate(R.layout.item_habit_task, llTasks, false);
            ((TextView) row.findViewById(R.id.tv_task_name)).setText(task.getTaskName());
            ((TextView) row.findViewById(R.id.tv_task_date)).setText(getString(R.string.habit_task_date, task.getStartDate(), task.getEndDate()));
            ((TextView) row.findViewById(R.id.tv_task_punch)).setText(getString(R.string.habit_task_today, task.getTodayPunchNum(), task.getChildrens()));
            ((HabitCircleProgress) row.findViewById(R.id.cp_task)).setData(task.getTodayPunchNum(), Math.max(task.getChildrens(), 1));
            // Opens the punch list for this one task: mType 1 with the classId, the task's id and
            // its name as the title.
            row.setOnClickListener(v -> startActivity(new Intent(this, HabitPuchCardListActivity.class).putExtra("mType", 1)
                    .putExtra("classId", classId).putExtra("taskId", task.getTaskId()).putExtra("title", task.getTaskName())));
            llTasks.addView(row);
        }
    }

    private void showStudents(List<HabitStudent> students) {
        llStudents.removeAllViews();
        // No null guard is needed here, because onResponse returns early when the data is null.
        for (HabitStudent student : students) {
            View row = getLayoutInflater().inflate(R.layout.item_habit_student, llStudents, false);
            ((TextView) row.findViewById(R.id.tv_student_name)).setText(student.getStudentName());
            ((TextView) row.findViewById(R.id.tv_student_punch)).setText(getString(R.string.habit_student_punch,
                    student.getPunchNum(), student.getTaskNum(), student.getStarNum()));
            llStudents.addView(row);
        }
    }
}
