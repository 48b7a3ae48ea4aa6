/*
 * Shows the data library as tabs, one per first-level directory. initData registers a DataLogic,
 * shows a loading dialog and requests the directory list. The reply arrives as an EventBus Message
 * on the main thread, where onDataEven hides the dialog and passes the list to initViewPage. That
 * method builds one DataCommonFragment per directory, giving it the directory id and its index. It
 * then binds the fragments to a ViewPager whose sliding tab strip shows each directory name.
 */
package com.rd.buildeducationteacher.ui.operatedata.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.flyco.tablayout.SlidingTabLayout;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operatedata.DataLogic;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataDirectoryBean;
import com.rd.buildeducationteacher.ui.operatedata.fragment.DataCommonFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名：DataActivity
 * 功能：资料库
 */
public class DataActivity extends AppBasicActivity {

    /**
     * Registered through registLogic in initData; its dataDirectoryFirstList request is answered
     * through onDataEven.
     */
    DataLogic mDateLogic;

    /**
     * Starts the screen with no extras; everything it shows is fetched in initData.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DataActivity.class);
        context.startActivity(starter);
    }

    @ViewInject(R.id.vPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tabs)
    private SlidingTabLayout mSlidingTabLayout;
    private List<Fragment> mListFragment = new ArrayList<>();
    /**
     * Holds the directories behind the current pages so getPageTitle can read each tab's name;
     * initViewPage replaces this reference with the received list.
     */
    private List<DataDirectoryBean> mList = new ArrayList<>();
    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleBar(true, "资料库", false);
        setTitleTextColor(R.color.insurance_title_color);

    }

    @Override
    protected void initData() {
        mDateLogic = (DataLogic) registLogic(new DataLogic(this, this));
        showProgress(getString(R.string.loading_text));
        mDateLogic.dataDirectoryFirstList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data;
    }


    /**
     * Receives every Message posted on the bus but acts only on the directory-list reply, and only
     * while the activity is not finishing. The loading dialog is hidden whether or not checkResult
     * accepts the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (!isFinishing()) {
            if (msg.what == R.id.dataDirectoryFirstList) {
                hideProgress();
                if (checkResult(msg)) {
                    InfoResult result = (InfoResult) msg.obj;
                    List<DataDirectoryBean> data = (List<DataDirectoryBean>) result.getData();
                    initViewPage(data);
                }
            }

        }
    }

    /**
     * A null or empty list only shows the empty view and returns, leaving any earlier adapter in
     * place. Otherwise the fragment list is rebuilt so its size matches mList, which getCount and
     * getPageTitle index in parallel. For three directories, the pages get positions 0, 1 and 2,
     * each with its own directory id.
     */
    public void initViewPage(List<DataDirectoryBean> data) {
        if (data == null || data.size() == 0) {
            rl_empty.setVisibility(View.VISIBLE);
            return;
        }
        rl_empty.setVisibility(View.GONE);
        mList = data;
        mListFragment=new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", mList.get(i).getId());
            bundle.putInt("position", i);//让fragment知道
            mListFragment.add(DataCommonFragment.newInstance(bundle));
        }



        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {


            @Override
            public Fragment getItem(int position) {
                return mListFragment.get(position);
            }

            @Override
            public int getCount() {
                return mListFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mList.get(position).getDirectoryName();
            }

            // With an empty body, the base adapter's removal of pages leaving the window is not
            // run, so each fragment in mListFragment stays as built.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });

        // The tab strip reads count and titles from the adapter, so it is bound after setAdapter;
        // tab 0 is then selected.
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setCurrentTab(0);

    }
}
