/*
 * Lets the user pick themes, or IB tags when the intent's newsType is "21", from a grid and
 * returns the picks to the caller. initView reads newsType (defaulting to "10") and any
 * preselected labelIdList from the intent, registers both logic objects and builds the adapter.
 * initData then requests the list from one logic object, and onResponse routes the reply by
 * message id into the adapter. Selection lives in each ThemeDetail's selected flag inside the
 * adapter's data source, which getThemeSelected scans whenever a count or the result is needed.
 * The title bar's right button returns the selected items as the "ThemeList" extra with RESULT_OK.
 */
package com.rd.buildeducationteacher.ui.classmomentnew;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.classmenu.model.ThemeDetail;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.classmoments.ClassMomentNewLogic;
import com.rd.buildeducationteacher.logic.growthrecord.GrowthRecordNewLogic;
import com.rd.buildeducationteacher.model.classmoment.ClassMomentTheme;
import com.rd.buildeducationteacher.ui.classmomentnew.adapter.SelectThemeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 选择主题
 */
public class SelectThemeActivity extends AppBasicActivity implements View.OnClickListener {

    private ClassMomentNewLogic classMomentNewLogic;
    private GrowthRecordNewLogic growthRecordNewLogic;
    @ViewInject(R.id.rv_theme)
    RecyclerView rvTheme;
    private SelectThemeAdapter selectThemeAdapter;
    /**
     * Mode switch taken from the intent: "21" selects the IB tag title, layout, request and rules,
     * and any other value selects the theme path.
     */
    private String newsType;



    /**
     * Ids to show as already picked, applied only when IB tags arrive; the intent extra that
     * replaces this list may be null.
     */
    private List<String> labelIdList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_theme;
    }

    @Override
    protected void initView() {
        newsType = getIntent().getStringExtra("newsType");
        labelIdList = getIntent().getStringArrayListExtra("labelIdList");

        // The default lets every later newsType.equals call run without a null check.
        if (newsType == null) {
            newsType = "10";
        }

        growthRecordNewLogic = (GrowthRecordNewLogic) registLogic(new GrowthRecordNewLogic(this, this));
        classMomentNewLogic = (ClassMomentNewLogic) registLogic(new ClassMomentNewLogic(this, this));

        setRightEditText("完成");
        setRightListener(this);

        if (newsType.equals("21")) {
            setTitleBar(true, "选择IB标签", true);

        } else {
            setTitleBar(true, "选择主题", true);

        }
        // Runs after newsType is settled, since the adapter's item layout and column count depend
        // on it.
        setSelectThemeAdapter();
    }

    @Override
    protected void initData() {
        getClassMomentTheme();
    }

    private void getClassMomentTheme() {
        showProgress(getString(R.string.loading_text));
        if (newsType.equals("21")) {
            growthRecordNewLogic.getTagIbList();
        } else {
            // Class and grade ids come from the current class, and org and school ids from the
            // user's school; "0" and "1" are passed as they stand.
            classMomentNewLogic.selectThemeList(MyDroid.getsInstance().getCurrentClassInfo().getClassID(), "0",
                    "1", MyDroid.getsInstance().getUserInfo().getSchool().getOrgId(),
                    MyDroid.getsInstance().getUserInfo().getSchool().getSchoolID(),
                    MyDroid.getsInstance().getCurrentClassInfo().getGradeId());

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_edit_btn:
                // Only theme mode requires at least one pick; IB mode may return an empty list.
                if (!newsType.equals("21")) {
                    if (getThemeSelected().size() == 0) {
                        showToast("请选择主题");
                        return;
                    }
                }
                Intent intent = new Intent();
                // getThemeSelected builds a new ArrayList, so the Serializable cast holds for the
                // list itself.
                intent.putExtra("ThemeList", (Serializable) getThemeSelected());
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
        }
    }

    /**
     * Builds the adapter once: theme mode uses adapter_select_theme in 2 columns, and IB mode uses
     * adapter_ib_theme in 3. Later calls only refresh the existing adapter.
     */
    private void setSelectThemeAdapter() {
        if (selectThemeAdapter == null) {
            if(!newsType.equals("21")){
                selectThemeAdapter = new SelectThemeAdapter(this, new ArrayList<>(), R.layout.adapter_select_theme);
                rvTheme.setLayoutManager(new GridLayoutManager(this, 2));
            }else{
                selectThemeAdapter = new SelectThemeAdapter(this, new ArrayList<>(), R.layout.adapter_ib_theme);
                rvTheme.setLayoutManager(new GridLayoutManager(this, 3));
            }

            rvTheme.setAdapter(selectThemeAdapter);
            // A tap toggles the item's flag. In theme mode a fourth pick is refused: with 3
            // already selected, the toast shows and nothing changes. Deselecting is never limited.
            selectThemeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (selectThemeAdapter.getDataSource().get(position).isSelected()) {
                        selectThemeAdapter.getDataSource().get(position).setSelected(false);
                    } else {
                        if (!newsType.equals("21")){
                            if (getThemeSelected().size() >= 3) {
                                showToast("最多选择三个主题");
                                return;
                            }
                        }
                        selectThemeAdapter.getDataSource().get(position).setSelected(true);
                    }
                    selectThemeAdapter.notifyDataSetChanged();
                }
            });
        } else {
            selectThemeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans the data source in order for items flagged selected; the result is empty when none
     * are.
     */
    private List<ThemeDetail> getThemeSelected() {
        List<ThemeDetail> themeDetailsSelected = new ArrayList<>();
        for (int i = 0; i < selectThemeAdapter.getDataSource().size(); i++) {
            if (selectThemeAdapter.getDataSource().get(i).isSelected()) {
                themeDetailsSelected.add(selectThemeAdapter.getDataSource().get(i));
            }
        }
        return themeDetailsSelected;
    }
    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.class_moment_theme:
                hideProgress();
                getClassMomentTheme(msg);
                break;
            case R.id.getTagIbList://tag标签
                hideProgress();
                getTagIBTheme(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Only a reply accepted by checkResponse replaces the grid's data, using the theme list from
     * the ClassMomentTheme payload.
     */
    private void getClassMomentTheme(Message msg) {
        if (checkResponse(msg)) {
            List<ThemeDetail> themeDetailList = ((ClassMomentTheme) ((InfoResult) msg.obj).getData()).getThemeList();
            selectThemeAdapter.setDataSource(themeDetailList);
            selectThemeAdapter.notifyDataSetChanged();
        }
    }

    private void getTagIBTheme(Message msg) {
        if (checkResponse(msg)) {
            // Each plain tag string becomes a ThemeDetail whose name and id are both that string,
            // starting unselected.
            List<String> tagList = (List<String>) ((InfoResult) msg.obj).getData();
            List<ThemeDetail> tagDetailList = new ArrayList<>();
            for (String v : tagList){
                ThemeDetail themeDetail =new ThemeDetail();
                themeDetail.setName(v);
                themeDetail.setId(v);
                themeDetail.setSelected(false);
                tagDetailList.add(themeDetail);
            }
            // Marks a tag selected when its id equals any labelIdList entry, so earlier picks
            // reappear checked; labelIdList ["A"] with tags ["A","B"] selects only A.
            if (labelIdList!=null&&labelIdList.size()>0){
                for (String s : labelIdList){
                    for (ThemeDetail themeDetail : tagDetailList){
                        if (s.equals(themeDetail.getId())){
                            themeDetail.setSelected(true);
                        }
                    }
                }
            }

            selectThemeAdapter.setDataSource(tagDetailList);
            selectThemeAdapter.notifyDataSetChanged();
        }
    }

}
