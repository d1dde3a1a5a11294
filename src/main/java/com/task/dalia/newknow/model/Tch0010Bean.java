/*
 * Models a list of help articles: a code and message, a page holding only the row list, and rows
 * of id, title and type. Accessors store and return values unchanged.
 */
package com.task.dalia.newknow.model;

import java.util.List;

/**
 * Help article list (tch0010).
 */
public class Tch0010Bean {

    private int code;
    private String message;
    /**
     * Null until setData runs, so check it before calling getDataList.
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
         * The same list instance goes in and comes out; it may be null, so iterate only after a
         * null check.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One article. courseType is switched on, so it must not be null.
         */
        public static class DataListBean {

            private String id;
            private String courseTitle;
            /**
             * A switch matches it as exact text, so a value with stray spaces or different case
             * falls to the default branch, or to no branch at all.
             */
            private String courseType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public void setCourseTitle(String courseTitle) {
                this.courseTitle = courseTitle;
            }

            public String getCourseType() {
                return courseType;
            }

            public void setCourseType(String courseType) {
                this.courseType = courseType;
            }
        }
    }
}
