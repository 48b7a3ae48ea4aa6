/*
 * Models one page of notices: the outer object holds a ListDTO with the current page number, the
 * page count and the notice records. Each NoticeInfo carries ids, text fields and three
 * label/value pairs for its task type, reminder type and read state. All members are plain
 * accessors with no checks, so null lists and null nested objects pass through as they are. The
 * selected flag sits beside the other fields but changes only through setSelected.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 运营公告分页
 */
public class OperateNoticeInfo extends BaseInfo implements Serializable {
    /**
     * Null until set; getList returns it without a null check, so callers must test it before
     * reading page data.
     */
    private ListDTO list;

    public ListDTO getList() {
        return list;
    }

    public void setList(ListDTO list) {
        this.list = list;
    }

    /**
     * The page wrapper: current and pages count pages, and records holds the entries of that page.
     */
    public static class ListDTO implements Serializable {
        /**
         * int fields default to 0 when never set, so a page with no values reads as page 0 of 0.
         */
        private int current;
        /**
         * Together with current, this lets a caller tell whether more pages remain; for example,
         * current 2 and pages 3 leave one more page. Nothing here computes that.
         */
        private int pages;
        /**
         * Stored and returned by reference, not copied, so changes made to the list from the
         * getter affect this object.
         */
        private List<NoticeInfo> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<NoticeInfo> getRecords() {
            return records;
        }

        public void setRecords(List<NoticeInfo> records) {
            this.records = records;
        }

        /**
         * One notice entry; every getter returns its field as stored, with no default substituted
         * for null.
         */
        public static class NoticeInfo implements Serializable {
            /**
             * A boxed Integer, so an absent id stays null; unboxing it into an int would throw
             * NullPointerException.
             */
            private Integer id;
            /**
             * Nullable like id; the two are separate values and neither is derived from the other.
             */
            private Integer taskId;
            private String taskName;
            private String message;
            private String mark;
            /**
             * Held as text; no date parsing happens here, so any ordering or formatting is left to
             * the caller.
             */
            private String createTime;
            private TaskTypeDTO taskType;
            private RemindMessageTypeDTO remindMessageType;
            private IsReadDTO isRead;
            /**
             * A primitive boolean, so every new NoticeInfo starts unselected (false).
             */
            private boolean selected;  // 本地: 编辑时是否勾选

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getTaskId() {
                return taskId;
            }

            public void setTaskId(Integer taskId) {
                this.taskId = taskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public TaskTypeDTO getTaskType() {
                return taskType;
            }

            public void setTaskType(TaskTypeDTO taskType) {
                this.taskType = taskType;
            }

            public RemindMessageTypeDTO getRemindMessageType() {
                return remindMessageType;
            }

            public void setRemindMessageType(RemindMessageTypeDTO remindMessageType) {
                this.remindMessageType = remindMessageType;
            }

            public IsReadDTO getIsRead() {
                return isRead;
            }

            public void setIsRead(IsReadDTO isRead) {
                this.isRead = isRead;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * Each of the three nested types is a plain label/value pair of strings; they share a
             * shape but are separate classes, so one cannot be assigned where another is expected.
             */
            public static class TaskTypeDTO implements Serializable {
                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

            }

            public static class RemindMessageTypeDTO implements Serializable {
                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

            }

            /**
             * The read state is a value string, not a boolean, so checks on it are string
             * comparisons done by callers.
             */
            public static class IsReadDTO implements Serializable {
                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

            }
        }
    }
}
