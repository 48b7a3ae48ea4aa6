/*
 * Approval list screen with two tabs, waiting and approved, each a fragment in a ViewPager.
 * initData requests the approval resource list for the user's role ID. Only when
 * approveResourceSuccess receives it are the filter popup filled and the fragments and adapter
 * created. The selected tab lives in mSelectPosition, which header taps and page swipes both
 * update before calling setTabLayout. The filter popup's confirm sends the chosen ApprovalMenu to
 * the fragment of that tab.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.ManagerBaseActivity;
import com.rd.buildeducationteacher.model.ApprovalMenu;
import com.rd.buildeducationteacher.ui.messagenew.adapter.AllFragmentAdapter;
import com.rd.buildeducationteacher.ui.messagenew.contract.MessageManagerApproveContract;
import com.rd.buildeducationteacher.ui.messagenew.fragment.ApprovalAlreadyFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.ApprovalWaitFragment;
import com.rd.buildeducationteacher.ui.messagenew.presenter.MessagePresenter;
import com.rd.buildeducationteacher.ui.view.ApprovalWindow;

import java.util.ArrayList;
import java.util.List;

public class MessageManagerApproveActivity extends ManagerBaseActivity implements MessageManagerApproveContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_right)
    LinearLayout llRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_approval_wait)
    TextView tvApprovalWait;
    @BindView(R.id.line_approval_wait)
    View lineApprovalWait;
    @BindView(R.id.tv_approved)
    TextView tvApproved;
    @BindView(R.id.line_approved)
    View lineApproved;
    @BindView(R.id.viewPager)
    ViewPager vpMessageApproval;

    /**
     * 0 is the waiting tab and 1 the approved tab, matching the order in which setFragment adds
     * the pages.
     */
    private int mSelectPosition = 0;

    /**
     * Both stay null until setFragment runs after the resource request succeeds.
     */
    private ApprovalWaitFragment approvalWaitFragment;
    private ApprovalAlreadyFragment approvalAlreadyFragment;

    private ApprovalWindow approvalWindow;
    private MessagePresenter messagePresenter;

    private List<Fragment> fragmentList = new ArrayList<>();


    public TextView getApprovalWait() {
        return tvApprovalWait;
    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_manager_approve);
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.approve));
        llRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_screen);

        approvalWindow = new ApprovalWindow(this);

        messagePresenter = new MessagePresenter(this, this);
    }

    @Override
    public void initData() {

        getApproveResource();
    }


    /**
     * Marks the chosen header text selected and shows its underline; the other underline is hidden
     * with INVISIBLE, which keeps its space so the headers do not shift. Then it moves the pager
     * to the same page. Any value other than 0 or 1 skips the header changes.
     */
    private void setTabLayout() {
        switch (mSelectPosition) {
            case 0:
                tvApprovalWait.setSelected(true);
                tvApproved.setSelected(false);

                lineApprovalWait.setVisibility(View.VISIBLE);
                lineApproved.setVisibility(View.INVISIBLE);

                break;
            case 1:
                tvApprovalWait.setSelected(false);
                tvApproved.setSelected(true);

                lineApprovalWait.setVisibility(View.INVISIBLE);
                lineApproved.setVisibility(View.VISIBLE);
                break;
        }
        vpMessageApproval.setCurrentItem(mSelectPosition);
    }

    @Override
    public void setListener() {

        vpMessageApproval.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes update the stored tab first, so the filter confirm below targets the page
                // now shown.
                mSelectPosition = i;
                setTabLayout();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        approvalWindow.setOnSureClickListener(new ApprovalWindow.OnSureClickListener() {
            @Override
            public void onClick(ApprovalMenu approvalMenu) {
                // A null menu means nothing was chosen, so no fragment is changed.
                if (approvalMenu == null) {
                    return;
                }
                // Only the current tab's fragment receives the filter; the other keeps its own.
                switch (mSelectPosition) {
                    case 0:
                        approvalWaitFragment.setApproveType(approvalMenu);

                        break;
                    case 1:

                        approvalAlreadyFragment.setApproveType(approvalMenu);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.layout_left, R.id.layout_right, R.id.ll_approval_wait, R.id.ll_approved})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.layout_right:
                showApprovalDialog();
                break;
            case R.id.ll_approval_wait:
                mSelectPosition = 0;
                setTabLayout();
                break;
            case R.id.ll_approved:
                mSelectPosition = 1;
                setTabLayout();
                break;
        }
    }

    private void showApprovalDialog() {
        // The popup is anchored to the waiting tab's underline view.
        approvalWindow.showPopupWindow(lineApprovalWait);
    }

    private void setFragment() {
        approvalWaitFragment = new ApprovalWaitFragment();
        approvalAlreadyFragment = new ApprovalAlreadyFragment();

        fragmentList.add(approvalWaitFragment);
        fragmentList.add(approvalAlreadyFragment);

        AllFragmentAdapter allFragmentAdapter = new AllFragmentAdapter(
                getSupportFragmentManager(), fragmentList);

        vpMessageApproval.setAdapter(allFragmentAdapter);
        // With two pages, a limit of 2 keeps both fragments alive, so each keeps its filter and
        // list when the tabs switch.
        vpMessageApproval.setOffscreenPageLimit(2);
        vpMessageApproval.setCurrentItem(0);

        // Syncs the headers with page 0 on first show.
        setTabLayout();
    }

    private void getApproveResource() {
        // The progress is ended in approveResourceSuccess or in failed.
        showProgress(getString(R.string.loading_text));
        messagePresenter.approveResource(MyDroid.getsInstance().getUserInfo().getuRoleID());
    }

    @Override
    public void approveResourceSuccess(List<String> data) {
        dismissProgress();
        // The returned strings become the filter popup's options; the fragments are built only
        // after this, so the pager stays empty until the request succeeds.
        approvalWindow.setData(data);
        setFragment();
    }

    @Override
    public void failed(String msg) {
        dismissProgress();
        showToast(msg);
    }
}
