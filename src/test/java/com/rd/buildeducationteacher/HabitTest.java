/*
 * Drives the habit-training screens against the test server behind the AppTest base, starting
 * every test from home(), which logs the teacher in, clears the screen queue, launches the habit
 * home and waits until its pupil and task rows are filled. Each test taps a view, then reads the
 * next started intent or follows it to the opened screen. served() checks that each picture, video
 * or page URL handed to a screen answers HTTP 200. list() and row() wait for a RecyclerView's
 * adapter to fill and scroll a row into place before it is read.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.widget.AppCacheWebView;
import com.rd.buildeducationteacher.module_habit.activity.HabitActivity;
import com.rd.buildeducationteacher.module_habit.activity.HabitPuchCardListActivity;
import com.rd.buildeducationteacher.ui.main.activity.VideoPlayActivity;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Habit training: the class's habit home, course resources, the punch lists and a punch's detail. */
public class HabitTest extends AppTest {

    @Test
    public void homeShowsTheClassHabitsTasksAndPupilsProgress() {
        Activity home = home();
        assertEquals("大一班", text(home, R.id.tv_habit_class));
        ViewGroup courses = home.findViewById(R.id.ll_habit_courses);
        assertEquals("好好刷牙", text(courses.getChildAt(0), R.id.tv_course_name));
        // The second course has no web page, so its web link is hidden while the first course's
        // links stay clickable.
        assertEquals(View.GONE, courses.getChildAt(1).findViewById(R.id.tv_course_web).getVisibility());
        ViewGroup tasks = home.findViewById(R.id.ll_habit_tasks);
        assertEquals(2, tasks.getChildCount());
        assertEquals("2024-03-01 至 2024-03-21", text(tasks.getChildAt(0), R.id.tv_task_date));
        assertEquals("今日打卡 0/3", text(tasks.getChildAt(0), R.id.tv_task_punch));
        View pupil = ((ViewGroup) home.findViewById(R.id.ll_habit_students)).getChildAt(0);
        assertEquals("张小明", text(pupil, R.id.tv_student_name));
        assertEquals("打卡 3 次 · 任务 2 个 · 1 颗星", text(pupil, R.id.tv_student_punch));
    }

    @Test
    public void courseResourcesOpenAsPicturesVideosOrAPageAndCountTheirViews() throws Exception {
        Activity home = home();
        View course = ((ViewGroup) home.findViewById(R.id.ll_habit_courses)).getChildAt(0);
        // Tapping the picture link starts the course's picture list, which follow() then yields as
        // the current screen.
        course.findViewById(R.id.tv_course_pic).performClick();
        Activity pictures = follow();
        assertEquals("好好刷牙", ((TextView) pictures.findViewById(R.id.title_txt)).getText().toString());
        row(pictures, 1).findViewById(R.id.iv_picture).performClick();
        assertTrue(opened(PicturePreviewActivity.class));
        // The preview intent carries the picture URLs in "imageList"; its first entry must answer
        // 200 from the server.
        assertTrue(served(peekStarted().getStringArrayListExtra("imageList").get(0)));
        // The preview start is removed from the queue so the later follow() after the video tap
        // picks the video list, not the preview.
        drop();
        // Viewing a picture reports it to the server; requests are recorded as path and body, so
        // this polls for the update call whose body names resource r03, the second row.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r[0].equals("habit/front/updateResourceDetail") && r[1].contains("r03")));

        course.findViewById(R.id.tv_course_video).performClick();
        Activity videos = follow();
        row(videos, 0).findViewById(R.id.ll_video).performClick();
        // peekStarted() reads the player intent without removing it, so it is dropped below before
        // the web link is tapped.
        Intent play = peekStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("videoUrl").endsWith("/files/habit/brush.mp4"));
        assertTrue(served(play.getStringExtra("videoUrl")));

        drop();
        course.findViewById(R.id.tv_course_web).performClick();
        Activity web = follow();
        // The loaded URL is read from the WebView inside AppCacheWebView, through the Robolectric
        // shadow that records the last URL loaded.
        WebView page = ((AppCacheWebView) web.findViewById(R.id.webview)).getDXHWebView();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/files/habit/brush.html"));
        assertTrue(served(shadowOf(page).getLastLoadedUrl()));
    }

    @Test
    public void punchListsByClassAndTaskLeadToAPunchsDetail() throws Exception {
        Activity home = home();
        // The class-wide list holds five punches, while the task list opened below filters them to
        // four.
        click(home, R.id.tv_habit_punch_all);
        Activity all = follow();
        assertEquals("打卡记录", ((TextView) all.findViewById(R.id.title_txt)).getText().toString());
        assertEquals(5, list(all).getAdapter().getItemCount());

        ((ViewGroup) home.findViewById(R.id.ll_habit_tasks)).getChildAt(0).performClick();
        Activity task = follow();
        assertEquals("21天刷牙打卡", ((TextView) task.findViewById(R.id.title_txt)).getText().toString());
        assertEquals(4, list(task).getAdapter().getItemCount());
        assertEquals("第二天也很认真", text(row(task, 1), R.id.tv_content));
        row(task, 1).performClick();
        Activity detail = follow();
        // The detail's task line fills only after its data arrives, so the test waits for it
        // before reading any of the detail's fields.
        waitUntil(() -> !text(detail, R.id.tv_punch_task).isEmpty());
        assertEquals("张小明", text(detail, R.id.tv_punch_name));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_punch_images)).getChildCount());
        ((ViewGroup) detail.findViewById(R.id.ll_punch_images)).getChildAt(1).performClick();
        // Tapping the second image passes the whole list, so index 1 of "imageList" is the URL to
        // check.
        assertTrue(served(peekStarted().getStringArrayListExtra("imageList").get(1)));
        assertEquals("21天刷牙打卡（第 3 天 / 目标 3 天）", text(detail, R.id.tv_punch_task));
        assertEquals("累计参与 2 人 · 今日打卡 1/3 人", text(detail, R.id.tv_punch_count));
        assertEquals("1. 张小明 07:20:00", ((TextView) ((ViewGroup) detail.findViewById(R.id.ll_punch_rank)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aTasksPunchListShowsOnceAfterTheScreenTurns() {
        Activity home = home();
        ((ViewGroup) home.findViewById(R.id.ll_habit_tasks)).getChildAt(0).performClick();
        Intent open = peekStarted();
        // The list screen is rebuilt from the same intent that the home started; setup() runs it
        // to resumed and recreate() destroys and rebuilds it, as a screen turn does.
        ActivityController<HabitPuchCardListActivity> task = Robolectric.buildActivity(HabitPuchCardListActivity.class, open).setup().recreate();
        // After the rebuild the container still holds one child, so the list is not added a second
        // time.
        assertEquals(1, ((ViewGroup) task.get().findViewById(R.id.rl_habit_puch_card)).getChildCount());
        task.pause().stop().destroy();
    }

    /** Logs the teacher in and opens the habit home as menu code 6 does. */
    private Activity home() {
        // Clearing the queue after login keeps the screen the login started from being taken by a
        // later follow() or peekStarted().
        logInAs("13800000001");
        drop();
        Activity home = launch(HabitActivity.class, new Intent());
        // Three pupil rows and at least one task row mean the home's data has loaded, so callers
        // can read rows by index.
        waitUntil(() -> ((ViewGroup) home.findViewById(R.id.ll_habit_students)).getChildCount() == 3
                && ((ViewGroup) home.findViewById(R.id.ll_habit_tasks)).getChildCount() > 0);
        return home;
    }

    /** Whether the server answers the file at url. */
    private static boolean served(String url) throws Exception {
        // Any status other than 200 gives false; a failed connection throws and fails the test.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode() == 200;
    }

    /** Takes the screen the app started off the queue without opening it. */
    private static void drop() {
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static RecyclerView list(Activity screen) {
        RecyclerView rc = screen.findViewById(R.id.recyclerView);
        // The adapter starts empty until its data loads, so callers block here until at least one
        // item exists.
        waitUntil(() -> rc.getAdapter().getItemCount() > 0);
        return rc;
    }

    private static View row(Activity screen, int position) {
        RecyclerView rc = list(screen);
        rc.scrollToPosition(position);
        // The main looper is idled for 100 ms so that the scroll lays the row out; without it
        // findViewHolderForAdapterPosition returns null for an unbound row.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return rc.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
