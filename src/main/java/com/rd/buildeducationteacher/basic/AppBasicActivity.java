/*
 * Base activity that sets the subclass layout, binds views, runs initView then initData, and keeps
 * an EventBus registration from onCreate to onDestroy. It also turns result messages into toasts
 * or alert dialogs and switches fragments in one container. Fragments added through
 * showTargetFragment or addFragments are tracked in fragmentList, and each switch hides them all
 * before adding or showing the target in a single transaction.
 */
package com.rd.buildeducationteacher.basic;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.util.APKUtil;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;
import com.umeng.socialize.UMShareAPI;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class AppBasicActivity extends BasicActivity {

    /**
     * Every fragment added here; hideFragment walks it so that only the target stays visible.
     * Entries are never removed.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    protected void registerEvent() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //注册事件
        registerEvent();
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        // Binding comes before initView so the subclass can use its bound views there.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();


    protected abstract void initView();

    protected abstract void initData();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件
        unregisterEvent();
        try {
            // Share SDK resources are released here; any exception is printed and ignored so
            // destruction continues.
            UMShareAPI.get(this).release();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns true only when msg.obj is an InfoResult whose isSuccess holds. A successful result
     * with code 201 toasts a no-data message and one with 202 a no-more-data message; a failed one
     * toasts its desc; any other non-null obj toasts its toString. When arg1 is -9 every toast is
     * skipped but the return value is unchanged, so a failed InfoResult with arg1 -9 returns false
     * silently.
     */
    protected boolean checkResult(Message msg) {
        boolean isSucess = false;
        if (msg.obj instanceof InfoResult) {
            InfoResult result = (InfoResult) msg.obj;
            if (result.isSuccess()) {
                isSucess = true;
                if (result.getCode().equals("201")) {
                    if (msg.arg1 != -9) {
                        showToast("暂无数据");
                    }
                } else if (result.getCode().equals("202")) {
                    if (msg.arg1 != -9)
                        showToast("没有更多数据");
                }
            } else {
                if (msg.arg1 != -9)
                    showToast(result.getDesc());
            }
        } else {
            if (msg.arg1 != -9 && msg.obj != null)
                showToast(msg.obj.toString());
        }
        return isSucess;
    }

    /**
     * 添加Fragment
     *
     * @param fragment
     */
    protected void addFragments(Fragment fragment) {
        fragmentList.add(fragment);
    }

    /**
     * 显示单个fragment
     *
     * @param fragment
     */
    protected Fragment showTargetFragment(Fragment fragment , Class c) {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(mFragmentTransaction);
        // Null means the fragment does not exist yet: it is created from c with its no-arg
        // constructor, added to the container and tracked. If creation throws, the trace is
        // printed and null is tracked and returned. Callers keep the returned instance and pass it
        // back on later switches so it is shown rather than recreated.
        if (fragment == null) {
            try {
                fragment =(Fragment) c.newInstance();
                mFragmentTransaction.add(getFragmentLayoutId(), fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragmentList.add(fragment);
        } else {
            mFragmentTransaction.show(fragment);
        }

        mFragmentTransaction.commit();
        return fragment;
    }

    /**
     * 当存在多个实例的时候，重写这个
     *
     * @return
     */
    protected int getFragmentLayoutId() {
        // Container view id used by showTargetFragment; subclasses that switch fragments return
        // their own.
        return 0;
    }

    /**
     * 当FragmentTransaction发生变化的时候，要重新设置
     *
     * @param mFragmentTransaction
     */
    protected void hideFragment(FragmentTransaction mFragmentTransaction) {
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    mFragmentTransaction.hide(fragment);
                }
            }
        }
    }

    protected void responsePostAction(Message msg, final boolean isFinish) {


        // Nothing happens unless checkResponse passes; then msg.obj is read as an InfoResult and
        // its desc shown in an alert whose click finishes the activity when isFinish is true.
        if (checkResponse(msg)) {
            InfoResult info = (InfoResult) msg.obj;
            MaterialDialogUtil.showAlert(this, info.getDesc(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFinish) {
                        finish();
                    }
                }
            });
        }
    }

    protected void responsePostAction(Message msg, View.OnClickListener listener) {


        if (checkResponse(msg)) {
            InfoResult info = (InfoResult) msg.obj;
            MaterialDialogUtil.showAlert(this, info.getDesc(), listener);
        }
    }


    protected void responsePostActionToast(Message msg) {

        if (checkResponse(msg)) {
            InfoResult info = (InfoResult) msg.obj;
            showToast(info.getDesc());
        }
    }

    /** The value under key in a result's data (read as JSON). */
    protected String getValueByJsonObject(Object data, String key) {
        return APKUtil.getValueByJsonObject(data, key);
    }
}
