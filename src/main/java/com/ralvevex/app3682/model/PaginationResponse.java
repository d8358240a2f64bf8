package com.ralvevex.app3682.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a cursor-paginated list: the items and whether this page is the last one.
 */
public class PaginationResponse<T> {

    @SerializedName("data")
    private List<T> data;

    @SerializedName("isLast")
    private boolean isLast;

    public List<T> getData() {
        return data;
    }

    public boolean isLast() {
        return isLast;
    }
}
