/*
 * Builds a request body from three strings set through setters. Nothing checks that they are
 * non-null or distinct, or that currentUserId matches followPonper.
 */
package com.task.dalia.newknow.model;

/**
 * Body of the follow request (tfb0010): followPonper follows beFollowPonper.
 */
public class TfbAddBean {

    /**
     * Held apart from followPonper; the class does not copy one into the other.
     */
    private String currentUserId;
    private String followPonper;
    private String beFollowPonper;

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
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
}
