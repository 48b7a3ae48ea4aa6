/*
 * The received-notices tab built on MessageListFragment. requestDataSource asks for a page, and
 * answers come back as EventBus messages to onDataEven. It hands lists to onPage and action
 * results to onDone. A row tap toggles selection in edit mode or else opens the detail screen.
 * Mark read, mark all read and delete each set waiting before their request so onDone accepts the
 * reply, and a success posts NotifyEven(false).
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.NotifyEven;
import com.rd.buildeducationteacher.constants.UrlParams;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.message.MsgLogic;
import com.rd.buildeducationteacher.logic.message.MsgNewLogic;
import com.rd.buildeducationteacher.model.MarkNotifyInfo;
import com.rd.buildeducationteacher.model.MessageRequestInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.ui.messagenew.MessageDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MessageReceiveAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的通知 - 收到的: marking read (selected rows, or all from the tab's menu), deleting, and
 * opening a notice's detail.
 */
public class MyReceiveFragment extends MessageListFragment<NotifyInfo> {
    private MsgLogic msgLogic;
    private MsgNewLogic msgNewLogic;
    private MessageReceiveAdapter adapter;

    @Override
    protected void initView() {
        // Both logic objects are created here because the base class calls initView before its
        // first requestDataSource.
        msgLogic = (MsgLogic) registLogic(new MsgLogic(this, getActivity()));
        msgNewLogic = (MsgNewLogic) registLogic(new MsgNewLogic(this, getActivity()));
        tvRead.setText("标为已读");
        tvMenu.setText("全部标为已读");
        adapter = new MessageReceiveAdapter(getActivity(), dataSource, R.layout.adapter_message_my);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NotifyInfo item = dataSource.get(position);
                // In edit mode the tap only selects the row; the detail opens only when not
                // editing.
                if (!toggleIfEditing(item)) {
                    startActivity(new Intent(getActivity(), MessageDetailActivity.class)
                            .putExtra("notifyType", 1)
                            .putExtra("notifyInfo", item)
                            .putExtra("notifyUrl", UrlParams.getMessageNoticeParams(getActivity(), item.getNotifyDetailUrl())));
                }
            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    protected void requestDataSource() {
        // Page number and page size go as strings; pageIndex is moved by the base class's refresh
        // and load-more.
        msgLogic.getNotifyList(String.valueOf(pageIndex), String.valueOf(PAGE_SIZE), true);
    }

    @Override
    protected boolean isSelected(NotifyInfo item) {
        return item.isChecked();
    }

    @Override
    protected void setSelected(NotifyInfo item, boolean selected) {
        item.setChecked(selected);
    }

    @Override
    protected void setAdapterEdit(boolean isEdit) {
        adapter.setEditStatus(isEdit);
    }

    @Override
    protected int editButtonId() {
        // This tab toggles edit mode with the title bar's second right button, not the default
        // one.
        return R.id.title_right_second_btn;
    }

    @Override
    public void onClick(View v) {
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String uRole = MyDroid.getsInstance().getUserInfo().getuRole();
        switch (v.getId()) {
            case R.id.tv_menu:
                // Marking all needs no selection and shows no progress; onDone still ends the
                // progress and reloads.
                setMenuStatus(false);
                waiting = true;
                msgNewLogic.notifyAllReaded(userID, uRole);
                break;
            case R.id.tv_read:
            case R.id.tv_delete: {
                List<MarkNotifyInfo> list = marks(getSelected());
                // With nothing selected no request goes out and waiting stays false.
                if (list.isEmpty()) {
                    showToast("请选择通知");
                    return;
                }
                // Set before the request so onDone takes the reply as this tab's own.
                waiting = true;
                showProgress(getString(R.string.loading_text));
                if (v.getId() == R.id.tv_delete) {
                    // The selected rows go as JSON of notice ID and type.
                    msgLogic.deleteNofity(new Gson().toJson(list), "0");
                } else {
                    MessageRequestInfo info = new MessageRequestInfo();
                    info.setUserID(userID);
                    info.setuRole(uRole);
                    info.setNotifyList(list);
                    msgNewLogic.notifyMarkReaded(info);
                }
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Events that arrive after the host activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.getNotifyList:
                onPage(msg);
                break;
            // the detail page marked one read
            case R.id.notifyMarkReadedFromItem:
                // Reloads from page 1 so the read state matches the server.
                reload();
                break;
            case R.id.notifyMarkReaded:
            case R.id.notifyAllReaded:
            case R.id.deleteNofity:
                // onDone is true only when this tab was waiting and the server accepted the
                // action.
                if (onDone(msg)) {
                    EventBus.getDefault().post(new NotifyEven(false));
                }
                break;
            default:
                break;
        }
    }
}
