/*
 * Two linked wheel pickers: the left one lists second-level directories, and the right one lists
 * the children of whichever left entry is selected. Selecting a left entry swaps the right wheel's
 * adapter and resets the right position to 0, or to -1 when that entry has no children. The
 * positions are held in fields and are handed out only when getAMSelectTime pushes them to the
 * registered callback.
 */
package com.rd.buildeducationteacher.ui.operatedata.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataDirectoryBean;

import java.util.ArrayList;

import org.jaaksi.pickerview.adapter.ArrayWheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * 二三级目录选择器
 */

public class SelectDataDirectoryView extends LinearLayout {
    PickerView pvTens, pvSingle;
    private Context context;
    protected LayoutInflater layoutInflater;
    private SelectDataDirectoryCallBack selectDatesCallBack;

    /**
     * The view owns this list; setList replaces its contents, and both the left adapter and the
     * left selection listener index into it.
     */
    private ArrayList<DataDirectoryBean> mList = new ArrayList<>();
    /**
     * -1 marks no selection; after a non-empty list is set, the left position is 0 and the right
     * position is 0 or -1.
     */
    int mPosition2 = -1;
    int mPosition3 = -1;

    public SelectDataDirectoryView(Context context) {
        super(context);
    }

    public SelectDataDirectoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public SelectDataDirectoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setList(ArrayList<DataDirectoryBean> list) {
        // Callers must pass a non-null list; the dialog substitutes an empty list for null before
        // calling this.
        this.mList.clear();
        this.mList.addAll(list);

        // Selection resets to the first entry: if the first directory has 3 children the positions
        // become (0,0), and if it has none they become (0,-1) with an empty right wheel.
        if (mList != null && mList.size() > 0) {
            mPosition2 = 0;
            pvTens.setAdapter(new ArrayWheelAdapter<DataDirectoryBean>(mList));
            if (mList.get(0).getChild() != null && mList.get(0).getChild().size() > 0) {
                mPosition3 = 0;
                pvSingle.setAdapter(new ArrayWheelAdapter<DataDirectoryBean>(mList.get(0).getChild()));
            } else {
                mPosition3 = -1;
                pvSingle.setAdapter(new ArrayWheelAdapter<DataDirectoryBean>(new ArrayList<DataDirectoryBean>()));
            }
        } else {
            // For an empty list, both wheels get empty adapters and both positions become -1.
            mPosition2 = -1;
            mPosition3 = -1;
            pvTens.setAdapter(new ArrayWheelAdapter<DataDirectoryBean>(new ArrayList<DataDirectoryBean>()));
            pvSingle.setAdapter(new ArrayWheelAdapter<DataDirectoryBean>(new ArrayList<DataDirectoryBean>()));
        }
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.select_data_directory_view, this);
        initPickerView();
    }

    private void initPickerView() {
        pvTens = (PickerView) findViewById(R.id.pv_date_tens);
        pvSingle = (PickerView) findViewById(R.id.pv_date_single);
        pvTens.setDrawIndicator(false);
        pvSingle.setDrawIndicator(false);
        // Circular wheels wrap from the last item back to the first.
        pvTens.setIsCirculation(true);
        pvSingle.setIsCirculation(true);

        // This runs during construction while mList is still the empty field initializer, so it
        // leaves mPosition2 at -1; setList does the real population.
        if (mList != null && mList.size() > 0) {
            mPosition2 = 0;
            pvTens.setAdapter(new ArrayWheelAdapter<DataDirectoryBean>(mList));
            if (mList.get(0).getChild() != null && mList.get(0).getChild().size() > 0) {
                mPosition3 = 0;
                pvSingle.setAdapter(new ArrayWheelAdapter<DataDirectoryBean>(mList.get(0).getChild()));
            } else {
                mPosition3 = -1;
            }
        } else {
            mPosition2 = -1;
        }

        pvTens.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView view, int position) {
                mPosition2 = position;
                // position indexes mList, so this relies on the left adapter having been built
                // from the same list.
                if (mList.get(position).getChild() != null && mList.get(position).getChild().size() > 0) {
                    mPosition3 = 0;
                    pvSingle.setAdapter(new ArrayWheelAdapter<DataDirectoryBean>(mList.get(position).getChild()));
                } else {
                    pvSingle.setAdapter(new ArrayWheelAdapter<DataDirectoryBean>(new ArrayList<DataDirectoryBean>()));
                    mPosition3 = -1;
                }
            }
        });
        pvSingle.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView view, int position) {
                // Only the right position changes; the left one keeps the value set by the left
                // wheel.
                mPosition3 = position;
            }
        });
    }


    public void setSelectDatesCallBack(SelectDataDirectoryCallBack selectDatesCallBack) {
        this.selectDatesCallBack = selectDatesCallBack;
    }

    /**
     * 回调当前选中的位置
     */
    public void getAMSelectTime() {
        // The positions are pushed synchronously, and nothing happens if no callback is
        // registered.
        if (selectDatesCallBack != null) {
            selectDatesCallBack.onResult(mPosition2, mPosition3);
        }
    }

}
