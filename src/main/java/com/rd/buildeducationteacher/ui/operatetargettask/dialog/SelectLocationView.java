/*
 * Drives three linked wheel pickers for a province, city and district chosen from a
 * LocationSelectBean tree. The first wheel lists mList, the second lists the chosen province's
 * getClildList, and the third lists that city's string entries. mPosition1-3 hold the index picked
 * on each wheel, with -1 for a wheel left empty. defaultList resets the wheels to the first
 * entries, and each selection listener reloads the wheels below it and resets their indices. In
 * two-level mode the third wheel is hidden and the cascade stops at the city, and getAMSelectTime
 * hands the current indices to the registered callback.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.LocationSelectBean;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.adapter.ArrayWheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Description:三级联动（省市区）
 */
public class SelectLocationView extends LinearLayout {
    PickerView province,city,district;
    protected LayoutInflater layoutInflater;
    private Context context;
    private SelectLocationDialog.SelectLocationCallBack selectDatesCallBack;
    /**
     * This is the view's own list: setList clears and refills it, so the caller's list object is
     * not held.
     */
    private ArrayList<LocationSelectBean> mList = new ArrayList<>();
    private boolean isTwoLevel = false;

    /**
     * Only the (Context, AttributeSet) constructor calls init, so only that constructor inflates
     * the layout and looks up the three wheels.
     */
    public SelectLocationView(Context context) {
        super(context);
    }

    public SelectLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public SelectLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置默认list
     * @param lists
     */
    public void setList(List<LocationSelectBean> lists) {
        // addAll throws on null, which is why the dialog passes an empty list instead.
        mList.clear();
        mList.addAll(lists);
        defaultList();
    }

    /**
     * 三级联动
     *
     * @param lists
     * @param isTwoLevel true 二级联动 false三级联动
     */
    public void setList(List<LocationSelectBean> lists,boolean isTwoLevel) {
        this.isTwoLevel = isTwoLevel;
        // The null checks cover a view whose wheels were never looked up; the flag is stored
        // either way.
        if (isTwoLevel && district != null){
            district.setVisibility(View.GONE);
        }else {
            if (!isTwoLevel && district != null){
                district.setVisibility(View.VISIBLE);
            }
        }

        mList.clear();
        mList.addAll(lists);
        defaultList();
    }

    int mPosition1 =-1;
    int mPosition2 =-1;
    int mPosition3 =-1;

    /**
     * 默认加载
     */
    public void defaultList() {
        // With no entries the first wheel gets an empty adapter and its index becomes -1;
        // initPickerView also takes this path, because it calls defaultList before any setList.
        if (mList == null || mList.size() <= 0) {
            mPosition1 =-1;
            province.setAdapter(new ArrayWheelAdapter<LocationSelectBean>(new ArrayList<>()));
            return;
        }
        mPosition1 =0;
        province.setAdapter(new ArrayWheelAdapter<>(mList));
        // Example: a first province with cities [X with districts [a, b], Y] gives indices 0, 0, 0
        // and a third wheel showing a and b; a first province with no cities gives 0, -1, -1.
        if (mList.get(mPosition1).getClildList() != null && mList.get(mPosition1).getClildList().size() > 0) {
            mPosition2 = 0;
            city.setAdapter(new ArrayWheelAdapter<LocationSelectBean.City>(mList.get(mPosition1).getClildList()));
            // Two-level mode stops here, leaving mPosition3 and the third wheel untouched.
            if (isTwoLevel){
                return;
            }
            if (!isTwoLevel && mList.get(mPosition1).getClildList().get(mPosition2).getClildList() != null && mList.get(mPosition1).getClildList().get(mPosition2).getClildList().size() > 0) {
                mPosition3 = 0;
                district.setAdapter(new ArrayWheelAdapter<String>(mList.get(mPosition1).getClildList().get(mPosition2).getClildList()));
            } else {
                mPosition3 = -1;
                district.setAdapter(new ArrayWheelAdapter<String>(new ArrayList<String>()));
            }
        } else {
            mPosition2 = -1;
            city.setAdapter(new ArrayWheelAdapter<LocationSelectBean.City>(new ArrayList<>()));

            mPosition3 = -1;
            district.setAdapter(new ArrayWheelAdapter<String>(new ArrayList<String>()));
        }

    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.select_location_view, this);
        initPickerView();
    }

    private void initPickerView() {
        province = findViewById(R.id.province);
        city = findViewById(R.id.city);
        district = findViewById(R.id.district);
        province.setDrawIndicator(false);
        city.setDrawIndicator(false);
        district.setDrawIndicator(false);

        province.setIsCirculation(true);
        city.setIsCirculation(true);
        district.setIsCirculation(true);
        // mList is still empty at this point, so the first wheel starts with an empty adapter
        // until setList is called.
        defaultList();

        province.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView view, int position) {
                // Changing province resets the city to its first entry and reloads the third wheel
                // from that city, the same way defaultList does.
                mPosition1 = position;
                if (mList.get(mPosition1).getClildList() != null && mList.get(mPosition1).getClildList().size() > 0) {
                    mPosition2 = 0;
                    city.setAdapter(new ArrayWheelAdapter<LocationSelectBean.City>(mList.get(mPosition1).getClildList()));
                    if (isTwoLevel){
                        return;
                    }
                    if (mList.get(mPosition1).getClildList().get(mPosition2).getClildList() != null && mList.get(mPosition1).getClildList().get(mPosition2).getClildList().size() > 0) {
                        mPosition3 = 0;
                        district.setAdapter(new ArrayWheelAdapter<String>(mList.get(mPosition1).getClildList().get(mPosition2).getClildList()));
                    } else {
                        district.setAdapter(new ArrayWheelAdapter<String>(new ArrayList<String>()));
                        mPosition3 = -1;
                    }
                } else {
                    city.setAdapter(new ArrayWheelAdapter<LocationSelectBean.City>(new ArrayList<>()));
                    mPosition2 = -1;
                    district.setAdapter(new ArrayWheelAdapter<String>(new ArrayList<String>()));
                    mPosition3 = -1;
                }
            }
        });

        city.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView view, int position) {
                // The city is looked up under the province at mPosition1, so that index must match
                // the list this wheel currently shows.
                mPosition2 = position;
                if (isTwoLevel){
                    return;
                }
                if (mList.get(mPosition1).getClildList().get(mPosition2).getClildList() != null && mList.get(mPosition1).getClildList().get(mPosition2).getClildList().size() > 0) {
                    mPosition3 = 0;
                    district.setAdapter(new ArrayWheelAdapter<String>(mList.get(mPosition1).getClildList().get(mPosition2).getClildList()));
                } else {
                    district.setAdapter(new ArrayWheelAdapter<String>(new ArrayList<String>()));
                    mPosition3 = -1;
                }

            }
        });

        district.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView view, int position) {
                // In two-level mode, picks on the hidden third wheel are ignored.
                if (isTwoLevel){
                    return;
                }
                mPosition3 = position;
            }
        });


    }

    public void setSelectDatesCallBack(SelectLocationDialog.SelectLocationCallBack selectDatesCallBack) {
        this.selectDatesCallBack = selectDatesCallBack;
    }

    /**
     * Sends the indices synchronously; SelectLocationDialog relies on this when it reads them
     * right after the call.
     */
    public void getAMSelectTime() {
        if (selectDatesCallBack != null) {

            selectDatesCallBack.onResult(mPosition1,mPosition2,mPosition3);
        }
    }

}
