/*
 * Reminder settings made of a list of RemindTime rules. Each rule has a timing point, an amount
 * with a unit, an on flag and three channel flags, all kept as strings.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 消息提醒设置
 */
public class MsgRemindSettingInfo extends BaseInfo implements Serializable {
    private List<RemindTime> remindTimeList;

    public List<RemindTime> getRemindTimeList() {
        return remindTimeList;
    }

    public void setRemindTimeList(List<RemindTime> remindTimeList) {
        this.remindTimeList = remindTimeList;
    }

    /**
     * One reminder rule. For example, timing "3", timingValue "2" and timeUnit "1" read as two
     * hours before the task ends, using the codes noted on the fields.
     */
    public static class RemindTime implements Serializable {
        private String timing;  // 1 任务开始前 2 任务开始后 3 任务结束前 4 任务逾期后
        /**
         * A numeric string that is never parsed here; it only has meaning together with timeUnit.
         */
        private String timingValue;
        private String timeUnit;  // 1 小时 2 天
        /**
         * Only the code "1" has a meaning given here, and no default replaces a null value.
         */
        private String openFlag;  // 1 开启
        /**
         * The three is* flags are independent strings with no code list defined here, so callers
         * decide what counts as on.
         */
        private String isApp;
        private String isFeishu;
        private String isSystem;

        public String getTiming() {
            return timing;
        }

        public void setTiming(String timing) {
            this.timing = timing;
        }

        public String getTimingValue() {
            return timingValue;
        }

        public void setTimingValue(String timingValue) {
            this.timingValue = timingValue;
        }

        public String getTimeUnit() {
            return timeUnit;
        }

        public void setTimeUnit(String timeUnit) {
            this.timeUnit = timeUnit;
        }

        public String getOpenFlag() {
            return openFlag;
        }

        public void setOpenFlag(String openFlag) {
            this.openFlag = openFlag;
        }

        public String getIsApp() {
            return isApp;
        }

        public void setIsApp(String isApp) {
            this.isApp = isApp;
        }

        public String getIsFeishu() {
            return isFeishu;
        }

        public void setIsFeishu(String isFeishu) {
            this.isFeishu = isFeishu;
        }

        public String getIsSystem() {
            return isSystem;
        }

        public void setIsSystem(String isSystem) {
            this.isSystem = isSystem;
        }

    }
}
