/*
 * A paging list fragment built on an XRecyclerView. onViewCreated looks up the recycler and the
 * optional empty container, installs the subclass's adapter, a linear layout manager and this
 * fragment as loading listener, then registers on EventBus and calls initView and initData.
 * Pull-to-refresh resets currentPage to 1 and load-more increments it, and both go through
 * requestData, which subclasses override to fetch that page. Results come back as a Message event
 * on the main thread in onDataEven, which stops the animations and routes to onResponse or onFail,
 * where subclasses pass lists to refreshView to replace the rows or updateView to append them. A
 * page shorter than DEFAULT_SIZE counts as the last one and switches load-more off.
 */
package com.rd.buildeducationteacher.basic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.util.XRecyclerViewUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.adapter.AppCommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.DividerItemDecoration;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;
import com.rd.buildeducationteacher.util.MethodUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRecyclerFragment<T> extends MyBaseFragment
        implements XRecyclerView.LoadingListener, OnItemClickListener {

    // 当前页
    protected int currentPage = 1;
    /**
     * Page size the list assumes; a returned page with fewer items marks the end, e.g. 7 items
     * means no more pages.
     */
    protected static final int DEFAULT_SIZE = 10;
    private static final String TAG = "BaseRecyclerActivity";
    protected FrameLayout empty_view;
    protected XRecyclerView recyclerView;
    protected AppCommonAdapter mDataAdapter;
    /**
     * 是否是空数据
     */
    protected boolean isEmptyData;
    /**
     * True once the last page or an empty result has arrived; refreshView and updateView set it
     * together with enabling or disabling load-more.
     */
    protected boolean isLoadFullData;
    private View emptyView;
    private Handler handler = new Handler();
    /**
     * Held weakly so this field does not keep the activity reachable after it is gone.
     */
    private WeakReference<Activity> mActivity;
    private LinearLayoutManager linearLayoutManager;

    public int getCurrentPage() {
        return currentPage;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // 获得上下文引用
        this.mActivity = new WeakReference<>((Activity) context);
    }

    /**
     * Refills the weak reference from getActivity when it was never set or has been cleared; still
     * returns null when the fragment is detached.
     */
    public Activity getMyActivity() {
        if (mActivity == null || mActivity.get() == null) {
            this.mActivity = new WeakReference<>(getActivity());
        }
        return mActivity.get();
    }

    /**
     * 当前首部的position
     *
     * @return
     */
    protected int getFirstPosition() {
        // Returns the adapter position of the first visible row, or 0 when the layout manager is
        // not a LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            linearLayoutManager.findLastVisibleItemPosition();
            return linearLayoutManager.findFirstVisibleItemPosition();
        }
        return 0;
    }

    protected void setItemDivider(int drawableId) {
        Drawable drawable;
        // A drawableId of 0 selects R.drawable.divider_default.
        if (drawableId == 0) {
            drawable = getResources().getDrawable(R.drawable.divider_default);
        } else {
            drawable = getResources().getDrawable(drawableId);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1, drawable));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout from getLayoutId must contain R.id.recyclerView and may contain
        // R.id.emptyView, since initRecyclerView looks both up.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The recycler and adapter are set up before initView and initData, so subclass code there
        // can use recyclerView and mDataAdapter; registering before initData lets responses to its
        // first requests reach onDataEven.
        initRecyclerView();
        // 注册数据接收事件
        registerEvent();
        initView();
        initData();
    }

    protected void registerEvent() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    public void refreshView(List<T> result) {
        refreshView(result, true);
    }

    /**
     * Replaces the rows with a first page. A null or empty result marks the list empty and full
     * and shows the empty view only if showEmpty is true; otherwise 10 items with DEFAULT_SIZE 10
     * keep load-more on, while 4 items set no-more and disable it.
     */
    public void refreshView(List<T> result, boolean showEmpty) {
        recyclerView.refreshComplete();
        // Cleared before the empty check so a refresh returning nothing also removes the old rows.
        mDataAdapter.clear();
        if (result == null || result.size() == 0) {
            isEmptyData = true;
            isLoadFullData = true;
            if (showEmpty) {
                showEmptyView();
            } else {
                hideEmpty();
            }
            return;
        } else {
            hideEmpty();
            mDataAdapter.setData(result);
            isEmptyData = false;
            if (result.size() < DEFAULT_SIZE) {
                isLoadFullData = true;
                recyclerView.setNoMore(true);
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                isLoadFullData = false;
                recyclerView.setNoMore(false);
                recyclerView.setLoadingMoreEnabled(true);
            }
        }

    }

    public void addDataToRefreshView(T data) {
        mDataAdapter.addData(data);
    }

    /**
     * Appends a later page. A null or empty result means the requested page held nothing, so
     * currentPage steps back to the last page with data, e.g. from 3 to 2, and load-more is
     * switched off.
     */
    public void updateView(List<T> result) {
        recyclerView.loadMoreComplete();
        if (result != null && result.size() != 0) {
            mDataAdapter.addDataToEnd(result);
            if (result.size() < DEFAULT_SIZE) {
                isLoadFullData = true;
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                isLoadFullData = false;
                recyclerView.setLoadingMoreEnabled(true);
            }
        } else {
            currentPage--;
            recyclerView.setNoMore(true);
            recyclerView.setLoadingMoreEnabled(false);
            isLoadFullData = true;
        }
    }

    /**
     * Subclasses override this to send the request for page; isRefresh is true from onRefresh and
     * false from onLoadMore.
     */
    protected void requestData(int page, boolean isRefresh) {
        this.currentPage = page;
    }

    /**
     * 设置布局管理器
     */
    protected void setLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    protected void showEmptyView() {
        // Stops both animations and disables load-more so an empty list cannot trigger onLoadMore.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLoadingMoreEnabled(false);
        if (empty_view != null) {
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmpty() {
        if (empty_view != null) {
            empty_view.setVisibility(View.GONE);
        }
    }

    protected void refreshComplete() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    private void initRecyclerView() {
        // A layout without R.id.emptyView leaves empty_view null, and every empty-view helper then
        // does nothing.
        empty_view = (FrameLayout) getView().findViewById(R.id.emptyView);
        recyclerView = (XRecyclerView) getView().findViewById(R.id.recyclerView);
        if (empty_view != null) {
            empty_view.setVisibility(View.GONE);
        }
        XRecyclerViewUtil.setRecyclerView(recyclerView);
        initEmptyView();
        // getRecyclerAdapter is called once here, and the item click listener is attached to the
        // adapter it returns.
        mDataAdapter = getRecyclerAdapter();
        recyclerView.setAdapter(mDataAdapter);
        setOnItemClickListener();
        setNoMore();
        setLayoutManager();
        recyclerView.setLoadingListener(this);
    }

    public void setOnItemClickListener() {
        mDataAdapter.setOnItemClickListener(this);
    }

    public OnItemClickListener getOnItemClickListener() {
        return ((AppCommonAdapter) mDataAdapter).onItemClickListener;
    }

    public void initEmptyView() {
        // Fills the container with the default no-data layout and default title and subtitle;
        // initEmptyView(int) swaps in another layout without setting any text.
        if (empty_view != null) {
            empty_view.removeAllViews();
            emptyView = setEmptyView();
            empty_view.addView(emptyView);
            setEmptyText(R.string.msg_no_data_title);
            setSubEmptyText(getResources().getString(R.string.msg_no_data));
        }
    }

    public void setEmptyText(int resid) {
        // Exceptions are swallowed so a custom empty layout without tv_text simply leaves the text
        // unset.
        try {
            if (empty_view != null) {
                TextView textView = (TextView) empty_view.findViewById(R.id.tv_text);
                textView.setText(resid);
            }
        } catch (Exception e) {
        }
    }

    public void setSubEmptyText(String content) {
        try {
            if (empty_view != null) {
                TextView textView = (TextView) empty_view.findViewById(R.id.tv_title_sub_empty);
                textView.setText(content);
            }
        } catch (Exception e) {
        }
    }

    public void initEmptyView(int resid) {
        if (empty_view != null) {
            empty_view.removeAllViews();
            emptyView = setEmptyView(resid);
            empty_view.addView(emptyView);
        }
    }

    protected View setEmptyView() {
        return setEmptyView(R.layout.layout_no_data);
    }

    private View setEmptyView(int resid) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // when it is added to the container.
        return getActivity().getLayoutInflater().inflate(resid, null);
    }

    public View getEmptyView() {
        return emptyView;
    }

    protected T getItem(int position) {
        // Unchecked cast; the adapter must hold items of type T.
        return (T) mDataAdapter.getItem(position);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1.
        currentPage = 1;
        requestData(currentPage, true);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; updateView undoes it if that page comes back empty.
        currentPage++;
        requestData(currentPage, false);
    }

    // 返回请求结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(final Message msg) {
        // Skipped once the host activity is finishing. Progress is hidden unless
        // isDefaultHideProgress returns false, and both animations stop before MethodUtil decides
        // between onResponse and onFail.
        if (!getActivity().isFinishing()) {
            if (isDefaultHideProgress()) {
                hideProgress();
            }
            refreshComplete();
            if (MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
                onResponse(msg);
            } else {
                hideProgress();
                Logger.d(msg.obj.toString());
                onFail();
            }

        }
    }

    private void setNoMore() {

    }

    protected boolean isDefaultHideProgress() {
        return true;
    }

    protected void onResponse(Message msg) {

    }

    protected void onFail() {
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract AppCommonAdapter getRecyclerAdapter();

    @Override
    public void onItemClick(View view, int position) {

    }

    protected int getLayoutId() {
        return R.layout.layout_recycler_base;
    }

    protected void responsePostAction(Message msg, boolean isBack) {
        // msg.obj must be an InfoResult; its description is shown in an alert whose click closes
        // the host activity only when isBack is true.
        InfoResult infoResult = (InfoResult) msg.obj;
        MaterialDialogUtil.showAlert(getMyActivity(), infoResult.getDesc(), new
                View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isBack) {
                            getMyActivity().finish();
                        }
                    }
                });
    }

    /**
     * 操作成功后的简单处理
     *
     * @param msg
     */
    protected void responsePostActionToast(Message msg) {
        InfoResult infoResult = (InfoResult) msg.obj;
        // A null result shows no toast.
        if (infoResult != null) {
            showToast(infoResult.getDesc());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made in onViewCreated.
        unregisterEvent();
    }
}
