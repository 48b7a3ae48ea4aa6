/*
 * Template for single-page lists. Subclasses supply the title, the request, the reply ID, how to
 * pull rows out of the reply data and the text of each line, and may override onItemClick.
 * initView builds an ArrayAdapter over the shared items list, initData shows progress and calls
 * load, and onResponse ignores every message except responseId() before replacing items with the
 * new rows. Subclasses that send extra requests handle those IDs before calling super.
 */
package com.rd.buildeducationteacher.ui.center;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.center.CenterLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the "me" tab (posts, comments, collections, likes, orders, points, schools): the first
 * page the server gives for the user, one line per item; an empty list says so.
 */
public abstract class CenterListActivity<T> extends AppBasicActivity {
    /**
     * Subclasses pass this as the page size together with page 1, so such a list shows at most 20
     * rows.
     */
    protected static final int PAGE_SIZE = 20;
    /**
     * Backing list shared with the adapter. It is refilled in place so the adapter keeps the same
     * reference.
     */
    protected final List<T> items = new ArrayList<>();
    protected CenterLogic centerLogic;
    private ArrayAdapter<T> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_list;
    }

    @Override
    protected void initView() {
        setTitleBar(true, title(), false);
        centerLogic = registLogic(new CenterLogic(this, this));
        adapter = new ArrayAdapter<T>(this, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // ArrayAdapter would otherwise show the item's toString; text() supplies the
                // subclass's line instead.
                view.setText(text(getItem(position)));
                return view;
            }
        };
        ListView list = findViewById(R.id.center_list);
        // The empty view shows by itself whenever items is empty.
        list.setEmptyView(findViewById(R.id.center_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onItemClick(items.get(position)));
    }

    @Override
    protected void initData() {
        showProgress(getString(R.string.loading_text));
        load();
    }

    @Override
    public void onResponse(Message msg) {
        // Other IDs pass through untouched, and the progress dialog stays up until the matching
        // reply arrives.
        if (msg.what != responseId()) {
            return;
        }
        hideProgress();
        if (checkResponse(msg)) {
            items.clear();
            List<T> rows = rows(((InfoResult) msg.obj).getData());
            // A null row list leaves the list empty, which brings up the empty view.
            if (rows != null) {
                items.addAll(rows);
            }
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract String title();

    /** Asks the server for the list. */
    protected abstract void load();

    /** The reply's id. */
    protected abstract int responseId();

    /** The items of the reply's data. */
    protected abstract List<T> rows(Object data);

    protected abstract CharSequence text(T item);

    protected void onItemClick(T item) {
    }
}
