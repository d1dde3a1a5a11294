/*
 * Models a reply in which every row joins one step to its task, so task fields such as title,
 * price and counts repeat on each row of the same task. The layers are a code and message, a page
 * with the row list, and these wide rows. A caller can read task data from any one row and step
 * data from each row. All accessors store and return values unchanged.
 */
package com.task.dalia.newknow.model;

import java.util.List;

/**
 * Task view (tmb0010V): one row per step, each carrying the task too.
 */
public class Tmb0010VListBean {

    private int code;
    private String message;
    /**
     * Null until setData runs, so check it before reaching the rows.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page object: the rows.
     */
    public static class DataBean {

        /**
         * The same list instance goes in and comes out; it may be null or empty, so reading row 0
         * needs a size check first.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One step with its task. id is the task id, taskId the task number; stepType and taskType must not be null.
         */
        public static class DataListBean {

            /**
             * Differs from taskId; both are Strings, and nothing here keeps them in step or checks
             * their form.
             */
            private String id;
            private String taskId;
            private String taskTitle;
            /**
             * A primitive double repeated on every row; a missing price reads 0.0.
             */
            private double taskPrice;
            /**
             * A switch on this String throws NullPointerException when it is null, since Java
             * calls hashCode on the switched value.
             */
            private String taskType;
            private String appName;
            /**
             * Primitive ints default to 0 when absent, and nothing here checks endNum plus
             * surplusNum against taskTotal. For example, 3 done and 5 left with a total of 10 is
             * stored as is.
             */
            private int endNum;
            private int surplusNum;
            private int taskTotal;
            /**
             * Kept as text, not a number or duration, so any arithmetic needs the caller to parse
             * it first.
             */
            private String examineHour;
            /**
             * Also text; nothing checks it against examineHour or confirms that it parses.
             */
            private String limitHour;
            /**
             * Free text held as one String with no length limit.
             */
            private String taskContest;
            private String createBy;
            private String createByName;
            private String createByPhoto;
            /**
             * Separate from createBy; nothing here compares the two.
             */
            private String userId;
            /**
             * A String rather than a Date, so no parsing or time-zone handling happens here.
             */
            private String commitTime;
            /**
             * A text flag rather than a boolean; compare it with equals, and expect null when it
             * is absent.
             */
            private String repeatFlag;
            /**
             * A String, so ordering rows by it with compareTo puts "10" before "2"; parse it to
             * sort numerically.
             */
            private String tmb0020Sort;
            private String stepExplain;
            /**
             * Matched as exact text; a value that no case names falls to default, and null throws
             * NullPointerException in a switch.
             */
            private String stepType;
            /**
             * Stored as given; no URL parsing or validation is done here.
             */
            private String taskUrl;
            private String explainImgUrl;
            private String qrCodeUrl;
            /**
             * Like the other URL fields, null when the row has none, so check it before loading.
             */
            private String saveImgUrl;
            /**
             * Free text stored per row; nothing links it to saveImgUrl.
             */
            private String saveInfo;
            /**
             * May be null; returned exactly as stored.
             */
            private String remarks;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getTaskTitle() {
                return taskTitle;
            }

            public void setTaskTitle(String taskTitle) {
                this.taskTitle = taskTitle;
            }

            public double getTaskPrice() {
                return taskPrice;
            }

            /**
             * Accepts any double, including negatives, without checks.
             */
            public void setTaskPrice(double taskPrice) {
                this.taskPrice = taskPrice;
            }

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public int getEndNum() {
                return endNum;
            }

            public void setEndNum(int endNum) {
                this.endNum = endNum;
            }

            public int getSurplusNum() {
                return surplusNum;
            }

            public void setSurplusNum(int surplusNum) {
                this.surplusNum = surplusNum;
            }

            public int getTaskTotal() {
                return taskTotal;
            }

            public void setTaskTotal(int taskTotal) {
                this.taskTotal = taskTotal;
            }

            public String getExamineHour() {
                return examineHour;
            }

            public void setExamineHour(String examineHour) {
                this.examineHour = examineHour;
            }

            public String getLimitHour() {
                return limitHour;
            }

            public void setLimitHour(String limitHour) {
                this.limitHour = limitHour;
            }

            public String getTaskContest() {
                return taskContest;
            }

            public void setTaskContest(String taskContest) {
                this.taskContest = taskContest;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getCreateByName() {
                return createByName;
            }

            public void setCreateByName(String createByName) {
                this.createByName = createByName;
            }

            public String getCreateByPhoto() {
                return createByPhoto;
            }

            public void setCreateByPhoto(String createByPhoto) {
                this.createByPhoto = createByPhoto;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getCommitTime() {
                return commitTime;
            }

            public void setCommitTime(String commitTime) {
                this.commitTime = commitTime;
            }

            public String getRepeatFlag() {
                return repeatFlag;
            }

            public void setRepeatFlag(String repeatFlag) {
                this.repeatFlag = repeatFlag;
            }

            public String getTmb0020Sort() {
                return tmb0020Sort;
            }

            public void setTmb0020Sort(String tmb0020Sort) {
                this.tmb0020Sort = tmb0020Sort;
            }

            public String getStepExplain() {
                return stepExplain;
            }

            public void setStepExplain(String stepExplain) {
                this.stepExplain = stepExplain;
            }

            public String getStepType() {
                return stepType;
            }

            public void setStepType(String stepType) {
                this.stepType = stepType;
            }

            public String getTaskUrl() {
                return taskUrl;
            }

            public void setTaskUrl(String taskUrl) {
                this.taskUrl = taskUrl;
            }

            public String getExplainImgUrl() {
                return explainImgUrl;
            }

            public void setExplainImgUrl(String explainImgUrl) {
                this.explainImgUrl = explainImgUrl;
            }

            public String getQrCodeUrl() {
                return qrCodeUrl;
            }

            public void setQrCodeUrl(String qrCodeUrl) {
                this.qrCodeUrl = qrCodeUrl;
            }

            public String getSaveImgUrl() {
                return saveImgUrl;
            }

            public void setSaveImgUrl(String saveImgUrl) {
                this.saveImgUrl = saveImgUrl;
            }

            public String getSaveInfo() {
                return saveInfo;
            }

            public void setSaveInfo(String saveInfo) {
                this.saveInfo = saveInfo;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }
    }
}
