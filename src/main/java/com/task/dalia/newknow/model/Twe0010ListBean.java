/*
 * Models one reply of the twe0010 list call: status code, message and a DataBean whose dataList
 * holds one DataListBean per post. The classes only store and return what they are given; nothing
 * is validated, copied or converted. Lists and Dates pass by reference, so changes made through a
 * getter show up in the bean.
 */
package com.task.dalia.newknow.model;

import java.util.Date;
import java.util.List;

/**
 * Welfare posts (twe0010).
 */
public class Twe0010ListBean {

    /**
     * Primitive int; stays 0 when the reply has no code.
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
         * Returns the held list itself; null until set, so check it and its size before reading
         * rows.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One post.
         */
        public static class DataListBean {

            private String id;
            private String fuliTitle;
            private String welfareExplain;
            private String createByName;
            /**
             * photoUrl is a single String, unlike the screenshot list in Tmb0030ListBean; nothing
             * here checks its form.
             */
            private String photoUrl;
            /**
             * Mutable Date kept by reference; copy it before changing it.
             */
            private Date createDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFuliTitle() {
                return fuliTitle;
            }

            public void setFuliTitle(String fuliTitle) {
                this.fuliTitle = fuliTitle;
            }

            public String getWelfareExplain() {
                return welfareExplain;
            }

            public void setWelfareExplain(String welfareExplain) {
                this.welfareExplain = welfareExplain;
            }

            public String getCreateByName() {
                return createByName;
            }

            public void setCreateByName(String createByName) {
                this.createByName = createByName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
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
