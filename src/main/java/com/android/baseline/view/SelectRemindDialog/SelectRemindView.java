/*
 * Lets the user pick a reminder on three circular wheels (type, amount and unit), each backed by a
 * list of strings supplied through setDataResource. Each wheel's listener copies the string at the
 * selected position into remindType, remindTime or remindUnit. getAMSelectTime hands those three
 * values to the registered SelectRemindCallBack. The field defaults are what gets reported when a
 * wheel has not fired a selection. setSelectPosition checks indexes against the adapters' data
 * sizes, so it belongs after setDataResource has filled the lists.
 */
package com.android.baseline.view.SelectRemindDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.baseline.R;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.adapter.ArrayWheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * @Description: 选择提醒
 */
public class SelectRemindView extends LinearLayout {
    private Context context;
    protected LayoutInflater layoutInflater;

    /**
     * These lists are created once and refilled in place. The selection listeners index into them
     * by wheel position.
     */
    private List<String> remindTypes = new ArrayList<>();
    private List<String> remindTimes = new ArrayList<>();
    private List<String> remindUnits = new ArrayList<>();
    
    private String remindType = "开始前",remindTime = "1",remindUnit = "小时";
    
    private SelectRemindCallBack selectRemindCallBack;

    PickerView<String> pvRemindType, pvRemindTime, pvRemindUnit;
    ArrayWheelAdapter<String> remindTypeWheelAdapter, remindTimeWheelAdapter, remindUnitWheelAdapter;

    public SelectRemindView(Context context) {
        super(context);
    }

    public SelectRemindView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and sets up the wheels; the other two leave
        // the picker fields null.
        init(context, null);
    }

    public SelectRemindView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_select_remind_view, this);

        initPickerView();
    }

    private void initPickerView() {
        pvRemindType = findViewById(R.id.pv_remind_type);
        pvRemindTime = findViewById(R.id.pv_remind_time);
        pvRemindUnit = findViewById(R.id.pv_remind_unit);

        // 不绘制指示器
        pvRemindType.setDrawIndicator(false);
        pvRemindTime.setDrawIndicator(false);
        pvRemindUnit.setDrawIndicator(false);

        pvRemindType.setIsCirculation(true);
        pvRemindTime.setIsCirculation(true);
        pvRemindUnit.setIsCirculation(true);
        
        // The adapters start over empty lists, so the wheels show nothing until setDataResource
        // supplies data.
        remindTypeWheelAdapter = new ArrayWheelAdapter<>(remindTypes);
        remindTimeWheelAdapter = new ArrayWheelAdapter<>(remindTimes);
        remindUnitWheelAdapter = new ArrayWheelAdapter<>(remindUnits);
        
        pvRemindType.setAdapter(remindTypeWheelAdapter);
        pvRemindTime.setAdapter(remindTimeWheelAdapter);
        pvRemindUnit.setAdapter(remindUnitWheelAdapter);

        pvRemindType.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView basePickerView, int position) {
                // The position is used as an index into remindTypes, the same list this wheel's
                // adapter was built from.
                remindType = remindTypes.get(position);
            }
        });

        pvRemindTime.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView basePickerView, int position) {
                remindTime = remindTimes.get(position);
            }
        });

        pvRemindUnit.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView basePickerView, int position) {
                remindUnit = remindUnits.get(position);
            }
        });

    }

    /**
     * A null or empty argument leaves that wheel's list empty; the other lists are still filled.
     */
    public void setDataResource(List<String> types,List<String> times,List<String> units){
        remindTypes.clear();
        remindTimes.clear();
        remindUnits.clear();
        if (types != null && !types.isEmpty()){
            remindTypes.addAll(types);
        }
        if (times != null && !times.isEmpty()){
            remindTimes.addAll(times);
        }
        if (units != null && !units.isEmpty()){
            remindUnits.addAll(units);
        }

        // New adapters are built and set so each wheel redraws from the refilled lists.
        remindTypeWheelAdapter = new ArrayWheelAdapter<>(remindTypes);
        remindTimeWheelAdapter = new ArrayWheelAdapter<>(remindTimes);
        remindUnitWheelAdapter = new ArrayWheelAdapter<>(remindUnits);

        pvRemindType.setAdapter(remindTypeWheelAdapter);
        pvRemindTime.setAdapter(remindTimeWheelAdapter);
        pvRemindUnit.setAdapter(remindUnitWheelAdapter);
    }

    public void setSelectPosition(int index1,int index2,int index3){
        // An index at or past the end of the data falls back to 0. For example, with two types,
        // index1 = 5 selects position 0.
        pvRemindType.setSelectedPosition(index1 >= remindTypeWheelAdapter.getData().size() ? 0 :index1);
        pvRemindTime.setSelectedPosition(index2 >= remindTimeWheelAdapter.getData().size() ? 0 :index2);
        pvRemindUnit.setSelectedPosition(index3 >= remindUnitWheelAdapter.getData().size() ? 0 :index3);
    }
    
    public void setSelectRemindCallBack(SelectRemindCallBack selectRemindCallBack) {
        this.selectRemindCallBack = selectRemindCallBack;
    }

    public void getAMSelectTime(){
        if (selectRemindCallBack!=null){
            // Reports whatever the listeners last stored, or the defaults for a wheel that never
            // fired; does nothing without a callback.
            selectRemindCallBack.onResult(remindType,remindTime,remindUnit);
        }
    }

}
