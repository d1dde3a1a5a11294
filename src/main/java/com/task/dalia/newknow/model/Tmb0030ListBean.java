/*
 * Holds one reply of the tmb0030 list call: an int status code, a message and a DataBean whose
 * dataList carries the DataListBean rows. Every class here is a plain mutable holder with no
 * logic. Setters store the given reference and getters hand the same one back, so lists and Dates
 * are shared with whoever set or reads them. Fields stay at their defaults (0 or null) until
 * something sets them.
 */
package com.task.dalia.newknow.model;

import java.util.Date;
import java.util.List;

/**
 * Review records of a publisher (tmb0030).
 */
public class Tmb0030ListBean {

    /**
     * Primitive, so a reply with no code reads 0; the shown activities treat 1 as success for
     * their own reply beans.
     */
    private int code;
    private String message;
    /**
     * Null until set, so callers check it before walking on to getDataList().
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

        private List<DataListBean> dataList;

        /**
         * Returns the stored list itself, not a copy, so adding or removing rows through it
         * changes this bean; null when no rows were set.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One submission. examineStatus is switched on, so it must not be null; imgUrls holds the screenshots.
         */
        public static class DataListBean {

            private String id;
            private String taskId;
            private String examinerId;
            private String createBy;
            private String examineStatus;
            /**
             * The three Date fields are mutable objects passed by reference through their getters
             * and setters, so changing a returned Date changes this row.
             */
            private Date createDate;
            private Date commitTime;
            private Date examineTime;
            private String info;
            /**
             * Kept exactly as given and may be null or empty when a submission carries no
             * screenshots.
             */
            private List<String> imgUrls;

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

            public String getExaminerId() {
                return examinerId;
            }

            public void setExaminerId(String examinerId) {
                this.examinerId = examinerId;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getExamineStatus() {
                return examineStatus;
            }

            public void setExamineStatus(String examineStatus) {
                this.examineStatus = examineStatus;
            }

            public Date getCreateDate() {
                return createDate;
            }

            public void setCreateDate(Date createDate) {
                this.createDate = createDate;
            }

            public Date getCommitTime() {
                return commitTime;
            }

            public void setCommitTime(Date commitTime) {
                this.commitTime = commitTime;
            }

            public Date getExamineTime() {
                return examineTime;
            }

            public void setExamineTime(Date examineTime) {
                this.examineTime = examineTime;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public List<String> getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(List<String> imgUrls) {
                this.imgUrls = imgUrls;
            }
        }
    }
}
