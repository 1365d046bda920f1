/*
 * Holds a JSON reply that Gson reads through the SerializedName keys: a list of performances, each
 * with its own list of tickets. Data goes one way. Gson builds RtnUnTaken, fills performance with
 * PerformanceBean items, and fills each bean's ticket list with TicketBean items. The getters and
 * setters then read and write those same public fields. Every scalar value stays a String, so
 * times, prices and numbers arrive unparsed. All three classes implement Serializable, so the
 * nested beans can take part in Java serialization of the outer object.
 */
package com.galdador.dadatickets.model.rtn.ticket.untaken;

import com.galdador.dadatickets.base.intra.BaseRtn;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The list fields here and in PerformanceBean have no initializer. A reply without the key leaves
 * them null, so callers must check for null before iterating.
 */
public class RtnUnTaken extends BaseRtn implements Serializable {

    /**
     * The JSON key equals the field name. Renaming the field is harmless as long as this
     * annotation keeps the key.
     */
    @SerializedName("performance")
    public List<PerformanceBean> performance;

    public List<PerformanceBean> getPerformance() {
        return performance;
    }

    public void setPerformance(List<PerformanceBean> performance) {
        this.performance = performance;
    }

    /**
     * Holds one performance entry. Its seven text fields match same-named columns of UnTakenPerfor
     * in EraDbConst; that table also has end_time and performance_id, which this bean does not
     * carry.
     */
    public static class PerformanceBean implements Serializable{
        /**
         * Gson runs the implicit no-arg constructor, so a key missing from the reply leaves the
         * empty string. An explicit JSON null replaces it with null.
         */
        @SerializedName("categories_name")
        public String categories_name = "";
        @SerializedName("product_name")
        public String product_name = "";
        @SerializedName("performance_name")
        public String performance_name = "";
        @SerializedName("performance_no")
        public String performance_no = "";
        @SerializedName("start_time")
        public String start_time = "";
        @SerializedName("place_name")
        public String place_name = "";
        @SerializedName("image_url")
        public String image_url = "";
        /**
         * Holds the tickets listed under this performance. It is null, not empty, when the reply
         * omits the key.
         */
        @SerializedName("ticket")
        public List<TicketBean> ticket;

        /**
         * Each accessor only returns or stores the public field of the same name, so direct field
         * access and the getters and setters always agree.
         */
        public String getCategories_name() {
            return categories_name;
        }

        public String getImage_url() {
            return image_url;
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

        public List<TicketBean> getTicket() {
            return ticket;
        }

        public void setCategories_name(String categories_name) {
            this.categories_name = categories_name;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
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

        public void setTicket(List<TicketBean> ticket) {
            this.ticket = ticket;
        }

        /**
         * Holds one ticket. Its twenty fields match, by name, twenty of the 24 columns of
         * UnTakenTicket in EraDbConst; the other four (_id, performance_no, performance_id and
         * account) are not on this bean.
         */
        public static class TicketBean implements Serializable{
            /**
             * With the empty-string defaults, a ticket built from a reply with missing keys still
             * holds non-null text, which the NOT NULL columns of UnTakenTicket require.
             */
            @SerializedName("order_number")
            public String order_number = "";
            @SerializedName("order_time")
            public String order_time = "";
            @SerializedName("pay_method")
            public String pay_method = "";
            @SerializedName("order_seat")
            public String order_seat = "";
            @SerializedName("price_type")
            public String price_type = "";
            /**
             * order_price stays text, and nothing in this class parses or rounds it. Any
             * arithmetic on prices must convert the value first.
             */
            @SerializedName("order_price")
            public String order_price = "";
            @SerializedName("ticket_type")
            public String ticket_type = "";
            @SerializedName("get_method")
            public String get_method = "";
            @SerializedName("verify_no")
            public String verify_no = "";
            @SerializedName("send_name")
            public String send_name = "";
            @SerializedName("send_msg")
            public String send_msg = "";
            @SerializedName("ticket_id")
            public String ticket_id = "";
            @SerializedName("tax_number")
            public String tax_number = "";
            @SerializedName("tax_info")
            public String tax_info = "";
            @SerializedName("notice_msg")
            public String notice_msg = "";
            @SerializedName("print_date")
            public String print_date = "";
            @SerializedName("mail_date")
            public String mail_date = "";
            @SerializedName("mail_sn")
            public String mail_sn = "";
            /**
             * Unlike the other keys, this key starts with a capital letter. The field and the
             * ROCK_NO column value in EraDbConst keep that exact spelling.
             */
            @SerializedName("RockNo")
            public String RockNo = "";
            @SerializedName("get_method_no")
            public String get_method_no = "";

            public String getGet_method() {
                return get_method;
            }

            public String getGet_method_no() {
                return get_method_no;
            }

            public String getMail_date() {
                return mail_date;
            }

            public String getMail_sn() {
                return mail_sn;
            }

            public String getNotice_msg() {
                return notice_msg;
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

            public String getPrice_type() {
                return price_type;
            }

            public String getPrint_date() {
                return print_date;
            }

            public String getRockNo() {
                return RockNo;
            }

            public String getSend_msg() {
                return send_msg;
            }

            public String getSend_name() {
                return send_name;
            }

            public String getTax_info() {
                return tax_info;
            }

            public String getTax_number() {
                return tax_number;
            }

            public String getTicket_id() {
                return ticket_id;
            }

            public String getTicket_type() {
                return ticket_type;
            }

            public String getVerify_no() {
                return verify_no;
            }

            public void setGet_method(String get_method) {
                this.get_method = get_method;
            }

            public void setGet_method_no(String get_method_no) {
                this.get_method_no = get_method_no;
            }

            public void setMail_date(String mail_date) {
                this.mail_date = mail_date;
            }

            public void setMail_sn(String mail_sn) {
                this.mail_sn = mail_sn;
            }

            public void setNotice_msg(String notice_msg) {
                this.notice_msg = notice_msg;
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

            public void setPrice_type(String price_type) {
                this.price_type = price_type;
            }

            public void setPrint_date(String print_date) {
                this.print_date = print_date;
            }

            /**
             * The parameter differs from the field only by case, so this plain assignment reaches
             * the field without needing this.
             */
            public void setRockNo(String rockNo) {
                RockNo = rockNo;
            }

            public void setSend_msg(String send_msg) {
                this.send_msg = send_msg;
            }

            public void setSend_name(String send_name) {
                this.send_name = send_name;
            }

            public void setTax_info(String tax_info) {
                this.tax_info = tax_info;
            }

            public void setTax_number(String tax_number) {
                this.tax_number = tax_number;
            }

            public void setTicket_id(String ticket_id) {
                this.ticket_id = ticket_id;
            }

            public void setTicket_type(String ticket_type) {
                this.ticket_type = ticket_type;
            }

            public void setVerify_no(String verify_no) {
                this.verify_no = verify_no;
            }

        }
    }
}
