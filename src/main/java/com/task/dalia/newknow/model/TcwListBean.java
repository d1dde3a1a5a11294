/*
 * Models a list of withdrawal records: a code and message, a page with rows, and rows holding an
 * amount, a status text, remarks and a date. Values pass through unchanged.
 */
package com.task.dalia.newknow.model;

import java.util.Date;
import java.util.List;

/**
 * Withdrawal records (tcw0010).
 */
public class TcwListBean {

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
         * The same list instance goes in and comes out; it may be null.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One withdrawal. status is "0" requested, "1" paid, "2" failed (remarks holds the reason).
         */
        public static class DataListBean {

            private String id;
            private String createBy;
            /**
             * A primitive double: an absent amount reads 0.0, and negative values are stored as
             * given.
             */
            private double cashAmount;
            /**
             * A String, so it is compared with equals. A null status matches no case, and a switch
             * on it would throw NullPointerException.
             */
            private String status;
            /**
             * Free text that may be null whatever the status, since nothing here ties the two
             * fields together.
             */
            private String remarks;
            /**
             * A mutable Date handed out and taken in by reference, with no copy.
             */
            private Date createDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public double getCashAmount() {
                return cashAmount;
            }

            public void setCashAmount(double cashAmount) {
                this.cashAmount = cashAmount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public Date getCreateDate() {
                return createDate;
            }

            public void setCreateDate(Date createDate) {
                this.createDate = createDate;
            }
        }
    }
}
