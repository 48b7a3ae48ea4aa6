/*
 * Hosts an AddressBookFragment in fl_content and passes the caller's "transpond" boolean on as the
 * fragment's argument, so the rows in the list act as forwarding targets.
 */
package com.rd.buildeducationteacher.ui.addressbooknew;

import android.os.Bundle;

import com.android.baseline.framework.ui.activity.BasicActivity;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.ui.addressbook.AddressBookFragment;

/**
 * 选择转发对象: 通讯录(最近聊天、同事、搜索)里点中的聊天即为转发对象, 以 TranspondEven 告诉发起转发的页面
 */
public class ForwardMessageChoseTargetActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_message_chose_target);
        setTitleBar(true, "选择聊天", false);
        // The fragment is added only on first creation, so a fragment restored after a
        // configuration change is not joined by a second one.
        if (savedInstanceState == null) {
            AddressBookFragment fragment = new AddressBookFragment();
            Bundle args = new Bundle();
            args.putBoolean("transpond", getIntent().getBooleanExtra("transpond", false));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
