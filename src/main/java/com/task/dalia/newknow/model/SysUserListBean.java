/*
 * Models a paged user list: a code and message, a page with a total and rows, and rows of id,
 * nickname, photo and creation date. Each accessor passes its value through unchanged.
 */
package com.task.dalia.newknow.model;

import java.util.Date;
import java.util.List;

/**
 * User list (sysUserInfo by recommenderId): the invitees.
 */
public class SysUserListBean {

    private int code;
    private String message;
    /**
     * Null until setData runs, so check it before reaching into the page.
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
         * Set independently of dataList, so it may differ from dataList.size(); it reads 0 if
         * never set.
         */
        private int total;
        /**
         * The same list instance goes in and comes out; no copy is made.
         */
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
         * One invitee.
         */
        public static class DataListBean {

            /**
             * A text id compared with equals; no format is enforced.
             */
            private String userId;
            private String nickName;
            private String photo;
            /**
             * A java.util.Date, which is mutable. getCreateDate hands out the stored object
             * itself, so changing that object changes this row.
             */
            private Date createDate;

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

            public Date getCreateDate() {
                return createDate;
            }

            public void setCreateDate(Date createDate) {
                this.createDate = createDate;
            }
        }
    }
}
