/*
 * Compound view wrapping one PickerView whose rows come from a list the caller supplies. It
 * forwards each wheel selection index to a SelectSimpleCallBack and can preselect a row by
 * matching its text. Inflation and listener setup happen in init, which only the two-argument
 * constructor calls, so the picker exists only for views built that way, for example from XML.
 */
package com.android.baseline.view.SelectSimpleDailog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.baseline.R;

import java.util.List;

import org.jaaksi.pickerview.adapter.ArrayWheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

public class SelectSimpleView extends LinearLayout {
    private LayoutInflater layoutInflater;
    private Context context;
    private PickerView pvSimpleView;
    private int mPosition = 0;
    private List dataList;
    private SelectSimpleCallBack selectSimpleCallBack;
    
    public SelectSimpleView(Context context) {
        super(context);
    }
    
    public SelectSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }
    
    public SelectSimpleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_select_simple_view, this);
        initPickerView();
    }
    
    private void initPickerView() {
        pvSimpleView = findViewById(R.id.pickerView);
        pvSimpleView.setDrawIndicator(false);
        pvSimpleView.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView pickerView, int position) {
                if (selectSimpleCallBack != null) {
                    selectSimpleCallBack.onResult(position);
                }
            }
        });
    }
    
    /**
     * The rows are shown from this list and kept for the search in setCurrentItem, so this must be
     * called first.
     */
    public void setData(List dataList) {
        this.dataList = dataList;
        pvSimpleView.setAdapter(new ArrayWheelAdapter(dataList));
    }
    
    public void setCurrentItem(String selectItem) {
        // Falls back to row 0 when nothing matches. The loop does not stop at a match, so the last
        // equal entry wins: ["A","B","A"] with "A" selects index 2.
        int position = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (selectItem.equals(dataList.get(i))) {
                position = i;
            }
        }
        pvSimpleView.setSelectedPosition(position);
    }
    
    public void setSelectSimpleCallBack(SelectSimpleCallBack selectSimpleCallBack) {
        this.selectSimpleCallBack = selectSimpleCallBack;
    }
}
