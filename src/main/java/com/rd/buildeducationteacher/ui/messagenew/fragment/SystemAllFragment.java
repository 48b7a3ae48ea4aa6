/*
 * Lists every system message for the current user and role, and lets selected ones be deleted or
 * all be marked read from the menu button. A tap outside edit mode passes the item to
 * SystemWaitFragment.openTarget. Requests go through MsgNewLogic and HomeLogic with R.id values
 * that onDataEven switches on: the list reply feeds onPage, the delete reply goes to onDone, and
 * the read-all reply reloads the list. Selection is stored on each SystemNotifyInfo's selected
 * flag.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.os.Message;
import android.view.View;

import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.logic.message.MsgNewLogic;
import com.rd.buildeducationteacher.model.MessageRequestInfo;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MessageSystemAllAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统消息 - 全部: every system message; deleting selected ones, marking all read from the tab's
 * menu, and opening each one's screen by its type.
 */
public class SystemAllFragment extends MessageListFragment<SystemNotifyInfo> {
    private MsgNewLogic msgLogic;
    private HomeLogic homeLogic;
    private MessageSystemAllAdapter adapter;

    @Override
    protected void initView() {
        msgLogic = (MsgNewLogic) registLogic(new MsgNewLogic(this, getActivity()));
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, getActivity()));
        // tvRead is hidden and tvMenu is relabelled, so marking read happens for the whole list
        // from the menu rather than per selection.
        tvRead.setVisibility(View.GONE);
        tvMenu.setText("全部已读");
        adapter = new MessageSystemAllAdapter(getActivity(), dataSource);
        // This adapter has its own click interface that gives only a position, which indexes
        // dataSource.
        adapter.setOnItemClickListener(new MessageSystemAllAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SystemNotifyInfo item = dataSource.get(position);
                if (!toggleIfEditing(item)) {
                    // Opening an item is delegated to SystemWaitFragment, so both lists open an
                    // item the same way.
                    SystemWaitFragment.openTarget(SystemAllFragment.this, item);
                }
            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    protected void requestDataSource() {
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        // R.id.getAllSystemNotifyList, passed last, is the same id that onDataEven matches for the
        // list reply.
        msgLogic.getSystemNotifyList(userID, MyDroid.getsInstance().getUserRole(), String.valueOf(pageIndex), String.valueOf(PAGE_SIZE), "", R.id.getAllSystemNotifyList);
    }

    @Override
    protected boolean isSelected(SystemNotifyInfo item) {
        return item.isSelected();
    }

    @Override
    protected void setSelected(SystemNotifyInfo item, boolean selected) {
        item.setSelected(selected);
    }

    @Override
    protected void setAdapterEdit(boolean isEdit) {
        adapter.setEditStatus(isEdit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_menu) {
            // The menu is closed before read-all is sent; its reply, readAllSystemNotifyList,
            // makes the list reload.
            setMenuStatus(false);
            homeLogic.readAllSystemNotifyList();
        } else if (v.getId() == R.id.tv_delete) {
            // Deletion is keyed by systemNotifyID, with one id for each selected item.
            ArrayList<String> ids = new ArrayList<>();
            for (SystemNotifyInfo item : getSelected()) {
                ids.add(item.getSystemNotifyID());
            }
            // When nothing is selected, a toast is shown and no request is sent.
            if (ids.isEmpty()) {
                showToast("请选择消息");
                return;
            }
            MessageRequestInfo info = new MessageRequestInfo();
            info.setUserID(MyDroid.getsInstance().getUserInfo().getUserID());
            info.setuRole(MyDroid.getsInstance().getUserInfo().getuRole());
            info.setIdList(ids);
            // waiting is set before the delete; the reply returns under
            // R.id.deleteAllSystemNotify, the id passed with the request.
            waiting = true;
            msgLogic.deleteSystemNofity(info, R.id.deleteAllSystemNotify);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.getAllSystemNotifyList:
                onPage(msg);
                break;
            case R.id.deleteAllSystemNotify:
                onDone(msg);
                break;
            case R.id.readAllSystemNotifyList:
                // Read-all changes the state of every row, so the whole list is requested again.
                reload();
                break;
            default:
                break;
        }
    }
}
