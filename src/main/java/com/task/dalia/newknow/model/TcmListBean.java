/*
 * Models a list of money records: a code and message, a page with the row list, and rows carrying
 * a type, an amount, a task code, a creator and a date. Getters and setters pass values through
 * unchanged.
 */
package com.task.dalia.newknow.model;

import java.util.Date;
import java.util.List;

/**
 * Income and expense records (tcm0010).
 */
public class TcmListBean {

    private int code;
    private String message;
    /**
     * Null until setData runs, so callers must check it before reading rows.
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
         * The same list instance is stored and returned; it may be null or empty.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One record. capitalType is switched on, so it must not be null.
         */
        public static class DataListBean {

            private String id;
            private String capitalChanger;
            /**
             * Switching on it throws NullPointerException when it is null, because Java calls
             * hashCode on the switched String.
             */
            private String capitalType;
            /**
             * A primitive double, so an absent amount reads 0.0; any sign or size is stored
             * exactly as given.
             */
            private double changeAmount;
            private String taskCode;
            private String createBy;
            /**
             * A mutable Date returned as the same object, so a caller's changes alter this row.
             */
            private Date createDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCapitalChanger() {
                return capitalChanger;
            }

            public void setCapitalChanger(String capitalChanger) {
                this.capitalChanger = capitalChanger;
            }

            public String getCapitalType() {
                return capitalType;
            }

            public void setCapitalType(String capitalType) {
                this.capitalType = capitalType;
            }

            public double getChangeAmount() {
                return changeAmount;
            }

            public void setChangeAmount(double changeAmount) {
                this.changeAmount = changeAmount;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public Date getCreateDate() {
                return createDate;
            }

            /**
             * Stores the reference, not a copy, so later edits to the passed Date show up here.
             */
            public void setCreateDate(Date createDate) {
                this.createDate = createDate;
            }
        }
    }
}
