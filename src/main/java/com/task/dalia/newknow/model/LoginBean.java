/*
 * Models a reply that carries one user: an int code, a message, and a nested DataBean of fifteen
 * string fields. Getters and setters pass values straight through with no trimming, checks or
 * defaults, so a missing value reads back as null for strings and 0 for the code. Callers reach
 * the user fields through getData(), which may be null.
 */
package com.task.dalia.newknow.model;

/**
 * Reply of the login and of the user detail: one user in data.
 */
public class LoginBean {

    private int code;
    private String message;
    /**
     * Null until setData is called, so any chain such as getData().getToken() needs a null check
     * first.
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
     * The user record. id is the infoId, userId the member id shown to the user.
     */
    public static class DataBean {

        /**
         * Held as a String, not a number, so comparisons must use equals and no numeric range is
         * enforced.
         */
        private String id;
        /**
         * A separate field from id; both are plain strings and nothing here keeps them in step.
         */
        private String userId;
        private String loginName;
        private String name;
        private String nickName;
        /**
         * Kept as text, so leading zeros and a plus sign survive unchanged.
         */
        private String phone;
        private String photo;
        private String qqNumber;
        private String alipayNumber;
        private String recommenderId;
        /**
         * Kept as text rather than a boolean, so callers compare strings, and any value, including
         * null, can be stored.
         */
        private String recommendFlag;
        /**
         * Stored and returned as is; this class does no encoding, expiry or clearing of it.
         */
        private String token;
        private String userType;
        /**
         * A string, so grades compared with compareTo order as text: "10" sorts before "9".
         */
        private String vipGrade;
        private String sysOrganizationId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getQqNumber() {
            return qqNumber;
        }

        public void setQqNumber(String qqNumber) {
            this.qqNumber = qqNumber;
        }

        public String getAlipayNumber() {
            return alipayNumber;
        }

        public void setAlipayNumber(String alipayNumber) {
            this.alipayNumber = alipayNumber;
        }

        public String getRecommenderId() {
            return recommenderId;
        }

        public void setRecommenderId(String recommenderId) {
            this.recommenderId = recommenderId;
        }

        public String getRecommendFlag() {
            return recommendFlag;
        }

        public void setRecommendFlag(String recommendFlag) {
            this.recommendFlag = recommendFlag;
        }

        public String getToken() {
            return token;
        }

        /**
         * Overwrites the field without checks; passing null clears the stored value.
         */
        public void setToken(String token) {
            this.token = token;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getVipGrade() {
            return vipGrade;
        }

        public void setVipGrade(String vipGrade) {
            this.vipGrade = vipGrade;
        }

        public String getSysOrganizationId() {
            return sysOrganizationId;
        }

        public void setSysOrganizationId(String sysOrganizationId) {
            this.sysOrganizationId = sysOrganizationId;
        }
    }
}
