/*
 * Shows a form for one school entry: a name field plus six collapsible checklists whose options
 * are fetched from the server. It is used to add a new entry, to view an existing one, or to
 * update or delete it. The start method passes two ids and an edit flag through the Intent;
 * initView reads them to pick the title, the button bar and whether editing is allowed, and
 * initData sends six option requests plus a details request for an existing entry. Results come
 * back through the EventBus handler onDataEven, which refills the list behind each adapter. Saved
 * choices wait in the details bean and are ticked when a section header is clicked or at save,
 * where all ticked options are gathered into one list and sent as an add or modify request.
 */
package com.rd.buildeducationteacher.ui.operatetargettask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.logic.operatetargettask.TargetTaskDetailsLogic;
import com.rd.buildeducationteacher.model.TreeBean;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.NewSchoolDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetTaskNewSchoolAddActivity extends AppBasicActivity {


    /**
     * Opens the screen with its three extras. Passing -1 as schoolListId selects add mode, because
     * initView and initData treat -1 as no existing entry; canUpdate decides whether the name, the
     * ticks, save and delete respond.
     */
    public static void start(Context context, int id, int schoolListId, boolean canUpdate) {
        Intent intent = new Intent(context, TargetTaskNewSchoolAddActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("listId", schoolListId);
        intent.putExtra("canUpdate", canUpdate);
        context.startActivity(intent);
    }

    /**
     * Created and registered in initData, so it is null until then; every request, including the
     * save and delete clicks, goes through it.
     */
    TargetTaskDetailsLogic mTargetTaskDetailsLogic;
    /**
     * Read from the Intent in initView; false locks the name field, makes item taps and both
     * buttons return early, and hides the button bar when viewing an existing entry.
     */
    private boolean canUpdate;


    /**
     * Each section has three views: the header, whose selected state marks the section as
     * expanded; the list, shown only while expanded; and the arrow, whose selected state mirrors
     * the header. setExpand keeps the three in step.
     */
    @ViewInject(R.id.cl_open_school)
    ConstraintLayout cl_open_school;
    @ViewInject(R.id.rc_open_school)
    RecyclerView rc_open_school;
    @ViewInject(R.id.iv_open_school_arrow)
    ImageView iv_open_school_arrow;
    @ViewInject(R.id.cl_design_decoration)
    ConstraintLayout cl_design_decoration;
    @ViewInject(R.id.rc_design_decoration)
    RecyclerView rc_design_decoration;
    @ViewInject(R.id.iv_design_decoration_arrow)
    ImageView iv_design_decoration_arrow;
    @ViewInject(R.id.cl_items_with)
    ConstraintLayout cl_items_with;
    @ViewInject(R.id.rc_items_with)
    RecyclerView rc_items_with;
    @ViewInject(R.id.iv_items_with_arrow)
    ImageView iv_items_with_arrow;
    @ViewInject(R.id.cl_personnel_in_place)
    ConstraintLayout cl_personnel_in_place;
    @ViewInject(R.id.rc_personnel_in_place)
    RecyclerView rc_personnel_in_place;
    @ViewInject(R.id.iv_personnel_in_place_arrow)
    ImageView iv_personnel_in_place_arrow;
    @ViewInject(R.id.cl_enrollment_work)
    ConstraintLayout cl_enrollment_work;
    @ViewInject(R.id.rc_enrollment_work)
    RecyclerView rc_enrollment_work;
    @ViewInject(R.id.iv_enrollment_work_arrow)
    ImageView iv_enrollment_work_arrow;
    @ViewInject(R.id.cl_certificate_is_dealt_with)
    ConstraintLayout cl_certificate_is_dealt_with;
    @ViewInject(R.id.rc_certificate_is_dealt_with)
    RecyclerView rc_certificate_is_dealt_with;
    @ViewInject(R.id.iv_certificate_is_dealt_with_arrow)
    ImageView iv_certificate_is_dealt_with_arrow;
    /**
     * Holds the school name; save refuses an empty value, and for an existing entry it is filled
     * from the loaded details.
     */
    @ViewInject(R.id.et_school)
    EditText et_school;
    /**
     * Shown for a new entry or an editable existing one and hidden otherwise; see initView.
     */
    @ViewInject(R.id.ll_btn_operate)
    LinearLayout ll_btn_operate;

    /**
     * Value of the id extra, -1 when absent; used only as the detail id of a bean created for a
     * new entry at save.
     */
    int mId;
    /**
     * Value of the listId extra; -1 means a new entry, and any other value names the existing
     * entry to load, modify or delete.
     */
    int mSchoolListId;
    /**
     * Null until the details request succeeds, or until save creates one for a new entry. Its
     * garden detail list holds saved values not yet ticked: header clicks remove each value they
     * apply, and save clears the list after sending.
     */
    NewSchoolDetailsBean mNewSchoolDetailsBean;

    /**
     * One adapter per section, each built in initAdapter over that section's list with the same
     * item layout.
     */
    CommonAdapter<TreeBean> openSchoolAdapter, designDecorationAdapter, itemsWithAdapter, personnelInPlaceAdapter, enrollmentWorkAdapter, certificateAdapter;
    /**
     * Option lists filled by onDataEven. The fields are never reassigned, only cleared and
     * refilled, so they stay the same objects passed to the adapters; their TreeBean selected
     * flags are what save collects.
     */
    List<TreeBean> openSchoolList = new ArrayList<>();
    List<TreeBean> designDecorationList = new ArrayList<>();
    List<TreeBean> itemsWithList = new ArrayList<>();
    List<TreeBean> personnelInPlaceList = new ArrayList<>();
    List<TreeBean> enrollmentWorkList = new ArrayList<>();
    List<TreeBean> certificateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_task_new_school_add;
    }

    @Override
    protected void initView() {
        // Defaults of -1 and false apply when the screen is started without start(), giving add
        // mode with editing off.
        mId = getIntent().getIntExtra("id", -1);
        canUpdate = getIntent().getBooleanExtra("canUpdate", false);
        mSchoolListId = getIntent().getIntExtra("listId", -1);
        // Three titles: an existing entry shows the update title when editable and the info title
        // otherwise, while listId -1 shows the add title. Example: listId 7 with canUpdate false
        // gives the read-only info title.
        setTitleBar(true, mSchoolListId != -1 ? (canUpdate ? "更新" : "园校信息") : "新增", false);
        // The bar is hidden only when viewing an existing entry without edit rights. A new entry
        // started with canUpdate false still shows it, but both buttons then return early.
        ll_btn_operate.setVisibility(mSchoolListId == -1 || canUpdate ? View.VISIBLE : View.GONE);
        setTitleTextColor(R.color.insurance_title_color);
        // Adapters are attached here, before initData sends the requests whose responses notify
        // them in onDataEven.
        initAdapter();
        // Applies the initial header states, so every list starts hidden unless its header is
        // already selected.
        setExpand();
        // Disabling the field and removing its focus keeps the name read-only; it still shows text
        // set from the details.
        if (!canUpdate) {
            et_school.setEnabled(false);
            et_school.setFocusableInTouchMode(false);
            et_school.setFocusable(false);
        }
    }

    @Override
    protected void initData() {
        // Registering ties the logic to this activity; its results come back as messages handled
        // in onDataEven.
        mTargetTaskDetailsLogic = (TargetTaskDetailsLogic) registLogic(new TargetTaskDetailsLogic(this, this));
        // The six option requests are independent and each fills only its own list in onDataEven,
        // so the order of their replies does not matter.
        mTargetTaskDetailsLogic.treeOpenSchool();
        mTargetTaskDetailsLogic.treeDesignDecoration();
        mTargetTaskDetailsLogic.treeItemsWith();
        mTargetTaskDetailsLogic.treePersonnelInPlace();
        mTargetTaskDetailsLogic.treeEnrollmentWork();
        mTargetTaskDetailsLogic.treeCertificateIsDealtWith();
        // Only an existing entry has details to fetch; the progress shown here is hidden by the
        // details case of onDataEven, whether or not the result passes checkResult.
        if (mSchoolListId != -1) {
            showProgress(getString(R.string.loading_text));
            mTargetTaskDetailsLogic.targetTaskNewSchoolDetails(mSchoolListId);
        }
    }

    /**
     * Derives each list's visibility and arrow state from its header's selected flag, so a click
     * only needs to flip the header and call this. Calling it twice in a row changes nothing.
     */
    public void setExpand() {
        rc_open_school.setVisibility(cl_open_school.isSelected() ? View.VISIBLE : View.GONE);
        rc_design_decoration.setVisibility(cl_design_decoration.isSelected() ? View.VISIBLE : View.GONE);
        rc_items_with.setVisibility(cl_items_with.isSelected() ? View.VISIBLE : View.GONE);
        rc_personnel_in_place.setVisibility(cl_personnel_in_place.isSelected() ? View.VISIBLE : View.GONE);
        rc_enrollment_work.setVisibility(cl_enrollment_work.isSelected() ? View.VISIBLE : View.GONE);
        rc_certificate_is_dealt_with.setVisibility(cl_certificate_is_dealt_with.isSelected() ? View.VISIBLE : View.GONE);
        iv_open_school_arrow.setSelected(cl_open_school.isSelected());
        iv_design_decoration_arrow.setSelected(cl_design_decoration.isSelected());
        iv_items_with_arrow.setSelected(cl_items_with.isSelected());
        iv_personnel_in_place_arrow.setSelected(cl_personnel_in_place.isSelected());
        iv_enrollment_work_arrow.setSelected(cl_enrollment_work.isSelected());
        iv_certificate_is_dealt_with_arrow.setSelected(cl_certificate_is_dealt_with.isSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Drops results that arrive after finish, so no adapter or view of a closing screen is
        // touched.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.treeOpenSchool:
                // Replaces the option list in place; a failed check leaves the previous contents
                // and the adapter untouched. The other five option cases work the same way on
                // their own lists.
                if (checkResult(msg)) {
                    InfoResult<List<TreeBean>> mInfoResult = (InfoResult) msg.obj;
                    openSchoolList.clear();
                    openSchoolList.addAll(mInfoResult.getData());
                    openSchoolAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.treeDesignDecoration:
                if (checkResult(msg)) {
                    InfoResult<List<TreeBean>> mInfoResult = (InfoResult) msg.obj;
                    designDecorationList.clear();
                    designDecorationList.addAll(mInfoResult.getData());
                    designDecorationAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.treeItemsWith:
                if (checkResult(msg)) {
                    InfoResult<List<TreeBean>> mInfoResult = (InfoResult) msg.obj;
                    itemsWithList.clear();
                    itemsWithList.addAll(mInfoResult.getData());
                    itemsWithAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.treePersonnelInPlace:
                if (checkResult(msg)) {
                    InfoResult<List<TreeBean>> mInfoResult = (InfoResult) msg.obj;
                    personnelInPlaceList.clear();
                    personnelInPlaceList.addAll(mInfoResult.getData());
                    personnelInPlaceAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.treeEnrollmentWork:
                if (checkResult(msg)) {
                    InfoResult<List<TreeBean>> mInfoResult = (InfoResult) msg.obj;
                    enrollmentWorkList.clear();
                    enrollmentWorkList.addAll(mInfoResult.getData());
                    enrollmentWorkAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.treeCertificateIsDealtWith:
                if (checkResult(msg)) {
                    InfoResult<List<TreeBean>> mInfoResult = (InfoResult) msg.obj;
                    certificateList.clear();
                    certificateList.addAll(mInfoResult.getData());
                    certificateAdapter.notifyDataSetChanged();
                }
                break;
            // Delete, add and modify close the screen on success; on failure the progress is
            // hidden and the user stays on the form.
            case R.id.targetTaskNewSchoolDelete:
                hideProgress();
                if (checkResult(msg)) {
                    showToast("已删除！");
                    finish();
                }
                break;
            // Add and modify share one outcome, since both are sent from the save button.
            case R.id.targetTaskNewSchoolAdd:
            case R.id.targetTaskNewSchoolModify:
                hideProgress();
                if (checkResult(msg)) {
                    showToast("已保存！");
                    finish();
                }
                break;
            // Stores the bean whose garden detail list is later applied to the sections, and fills
            // in the name. No ticks are applied here; they wait for a header click or for save.
            case R.id.targetTaskNewSchoolDetails:
                if (checkResult(msg)) {
                    InfoResult<NewSchoolDetailsBean> mInfoResult = (InfoResult) msg.obj;
                    mNewSchoolDetailsBean = mInfoResult.getData();
                    et_school.setText(mNewSchoolDetailsBean.getName());
                }
                hideProgress();
                break;
        }
    }

    @OnClick({R.id.cl_open_school, R.id.cl_design_decoration, R.id.cl_items_with, R.id.cl_personnel_in_place,
            R.id.cl_enrollment_work, R.id.cl_certificate_is_dealt_with, R.id.btn_save, R.id.btn_delete})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.cl_open_school:
                // Matching runs on expand and collapse alike, but because matched entries are
                // removed, each saved value is applied only once.
                cl_open_school.setSelected(!cl_open_school.isSelected());
                // mark the items saved on the server as selected, consuming each matched entry
                if (mNewSchoolDetailsBean != null) {
                    if (mNewSchoolDetailsBean.getGardenDetailList() != null && mNewSchoolDetailsBean.getGardenDetailList().size() > 0) {
                        // Example: saved values [A, B, C] and a section holding A and C. Row A
                        // removes A, leaving [B, C]; row C removes C, leaving [B]. B stays for the
                        // section that owns it, or for save. The break right after remove stops n
                        // before it can step past the shortened list.
                        for (int m = 0; m < openSchoolList.size(); m++) {
                            for (int n = 0; n < mNewSchoolDetailsBean.getGardenDetailList().size(); n++) {
                                if (openSchoolList.get(m).getValue().equals(mNewSchoolDetailsBean.getGardenDetailList().get(n).getValue())) {
                                    openSchoolList.get(m).setSelected(true);
                                    openSchoolAdapter.notifyItemChanged(m);
                                    mNewSchoolDetailsBean.getGardenDetailList().remove(n);
                                    break;
                                }
                            }
                        }
                    }
                }
                setExpand();
                break;
            case R.id.cl_design_decoration:
                // Same toggle and one-time matching as the first section, over this section's
                // options.
                cl_design_decoration.setSelected(!cl_design_decoration.isSelected());
                if (mNewSchoolDetailsBean != null) {
                    if (mNewSchoolDetailsBean.getGardenDetailList() != null && mNewSchoolDetailsBean.getGardenDetailList().size() > 0) {
                        for (int m = 0; m < designDecorationList.size(); m++) {
                            for (int n = 0; n < mNewSchoolDetailsBean.getGardenDetailList().size(); n++) {
                                if (designDecorationList.get(m).getValue().equals(mNewSchoolDetailsBean.getGardenDetailList().get(n).getValue())) {
                                    designDecorationList.get(m).setSelected(true);
                                    designDecorationAdapter.notifyItemChanged(m);
                                    mNewSchoolDetailsBean.getGardenDetailList().remove(n);
                                    break;
                                }
                            }
                        }
                    }
                }
                setExpand();
                break;
            case R.id.cl_items_with:
                // Same toggle and matching, over the third section's options.
                cl_items_with.setSelected(!cl_items_with.isSelected());
                if (mNewSchoolDetailsBean != null) {
                    if (mNewSchoolDetailsBean.getGardenDetailList() != null && mNewSchoolDetailsBean.getGardenDetailList().size() > 0) {
                        for (int m = 0; m < itemsWithList.size(); m++) {
                            for (int n = 0; n < mNewSchoolDetailsBean.getGardenDetailList().size(); n++) {
                                if (itemsWithList.get(m).getValue().equals(mNewSchoolDetailsBean.getGardenDetailList().get(n).getValue())) {
                                    itemsWithList.get(m).setSelected(true);
                                    itemsWithAdapter.notifyItemChanged(m);
                                    mNewSchoolDetailsBean.getGardenDetailList().remove(n);
                                    break;
                                }
                            }
                        }
                    }
                }
                setExpand();
                break;
            case R.id.cl_personnel_in_place:
                // Same toggle and matching, over the fourth section's options.
                cl_personnel_in_place.setSelected(!cl_personnel_in_place.isSelected());
                if (mNewSchoolDetailsBean != null) {
                    if (mNewSchoolDetailsBean.getGardenDetailList() != null && mNewSchoolDetailsBean.getGardenDetailList().size() > 0) {
                        for (int m = 0; m < personnelInPlaceList.size(); m++) {
                            for (int n = 0; n < mNewSchoolDetailsBean.getGardenDetailList().size(); n++) {
                                if (personnelInPlaceList.get(m).getValue().equals(mNewSchoolDetailsBean.getGardenDetailList().get(n).getValue())) {
                                    personnelInPlaceList.get(m).setSelected(true);
                                    personnelInPlaceAdapter.notifyItemChanged(m);
                                    mNewSchoolDetailsBean.getGardenDetailList().remove(n);
                                    break;
                                }
                            }
                        }
                    }
                }
                setExpand();
                break;
            case R.id.cl_enrollment_work:
                // Same toggle and matching, over the fifth section's options.
                cl_enrollment_work.setSelected(!cl_enrollment_work.isSelected());
                if (mNewSchoolDetailsBean != null) {
                    if (mNewSchoolDetailsBean.getGardenDetailList() != null && mNewSchoolDetailsBean.getGardenDetailList().size() > 0) {
                        for (int m = 0; m < enrollmentWorkList.size(); m++) {
                            for (int n = 0; n < mNewSchoolDetailsBean.getGardenDetailList().size(); n++) {
                                if (enrollmentWorkList.get(m).getValue().equals(mNewSchoolDetailsBean.getGardenDetailList().get(n).getValue())) {
                                    enrollmentWorkList.get(m).setSelected(true);
                                    enrollmentWorkAdapter.notifyItemChanged(m);
                                    mNewSchoolDetailsBean.getGardenDetailList().remove(n);
                                    break;
                                }
                            }
                        }
                    }
                }
                setExpand();
                break;
            case R.id.cl_certificate_is_dealt_with:
                // Here setExpand runs before matching. The outcome is the same, because setExpand
                // reads only header states and notifyItemChanged redraws any rows ticked
                // afterwards.
                cl_certificate_is_dealt_with.setSelected(!cl_certificate_is_dealt_with.isSelected());
                setExpand();
                if (mNewSchoolDetailsBean != null) {
                    if (mNewSchoolDetailsBean.getGardenDetailList() != null && mNewSchoolDetailsBean.getGardenDetailList().size() > 0) {
                        for (int m = 0; m < certificateList.size(); m++) {
                            for (int n = 0; n < mNewSchoolDetailsBean.getGardenDetailList().size(); n++) {
                                if (certificateList.get(m).getValue().equals(mNewSchoolDetailsBean.getGardenDetailList().get(n).getValue())) {
                                    certificateList.get(m).setSelected(true);
                                    certificateAdapter.notifyItemChanged(m);
                                    mNewSchoolDetailsBean.getGardenDetailList().remove(n);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.btn_delete:
                // Read-only mode ignores delete, even when the bar is visible for a new entry.
                if (!canUpdate) {
                    return;
                }
                // An existing entry is deleted on the server and the screen closes in onDataEven;
                // a new, unsaved entry has nothing to delete, so the screen just closes.
                if (mSchoolListId != -1) {
                    showProgress(getString(R.string.loading_text));
                    mTargetTaskDetailsLogic.targetTaskNewSchoolDelete(mSchoolListId);
                } else {
                    showToast("已删除");
                    finish();
                }
                break;
            case R.id.btn_save:
                if (!canUpdate) {
                    return;
                }
                // Only empty text is rejected; a name made of spaces passes, since
                // TextUtils.isEmpty checks only length.
                if (TextUtils.isEmpty(et_school.getText().toString())) {
                    showToast("请输入园校名称");
                    return;
                }
                if (mNewSchoolDetailsBean == null) {
                    // An existing entry whose details did not load has no record to update.
                    if (mSchoolListId != -1) {
                        showToast("园校信息加载失败，请重新进入");
                        return;
                    }
                    // A new entry gets a fresh bean tied to the id extra; if its garden detail
                    // list is null, the pending step below is skipped.
                    mNewSchoolDetailsBean = new NewSchoolDetailsBean();
                    mNewSchoolDetailsBean.setDetailId(mId);
                }
                mNewSchoolDetailsBean.setName(et_school.getText().toString());
                // The six sections are merged in a fixed order, so one pass can both apply pending
                // values and collect ticks.
                List<TreeBean> allBean = new ArrayList<>();
                allBean.addAll(openSchoolList);
                allBean.addAll(designDecorationList);
                allBean.addAll(itemsWithList);
                allBean.addAll(personnelInPlaceList);
                allBean.addAll(enrollmentWorkList);
                allBean.addAll(certificateList);
                // Saved values not yet applied (sections never expanded) are ticked here so they
                // are kept.
                List<NewSchoolDetailsBean.GardenDetailListBean> pending = mNewSchoolDetailsBean.getGardenDetailList();
                if (pending != null) {
                    for (int n = 0; n < pending.size(); n++) {
                        for (int m = 0; m < allBean.size(); m++) {
                            if (allBean.get(m).getValue().equals(pending.get(n).getValue())) {
                                allBean.get(m).setSelected(true);
                                break;
                            }
                        }
                    }
                }
                // Rebuilds the list from scratch out of ticked options, each carrying its
                // description as the done value and its value as the key. Example: with X and Z
                // ticked out of X, Y and Z, the result is the two-entry list [X, Z] in section
                // order.
                List<NewSchoolDetailsBean.GardenDetailListBean> gardenDetailList = new ArrayList<>();
                for (int i = 0; i < allBean.size(); i++) {
                    if (allBean.get(i).isSelected()) {
                        NewSchoolDetailsBean.GardenDetailListBean newSchoolBean = new NewSchoolDetailsBean.GardenDetailListBean();
                        newSchoolBean.setDoneValue(allBean.get(i).getDescription());
                        newSchoolBean.setValue(allBean.get(i).getValue());
                        gardenDetailList.add(newSchoolBean);
                    }
                }
                // Replacing the list means unticked options are left out of the request, so
                // unticking an option is how it is dropped from the entry.
                mNewSchoolDetailsBean.setGardenDetailList(gardenDetailList);
                showProgress(getString(R.string.loading_text));
                // The mode is chosen again by listId; the matching case in onDataEven hides the
                // progress and closes the screen.
                if (mSchoolListId == -1) {
                    mTargetTaskDetailsLogic.targetTaskNewSchoolAdd(mNewSchoolDetailsBean);
                } else {
                    mTargetTaskDetailsLogic.targetTaskNewSchoolModify(mNewSchoolDetailsBean);
                }
                // Every saved value is ticked in its section now, so none is left to apply.
                mNewSchoolDetailsBean.setGardenDetailList(null);
                break;
        }
    }

    private void initAdapter() {
        // The six adapters differ only in their list and field. Each row shows the option name and
        // its tick, and a tap flips the tick when editing is allowed.
        certificateAdapter = new CommonAdapter<TreeBean>(this, certificateList, R.layout.item_target_task_select) {
            @Override
            public void bindHolder(CommonHolder holder, TreeBean bean, int i) {
                holder.setText(R.id.tv_type, bean.getName());
                holder.setSelected(R.id.iv_selected, bean.isSelected());
                // The listener captures the bind position i and the bean; notifyItemChanged
                // rebinds the row, so the new tick is drawn and a fresh listener is set.
                holder.itemView.setOnClickListener(view -> {
                    if (!canUpdate) {
                        return;
                    }
                    // Flips the tick based on the bound bean's flag. This flag is what save
                    // collects, so no other state needs updating.
                    certificateList.get(i).setSelected(!bean.isSelected());
                    certificateAdapter.notifyItemChanged(i);
                });
            }
        };
        rc_certificate_is_dealt_with.setAdapter(certificateAdapter);
        enrollmentWorkAdapter = new CommonAdapter<TreeBean>(this, enrollmentWorkList, R.layout.item_target_task_select) {
            @Override
            public void bindHolder(CommonHolder holder, TreeBean bean, int i) {
                holder.setText(R.id.tv_type, bean.getName());
                holder.setSelected(R.id.iv_selected, bean.isSelected());
                holder.itemView.setOnClickListener(view -> {
                    if (!canUpdate) {
                        return;
                    }
                    enrollmentWorkList.get(i).setSelected(!bean.isSelected());
                    enrollmentWorkAdapter.notifyItemChanged(i);
                });
            }
        };
        rc_enrollment_work.setAdapter(enrollmentWorkAdapter);
        personnelInPlaceAdapter = new CommonAdapter<TreeBean>(this, personnelInPlaceList, R.layout.item_target_task_select) {
            @Override
            public void bindHolder(CommonHolder holder, TreeBean bean, int i) {
                holder.setText(R.id.tv_type, bean.getName());
                holder.setSelected(R.id.iv_selected, bean.isSelected());
                holder.itemView.setOnClickListener(view -> {
                    if (!canUpdate) {
                        return;
                    }
                    personnelInPlaceList.get(i).setSelected(!bean.isSelected());
                    personnelInPlaceAdapter.notifyItemChanged(i);
                });
            }
        };
        rc_personnel_in_place.setAdapter(personnelInPlaceAdapter);
        itemsWithAdapter = new CommonAdapter<TreeBean>(this, itemsWithList, R.layout.item_target_task_select) {
            @Override
            public void bindHolder(CommonHolder holder, TreeBean bean, int i) {
                holder.setText(R.id.tv_type, bean.getName());
                holder.setSelected(R.id.iv_selected, bean.isSelected());
                holder.itemView.setOnClickListener(view -> {
                    if (!canUpdate) {
                        return;
                    }
                    itemsWithList.get(i).setSelected(!bean.isSelected());
                    itemsWithAdapter.notifyItemChanged(i);
                });
            }
        };
        rc_items_with.setAdapter(itemsWithAdapter);
        designDecorationAdapter = new CommonAdapter<TreeBean>(this, designDecorationList, R.layout.item_target_task_select) {
            @Override
            public void bindHolder(CommonHolder holder, TreeBean bean, int i) {
                holder.setText(R.id.tv_type, bean.getName());
                holder.setSelected(R.id.iv_selected, bean.isSelected());
                holder.itemView.setOnClickListener(view -> {
                    if (!canUpdate) {
                        return;
                    }
                    designDecorationList.get(i).setSelected(!bean.isSelected());
                    designDecorationAdapter.notifyItemChanged(i);
                });
            }
        };
        rc_design_decoration.setAdapter(designDecorationAdapter);
        openSchoolAdapter = new CommonAdapter<TreeBean>(this, openSchoolList, R.layout.item_target_task_select) {
            @Override
            public void bindHolder(CommonHolder holder, TreeBean bean, int i) {
                holder.setText(R.id.tv_type, bean.getName());
                holder.setSelected(R.id.iv_selected, bean.isSelected());
                holder.itemView.setOnClickListener(view -> {
                    if (!canUpdate) {
                        return;
                    }
                    openSchoolList.get(i).setSelected(!bean.isSelected());
                    openSchoolAdapter.notifyItemChanged(i);
                });
            }
        };
        rc_open_school.setAdapter(openSchoolAdapter);
    }
}
