/*
 * Responses arrive as EventBus Message events on the main thread, and onDataEven routes them by
 * what. initData requests the class list, the colleagues and the chat groups; onResume reloads
 * recent conversations from RongIMClient. addressBookInfos is shared: the class and colleague
 * responses both add entries to it, keyed by chat user id, and hand it to recentAdapter. search
 * switches the page between the book view and the two result lists.
 */
package com.rd.buildeducationteacher.ui.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.TranspondEven;
import com.rd.buildeducationteacher.basic.AppBaseFragment;
import com.rd.buildeducationteacher.basic.adapter.AppCommonAdapter;
import com.rd.buildeducationteacher.logic.addressbook.AddressBookLogic;
import com.rd.buildeducationteacher.model.AddressBookData;
import com.rd.buildeducationteacher.model.AddressBookDetail;
import com.rd.buildeducationteacher.model.AddressBookSearch;
import com.rd.buildeducationteacher.model.AllGroupInfo;
import com.rd.buildeducationteacher.model.ChatConversation;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.ColleagueInfo;
import com.rd.buildeducationteacher.model.ColleagueItemInfo;
import com.rd.buildeducationteacher.model.ParentInfo;
import com.rd.buildeducationteacher.ui.addressbook.adapter.ParentSearchAdapter;
import com.rd.buildeducationteacher.ui.addressbook.adapter.ParentsClassAdapter;
import com.rd.buildeducationteacher.ui.addressbook.adapter.RecentAdapter;
import com.rd.buildeducationteacher.ui.message.activity.UserCardNewActivity;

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
 * 通讯录: 最近聊天、班级(孩子及其家长)、同事, 按姓名搜索. 参数 transpond 为 true 时是选择转发对象:
 * 点最近聊天、同事或搜到的家长即把它作为转发对象(TranspondEven)并关闭页面, 班级列表不显示.
 */
public class AddressBookFragment extends AppBaseFragment {
    @ViewInject(R.id.et_search)
    EditText etSearch;
    @ViewInject(R.id.ll_book)
    View llBook;
    @ViewInject(R.id.ll_classes)
    View llClasses;
    @ViewInject(R.id.ll_search)
    View llSearch;
    @ViewInject(R.id.tv_empty)
    View tvEmpty;

    private boolean isTranspond;
    private AddressBookLogic addressBookLogic;
    private RecentAdapter recentAdapter;
    private ParentsClassAdapter classAdapter;
    private ParentSearchAdapter searchAdapter;
    private AppCommonAdapter<ColleagueItemInfo> colleagueAdapter;
    private AppCommonAdapter<ColleagueItemInfo> searchColleagueAdapter;
    /** 聊天id -> 联系人, 供最近聊天显示姓名和头像 */
    private final Map<String, AddressBookDetail> addressBookInfos = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_book;
    }

    @Override
    protected void initView() {
        // With no arguments the fragment is in normal (non-forwarding) mode.
        isTranspond = getArguments() != null && getArguments().getBoolean("transpond");
        recentAdapter = new RecentAdapter(getActivity(), isTranspond);
        classAdapter = new ParentsClassAdapter(getActivity(), 0, isTranspond);
        searchAdapter = new ParentSearchAdapter(getActivity(), 0, isTranspond);
        colleagueAdapter = colleagueAdapter();
        // Two separate instances, so the search results never overwrite the full colleague list.
        searchColleagueAdapter = colleagueAdapter();
        setList(R.id.rv_recent, recentAdapter);
        setList(R.id.rv_classes, classAdapter);
        setList(R.id.rv_colleagues, colleagueAdapter);
        setList(R.id.rv_search_parents, searchAdapter);
        setList(R.id.rv_search_colleagues, searchColleagueAdapter);
        llClasses.setVisibility(isTranspond ? View.GONE : View.VISIBLE);
        // The button and the keyboard's search action both go through search.
        mRootView.findViewById(R.id.tv_search).setOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                // Returning true consumes the search action; other actions fall back to the
                // default editor handling.
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        addressBookLogic = registLogic(new AddressBookLogic(this, getActivity()));
        addressBookLogic.getParentsClassList(true);
        addressBookLogic.getColleagueList(true);
        // The three responses may arrive in any order; addressBookInfos merges the class and
        // colleague entries whichever comes first.
        addressBookLogic.allChatGroupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 聊天后回来, 最近聊天随之更新
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<ChatConversation> list = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    list.add(new ChatConversation(conversation));
                }
                recentAdapter.setData(list);
            }

            // On error the recent list keeps whatever it last showed.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void setList(int id, RecyclerView.Adapter<?> adapter) {
        // Looks up views in mRootView, so this is only called from initView, once the layout
        // exists.
        RecyclerView list = mRootView.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
    }

    /** 同事行: 点击打开老师名片, 转发时选为转发对象 */
    private AppCommonAdapter<ColleagueItemInfo> colleagueAdapter() {
        return new AppCommonAdapter<ColleagueItemInfo>(getActivity()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_address_colleague;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final ColleagueItemInfo item = getItem(position);
                holder.setText(R.id.tv_name, item.getUserName());
                holder.setText(R.id.tv_dept, item.getDeptName());
                GlideUtil.loadAvatarCircle(item.getHeadAddress(), (ImageView) holder.getView(R.id.iv_avator), R.mipmap.mine_pic_teacher_male);
                holder.setOnClickListener(R.id.ll_content, v -> {
                    if (isTranspond) {
                        // The chat id uses role "1" for teachers, the same key the colleague
                        // response uses in addressBookInfos; parents use "0".
                        EventBus.getDefault().post(new TranspondEven(Conversation.ConversationType.PRIVATE,
                                MyDroid.getsInstance().getRongToChatUserId(item.getUserID(), "1"), item.getUserName()));
                        ((Activity) mContext).finish();
                    } else {
                        startActivity(new Intent(mContext, UserCardNewActivity.class).putExtra("userId", item.getUserID())
                                .putExtra("userRole", 1).putExtra("showChatBtn", true));
                    }
                });
            }
        };
    }

    private void search() {
        String name = etSearch.getText().toString().trim();
        // The text is trimmed first, so "  " counts as empty: the book view comes back and no
        // request is sent.
        boolean searching = !TextUtils.isEmpty(name);
        llBook.setVisibility(searching ? View.GONE : View.VISIBLE);
        llSearch.setVisibility(searching ? View.VISIBLE : View.GONE);
        // The empty hint stays hidden until the addressSearch response decides whether it is
        // needed.
        tvEmpty.setVisibility(View.GONE);
        if (searching) {
            addressBookLogic.searchAddressBook(MyDroid.getsInstance().getUserInfo().getUserID(),
                    MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID(), name);
        }
    }

    /** 同事分组展开成行, 每行带上部门名 */
    private List<ColleagueItemInfo> colleagues(List<ColleagueInfo> depts) {
        List<ColleagueItemInfo> list = new ArrayList<>();
        // A null department list gives an empty result.
        for (ColleagueInfo dept : depts == null ? new ArrayList<ColleagueInfo>() : depts) {
            for (ColleagueItemInfo item : dept.getColleagueList()) {
                // The department name is written onto the item objects themselves, so each row can
                // show it without its group.
                item.setDeptName(dept.getDeptName());
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Builds the name, role and avatar that recentAdapter shows for one chat id; below, role "0"
     * is used for parents and "1" for colleagues.
     */
    public static AddressBookDetail detail(String name, String role, String headAddress) {
        AddressBookDetail detail = new AddressBookDetail();
        detail.setUserName(name);
        detail.setuRole(role);
        detail.setHeadAddress(headAddress);
        return detail;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // All subscribed Message events reach this method, so events for a detached fragment or
        // with a failed result are dropped before what is checked.
        if (getActivity() == null || !checkResult(msg)) {
            return;
        }
        Object data = ((InfoResult) msg.obj).getData();
        if (msg.what == R.id.getParentsClassList) {
            // Null data becomes an empty list, so the class adapter is cleared rather than left
            // stale.
            List<ClassInfo> classes = data == null ? new ArrayList<ClassInfo>() : (List<ClassInfo>) data;
            classAdapter.setData(classes);
            for (ClassInfo classInfo : classes) {
                for (ChildInfo child : classInfo.getChildList()) {
                    for (ParentInfo parent : child.getParentList()) {
                        AddressBookDetail detail = detail(parent.getUserName(), "0", parent.getHeadAddress());
                        detail.setChildRelationship(parent.getChildRelationship());
                        detail.setRemarkName(parent.getRemarkName());
                        detail.setChildInfo(child);
                        // Keys are per parent, so a parent listed under two children keeps only
                        // the detail built last, with that child.
                        addressBookInfos.put(MyDroid.getsInstance().getRongToChatUserId(parent.getUserID(), "0"), detail);
                    }
                }
            }
            // The same map instance is passed again each time, now holding the entries from both
            // responses.
            recentAdapter.setAddressBookInfos(addressBookInfos);
        } else if (msg.what == R.id.getColleagueList) {
            List<ColleagueItemInfo> list = colleagues((List<ColleagueInfo>) data);
            colleagueAdapter.setData(list);
            for (ColleagueItemInfo item : list) {
                addressBookInfos.put(MyDroid.getsInstance().getRongToChatUserId(item.getUserID(), "1"),
                        detail(item.getUserName(), "1", item.getHeadAddress()));
            }
            recentAdapter.setAddressBookInfos(addressBookInfos);
        } else if (msg.what == R.id.allChatGroupList) {
            recentAdapter.setGroupInfos((List<AllGroupInfo>) data);
        } else if (msg.what == R.id.addressSearch) {
            AddressBookSearch found = (AddressBookSearch) data;
            // 每个孩子一行, 其下是搜到的家长
            List<AddressBookData> rows = new ArrayList<>();
            // A child header is added whenever the child ID changes from the previous parent, so
            // grouping relies on the server order; e.g. child IDs A, A, B give rows A, parent,
            // parent, B, parent, but A, B, A would show A twice.
            String childId = null;
            for (ParentInfo parent : found.getParentList()) {
                // childId starts as null, so equals is false for the first parent and it always
                // opens a header.
                if (!parent.getChildID().equals(childId)) {
                    childId = parent.getChildID();
                    ChildInfo child = new ChildInfo();
                    child.setChildID(childId);
                    child.setChildName(parent.getChildName());
                    rows.add(new AddressBookData(child));
                }
                rows.add(new AddressBookData(parent));
            }
            List<ColleagueItemInfo> colleagues = colleagues(found.getColleagueList());
            searchAdapter.setData(rows);
            searchColleagueAdapter.setData(colleagues);
            // The empty hint shows only when neither parents nor colleagues matched.
            tvEmpty.setVisibility(rows.isEmpty() && colleagues.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
