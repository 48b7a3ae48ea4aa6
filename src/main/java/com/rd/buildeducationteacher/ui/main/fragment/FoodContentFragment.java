/*
 * Shows one day's meals for the current class. The date comes from the newInstance argument, each
 * resume asks HomeLogic for that class and date, and the EventBus reply fills the meals list the
 * adapter shows. Several day pages can be alive at once and all receive the same dayMealList
 * reply, so a page takes it only while resumed and only when the first meal's date is its own.
 */
package com.rd.buildeducationteacher.ui.main.fragment;

import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBaseFragment;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.MealInfo;
import com.rd.buildeducationteacher.ui.main.adapter.FoodContentAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 食谱的一天: 当前班级这一天的各餐. 只有当前页 (resumed) 请求并接收结果.
 */
public class FoodContentFragment extends AppBaseFragment {
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and never
     * reassigned.
     */
    private final List<MealInfo> meals = new ArrayList<>();
    private FoodContentAdapter adapter;
    private HomeLogic homeLogic;
    private String date;

    public static FoodContentFragment newInstance(String date) {
        FoodContentFragment fragment = new FoodContentFragment();
        Bundle args = new Bundle();
        args.putString("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_list;
    }

    @Override
    protected void initView() {
        date = getArguments().getString("date");
        homeLogic = registLogic(new HomeLogic(this, getActivity()));
        // The anonymous subclass writes the meal name and food content into each row after the
        // base binding.
        adapter = new FoodContentAdapter(getActivity(), meals, R.layout.item_food_content_layout) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.meal_name_tv, getItem(position).getMealName());
                holder.setText(R.id.food_content_tv, getItem(position).getFoodContent());
            }
        };
        // Taps on rows do nothing.
        adapter.setItemCliclkListener((view, position) -> { });
        RecyclerView recycler = mRootView.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
    }

    /**
     * Nothing loads here; onResume sends the request instead, so a page fetches again each time it
     * becomes the current page.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the class selected at resume time, so after a class switch the day reloads for the
        // new class.
        homeLogic.dayMealList(MyDroid.getsInstance().getCurrentClassInfo().getClassID(), date);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // isResumed keeps neighbour pages, which the pager leaves unresumed, from taking a reply
        // meant for the visible day.
        if (msg.what != R.id.dayMealList || !isResumed() || !checkResult(msg)) {
            return;
        }
        List<MealInfo> day = ((InfoResult<List<MealInfo>>) msg.obj).getData();
        // An empty reply is accepted and clears the list. A non-empty one is used only when its
        // first meal's date equals this page's date, so a reply whose first meal is dated another
        // day is ignored.
        if (!day.isEmpty() && !date.equals(day.get(0).getMealDate())) {
            return;
        }
        meals.clear();
        meals.addAll(day);
        adapter.notifyDataSetChanged();
    }
}
