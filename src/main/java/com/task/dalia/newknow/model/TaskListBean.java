/*
 * Models a paged task list: a code and message, a page with a total and rows, and task rows with
 * title, price, counts, type and a creator photo. Values pass through getters and setters
 * unchanged, and numeric fields read 0 when never set.
 */
package com.task.dalia.newknow.model;

import java.util.List;

/**
 * Task list (tmb0010).
 */
public class TaskListBean {

    private int code;
    private String message;
    /**
     * Null until setData runs, so getData().getDataList() needs a null check at each step.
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
     * Page object: the row count and the rows.
     */
    public static class DataBean {

        /**
         * Set on its own, so it may not match dataList.size(); it reads 0 if unset.
         */
        private int total;
        private List<DataListBean> dataList;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One task. taskType is switched on, so it must not be null.
         */
        public static class DataListBean {

            private String id;
            private String taskTitle;
            /**
             * A double, so a price that was never set reads 0.0 rather than null, and callers
             * cannot tell a missing price from a zero one.
             */
            private double taskPrice;
            private String appName;
            /**
             * A primitive int, so absent values become 0. Nothing here checks it against
             * surplusNum or keeps either one non-negative.
             */
            private int endNum;
            private int surplusNum;
            /**
             * A switch statement on this String throws NullPointerException when it is null, since
             * Java calls hashCode on the switched value.
             */
            private String taskType;
            /**
             * Returned as stored; it may be null when unset.
             */
            private String createByPhoto;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
             * Takes any double, including negative values or NaN, without checks.
             */
            public void setTaskPrice(double taskPrice) {
                this.taskPrice = taskPrice;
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

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public String getCreateByPhoto() {
                return createByPhoto;
            }

            public void setCreateByPhoto(String createByPhoto) {
                this.createByPhoto = createByPhoto;
            }
        }
    }
}
