/*
 * Base list screen built on XRecyclerView with page-based pull-to-refresh and load-more. initView
 * finds the list and the empty container, installs the subclass adapter when it is an
 * AppCommonAdapter, and registers this activity for item clicks and loading events. onRefresh and
 * onLoadMore set currentPage and call requestData, which subclasses override to fetch. Results
 * come back through refreshView for a first page or updateView for later pages; these fill the
 * adapter, toggle the empty view and decide from the page size whether more pages remain.
 */
package com.rd.buildeducationteacher.basic;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.util.XRecyclerViewUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.adapter.AppCommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.DividerItemDecoration;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.listener.OnItemLongClickListener;

import java.util.List;

public abstract class BaseRecyclerActivity<T> extends AppBasicActivity implements XRecyclerView.LoadingListener, OnItemClickListener, OnItemLongClickListener {

    private static final String TAG = "BaseRecyclerActivity";
    /**
     * Expected page size; a page shorter than this is taken as the last one.
     */
    protected static final int DEFAULT_SIZE = 10;

    protected AppCommonAdapter mDataAdapter;
    protected XRecyclerView recyclerView;
    protected FrameLayout empty_view;

    private View emptyView;

    private LinearLayoutManager linearLayoutManager;

    /**
     * 1-based page last requested; onLoadMore raises it before the request, and resetPage lowers
     * it again when that page comes back empty.
     */
    protected int currentPage = 1;    // 当前页面
    /**
     * True once no further page is expected.
     */
    protected boolean isLoadFullData;
    //判断是否有数据的标识符
    protected boolean isEmptyData;

    public int getCurrentPage() {
        return currentPage;
    }

    private Handler handler = new Handler();

    /**
     * 获取第一个显示的view的位置
     *
     * @return
     */
    protected int getFirstPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only linear managers report a first visible position; any other manager gives 0.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int last = linearLayoutManager.findLastVisibleItemPosition();
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            return first;
        } else {
            return 0;
        }
    }

    /*
     * 设置分割线，创建DividerItemDecoration，最后添加到对应的RecyclerView中即可
     * RecyclerView的方向
     */
    protected void setItemDivider(int divider) {
        Drawable dividerRes = null;
        // 0 selects the default divider drawable; any other value is a drawable resource id.
        if (divider == 0) {
            dividerRes = getResources().getDrawable(R.drawable.divider_default);
        } else {
            dividerRes = getResources().getDrawable(divider);
        }
        //创建分割线
        DividerItemDecoration linearItemDecoration =
                new DividerItemDecoration(BaseRecyclerActivity.this, 1, dividerRes);
        //添加到RecyclerView中
        recyclerView.addItemDecoration(linearItemDecoration);
    }


    @Override
    protected void initView() {
        initRecyclerView();
    }


    protected void hideEmpty() {
        if (empty_view != null)
            empty_view.setVisibility(View.GONE);
    }

    /**
     * 刷新界面
     *
     * @param data
     */
    public void refreshView(List<T> data) {
        // Replaces the adapter's content. Null or empty data marks the list empty and fully loaded
        // and shows the empty view. Otherwise the threshold grows with the page: with currentPage
        // 1 or 2 it is 10 items, and with currentPage 3 it is (3 - 1) * 10 = 20, so 15 items end
        // paging while 20 keep load-more on.
        recyclerView.refreshComplete();
        mDataAdapter.clear();
        if (data == null || data.size() == 0) {
            isEmptyData = true;
            isLoadFullData = true;
            showEmptyView();
        } else {
            hideEmpty();
            mDataAdapter.setData(data);
            isEmptyData = false;
            int totalCount = currentPage > 1 ? (currentPage - 1) : 1;
            if (data.size() < totalCount * DEFAULT_SIZE) {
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

    /**
     * 刷新界面
     * showEmpty true 显示空
     *
     * @param data
     */
    public void refreshView(List<T> data, boolean showEmpty) {
        // Like refreshView(data), but the threshold is always DEFAULT_SIZE, and the caller chooses
        // whether an empty result shows the empty view or keeps it hidden.
        recyclerView.refreshComplete();
        mDataAdapter.clear();
        if (data == null || data.size() == 0) {
            isEmptyData = true;
            isLoadFullData = true;
            if (showEmpty) {
                showEmptyView();
            } else {
                hideEmpty();
            }
        } else {
            hideEmpty();
            mDataAdapter.setData(data);
            isEmptyData = false;
            if (data.size() < DEFAULT_SIZE) {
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


    /**
     * 刷新单条item或者添加数据
     *
     * @param data
     */
    public void updateView(List<T> data) {
        // Appends a later page. A null or empty page turns load-more off without calling
        // resetPage, so currentPage stays at the page that came back empty.
        recyclerView.loadMoreComplete();
        if (data == null || data.size() == 0) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
            mDataAdapter.addDataToEnd(data);
            resetPage(data);
        }
    }


    /**
     * Settles paging after a page arrives. An empty page lowers currentPage by one so the next
     * load-more asks for the same page again: page 3 empty gives 2, then onLoadMore requests 3. A
     * page under DEFAULT_SIZE items, such as 7, ends load-more.
     */
    public void resetPage(List<T> data) {
        recyclerView.refreshComplete();
        if (data == null || data.size() == 0) {
            currentPage--;
            isLoadFullData = true;
            if (mDataAdapter.getDataSource()!=null)
            {
                mDataAdapter.getDataSource().size();
            }
        } else {
            if (data.size() < DEFAULT_SIZE) {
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

    /**
     * 请求网络加载数据时回调，子类继承
     */
    protected void requestData(int page, boolean isRefresh) {
        // The base version only records the page; subclasses override it to fetch and keep this
        // assignment by calling super.
        currentPage = page;
    }


    /**
     * 设置布局管理器
     */
    protected void setLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 设置不可垂直滚动的布局管理器
     */
    protected void setLayoutManagerScroll() {
        // Same linear layout with vertical scrolling switched off.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 显示空布局
     */
    protected void showEmptyView() {
        // Ends both the refresh and the load-more animations so the list does not stay in a
        // loading state while empty.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (empty_view != null)
            empty_view.setVisibility(View.VISIBLE);
    }

    /**
     * 下拉及加载完成
     */
    protected void refreshComplete() {
        recyclerView.refreshComplete();
    }

    protected abstract RecyclerView.Adapter getRecyclerAdapter();


    /**
     * 初始化执行
     */
    private void initRecyclerView() {
        // The layout from getLayoutId must contain views with the ids empty_fl and recyclerView.
        empty_view = (FrameLayout) this.findViewById(R.id.empty_fl);
        recyclerView = (XRecyclerView) this.findViewById(R.id.recyclerView);

        XRecyclerViewUtil.setRecyclerView(recyclerView);

        initEmptyView();
        // getRecyclerAdapter is called up to three times, so it should return the same instance.
        // An adapter that is not an AppCommonAdapter is not installed and leaves mDataAdapter
        // null, and the listener setup below then does nothing.
        if (getRecyclerAdapter() != null) {
            if (getRecyclerAdapter() instanceof AppCommonAdapter) {
                mDataAdapter = (AppCommonAdapter) getRecyclerAdapter();
                recyclerView.setAdapter(mDataAdapter);
            }
        }


        // item 单击操作 和 长按操作
        setOnItemClickListener();
        setOnItemLongClickListener();
        setNoMore();

        // 设置默认LayoutManager
        setLayoutManager();

        // This activity receives onRefresh and onLoadMore from the list.
        recyclerView.setLoadingListener(this);

        if (empty_view != null)
            empty_view.setVisibility(View.GONE);
    }

    public void setOnItemClickListener() {
        if (mDataAdapter != null) {
            mDataAdapter.setOnItemClickListener(this);
        }
    }

    public void setOnItemLongClickListener() {
        if (mDataAdapter != null) {
            mDataAdapter.setOnItemLongClickListener(this);
        }
    }

    public void initEmptyView() {
        if (empty_view != null) {
            empty_view.removeAllViews();
            emptyView = setEmptyView();
            empty_view.addView(emptyView);
        }
    }

    public void setEmptyText(int resourceId) {
        // Looks up tv_text inside the current empty layout; empty_fl and a tv_text in that layout
        // must both exist.
        TextView textView = (TextView) empty_view.findViewById(R.id.tv_text);
        textView.setText(resourceId);
    }


    public void initEmptyView(int resoureId) {
        if (empty_view != null) {
            empty_view.removeAllViews();
            emptyView = setEmptyView(resoureId);
            empty_view.addView(emptyView);
        }
    }

    private void setNoMore() {
    }

    /**
     * func :设置空布局
     */
    protected View setEmptyView() {
        // Default empty layout; subclasses override this to supply their own.
        return setEmptyView(R.layout.layout_no_data);
    }

    private View setEmptyView(int resouceId) {
        // Inflated without a parent, because initEmptyView adds it to empty_fl itself.
        return getLayoutInflater().inflate(resouceId, null);
    }

    public View getEmptyView() {
        return emptyView;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1.
        currentPage = 1;
        requestData(1, true);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before requesting, so once page 1 has loaded the next request is for
        // page 2.
        ++currentPage;
        requestData(currentPage, false);
    }


    protected T getItem(int position) {
        // Unchecked cast of the adapter item to the list's element type.
        return (T) mDataAdapter.getItem(position);
    }

    @Override
    public void onItemClick(View v, int position) {
    }

    @Override
    public void onItemLongClick(View view, int postion) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_base;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvent();
    }
}
