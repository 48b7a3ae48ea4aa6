/*
 * Shows the user's notifications on two ViewPager pages: received at position 0 and released at
 * position 1. Each page has a hand-built tab header made of a text, an arrow icon and an
 * underline. mSelectPosition is the shared state. Tab clicks and page swipes both set it and then
 * call setTabLayout, which restyles the header and moves the pager to that page. The title bar's
 * second right button toggles edit mode on the current page's fragment and shows "取消" or "管理" to
 * match. Changing page clears edit mode on both fragments and closes their menus.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.content.Intent;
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
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.ui.messagenew.fragment.MyReceiveFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.MyReleaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的通知
 */

public class MessageMyActivity extends AppBasicActivity implements View.OnClickListener {

    @ViewInject(R.id.iv_receive)
    ImageView ivReceive;
    @ViewInject(R.id.line_receive)
    View lineReceive;
    @ViewInject(R.id.tv_receive)
    TextView tvReceive;
    @ViewInject(R.id.iv_release)
    ImageView ivRelease;
    @ViewInject(R.id.line_release)
    View lineRelease;
    @ViewInject(R.id.tv_release)
    TextView tvRelease;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;


    /**
     * The selected page index: 0 is received and 1 is released. It starts at 0, so the received
     * tab is highlighted first.
     */
    private int mSelectPosition = 0;

    private MyReceiveFragment myReceiveFragment;
    private MyReleaseFragment myReleaseFragment;
    /**
     * The order of this list fixes the page positions that every switch on mSelectPosition
     * assumes. Index 0 must be myReceiveFragment and index 1 must be myReleaseFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_my;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "我的通知", true);
        // Both right-hand title buttons are routed to this activity's onClick. One opens the
        // editor and the other toggles the edit mode of the current page.
        setRightDrawable(R.mipmap.home_edit);
        setRightListener(this);
        setRightSecondText("管理");
        setRightSecondListener(this);

        setTabLayout();

        setListener();
    }

    @Override
    protected void initData() {

        myReceiveFragment = new MyReceiveFragment();
        myReleaseFragment = new MyReleaseFragment();

        fragmentList.add(myReceiveFragment);
        fragmentList.add(myReleaseFragment);

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 is more than the two pages need, so both fragments stay alive across
        // switches and keep their state until it is reset explicitly.
        viewPager.setOffscreenPageLimit(3);

    }


    /**
     * Only positions 0 and 1 restyle the header. Any other value leaves the header unchanged but
     * is still passed to setCurrentItem.
     */
    private void setTabLayout() {
        switch (mSelectPosition) {
            case 0: {
                tvRelease.setSelected(false);
                tvReceive.setSelected(true);
                ivRelease.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_arrow_down_black));
                ivReceive.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_arrow_down_blue));
                lineRelease.setVisibility(View.INVISIBLE);
                lineReceive.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                tvRelease.setSelected(true);
                tvReceive.setSelected(false);
                ivRelease.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_arrow_down_blue));
                ivReceive.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_arrow_down_black));
                lineRelease.setVisibility(View.VISIBLE);
                lineReceive.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                break;
        }
        // If the pager moves, onPageSelected calls back into this method. That second call asks
        // for the page already shown, so the pager does not fire again.
        viewPager.setCurrentItem(mSelectPosition);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_release://已发布的
                mSelectPosition = 1;
                setTabLayout();
                break;
            case R.id.ll_receive:
                // This is read before setTabLayout changes the selection. A tap on the
                // already-selected received tab toggles its menu, while a first tap only switches
                // to that page.
                if (tvReceive.isSelected()) {
                    myReceiveFragment.setMenuStatus(!myReceiveFragment.getMenuStatus());
                }
                mSelectPosition = 0;
                setTabLayout();
                break;
            case R.id.title_right_btn:
                // Starts MessageEditActivity with no extras. This does not change the selected
                // page.
                startActivity(new Intent(this, MessageEditActivity.class));
                break;
            case R.id.title_right_second_btn:
                changeChildEditStatus();
                break;
            default:
                break;
        }
    }


    //关闭两个子页面的菜单
    private void hideChildMenu() {
        // Runs after every page change and every edit toggle so that neither page keeps a menu
        // open. It has no null checks, so both fragments must already exist.
        myReleaseFragment.setMenuStatus(false);
        myReceiveFragment.setMenuStatus(false);
    }

    private void setListener() {
        findViewById(R.id.ll_release).setOnClickListener(this);
        findViewById(R.id.ll_receive).setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Order matters here. Edit mode is cleared on both pages before the button text is
                // read from the new page, so after any page change the button reads "管理".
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

    /**
     * Mirrors the current page's edit flag onto the second right button: true shows "取消" and false
     * shows "管理". The null checks cover calls made before initData creates the fragments.
     */
    private void setDefaultEditStatus() {
        switch (mSelectPosition) {
            case 0: {
                if (myReceiveFragment != null) {
                    setRightSecondText(myReceiveFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            }
            case 1: {
                if (myReleaseFragment != null) {
                    setRightSecondText(myReleaseFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Example: on page 1 with editing off, the release fragment switches to editing, the button
     * becomes "取消", and then both menus are closed. Only the current page changes mode, and the
     * other keeps its flag.
     */
    private void changeChildEditStatus() {
        switch (mSelectPosition) {
            case 0: {
                if (myReceiveFragment != null) {
                    myReceiveFragment.setEditStatus(!myReceiveFragment.getEditStatus());
                    setRightSecondText(myReceiveFragment.getEditStatus() ? "取消" : "管理");

                }
                break;
            }
            case 1: {
                if (myReleaseFragment != null) {
                    myReleaseFragment.setEditStatus(!myReleaseFragment.getEditStatus());
                    setRightSecondText(myReleaseFragment.getEditStatus() ? "取消" : "管理");

                }
                break;
            }
            default:
                break;
        }
        hideChildMenu();
    }


    /**
     * Turns editing off on both pages. This puts them in a known state before setDefaultEditStatus
     * reads the new page.
     */
    private void resetAllEditStatus() {
        if (myReleaseFragment != null) {
            myReleaseFragment.setEditStatus(false);
        }
        if (myReceiveFragment != null) {
            myReceiveFragment.setEditStatus(false);
        }
    }

    /**
     * Serves the fixed fragments from fragmentList, so each page position always maps to the same
     * instance.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles are empty because the tab header is built from separate views, not from
            // the pager.
            return "";
        }
    }
}
