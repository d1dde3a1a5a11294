/*
 * Wraps one reply of the tmt0010 list call: code, message and a DataBean holding the DataListBean
 * rows, one per accepted task. The classes only store and return values. No field is checked or
 * converted, so every null or default the reply leaves stays in the bean. Lists and Dates are kept
 * by reference, so a caller that changes them changes this bean.
 */
package com.task.dalia.newknow.model;

import java.util.Date;
import java.util.List;

/**
 * Accepted tasks of a doer (tmt0010).
 */
public class Tmt0010ListBean {

    /**
     * Primitive int; when the reply carries no code it stays 0.
     */
    private int code;
    private String message;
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

        private List<DataListBean> dataList;

        /**
         * Returns the held list instance, not a copy; null when no rows were set.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One accepted task. taskStatus is switched on, so it must not be null.
         */
        public static class DataListBean {

            /**
             * id and taskId are separate strings; nothing here links or checks them against each
             * other.
             */
            private String id;
            private String taskId;
            private String createBy;
            private String taskStatus;
            private String taskTitle;
            /**
             * taskPrice, limitHour and examineHour are kept as Strings, so any arithmetic on them
             * has to parse them first and deal with text that is not a number.
             */
            private String taskPrice;
            private String limitHour;
            private String examineHour;
            /**
             * commitTime and updateDate are mutable Date objects handed out as they are; copy one
             * before changing it if this bean must stay intact.
             */
            private Date commitTime;
            private Date updateDate;
            /**
             * Plain text stored as given; null when the reply carries none.
             */
            private String taskNoPassReason;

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

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(String taskStatus) {
                this.taskStatus = taskStatus;
            }

            public String getTaskTitle() {
                return taskTitle;
            }

            public void setTaskTitle(String taskTitle) {
                this.taskTitle = taskTitle;
            }

            public String getTaskPrice() {
                return taskPrice;
            }

            public void setTaskPrice(String taskPrice) {
                this.taskPrice = taskPrice;
            }

            public String getLimitHour() {
                return limitHour;
            }

            public void setLimitHour(String limitHour) {
                this.limitHour = limitHour;
            }

            public String getExamineHour() {
                return examineHour;
            }

            public void setExamineHour(String examineHour) {
                this.examineHour = examineHour;
            }

            public Date getCommitTime() {
                return commitTime;
            }

            public void setCommitTime(Date commitTime) {
                this.commitTime = commitTime;
            }

            public Date getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(Date updateDate) {
                this.updateDate = updateDate;
            }

            public String getTaskNoPassReason() {
                return taskNoPassReason;
            }

            public void setTaskNoPassReason(String taskNoPassReason) {
                this.taskNoPassReason = taskNoPassReason;
            }
        }
    }
}
