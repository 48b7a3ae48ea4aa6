/*
 * Shows the children of the current class in a five-column grid, either to open a child's growth
 * record or, when the intent carries a newsType, to pick students and hand them back to the
 * caller. initView picks the mode from the intent, registers the two logic objects and builds the
 * adapter; initData loads the class list and current class and requests the children; onResponse
 * fills the grid when the child list arrives. In selection mode the checked flag on each ChildInfo
 * is the shared state: it is pre-set from childIdList, flipped by taps or the select-all toggle,
 * and collected when the title's right button is pressed and returned through setResult. Picking
 * another class in the dialog updates the global current class, posts an event and requests that
 * class's children again.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.view.SelectSimpleDailog.SelectSimpleDialog;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.UserInfoChangEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.center.CenterLogic;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.GrowthRecordAdapter;
import com.rd.buildeducationteacher.util.MethodUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GrowthRecordChildActivity extends AppBasicActivity implements View.OnClickListener {

    @ViewInject(R.id.rv_class_child)
    RecyclerView rvClassChild;

    @ViewInject(R.id.tv_class_name)
    TextView tvClassName;

    @ViewInject(R.id.tv_select_all)
    TextView tvSelectAll;

    @ViewInject(R.id.iv_right_arrow)
    ImageView rightArrow;

    @ViewInject(R.id.empty_view_rl)
    View emptyView;

    private GrowthRecordNewLogic growthRecordNewLogic;

    private GrowthRecordAdapter growthRecordAdapter;

    private CenterLogic centerLogic;

    private ClassInfo selectedClass;

    private List<ClassInfo> mClassList = new ArrayList<>();

    private List<ChildInfo> mChildList = new ArrayList<>();
    /**
     * IDs of children the caller already selected; only read in "21" mode, to pre-check matching
     * children.
     */
    private List<String> childIdList=new ArrayList<>();

    /**
     * Whether the select-all toggle currently means everything is selected; it starts true in
     * selection mode to match the "取消全选" label set in initView.
     */
    private boolean isSelectedAbsencePeople = false;

    /**
     * Defaults to "10" when no extra is passed; only "21" turns on checkbox behaviour in
     * onResponse and on item taps.
     */
    private String newsType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_record_child;
    }

    @Override
    protected void initView() {

        newsType = getIntent().getStringExtra("newsType");
        // A missing newsType extra means browse mode, which has no confirm button and no
        // select-all toggle.
        if (newsType == null) {
            newsType = "10";//成长档案
            setTitleBar(true, "成长档案", false);
            tvSelectAll.setVisibility(View.GONE);
        } else {
            // May be null when the caller sends no list; onResponse checks for null before using
            // it.
            childIdList=getIntent().getStringArrayListExtra("childIdList");
            setTitleBar(true, "选择学生", false);
            setRightEditText("确定");
            setRightListener(this);
            tvSelectAll.setVisibility(View.VISIBLE);
            tvSelectAll.setOnClickListener(this);
            tvSelectAll.setText("取消全选");
            isSelectedAbsencePeople = true;
        }
        // Both logic objects must exist before initData, because requestData calls
        // growthRecordNewLogic.
        centerLogic = (CenterLogic) registLogic(new CenterLogic(this, this));
        growthRecordNewLogic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));

        setGrowthRecordAdapter();

    }

    @Override
    protected void initData() {
        // The class list is replaced only when user info exists; otherwise it stays empty and the
        // size check below hides the arrow.
        if (MyDroid.getsInstance().getUserInfo() != null)
            mClassList = MyDroid.getsInstance().getClassesList();

        selectedClass = MyDroid.getsInstance().getCurrentClassInfo();

        // selectedClass is used without a null check, so a current class must already be set
        // before this screen opens.
        tvClassName.setText(selectedClass.getClassName());

        requestData();

        // The class picker is wired only when there are at least two classes to choose from.
        if (mClassList.size() > 1) {
            rightArrow.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_class).setOnClickListener(this);
        } else {
            rightArrow.setVisibility(View.INVISIBLE);
        }

    }

    private void requestData() {
        // The progress dialog is hidden again in onResponse under teacherGetClassChildList.
        showProgress(getString(R.string.loading_text));
        growthRecordNewLogic.teacherGetClassChildList(selectedClass.getClassID());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.switchRole:
                hideProgress();
                MethodUtil.getInstance(this).checkResponse(msg);
                break;

            case R.id.teacherGetClassChildList:
                hideProgress();
                if (checkResponse(msg)) {
                    List<ChildInfo> result = ((InfoResult<List<ChildInfo>>) msg.obj).getData();
                    if (result != null && result.size() > 0) {
                        // Selection mode copies the children into mChildList, which changeChild
                        // and getSelectChildList read.
                        if (newsType.equals("21")) {

                            mChildList.clear();
                            // Example: childIdList ["a","c"] and children a, b, c gives a and c
                            // checked; b is not touched, and all three are added.
                            if (childIdList!=null&&childIdList.size()>0) {
                                for (int i = 0; i < childIdList.size(); i++) {
                                    String childId = childIdList.get(i);
                                    for (int j = 0; j < result.size(); j++) {
                                        ChildInfo childInfo = result.get(j);
                                        if (childId.equals(childInfo.getChildID())) {
                                            childInfo.setChecked(true);
                                        }
                                    }
                                }
                                for (int m = 0; m < result.size(); m++) {
                                    ChildInfo childInfo = result.get(m);
                                    mChildList.add(childInfo);
                                }
                            }else {
                                // With no prior selection every child starts checked, which
                                // matches the initial "取消全选" label.
                                for (int m = 0; m < result.size(); m++) {
                                    ChildInfo childInfo = result.get(m);
                                    childInfo.setChecked(true);
                                    mChildList.add(childInfo);
                                }
                            }

                            growthRecordAdapter.setDataSource(mChildList);
                        } else {
                            // Browse mode gives the result straight to the adapter and leaves
                            // mChildList as it is.
                            growthRecordAdapter.setDataSource(result);
                        }
                        growthRecordAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.GONE);
                    } else {
                        // An empty result clears the grid and shows the empty view instead.
                        mChildList.clear();
                        growthRecordAdapter.setDataSource(mChildList);
                        growthRecordAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_class://选择班级
                selectSimpleDialog();
                break;
            case R.id.title_right_edit_btn:
                // At least one child must be checked; otherwise a toast is shown and the screen
                // stays open.
                if (getSelectChildList().size() == 0) {
                    showToast("请选择学生");
                    return;
                }
                Intent intent = new Intent();
                // The cast holds because getSelectChildList returns an ArrayList, which is
                // Serializable.
                intent.putExtra("ChildInfoList", (Serializable) getSelectChildList());
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.tv_select_all:
                // Flips the current state: all checked becomes all unchecked, and the reverse.
                selectAllAbsencePeople(!isSelectedAbsencePeople);
                break;
        }
    }

    private void updateSelectAllAbsencePeople() {
        // The flag turns true as soon as one unchecked item is found. Example: three children with
        // one unchecked give the label "全选" and isSelectedAbsencePeople false.
        boolean isAllChecked = false;
        for (int i = 0; i < growthRecordAdapter.getDataSource().size(); i++) {
            if (!growthRecordAdapter.getDataSource().get(i).isChecked()) {
                isAllChecked = true;
                break;
            }
        }

        tvSelectAll.setText(isAllChecked ? "全选" : "取消全选");
        isSelectedAbsencePeople = !isAllChecked;
    }

    /**
     * 全选/全不选缺勤学生
     */
    private void selectAllAbsencePeople(boolean isSelect) {

        // Guards against a call before setGrowthRecordAdapter has built the adapter.
        if (growthRecordAdapter == null) {
            return;
        }

        // Sets the checked flag on each item the adapter holds, then redraws the grid and updates
        // the label.
        for (int i = 0; i < growthRecordAdapter.getDataSource().size(); i++) {
            growthRecordAdapter.getDataSource().get(i).setChecked(isSelect);
        }

        growthRecordAdapter.notifyDataSetChanged();

        tvSelectAll.setText(isSelect ? "取消全选" : "全选");
        isSelectedAbsencePeople = isSelect;
    }


    public void selectSimpleDialog() {
        SelectSimpleDialog dialog = new SelectSimpleDialog(this, R.style.MyDialogStyleBottom);
        dialog.setPopupSeletSimpleDialogListener(new SelectSimpleDialog.PopupSelectSimpleDialogListener() {
            @Override
            public void saveResultListener(int result) {
                // result is an index into mClassList, which is valid because getClassStringList
                // builds the dialog's names in the same order.
                selectedClass = mClassList.get(result);
                //显示选择所带班级
                tvClassName.setText(selectedClass.getClassName());
                requestData();

                // Stores the choice globally and posts UserInfoChangEven with code 1002 so other
                // listeners can react to the class change.
                MyDroid.getsInstance().setCurrentClassInfo(selectedClass);
                EventBus.getDefault().post(new UserInfoChangEven(1002));

                // A role switch is requested only when the class carries a role ID; its reply is
                // handled in the switchRole case of onResponse.
                if (selectedClass != null && !TextUtils.isEmpty(selectedClass.getuRoleID())) {
                    centerLogic.switchRole(MyDroid.getsInstance().getUserInfo().getUserID(), selectedClass.getuRoleID());
                }

            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("选择班级");
        dialog.setData(getClassStringList());
        // Preselects the row whose name matches the class name shown on screen.
        dialog.setCurrentItem(tvClassName.getText().toString());
        dialog.show();

    }

    private void setGrowthRecordAdapter() {
        // The adapter is built once; later calls only refresh it.
        if (growthRecordAdapter == null) {
            growthRecordAdapter = new GrowthRecordAdapter(this, new ArrayList<ChildInfo>(),
                    R.layout.adapter_growth_record_child);
            rvClassChild.setLayoutManager(new GridLayoutManager(this, 5));
            rvClassChild.setAdapter(growthRecordAdapter);
            growthRecordAdapter.setItemCliclkListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // In "21" mode a tap toggles the child. Otherwise the child becomes the global
                    // current child and GrowthRecordHomeActivity opens.
                    if (newsType.equals("21")) {
                        changeChild(position);
                    } else {
                        ChildInfo childInfo = growthRecordAdapter.getDataSource().get(position);
                        MyDroid.getsInstance().setCurrentChildInfo(childInfo);
                        Intent intent = new Intent(GrowthRecordChildActivity.this, GrowthRecordHomeActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else {
            growthRecordAdapter.notifyDataSetChanged();
        }
    }

    private void changeChild(int position) {
        // Only the item whose index equals position flips its flag; the rest are left as they are.
        for (int i = 0; i < mChildList.size(); i++) {
            ChildInfo itemChildInfo = mChildList.get(i);
            if (i == position) {
                itemChildInfo.setChecked(!itemChildInfo.isChecked());
            }
        }
        // Re-checks the select-all label after every toggle, so that checking the last unchecked
        // child switches it back to "取消全选".
        updateSelectAllAbsencePeople();
        growthRecordAdapter.setDataSource(mChildList);
        growthRecordAdapter.notifyDataSetChanged();
    }

    private List<String> getClassStringList() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < mClassList.size(); i++) {
            ClassInfo classInfo = mClassList.get(i);
            result.add(classInfo.getClassName());
        }

        return result;
    }

    /**
     * Reads mChildList, which onResponse fills only in "21" mode; items come back in grid order.
     */
    private List<ChildInfo> getSelectChildList() {
        List<ChildInfo> selectChildList = new ArrayList<>();

        for (int i = 0; i < mChildList.size(); i++) {
            ChildInfo itemChildInfo = mChildList.get(i);
            if (itemChildInfo.isChecked()) {
                selectChildList.add(itemChildInfo);
            }
        }

        return selectChildList;
    }
}
