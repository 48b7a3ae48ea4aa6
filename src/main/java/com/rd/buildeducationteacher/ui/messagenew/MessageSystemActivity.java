/*
 * Shows system notifications on two swipeable pages, all messages and waiting ones, under a custom
 * tab row and a title-bar button that toggles edit mode. mSelectPosition is the shared page index.
 * Tab clicks set it and call setTabLayout, which moves the ViewPager. Page changes set it from
 * onPageSelected, which also clears both fragments' edit modes and refreshes the right button
 * text. On load it calls readAllSystemNotifyList on HomeLogic, and when the reply with that id
 * comes back it posts NotifyEven(false) on the EventBus.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.NotifyEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.ui.messagenew.fragment.SystemAllFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.SystemWaitFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageSystemActivity extends AppBasicActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_all)
    TextView tvAll;
    @ViewInject(R.id.iv_all)
    ImageView ivAll;
    @ViewInject(R.id.tv_wait)
    TextView tvWait;
    @ViewInject(R.id.line_all)
    View lineAll;
    @ViewInject(R.id.line_wait)
    View lineWait;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    private HomeLogic homeLogic;
    private SystemAllFragment systemAllFragment;
    private SystemWaitFragment systemWaitFragment;
    /**
     * Page index kept in step with the ViewPager: 0 is the all page and 1 the wait page, matching
     * the order in which the fragments are added to fragmentList.
     */
    private int mSelectPosition = 0;//当前选中的item索引
    /**
     * Backing list for MyPagerAdapter; its order fixes the page indices used by every switch on
     * mSelectPosition.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_system;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "系统消息", true);
        setRightText("管理");
        setRightListener(this);

        // Kept so initData can issue the read request; the reply is matched by its id in
        // onResponse.
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));

        setTabLayout();
        setListener();
    }

    @Override
    protected void initData() {
        systemAllFragment = new SystemAllFragment();
        systemWaitFragment = new SystemWaitFragment();
        fragmentList.add(systemAllFragment);
        fragmentList.add(systemWaitFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 3 is above the two pages, so both fragments stay alive while swiping and keep
        // their edit and menu state until onPageSelected resets it.
        viewPager.setOffscreenPageLimit(3);

        homeLogic.readAllSystemNotifyList();
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // Only the reply to readAllSystemNotifyList triggers the broadcast; other messages get
        // only the base class handling above.
        if (msg.what == R.id.readAllSystemNotifyList) {
            EventBus.getDefault().post(new NotifyEven(false));
        }
    }

    private void setListener() {
        findViewById(R.id.ll_all).setOnClickListener(this);
        findViewById(R.id.ll_wait).setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem both land here when the page changes. Both fragments
                // leave edit mode, the right button follows the new page's state, the all-page
                // menu is closed and the tab row is redrawn.
                mSelectPosition = position;
                resetAllEditStatus();
                setDefaultEditStatus();
                hideChildMenu();
                setTabLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                // A second tap on the already selected all tab toggles that fragment's menu. For
                // example, tapping it while the menu is closed opens it, and since the page does
                // not change, onPageSelected does not run and hideChildMenu does not close it
                // again.
                if (tvAll.isSelected()) {
                    systemAllFragment.setMenuStatus(!systemAllFragment.getMenuStatus());
                }
                mSelectPosition = 0;
                setTabLayout();
                break;
            case R.id.ll_wait:
                mSelectPosition = 1;
                setTabLayout();
                break;
            case R.id.title_right_btn:
                changeChildEditStatus();
                break;
            default:
                break;
        }
    }

    private void setTabLayout() {
        switch (mSelectPosition) {
            case 0:
                tvAll.setSelected(true);
                tvWait.setSelected(false);

                // The arrow next to the all tab is blue while that tab is active and black
                // otherwise.
                ivAll.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_arrow_down_blue));

                lineAll.setVisibility(View.VISIBLE);
                lineWait.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvAll.setSelected(false);
                tvWait.setSelected(true);

                ivAll.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_arrow_down_black));

                lineAll.setVisibility(View.INVISIBLE);
                lineWait.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Keeps the pager in step with the tab row; when the index differs from the current page
        // this also fires onPageSelected.
        viewPager.setCurrentItem(mSelectPosition);

    }

    private void hideChildMenu() {
        systemAllFragment.setMenuStatus(false);
    }

    private void setDefaultEditStatus() {
        switch (mSelectPosition) {
            case 0:
                if (systemAllFragment != null) {
                    // The right button reads 取消 while the fragment is in edit mode and 管理
                    // otherwise.
                    setRightText(systemAllFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            case 1:
                if (systemWaitFragment != null) {
                    setRightText(systemWaitFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 改变子项的编辑状态
     */
    private void changeChildEditStatus() {
        // Only the visible page's fragment flips its edit mode. For example, on page 1 with edit
        // off, a tap turns it on and the button becomes 取消. The all-page menu is then closed in
        // every case.
        switch (mSelectPosition) {
            case 0:
                if (systemAllFragment != null) {
                    systemAllFragment.setEditStatus(!systemAllFragment.getEditStatus());
                    setRightText(systemAllFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            case 1:
                if (systemWaitFragment != null) {
                    systemWaitFragment.setEditStatus(!systemWaitFragment.getEditStatus());
                    setRightText(systemWaitFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            default:
                break;
        }

        hideChildMenu();
    }

    /**
     * Called on page change so a fragment left in edit mode is no longer editing when the user
     * comes back to it.
     */
    private void resetAllEditStatus() {
        if (systemAllFragment != null) {
            systemAllFragment.setEditStatus(false);
        }

        if (systemWaitFragment != null) {
            systemWaitFragment.setEditStatus(false);
        }
    }


    /**
     * Serves fragments straight from fragmentList; the titles are empty because the custom tab row
     * above the pager labels the pages.
     */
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

}
