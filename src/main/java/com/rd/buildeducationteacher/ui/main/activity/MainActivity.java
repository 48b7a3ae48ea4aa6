package com.rd.buildeducationteacher.ui.main.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.model.VersionInfo;
import com.android.baseline.util.APKUtil;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.util.MethodUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen, opened after login. It checks for a new app version on start.
 */
public class MainActivity extends MyBaseActicity {
    private HomeLogic homeLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.main_user_tv)).setText(MyDroid.getsInstance().getUserInfo().getUserName());
        homeLogic = registLogic(new HomeLogic(this, this));
        EventBus.getDefault().register(this);
        homeLogic.checkVersion();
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
