/*
 * Carries one reply of the tmr0010 list call: a status code, a message and a DataBean whose
 * dataList holds one DataListBean per recharge. All classes are passive holders; values go in
 * through setters and come out through getters unchanged.
 */
package com.task.dalia.newknow.model;

import java.util.Date;
import java.util.List;

/**
 * Recharge records (tmr0010).
 */
public class Tmr0010ListBean {

    /**
     * Primitive int, so a missing code reads 0.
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
         * Hands back the stored list itself; null until set.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One recharge.
         */
        public static class DataListBean {

            private String id;
            private String createBy;
            /**
             * Primitive double: an unset amount reads 0.0, the same as a real zero, and decimal
             * amounts are binary approximations, e.g. 0.1 is not held exactly.
             */
            private double rechargeAmount;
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

            public double getRechargeAmount() {
                return rechargeAmount;
            }

            public void setRechargeAmount(double rechargeAmount) {
                this.rechargeAmount = rechargeAmount;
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
