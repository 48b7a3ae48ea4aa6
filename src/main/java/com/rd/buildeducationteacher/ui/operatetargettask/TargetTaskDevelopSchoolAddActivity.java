/*
 * Screen for adding a school record under a target-task detail, updating an existing one, or only
 * viewing it. The intent built by start carries the detail id, an optional existing record and an
 * edit flag. initView reads them and locks the inputs when editing is off. initData registers the
 * logic object, prefills from the record and fires three requests: management types, sign states
 * and locations. Results come back as Messages to onDataEven, which fills the option lists and
 * caches locations in Storage; pickers and save share one DTO, which save validates before sending
 * an add or modify request.
 */
package com.rd.buildeducationteacher.ui.operatetargettask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operatetargettask.TargetTaskDetailsLogic;
import com.rd.buildeducationteacher.model.TreeBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.DevelopSchoolAddDTO;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.LocationSelectBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskDevelopSchoolBean;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.Storage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetTaskDevelopSchoolAddActivity extends AppBasicActivity {

    @ViewInject(R.id.et_school)
    EditText et_school;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_outdoor_area)
    EditText et_outdoor_area;
    @ViewInject(R.id.et_class)
    EditText et_class;
    @ViewInject(R.id.tv_sign_state) TextView tv_sign_state;
    @ViewInject(R.id.tv_management_type_state) TextView tv_management_type_state;
    @ViewInject(R.id.tv_open_time_state) TextView tv_open_time_state;
    @ViewInject(R.id.tv_city) TextView tv_city;
    @ViewInject(R.id.ll_btn_operate) LinearLayout ll_btn_operate;
    TargetTaskDetailsLogic mTargetTaskDetailsLogic;

    /**
     * One DTO is shared by setUI, showAddress, the picker callbacks and save. Start time, sign
     * state and manage type are only filled by setUI or a picker, so a null there means nothing
     * has been chosen yet.
     */
    DevelopSchoolAddDTO mDevelopSchoolAddDTO= new DevelopSchoolAddDTO();

    /**
     * Option lists start empty and are filled only by onDataEven; the pickers in click read
     * whatever they hold at that moment.
     */
    List<LocationSelectBean> locationSelectBeanList = new ArrayList<>();
    List<TreeBean> managementModelList = new ArrayList<>();
    List<TreeBean> signSateList = new ArrayList<>();

    TargetTaskDevelopSchoolBean mTargetTaskDevelopSchoolBean;
    /**
     * Ensures showAddress runs once: either in setUI from the cached location JSON, or on the
     * first successful location response if no cache existed yet.
     */
    private boolean loadAddress = false;

    /**
     * Detail id from the intent, -1 when the extra is absent; save copies it into the DTO as
     * detailId.
     */
    int mId;
    /**
     * When false, initView locks the text fields and click returns before opening any picker.
     */
    private boolean canUpdate;

    /**
     * The record may be null, which puts the screen in add mode; it must be Serializable because
     * initView reads it back with getSerializableExtra.
     */
    public static void start(Context context, int Id, TargetTaskDevelopSchoolBean targetTaskDevelopSchoolBean, boolean canUpdate){
        Intent intent = new Intent(context, TargetTaskDevelopSchoolAddActivity.class);
        intent.putExtra("id",Id);
        intent.putExtra("bean",targetTaskDevelopSchoolBean);
        intent.putExtra("canUpdate",canUpdate);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_task_develop_school_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Checks run in a fixed order (name, city label, building area, outdoor area, class size,
     * start time, sign state, manage type) and stop at the first gap with a toast. Text values are
     * copied into the DTO as each check passes, so an early return can leave it partly updated.
     * The city is checked by the label text, not by the DTO's province or city codes.
     */
    @OnClick({R.id.tv_save})
    public void save(View view) {
        if (et_school.getText().toString().length() == 0) {
            showToast("请输入园校名称");
            return;
        }
        mDevelopSchoolAddDTO.setName(et_school.getText().toString());
        if (TextUtils.isEmpty(tv_city.getText().toString())) {
            showToast("请选择所在城市");
            return;
        }
        if (et_area.getText().toString().length() == 0) {
            showToast("请输入建筑面积");
            return;
        }
        mDevelopSchoolAddDTO.setBuildingArea(et_area.getText().toString());

        if (et_outdoor_area.getText().toString().length() == 0) {
            showToast("请输入户外面积");
            return;
        }
        mDevelopSchoolAddDTO.setOutdoorArea(et_outdoor_area.getText().toString());
        if (et_class.getText().toString().length() == 0) {
            showToast("请输入班额");
            return;
        }
        mDevelopSchoolAddDTO.setTargetValue(et_class.getText().toString());

        if (mDevelopSchoolAddDTO.getStartTime() == null) {
            showToast("请选择开园时间");
            return;
        }
        if (mDevelopSchoolAddDTO.getIsSign() == null) {
            showToast("请选择签约状态");
            return;
        }
        if (mDevelopSchoolAddDTO.getManageType() == null) {
            showToast("请选择管理类型");
            return;
        }
        // The progress shown here is hidden in the add or modify case of onDataEven when the
        // response arrives.
        showProgress(getString(R.string.loading_text));
        mDevelopSchoolAddDTO.setDetailId(mId);

        // An existing record selects the modify request and supplies its id; without one the same
        // DTO is sent as a new entry.
        if (mTargetTaskDevelopSchoolBean != null) {
            mDevelopSchoolAddDTO.setId(mTargetTaskDevelopSchoolBean.getId());
            mTargetTaskDetailsLogic.targetTaskDevelopSchoolModify(mDevelopSchoolAddDTO);
        }
        else {
            mTargetTaskDetailsLogic.targetTaskDevelopSchoolAdd(mDevelopSchoolAddDTO);
        }
    }

    @Override
    protected void initView() {
        mId = getIntent().getIntExtra("id",-1);
        canUpdate = getIntent().getBooleanExtra("canUpdate",false);
        mTargetTaskDevelopSchoolBean = (TargetTaskDevelopSchoolBean) getIntent().getSerializableExtra("bean");
        String title = "新增";
        if (mTargetTaskDevelopSchoolBean != null) {
            // Three titles result: add when no record was passed, update when a record is
            // editable, and a view-only title otherwise.
            title = canUpdate ? "更新" : "园校信息";
        }
        setTitleBar(true, title, false);

        // The button row is hidden only when an existing record is shown without edit rights; it
        // stays visible in add and update modes.
        ll_btn_operate.setVisibility(mTargetTaskDevelopSchoolBean != null && !canUpdate ? View.GONE : View.VISIBLE);
        setTitleTextColor(R.color.insurance_title_color);


        // All three focus flags are cleared so a tap can neither edit the field nor raise the
        // keyboard; the picker rows are blocked separately in click.
        if(!canUpdate){
            et_school.setEnabled(false);
            et_school.setFocusableInTouchMode(false);
            et_school.setFocusable(false);

            et_area.setEnabled(false);
            et_area.setFocusableInTouchMode(false);
            et_area.setFocusable(false);

            et_class.setEnabled(false);
            et_class.setFocusableInTouchMode(false);
            et_class.setFocusable(false);

            et_outdoor_area.setEnabled(false);
            et_outdoor_area.setFocusableInTouchMode(false);
            et_outdoor_area.setFocusable(false);
        }
    }


    @Override
    protected void initData() {
        // The logic object must be registered before any request below, since each response is
        // delivered back to onDataEven. This method reads the record field that initView sets, so
        // it depends on initView having run first.
        mTargetTaskDetailsLogic = (TargetTaskDetailsLogic) registLogic(new TargetTaskDetailsLogic(this, this));

        // Prefilling before the location request lets a cached address show at once instead of
        // waiting for the server.
        if (mTargetTaskDevelopSchoolBean != null) {
            setUI(mTargetTaskDevelopSchoolBean);
        }
        mTargetTaskDetailsLogic.treeManagementModel();
        mTargetTaskDetailsLogic.treeSignState();
        // This progress is hidden in the location case of onDataEven, on both success and failure.
        showProgress(getString(R.string.loading_text));
        tv_city.setHint("正在获取待选位置数据...");
        mTargetTaskDetailsLogic.targetTaskLocation();
    }

    /**
     * Each value goes to both the view and the DTO so that untouched fields are sent again
     * unchanged on save. Sign state and manage type show their label but store their value. The
     * address is resolved here only if location JSON is already cached; otherwise the location
     * response does it.
     */
    private void setUI(TargetTaskDevelopSchoolBean bean) {
        if (bean == null) {
            return;
        }
        et_school.setText(bean.getName());
        mDevelopSchoolAddDTO.setName(bean.getName());
        if (!TextUtils.isEmpty(Storage.getString("PROVINCE_CITY_DISTRICT"))) {
            loadAddress = true;
            showAddress(bean);
        }

        et_area.setText(bean.getBuildingArea());
        mDevelopSchoolAddDTO.setBuildingArea(bean.getBuildingArea());

        et_outdoor_area.setText(bean.getOutdoorArea());
        mDevelopSchoolAddDTO.setOutdoorArea(bean.getOutdoorArea());

        et_class.setText(String.valueOf(bean.getTargetValue()));
        mDevelopSchoolAddDTO.setTargetValue(String.valueOf(bean.getTargetValue()));

        tv_open_time_state.setText(bean.getStartTime());
        mDevelopSchoolAddDTO.setStartTime(bean.getStartTime());

        tv_sign_state.setText(bean.getIsSign().getLabel());
        mDevelopSchoolAddDTO.setIsSign(bean.getIsSign().getValue());

        tv_management_type_state.setText(bean.getManageType().getLabel());
        mDevelopSchoolAddDTO.setManageType(bean.getManageType().getValue());

    }

    /**
     * The province and city codes from the record are looked up in the cached location JSON to
     * build the label, while the county is only copied into the DTO and never shown. The address
     * variable first holds the city code and is then replaced by the looked-up text. With no
     * cache, the label is set to an empty string.
     */
    private void showAddress(TargetTaskDevelopSchoolBean bean) {
        String address = "";
        String jsonStr = Storage.getString("PROVINCE_CITY_DISTRICT");
        if (!TextUtils.isEmpty(jsonStr)) {
            List<LocationSelectBean> locationList = JSONArray.parseArray(jsonStr, LocationSelectBean.class);
            String province = "";
            if (bean.getProvince() != null) {
                province = bean.getProvince();
                mDevelopSchoolAddDTO.setProvince(bean.getProvince());
            }
            if (bean.getCity() != null) {
                address = bean.getCity();
                mDevelopSchoolAddDTO.setCity(bean.getCity());
            }
            if (bean.getCounty() != null) {
                mDevelopSchoolAddDTO.setCounty(bean.getCounty());
            }
            address = getAddress(province,address,
                    locationList);
        }
        tv_city.setText(address);
    }

    /**
     * Finds the first province whose code matches and appends its name, then the first matching
     * city under it and appends that name, with no separator. The outer loop stops after the first
     * matching province even when no city matches. Example: province code P1 named A with city
     * code C1 named B gives "AB"; an unknown city code gives just "A". A null or empty list, or no
     * province match, gives "". Null or empty names add nothing.
     */
    private String getAddress(String province,String city,List<LocationSelectBean> locationSelectBeanList) {
        StringBuilder sb = new StringBuilder();
        if (locationSelectBeanList == null || locationSelectBeanList.isEmpty()) {
            return sb.toString();
        }
        for (int i = 0; i < locationSelectBeanList.size(); i++) {
            LocationSelectBean locationSelectBean = locationSelectBeanList.get(i);
            if (locationSelectBean == null) {
                continue;
            }
            if (!province.equals(locationSelectBean.getCode())) {
                continue;
            }
            sb.append(TextUtils.isEmpty(locationSelectBean.getName()) ? "" : locationSelectBean.getName());
            if (locationSelectBean.getClildList() == null ||
                    locationSelectBean.getClildList().isEmpty()) {
                break;
            }

            List<LocationSelectBean.City> dataList = locationSelectBean.getClildList();
            for (int j = 0; j < dataList.size(); j++) {
                LocationSelectBean.City cityBean = dataList.get(j);
                if (cityBean== null) {
                    continue;
                }
                if (!city.equals(cityBean.getCode())) {
                    continue;
                }
                sb.append(TextUtils.isEmpty(cityBean.getName()) ? "" : cityBean.getName());
                break;
            }


            break;
        }
        return sb.toString();
    }

    /**
     * Runs on the main thread and ignores results that arrive after the screen has begun closing.
     * Each case matches the id of the request that produced the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message event) {
        if (isFinishing()) {
            return;
        }
        switch (event.what) {
            case R.id.treeManagementModel: {
                if (checkResult(event)) {
                    InfoResult<List<TreeBean>> result = (InfoResult<List<TreeBean>>) event.obj;
                    List<TreeBean> data = result.getData();
                    // Clearing first means a repeated response replaces the options instead of
                    // duplicating them.
                    managementModelList.clear();
                    managementModelList.addAll(data);
                }
            }
            break;
            case R.id.treeSignState: {
                if (checkResult(event)) {
                    InfoResult<List<TreeBean>> result = (InfoResult<List<TreeBean>>) event.obj;
                    List<TreeBean> data = result.getData();
                    signSateList.clear();
                    signSateList.addAll(data);
                }
            }
            break;
            // Hides the progress when the result arrives and closes the screen only when
            // checkResult passes.
            case R.id.targetTaskDevelopSchoolAdd: {
                hideProgress();
                if (checkResult(event)) {
                    finish();
                }
            }
            break;
            // Handles the modify response the same way as the add case above.
            case R.id.targetTaskDevelopSchoolModify: {
                hideProgress();
                if (checkResult(event)) {
                    finish();
                }
            }
            break;
            case R.id.targetTaskLocation: {
                if (checkResult(event)) {
                    InfoResult<List<LocationSelectBean>> result = (InfoResult<List<LocationSelectBean>>) event.obj;
                    List<LocationSelectBean> locationSelectBeans = result.getData();
                    // The full list is stored as JSON under the same key that setUI and
                    // showAddress read, and it is overwritten on each successful load.
                    Storage.saveString("PROVINCE_CITY_DISTRICT", JSONArray.toJSONString(locationSelectBeans));
                    // Resolves the record's address only if setUI could not, because there was no
                    // cache when the screen opened.
                    if (mTargetTaskDevelopSchoolBean != null && !loadAddress) {
                        loadAddress = true;
                        showAddress(mTargetTaskDevelopSchoolBean);
                    }


                    locationSelectBeanList.clear();
                    locationSelectBeanList.addAll(locationSelectBeans);
                    // The hint tells an empty server list apart from a usable one; the city picker
                    // refuses to open while the list is empty.
                    if (locationSelectBeanList.size() == 0) {
                        tv_city.setHint("服务器返回待选位置为空！");
                    } else {
                        tv_city.setHint("请选择位置");
                    }
                } else {
                    tv_city.setHint("服务器返回待选位置为空！");
                }
                hideProgress();
            }
            break;
        }
    }

    @OnClick({R.id.cl_city, R.id.cl_management_model, R.id.cl_open_time, R.id.cl_sign_state})
    public void click(View view) {

        // View-only mode blocks every picker, including for the label-only rows that initView does
        // not lock.
        if(!canUpdate){
            return;
        }

        switch (view.getId()) {
            case R.id.cl_city: {
                if (locationSelectBeanList.size() == 0) {
                    showToast("待选位置为空！");
                    return;
                }
                AlertDialogUtils.showSelectLocationTwoLevelDialog(this, "选择位置",
                        locationSelectBeanList, (provinceIndex, cityIndex,districtIndex) -> {


                            String address = "";
                            if(provinceIndex!=-1){
                                mDevelopSchoolAddDTO.setProvince(locationSelectBeanList.get(provinceIndex).getCode());
                                address = address + locationSelectBeanList.get(provinceIndex).getName();
                            }
                            else {
                                mDevelopSchoolAddDTO.setProvince(null);
                            }
                            if(cityIndex!=-1){
                                mDevelopSchoolAddDTO.setCity(locationSelectBeanList.get(provinceIndex).
                                        getClildList().get(cityIndex).getCode());
                                address = address +
                                        locationSelectBeanList.get(provinceIndex).
                                                getClildList().get(cityIndex).getName();
                            }
                            else {
                                mDevelopSchoolAddDTO.setCity(null);
                            }

                            if(districtIndex!=-1){
                                mDevelopSchoolAddDTO.setCounty(locationSelectBeanList.get(provinceIndex).
                                        getClildList().get(cityIndex).getClildList().get(districtIndex));
                                address = address +
                                        locationSelectBeanList.get(provinceIndex).
                                                getClildList().get(cityIndex).getClildList().get(districtIndex);
                            }
                            else {
                                mDevelopSchoolAddDTO.setCounty(null);
                            }


                            tv_city.setText(address);

                        });
            }
            break;
            case R.id.cl_management_model: {
                // The picked position indexes the current list; the value goes into the DTO and
                // the name into the label.
                AlertDialogUtils.showBottomSheetSelectDialog(this, managementModelList, position -> {
                    mDevelopSchoolAddDTO.setManageType(managementModelList.get(position).getValue());
                    tv_management_type_state.setText(managementModelList.get(position).getName());
                });
            }
            break;
            case R.id.cl_open_time: {
                // The label shows the picked date as returned, while the DTO gets the date passed
                // through formatDate with the "yyyy-MM-dd" pattern and a fixed " 00:00:00" time
                // appended, which is the form save sends.
                AlertDialogUtils.showSelectDateDialog(this, "开园时间",
                        (date, time) -> {
                            tv_open_time_state.setText(date);
                            mDevelopSchoolAddDTO.setStartTime(DateUtils.formatDate(date, "yyyy-MM-dd", "yyyy-MM-dd") + " 00:00:00");
                        });
            }
            break;
            case R.id.cl_sign_state: {
                // Same pattern as the management picker: the value is stored in the DTO and the
                // name is shown in the label.
                AlertDialogUtils.showBottomSheetSelectDialog(this, signSateList, position -> {
                    mDevelopSchoolAddDTO.setIsSign(signSateList.get(position).getValue());
                    tv_sign_state.setText(signSateList.get(position).getName());
                });
            }
            break;
        }

    }

}
