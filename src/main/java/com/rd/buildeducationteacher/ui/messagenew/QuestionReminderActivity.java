/*
 * Lists who has and has not filled in a questionnaire notification on two ViewPager pages, with a
 * class picker opened from the title and a reminder dialog opened from the right button. initData
 * reads the notifyInfo extra, registers MsgNewLogic and requests the feedback. The reply reaches
 * onDataEven as a Message, fills the per-class list, shows the first class and loads the picker
 * with all class names. Picking a class re-splits its feedback into unWriteList and wroteList,
 * which both fragments show. Confirming the dialog sends the unwritten list; on success the
 * activity posts QuestionnaireReminderEven and closes.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.view.SelectClass.ClassSelectDialog;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.QuestionnaireReminderEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.message.MsgNewLogic;
import com.rd.buildeducationteacher.model.MessageRequestInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.model.ReceiptInfo;
import com.rd.buildeducationteacher.model.ReceiptListInfo;
import com.rd.buildeducationteacher.ui.messagenew.fragment.AlreadyWriteFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.NotWriteFragment;
import com.rd.buildeducationteacher.widget.ReminderDialog;
import com.android.baseline.view.SelectClass.ClassSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionReminderActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_not_write)
    TextView tvNotWrite;
    @ViewInject(R.id.line_not_write)
    View lineNotWrit;
    @ViewInject(R.id.tv_already_write)
    TextView tvAlreadyWrite;
    @ViewInject(R.id.line_already_write)
    View lineAlreadyWrite;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Page index: 0 is the not-written page and 1 the already-written page, matching the order in
     * fragmentList.
     */
    private int mSelectPosition = 0;//当前选中的item索引

    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * One entry per class scope from the last feedback reply; the picker lists their names in the
     * same order.
     */
    private List<ReceiptListInfo> receiptListInfos = new ArrayList<>();

    /**
     * Feedback of the class now shown, split by status. Both lists are cleared and refilled on
     * every class change and passed to the fragments and to the reminder request.
     */
    private List<ReceiptInfo> wroteList = new ArrayList<>();
    private List<ReceiptInfo> unWriteList = new ArrayList<>();

    private AlreadyWriteFragment alreadyWriteFragment;
    private NotWriteFragment notWriteFragment;
    private ClassSelectDialog classSelectDialog;
    private NotifyInfo notifyInfo;

    private MsgNewLogic msgNewLogic;
    private ReminderDialog reminderDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_reminder;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "问卷接收列表", true);
        // The down arrow on the title marks it as the trigger for the class picker; its click is
        // handled in onClick.
        titleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down_black, 0);
        titleTxt.setCompoundDrawablePadding(10);

        reminderDialog = new ReminderDialog(this).builder();

        classSelectDialog = new ClassSelectDialog(this,R.style.MyDialogStyleBottom);

        setRightText("提醒");

        setTabLayout();

        titleTxt.setOnClickListener(this);
        setRightListener(this);

        setListener();
    }

    @Override
    protected void initData() {
        notWriteFragment = new NotWriteFragment();
        alreadyWriteFragment = new AlreadyWriteFragment();
        fragmentList.add(notWriteFragment);
        fragmentList.add(alreadyWriteFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);

        // Must be read before requestDataSource, which uses its notify ID; sendNotifyRemind also
        // takes the ID and type from it.
        notifyInfo = (NotifyInfo) getIntent().getSerializableExtra("notifyInfo");

        // Registered here so it exists before requestDataSource makes the call below.
        msgNewLogic = (MsgNewLogic) registLogic(new MsgNewLogic(this, this));

        requestDataSource();
    }

    private void setListener() {
        findViewById(R.id.ll_not_write).setOnClickListener(this);
        findViewById(R.id.ll_already_write).setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSelectPosition = position;

                setTabLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        reminderDialog.setOnDialogListener(new ReminderDialog.OnDialogListener() {
            @Override
            public void onSureClick(String type) {
                sendNotifyRemind(type);
            }
        });

        classSelectDialog.setDidSelectRowAtPositionListener(new ClassSelectDialog.DidSelectRowAtPositionListener() {
            @Override
            public void onCellClick(String word, int position) {
                //点击的内容
                for (int i = 0; i < receiptListInfos.size(); i++) {
                    // The picked text is matched against scope names. The first class with that
                    // name wins and the loop stops, so later classes with the same name are never
                    // shown.
                    ReceiptListInfo receiptListInfo = receiptListInfos.get(i);
                    if (receiptListInfo.getNotifyScopeName().equals(word)) {
                        List<ReceiptInfo> list = receiptListInfo.getFeedbackList();

                        wroteList.clear();
                        unWriteList.clear();

                        // Status "0" means not yet written and any other value counts as written.
                        // For example, statuses 0, 1, 0 give two unwritten and one written, and
                        // the tabs read 未填写(2) and 已填写(1).
                        for (ReceiptInfo info : list) {
                            if ("0".equals(info.getNotifyWriteStatus())) {
                                //未填写
                                unWriteList.add(info);
                            } else {
                                wroteList.add(info);
                            }
                        }

                        // The title now shows the chosen class name in place of the earlier one.
                        setTitleBar(true, word, true);

                        updateFragmentDataSource();
                        break;
                    }
                }
            }
        });
    }

    private void setTabLayout() {
        switch (mSelectPosition) {
            case 0:
                tvNotWrite.setSelected(true);
                tvAlreadyWrite.setSelected(false);

                lineNotWrit.setVisibility(View.VISIBLE);
                lineAlreadyWrite.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvNotWrite.setSelected(false);
                tvAlreadyWrite.setSelected(true);

                lineNotWrit.setVisibility(View.INVISIBLE);
                lineAlreadyWrite.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Moves the pager to the chosen tab; after a swipe the pager is already there, so only the
        // tab row changes.
        viewPager.setCurrentItem(mSelectPosition);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_not_write:
                mSelectPosition = 0;
                setTabLayout();
                break;
            case R.id.ll_already_write:
                mSelectPosition = 1;
                setTabLayout();
                break;
            case R.id.title_right_btn:
                //提醒
                if (reminderDialog != null) {
                    // A reminder is sent only after the user confirms in this dialog, through
                    // onSureClick.
                    reminderDialog.showDialog();
                }
                break;
            case R.id.title_txt:
                //弹出班级筛选
                if (classSelectDialog != null) {
                    classSelectDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    /**
     * Pushes the current split to both fragments and writes the counts into the tab labels;
     * responseDataSource repeats the same steps inline.
     */
    public void updateFragmentDataSource() {
        notWriteFragment.updateDataSource(unWriteList);
        alreadyWriteFragment.updateDataSource(wroteList);

        tvAlreadyWrite.setText("已填写(" + wroteList.size() + ")");
        tvNotWrite.setText("未填写(" + unWriteList.size() + ")");
    }

    public void requestDataSource() {
        // 加载数据显示loading
        showProgress(getString(R.string.loading_text));

        // The progress shown above is hidden in onDataEven when the questionnairesFeedback reply
        // arrives.
        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String notifyID = notifyInfo.getNotifyID();
        msgNewLogic.questionnairesFeedback(userID, notifyID);
    }

    public void sendNotifyRemind(String type) {
        // Nothing is sent when every receiver of the shown class has written.
        if (unWriteList.size() <= 0) {
            return;
        }

        String userID = MyDroid.getsInstance().getUserInfo().getUserID();
        String userType = MyDroid.getsInstance().getUserInfo().getuRole();

        MessageRequestInfo param = new MessageRequestInfo();
        param.setUserID(userID);
        param.setNotifyID(notifyInfo.getNotifyID());
        param.setNotifyType(notifyInfo.getNotifyType());
        param.setSendRemindType(type);
        // Only the unwritten receivers of the class now shown are sent, with the remind type
        // picked in the dialog.
        param.setUserList(unWriteList);

        msgNewLogic.sendQueRemind(param);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Replies arriving after the activity starts finishing are dropped, so no views are
        // touched.
        if (isFinishing()) {
            return;
        }

        switch (msg.what) {
            // The loading indicator is hidden on any feedback reply, before the result is checked.
            case R.id.questionnairesFeedback:
                hideProgress();
                responseDataSource(msg);
                break;
            case R.id.sendQueRemind:
                responseSendQueRemind(msg);
                break;
            default:
                break;
        }
    }

    private void responseDataSource(Message msg) {
        // Only a reply accepted by checkResponse updates the screen.
        if (checkResponse(msg)) {
            InfoResult infoResult = (InfoResult) msg.obj;
            receiptListInfos = (List<ReceiptListInfo>) infoResult.getData();
            // With an empty reply the split lists keep their earlier contents and the picker and
            // title stay unchanged, but the fragments and tab counts below are still refreshed.
            if (receiptListInfos.size() > 0) {
                // The first class is shown by default, as if it had been picked from the class
                // list.
                ReceiptListInfo receiptListInfo = receiptListInfos.get(0);
                List<ReceiptInfo> list = receiptListInfo.getFeedbackList();

                wroteList.clear();
                unWriteList.clear();

                for (ReceiptInfo info : list) {
                    if ("0".equals(info.getNotifyWriteStatus())) {
                        //未填写
                        unWriteList.add(info);
                    } else {
                        wroteList.add(info);
                    }

                }

                // Class names in reply order, so onCellClick can find a picked name again in
                // receiptListInfos.
                List<String> responseList = new ArrayList<>();
                for (ReceiptListInfo info : receiptListInfos) {
                    String scopeName = info.getNotifyScopeName();
                    responseList.add(scopeName);
                }

                classSelectDialog.updateDataSource(responseList);

                setTitleBar(true, receiptListInfo.getNotifyScopeName(), true);

            }

            notWriteFragment.updateDataSource(unWriteList);
            alreadyWriteFragment.updateDataSource(wroteList);

            tvAlreadyWrite.setText("已填写(" + wroteList.size() + ")");
            tvNotWrite.setText("未填写(" + unWriteList.size() + ")");
        }
    }

    private void responseSendQueRemind(Message msg) {
        if (checkResponse(msg)) {
            InfoResult infoResult = (InfoResult) msg.obj;
            // After a successful send the event is posted, the server's description is shown as a
            // toast and the screen is left.
            EventBus.getDefault().post(new QuestionnaireReminderEven(999));
            showToast(infoResult.getDesc());
            onBackPressed();
        }
    }
}
