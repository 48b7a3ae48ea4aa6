/*
 * Shows a part-shadow popup with a non-cyclic wheel listing the given OperatePostTreeInfo items.
 * It remembers the wheel position the user scrolls to, and on confirm reports that index to the
 * registered listener before closing, while cancel closes without reporting. The list is read only
 * when onCreate builds the adapter, so it has to be passed to the constructor before the popup is
 * shown.
 */
package com.rd.buildeducationteacher.ui.operatetallask.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.OperatePostTreeInfo;

import java.util.List;

public class PopupBottomDialog extends PartShadowPopupView {
    /**
     * Starts at 0, so confirming without scrolling the wheel reports the first item.
     */
    private int selectIndex = 0;
    private OnItemClickListener mOnItemClickListener;
    private List<OperatePostTreeInfo> taskStatusList;

    public interface OnItemClickListener {
        void onItemSelected(int pos);
    }

    public PopupBottomDialog(@NonNull Context context, List<OperatePostTreeInfo> list) {
        super(context);
        this.taskStatusList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_task_status_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        WheelView wheelView = (WheelView) attachPopupContainer.findViewById(R.id.wv_task_status);
        TextView ensure = (TextView) attachPopupContainer.findViewById(R.id.ensure);
        TextView cancel = (TextView) attachPopupContainer.findViewById(R.id.cancel);
        ArrayWheelAdapter deviceTypeAdapter = new ArrayWheelAdapter(taskStatusList);
        wheelView.setCyclic(false);
        wheelView.setAdapter(deviceTypeAdapter);
        // Each scroll overwrites selectIndex, so only the last settled position counts when
        // confirm is pressed.
        wheelView.setOnItemSelectedListener(index -> selectIndex = index);
        ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, confirm only dismisses the popup.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemSelected(selectIndex);
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


}
