/*
 * A plain data model for one supervision evaluation form. The form names a template, an order
 * status and the org and park being evaluated. Questions are grouped by category: each
 * OneLevelListDTO in oneLevelList holds its question list in fourLevelProject. Each question
 * (SuperviseTaskQuestionInfo) carries its score, its flags, its selectable options, its
 * attachments and a history of scoring records. The same question type also appears in the flat
 * superviseQuestionList. QuestionMenu repeats the id, orderId, taskId and projectName fields of a
 * category without its questions. No member validates, copies or derives anything, so every list
 * and value can be null until set.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 督导评价
 */
public class SuperviseTaskEvaluateInfo extends BaseInfo implements Serializable {
    private String templateId;
    private String templateName;
    /**
     * Kept as a String, so any status comparison elsewhere has to match the exact text and not a
     * number.
     */
    private String orderStatus;
    private String orgId;
    private String orgName;
    private String parkId;
    private String parkName;
    /**
     * Each category's questions sit in its own fourLevelProject list, so reaching a question means
     * two nested loops: one over categories, one over questions.
     */
    private List<OneLevelListDTO> oneLevelList;
    /**
     * Uses the same element type as OneLevelListDTO.fourLevelProject, so one question object can
     * sit in both this list and a category list. Nothing here links the two lists or keeps them in
     * sync.
     */
    private List<OneLevelListDTO.SuperviseTaskQuestionInfo> superviseQuestionList;
    private List<QuestionMenu> superviseQuestionMenus;  // 本地: 由 oneLevelList 生成的题目分类

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public List<OneLevelListDTO> getOneLevelList() {
        return oneLevelList;
    }

    public void setOneLevelList(List<OneLevelListDTO> oneLevelList) {
        this.oneLevelList = oneLevelList;
    }

    public List<OneLevelListDTO.SuperviseTaskQuestionInfo> getSuperviseQuestionList() {
        return superviseQuestionList;
    }

    public void setSuperviseQuestionList(List<OneLevelListDTO.SuperviseTaskQuestionInfo> superviseQuestionList) {
        this.superviseQuestionList = superviseQuestionList;
    }

    public List<QuestionMenu> getSuperviseQuestionMenus() {
        return superviseQuestionMenus;
    }

    public void setSuperviseQuestionMenus(List<QuestionMenu> superviseQuestionMenus) {
        this.superviseQuestionMenus = superviseQuestionMenus;
    }

    /**
     * One question category. Its four fields id, orderId, taskId and projectName match those of
     * QuestionMenu, so a menu entry can be filled by copying them field by field. It is static and
     * Serializable, so the outer form can be Java-serialized with its lists; a non-Serializable
     * element type would make that throw NotSerializableException.
     */
    public static class OneLevelListDTO implements Serializable {
        private Integer id;
        private Integer orderId;
        private Integer taskId;
        private String projectName;
        /**
         * Holds the questions of this category. The list may be null or empty, so callers should
         * check before iterating.
         */
        private List<SuperviseTaskQuestionInfo> fourLevelProject;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getOrderId() {
            return orderId;
        }

        public void setOrderId(Integer orderId) {
            this.orderId = orderId;
        }

        public Integer getTaskId() {
            return taskId;
        }

        public void setTaskId(Integer taskId) {
            this.taskId = taskId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public List<SuperviseTaskQuestionInfo> getFourLevelProject() {
            return fourLevelProject;
        }

        public void setFourLevelProject(List<SuperviseTaskQuestionInfo> fourLevelProject) {
            this.fourLevelProject = fourLevelProject;
        }

        /**
         * A single question. Its numeric ids are boxed Integers and its scores and flags are
         * Strings, so an absent value stays null instead of becoming 0 or false. Callers must
         * parse the score text and compare the flags as text.
         */
        public static class SuperviseTaskQuestionInfo implements Serializable {
            private Integer id;
            private Integer parentId;
            private Integer orderId;
            private Integer taskId;
            private String projectName;
            /**
             * Question numbering is held as text, so sorting by this field is lexical: for example
             * "10" sorts before "2".
             */
            private String questionIndex;
            /**
             * Score text. A caller that needs a number must parse it and handle null or
             * non-numeric input itself.
             */
            private String score;
            private String scoreType;
            private String attachType;
            private String isRequired;
            /**
             * Kept apart from tmpIsRectify. Reading this field shows none of the value held in
             * tmpIsRectify until some code copies it across.
             */
            private String isRectify;
            private String tmpIsRectify;  // 本地: 未提交的整改选择
            private String isLibrary;
            private String comment;
            /**
             * The selectable answers for this question. Each option records its own score and its
             * checked state.
             */
            private List<OptionItem> options;
            private List<FileItem> attachmentList;
            /**
             * The scoring records for this question, each with its own score, comment, times and
             * attachments.
             */
            private List<ScoreHistory> supOrderTaskRecordList;

            /**
             * Tests the flag by string equality with "1" called on the literal, so a null
             * isLibrary gives false instead of a NullPointerException. For example, "1" gives
             * true, while "0", "" and null all give false.
             */
            public boolean isInLibrary() {
                return "1".equals(isLibrary);
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getParentId() {
                return parentId;
            }

            public void setParentId(Integer parentId) {
                this.parentId = parentId;
            }

            public Integer getOrderId() {
                return orderId;
            }

            public void setOrderId(Integer orderId) {
                this.orderId = orderId;
            }

            public Integer getTaskId() {
                return taskId;
            }

            public void setTaskId(Integer taskId) {
                this.taskId = taskId;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getQuestionIndex() {
                return questionIndex;
            }

            public void setQuestionIndex(String questionIndex) {
                this.questionIndex = questionIndex;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getScoreType() {
                return scoreType;
            }

            public void setScoreType(String scoreType) {
                this.scoreType = scoreType;
            }

            public String getAttachType() {
                return attachType;
            }

            public void setAttachType(String attachType) {
                this.attachType = attachType;
            }

            public String getIsRequired() {
                return isRequired;
            }

            public void setIsRequired(String isRequired) {
                this.isRequired = isRequired;
            }

            public String getIsRectify() {
                return isRectify;
            }

            public void setIsRectify(String isRectify) {
                this.isRectify = isRectify;
            }

            public String getTmpIsRectify() {
                return tmpIsRectify;
            }

            public void setTmpIsRectify(String tmpIsRectify) {
                this.tmpIsRectify = tmpIsRectify;
            }

            public String getIsLibrary() {
                return isLibrary;
            }

            public void setIsLibrary(String isLibrary) {
                this.isLibrary = isLibrary;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public List<OptionItem> getOptions() {
                return options;
            }

            public void setOptions(List<OptionItem> options) {
                this.options = options;
            }

            public List<FileItem> getAttachmentList() {
                return attachmentList;
            }

            public void setAttachmentList(List<FileItem> attachmentList) {
                this.attachmentList = attachmentList;
            }

            public List<ScoreHistory> getSupOrderTaskRecordList() {
                return supOrderTaskRecordList;
            }

            public void setSupOrderTaskRecordList(List<ScoreHistory> supOrderTaskRecordList) {
                this.supOrderTaskRecordList = supOrderTaskRecordList;
            }

            /**
             * One attachment. It carries projectId, orderId and taskId so it can be matched back
             * to its question and task. The type is reused both for a question's attachmentList
             * and for a ScoreHistory record's attachmentList.
             */
            public static class FileItem implements Serializable {
                private Integer projectId;
                private Integer orderId;
                private Integer taskId;
                private String attachmentName;
                private String attachmentType;
                private String path;
                private String level;

                public Integer getProjectId() {
                    return projectId;
                }

                public void setProjectId(Integer projectId) {
                    this.projectId = projectId;
                }

                public Integer getOrderId() {
                    return orderId;
                }

                public void setOrderId(Integer orderId) {
                    this.orderId = orderId;
                }

                public Integer getTaskId() {
                    return taskId;
                }

                public void setTaskId(Integer taskId) {
                    this.taskId = taskId;
                }

                public String getAttachmentName() {
                    return attachmentName;
                }

                public void setAttachmentName(String attachmentName) {
                    this.attachmentName = attachmentName;
                }

                public String getAttachmentType() {
                    return attachmentType;
                }

                public void setAttachmentType(String attachmentType) {
                    this.attachmentType = attachmentType;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

            }

            /**
             * One choice of a question. Its score is text like the question score, so totalling
             * options needs a parse of each value.
             */
            public static class OptionItem implements Serializable {
                private Integer id;
                private String projectName;
                private String score;
                private String isCheck;  // 1 选中
                private boolean reChoice;  // 本地: 是否已重新选择

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getProjectName() {
                    return projectName;
                }

                public void setProjectName(String projectName) {
                    this.projectName = projectName;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getIsCheck() {
                    return isCheck;
                }

                public void setIsCheck(String isCheck) {
                    this.isCheck = isCheck;
                }

                /**
                 * A primitive boolean, so it defaults to false, never null, until it is set.
                 */
                public boolean isReChoice() {
                    return reChoice;
                }

                public void setReChoice(boolean reChoice) {
                    this.reChoice = reChoice;
                }

            }

            /**
             * One past scoring record for a question. The times are kept as text, so ordering
             * records by time needs a parse or relies on the text sorting in a fixed format.
             */
            public static class ScoreHistory implements Serializable {
                private String nodeName;
                private String score;
                private String comment;
                private String createTime;
                private String updateTime;
                private List<FileItem> attachmentList;

                public String getNodeName() {
                    return nodeName;
                }

                public void setNodeName(String nodeName) {
                    this.nodeName = nodeName;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public List<FileItem> getAttachmentList() {
                    return attachmentList;
                }

                public void setAttachmentList(List<FileItem> attachmentList) {
                    this.attachmentList = attachmentList;
                }

            }
        }
    }

    /**
     * A category entry without its questions. It holds only the four identifying fields of
     * OneLevelListDTO, so lists of it stay light.
     */
    public static class QuestionMenu implements Serializable {
        private Integer id;
        private Integer orderId;
        private Integer taskId;
        private String projectName;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getOrderId() {
            return orderId;
        }

        public void setOrderId(Integer orderId) {
            this.orderId = orderId;
        }

        public Integer getTaskId() {
            return taskId;
        }

        public void setTaskId(Integer taskId) {
            this.taskId = taskId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

    }
}
