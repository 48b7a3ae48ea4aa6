/*
 * Static helpers that build and immediately show dialogs: AlertView prompts with one or two
 * buttons or an edit field, an ActionSheet menu, bottom-styled pickers for a simple list, a
 * year-month-date, a location or a date/time, and hand-built full-width bottom sheets with a
 * tappable list or a text field. Each call creates a new dialog and returns nothing, so results
 * reach the caller only through the listeners it passes in. The two date/time helpers share the
 * static mTimePickerView, and their custom Cancel and Submit buttons act on whatever picker that
 * field holds when clicked. The edit bottom sheets cast their Context to Activity to hide the
 * keyboard, so callers must pass an Activity there.
 */
package com.rd.buildeducationteacher.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.view.SelectSimpleDailog.SelectSimpleDialog;
import com.android.baseline.view.SelectYearMonthDateDialog.SelectYearMonthDateDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonDivider;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.LocationSelectBean;
import com.rd.buildeducationteacher.ui.operatetargettask.dialog.SelectLocationDialog;
import com.rd.buildeducationteacher.ui.view.ActionSheet;
import com.rd.buildeducationteacher.ui.view.AlertView;

import java.util.Calendar;
import java.util.List;

public class AlertDialogUtils {

    /**
     * Two-button prompt with caller-chosen labels: lButton becomes the negative button wired to
     * cancel, rButton the positive button wired to sure.
     */
    public static void show(Activity activity, String title, String msg, String lButton, String rButton, DialogInterface.OnClickListener cancel,
                            DialogInterface.OnClickListener sure) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setNegativeButton(lButton, cancel)
                .setPositiveButton(rButton, sure)
                .create()
                .show();
    }

    /**
     * Same as the overload above but with the fixed labels 取消 (cancel) and 确定 (confirm).
     */
    public static void show(Activity activity, String title, String msg, DialogInterface.OnClickListener cancel,
                            DialogInterface.OnClickListener sure) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setNegativeButton("取消", cancel)
                .setPositiveButton("确定", sure)
                .create()
                .show();
    }

    /**
     * Despite its name, lButton labels the positive button, so this single button fires sure.
     */
    public static void show(Activity activity, String title, String msg, String lButton, DialogInterface.OnClickListener sure) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(lButton, sure)
                .create()
                .show();
    }

    /**
     * Single positive button with the fixed 确定 label; no negative button is added.
     */
    public static void show(Activity activity, String title, String msg, DialogInterface.OnClickListener sure) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton("确定", sure)
                .create().show();
    }

    /**
     * Title-only prompt, and the only helper here that passes false to setCancelable, so the 确定
     * button is the intended way to close it.
     */
    public static void show(Activity activity, String title, DialogInterface.OnClickListener sure) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton("确定", sure)
                .create().show();
    }

    /**
     * Yes/no prompt: 否 goes on the negative button with cancel, 是 on the positive button with
     * sure.
     */
    public static void showLogin(Activity activity, String title, String msg, DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener sure) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setNegativeButton("否", cancel)
                .setPositiveButton("是", sure)
                .create()
                .show();
    }

    /**
     * Message without a title, with the same 取消/确定 pair as the titled overload.
     */
    public static void show(Activity activity, String msg, DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener sure) {
        new AlertView.Builder(activity)
                .setMessage(msg)
                .setCancelable(true)
                .setNegativeButton("取消", cancel)
                .setPositiveButton("确定", sure)
                .create().show();
    }

    /**
     * The activity's theme is switched to ActionSheetStyleIOS7 before the builder runs, and
     * nothing here restores it afterwards; the varargs menuItems become the sheet's extra buttons
     * beside the 取消 cancel button.
     */
    public static void showActionSheet(FragmentActivity mActivity, ActionSheet.ActionSheetListener listener, String... menuItems) {
        mActivity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet.createBuilder(mActivity, mActivity.getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menuItems)
                .setListener(listener)
                .show();
    }

    /**
     * Takes a plain Context rather than an Activity; the positive button reads 前往设置 (go to
     * settings) and fires sure.
     */
    public static void showSetting(Context context, String title, String msg, DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener sure) {
        new AlertView.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setNegativeButton("取消", cancel)
                .setPositiveButton("前往设置", sure)
                .create().show();
    }

    /**
     * Here the negative button reads 不再提醒 (don't remind again), so the cancel listener is where
     * the caller handles that choice.
     */
    public static void showNotificationSetting(Context context, String title, String msg, DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener sure) {
        new AlertView.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setNegativeButton("不再提醒", cancel)
                .setPositiveButton("去开启", sure)
                .create().show();
    }


    /**显示 选择任务提醒方式提示
     * @param context
     * @param isImgNecessary 是否显示title上前面的图片
     * @param title
     * @param msg
     * @param cancel
     * @param sure
     */
    public static void showTaskNotificationPrompt(Context context, boolean isImgNecessary, String title, String msg, DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener sure) {
        // Like showSetting but with a 去设置 positive label, and isImgNecessary is passed to
        // setTitleImgVisible before the title is set.
        new AlertView.Builder(context)
                .setTitleImgVisible(isImgNecessary)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setNegativeButton("取消", cancel)
                .setPositiveButton("去设置", sure)
                .create().show();
    }

    /**
     * Shows an edit field with the hint; the confirm button goes through seLogicButton, so the
     * typed result is delivered to the OnLogicResultListener rather than a DialogInterface
     * listener.
     */
    public static void showEidtRelationPrompt(Context context, String title, String hint, DialogInterface.OnClickListener cancel, AlertView.OnLogicResultListener sure) {
        new AlertView.Builder(context)
                .setTitle(title)
                .setEditHint(hint)
                .setCancelable(true)
                .setEditVisible(true)
                .setNegativeButton("取消", cancel)
                .seLogicButton("确定", sure)
                .create().show();
    }


    /**
     * @param context
     * @param title   设置标题
     * @param list    设置内容
     */
    public static void showSelectDialog(Context context, String title, List list, SelectSimpleDialog.PopupSelectSimpleDialogListener listener) {
        // A null title is turned into an empty string before it reaches the dialog; cancelable and
        // cancel-on-touch-outside are both enabled.
        SelectSimpleDialog popup = new SelectSimpleDialog(context, R.style.MyDialogStyleBottom);
        popup.setTitle(title == null ? "" : title);
        popup.setData(list);
        popup.setPopupSeletSimpleDialogListener(listener);
        popup.setCancelable(true);
        popup.setCanceledOnTouchOutside(true);
        popup.show();
    }

    /**
     * @param context
     * @param title   设置标题
     * @param list    设置内容
     */
    public static void showSelectDialog(Context context, String title, String current, List list, SelectSimpleDialog.PopupSelectSimpleDialogListener listener) {
        // Identical to the overload above except that current is passed to setCurrentItem after
        // the list is set.
        SelectSimpleDialog popup = new SelectSimpleDialog(context, R.style.MyDialogStyleBottom);
        popup.setTitle(title == null ? "" : title);
        popup.setData(list);
        popup.setPopupSeletSimpleDialogListener(listener);
        popup.setCancelable(true);
        popup.setCanceledOnTouchOutside(true);
        popup.setCurrentItem(current);
        popup.show();
    }


    /**
     * Same null-title handling and cancel settings as the list picker, but no data is supplied;
     * the choice comes back through the listener.
     */
    public static void showSelectDateDialog(Context context, String title, SelectYearMonthDateDialog.PopupSeletYearMonthDatesDialogListener listener) {
        SelectYearMonthDateDialog popup = new SelectYearMonthDateDialog(context, R.style.MyDialogStyleBottom);
        popup.setTitle(title == null ? "" : title);
        popup.setPopupSeletYearMonthDatesDialogListener(listener);
        popup.setCancelable(true);
        popup.setCanceledOnTouchOutside(true);
        popup.show();
    }

    /**
     * Holds the most recently built time picker; each call to either showSelectDateTimeDialog
     * overload overwrites it.
     */
    public static TimePickerView mTimePickerView;

    /**
     * The type flags go straight to setType and every unit label is empty, so the wheels show bare
     * numbers.
     */
    public static void showSelectDateTimeDialog(Context context, TimePickerView.OnTimeSelectListener listener, boolean... type) {
        mTimePickerView = new TimePickerView.Builder(context, listener)

                .setType(type)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(14)
                .setBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .isDialog(false)
                .setLayoutRes(R.layout.dialog_custom_date_timer_select, new CustomListener() {
                    // The picker is built with a custom layout, so its buttons are wired by hand:
                    // Cancel only dismisses, while Submit first calls returnData, which in this
                    // picker library reports the chosen time to the listener passed to the
                    // Builder, and then dismisses.
                    @Override
                    public void customLayout(View v) {
                        //Click listener. We must dismiss dialog manually.
                        v.findViewById(R.id.btnCancel).setOnClickListener(v1 ->
                                mTimePickerView.dismiss());
                        v.findViewById(R.id.btnSubmit).setOnClickListener(v2 -> {
                            mTimePickerView.returnData();
                            mTimePickerView.dismiss();
                        });
                    }
                })
                .build();
        // show is skipped if the freshly built picker already reports that it is showing.
        if (mTimePickerView != null && !mTimePickerView.isShowing()) {
            mTimePickerView.show();
        }

    }

    /**
     * @param context
     * @param listener
     * @param selectCalendar 初始化选中时间
     * @param type
     */
    public static void showSelectDateTimeDialog(Context context, TimePickerView.OnTimeSelectListener listener, Calendar selectCalendar, boolean... type) {

        // With a null selectCalendar the picker starts at the current time. type must hold at
        // least six flags, because the labels read type[0] to type[5]; for example {true, true,
        // true, false, false, false} labels the wheels 年, 月, 日 and leaves the hour, minute and
        // second labels empty.
        mTimePickerView = new TimePickerView.Builder(context, listener)

                .setType(type)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(14)
                .setDate(selectCalendar == null ? Calendar.getInstance() : selectCalendar)
                .setBgColor(Color.WHITE)
                .setLabel(type[0] ? "年" : "", type[1] ? "月" : "", type[2] ? "日" : "", type[3] ? "时" : "", type[4] ? "分" : "", type[5] ? "秒" : "")
                .isDialog(false)
                .setLayoutRes(R.layout.dialog_custom_date_timer_select, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //Click listener. We must dismiss dialog manually.
                        v.findViewById(R.id.btnCancel).setOnClickListener(v1 -> mTimePickerView.dismiss());
                        v.findViewById(R.id.btnSubmit).setOnClickListener(v2 -> {
                            mTimePickerView.returnData();
                            mTimePickerView.dismiss();
                        });
                    }
                })
                .build();
        if (mTimePickerView != null && !mTimePickerView.isShowing()) {
            mTimePickerView.show();
        }

    }


    /**
     * Each item's toString is shown as a row; tapping a row dismisses the sheet first and then
     * reports that row's adapter position to selectedListener.
     */
    public static void showBottomSheetSelectDialog(Context context, List data, SelectedListener selectedListener) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_target_task_bottom_sheet_select, null);

        RecyclerView rc = contentView.findViewById(R.id.rc);

        CommonAdapter commonAdapter = new CommonAdapter(context, data, R.layout.item_dialog_target_task_bottom_sheet) {
            @Override
            public void bindHolder(CommonHolder holder, Object o, int position) {
                holder.setText(R.id.tv, o.toString());
                holder.setClickListener(R.id.tv, view -> {
                    bottomDialog.dismiss();
                    selectedListener.selectPosition(position);

                });
            }
        };

        // Adds a 1-unit gap between rows, painted in the colour F6F7F9.
        rc.addItemDecoration(new CommonDivider.Builder(context).setRectSpace(1).setPaintColor(Color.parseColor("#F6F7F9")).build());
        rc.setAdapter(commonAdapter);
        bottomDialog.setContentView(contentView);
        // The layout params are read only after setContentView, because the view was inflated with
        // a null parent and has no params until the dialog attaches it; the width is then forced
        // to the full screen width in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Anchors the window to the screen bottom and applies the bottom-sheet animation before
        // showing.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

    }


    /**
     * Both the close icon and the confirm button hide the keyboard before dismissing; only confirm
     * passes the current text, which may be empty, to editListener.
     */
    public static void showBottomSheetEditDialog(Context context, EditListener editListener) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_target_task_bottom_sheet_edit, null);

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        EditText edit = contentView.findViewById(R.id.edit);
        Button btnSure = contentView.findViewById(R.id.btn_sure);

        iv_close.setOnClickListener(view -> {
            KeyboardUtil.hideSoftKeyboard((Activity) context, edit);
            bottomDialog.dismiss();
        });

        btnSure.setOnClickListener(view -> {
            KeyboardUtil.hideSoftKeyboard((Activity) context, edit);
            editListener.editText(edit.getText().toString());
            bottomDialog.dismiss();

        });

        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });


        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        bottomDialog.show();

    }

    /**
     * Receives the adapter position of the row tapped in showBottomSheetSelectDialog.
     */
    public interface SelectedListener {
        void selectPosition(int position);
    }

    /**
     * Receives the text typed in showBottomSheetEditDialog when its confirm button is pressed.
     */
    public interface EditListener {
        void editText(String text);
    }

    /** The reason typed in the edit bottom sheet, handed to onClick when confirmed. */
    public interface RefuseInfoPromptListener extends EditListener {
        void onClick(String event);

        /**
         * The default forwards to onClick, so implementers write only onClick and can still pass
         * the instance wherever an EditListener is expected.
         */
        @Override
        default void editText(String text) {
            onClick(text);
        }
    }

    /** The text typed in the edit bottom sheet, handed to onConfirm when confirmed. */
    public interface OnBottomSheetClickListener extends EditListener {
        void onConfirm(String data);

        /**
         * Forwards to onConfirm in the same way, so the instance works with
         * showBottomSheetEditDialog unchanged.
         */
        @Override
        default void editText(String text) {
            onConfirm(text);
        }
    }

    /**
     * Only one of these two methods fires per confirm, chosen by the isClose flag of the edit
     * sheet below; editTextResult also receives the dialog, leaving the caller to decide when to
     * dismiss it, for example after checking the input.
     */
    public interface CommonEditListener {
        void editTextResultAndClose(String text);

        void editTextResult(String text, Dialog bottomDialog);
    }


    /**
     * Unlike the two-argument version this one fills in the title and hint and prefills the field
     * with str.
     */
    public static void showBottomSheetEditDialog(Context context, CommonEditListener editListener, String title, String hint, boolean isClose, String str) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_target_task_bottom_sheet_edit, null);

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        TextView tv_title = contentView.findViewById(R.id.tv_bottom_title);
        EditText edit = contentView.findViewById(R.id.edit);
        Button btnSure = contentView.findViewById(R.id.btn_sure);


        tv_title.setText(title);
        edit.setHint(hint);
        // A null or empty str leaves the field empty.
        edit.setText(TextUtils.isEmpty(str) ? "" : str);


        iv_close.setOnClickListener(view -> {
            KeyboardUtil.hideSoftKeyboard((Activity) context, edit);
            bottomDialog.dismiss();
        });

        btnSure.setOnClickListener(view -> {
            KeyboardUtil.hideSoftKeyboard((Activity) context, edit);
            // With isClose true the sheet closes itself after reporting the text; with false it
            // stays open and the listener must dismiss the dialog it is handed.
            if (isClose) {
                editListener.editTextResultAndClose(edit.getText().toString());
                bottomDialog.dismiss();
            } else {
                editListener.editTextResult(edit.getText().toString(), bottomDialog);
            }


        });

        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });


        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        bottomDialog.show();

    }


    /**
     * One-level location picker: the list goes in through setList(data) after the title, listener
     * and cancel settings.
     */
    public static void showSelectLocationDialog(Context context, String title, List<LocationSelectBean> data, SelectLocationDialog.SelectLocationListener listener) {
        SelectLocationDialog dialog = new SelectLocationDialog(context, R.style.MyDialogStyleBottom);
        dialog.setTitle(title == null ? "" : title);
        dialog.setSelectLocationListener(listener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setList(data);
        dialog.show();
    }

    /**
     * Same as showSelectLocationDialog except setList is called with true, the two-level mode.
     */
    public static void showSelectLocationTwoLevelDialog(Context context, String title, List<LocationSelectBean> data, SelectLocationDialog.SelectLocationListener listener) {
        SelectLocationDialog dialog = new SelectLocationDialog(context, R.style.MyDialogStyleBottom);
        dialog.setTitle(title == null ? "" : title);
        dialog.setSelectLocationListener(listener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setList(data, true);
        dialog.show();
    }

    /**
     * Password prompt with an edit field; the typed value reaches sure through the logic button,
     * and 取消 fires cancel.
     */
    public static void checkPassword(Activity activity, DialogInterface.OnClickListener cancel, AlertView.OnLogicResultListener sure) {
        AlertView.Builder builder = new AlertView.Builder(activity);
        builder.setEditVisible(true);
        builder.setEditHint("请输入密码");
        builder
                .setTitle("输入密码")

                .setCancelable(true)
                .setNegativeButton("取消", cancel)
                .seLogicButton("确定", sure)
                .create().show();
    }


}
