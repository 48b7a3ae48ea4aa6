/*
 * Drives the teacher app's questionnaire screens under Robolectric against AppTest's server,
 * checking both on-screen text and the requests that server recorded. Every test starts logged in
 * through the @Before method. page opens a fresh MessageQuestionActivity, switches its ViewPager
 * and waits for that tab's list to fill, keeping the activity in the questions field that tab and
 * the title-button taps read. row lays a list out so its view holders exist, and sent searches the
 * recorded requests. The WebView runs no script, so answer posts the submission itself and the
 * tests call the page's success callback directly.
 */
package com.rd.buildeducationteacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rd.buildeducationteacher.ui.main.activity.QuestionListActivity;
import com.rd.buildeducationteacher.ui.message.activity.QuestionnaireActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageAnswerSuccessActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageQuestionActivity;
import com.rd.buildeducationteacher.ui.messagenew.QuestionReminderActivity;
import com.rd.buildeducationteacher.ui.messagenew.fragment.FollowedFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.LaunchedFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.ReceivedFragment;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Questionnaires received, launched and followed, their receivers, and the older inbox, as the teacher 13800000001. */
public class QuestionnairesTest extends AppTest {
    /**
     * Set by page and read by tab and the tests' title-button taps, so those work only after page
     * has run in the same test.
     */
    private MessageQuestionActivity questions;

    @Before
    public void logIn() {
        // Logging in through the real login screen stores the user and token that later requests,
        // including answer's token header, depend on.
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), "13800000001", "123456");
        // Takes the main screen's start off the started-activity queue, so follow() and opened()
        // see only what the questionnaire screens start.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the main screen
    }

    /** The questionnaire screen's page (0 received, 1 launched, 2 followed), once it has rows. */
    private RecyclerView page(int index, int id) {
        questions = launch(MessageQuestionActivity.class, new Intent());
        ((ViewPager) questions.findViewById(R.id.viewPager)).setCurrentItem(index);
        // Running the main looper lets the ViewPager create and attach the chosen page's fragment
        // before tab looks for its view.
        ShadowLooper.idleMainLooper();
        RecyclerView list = tab(index).findViewById(id);
        // The rows arrive from a server call after launch, so this waits for an adapter with at
        // least one row; a page the server leaves empty never passes this wait.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private View tab(int index) {
        // The array order matches the pages (0 received, 1 launched, 2 followed); an index outside
        // 0..2 throws ArrayIndexOutOfBoundsException.
        Class<?> cls = new Class<?>[]{ReceivedFragment.class, LaunchedFragment.class, FollowedFragment.class}[index];
        // Takes the first fragment of that class; get() throws NoSuchElementException if the pager
        // has not created it yet.
        return questions.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().getView();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1000 by 3000 makes the RecyclerView bind holders, because
        // nothing is drawn on its own here; a position outside that height has no holder and the
        // call below returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private boolean sent(String path, String part) {
        // Each recorded request is a pair of path and body; the body check is a plain substring
        // test, so any body containing the text matches.
        return server.requests().stream().anyMatch(r -> r[0].equals(path) && r[1].contains(part));
    }

    /** What the questionnaire's page sends on SubmitJSData (Robolectric's WebView runs no script). */
    private String answer(String id, String answers) throws Exception {
        // Posts to the endpoint the page's script would call, with the logged-in teacher's token
        // header, so the server files the answer under that teacher.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "questionnaire/front/question/submitAnswer").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("token", MyDroid.getsInstance().getUserInfo().getToken());
        try (OutputStream out = http.getOutputStream()) {
            // The body is built by concatenation: answer("Q1001", "[2,0]") sends
            // {"notifyID":"Q1001","answers":[2,0]}, so answers must already be JSON text.
            out.write(("{\"notifyID\":\"" + id + "\",\"answers\":" + answers + "}").getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection.getInputStream throws IOException for an error status, so a rejected
        // answer fails the test here rather than at the assertion.
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void receivedOneIsMarkedReadWhenOpenedAndAnsweredOnItsPage() throws Exception {
        RecyclerView received = page(0, R.id.rv_list);
        // The seeded received list holds three questionnaires: the first carries both the unread
        // and unfilled prefixes, the third the expired prefix.
        assertEquals(3, received.getAdapter().getItemCount());
        assertEquals("[未读][未填]请各位老师填写下学期的培训需求。", text(row(received, 0), R.id.tv_content));
        assertTrue(text(row(received, 2), R.id.tv_content).startsWith("[已过期]"));

        // Tapping the first row opens its detail screen; the list activity stays alive, so its row
        // can be rechecked after the server marks it read.
        row(received, 0).performClick();
        MessageDetailActivity detail = (MessageDetailActivity) follow();
        waitUntil(() -> sent("questionnaire/front/question/questionMarkReaded", "Q1001"));
        // Once marked read, the row's text begins with the unfilled prefix alone.
        waitUntil(() -> text(row(received, 0), R.id.tv_content).startsWith("[未填]"));

        // The title's right button asks the page script to submit; Robolectric records the
        // javascript: URL instead of running it.
        click(detail, R.id.title_right_edit_btn);   // 提交
        WebView web = detail.findViewById(R.id.xWebView);
        // Pins the exact call, including the teacher's user id t1001, that the detail screen
        // builds.
        assertEquals("javascript:SubmitJSData('t1001', '2')", shadowOf(web).getLastLoadedUrl());
        // The server's JSON reply to the submission must carry code "0".
        assertTrue(answer("Q1001", "[2,0]").contains("\"code\":\"0\""));
        // Calling the success callback as the script would opens the answer-success screen and
        // lets the list row change to the filled prefix.
        detail.SubmitDataSuccess("1");
        assertTrue(opened(MessageAnswerSuccessActivity.class));
        waitUntil(() -> text(row(received, 0), R.id.tv_content).startsWith("[已填]"));
    }

    @Test
    public void launchedOnesAreListedAndSeveralDeleted() {
        RecyclerView launched = page(1, R.id.rv_launched);
        // The launched page lists two seeded questionnaires, the first identified by its title.
        assertEquals(2, launched.getAdapter().getItemCount());
        assertEquals("亲子活动意向调查", text(row(launched, 0), R.id.tv_title));

        // Manage mode makes row taps select rows instead of opening them.
        click(questions, R.id.title_right_btn);   // 管理
        row(launched, 0).performClick();
        row(launched, 1).performClick();
        // The delete button inside the launched tab removes both selected rows; the list emptying,
        // the server call naming Q2001 and the title button's label returning all show the
        // deletion completed and manage mode ended.
        tab(1).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> launched.getAdapter().getItemCount() == 0);
        assertTrue(sent("questionnaire/front/question/deleteQuestion", "Q2001"));
        assertEquals("管理", ((TextView) questions.findViewById(R.id.title_right_btn)).getText().toString());
    }

    @Test
    public void followedOnesAreListedAndSeveralUnfollowed() {
        RecyclerView followed = page(2, R.id.rv_followed);
        assertEquals(2, followed.getAdapter().getItemCount());

        click(questions, R.id.title_right_btn);   // 管理
        // In manage mode only the first followed row is selected, so unfollowing leaves one row,
        // checked by its title.
        row(followed, 0).performClick();
        tab(2).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> followed.getAdapter().getItemCount() == 1);
        assertEquals("膳食意见征集", text(row(followed, 0), R.id.tv_title));
    }

    @Test
    public void whoFilledAndWhoDidNotAndRemindingThoseWhoDidNot() {
        RecyclerView followed = page(2, R.id.rv_followed);
        // Outside manage mode, tapping a followed row opens its receivers screen instead of
        // selecting it.
        row(followed, 0).performClick();   // 家园共育问卷
        QuestionReminderActivity receivers = (QuestionReminderActivity) follow();
        // The counts arrive from the server, so this waits on the not-filled tab (2) before
        // checking the filled tab (1) and the class name in the title.
        waitUntil(() -> "未填写(2)".contentEquals(((TextView) receivers.findViewById(R.id.tv_not_write)).getText()));
        assertEquals("已填写(1)", ((TextView) receivers.findViewById(R.id.tv_already_write)).getText().toString());
        assertEquals("大一班", ((TextView) receivers.findViewById(R.id.title_txt)).getText().toString());

        // The title's right button opens a confirmation dialog; confirming sends the reminders and
        // finishes the screen.
        click(receivers, R.id.title_right_btn);   // 提醒
        Dialog reminder = ShadowDialog.getLatestDialog();
        reminder.findViewById(R.id.confirm_btn).performClick();
        waitUntil(receivers::isFinishing);
        // One reminder goes to each receiver who has not filled the questionnaire, found by name
        // in the request bodies; the receiver who filled it gets none.
        assertTrue(sent("questionnaire/front/question/sendQueRemind", "张三三家长"));
        assertTrue(sent("questionnaire/front/question/sendQueRemind", "陈二二家长"));
        assertFalse(sent("questionnaire/front/question/sendQueRemind", "刘一一家长"));
    }

    @Test
    public void olderInboxListsMarksReadOpensAndDeletes() {
        // The older inbox is its own activity with no tabs, so it is launched and waited on
        // directly for exactly three rows.
        QuestionListActivity inbox = launch(QuestionListActivity.class, new Intent());
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("[未填]", text(row(list, 0), R.id.write_states));
        assertEquals("[已填]", text(row(list, 1), R.id.write_states));

        // Taps go to each row's content view, which is where this list takes clicks, not to the
        // row itself.
        row(list, 0).findViewById(R.id.content).performClick();
        // The mark-read request goes out on the tap, before the questionnaire screen is followed.
        waitUntil(() -> sent("questionnaire/front/question/questionMarkReaded", "Q1001"));
        QuestionnaireActivity questionnaire = (QuestionnaireActivity) follow();
        // The submit button shows for an unfilled questionnaire.
        assertEquals(View.VISIBLE, questionnaire.findViewById(R.id.title_right_edit_btn).getVisibility());   // 提交
        String page = shadowOf((WebView) questionnaire.findViewById(R.id.xWebView)).getLastLoadedUrl();
        // The page URL is the server's base URL plus the questionnaire id's page and the user id;
        // the assertion message shows the actual URL on failure.
        assertTrue(page, page.startsWith(server.url() + "files/h5/notice/Q1001.html?userID=t1001"));
        questionnaire.SubmitDataSuccess("1");
        // The screen finishes only after the main looper runs the work the success callback
        // queued.
        ShadowLooper.idleMainLooper();
        assertTrue(questionnaire.isFinishing());

        // Edit mode turns content taps into selection of the second and third rows.
        click(inbox, R.id.title_right_edit_btn);   // 编辑
        row(list, 1).findViewById(R.id.content).performClick();
        row(list, 2).findViewById(R.id.content).performClick();
        click(inbox, R.id.notify_delete_tv);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("问卷调查：教师培训需求调查", text(row(list, 0), R.id.notify_title));
    }
}
