/*
 * Bottom popup dialog that hosts a two-wheel directory picker and reports the chosen positions to
 * a listener when the finish button is tapped. The picker view writes its current positions into
 * this dialog's fields only when asked, through the callback registered in initView. saveCommit
 * therefore first makes the view report, then forwards the freshly copied positions. Cancel
 * dismisses without notifying anyone.
 */
package com.rd.buildeducationteacher.ui.operatedata.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.baseline.framework.ui.view.PopupBottomCancelBase;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.ui.operatedata.bean.DataDirectoryBean;

import java.util.ArrayList;

public class SelectDataDirectoryDialog extends PopupBottomCancelBase {
    private PopupSelectDataDirectoryDialogListener PopupSelectDataDirectoryDialogListener;
    private TextView tvCancel, tvFinish, tvDialogTitle;
    private SelectDataDirectoryView sdvDate;

    /**
     * -1 means no selection; both values are overwritten from the picker just before the listener
     * is called.
     */
    private int mPosition2 = -1;
    private int mPosition3 = -1;

    public SelectDataDirectoryDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        sdvDate = (SelectDataDirectoryView) findViewById(R.id.select_dates_view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        sdvDate.setSelectDatesCallBack(new SelectDataDirectoryCallBack() {
            @Override
            public void onResult(int position2, int position3) {
                mPosition2 = position2;
                mPosition3 = position3;
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCommit();
            }
        });
    }

    /**
     * A null list is replaced by an empty one, so the picker shows empty wheels and reports -1 for
     * both positions.
     */
    public void setList(ArrayList<DataDirectoryBean> list) {
        if(list==null){
            list=new ArrayList<>();
        }
        sdvDate.setList(list);
    }

    /**
     * 保存执行
     */
    public void saveCommit() {
        if (PopupSelectDataDirectoryDialogListener != null) {
            // This must run before the listener call: it synchronously pushes the view's current
            // positions into mPosition2 and mPosition3 through the callback set in initView.
            sdvDate.getAMSelectTime();
            PopupSelectDataDirectoryDialogListener.SaveResultListener(mPosition2, mPosition3);
        }
        // The dialog is dismissed even when no listener is set, so finish always closes it.
        dismiss();
    }

    /**
     * 监听结果回调接口
     */
    public interface PopupSelectDataDirectoryDialogListener {
        void SaveResultListener(int mPosition2, int mPosition3);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_data_directory;
    }

    public void setPopupSelectDataDirectoryDialogListener(PopupSelectDataDirectoryDialogListener PopupSelectDataDirectoryDialogListener) {
        this.PopupSelectDataDirectoryDialogListener = PopupSelectDataDirectoryDialogListener;
    }
}
