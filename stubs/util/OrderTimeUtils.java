// Stand-in for util.OrderTimeUtils (a module never published): a dialog picking a start and an end date, reported as yyyy-MM-dd through onTime when confirmed, or (month true) one month, reported as yyyy-MM through onMonth.
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

public class OrderTimeUtils {

    public static void showDialog(Context context, final TimerFinishListener listener, final boolean month) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker start = picker(context, layout, month ? "月份" : "开始日期");
        final DatePicker end = month ? null : picker(context, layout, "结束日期");
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);
        new AlertDialog.Builder(context)
                .setView(scroll)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (month) {
                        listener.onMonth(date(start).substring(0, 7));
                    } else {
                        listener.onTime(date(start), date(end));
                    }
                })
                .show();
    }

    private static DatePicker picker(Context context, LinearLayout layout, String label) {
        TextView title = new TextView(context);
        title.setText(label);
        layout.addView(title);
        DatePicker picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        layout.addView(picker);
        return picker;
    }

    private static String date(DatePicker picker) {
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
