/*
 * Models a reply that lists users in three layers: a code and message, a page with the row list,
 * and rows of id, nickname and photo. The page holds only the list and carries no count.
 */
package com.task.dalia.newknow.model;

import java.util.List;

/**
 * User list (sysUserInfo) for HomeRecycleAdapter.
 */
public class LoginListBean {

    private int code;
    private String message;
    /**
     * Null until setData runs, so getData() must be checked before the list is read.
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
         * May be null or empty; the same list instance is stored and returned, never copied.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One user.
         */
        public static class DataListBean {

            private String userId;
            private String nickName;
            /**
             * Returned as stored, so it is null when the row had no photo set.
             */
            private String photo;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }
    }
}
