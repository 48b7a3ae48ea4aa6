/*
 * Exercises the notice screens as a logged-in teacher. It covers received and released notices,
 * the notice detail and its attachments, recalling and reminding, sending, activity messages and
 * their fee, system messages, the audit-state screen and the older mail box. The @Before method
 * logs in and drains the main screen from the started-activity queue, so each test launches its
 * screen directly. Helpers find a tab fragment by class, count a RecyclerView's adapter items, lay
 * a list out before tapping a row, and match recorded requests by path and a part of the body.
 * notice and sentDetail build the NotifyInfo and extras a detail screen is opened with.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.api.even.PhotoEven;
import com.rd.buildeducationteacher.model.ActivityInfo;
import com.rd.buildeducationteacher.model.MediaBase;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.module_habit.activity.HabitActivity;
import com.rd.buildeducationteacher.ui.attendnew.LeaveApprovalActivity;
import com.rd.buildeducationteacher.ui.classmoments.activity.ClassMomentsActivity;
import com.rd.buildeducationteacher.ui.main.activity.AuditStatusActivity;
import com.rd.buildeducationteacher.ui.main.activity.MailBoxActivity;
import com.rd.buildeducationteacher.ui.main.activity.PureWebViewActivity;
import com.rd.buildeducationteacher.ui.main.activity.ReturnReceiptActivity;
import com.rd.buildeducationteacher.ui.message.activity.FileReaderActivity;
import com.rd.buildeducationteacher.ui.messagenew.ActivityPayWayActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageActivityActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageEditActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageMyActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageSystemActivity;
import com.rd.buildeducationteacher.ui.messagenew.fragment.MyReceiveFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.MyReleaseFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.SystemAllFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.SystemWaitFragment;
import com.rd.buildeducationteacher.ui.payment.activity.PaymentActivity;
import com.rd.buildeducationteacher.ui.payment.activity.CmbPayResultWebViewActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices, receipts, sending, activity messages and the activity fee, as the teacher 13800000001. */
public class NoticesTest extends AppTest {
    @Before
    public void logIn() {
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), "13800000001", "123456");
        // With that intent removed, the queue starts empty for every test.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the main screen
    }

    private static Fragment tab(FragmentActivity screen, Class<?> cls) {
        // Picks the first fragment of the given class among those the screen's manager holds.
        // get() throws if none is attached, so this is called only after the screen has launched.
        return screen.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.rv_list);
    }

    private static int rows(RecyclerView list) {
        // Counts adapter items, not laid-out children, so rows outside the laid-out area are
        // included.
        return list.getAdapter().getItemCount();
    }

    private static void tap(RecyclerView list, int position) {
        // A view holder exists only for laid-out rows, so the list is first measured and laid out
        // in a 1000 by 3000 box. A position that still has no holder gives null and a
        // NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The screen the app started, taken off the queue. */
    private static Intent started(Class<?> screen) {
        // Asserts before removing, so a wrong screen fails here. Removing it lets the next tap's
        // screen be checked on its own.
        assertTrue(opened(screen));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean sent(AppTest test, String path, String part) {
        // The path must match exactly, while the body only needs to contain the given part. It is
        // static and takes the test for its server field.
        return test.server.requests().stream().anyMatch(r -> r[0].equals(path) && r[1].contains(part));
    }

    private static NotifyInfo notice(String id, String auditStatus) {
        // A notice of type 0, not recalled, with the given audit status. sentDetail and the
        // audit-state test set the rest.
        NotifyInfo info = new NotifyInfo();
        info.setNotifyID(id);
        info.setNotifyType("0");
        info.setAuditStatus(auditStatus);
        info.setRecallStatus("0");
        return info;
    }

    private MessageDetailActivity sentDetail(String id, String auditStatus) {
        // Opens the detail in its sender view: notifyType 1, isSend true, and the notice page at
        // files/h5/notice/<id>.html on the server.
        return launch(MessageDetailActivity.class, new Intent().putExtra("notifyType", 1).putExtra("isSend", true)
                .putExtra("notifyInfo", notice(id, auditStatus)).putExtra("notifyUrl", server.url() + "files/h5/notice/" + id + ".html"));
    }

    @Test
    public void myNoticesMarksReadAndDeletesReceivedOnes() {
        MessageMyActivity my = launch(MessageMyActivity.class, new Intent());
        Fragment received = tab(my, MyReceiveFragment.class);
        Fragment released = tab(my, MyReleaseFragment.class);
        // The two tabs load independently. Before any change the received tab has 2 notices and
        // the released tab 4.
        waitUntil(() -> rows(list(received)) == 2 && rows(list(released)) == 4);

        // The manage button enters selection mode and relabels itself 取消. After marking read it
        // goes back to 管理.
        click(my, R.id.title_right_second_btn);
        assertEquals("取消", ((TextView) my.findViewById(R.id.title_right_second_btn)).getText().toString());
        tap(list(received), 0);   // N1001, the newest
        received.getView().findViewById(R.id.tv_read).performClick();
        waitUntil(() -> sent(this, "message/front/notice/notifyMarkReaded", "N1001"));
        waitUntil(() -> "管理".contentEquals(((TextView) my.findViewById(R.id.title_right_second_btn)).getText()));

        click(my, R.id.title_right_second_btn);
        // Selecting the second row and deleting it leaves one row, whose title is the other
        // notice.
        tap(list(received), 1);
        received.getView().findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> rows(list(received)) == 1);
        assertEquals("关于开展消防演练的通知", ((TextView) list(received).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void detailShowsTheStandInsPageMarksItReadAndOpensAttachments() {
        MessageMyActivity my = launch(MessageMyActivity.class, new Intent());
        Fragment received = tab(my, MyReceiveFragment.class);
        waitUntil(() -> rows(list(received)) == 2);
        tap(list(received), 0);
        MessageDetailActivity detail = (MessageDetailActivity) follow();
        assertEquals("通知详情", ((TextView) detail.findViewById(R.id.title_txt)).getText().toString());
        String page = shadowOf((WebView) detail.findViewById(R.id.xWebView)).getLastLoadedUrl();
        // Only the start of the loaded address is checked, and the address is the failure message.
        assertTrue(page, page.startsWith(server.url() + "files/h5/notice/N1001.html"));
        waitUntil(() -> sent(this, "message/front/notice/notifyMarkReaded", "N1001"));

        // RequestJsDownloadFile is called directly with a file under the notice's folder on the
        // server, which leads to FileReaderActivity.
        detail.RequestJsDownloadFile(server.url() + "files/h5/files/N1001/消防演练方案.txt");
        waitUntil(() -> opened(FileReaderActivity.class));
        Robolectric.setupContentProvider(SharedScreensTest.MediaStoreProvider.class, "media");   // takes the download's path
        Activity reader = follow();
        // The test ends when the reader hides tv_status.
        waitUntil(() -> reader.findViewById(R.id.tv_status).getVisibility() == View.GONE);
    }

    @Test
    public void recallingAndRemindingThoseWhoHaveNotRead() {
        MessageDetailActivity pending = sentDetail("N2002", "0");
        // A notice with audit status 0 offers 撤回, and after the recall the same button reads 修改.
        assertEquals("撤回", ((TextView) pending.findViewById(R.id.btn_recall)).getText().toString());
        click(pending, R.id.btn_recall);
        waitUntil(() -> "修改".contentEquals(((TextView) pending.findViewById(R.id.btn_recall)).getText()));

        MessageDetailActivity sentOne = sentDetail("N2001", "1");
        // With audit status 1 the title button leads to the receipts screen.
        click(sentOne, R.id.title_right_edit_btn);   // 跟催
        ReturnReceiptActivity receipts = (ReturnReceiptActivity) follow();
        // The counts show in parentheses: two unread, one read.
        waitUntil(() -> "(2)".contentEquals(((TextView) receipts.findViewById(R.id.unread_count_tv)).getText()));
        assertEquals("(1)", ((TextView) receipts.findViewById(R.id.read_count_tv)).getText().toString());

        click(receipts, R.id.title_right_edit_btn);   // 提醒
        Dialog reminder = ShadowDialog.getLatestDialog();
        // The SMS option is toggled before confirming. Only parents who have not read are
        // reminded, so the request names the unread parent and not the one who read.
        reminder.findViewById(R.id.iv_sms_select).performClick();
        reminder.findViewById(R.id.confirm_btn).performClick();
        waitUntil(receipts::isFinishing);
        assertTrue(sent(this, "message/front/notice/sendNotifyRemind", "陈二二家长"));
        assertFalse(sent(this, "message/front/notice/sendNotifyRemind", "刘一一家长"));
    }

    @Test
    public void sendingANoticeNeedsATitleAndReceiversThenReachesReleasedAndTheInbox() throws Exception {
        MessageMyActivity before = launch(MessageMyActivity.class, new Intent());   // 我的通知, under the editor
        waitUntil(() -> rows(list(tab(before, MyReleaseFragment.class))) == 4);
        MessageEditActivity edit = launch(MessageEditActivity.class, new Intent());
        // A small temporary jpg reaches the editor through a PhotoEven posted on the default bus.
        File picture = File.createTempFile("notice", ".jpg");
        picture.deleteOnExit();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        MediaBase media = new MediaBase();
        media.setImageUrl(picture.getPath());
        EventBus.getDefault().post(new PhotoEven(Collections.singletonList(media)));   // picked in the album
        // Sending is refused first for a missing title and then for missing receivers, and nothing
        // is sent.
        click(edit, R.id.title_right_btn);
        assertEquals("请输入通知标题", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_title, "运动会停课通知");
        click(edit, R.id.title_right_btn);
        assertEquals("请选择通知对象", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("message/front/notice/sendNotify"));

        // The scope list must have been requested before the receiver dialog is opened.
        waitUntil(() -> sent("message/front/notice/notifyScopeList"));
        click(edit, R.id.ll_receiver);
        AlertDialog scopes = (AlertDialog) ShadowDialog.getLatestDialog();
        scopes.getListView().performItemClick(null, 1, 1);   // 全体教职工
        scopes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the chosen scope is in tv_receiver before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("全体教职工", ((TextView) edit.findViewById(R.id.tv_receiver)).getText().toString());
        click(edit, R.id.title_right_btn);
        waitUntil(edit::isFinishing);
        // The sent body carries an address under the server's files path for the picture.
        assertTrue(sent(this, "message/front/notice/sendNotify", server.url() + "files/"));
        waitUntil(() -> rows(list(tab(before, MyReleaseFragment.class))) == 5);   // back on it, no pull needed

        MessageMyActivity my = launch(MessageMyActivity.class, new Intent());
        Fragment received = tab(my, MyReceiveFragment.class);
        Fragment released = tab(my, MyReleaseFragment.class);
        // A fresh screen shows the new notice in both tabs: 2 + 1 received and 4 + 1 released.
        waitUntil(() -> rows(list(received)) == 3 && rows(list(released)) == 5);
    }

    @Test
    public void activityMessagesAreReadListedDeletedAndOpened() {
        MessageActivityActivity activities = launch(MessageActivityActivity.class, new Intent());
        RecyclerView list = activities.findViewById(R.id.rv_activity_notice);
        waitUntil(() -> rows(list) == 2);
        // Opening the screen marks activity notices read on the server.
        assertTrue(sent("activity/front/activity/readActivityNotice"));

        // In manage mode, selecting row 1 and deleting it leaves one row.
        click(activities, R.id.title_right_btn);   // 管理
        tap(list, 1);
        click(activities, R.id.tv_delete);
        waitUntil(() -> rows(list) == 1);

        tap(list, 0);
        Intent detail = peekStarted();
        // The remaining row starts MessageDetailActivity with its ActivityInfo as a serializable
        // extra.
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("亲子运动会", ((ActivityInfo) detail.getSerializableExtra("activityInfo")).getTitle());
    }

    @Test
    public void payingTheActivityFeeByCmbShowsTheOrderIsNotPaid() throws Exception {
        MessageActivityActivity activities = launch(MessageActivityActivity.class, new Intent());
        RecyclerView list = activities.findViewById(R.id.rv_activity_notice);
        waitUntil(() -> rows(list) == 2);
        tap(list, 0);
        MessageDetailActivity detail = (MessageDetailActivity) follow();

        // The WebView's JavaScript interface named android is fetched through its shadow, and
        // showPaymentView is invoked by reflection with the order as JSON.
        Object page = shadowOf((WebView) detail.findViewById(R.id.xWebView)).getJavascriptInterface("android");
        Method pay = page.getClass().getMethod("showPaymentView", String.class);
        pay.invoke(page, "{\"id\":\"AO1001\",\"chargeAmount\":\"50.00\",\"title\":\"亲子运动会报名费\"}");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog payment = ShadowDialog.getLatestDialog();

        // Choosing ll_pay_cmb sets the pay-way screen's result. Robolectric does not deliver
        // activity results by itself, so the test hands that intent to the detail with
        // receiveResult.
        payment.findViewById(R.id.ll_pay_way).performClick();
        Activity way = follow();
        assertTrue(way instanceof ActivityPayWayActivity);
        click(way, R.id.ll_pay_cmb);
        shadowOf(detail).receiveResult(new Intent(detail, ActivityPayWayActivity.class), Activity.RESULT_OK,
                shadowOf(way).getResultIntent());

        // Paying starts CmbPayResultWebViewActivity. Once that screen is taken through to destroy,
        // the app posts orderPayUpdate and shows 订单未支付.
        payment.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> opened(CmbPayResultWebViewActivity.class));
        Intent cmb = peekStarted();
        Robolectric.buildActivity(CmbPayResultWebViewActivity.class, cmb).setup().pause().stop().destroy();   // the user leaves the bank's page
        waitUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("activity/front/activity/orderPayUpdate"));
    }

    @Test
    public void systemMessagesAreReadOnOpeningDeletedAndOpenTheirScreensByType() {
        MessageSystemActivity system = launch(MessageSystemActivity.class, new Intent());
        // Opening the screen marks all system messages read in one request.
        assertTrue(sent("message/front/notify/readAllSystemNotifyList"));
        RecyclerView all = list(tab(system, SystemAllFragment.class));
        Fragment waiting = tab(system, SystemWaitFragment.class);
        RecyclerView pending = waiting.getView().findViewById(R.id.rv_wait);
        waitUntil(() -> rows(all) == 10 && rows(pending) == 2);   // a page of 12, newest first; the approvals undecided
        // Rows 4, 6 and 8 open different screens by message type. started asserts each screen and
        // removes it from the queue.
        tap(all, 4);
        started(MessageActivityActivity.class);
        tap(all, 6);
        started(ClassMomentsActivity.class);
        tap(all, 8);
        started(PaymentActivity.class);
        View pull = tab(system, SystemAllFragment.class).getView().findViewById(R.id.smartRefreshLayout);
        // A drag up on the refresh layout, from y=1500 to y=100 at x=10, loads the next page so
        // all 12 rows show.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 1500}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            pull.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        waitUntil(() -> rows(all) == 12);
        tap(all, 10);   // the refused leave: not among the undecided
        // The leave row carries its id L02 to the approval screen.
        assertEquals("L02", started(LeaveApprovalActivity.class).getStringExtra("leaveId"));
        tap(all, 11);
        started(HabitActivity.class);

        // The wait tab lists the undecided approvals. Deleting its row 1 sends S3, and the title
        // button goes back to 管理.
        click(system, R.id.ll_wait);
        click(system, R.id.title_right_btn);   // 管理
        tap(pending, 1);
        waiting.getView().findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> rows(pending) == 1);
        assertTrue(sent(this, "message/front/notify/deleteSystemNotify", "S3"));
        assertEquals("管理", ((TextView) system.findViewById(R.id.title_right_btn)).getText().toString());
    }

    @Test
    public void aNoticesAuditStateOpensItsReceiptsAndEditsItOnceRecalled() throws Exception {
        NotifyInfo audited = notice("N9002", "1");   // as the audit list gives it
        audited.setSendStatus("1");
        AuditStatusActivity status = launch(AuditStatusActivity.class, new Intent().putExtra("data", audited)
                .putExtra(AuditStatusActivity.KEY_TYPE, AuditStatusActivity.IS_AUDIT));
        // Audit status 1 with send status 1 shows 已发出.
        assertEquals("已发出", ((TextView) status.findViewById(R.id.tv_status)).getText().toString());
        click(status, R.id.audit_bottom);   // 查看阅读详情
        // The bottom button opens the receipts with the notice id as data_id.
        assertEquals("N9002", started(ReturnReceiptActivity.class).getStringExtra("data_id"));

        Thread.sleep(600);   // taps within half a second count once
        NotifyInfo recalled = notice("N2002", "0");
        recalled.setRecallStatus("1");
        AuditStatusActivity outbox = launch(AuditStatusActivity.class, new Intent().putExtra("data", recalled)
                .putExtra(AuditStatusActivity.KEY_TYPE, "nobottom"));   // the outbox's state
        // A recalled notice offers 修改, which opens the editor with that NotifyInfo.
        assertEquals("修改", ((TextView) outbox.findViewById(R.id.audit_bottom)).getText().toString());
        click(outbox, R.id.audit_bottom);
        assertEquals("N2002", ((NotifyInfo) started(MessageEditActivity.class).getSerializableExtra("notifyInfo")).getNotifyID());
    }

    @Test
    public void theOlderInboxOpensANoticeTheOutboxAQuestionnaireAndWrites() {
        MailBoxActivity box = launch(MailBoxActivity.class, new Intent().putExtra("mType", true));   // 收件箱
        RecyclerView list = box.findViewById(R.id.recyclerView);
        // The wait checks that the adapter is set before counting its rows.
        waitUntil(() -> list.getAdapter() != null && rows(list) == 2);
        // The tap goes to the row's content view, not to the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).performClick();
        assertTrue(started(PureWebViewActivity.class).getStringExtra("loadURL").startsWith(server.url() + "files/h5/notice/N1001.html"));
        waitUntil(() -> sent(this, "message/front/notice/notifyMarkReaded", "N1001"));

        click(box, R.id.title_txt);
        // Tapping the title opens a popup whose content view switches the box to the outbox.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();   // 发件箱
        waitUntil(() -> "发件箱".contentEquals(((TextView) box.findViewById(R.id.title_txt)).getText()) && rows(list) == 4);
        // Laid out before taking a view holder, as tap does.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.content).performClick();   // a questionnaire
        Intent detail = started(MessageDetailActivity.class);
        // The questionnaire opens the detail with notifyType 3 and the questionnaire's NotifyInfo.
        assertEquals(3, detail.getIntExtra("notifyType", 0));
        assertEquals("Q2002", ((NotifyInfo) detail.getSerializableExtra("notifyInfo")).getNotifyID());

        click(box, R.id.title_right_btn);   // 写通知
        started(MessageEditActivity.class);
    }
}
