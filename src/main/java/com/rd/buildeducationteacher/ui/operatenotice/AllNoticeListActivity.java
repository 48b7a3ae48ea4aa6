/*
 * Shows operations supervision notices in two swipeable tabs, to-do and done, each backed by its
 * own list fragment, and sends title-bar actions to whichever tab is current. mSelectPosition is
 * updated only when the pager reports a new page, and it decides which fragment the filter popup,
 * the manage toggle and the second right button act on. The right button opens a three-item menu
 * whose items open a message-type filter popup, toggle the current fragment's edit mode, or open
 * the reminder settings screen. Switching pages clears edit mode in both fragments and re-syncs
 * the second right button.
 */
package com.rd.buildeducationteacher.ui.operatenotice;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.MenuInfo;
import com.rd.buildeducationteacher.ui.operatenotice.fragment.NoticeListHaveDoneFragment;
import com.rd.buildeducationteacher.ui.operatenotice.fragment.NoticeListToDoFragment;
import com.rd.buildeducationteacher.widget.MsgManagePopup;
import com.rd.buildeducationteacher.widget.MsgTypeChoicePopup;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class AllNoticeListActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.title_right_btn)
    Button rightBtn;
    @ViewInject(R.id.title_right_second_btn)
    Button rightSecondBtn;


    @ViewInject(R.id.rl_head)
    RelativeLayout rlHead;
    @ViewInject(R.id.black_view)
    View blackBgView;
    /**
     * Menu for the right title button; each item carries a code string that the click handler
     * dispatches on.
     */
    private MsgManagePopup<MenuInfo> msgManagePopup;
    /**
     * Message-type filter popup; a selection in it applies only to the fragment of the current
     * tab.
     */
    private MsgTypeChoicePopup msgTypeChoicePopup;


    @ViewInject(R.id.tabs)
    SlidingTabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Index of the page last reported by onPageSelected, 0 for to-do and 1 for done; every per-tab
     * switch below branches on it and does nothing for any other value.
     */
    private int mSelectPosition = 0;
    /**
     * Tab titles indexed by page position; this array must stay the same length as fragmentList
     * because getPageTitle indexes it directly.
     */
    private String[] mTitles = {"待办", "已办"};

    private NoticeListToDoFragment noticeListToDoFragment;
    private NoticeListHaveDoneFragment noticeListHaveDoneFragment;
    private List<Fragment> fragmentList = new ArrayList<>();

    private boolean canEdit = true;

    @Override
    protected void initView() {
        setTitleBar(true, "运营督导消息", true);
        setRightDrawable(R.mipmap.right_btn_more);
        // Both right buttons share this activity as listener, and onClick tells them apart by view
        // id.
        setRightListener(this);
        setRightSecondListener(this);
        // Both popups are built here, so the null checks in showMenu and showMsgTypePop only act
        // as a fallback.
        initMsgMenu();
        initMsgTypePop();
        setListener();
    }

    @Override
    protected void initData() {
        noticeListToDoFragment = new NoticeListToDoFragment();
        noticeListHaveDoneFragment = new NoticeListHaveDoneFragment();
        // The order of the adds fixes page positions: index 0 is the to-do list and index 1 the
        // done list, matching mTitles and the cases in the switch methods.
        fragmentList.add(noticeListToDoFragment);
        fragmentList.add(noticeListHaveDoneFragment);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With only two pages, this keeps both fragments attached while the other one is shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager, mTitles);
    }

    private void setListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab only moves the pager; the onPageSelected callback that follows
                // does the state bookkeeping.
                AllNoticeListActivity.this.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is updated first because setDefaultEditStatus reads it to pick the
                // fragment.
                mSelectPosition = position;
                // 全部关闭编辑状态
                resetAllEditStatus();
                // Because this runs after the reset, the second right button is shown only if the
                // new page's fragment still reports edit mode; otherwise it is hidden.
                setDefaultEditStatus();
                // Keeps the tab indicator in step when the page changes by swiping rather than by
                // tapping a tab.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.title_right_btn: // 右上角按钮
                // 先把编辑模式该为取消
                if (isChildEditStatus()) {
                    changeChildEditStatus();
                }
                showMenu();
                break;
            case R.id.title_right_second_btn: // 右二按钮
                // Toggles edit mode of the current tab's fragment, the same action as the manage
                // menu item.
                changeChildEditStatus();
                break;
        }
    }

    private void initMsgMenu() {
        // The popup is anchored to the header layout; the last argument is 132 dp converted to
        // pixels for the current screen density.
        msgManagePopup = new MsgManagePopup<>(this, rlHead, DisplayUtil.dip2px(this, 132));
        // Both popups share blackBgView as their dimming background.
        msgManagePopup.setBgAlphaView(blackBgView);
        ArrayList<MenuInfo> menuInfos = new ArrayList<>();
        MenuInfo item1 = new MenuInfo("筛选", "0");
        MenuInfo item2 = new MenuInfo("管理", "1");
        MenuInfo item3 = new MenuInfo("提醒设置", "2");
        menuInfos.add(item1);
        menuInfos.add(item2);
        menuInfos.add(item3);
        msgManagePopup.setMenuInfoList(menuInfos);
        msgManagePopup.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dispatches on the item's code rather than its position, so reordering menuInfos
                // does not change which action an item triggers.
                if ("0".equals(menuInfos.get(position).getCode())) { // 筛选
                    showMsgTypePop();
                } else if ("1".equals(menuInfos.get(position).getCode())) { // 管理
                    changeChildEditStatus();
                } else if ("2".equals(menuInfos.get(position).getCode())) { // 提醒设置
                    startActivity(new Intent(AllNoticeListActivity.this, MsgRemindSettingActivity.class));
                }
            }
        });
    }

    private void initMsgTypePop() {
        // Uses the same anchor as the menu, sized from 250 dp converted to pixels.
        msgTypeChoicePopup = new MsgTypeChoicePopup(this, rlHead, DisplayUtil.dip2px(this, 250));
        msgTypeChoicePopup.setBgAlphaView(blackBgView);
        msgTypeChoicePopup.setOnMsgTypeSelectListener(new MsgTypeChoicePopup.OnMsgTypeSelectListener() {

            @Override
            public void onItemClick(String msgTypeCode) {
                //消息管理界面1 or 消息管理界面2
                switch (mSelectPosition) {
                    // A type picked while on the to-do tab filters only that list; the done tab
                    // keeps its own type until one is chosen there.
                    case 0:
                        if (noticeListToDoFragment != null) {
                            noticeListToDoFragment.setCurrentMsgType(msgTypeCode);
                        }
                        break;
                    case 1:
                        if (noticeListHaveDoneFragment != null) {
                            noticeListHaveDoneFragment.setCurrentMsgType(msgTypeCode);
                        }
                        break;
                }
            }
        });
    }

    private void showMenu() {
        if (msgManagePopup == null) {
            initMsgMenu();
        }
        msgManagePopup.showRight(false);
    }

    private void showMsgTypePop() {
        if (msgTypeChoicePopup == null) {
            initMsgTypePop();
        }
        msgTypeChoicePopup.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_notice_list;
    }

    /**
     * getItem returns the instances already stored in fragmentList rather than creating new ones.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This throws ArrayIndexOutOfBoundsException if fragmentList grows beyond the length
            // of mTitles.
            return mTitles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    /**
     * 初始化子Fragment的编辑状态为“编辑”
     */
    private void setDefaultEditStatus() {
        // Only the second right button is updated here: it gets the close icon and is shown when
        // the current fragment is in edit mode, and is hidden otherwise; a null fragment leaves
        // the button untouched.
        switch (mSelectPosition) {
            case 0:
                if (noticeListToDoFragment != null) {
                    if (noticeListToDoFragment.getEditStatus()) {
                        setRightSecondDrawable(R.mipmap.icon_right_close);
                        rightSecondBtn.setVisibility(View.VISIBLE);
                    } else {
                        rightSecondBtn.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                if (noticeListHaveDoneFragment != null) {
                    if (noticeListHaveDoneFragment.getEditStatus()) {
                        setRightSecondDrawable(R.mipmap.icon_right_close);
                        rightSecondBtn.setVisibility(View.VISIBLE);
                    } else {
                        rightSecondBtn.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 改变子Fragment的编辑状态
     */
    private void changeChildEditStatus() {
        switch (mSelectPosition) {
            case 0:
                if (noticeListToDoFragment != null) {
                    // Reads the fragment's current status and writes its negation, so two calls in
                    // a row return it to where it started.
                    noticeListToDoFragment.setEditStatus(!noticeListToDoFragment.getEditStatus());
                }
                break;
            case 1:
                if (noticeListHaveDoneFragment != null) {
                    noticeListHaveDoneFragment.setEditStatus(!noticeListHaveDoneFragment.getEditStatus());
                }
                break;
        }
    }

    // 判断子Fragment当前是否是编辑状态
    private boolean isChildEditStatus() {
        // Returns false when the fragment for the current position is null or the position is
        // neither 0 nor 1.
        switch (mSelectPosition) {
            case 0:
                if (noticeListToDoFragment != null) {
                    return noticeListToDoFragment.getEditStatus();
                }
                break;
            case 1:
                if (noticeListHaveDoneFragment != null) {
                    return noticeListHaveDoneFragment.getEditStatus();
                }
                break;
        }
        return false;
    }

    // 重置所有的编辑状态为“编辑”
    private void resetAllEditStatus() {
        // Clears edit mode on both tabs, not just the one being left, so neither page is returned
        // to while in edit mode.
        if (noticeListToDoFragment != null) {
            noticeListToDoFragment.setEditStatus(false);
        }
        if (noticeListHaveDoneFragment != null) {
            noticeListHaveDoneFragment.setEditStatus(false);
        }
    }
}
