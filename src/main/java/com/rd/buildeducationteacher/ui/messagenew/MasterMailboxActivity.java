/*
 * Hosts two mailbox fragments in a ViewPager and keeps the tab headers in step with the shown
 * page. setTab alone highlights a header, shows its underline and moves the pager. It runs from
 * initData for the first page, from the page listener after a swipe, and from a header tap, so
 * every path ends in the same state.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.ManagerBaseActivity;
import com.rd.buildeducationteacher.ui.messagenew.adapter.AllFragmentAdapter;
import com.rd.buildeducationteacher.ui.messagenew.fragment.MailBoxAllFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.MailBoxWaitFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 园长信箱: all letters and the letters waiting for a reply, in two tabs of a pager.
 */
public class MasterMailboxActivity extends ManagerBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mailbox_all)
    TextView tvMailboxAll;
    @BindView(R.id.line_mailbox_all)
    View lineMailboxAll;
    @BindView(R.id.tv_mailbox_wait)
    TextView tvMailboxWait;
    @BindView(R.id.line_mailbox_wait)
    View lineMailboxWait;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_master_mailbox);
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.master_mailbox));
    }

    @Override
    public void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MailBoxAllFragment());
        fragmentList.add(new MailBoxWaitFragment());
        viewPager.setAdapter(new AllFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // Sets the starting look of the headers, since nothing is selected before this.
        setTab(0);
    }

    @Override
    public void setListener() {
        // A swipe restyles the headers here; setTab then sets the pager to the page it already
        // shows, which leaves the state unchanged.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTab(position);
            }
        });
    }

    /**
     * Position 0 is the all tab and 1 the waiting tab; any other value would leave both headers
     * unselected and both underlines hidden.
     */
    private void setTab(int position) {
        tvMailboxAll.setSelected(position == 0);
        tvMailboxWait.setSelected(position == 1);
        // INVISIBLE keeps the hidden underline's space in the layout, unlike GONE.
        lineMailboxAll.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        lineMailboxWait.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        viewPager.setCurrentItem(position);
    }

    @OnClick({R.id.layout_left, R.id.ll_mailbox_all, R.id.ll_mailbox_wait})
    void onClick(View view) {
        // layout_left is the title bar's back area; the two rows switch tabs.
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.ll_mailbox_all:
                setTab(0);
                break;
            case R.id.ll_mailbox_wait:
                setTab(1);
                break;
        }
    }
}
