/*
 * Describes one performance entry decoded from JSON by Gson through SerializedName keys. Unlike
 * HisGroup, each field defaults to its own key name as text, so when a key is missing from the
 * JSON the field reads, for example, performance_name = "performance_name" instead of an empty
 * string. UnTakenTicketGroup declares the same twelve keys with the same defaults. Every value,
 * including gcount and the time fields, stays an unparsed string, and the public fields share
 * storage with the getters and setters.
 */
package com.galdador.dadatickets.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TakenTicketGroup implements Serializable {
    @SerializedName("categories_name")
    public String categories_name = "categories_name";
    @SerializedName("product_name")
    public String product_name = "product_name";
    @SerializedName("performance_name")
    public String performance_name = "performance_name";
    @SerializedName("start_time")
    public String start_time = "start_time";
    @SerializedName("end_time")
    public String end_time = "end_time";
    @SerializedName("order_time")
    public String order_time = "order_time";
    @SerializedName("place_name")
    public String place_name = "place_name";
    /**
     * image_url is passed through untouched with no URL check, so an absent key leaves the literal
     * text "image_url" here.
     */
    @SerializedName("image_url")
    public String image_url = "image_url";
    @SerializedName("performance_no")
    public String performance_no = "performance_no";
    @SerializedName("account")
    public String account = "account";
    @SerializedName("performance_id")
    public String performance_id = "performance_id";
    /**
     * gcount is text, so a caller needing a number must parse it; the default "gcount" makes
     * Integer.parseInt throw NumberFormatException.
     */
    @SerializedName("gcount")
    public String gcount = "gcount";

    /**
     * Accessors do no defaulting: setting null stores null and replaces the key-name default.
     */
    public String getAccount() {
        return account;
    }

    public String getCategories_name() {
        return categories_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGcount() {
        return gcount;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getPerformance_id() {
        return performance_id;
    }

    public String getPerformance_name() {
        return performance_name;
    }

    public String getPerformance_no() {
        return performance_no;
    }

    public String getPlace_name() {
        return place_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCategories_name(String categories_name) {
        this.categories_name = categories_name;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGcount(String gcount) {
        this.gcount = gcount;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setPerformance_id(String performance_id) {
        this.performance_id = performance_id;
    }

    public void setPerformance_name(String performance_name) {
        this.performance_name = performance_name;
    }

    public void setPerformance_no(String performance_no) {
        this.performance_no = performance_no;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
