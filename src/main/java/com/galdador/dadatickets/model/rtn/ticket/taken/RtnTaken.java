/*
 * Models a response whose performance list holds, for each event, descriptive strings plus two
 * lists, goods and ticket, that share one record type. That TicketBean record carries order,
 * delivery, tax and notice text, and may embed a list of GoodsItemBean entries. Gson fills
 * everything by the @SerializedName keys. Fields with a "" initializer read back empty when their
 * key is absent, while the lists and the uninitialized strings stay null. Each level is a static
 * nested Serializable class, so the tree can be built without outer instances and serialized as
 * one.
 */
package com.galdador.dadatickets.model.rtn.ticket.taken;

import com.galdador.dadatickets.base.intra.BaseRtn;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Besides performance, it keeps whatever BaseRtn declares; the implicit no-arg constructor lets
 * Gson run the field initializers of the nested beans.
 */
public class RtnTaken extends BaseRtn implements Serializable {

    /**
     * No initializer, so it is null rather than empty when the performance key is missing.
     */
    @SerializedName("performance")
    public List<PerformanceBean> performance;

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<PerformanceBean> getPerformance() {
        return performance;
    }

    public void setPerformance(List<PerformanceBean> performance) {
        this.performance = performance;
    }

    /**
     * A distinct type from the PerformanceBean nested in RtnHis despite the shared name; it adds
     * image_url, performance_no and goods. Code using both classes must import the right one.
     */
    public static class PerformanceBean implements Serializable {

        @SerializedName("categories_name")
        public String categories_name = "";
        @SerializedName("product_name")
        public String product_name = "";
        @SerializedName("performance_name")
        public String performance_name = "";
        @SerializedName("start_time")
        public String start_time = "";
        @SerializedName("place_name")
        public String place_name = "";
        /**
         * Held as plain text; nothing here checks that it is a well-formed URL.
         */
        @SerializedName("image_url")
        public String image_url = "";
        /**
         * Kept as a string, so whatever characters arrive, leading zeros included, survive
         * unchanged.
         */
        @SerializedName("performance_no")
        public String performance_no = "";
        /**
         * goods and ticket use the same TicketBean type, so one class must cover the keys of both
         * arrays. A key that one array never sends simply keeps that field's default. Both lists
         * stay null when their key is missing.
         */
        @SerializedName("goods")
        public List<TicketBean> goods;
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

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getPerformance_no() {
            return performance_no;
        }

        public void setPerformance_no(String performance_no) {
            this.performance_no = performance_no;
        }

        public List<TicketBean> getTicket() {
            return ticket;
        }

        public void setTicket(List<TicketBean> ticket) {
            this.ticket = ticket;
        }

        /**
         * getGoods and getTicket hand back the stored lists directly, so changes made through them
         * alter this bean.
         */
        public List<TicketBean> getGoods() {
            return goods;
        }

        public void setGoods(List<TicketBean> goods) {
            this.goods = goods;
        }

        /**
         * Covers entries from both the ticket and goods arrays. Most strings default to "", but
         * ticket_format, total_amount, isGoods, notice_msg2, notice_msg3 and goods_item have no
         * initializer and are null when absent, so callers must null-check those before use.
         */
        public static class TicketBean implements Serializable {

            @SerializedName("ticket_type")
            public String ticket_type = "";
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
            @SerializedName("order_price")
            public String order_price = "";
            /**
             * No default, so unlike its neighbours it is null, not "", when the key is absent.
             */
            @SerializedName("ticket_format")
            public String ticket_format;
            @SerializedName("admission_status")
            public String admission_status = "";
            /**
             * Also uninitialized; like order_price it is text, so any sum or comparison needs a
             * null check and parsing first.
             */
            @SerializedName("total_amount")
            public String total_amount;
            @SerializedName("ticket_id")
            public String ticket_id = "";
            /**
             * transfer_flag and buybyself are strings, not booleans, so tests on them compare
             * text; an absent key gives "".
             */
            @SerializedName("transfer_flag")
            public String transfer_flag = "";
            @SerializedName("buybyself")
            public String buybyself = "";
            /**
             * A string with no default: code testing it must compare text and handle null when the
             * key is missing.
             */
            @SerializedName("isGoods")
            public String isGoods;
            /**
             * The JSON key goodsItem maps to this list, while the separate key goods_item maps to
             * the plain string further down. Gson fills them independently from whichever keys the
             * payload contains.
             */
            @SerializedName("goodsItem")
            public List<GoodsItemBean> goodsItem;
            @SerializedName("tax_number")
            public String tax_number = "";
            @SerializedName("tax_info")
            public String tax_info = "";
            @SerializedName("send_name")
            public String send_name = "";
            @SerializedName("receiver_name")
            public String receiver_name = "";
            @SerializedName("send_msg")
            public String send_msg = "";
            @SerializedName("notice_msg")
            public String notice_msg = "";
            /**
             * notice_msg2 and notice_msg3 lack the "" default that notice_msg has, so they are
             * null when missing.
             */
            @SerializedName("notice_msg2")
            public String notice_msg2;
            @SerializedName("notice_msg3")
            public String notice_msg3;
            @SerializedName("print_date")
            public String print_date = "";
            @SerializedName("mail_date")
            public String mail_date = "";
            @SerializedName("mail_sn")
            public String mail_sn = "";
            /**
             * Both the key and the field keep the capital R; the accessors are named getRockNo and
             * setRockNo.
             */
            @SerializedName("RockNo")
            public String RockNo = "";
            /**
             * A plain string, unrelated in type to the goodsItem list despite the similar key.
             */
            @SerializedName("goods_item")
            public String goods_item;



            /**
             * Declared after the other fields, but Gson matches keys by name, so field order has
             * no effect on parsing.
             */
            @SerializedName("get_method_no")
            public String get_method_no = "";

            public String getGet_method_no() {
                return get_method_no;
            }

            public void setGet_method_no(String get_method_no) {
                this.get_method_no = get_method_no;
            }

            public String getIsGoods() {
                return isGoods;
            }

            /**
             * Stores null as given; no conversion to or from a boolean happens here.
             */
            public void setIsGoods(String isGoods) {
                this.isGoods = isGoods;
            }

            public List<GoodsItemBean> getGoodsItem() {
                return goodsItem;
            }

            /**
             * Keeps the caller's list reference, so later edits to that list show through this
             * bean.
             */
            public void setGoodsItem(List<GoodsItemBean> goodsItem) {
                this.goodsItem = goodsItem;
            }

            public String getBuybyself() {
                return buybyself;
            }

            public void setBuybyself(String buybyself) {
                this.buybyself = buybyself;
            }

            public String getTransfer_flag() {
                return transfer_flag;
            }

            public void setTransfer_flag(String transfer_flag) {
                this.transfer_flag = transfer_flag;
            }

            public String getTicket_id() {
                return ticket_id;
            }

            public void setTicket_id(String ticket_id) {
                this.ticket_id = ticket_id;
            }

            public String getTax_info() {
                return tax_info;
            }

            public void setTax_info(String tax_info) {
                this.tax_info = tax_info;
            }

            public String getPrint_date() {
                return print_date;
            }

            public void setPrint_date(String print_date) {
                this.print_date = print_date;
            }

            public String getMail_date() {
                return mail_date;
            }

            public void setMail_date(String mail_date) {
                this.mail_date = mail_date;
            }

            public String getMail_sn() {
                return mail_sn;
            }

            public void setMail_sn(String mail_sn) {
                this.mail_sn = mail_sn;
            }

            public String getTicket_format() {
                return ticket_format;
            }

            public void setTicket_format(String ticket_format) {
                this.ticket_format = ticket_format;
            }

            public String getTicket_type() {
                return ticket_type;
            }

            public void setTicket_type(String ticket_type) {
                this.ticket_type = ticket_type;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getOrder_number() {
                return order_number;
            }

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

            public String getAdmission_status() {
                return admission_status;
            }

            public void setAdmission_status(String admission_status) {
                this.admission_status = admission_status;
            }

            public String getTax_number() {
                return tax_number;
            }

            public void setTax_number(String tax_number) {
                this.tax_number = tax_number;
            }

            public String getSend_name() {
                return send_name;
            }

            public void setSend_name(String send_name) {
                this.send_name = send_name;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public String getSend_msg() {
                return send_msg;
            }

            public void setSend_msg(String send_msg) {
                this.send_msg = send_msg;
            }

            public String getNotice_msg() {
                return notice_msg;
            }

            public void setNotice_msg(String notice_msg) {
                this.notice_msg = notice_msg;
            }

            public String getNotice_msg2() {
                return notice_msg2;
            }

            public void setNotice_msg2(String notice_msg2) {
                this.notice_msg2 = notice_msg2;
            }

            public String getNotice_msg3() {
                return notice_msg3;
            }

            public void setNotice_msg3(String notice_msg3) {
                this.notice_msg3 = notice_msg3;
            }

            public String getGoods_item() {
                return goods_item;
            }

            public void setGoods_item(String goods_item) {
                this.goods_item = goods_item;
            }

            public String getRockNo() {
                return RockNo;
            }

            /**
             * The parameter rockNo differs in case from the field RockNo, so the plain assignment
             * targets the field without needing this.
             */
            public void setRockNo(String rockNo) {
                RockNo = rockNo;
            }

            /**
             * All three fields lack initializers, so each is null when its key is absent.
             */
            public static class GoodsItemBean implements Serializable {

                @SerializedName("name")
                public String name;
                /**
                 * Gson reads this value only under the exact key written in the annotation. The
                 * Java field can be renamed safely as long as the annotation value is left
                 * unchanged. The quantity is held as text and needs parsing before use as a
                 * number.
                 */
                @SerializedName("quanity")
                public String quanity;
                @SerializedName("description")
                public String description;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getQuanity() {
                    return quanity;
                }

                public void setQuanity(String quanity) {
                    this.quanity = quanity;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }
            }
        }
    }
}
