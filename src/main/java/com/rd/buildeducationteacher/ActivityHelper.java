package com.rd.buildeducationteacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.baseline.AppDroid;
import com.rd.buildeducationteacher.ui.main.activity.AttendanceActivity;
import com.rd.buildeducationteacher.ui.main.activity.PureWebViewActivity;
import com.rd.buildeducationteacher.ui.main.activity.ReturnReceiptActivity;
import com.rd.buildeducationteacher.ui.message.activity.UserCardSetActivity;
import com.rd.buildeducationteacher.constants.UrlParams;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.ui.messagenew.MessageDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageEditActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageSystemActivity;
import com.rd.buildeducationteacher.ui.payment.activity.PaymentActivity;

import java.lang.ref.WeakReference;

import io.rong.imkit.RongIM;

import com.rd.buildeducationteacher.ui.main.activity.MainActivity;

/**
 * Opens the app's screens that are reached from several places.
 */
public class ActivityHelper {
    /**
     * The main screen replaces every screen open before it (login among them).
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the screen a route path names, with the bundle as its extras, from the screen on top
     * (or as a new task when there is none). Unknown paths open nothing.
     */
    public static void startActivityRouter(String path, Bundle bundle) {
        Class<?> target;
        switch (path) {
            case "/ui/main/returnreceipt":
                target = ReturnReceiptActivity.class;
                break;
            case "/ui/main/writenotice":
                target = MessageEditActivity.class;
                break;
            case "/ui/main/attendance":
                target = AttendanceActivity.class;
                break;
            default:
                return;
        }
        start(target, bundle);
    }

    /**
     * 缴费
     */
    public static void startPaymentActivity() {
        start(PaymentActivity.class, new Bundle());
    }

    private static void start(Class<?> target, Bundle bundle) {
        WeakReference<Activity> top = AppDroid.getInstance().uiStateHelper.getTopActivity();
        Context context = top != null && top.get() != null ? top.get() : AppDroid.getInstance();
        Intent intent = new Intent(context, target).putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A user's card (userRole as the card screen reads it), from the screen on top.
     */
    public static void startUserCardActivity(String userId, int userRole) {
        Context context = AppDroid.getInstance().uiStateHelper.getTopActivity().get();
        Intent intent = new Intent().setClassName(context, "com.rd.buildeducationteacher.ui.message.activity.UserCardNewActivity");
        context.startActivity(intent.putExtra("userId", userId).putExtra("userRole", userRole));
    }

    /**
     * The settings of a user's card (userRole 0 a parent, else a teacher; childId the parent's
     * child), from the screen on top.
     */
    public static void startUserCardSetActivity(int userRole, String childId, String userId) {
        Context context = AppDroid.getInstance().uiStateHelper.getTopActivity().get();
        context.startActivity(new Intent(context, UserCardSetActivity.class).putExtra("userRole", userRole)
                .putExtra("childId", childId).putExtra("userId", userId));
    }

    /**
     * The private chat with the IM user toChatUserId, titled name (the IM keeps no portraits here,
     * so avatar is not shown), from the screen on top.
     */
    public static void startRongChatPrivateActivity(String toChatUserId, String name, String avatar) {
        RongIM.getInstance().startPrivateChat(AppDroid.getInstance().uiStateHelper.getTopActivity().get(), toChatUserId, name);
    }

    /**
     * The group chat groupId, titled name, from the screen on top.
     */
    public static void startRongChatGroupActivity(String groupId, String name) {
        RongIM.getInstance().startGroupChat(AppDroid.getInstance().uiStateHelper.getTopActivity().get(), groupId, name);
    }

    /**
     * A web page (url) in the plain web screen, from the screen on top. The title and the bottom
     * style ("nobottom") are what the callers ask for; the plain screen shows the page alone.
     */
    public static void startWebView(String url, String title, String bottom) {
        Context context = AppDroid.getInstance().uiStateHelper.getTopActivity().get();
        context.startActivity(new Intent(context, PureWebViewActivity.class).putExtra("loadURL", url));
    }

    /**
     * 系统消息
     */
    public static void startSystemNotifyActivity() {
        start(MessageSystemActivity.class, new Bundle());
    }

    /**
     * A notice the user sent, on its detail screen (its page, with recall, edit and receipts).
     */
    public static void startNoticeWebView(NotifyInfo item, String title, String bottom) {
        startNoticeWebView(item, title, bottom, false);
    }

    /**
     * A notice, or with isQuestion a questionnaire, the user sent, on its detail screen. The
     * title and the bottom style ("nobottom") are what the callers ask for; the detail screen
     * titles itself and offers the sender's actions.
     */
    public static void startNoticeWebView(NotifyInfo item, String title, String bottom, boolean isQuestion) {
        Bundle bundle = new Bundle();
        bundle.putInt("notifyType", isQuestion ? 3 : 1);
        bundle.putBoolean("isSend", true);
        bundle.putSerializable("notifyInfo", item);
        bundle.putString("notifyUrl", UrlParams.getMessageNoticeParams(AppDroid.getInstance(), item.getNotifyDetailUrl()));
        start(MessageDetailActivity.class, bundle);
    }
}
