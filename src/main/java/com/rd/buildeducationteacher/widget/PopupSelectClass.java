/*
 * Shows a full-width drop-down list of class names under an anchor view and reports which row was
 * tapped. The caller sets the class list, listener and optional overlay, then calls show(), which
 * builds the popup, list view and adapter once and reuses them afterwards. A row tap dismisses the
 * popup, which hides the overlay, and then passes the row view and position to the listener. The
 * position indexes the list given to setClassInfoList.
 */
package com.rd.buildeducationteacher.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.baseline.framework.ui.view.MPopView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.ClassInfo;

import java.util.List;

public class PopupSelectClass {
    private View bgAlphaView;
    private Activity mContext;
    private View targetView;
    private MPopView mPopView;
    private ListView mListView;
    private SingleSelectAdapter singleSelectAdapter;
    private OnItemClickListener onItemClickListener;
    /**
     * The adapter reads this on every getCount and getView call, so it must be set and non-null
     * before the first show().
     */
    private List<ClassInfo> classInfoList;

    public PopupSelectClass(Activity context, View view) {
        this.mContext = context;
        this.targetView = view;
    }

    public void setClassInfoList(List<ClassInfo> classInfoList) {
        this.classInfoList = classInfoList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setBgAlphaView(View bgAlphaView) {
        this.bgAlphaView = bgAlphaView;
    }

    public void show() {

        if (null == mPopView) {
            View view = mContext.getLayoutInflater().inflate(R.layout.layout_select_class, null);
            // A tap on the layout root outside the list closes the popup without notifying the
            // listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopView != null) {
                        mPopView.dismiss();
                    }
                }
            });
            mPopView = new MPopView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (bgAlphaView != null) {
                        bgAlphaView.setVisibility(View.GONE);
                    }
                }
            });

            mListView = (ListView) view.findViewById(R.id.mListView);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The popup is dismissed before the listener is notified, so it is already
                    // closing when the listener runs.
                    if (mPopView != null) {
                        mPopView.dismiss();
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });

            setListAdapter();
        }

        // Unlike the message-type popup, no gravity is given here; only the -1, -1 offsets are
        // passed against targetView.
        mPopView.showAsDropDown(targetView, -1, -1);

        if (bgAlphaView != null) {
            bgAlphaView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter is created and attached only once; any later call just refreshes the existing
     * adapter.
     */
    private void setListAdapter() {
        if (singleSelectAdapter == null) {
            singleSelectAdapter = new SingleSelectAdapter();
            mListView.setAdapter(singleSelectAdapter);
        } else {
            singleSelectAdapter.notifyDataSetChanged();
        }
    }

    class SingleSelectAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return classInfoList.size();
        }

        @Override
        public ClassInfo getItem(int position) {
            return classInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions themselves.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // Standard holder reuse: a recycled row keeps its ViewHolder in its tag, so
            // findViewById runs only for newly inflated rows.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_single_select, null);
                viewHolder.tv_text = (TextView) view.findViewById(R.id.tv_text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            ClassInfo info = getItem(position);
            // The text comes straight from getClassName(), and a null entry in the list would
            // throw here.
            viewHolder.tv_text.setText(info.getClassName());

            return view;
        }

        class ViewHolder {
            TextView tv_text;
        }
    }
}
