/*
 * Lists the questionnaires the current user has received, with expiry shown, and lets selected
 * ones be marked read or deleted in bulk, or one be opened to answer on MessageDetailActivity.
 * Pages come from MsgLogic.getQuestionList and reach onDataEven, which hands them to onPage. Bulk
 * actions go through MsgNewLogic using a MessageRequestInfo that holds the user id, role and
 * marked list. The waiting flag, set before a bulk request, lets onDataEven tell that reply apart
 * from a mark-read raised by the detail page, which only reloads. A bulk action that onDone
 * accepts posts a NotifyEven on EventBus.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.NotifyEven;
import com.rd.buildeducationteacher.constants.UrlParams;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.message.MsgLogic;
import com.rd.buildeducationteacher.logic.message.MsgNewLogic;
import com.rd.buildeducationteacher.model.MessageRequestInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.ui.messagenew.MessageDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MessageQuestionAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问卷消息 - 我接收的: marking the selected questionnaires read, deleting them, and opening one to
 * fill it in (its page marks it read).
 */
public class ReceivedFragment extends MessageListFragment<NotifyInfo> {
    private MsgLogic msgLogic;
    private MsgNewLogic msgNewLogic;
    private MessageQuestionAdapter adapter;

    @Override
    protected void initView() {
        msgLogic = (MsgLogic) registLogic(new MsgLogic(this, getActivity()));
        msgNewLogic = (MsgNewLogic) registLogic(new MsgNewLogic(this, getActivity()));
        // The read button is relabelled here; it and tv_delete are the only views onClick acts on.
        tvRead.setText("标为已读");
        adapter = new MessageQuestionAdapter(getActivity(), dataSource, R.layout.adapter_message_question);
        adapter.setShowExpire(true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NotifyInfo item = dataSource.get(position);
                if (!toggleIfEditing(item)) {
                    // From this list notifyType is always 3 and isQuestionReceived always true,
                    // and the URL is built with the questionnaire variant of UrlParams.
                    startActivity(new Intent(getActivity(), MessageDetailActivity.class)
                            .putExtra("notifyType", 3)
                            .putExtra("isQuestionReceived", true)
                            .putExtra("notifyInfo", item)
                            .putExtra("notifyUrl", UrlParams.getMessageQuestionParams(getActivity(), item.getNotifyDetailUrl())));
                }
            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    protected void requestDataSource() {
        // Unlike MyReleaseFragment, no class id is sent for this list.
        msgLogic.getQuestionList(String.valueOf(pageIndex), String.valueOf(PAGE_SIZE), true);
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
    public void onClick(View v) {
        // A click on any other view is ignored.
        if (v.getId() != R.id.tv_read && v.getId() != R.id.tv_delete) {
            return;
        }
        // marks builds the request's notify list from the selection; an empty selection shows a
        // toast and sends nothing.
        List<?> list = marks(getSelected());
        if (list.isEmpty()) {
            showToast("请选择问卷");
            return;
        }
        // Both actions send the logged-in user's id and role with the marked list; only delete
        // also sets a delete type.
        MessageRequestInfo info = new MessageRequestInfo();
        info.setUserID(MyDroid.getsInstance().getUserInfo().getUserID());
        info.setuRole(MyDroid.getsInstance().getUserInfo().getuRole());
        info.setNotifyList(list);
        // waiting and the progress dialog are set before either request, and onDataEven checks
        // waiting to decide where the reply goes.
        waiting = true;
        showProgress(getString(R.string.loading_text));
        if (v.getId() == R.id.tv_delete) {
            info.setDeleteNotifyType("0");
            msgNewLogic.deleteQuestion(info);
        } else {
            msgNewLogic.questionMarkReaded(info);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.getInboxQuestionList:
                // This reply goes to the onPage overload that takes the raw Message, whereas
                // MyReleaseFragment unwraps its payload before calling onPage.
                onPage(msg);
                break;
            // answered on its page, or marked read by its page
            case R.id.answerQuestion:
            case R.id.questionMarkReadedFromItem:
                // Either event changes an item's read or answered state, so the list is fetched
                // again.
                reload();
                break;
            case R.id.questionMarkReaded:
            case R.id.deleteQuestion:
                // With waiting false, a questionMarkReaded reply did not come from onClick, so the
                // list only reloads. A deleteQuestion reply, or either reply while waiting is
                // true, goes to onDone, and only a true result posts the NotifyEven.
                if (!waiting && msg.what == R.id.questionMarkReaded) {
                    reload();   // the page of one marked it read
                } else if (onDone(msg)) {
                    // A NotifyEven carrying false is posted on the default bus so its subscribers
                    // learn that the bulk action finished.
                    EventBus.getDefault().post(new NotifyEven(false));
                }
                break;
            default:
                break;
        }
    }
}
