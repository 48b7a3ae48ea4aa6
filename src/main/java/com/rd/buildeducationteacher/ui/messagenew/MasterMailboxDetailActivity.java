/*
 * Shows one mailbox message passed in through the intent, with its title, date, text and a
 * five-column photo grid, and lets the user send a single reply. initData reads the MailBoxInfo
 * extra, asks HomePresenter to mark it read when its status is "0", then fills the views. The
 * presenter answers through setMailReadSuccess, replyMailSuccess or failed. Both success callbacks
 * post a SchoolMasterEvent so other screens can react to the read or the reply. The presenter is
 * created in initView, so initData and the click handler rely on initView having run first.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.SchoolMasterEvent;
import com.rd.buildeducationteacher.basic.ManagerBaseActivity;
import com.rd.buildeducationteacher.model.MailBoxInfo;
import com.rd.buildeducationteacher.ui.messagenew.adapter.AllPhotoAdapter;
import com.rd.buildeducationteacher.ui.messagenew.contract.MasterMailboxDetailContract;
import com.rd.buildeducationteacher.ui.messagenew.presenter.HomePresenter;

import org.greenrobot.eventbus.EventBus;

public class MasterMailboxDetailActivity extends ManagerBaseActivity implements MasterMailboxDetailContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mail_title)
    TextView tvMailTitle;
    @BindView(R.id.tv_mail_date)
    TextView tvMailDate;
    @BindView(R.id.tv_mail_content)
    TextView tvMailContent;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.rl_length_content)
    View rlLengthContent;
    @BindView(R.id.tv_text_length)
    TextView tvTextLength;
    @BindView(R.id.tv_send_reply)
    TextView tvSendReply;
    @BindView(R.id.tv_reply)
    TextView tvReply;

    /**
     * Created in initView with this activity as both context and view callback; every server call
     * on this screen goes through it.
     */
    private HomePresenter homePresenter;
    /**
     * Set once from the "MailBoxInfo" intent extra in initData; all display and reply calls read
     * from it.
     */
    private MailBoxInfo mailBoxInfo;



    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_master_mailbox_detail);
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.master_mailbox));
        homePresenter = new HomePresenter(this, this);
    }

    @Override
    public void initData() {
        // The result is used at once without a null check, so the extra must be present.
        mailBoxInfo = (MailBoxInfo) getIntent().getSerializableExtra("MailBoxInfo");
        // Only status "0" sends the read request; any other status makes no call.
        if (mailBoxInfo.getReadStatus().equals("0")) {
            setRead();
        }
        setMailBoxDetail();
    }

    @Override
    public void setListener() {
        etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recounts the whole field on every change, so pasted or deleted text is counted
                // too; typing 15 characters shows "15/200". The count is only displayed here.
                tvTextLength.setText(etReply.getText().toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.layout_left, R.id.tv_send_reply})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.tv_send_reply:
                // An empty field stops here with a toast and nothing is sent; whitespace-only text
                // is not empty for TextUtils.isEmpty and is sent.
                if (TextUtils.isEmpty(etReply.getText().toString())) {
                    showToast("请输入回复内容");
                    return;
                }
                replyMail();
                break;
        }
    }

    private void setMailBoxDetail() {
        tvMailTitle.setText(mailBoxInfo.getTitle());
        // Converts the dash-separated submit date into the same date written with dots.
        tvMailDate.setText(DateUtils.formatDate(mailBoxInfo.getSubmitDate(), "yyyy-MM-dd", "yyyy.MM.dd"));
        tvMailContent.setText(mailBoxInfo.getText());
        AllPhotoAdapter notifyPhotoAdapter = new AllPhotoAdapter(R.layout.adapter_photo_item, mailBoxInfo.getUrls());
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 5));
        rvPhotos.setAdapter(notifyPhotoAdapter);
        // Status "2" makes the screen read-only: the input, counter and send button are hidden and
        // the stored reply text is shown. Every other status shows the reply form instead.
        if (mailBoxInfo.getReadStatus().equals("2")) {
            etReply.setVisibility(View.GONE);
            rlLengthContent.setVisibility(View.GONE);
            tvSendReply.setVisibility(View.GONE);
            tvReply.setVisibility(View.VISIBLE);
            tvReply.setText(mailBoxInfo.getReplyText());
        } else {
            etReply.setVisibility(View.VISIBLE);
            rlLengthContent.setVisibility(View.VISIBLE);
            tvSendReply.setVisibility(View.VISIBLE);
            tvReply.setVisibility(View.GONE);
        }
    }

    private void setRead() {
        homePresenter.setMailRead(MyDroid.getInstance().getAppUserInfo().getUserID(), mailBoxInfo.getId());
    }

    private void replyMail() {
        // The progress indicator stays up until replyMailSuccess or failed dismisses it.
        showProgress();
        homePresenter.replyMail(MyDroid.getInstance().getAppUserInfo().getUserID(), mailBoxInfo.getId(),
                etReply.getText().toString());
    }


    @Override
    public void setMailReadSuccess() {
        // Only the event is posted; the status held in mailBoxInfo is not changed.
        EventBus.getDefault().post(new SchoolMasterEvent(SchoolMasterEvent.SET_READ));
    }

    @Override
    public void replyMailSuccess() {
        dismissProgress();
        // Leaves the screen first, then posts SET_REPLY so listeners can refresh.
        onBackPressed();
        EventBus.getDefault().post(new SchoolMasterEvent(SchoolMasterEvent.SET_REPLY));
    }

    @Override
    public void failed(String msg) {
        // Shared by both requests, so it also runs after a failed read request, where no progress
        // was shown.
        dismissProgress();
        showToast(msg);
    }
}
