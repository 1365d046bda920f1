/*
 * Holds one ticket order's details decoded from JSON, with each field bound to its snake_case key
 * through Gson's SerializedName, so renaming a Java field does not change the key it reads. Every
 * value, including prices, seats and times, is kept as raw text with no parsing or validation.
 * Each field starts as an empty string, so when Gson builds the object through the implicit no-arg
 * constructor a key absent from the JSON leaves "" rather than null, though an explicit JSON null
 * still overwrites it with null. The fields are public and also exposed through plain getters and
 * setters, and both routes use the same storage. Serializable lets a whole record go through Java
 * object serialization.
 */
package com.galdador.dadatickets.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HisGroup implements Serializable {
    @SerializedName("categories_name")
    public String categories_name = "";
    @SerializedName("product_name")
    public String product_name = "";
    @SerializedName("performance_name")
    public String performance_name = "";
    /**
     * start_time and order_time hold text in whatever format the JSON supplies; nothing in this
     * class parses them as dates.
     */
    @SerializedName("start_time")
    public String start_time = "";
    @SerializedName("place_name")
    public String place_name = "";
    @SerializedName("order_number")
    public String order_number = "";
    @SerializedName("order_time")
    public String order_time = "";
    @SerializedName("pay_method")
    public String pay_method = "";
    @SerializedName("get_method")
    public String get_method = "";
    @SerializedName("verify_no")
    public String verify_no = "";
    @SerializedName("virtual_no")
    public String virtual_no = "";
    @SerializedName("order_seat")
    public String order_seat = "";
    @SerializedName("price_type")
    public String price_type = "";
    /**
     * The price stays a string exactly as received, so any arithmetic must parse it first and must
     * handle the empty default.
     */
    @SerializedName("order_price")
    public String order_price = "";
    @SerializedName("ticket_status_name")
    public String ticket_status_name = "";
    @SerializedName("send_name")
    public String send_name = "";
    /**
     * tax_number and tax_info are independent strings, and each stays "" unless the JSON supplies
     * its own key; nothing here links one to the other.
     */
    @SerializedName("tax_number")
    public String tax_number = "";
    @SerializedName("tax_info")
    public String tax_info = "";

    /**
     * Getters and setters are plain pass-throughs with no defaulting, so a setter given null
     * stores null and the matching getter then returns null.
     */
    public String getCategories_name() {
        return categories_name;
    }

    public String getGet_method() {
        return get_method;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getOrder_seat() {
        return order_seat;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getPay_method() {
        return pay_method;
    }

    public String getPerformance_name() {
        return performance_name;
    }

    public String getPlace_name() {
        return place_name;
    }

    public String getPrice_type() {
        return price_type;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSend_name() {
        return send_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTax_info() {
        return tax_info;
    }

    public String getTax_number() {
        return tax_number;
    }

    public String getTicket_status_name() {
        return ticket_status_name;
    }

    public String getVerify_no() {
        return verify_no;
    }

    public String getVirtual_no() {
        return virtual_no;
    }

    public void setCategories_name(String categories_name) {
        this.categories_name = categories_name;
    }

    public void setGet_method(String get_method) {
        this.get_method = get_method;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public void setOrder_seat(String order_seat) {
        this.order_seat = order_seat;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public void setPerformance_name(String performance_name) {
        this.performance_name = performance_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTax_info(String tax_info) {
        this.tax_info = tax_info;
    }

    public void setTax_number(String tax_number) {
        this.tax_number = tax_number;
    }

    public void setTicket_status_name(String ticket_status_name) {
        this.ticket_status_name = ticket_status_name;
    }

    public void setVerify_no(String verify_no) {
        this.verify_no = verify_no;
    }

    public void setVirtual_no(String virtual_no) {
        this.virtual_no = virtual_no;
    }
}
