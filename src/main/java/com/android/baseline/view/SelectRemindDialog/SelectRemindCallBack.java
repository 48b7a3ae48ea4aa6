package com.android.baseline.view.SelectRemindDialog;

/**
 * Receives the reminder type, amount and unit chosen on the wheels.
 */
public interface SelectRemindCallBack {

    public void onResult(String remindType, String time, String unit);

}
