/*
 * Models a response made of a list of performance entries, each holding descriptive strings and a
 * nested list of per-ticket order records. Gson fills every field by its @SerializedName key, so
 * the annotation values, not the Java names, must stay in step with the JSON. The outer class also
 * carries whatever BaseRtn declares. Each level implements Serializable, so the whole tree can be
 * serialized together.
 */
package com.galdador.dadatickets.model.rtn.ticket;

import com.galdador.dadatickets.base.intra.BaseRtn;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-arg one lets Gson run the field initializers of
 * the nested beans when it builds them.
 */
public class RtnHis extends BaseRtn implements Serializable {

    /**
     * Has no initializer, so it stays null when the JSON lacks a performance key; check for null
     * before iterating.
     */
    @SerializedName("performance")
    public List<PerformanceBean> performance;

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object.
     */
    public List<PerformanceBean> getPerformance() {
        return performance;
    }

    /**
     * Stores the given reference as is, including null, with no copying or checks.
     */
    public void setPerformance(List<PerformanceBean> performance) {
        this.performance = performance;
    }

    /**
     * Being a static nested class, it needs no enclosing RtnHis instance, so Gson can create it
     * through its own no-arg constructor.
     */
    public static class PerformanceBean implements Serializable {

        /**
         * The five strings start as "", so a key absent from the JSON reads back as an empty
         * string rather than null; an explicit JSON null still overwrites the default.
         */
        @SerializedName("categories_name")
        public String categories_name = "";
        @SerializedName("product_name")
        public String product_name = "";
        @SerializedName("performance_name")
        public String performance_name = "";
        /**
         * Kept as raw text exactly as received; nothing here parses or validates the time format.
         */
        @SerializedName("start_time")
        public String start_time = "";
        @SerializedName("place_name")
        public String place_name = "";
        /**
         * Unlike the string fields, ticket has no default and is null when the key is missing.
         */
        @SerializedName("ticket")
        public List<TicketBean> ticket;

        public String getCategories_name() {
            return categories_name;
        }

        public void setCategories_name(String categories_name) {
            this.categories_name = categories_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getPerformance_name() {
            return performance_name;
        }

        public void setPerformance_name(String performance_name) {
            this.performance_name = performance_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getPlace_name() {
            return place_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        /**
         * Hands back the stored list directly, so callers share it with this bean.
         */
        public List<TicketBean> getTicket() {
            return ticket;
        }

        public void setTicket(List<TicketBean> ticket) {
            this.ticket = ticket;
        }

        /**
         * Each entry is one order record; all thirteen fields are strings defaulting to "", so
         * absent keys never yield null.
         */
        public  static class TicketBean implements Serializable {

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
             * Held as text, not a number; any arithmetic needs parsing by the caller, and the ""
             * default will not parse as a number.
             */
            @SerializedName("order_price")
            public String order_price = "";
            @SerializedName("ticket_status_name")
            public String ticket_status_name = "";
            @SerializedName("send_name")
            public String send_name = "";
            @SerializedName("tax_number")
            public String tax_number = "";
            @SerializedName("tax_info")
            public String tax_info = "";

            public String getOrder_number() {
                return order_number;
            }

            /**
             * The setters accept null and store it, which replaces the empty-string default for
             * that field.
             */
            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getPay_method() {
                return pay_method;
            }

            public void setPay_method(String pay_method) {
                this.pay_method = pay_method;
            }

            public String getGet_method() {
                return get_method;
            }

            public void setGet_method(String get_method) {
                this.get_method = get_method;
            }

            public String getVerify_no() {
                return verify_no;
            }

            public void setVerify_no(String verify_no) {
                this.verify_no = verify_no;
            }

            public String getVirtual_no() {
                return virtual_no;
            }

            public void setVirtual_no(String virtual_no) {
                this.virtual_no = virtual_no;
            }

            public String getOrder_seat() {
                return order_seat;
            }

            public void setOrder_seat(String order_seat) {
                this.order_seat = order_seat;
            }

            public String getPrice_type() {
                return price_type;
            }

            public void setPrice_type(String price_type) {
                this.price_type = price_type;
            }

            public String getOrder_price() {
                return order_price;
            }

            public void setOrder_price(String order_price) {
                this.order_price = order_price;
            }

            public String getTicket_status_name() {
                return ticket_status_name;
            }

            public void setTicket_status_name(String ticket_status_name) {
                this.ticket_status_name = ticket_status_name;
            }

            public String getSend_name() {
                return send_name;
            }

            public void setSend_name(String send_name) {
                this.send_name = send_name;
            }

            public String getTax_number() {
                return tax_number;
            }

            public void setTax_number(String tax_number) {
                this.tax_number = tax_number;
            }

            public String getTax_info() {
                return tax_info;
            }

            public void setTax_info(String tax_info) {
                this.tax_info = tax_info;
            }
        }
    }
}
