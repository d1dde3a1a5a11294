/*
 * Models a reply for a single help article: a code and message plus one nested record with id,
 * title, type and body text, all passed through unchanged.
 */
package com.task.dalia.newknow.model;

/**
 * Reply of one help article (tch0010).
 */
public class Tch0010DetailBean {

    private int code;
    private String message;
    /**
     * Null until setData runs, so the article fields can only be read after checking it.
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
     * The article. courseType is switched on, so it must not be null.
     */
    public static class DataBean {

        private String id;
        private String courseTitle;
        /**
         * A switch on a null String throws NullPointerException, and an exact-match switch sends
         * unknown text to the default branch.
         */
        private String courseType;
        /**
         * The body text, stored as one String with no length limit and no transformation.
         */
        private String courseContest;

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

        public String getCourseContest() {
            return courseContest;
        }

        public void setCourseContest(String courseContest) {
            this.courseContest = courseContest;
        }
    }
}
