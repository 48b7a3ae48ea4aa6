// Stand-in for util.TimerFinishListener (a module never published): told what was picked in OrderTimeUtils' dialog: a date range, or a month.
package util;

public interface TimerFinishListener {
    void onTime(String startTime, String endTime);

    void onMonth(String month);
}
