/*
 * Shows a bottom popup holding a SelectLocationView and reports the chosen indices to a caller.
 * The cancel label only dismisses. The finish label runs saveCommit, which asks the view to push
 * its current three indices through the SelectLocationCallBack wired in initView, hands them to
 * the SelectLocationListener, and then dismisses. An index of -1 marks a level with nothing to
 * choose.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.baseline.framework.ui.view.PopupBottomCancelBase;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.LocationSelectBean;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationDialog extends PopupBottomCancelBase {
    private TextView tvCancel;
    private TextView tvFinish;

    private TextView tvDialogTitle;
    private SelectLocationView sdvDate;
    private SelectLocationListener selectLocationListener;
    /**
     * Last indices received from the view, one per level; they stay -1 until a finish tap happens
     * with a listener set.
     */
    private int mPosition1 = -1;
    private int mPosition2 = -1;
    private int mPosition3 = -1;
    private boolean isTwoLevel = false;

    public SelectLocationDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public SelectLocationDialog(Context context, int themeResId, boolean isTwoLevel) {
        super(context, themeResId);
        this.isTwoLevel = isTwoLevel;
        initView();
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvFinish = findViewById(R.id.tv_finish);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        sdvDate = findViewById(R.id.select_dates_view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectLocationDialog.this.dismiss();
            }
        });
        // The view calls this synchronously from getAMSelectTime, so these fields are filled
        // before saveCommit reads them.
        sdvDate.setSelectDatesCallBack(new SelectLocationCallBack() {
            @Override
            public void onResult(int mPosition1,int mPosition2,int mPosition3) {
                SelectLocationDialog.this.mPosition1 = mPosition1;
                SelectLocationDialog.this.mPosition2 = mPosition2;
                SelectLocationDialog.this.mPosition3 = mPosition3;
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCommit();
            }
        });
    }

    /**
     * 设置默认list
     * @param lists
     */
    public void setList(List<LocationSelectBean> lists) {
        // A null list is swapped for an empty one because the view copies the entries with addAll.
        sdvDate.setList(lists == null ? new ArrayList<>() : lists);
    }
    /**
     * 三级联动
     *
     * @param lists
     * @param isTwoLevel true 二级联动 false三级联动
     */
    public void setList(List<LocationSelectBean> lists,boolean isTwoLevel) {
        // Same null guard; the flag goes to the view, which hides or shows its third wheel.
        sdvDate.setList(lists == null ? new ArrayList<>() : lists,isTwoLevel);
    }

    /**
     * 选择回调
     */
    public void saveCommit() {
        // Without a listener the indices are never fetched, but the dialog still closes.
        if (selectLocationListener != null) {
            // Must run before the listener call because it refreshes mPosition1-3 through the
            // callback; skipping it would pass -1 or the indices from an earlier commit.
            sdvDate.getAMSelectTime();
            selectLocationListener.SaveResultListener(mPosition1, mPosition2, mPosition3);
        }
        dismiss();
    }

    public void setSelectLocationListener(SelectLocationListener selectLocationListener) {
        this.selectLocationListener = selectLocationListener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_location;
    }



    /**
     * Receives the final indices; each is -1 when its level had no entries.
     */
    public interface SelectLocationListener {
        void SaveResultListener(int mPosition1, int mPosition2, int mPosition3);
    }

    public interface SelectLocationCallBack {
        /**
         * 回调结果
         */
        void onResult(int mPosition1, int mPosition2, int mPosition3);
    }
}
