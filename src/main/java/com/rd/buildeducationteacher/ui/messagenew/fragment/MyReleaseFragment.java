/*
 * Lists the notices the current user has sent, one page at a time, for the class currently held by
 * MyDroid, and lets selected ones be deleted in bulk or one be opened on MessageDetailActivity.
 * initView connects the adapter to the dataSource list it shares with the base class, and
 * requestDataSource asks HomeLogic for a page. Replies arrive as EventBus Messages, and onDataEven
 * switches on their what value: a page goes to onPage and a delete reply goes to onDone. Recalls
 * and sends made on other screens make the list reload.
 */
package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.constants.UrlParams;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.logic.message.MsgLogic;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.MarkNotifyInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.model.SendMailListInfo;
import com.rd.buildeducationteacher.ui.messagenew.MessageDetailActivity;
import com.rd.buildeducationteacher.ui.messagenew.adapter.MessageReleaseAdapter;
import com.rd.buildeducationteacher.util.MethodUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的通知 - 已发布的: the notices I sent; deleting them from the list, and opening one (recall,
 * edit, receipts and reminders are on its detail page).
 */
public class MyReleaseFragment extends MessageListFragment<NotifyInfo> {
    private HomeLogic homeLogic;
    private MsgLogic msgLogic;
    private MessageReleaseAdapter adapter;

    @Override
    protected void initView() {
        // Both logic objects are registered through registLogic before any request is made; what
        // they send back is read in onDataEven, keyed by msg.what.
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, getActivity()));
        msgLogic = (MsgLogic) registLogic(new MsgLogic(this, getActivity()));
        // tvRead is hidden because onClick on this list acts only on tv_delete.
        tvRead.setVisibility(View.GONE);
        // The adapter and the base class hold the same dataSource list, and a click's position
        // indexes straight into it.
        adapter = new MessageReleaseAdapter(getActivity(), dataSource, R.layout.adapter_message_my);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NotifyInfo item = dataSource.get(position);
                // A true result from toggleIfEditing ends the tap here; only a false result opens
                // the detail page.
                if (!toggleIfEditing(item)) {
                    // An item notifyType of "1" becomes extra 3, and anything else becomes 1, for
                    // example "2" gives 1; a null type also gives 1 because equals is called on
                    // the literal. isSend is always true from this list.
                    startActivity(new Intent(getActivity(), MessageDetailActivity.class)
                            .putExtra("notifyType", "1".equals(item.getNotifyType()) ? 3 : 1)
                            .putExtra("isSend", true)
                            .putExtra("notifyInfo", item)
                            .putExtra("notifyUrl", UrlParams.getMessageNoticeParams(getActivity(), item.getNotifyDetailUrl())));
                }
            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    protected void requestDataSource() {
        // With no current class, an empty class id is sent instead of dereferencing null.
        ClassInfo classInfo = MyDroid.getsInstance().getCurrentClassInfo();
        // pageIndex and PAGE_SIZE come from the base class and go out as strings.
        homeLogic.outboxNotifyList(classInfo == null ? "" : classInfo.getClassID(), String.valueOf(pageIndex), String.valueOf(PAGE_SIZE), true);
    }

    @Override
    protected boolean isSelected(NotifyInfo item) {
        // Selection is stored on each NotifyInfo's checked flag, which the base class reads and
        // writes through this pair of methods.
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
        return R.id.title_right_second_btn;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_delete) {
            return;
        }
        // marks turns the selected notices into MarkNotifyInfo entries; an empty result stops here
        // with a toast, before any request is sent.
        List<MarkNotifyInfo> list = marks(getSelected());
        if (list.isEmpty()) {
            showToast("请选择通知");
            return;
        }
        // waiting is set before the request goes out; ReceivedFragment reads the same flag to tell
        // its own replies apart from ones raised by a detail page.
        waiting = true;
        showProgress(getString(R.string.loading_text));
        // The whole selection is sent as one JSON string built with Gson.
        msgLogic.deleteNofity(new Gson().toJson(list), "1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Events can still arrive after the fragment has lost its activity or while that activity
        // is finishing; returning early avoids working with a null activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            // When checkResponse fails, onPage receives null; otherwise it receives the outbox
            // list unwrapped from the SendMailListInfo payload.
            case R.id.outboxNotifyList:
                onPage(MethodUtil.getInstance(getActivity()).checkResponse(msg)
                        ? ((InfoResult<SendMailListInfo>) msg.obj).getData().getOutboxList() : null);
                break;
            // recalled or sent from another screen
            case R.id.reCalllNotifyFromItem:
            case R.id.sendNotifyFromEdit:
                // These events come from other screens, so the list is requested again through
                // reload.
                reload();
                break;
            case R.id.deleteNofity:
                // The raw delete reply is passed to onDone.
                onDone(msg);
                break;
            default:
                break;
        }
    }
}
