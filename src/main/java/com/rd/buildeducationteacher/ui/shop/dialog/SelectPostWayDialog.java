/*
 * Offers express plus one other way, and passes the chosen way, together with dialogType, to the
 * callback. The setters must be called before the first show, because onCreate reads status,
 * postType and postFee only once. Later changes do not redraw the dialog.
 */
package com.rd.buildeducationteacher.ui.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import com.rd.buildeducationteacher.R;

import java.util.Arrays;

/**
 * 选择配送方式 (bottom sheet) for a delivery group: dialogType "2" (自动出货) offers express "0" or home
 * delivery "1", dialogType "4" (混合送货) express "0" or pickup "3". The current way is checked; a way
 * the group's postType ("0,1") leaves out is hidden. The picked way goes to the callback.
 */
public class SelectPostWayDialog extends Dialog {
    private final String dialogType;
    private SelectPostWayCallback callback;
    private String status;
    private String postType;
    private String postFee;

    public SelectPostWayDialog(Context context, String dialogType) {
        super(context, R.style.MyDialogStyleBottom);
        this.dialogType = dialogType;
    }

    public void setOnDepartmentItemClick(SelectPostWayCallback callback) {
        this.callback = callback;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setPostFee(String postFee) {
        this.postFee = postFee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_post_way);
        // Only "4" makes the second way pickup "3". Every other dialogType makes it home delivery
        // "1".
        String other = "4".equals(dialogType) ? "3" : "1";
        way(R.id.tv_way_express, "0", "快递配送  运费 ¥" + postFee);
        way(R.id.tv_way_other, other, "3".equals(other) ? "定时自提" : "送货上门");
        findViewById(R.id.tv_way_cancel).setOnClickListener(v -> dismiss());
    }

    private void way(int id, String way, String text) {
        CheckedTextView view = findViewById(id);
        view.setText(text);
        // Checked only when the way equals status. A null status leaves both ways unchecked.
        view.setChecked(way.equals(status));
        // A null or empty postType offers both ways. Otherwise entries are matched exactly, with
        // no trimming. For example, "0,1" with dialogType "4" hides pickup "3".
        boolean offered = TextUtils.isEmpty(postType) || Arrays.asList(postType.split(",")).contains(way);
        view.setVisibility(offered ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> {
            // Dismisses first, then reports the way together with dialogType, so one callback can
            // serve several groups.
            dismiss();
            if (callback != null) {
                callback.onSelectPostWayCallback(dialogType, way);
            }
        });
    }

    public interface SelectPostWayCallback {
        void onSelectPostWayCallback(String dialogType, String postType);
    }
}
