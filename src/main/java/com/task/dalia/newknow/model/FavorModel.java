/*
 * Carries five text values for one goods row. Only getters exist and there is no constructor, so
 * Java code can read these fields but never assign them, and each reads null until it is set.
 */
package com.task.dalia.newknow.model;

/**
 * One goods row for FavorListAdapter.
 */
public class FavorModel {

    private String imageUrl;
    private String product;
    private String description;
    private String price;
    private String value;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProduct() {
        return product;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getValue() {
        return value;
    }
}
