package com.rd.buildeducationteacher.ui.messagenew.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseFragment;
import com.rd.buildeducationteacher.model.MarkNotifyInfo;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.util.ItemDecorationUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A tab of the message center: a paged list (10 a page) with pull-to-refresh, an edit mode whose
 * action bar acts on the selected rows, and a drop-down menu under the tab.
 */
public abstract class MessageListFragment<T> extends MyBaseFragment implements View.OnClickListener {
    protected static final int PAGE_SIZE = 10;

    protected SmartRefreshLayout smartRefreshLayout;
    protected RecyclerView rvList;
    protected TextView tvRead;
    protected TextView tvMenu;
    private View actionView;
    private View emptyView;

    protected final List<T> dataSource = new ArrayList<>();
    protected int pageIndex = 1;
    /** Set while an action of this tab on its rows is out (see onDone). */
    protected boolean waiting = false;
    private boolean isEdit = false;
    private boolean isMenu = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rvList = view.findViewById(R.id.rv_list);
        actionView = view.findViewById(R.id.ll_action);
        emptyView = view.findViewById(R.id.empty_view_rl);
        tvRead = view.findViewById(R.id.tv_read);
        tvMenu = view.findViewById(R.id.tv_menu);
        tvRead.setOnClickListener(this);
        tvMenu.setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(ItemDecorationUtil.createVertical(getActivity(), ContextCompat.getColor(getActivity(), R.color.line_color), 1));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefreshLayout.setEnableLoadMore(true);
                reload();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (dataSource.size() > 0) {
                    pageIndex++;
                }
                requestDataSource();
            }
        });
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        showProgress(getString(R.string.loading_text));
        requestDataSource();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Sets up the adapter and the labels of the action bar and menu. */
    protected abstract void initView();

    /** Asks for page pageIndex. */
    protected abstract void requestDataSource();

    protected abstract boolean isSelected(T item);

    protected abstract void setSelected(T item, boolean selected);

    /** Shows or hides the adapter's selection markers. */
    protected abstract void setAdapterEdit(boolean isEdit);

    /** The host's toolbar button that toggles edit mode ("管理"/"取消"): the title bar's right one. */
    protected int editButtonId() {
        return R.id.title_right_btn;
    }

    protected void reload() {
        pageIndex = 1;
        requestDataSource();
    }

    /**
     * A page arrived: page 1 replaces the list, later ones append; an empty page ends paging
     * until the next refresh.
     */
    protected void onPage(List<T> page) {
        hideProgress();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (pageIndex == 1) {
            dataSource.clear();
        }
        if (page != null) {
            dataSource.addAll(page);
        }
        rvList.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(dataSource.size() > 0 ? View.GONE : View.VISIBLE);
        if (page == null || page.isEmpty()) {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    /** A list answer: its page, or an empty one when it failed. */
    protected void onPage(Message msg) {
        onPage(MethodUtil.getInstance(getActivity()).checkResponse(msg) ? ((InfoResult<List<T>>) msg.obj).getData() : null);
    }

    /**
     * An action of this tab on its rows came back: on success its message shows, editing ends
     * and the list reloads. A result this tab did not ask for is left alone. Returns whether the
     * action succeeded.
     */
    protected boolean onDone(Message msg) {
        if (!waiting) {
            return false;
        }
        waiting = false;
        hideProgress();
        if (!MethodUtil.getInstance(getActivity()).checkResponse(msg)) {
            return false;
        }
        showToast(((InfoResult) msg.obj).getDesc());
        setEditStatus(false);
        reload();
        return true;
    }

    /** In edit mode a tap selects the row; returns whether it did. */
    protected boolean toggleIfEditing(T item) {
        if (isEdit) {
            setSelected(item, !isSelected(item));
            rvList.getAdapter().notifyDataSetChanged();
        }
        return isEdit;
    }

    protected List<T> getSelected() {
        List<T> selected = new ArrayList<>();
        for (T item : dataSource) {
            if (isSelected(item)) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** The rows as the read and delete requests name them. */
    protected static List<MarkNotifyInfo> marks(List<NotifyInfo> items) {
        List<MarkNotifyInfo> list = new ArrayList<>();
        for (NotifyInfo item : items) {
            MarkNotifyInfo info = new MarkNotifyInfo();
            info.setNotifyID(item.getNotifyID());
            info.setNotifyType(item.getNotifyType());
            list.add(info);
        }
        return list;
    }

    /**
     * Leaving edit mode clears the selection; while editing the list does not refresh or page,
     * so the selected rows stay.
     */
    public void setEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        actionView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        setAdapterEdit(isEdit);
        ((TextView) getActivity().findViewById(editButtonId())).setText(isEdit ? "取消" : "管理");
        if (!isEdit) {
            for (T item : dataSource) {
                setSelected(item, false);
            }
        }
        smartRefreshLayout.setEnableLoadMore(!isEdit);
        smartRefreshLayout.setEnableRefresh(!isEdit);
    }

    public boolean getEditStatus() {
        return isEdit;
    }

    public void setMenuStatus(boolean isMenu) {
        this.isMenu = isMenu;
        tvMenu.setVisibility(isMenu ? View.VISIBLE : View.GONE);
    }

    public boolean getMenuStatus() {
        return isMenu;
    }
}
