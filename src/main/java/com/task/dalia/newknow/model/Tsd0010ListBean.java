/*
 * Represents one reply of the tsd0010 list call: status code, message and a DataBean whose
 * dataList holds DataListBean rows, one per message. Each class is a bare holder: setters keep the
 * given references and getters return them, with no checks or copies.
 */
package com.task.dalia.newknow.model;

import java.util.Date;
import java.util.List;

/**
 * System messages (tsd0010).
 */
public class Tsd0010ListBean {

    /**
     * Primitive, so a reply without a code leaves it at 0.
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
         * The list is shared, not copied; null until set.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One message. type is switched on, so it must not be null.
         */
        public static class DataListBean {

            private String id;
            private String title;
            private String type;
            private String content;
            /**
             * readFlag is a String, not a boolean, so callers compare its text; null when the
             * reply omits it.
             */
            private String readFlag;
            /**
             * A mutable Date returned by reference; changing it changes this row.
             */
            private Date createDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReadFlag() {
                return readFlag;
            }

            public void setReadFlag(String readFlag) {
                this.readFlag = readFlag;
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
