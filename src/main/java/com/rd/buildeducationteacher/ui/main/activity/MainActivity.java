package com.rd.buildeducationteacher.ui.main.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.model.VersionInfo;
import com.android.baseline.util.APKUtil;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.SwitchRoleEven;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.ui.addressbook.AddressBookFragment;
import com.rd.buildeducationteacher.ui.main.fragment.HomeFragment;
import com.rd.buildeducationteacher.ui.main.fragment.MessageFragment;
import com.rd.buildeducationteacher.ui.main.fragment.MyFragment;
import com.rd.buildeducationteacher.util.MethodUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The main screen, opened after login: the tabs home, messages, address book and me, each page
 * shown by hiding the others. The message tab's badge is its unread count. A role switch on the me
 * tab (SwitchRoleEven 998) rebuilds the home page for the new role. It checks for a new app
 * version on start.
 */
public class MainActivity extends MyBaseActicity implements View.OnClickListener {
    private static final int[] TABS = {R.id.tab_home, R.id.tab_message, R.id.tab_address_book, R.id.tab_me};
    private final Fragment[] pages = {new HomeFragment(), new MessageFragment(), new AddressBookFragment(), new MyFragment()};
    private int current;
    private HomeLogic homeLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setOnClickListener(this);
            transaction.add(R.id.main_content, pages[i]);
            if (i != current) {
                transaction.hide(pages[i]);
            }
        }
        transaction.commit();
        findViewById(TABS[current]).setSelected(true);
        homeLogic = registLogic(new HomeLogic(this, this));
        EventBus.getDefault().register(this);
        homeLogic.checkVersion();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId() && i != current) {
                getSupportFragmentManager().beginTransaction().hide(pages[current]).show(pages[i]).commit();
                findViewById(TABS[current]).setSelected(false);
                v.setSelected(true);
                current = i;
            }
        }
    }

    /** The message tab's badge (and the launcher icon's): the unread count, none at 0. */
    public void showMessageBadge(int count) {
        TextView badge = findViewById(R.id.tv_message_badge);
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(String.valueOf(count));
        ShortcutBadger.applyCount(this, count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(SwitchRoleEven even) {
        if (even.getMsgWhat() == 998) {
            Fragment home = new HomeFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .remove(pages[0]).add(R.id.main_content, home);
            if (current != 0) {
                transaction.hide(home);
            }
            transaction.commit();
            pages[0] = home;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (msg.what == R.id.checkVersion && MethodUtil.getInstance(this).checkResponse(msg)) {
            VersionInfo versionInfo = (VersionInfo) ((InfoResult) msg.obj).getData();
            // Any other version than the installed one is offered, as on the login screen.
            if (versionInfo != null && versionInfo.getAppVersion() != null && !APKUtil.getVerName(this).equals(versionInfo.getAppVersion())) {
                MyDroid.getsInstance().updateVersion(this, versionInfo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
