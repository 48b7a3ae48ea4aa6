/*
 * Robolectric tests for approvals, the opinion and handle screens, the older audit screen and the
 * principal's mailbox, run against the stub server. Tabs are fragments. The helpers find a tab's
 * fragment by class, reach its RecyclerView, and force a measure and layout so view holders exist
 * before rows are read or tapped. A decision is checked by matching a request path and a piece of
 * its body in the server's request log. Screens are then reopened to see the state the server now
 * returns, which works because AppTest starts a new server before each test.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.model.ExtInforinfo;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;
import com.rd.buildeducationteacher.ui.main.activity.AuditAvtivity;
import com.rd.buildeducationteacher.ui.main.activity.AuditStatusActivity;
import com.rd.buildeducationteacher.ui.main.fragment.AuditFragment;
import com.rd.buildeducationteacher.ui.messagenew.MasterMailboxActivity;
import com.rd.buildeducationteacher.ui.messagenew.MasterMailboxDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageApproveDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageApproveHandleActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageApproveOpinionActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageDetailManagerActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageManagerApproveActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageSystemActivity;
import com.rd.buildeducationteacher.ui.messagenew.fragment.ApprovalAlreadyFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.ApprovalWaitFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.MailBoxAllFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.MailBoxWaitFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.SystemAllFragment;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Approvals (menu 9), the older audit screen and the principal's mailbox (menu 11), as the teacher 13800000001. */
public class ApprovalsTest extends AppTest {
    @Before
    public void logIn() {
        // Every test starts as the teacher account unless it logs in again.
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), "13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the main screen
    }

    /**
     * Returns the root view of the first attached fragment of the given class, or null while none
     * is attached. approvals relies on that null while the tabs are still being built.
     */
    private static View tab(FragmentActivity screen, Class<?> cls) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Call only once the tab is attached, since the lookup is made on the tab's view.
     */
    private static RecyclerView list(FragmentActivity screen, Class<?> tab, int id) {
        return tab(screen, tab).findViewById(id);
    }

    /**
     * Counts adapter items, not laid-out rows. A list without an adapter counts as zero, so it can
     * be polled before data arrives.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(RecyclerView list, int position, int id) {
        // The explicit measure and layout create view holders only for rows that fit in 1000 by
        // 3000 pixels. A position outside that area has no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * An id of 0 taps the whole row. Any other id taps that child of the row.
     */
    private static void tap(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    private boolean sent(String path, String part) {
        // Each logged request is an array holding the path first and the request text second. part
        // is matched as a substring of that text.
        return server.requests().stream().anyMatch(r -> r[0].equals(path) && r[1].contains(part));
    }

    /** Waits until the request reached the stand-in, which records it before it handles it. */
    private void handled(String path, String part) {
        // A match only shows the request arrived. The fixed 300 ms pause gives the answer time to
        // be produced before the test reads state that depends on it.
        waitUntil(() -> sent(path, part));
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the approval screen and returns once the pending tab exists and holds at least one
     * row, so callers can read rows right away.
     */
    private MessageManagerApproveActivity approvals() {
        MessageManagerApproveActivity approve = launch(MessageManagerApproveActivity.class, new Intent());
        waitUntil(() -> tab(approve, ApprovalWaitFragment.class) != null   // once the approval types are in
                && rows(list(approve, ApprovalWaitFragment.class, R.id.rv_approval_wait)) > 0);
        return approve;
    }

    /** Chooses row i of the open filter popup and confirms. */
    private static void choose(int i) {
        // The popup is the latest one Robolectric recorded, so the filter button must have been
        // clicked just before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.lv_approval_type);
        // Selects position i with no row view and then confirms, which applies the filter.
        types.performItemClick(null, i, i);
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void pendingAndDoneApprovalsFilteredByTypeAndTheOfficialDocument() {
        MessageManagerApproveActivity approve = approvals();
        RecyclerView wait = list(approve, ApprovalWaitFragment.class, R.id.rv_approval_wait);
        // The pending header shows the total count in brackets.
        assertEquals("待审批(3)", ((TextView) approve.findViewById(R.id.tv_approval_wait)).getText().toString());
        assertEquals("问卷审批", text(wait, 0, R.id.tv_title));   // newest first
        assertEquals("赵老师", text(wait, 0, R.id.tv_person_name));
        assertEquals("示例实验幼儿园/大一班", text(wait, 1, R.id.tv_role));

        click(approve, R.id.layout_right);
        choose(3);   // 全部, then the role's types 10, 5, 15, 9: 出勤补签审批
        // Choosing a type reloads the pending list, leaving the one row of that type.
        waitUntil(() -> rows(wait) == 1);
        assertEquals("出勤补签审批", text(wait, 0, R.id.tv_title));
        assertEquals("筛选条件：出勤补签审批", ((TextView) tab(approve, ApprovalWaitFragment.class).findViewById(R.id.tv_tips)).getText().toString());

        // Switching tabs loads the done list, whose first group is shown first.
        click(approve, R.id.ll_approved);
        RecyclerView done = list(approve, ApprovalAlreadyFragment.class, R.id.rv_approval_already);
        waitUntil(() -> rows(done) == 1);
        assertEquals("报销审批", text(done, 0, R.id.tv_title));   // the budget group
        // Each group button reloads the done list. Here every group holds one row.
        tab(approve, ApprovalAlreadyFragment.class).findViewById(R.id.ll_oa).performClick();
        waitUntil(() -> rows(done) == 1 && "请假审批".equals(text(done, 0, R.id.tv_title)));
        tab(approve, ApprovalAlreadyFragment.class).findViewById(R.id.ll_other).performClick();
        waitUntil(() -> rows(done) == 1 && "审批".equals(text(done, 0, R.id.tv_title)));
        assertEquals("区教育局/办公室", text(done, 0, R.id.tv_role));

        tap(done, 0, 0);   // an official document: its page's address comes first
        // The official document opens MessageDetailManagerActivity, and its NotifyType extra is
        // read while the intent is still queued.
        waitUntil(() -> opened(MessageDetailManagerActivity.class));
        assertEquals(6, peekStarted().getIntExtra("NotifyType", 0));
        Activity document = follow();
        String page = shadowOf((WebView) document.findViewById(R.id.xWebView)).getLastLoadedUrl();
        // Only the prefix is checked, so anything after the page path is allowed.
        assertTrue(page, page.startsWith(server.url() + "files/h5/document/t1001.html"));
    }

    @Test
    public void approvingANoticeFromItsPageMovesItToDone() throws Exception {
        MessageManagerApproveActivity approve = approvals();
        RecyclerView wait = list(approve, ApprovalWaitFragment.class, R.id.rv_approval_wait);
        assertEquals("通知审批", text(wait, 1, R.id.tv_title));
        tap(wait, 1, 0);
        Activity detail = follow();
        WebView web = detail.findViewById(R.id.xWebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "files/h5/approval/S3.html"));
        // The page's JavaScript bridge is registered under the name android. Calling its method by
        // reflection does what the page's script would.
        Object page = shadowOf(web).getJavascriptInterface("android");
        Method auditStatus = page.getClass().getMethod("setAuditStatus", String.class);
        auditStatus.invoke(page, "0");   // what the page says of an approval that waits
        // The agree and reject bar appears only after the page reports a waiting state.
        waitUntil(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);

        click(detail, R.id.btn_agree);
        Activity opinion = follow();
        // Agreeing opens the opinion screen with the agree wording on its button.
        assertEquals("确定同意", ((TextView) opinion.findViewById(R.id.btn_action)).getText().toString());
        type(opinion, R.id.et_opinion, "内容无误");
        click(opinion, R.id.btn_action);
        handled("message/front/notify/auditNotify", "N3001");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);   // the opinion screen closes half a second after the answer
        // The decision closes both the opinion screen and the detail page under it.
        assertTrue(opinion.isFinishing() && detail.isFinishing());

        // A new approval screen loads the lists again and now shows one fewer pending item.
        MessageManagerApproveActivity again = approvals();
        waitUntil(() -> "待审批(2)".contentEquals(((TextView) again.findViewById(R.id.tv_approval_wait)).getText()));
        click(again, R.id.ll_approved);
        RecyclerView done = list(again, ApprovalAlreadyFragment.class, R.id.rv_approval_already);
        waitUntil(() -> rows(done) == 1);
        tab(again, ApprovalAlreadyFragment.class).findViewById(R.id.ll_oa).performClick();
        // The approved notice joins the second group, which now has two rows with this notice
        // first.
        waitUntil(() -> rows(done) == 2 && "通知审批".equals(text(done, 0, R.id.tv_title)));
    }

    /**
     * Builds the least an opinion screen needs. In the tests below, the system type decides which
     * endpoint receives the decision: 5 goes to the questionnaire path and 15 to the attendance
     * supplement path.
     */
    private SystemNotifyInfo approval(String type, String id, String notifyType) {
        ExtInforinfo ext = new ExtInforinfo();
        ext.setNotifyID(id);
        ext.setNotifyType(notifyType);
        SystemNotifyInfo info = new SystemNotifyInfo();
        info.setSystemNotiftyType(type);
        info.setExtInfor(ext);
        return info;
    }

    private Activity opinion(SystemNotifyInfo info, boolean agree) {
        // isAgree picks the agree or reject wording. Only rejecting demands an opinion, as the
        // tests show.
        return launch(MessageApproveOpinionActivity.class, new Intent().putExtra("SystemNotifyInfo", (Serializable) info).putExtra("isAgree", agree));
    }

    @Test
    public void aRejectionNeedsAnOpinionAndAQuestionnaireAndASupplementAreDecided() {
        Activity reject = opinion(approval("5", "Q9001", "1"), false);
        assertEquals("确定不同意", ((TextView) reject.findViewById(R.id.btn_action)).getText().toString());
        // A rejection with an empty opinion only shows a toast, and no request is sent, as the
        // next line checks.
        click(reject, R.id.btn_action);
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("questionnaire/front/question/auditNotify", "Q9001"));
        type(reject, R.id.et_opinion, "题目太多");
        click(reject, R.id.btn_action);
        // The rejection is sent with auditStatus 2 in its body.
        waitUntil(() -> sent("questionnaire/front/question/auditNotify", "\"auditStatus\":\"2\""));

        Activity agree = opinion(approval("15", "TS1", null), true);
        click(agree, R.id.btn_action);   // agreeing needs no opinion
        handled("attence/front/attence/auditTeacherSupplement", "TS1");

        MessageManagerApproveActivity approve = approvals();
        // Of the three pending approvals, the two decided here leave one.
        waitUntil(() -> "待审批(1)".contentEquals(((TextView) approve.findViewById(R.id.tv_approval_wait)).getText()));
    }

    @Test
    public void aDecisionTheServerRefusesIsToldOnTheOpinionScreen() {
        Activity agree = opinion(approval("15", "TS1", null), true);
        click(agree, R.id.btn_action);
        handled("attence/front/attence/auditTeacherSupplement", "TS1");
        Activity again = opinion(approval("15", "TS1", null), true);   // the same request, already decided
        click(again, R.id.btn_action);
        // The server's refusal text reaches the user as a toast on the opinion screen.
        waitUntil(() -> "该补签申请已审批".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDecisionThatCannotReachTheServerIsToldOnTheOpinionScreen() {
        Activity agree = opinion(approval("15", "TS1", null), true);
        // With the server stopped the request fails. Toasts are cleared first, so any toast after
        // the click shows the failure was reported.
        server.stop();
        ShadowToast.reset();
        click(agree, R.id.btn_action);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void theOlderApprovalPageHandsTheNoticeToItsOpinionScreen() {
        ExtInforinfo notice = new ExtInforinfo();   // as a system message of type 10 gives it
        notice.setNotifyID("N3001");
        notice.setNotifyType("0");
        notice.setNotifyTitle("美术展作品征集");
        notice.setNotifyDetailUrl(server.url() + "files/h5/notice/N3001.html");
        MessageApproveDetailActivity detail = launch(MessageApproveDetailActivity.class,
                new Intent().putExtra("mNotifyInfo", notice).putExtra("type", "0"));
        // Calls the bridge method on the activity directly, with 0 for a notice that waits.
        detail.setAuditStatus("0");
        waitUntil(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        // Rejecting opens the handle screen, which also demands an opinion before it sends.
        click(detail, R.id.btn_approve_no);
        Activity handle = follow();
        assertTrue(handle instanceof MessageApproveHandleActivity);
        click(handle, R.id.commite_btn);
        assertEquals("请输入审核意见", ShadowToast.getTextOfLatestToast());
        type(handle, R.id.device_edit_text, "请补充作品尺寸");
        click(handle, R.id.commite_btn);
        // The handle screen closes after sending, and then the request log is checked for the
        // opinion text.
        waitUntil(handle::isFinishing);
        assertTrue(sent("message/front/notify/auditNotify", "请补充作品尺寸"));

        MessageSystemActivity system = launch(MessageSystemActivity.class, new Intent());   // 全部 gives the state it now has
        RecyclerView all = list(system, SystemAllFragment.class, R.id.rv_list);
        waitUntil(() -> rows(all) > 1);
        tap(all, 1, 0);   // S3, the newest but one
        // The list passes the notice on with audit status 2, so the rejection was stored on the
        // server.
        assertEquals("2", ((ExtInforinfo) peekStarted().getSerializableExtra("mNotifyInfo")).getAuditStatus());
    }

    @Test
    public void theOlderAuditScreenListsByTabAndStateAndAuditsANotice() {
        AuditAvtivity audit = launch(AuditAvtivity.class, new Intent());
        RecyclerView notices = list(audit, AuditFragment.class, R.id.rv_audit);
        // This account has two notices to audit, the unaudited one listed first.
        waitUntil(() -> rows(notices) == 2);
        assertEquals("未审核", text(notices, 0, R.id.is_audit_tv));
        assertEquals("美术展作品征集", text(notices, 0, R.id.notify_title));
        assertEquals("已审核", text(notices, 1, R.id.is_audit_tv));

        click(audit, R.id.title_right_edit_btn);   // 筛选
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Later filter choices tap this same list after the popup is reopened.
        ListView states = popup.getContentView().findViewById(R.id.lv_add);
        states.performItemClick(null, 0, 0);   // 已审核
        waitUntil(() -> rows(notices) == 1 && "端午节放假安排".equals(text(notices, 0, R.id.notify_title)));
        click(audit, R.id.title_right_edit_btn);
        states.performItemClick(null, 1, 1);   // 未审核
        waitUntil(() -> rows(notices) == 1 && "美术展作品征集".equals(text(notices, 0, R.id.notify_title)));

        tap(notices, 0, R.id.content);
        Activity status = follow();
        // The status screen opens in its bottom-audit mode, set through KEY_TYPE.
        assertEquals(AuditStatusActivity.IS_BOTTOM_AUDIT, status.getIntent().getStringExtra(AuditStatusActivity.KEY_TYPE));
        assertEquals("等待审核", ((TextView) status.findViewById(R.id.tv_status)).getText().toString());
        type(status, R.id.audit_opinion_tv, "同意发布");
        click(status, R.id.audit_tv);
        // The audit request carries the typed opinion.
        handled("message/front/notify/auditNotify", "同意发布");
        click(audit, R.id.title_right_edit_btn);
        states.performItemClick(null, 0, 0);   // 已审核: now both
        // After the audit both notices count as reviewed, so the reviewed filter shows two rows.
        waitUntil(() -> rows(notices) == 2);
    }

    @Test
    public void theManagerHasTheTeachersSubmissionsToApprove() {
        // Logs in as the manager on top of the teacher login from setup.
        logInAs("13800000003");
        MessageManagerApproveActivity approve = approvals();
        assertEquals("待审批(3)", ((TextView) approve.findViewById(R.id.tv_approval_wait)).getText().toString());
        assertEquals("赵老师", text(list(approve, ApprovalWaitFragment.class, R.id.rv_approval_wait), 0, R.id.tv_person_name));
        AuditAvtivity audit = launch(AuditAvtivity.class, new Intent());   // her two notices are not his own
        // The manager's audit list holds three notices.
        waitUntil(() -> rows(list(audit, AuditFragment.class, R.id.rv_audit)) == 3);
    }

    @Test
    public void mailboxLettersAreReadAndRepliedAndLeaveTheWaitingTab() {
        MasterMailboxActivity mailbox = launch(MasterMailboxActivity.class, new Intent());
        RecyclerView all = list(mailbox, MailBoxAllFragment.class, R.id.rv_mailbox_all);
        waitUntil(() -> rows(all) == 3);   // the other school's letter is not among them
        // Each row prefixes the letter with its state in brackets.
        assertEquals("[未读]孩子午睡时间偏长，晚上不易入睡，能否缩短半小时？", text(all, 0, R.id.tv_content));
        click(mailbox, R.id.ll_mailbox_wait);
        RecyclerView wait = list(mailbox, MailBoxWaitFragment.class, R.id.rv_mailbox_wait);
        waitUntil(() -> rows(wait) == 2);

        // Opening a letter from the waiting tab sends setRead for it to the server.
        tap(wait, 0, 0);
        Activity letter = follow();
        assertTrue(letter instanceof MasterMailboxDetailActivity);
        assertEquals("2024.05.21", ((TextView) letter.findViewById(R.id.tv_mail_date)).getText().toString());
        waitUntil(() -> sent("feedback/front/setRead", "L1"));
        // Both tabs update their first row to read without being reopened.
        waitUntil(() -> text(all, 0, R.id.tv_content).startsWith("[已读]") && text(wait, 0, R.id.tv_content).startsWith("[已读]"));

        type(letter, R.id.et_reply, "已调整为一个半小时");
        // Sending a reply closes the letter. The letter then leaves the waiting tab and shows as
        // replied in the full list.
        click(letter, R.id.tv_send_reply);
        waitUntil(letter::isFinishing);
        waitUntil(() -> rows(wait) == 1 && text(all, 0, R.id.tv_content).startsWith("[已回复]"));
    }
}
