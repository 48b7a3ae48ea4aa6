/*
 * Robolectric tests, run against the stub server, for the contacts tab, user cards and their
 * settings screen, forwarding to a chat, and the location page. Each test starts logged in. Chat
 * history is seeded through RongIM.sendMessage before a screen opens, and the tab fragment is
 * hosted in a bare activity. Results are polled with waitUntil, because request answers arrive off
 * the main thread. Started screens are read from the shadow application's queue and opened with
 * follow. Forwarding choices reach the chosen list through EventBus.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.rd.buildeducationteacher.api.even.TranspondEven;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.ui.addressbook.AddressBookFragment;
import com.rd.buildeducationteacher.ui.addressbooknew.ForwardMessageChoseTargetActivity;
import com.rd.buildeducationteacher.ui.center.ClassCircleNewActivity;
import com.rd.buildeducationteacher.ui.message.activity.AmapActivity;
import com.rd.buildeducationteacher.ui.message.activity.UserCardNewActivity;
import com.rd.buildeducationteacher.ui.message.activity.UserCardSetActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book tab, users' cards and their settings, forwarding to a chat, a location's page. */
public class AddressBookTest extends AppTest {
    /**
     * Filled by onTranspond, but only while a test has registered this instance with EventBus.
     */
    private final List<TranspondEven> chosen = new ArrayList<>();

    @Before
    public void logIn() {
        // The seeded account decides which classes, colleagues and chats the tests expect to see.
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), "13800000001", "123456");
        // Drops the intents the login started, so peekStarted in a test sees only screens that the
        // test itself opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Subscribe
    public void onTranspond(TranspondEven even) {
        chosen.add(even);
    }

    @Test
    public void theTabShowsClassesColleaguesRecentChatsAndSearchesByName() {
        // Seeds a private chat before the tab loads, so the recent-chats section has a row to
        // show.
        RongIM.getInstance().sendMessage(Message.obtain("p03rc0", Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好")), null, null, null);
        Host host = launch(Host.class, new Intent());
        // commitNow attaches the fragment at once, so its view tree exists before the content view
        // is looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AddressBookFragment()).commitNow();
        View tab = host.findViewById(android.R.id.content);
        // The three sections fill from separate answers, so the test waits until one row from each
        // is visible.
        waitUntil(() -> find(tab, "大一班") != null && find(tab, "刘老师") != null && find(tab, "李小红妈妈") != null);
        // Expands the class and then a child, which reveals the family rows beneath that child.
        tap(find(tab, "大一班"));
        tap(find(tab, "张小明"));
        assertNotNull(find(tab, "张小明爸爸"));
        assertNotNull(find(tab, "张建国"));
        tap(find(tab, "张建国"));
        // peekStarted leaves the card intent queued. Only its extras are checked here.
        Intent card = peekStarted();
        assertEquals(UserCardNewActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("p01", card.getStringExtra("userId"));
        assertEquals("ch01", card.getStringExtra("childId"));

        // Typing alone does not search. The search button below runs the query.
        type(host, R.id.et_search, "刘");
        click(host, R.id.tv_search);
        waitUntil(() -> find(tab, "刘芳") != null);
        assertNotNull(find(tab, "张小明妈妈"));
        assertNotNull(find(tab, "刘老师"));
        // While search results show, the class list is not visible, so find reports no class row.
        assertNull(find(tab, "大一班"));
        type(host, R.id.et_search, "无此人");
        click(host, R.id.tv_search);
        // A query that matches nobody shows the empty view instead of rows.
        waitUntil(() -> host.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aParentsCardTakesARemarkChatsAndOpensTheirPosts() {
        Activity card = launch(UserCardNewActivity.class, new Intent().putExtra("userId", "p01").putExtra("userRole", 0)
                .putExtra("showChatBtn", true).putExtra("childId", "ch01").putExtra("activateStatus", "1"));
        // The card fills from a request, so the test waits until the name is set before reading
        // the other fields.
        waitUntil(() -> "张建国".equals(text(card, R.id.tv_name)));
        assertEquals("张小明的爸爸", text(card, R.id.tv_parent_name));
        assertEquals("13900000001", text(card, R.id.tv_contract));
        assertEquals("13900000021", text(card, R.id.tv_contract3));
        assertEquals("已开通", text(card, R.id.tv_invite_status));

        click(card, R.id.iv_remark_edit);
        // The remark editor is a dialog, reached as the latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_alert_edit)).setText("小明爸");
        dialog.findViewById(R.id.btn_alert_positive).performClick();
        waitUntil(() -> "小明爸".equals(text(card, R.id.tv_remark)));

        click(card, R.id.ll_send_message);
        // follow opens the queued chat screen. The check that follows expects the remark, not the
        // name, to be shown there.
        Activity chat = follow();
        assertTrue(chat instanceof ConversationActivity);
        assertNotNull(find(chat.findViewById(android.R.id.content), "小明爸"));

        click(card, R.id.ll_class_circle);
        assertTrue(opened(ClassCircleNewActivity.class));
        // The card opens the post list with the int extra type set to 1.
        assertEquals(1, peekStarted().getIntExtra("type", -1));
        View posts = follow().findViewById(R.id.rv_class_circle);
        waitUntil(() -> find(posts, "手工课作品：纸风车") != null);

        // the remark was kept: the card's settings load it again
        click(card, R.id.iv_menu);
        Activity settings = follow();
        assertTrue(settings instanceof UserCardSetActivity);
        waitUntil(() -> "小明爸".equals(text(settings, R.id.tv_remark)));

        // and the contacts tab's recent chat goes by it
        RongIM.getInstance().sendMessage(Message.obtain("p01rc0", Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好")), null, null, null);
        // A fresh host and tab, so the remark shown must come from loaded data, not from the card
        // screen still open.
        Host host = launch(Host.class, new Intent());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AddressBookFragment()).commitNow();
        waitUntil(() -> find(host.findViewById(android.R.id.content), "小明爸") != null);
    }

    @Test
    public void aTeachersCardListsPostsAndKeepsAHiddenPhone() {
        // userRole 1 opens the teacher layout, which uses view ids different from a parent's card.
        Activity card = launch(UserCardNewActivity.class, new Intent().putExtra("userId", "t1003").putExtra("userRole", 1));
        waitUntil(() -> "刘老师".equals(text(card, R.id.tv_teacher_name)));
        assertEquals("中一班", text(card, R.id.tv_class));
        assertEquals("配班老师\n体育老师", text(card, R.id.tv_post));
        assertEquals("13800000004", text(card, R.id.tv_contract));   // her own, not the manager's login
        assertEquals(View.GONE, card.findViewById(R.id.ll_send_message).getVisibility());
        // Remembers the latest dialog so the test can show that the tap below opens no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(card, R.id.tv_contract);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forwardingPicksARecentChat() {
        RongIM.getInstance().sendMessage(Message.obtain("g01", Conversation.ConversationType.GROUP, TextMessage.obtain("通知")), null, null, null);
        // Registered just before the screen opens and unregistered right after the tap, so only
        // this choice lands in chosen.
        EventBus.getDefault().register(this);
        Activity forward = launch(ForwardMessageChoseTargetActivity.class, new Intent().putExtra("transpond", true));
        View list = forward.findViewById(R.id.fl_content);
        waitUntil(() -> find(list, "大一班家长群") != null);
        // With transpond set, the class section is hidden and only recent chats are offered.
        assertEquals(View.GONE, forward.findViewById(R.id.ll_classes).getVisibility());
        tap(find(list, "大一班家长群"));
        EventBus.getDefault().unregister(this);
        assertEquals("g01", chosen.get(0).getToChatId());
        assertEquals(Conversation.ConversationType.GROUP, chosen.get(0).getmConversationType());
        // Picking a target closes the forward screen.
        assertTrue(forward.isFinishing());
    }

    @Test
    public void aLocationIsForwardedToTheChosenColleague() {
        Activity map = launch(AmapActivity.class, new Intent().putExtra("latitude", 39.9).putExtra("longitude", 116.4)
                .putExtra("address", "示例实验幼儿园").putExtra("isCollect", true));
        assertEquals("位置信息", text(map, R.id.title_txt));
        // The forward button is used only after the page's chat-settings request has reached the
        // server.
        waitUntil(() -> sent("message/front/common/chatSettingStatus"));
        click(map, R.id.title_right_btn);
        Activity forward = follow();
        View list = forward.findViewById(R.id.fl_content);
        waitUntil(() -> find(list, "刘老师") != null);
        tap(find(list, "刘老师"));
        // The location is sent through the IM client, so the test polls the messages stored for
        // the chosen colleague's conversation until one appears.
        waitUntil(() -> !RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "t1003rc1").isEmpty());
        Message sent = RongIMClient.getInstance().messages(Conversation.ConversationType.PRIVATE, "t1003rc1").get(0);
        assertEquals("示例实验幼儿园", ((LocationMessage) sent.getContent()).getPoi());
        // The message extra is JSON text that names the conversation it was sent to.
        assertTrue(sent.getContent().getExtra().contains("\"conversationId\":\"t1003rc1\""));
    }

    /** A screen to hold the tab, as the main screen will. */
    public static class Host extends MyBaseActicity {
    }

    /** Taps the row the text is shown in. */
    private static void tap(View view) {
        // Climbs from the matched label to the nearest ancestor with a click listener, since rows
        // often listen on their layout rather than on the text.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted to the main looper before returning.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is text, or null. */
    private static TextView find(View view, String text) {
        // Views that are invisible or gone are skipped together with their children, so hidden
        // rows count as absent.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the whole text matches. A row containing the query as part of a longer text is not
        // found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Searches depth-first in child order and returns the first match, so later views with the
        // same text are never reached.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
