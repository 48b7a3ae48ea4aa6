/*
 * Shows a paged list of data categories for one directory tab, filtered by a second- and
 * third-level directory the user picks. initData reads the tab index and first-level id from the
 * arguments and requests the second/third-level tree. When the tree arrives, selectedTab(0, 0)
 * picks the first branch and loads page 1 of categories for its third-level id. Results come back
 * as EventBus messages whose what code is the request id offset by mIndex * 1000000, so each
 * instance handles only responses tagged with its own index. Pull-to-refresh reloads page 1, and
 * load-more asks for mPage + 1.
 */
package com.rd.buildeducationteacher.ui.operatedata.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBaseFragment;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.logic.operatedata.DataCommonLogic;
import com.rd.buildeducationteacher.ui.operatedata.activity.DataFileActivity;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataCategoryBean;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataCategoryPageBean;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataDirectoryBean;
import com.rd.buildeducationteacher.ui.operatedata.dialog.SelectDataDirectoryDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataCommonFragment extends AppBaseFragment {

    @ViewInject(R.id.rc)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @ViewInject(R.id.tv_current_directory)
    TextView tv_current_directory;
    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;

    CommonAdapter<DataCategoryBean> mAdapter;
    List<DataCategoryBean> mList;
    DataCommonLogic mDataCommonLogic;
    /**
     * This is the last page loaded successfully with records; load-more requests the page after
     * it.
     */
    int mPage = 1;
    //请求中的页码
    int mRequestPage = 1;
    //页面位置
    int mIndex = -1;
    //一级菜单id
    int mDirectoryId = -1;

    //二三级目录
    List<DataDirectoryBean> mDataDirectoryBeanList = new ArrayList<>();
    /**
     * These are the picker positions of the directory currently shown, set only when selectedTab
     * resolves valid ids.
     */
    int mPosition2 = -1;
    int mPosition3 = -1;
    //选中的二级ID
    int mID2 = -1;
    //选中的三级ID
    int mID3 = -1;

    /**
     * The bundle is read in initData under the keys "position" (tab index) and "id" (first-level
     * directory id); both default to -1.
     */
    public static DataCommonFragment newInstance(Bundle bundle) {
        DataCommonFragment fragment = new DataCommonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_common;
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        // The adapter shares mList, so every list change needs a matching notify call; tapping a
        // row opens DataFileActivity for that category's id.
        mAdapter = new CommonAdapter<DataCategoryBean>(getMyActivity(), mList, R.layout.item_data_category) {
            @Override
            public void bindHolder(CommonHolder holder, DataCategoryBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getSummary());
                holder.itemView.setOnClickListener(o -> DataFileActivity.start(getActivity(), bean.getId()));

            }
        };
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first makes page 1 start from an empty list; mID3 is the third-level id
                // from the last valid selectedTab, or -1 if none has succeeded.
                showProgress(getString(R.string.loading_text));
                mPage = 1;
                mRequestPage = mPage;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mDataCommonLogic.dataCategoryList(mPage, mID3, mIndex);
            }
        });


        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage only moves on success, so a failed load-more retries the same page: after
                // page 2 fails, the next attempt asks for 2 again.
                mRequestPage = mPage + 1;
                mDataCommonLogic.dataCategoryList(mRequestPage, mID3, mIndex);
            }
        });


    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mIndex = getArguments().getInt("position", -1);
            mDirectoryId = getArguments().getInt("id", -1);
        }
        mPage = 1;
        // The logic must be registered before any request below; its results arrive through
        // onDataEven.
        mDataCommonLogic = (DataCommonLogic) registLogic(new DataCommonLogic(this, getActivity()));
        // Without a first-level id no directory request is made, and the empty view is shown
        // instead.
        if (mDirectoryId != -1) {
            showProgress(getString(R.string.loading_text));
            mDataCommonLogic.dataDirectorySecondThirdList(mDirectoryId, mIndex);
        } else {
            tv_current_directory.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        }


        tv_current_directory.setOnClickListener(o -> {
            // Taps are ignored until the directory tree has loaded.
            if (mDataDirectoryBeanList == null || mDataDirectoryBeanList.size() == 0) {
                return;
            }
            // The label stays disabled until the dialog is dismissed, so a double tap cannot open
            // a second dialog.
            tv_current_directory.setEnabled(false);
            SelectDataDirectoryDialog selectDataDirectoryDialog = new SelectDataDirectoryDialog(getContext(), R.style.MyDialogStyleBottom);
            selectDataDirectoryDialog.setPopupSelectDataDirectoryDialogListener(new SelectDataDirectoryDialog.PopupSelectDataDirectoryDialogListener() {
                @Override
                public void SaveResultListener(int position2, int position3) {
                    // -1 means either no second-level entry or a chosen entry without children;
                    // the current list is kept and only the empty view is shown.
                    if (position2 == -1 || position3 == -1) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        selectedTab(position2, position3);
                    }
                }
            });
            selectDataDirectoryDialog.setCancelable(true);
            selectDataDirectoryDialog.setCanceledOnTouchOutside(true);
            selectDataDirectoryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    tv_current_directory.setEnabled(true);
                }
            });
            selectDataDirectoryDialog.setList((ArrayList<DataDirectoryBean>) mDataDirectoryBeanList);
            selectDataDirectoryDialog.show();
        });
    }


    /**
     * Resolves picker positions to directory ids and names. An out-of-range position or a missing
     * child list is caught and turns that id into -1.
     */
    public void selectedTab(int position2, int position3) {
        int id2;
        String fName = "";
        try {
            id2 = mDataDirectoryBeanList.get(position2).getId();
            fName = mDataDirectoryBeanList.get(position2).getDirectoryName();
        } catch (Exception e) {
            Log.e("错误", e.toString());
            id2 = -1;
        }
        int id3;
        String sName = "";
        try {
            id3 = mDataDirectoryBeanList.get(position2).getChild().get(position3).getId();
            sName = mDataDirectoryBeanList.get(position2).getChild().get(position3).getDirectoryName();
        } catch (Exception e) {
            Log.e("错误", e.toString());
            id3 = -1;
        }
        // The label is set before validation, so on failure it may hold a partial path such as
        // "name > " before it is hidden.
        tv_current_directory.setText(String.format("%1$s > %2$s", fName, sName));
        // Valid ids replace the stored selection and restart paging at page 1 for the new
        // third-level id.
        if (id2 == -1 || id3 == -1) {
            showToast("数据错误");
            hideProgress();
            tv_current_directory.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        } else {
            mPosition2 = position2;
            mPosition3 = position3;
            mID2 = id2;
            mID3 = id3;
            mPage = 1;
            mRequestPage = mPage;
            showProgress(getString(R.string.loading_text));
            mDataCommonLogic.dataCategoryList(mPage, mID3, mIndex);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Events are dropped once the host activity is finishing.
        if (getActivity().isFinishing()) return;
        //处理具体的业务逻辑；如果这个界面不处于激活状态，是不应该处理数据的。
        if (mIndex * 1000000 + R.id.dataDirectorySecondThirdList == msg.what) {
            if (checkResult(msg)) {
                InfoResult infoResult = (InfoResult) msg.obj;
                List<DataDirectoryBean> list = (List<DataDirectoryBean>) infoResult.getData();
                // The old list is cleared, then the reference is replaced by a non-empty result.
                // selectedTab(0, 0) keeps the progress showing for the category load it starts.
                mDataDirectoryBeanList.clear();
                if (list != null && list.size() > 0) {
                    mDataDirectoryBeanList = list;
                    selectedTab(0, 0);
                } else {
                    tv_current_directory.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                    hideProgress();
                }
            } else {
                tv_current_directory.setVisibility(View.GONE);
                rl_empty.setVisibility(View.VISIBLE);
                hideProgress();
            }
        }

        // Progress is hidden for every category response, whether it succeeded or failed.
        if (mIndex * 1000000 + R.id.dataCategoryList == msg.what) {
            hideProgress();
            if (checkResult(msg)) {
                InfoResult infoResult = (InfoResult) msg.obj;
                DataCategoryPageBean bean = (DataCategoryPageBean) infoResult.getData();
                // mPage advances only when the page has records, so an empty page does not move
                // the load-more cursor.
                if (bean.getRecords().size() > 0) {
                    mPage = bean.getCurrent();
                }
                // Page 1 replaces the whole list and ends a refresh; later pages append and notify
                // only the inserted range.
                if (bean.getCurrent() == 1) {
                    mList.clear();
                    mList.addAll(bean.getRecords());
                    mAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.finishRefresh();
                    if (mList.size() == 0) {
                        tv_current_directory.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        tv_current_directory.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                    }
                } else {
                    int start = mList.size();
                    mList.addAll(bean.getRecords());
                    mAdapter.notifyItemRangeInserted(start, bean.getRecords().size());
                    mSmartRefreshLayout.finishLoadMore();
                }
                // Load-more is turned off once the current page reaches the total, for example
                // page 3 of 3.
                if (bean.getCurrent() >= bean.getPages()) {
                    mSmartRefreshLayout.setNoMoreData(true);
                } else {
                    mSmartRefreshLayout.setNoMoreData(false);
                }
            } else {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();

                // A failed first page clears the list and blocks load-more; a failed later page
                // keeps the existing rows and leaves load-more available for a retry.
                if (mRequestPage == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.setNoMoreData(true);
                    tv_current_directory.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    mSmartRefreshLayout.setNoMoreData(false);
                }
            }
        }
    }

}
