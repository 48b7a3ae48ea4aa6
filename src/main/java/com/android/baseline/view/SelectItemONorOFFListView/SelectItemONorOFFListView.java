/*
 * Shows DataDictInfo entries in a grid whose cells toggle a checked flag, in single-choice or
 * multiple-choice mode. Callers configure it with the chained setters and then call start(), which
 * builds the grid layout manager and adapter. Calling setColumn after start has no effect until
 * start runs again. Clicks come back through onItemClick. It either forwards a custom-entry click
 * by position, or updates the checked flags in infoList, refreshes the adapter and reports the
 * selection to the single or multiple callback.
 */
package com.android.baseline.view.SelectItemONorOFFListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.R;
import com.android.baseline.framework.listener.OnItemCallBackListener;
import com.android.baseline.framework.model.DataDictInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击项是否选中
 */
public class SelectItemONorOFFListView extends LinearLayout implements OnItemCallBackListener {
    private Context context;
    private LayoutInflater layoutInflater;

    private RecyclerView recyclerView;
    private SelectItemOnorOFFListAdapter selectItemOnorOFFListAdapter;

    /**
     * This list is handed to the adapter in initRecyclerView, so setListData clears and refills it
     * in place rather than replacing it.
     */
    private List<DataDictInfo> infoList = new ArrayList<>();

    private boolean isMultiple = false;
    private int spanCount = 4;
    private SelectDataCustomCallBack selectDataCustomCallBack;
    private SelectDataSingleCallBack selectDataSingleCallBack;
    private SelectDataMultipleCallBack selectDataMultipleCallBack;

    public SelectItemONorOFFListView(Context context) {
        super(context);
    }

    public SelectItemONorOFFListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelectItemONorOFFListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //设置列数
    public SelectItemONorOFFListView setColumn(int column) {
        // A column count of 0 becomes 1, since a grid needs at least one span.
        spanCount = column == 0 ? 1 : column;
        return this;
    }

    public SelectItemONorOFFListView setListData(List<DataDictInfo> listData) {
        // A null list is ignored and keeps the current data; an empty list clears it.
        if (listData == null) {
            return this;
        }
        infoList.clear();
        infoList.addAll(listData);
        // Before start() there is no adapter, so the data is only stored and appears once start()
        // builds the grid.
        if (selectItemOnorOFFListAdapter != null)
            selectItemOnorOFFListAdapter.notifyDataSetChanged();
        return this;
    }

    public SelectItemONorOFFListView setDataSingleCallBack(SelectDataSingleCallBack dataSingleCallBack) {
        this.selectDataSingleCallBack = dataSingleCallBack;
        return this;
    }

    public SelectItemONorOFFListView setDataMultipleCallBack(SelectDataMultipleCallBack dataMultipleCallBack) {
        this.selectDataMultipleCallBack = dataMultipleCallBack;
        return this;
    }

    public SelectItemONorOFFListView setDataCustomCallBack(SelectDataCustomCallBack dataCustomCallBack){
        this.selectDataCustomCallBack = dataCustomCallBack;
        return this;
    }
    
    //设置是否复选
    public SelectItemONorOFFListView setMultiple(boolean multiple) {
        isMultiple = multiple;
        return this;
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_select_item_on_or_off_list_view, this);
        recyclerView = findViewById(R.id.rv_select_item_on_or_off);
    }

    public void start() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        selectItemOnorOFFListAdapter = new SelectItemOnorOFFListAdapter(context, infoList, R.layout.item_select_item_on_or_off_list_layout);
        selectItemOnorOFFListAdapter.setItemCallBackListener(this);
        recyclerView.setAdapter(selectItemOnorOFFListAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        // Only clicks on the item's relation layout are handled; clicks on other views are
        // ignored.
        if (id == R.id.item_select_relation_rl) {
            try {
                // A view tagged "自定义" is the custom entry. It triggers the custom callback with
                // its position and leaves every checked flag unchanged.
                if(view.getTag() != null && view.getTag().equals("自定义")){
                    customAdd(position);
                }else{
                    selectedItemToBack(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void customAdd(int position){
        if (selectDataCustomCallBack!=null){
            selectDataCustomCallBack.onResult(position);
        }
    }

    private void selectedItemToBack(int position){
        // Single mode: clicking the item that is already checked returns at once, with no refresh
        // and no callback. Otherwise the clicked item is checked and every other item is
        // unchecked.
        if (!isMultiple) {

            for (int i = 0; i < infoList.size(); i++) {
                if (i == position) {
                    if (infoList.get(i).isChecked()) {
                        return;
                    } else {
                        infoList.get(i).setChecked(true);
                    }
                } else {
                    infoList.get(i).setChecked(false);
                }
            }
            selectItemOnorOFFListAdapter.notifyDataSetChanged();
            if (selectDataSingleCallBack!=null){
                selectDataSingleCallBack.onResult(infoList.get(position));
            }
        } else {
            //处理点击事件
            for (int i = 0; i < infoList.size(); i++) {
                if (i == position) {
                    if (infoList.get(i).isChecked()) {
                        infoList.get(i).setChecked(false);
                    } else {
                        infoList.get(i).setChecked(true);
                    }
                }
            }
            selectItemOnorOFFListAdapter.notifyDataSetChanged();
            if (selectDataMultipleCallBack!=null){
                // A fresh list is built on each click, so the callback receives a snapshot of the
                // checked items, not infoList itself.
                List<DataDictInfo> list = new ArrayList<>();
                for (DataDictInfo info : infoList) {
                    if (info.isChecked()){
                        list.add(info);
                    }
                }
                selectDataMultipleCallBack.onResult(list);
            }
        }
    }

    public List<DataDictInfo> getListData(){
        // Returns the live list, so changes to its items appear on screen only after
        // refreshView().
        return infoList;
    }

    public void refreshView(){
        // Does nothing until start() has created the adapter.
        if (selectItemOnorOFFListAdapter!=null){
            selectItemOnorOFFListAdapter.notifyDataSetChanged();
        }

    }

}
