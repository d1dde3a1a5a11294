/*
 * Models a paged reply in three nested layers: a code and message, a page holding a total and a
 * row list, and rows naming who follows whom. Every accessor stores or returns its field
 * unchanged, so a caller walks getData, then getDataList, then each row's getters.
 */
package com.task.dalia.newknow.model;

import java.util.List;

/**
 * Follow records (tfb0010).
 */
public class FtbListBean {

    private int code;
    private String message;
    /**
     * Stays null until setData runs, so callers must check it before calling
     * getData().getDataList().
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
         * A count set apart from dataList; nothing here ties it to the list size, and it reads 0
         * when never set.
         */
        private int total;
        /**
         * The list object itself is handed out and taken in, not copied, so edits by one holder
         * show to every other holder.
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
         * One follow: followPonper follows beFollowPonper.
         */
        public static class DataListBean {

            private String id;
            private String followPonper;
            private String beFollowPonper;
            private String createBy;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFollowPonper() {
                return followPonper;
            }

            public void setFollowPonper(String followPonper) {
                this.followPonper = followPonper;
            }

            public String getBeFollowPonper() {
                return beFollowPonper;
            }

            public void setBeFollowPonper(String beFollowPonper) {
                this.beFollowPonper = beFollowPonper;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }
        }
    }
}
