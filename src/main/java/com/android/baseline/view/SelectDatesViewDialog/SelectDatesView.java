/*
 * Lets the user pick a number from 0 to 99 on two circular digit wheels, tens and units. Each
 * wheel's listener stores its digit in sTens or sSingle as it moves. getAMSelectTime later joins
 * the two digits and passes the string to the registered SelectDatesCallBack; without a callback,
 * nothing is reported.
 */
package com.android.baseline.view.SelectDatesViewDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.baseline.R;

import org.jaaksi.pickerview.adapter.NumericWheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * @Description: 选择天数
 */
public class SelectDatesView extends LinearLayout {
    private Context context;
    protected LayoutInflater layoutInflater;

    /**
     * With these defaults the result is "0" if neither wheel moves. sTens holds "" rather than "0"
     * so that a zero tens digit adds no leading zero.
     */
    private String sTens = "",sSingle = "0";
    private SelectDatesCallBack selectDatesCallBack;

    PickerView pvTens,pvSingle;

    public SelectDatesView(Context context) {
        super(context);
    }

    public SelectDatesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and wires the wheels; the other two leave
        // pvTens and pvSingle null.
        init(context, null);
    }

    public SelectDatesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_select_dates_view, this);

        initPickerView();
    }

    private void initPickerView() {
        pvTens = findViewById(R.id.pv_date_tens);
        pvSingle = findViewById(R.id.pv_date_single);

        // 不绘制指示器
        pvTens.setDrawIndicator(false);
        pvSingle.setDrawIndicator(false);

        pvTens.setIsCirculation(true);
        pvSingle.setIsCirculation(true);

        // Wheel positions map one to one onto the digits 0 to 9, so the listeners use the position
        // directly as the digit.
        pvTens.setAdapter(new NumericWheelAdapter(0, 9));
        pvSingle.setAdapter(new NumericWheelAdapter(0, 9));

        pvTens.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView basePickerView, int position) {
                sTens = position == 0 ? "" : String.valueOf(position);
            }
        });

        pvSingle.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView basePickerView, int position) {
                sSingle = position == 0 ? "0" : String.valueOf(position);
            }
        });

    }

    public void setSelectDatesCallBack(SelectDatesCallBack selectDatesCallBack) {
        this.selectDatesCallBack = selectDatesCallBack;
    }

    public void getAMSelectTime(){
        if (selectDatesCallBack!=null){
            // Tens 0 and units 5 gives "" + "5" = "5"; tens 1 and units 0 gives "10"; both at 0
            // gives "0".
            selectDatesCallBack.onResult((sTens == null?"":sTens)+(sSingle == null ? "" : sSingle));
        }
    }

}
