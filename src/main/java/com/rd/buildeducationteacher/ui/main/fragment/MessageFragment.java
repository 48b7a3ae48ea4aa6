/*
 * Builds the message screen from three notice rows (system, notices, questionnaires) fed by the
 * unread-count request, followed by the RongIM chat conversations. An operations strip above them
 * is shown only for operations accounts. Counts are fetched when the view is created, when the
 * fragment is shown again, and on each NotifyEven, while conversations reload on resume and on
 * show. Either result goes through showRows, which merges the rows and pushes the total unread
 * count to MainActivity's badge. Address book replies give the adapter names and avatars for chat
 * partners and groups.
 */
package com.rd.buildeducationteacher.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.NotifyEven;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.logic.addressbook.AddressBookLogic;
import com.rd.buildeducationteacher.model.AddressBookDetail;
import com.rd.buildeducationteacher.model.AddressBookSearchInfo;
import com.rd.buildeducationteacher.model.AddressbookSearchColleagueInfo;
import com.rd.buildeducationteacher.model.AllGroupInfo;
import com.rd.buildeducationteacher.model.ChatConversation;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.ColleagueItemInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.model.ParentInfo;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.ui.addressbook.AddressBookFragment;
import com.rd.buildeducationteacher.ui.main.activity.MainActivity;
import com.rd.buildeducationteacher.ui.main.adapter.RongMessageAdapter;
import com.rd.buildeducationteacher.ui.messagenew.contract.MessageContract;
import com.rd.buildeducationteacher.ui.messagenew.model.MessageInfo;
import com.rd.buildeducationteacher.ui.messagenew.presenter.MessagePresenter;
import com.rd.buildeducationteacher.ui.operatenotice.AllNoticeListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.AllTaskListActivity;
import com.rd.buildeducationteacher.util.MethodUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 消息: 系统通知、我的通知、问卷通知三行(最新一条和未读数), 其下是聊天会话; 运营账号上面另有运营督导消息和任务.
 * 未读数在页面建好时、再显示时和别的页面标记已读(NotifyEven)后重新取, 总数显示在主页面的消息标签上.
 */
public class MessageFragment extends MyBaseFragment implements MessageContract.View, View.OnClickListener {
    /**
     * Created in onViewCreated, and getUnreadCount needs it to be there first.
     */
    private MessagePresenter messagePresenter;
    private RongMessageAdapter adapter;
    private View llOperate;
    /** 三行通知, 未读数到了才有 */
    private final List<ChatConversation> notifyRows = new ArrayList<>();
    /**
     * Latest RongIM conversations, replaced whole on each refresh; showRows puts them after the
     * notice rows.
     */
    private final List<ChatConversation> chats = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImmersionBar.titleBar(view.findViewById(R.id.tv_message_title)).init();
        llOperate = view.findViewById(R.id.ll_operate);
        view.findViewById(R.id.tv_operate_notice).setOnClickListener(this);
        view.findViewById(R.id.tv_operate_task).setOnClickListener(this);
        RecyclerView list = view.findViewById(R.id.rv_message);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RongMessageAdapter(getActivity());
        list.setAdapter(adapter);
        messagePresenter = new MessagePresenter(this, getActivity());
        // 聊天对象的姓名和头像、群名
        AddressBookLogic addressBookLogic = registLogic(new AddressBookLogic(this, getActivity()));
        addressBookLogic.searchAllLinkPeople(true);
        addressBookLogic.allChatGroupList();
        // Paired with unregister in onDestroy, and needed for NotifyEven and the address book
        // replies handled by the two onDataEven methods.
        EventBus.getDefault().register(this);
        // The first counts load here; onHiddenChanged and NotifyEven reload them later, but
        // onResume does not.
        getUnreadCount();
    }

    @Override
    public void onResume() {
        // Conversations reload on every resume, such as after returning from a chat, while unread
        // counts stay as they were.
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, both the conversations and the
        // counts reload.
        if (!hidden) {
            refresh();
            getUnreadCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getUnreadCount() {
        UserInfo user = MyDroid.getsInstance().getUserInfo();
        // Uses the logged-in user's id and role, and the answer comes back in
        // getNotifyUnreadSuccess or failed.
        messagePresenter.getNotifyUnreadCount(user.getUserID(), user.getuRole());
    }

    /** 角色可能已切换: 运营的两行随之显示或隐藏; 聊天后回来, 会话随之更新 */
    private void refresh() {
        llOperate.setVisibility(MyDroid.getsInstance().isOperate() ? View.VISIBLE : View.GONE);
        // On success chats is replaced and the rows redrawn; on error the previous chats and rows
        // stay as they are.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                chats.clear();
                for (Conversation conversation : conversations) {
                    // Each RongIM conversation is wrapped in a ChatConversation for the adapter.
                    chats.add(new ChatConversation(conversation));
                }
                showRows();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void showRows() {
        // A new list is built on each call, so the adapter never holds notifyRows or chats
        // themselves. Before the first unread answer notifyRows is empty and only chats show.
        List<ChatConversation> rows = new ArrayList<>(notifyRows);
        rows.addAll(chats);
        adapter.setData(rows);
        MyDroid droid = MyDroid.getsInstance();
        // The total is the three stored notice counts plus each conversation's unread messages.
        // For example, 2 system, 1 notice, 0 questionnaire and chats with 3 and 4 unread give 10.
        int unread = droid.getSystemNotifyBadgeCount() + droid.getNotifyBadgeCount() + droid.getQuestionBadgeCount();
        for (ChatConversation chat : chats) {
            unread += chat.getRongConversation().getUnreadMessageCount();
        }
        // Only a MainActivity host gets the badge. In another activity, or when detached with a
        // null activity, the total is computed but not shown.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showMessageBadge(unread);
        }
    }

    @Override
    public void getNotifyUnreadSuccess(MessageInfo messageInfo) {
        MyDroid droid = MyDroid.getsInstance();
        droid.clearSystemNotifyBadgeCount();
        // count turns the reply's string into an int, and a missing or non-numeric value counts as
        // 0.
        droid.setSystemNotifyBadgeCount(count(messageInfo.getSystemNotifyBadgeCount()));
        droid.clearNotifyBadgeCount();
        droid.setNotifyBadgeCount(count(messageInfo.getNotifyBadgeCount()));
        droid.clearQuestionBadgeCount();
        droid.setQuestionBadgeCount(count(messageInfo.getQuestionBadgeCount()));
        // The system row keeps only the title and push time of the latest system notice. When
        // there is none, the row is still added with null content.
        SystemNotifyInfo system = null;
        if (messageInfo.getSystemNotify() != null) {
            system = new SystemNotifyInfo();
            system.setSystemNotifyTitle(messageInfo.getSystemNotify().getNotifyTitle());
            system.setNotifyTime(messageInfo.getSystemNotify().getPushTime());
        }
        // Rebuilt every time as three rows in the fixed order system, notice, questionnaire, even
        // when a source has no latest item.
        notifyRows.clear();
        notifyRows.add(new ChatConversation(ChatConversation.TYPE_SYSTEM_NOTIFICATION, system));
        notifyRows.add(new ChatConversation(ChatConversation.TYPE_NOTIFICATION, latest(messageInfo.getNotify())));
        notifyRows.add(new ChatConversation(ChatConversation.TYPE_QUESTIONNAIRE, latest(messageInfo.getQuestion())));
        showRows();
    }

    /**
     * Copies the title and push time from the message module's NotifyInfo into the main model's
     * NotifyInfo that the row expects, and null stays null.
     */
    private static NotifyInfo latest(com.rd.buildeducationteacher.ui.messagenew.model.NotifyInfo notify) {
        if (notify == null) {
            return null;
        }
        NotifyInfo info = new NotifyInfo();
        info.setNotifyTitle(notify.getNotifyTitle());
        info.setPushTime(notify.getPushTime());
        return info;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null, empty or non-numeric text, so "" or
     * "3a" give 0, while "12" gives 12.
     */
    private static int count(String badgeCount) {
        try {
            return Integer.parseInt(badgeCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void failed(String message) {
        showToast(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(NotifyEven even) {
        getUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Only the two address book replies are handled, and only when the response check passes.
        // Since && binds tighter than ||, the check applies to both ids.
        if (msg.what != R.id.getAllLinkPeople && msg.what != R.id.allChatGroupList
                || !MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            return;
        }
        Object data = ((InfoResult) msg.obj).getData();
        // Builds a map from chat user id to name, role and avatar, with parents keyed under role
        // "0" and colleagues under "1" through getRongToChatUserId. A later entry with the same
        // key replaces the earlier one, so a parent listed under two children appears once.
        if (msg.what == R.id.getAllLinkPeople && data != null) {
            AddressBookSearchInfo people = (AddressBookSearchInfo) data;
            Map<String, AddressBookDetail> infos = new HashMap<>();
            MyDroid droid = MyDroid.getsInstance();
            for (ClassInfo classInfo : people.getParentList()) {
                for (ChildInfo child : classInfo.getChildList()) {
                    for (ParentInfo parent : child.getParentList()) {
                        infos.put(droid.getRongToChatUserId(parent.getUserID(), "0"),
                                AddressBookFragment.detail(parent.getUserName(), "0", parent.getHeadAddress()));
                    }
                }
            }
            for (AddressbookSearchColleagueInfo group : people.getColleagueList()) {
                for (ColleagueItemInfo colleague : group.getColleagueList()) {
                    infos.put(droid.getRongToChatUserId(colleague.getUserID(), "1"),
                            AddressBookFragment.detail(colleague.getUserName(), "1", colleague.getHeadAddress()));
                }
            }
            adapter.setAddressBookInfos(infos);
            // The same reply also carries the chat group list the adapter shows names for.
            adapter.setChatGroupInfos(people.getChatGroupList());
        } else if (msg.what == R.id.allChatGroupList) {
            // The reply data is cast unchecked to a list of AllGroupInfo for the adapter.
            adapter.setGroupInfos((List<AllGroupInfo>) data);
        }
    }

    @Override
    public void onClick(View v) {
        // The two operations entries open the full notice list and the full task list.
        if (v.getId() == R.id.tv_operate_notice) {
            startActivity(new Intent(getActivity(), AllNoticeListActivity.class));
        } else if (v.getId() == R.id.tv_operate_task) {
            startActivity(new Intent(getActivity(), AllTaskListActivity.class));
        }
    }
}
