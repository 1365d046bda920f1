/*
 * Defines the names of four SQLite tables, their column names, and the CREATE TABLE statements
 * built from them. Column names live in nested interfaces, whose fields are implicitly public
 * static final. Each CREATE string concatenates those constants, so the statement and the constant
 * share one spelling. The interfaces and the CREATE strings are still separate lists: adding a
 * constant creates no column until the constant is also added to the matching statement. The taken
 * and untaken tables share most columns, and the taken ticket table adds eleven more.
 */
package com.galdador.dadatickets.sqlite;

public class EraDbConst {
    static public final String TAG = "EraDbConst";

    /**
     * These are the table names that the CREATE statements below concatenate after CREATE TABLE IF
     * NOT EXISTS.
     */
    public interface Table {
        String TakenPerfor = "TakenPerfor";
        String TakenTicket = "TakenTicket";
        String UnTakenPerfor = "UnTakenPerfor";
        String UnTakenTicket = "UnTakenTicket";
    }


    // 已取演出
    public interface TakenPerfor {
        /**
         * In every table, _id is the only integer column; every other column is declared text.
         */
        String _ID = "_id";
        String CATEGORIES_NAME = "categories_name";
        String PRODUCT_NAME = "product_name";
        String PERFORMANCE_NAME = "performance_name";
        String PERFORMANCE_NO = "performance_no";
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String PLACE_NAME = "place_name";
        String IMAGE_URL = "image_url";
        String PERFORMANCE_ID = "performance_id";
        /**
         * account is the last column in every table, so in each CREATE string the final column is
         * written without a trailing comma.
         */
        String ACCOUNT = "account";
    }

    //    已取票兌
    public interface TakenTicket {
        /**
         * 35 columns in all: the 24 of UnTakenTicket plus virtual_no, transfer_flag, buy_by_self,
         * admission_status, receiver_name, total_amount, goods_item, notice_msg2, notice_msg3,
         * isGoods and ticket_format.
         */
        String _ID = "_id";
        String PERFORMANCE_NO = "performance_no";
        String PERFORMANCE_ID = "performance_id";
        String TICKET_TYPE = "ticket_type";
        String ORDER_NUMBER = "order_number";
        String ORDER_TIME = "order_time";
        String PAY_METHOD = "pay_method";
        String ORDER_SEAT = "order_seat";
        String PRICE_TYPE = "price_type";
        String ORDER_PRICE = "order_price";
        String GET_METHOD = "get_method";
        String VERIFY_NO = "verify_no";
        String VIRTUAL_NO = "virtual_no";
        String TICKET_ID = "ticket_id";
        /**
         * The constant name and its string are spelled differently, and the SQL uses the string
         * value.
         */
        String TRASFER_FLAG = "transfer_flag";
        String BUYBYSELF = "buy_by_self";
        String ADMISSION_STATUS = "admission_status";
        String TAX_NUMBER = "tax_number";
        String TAX_INFO = "tax_info";
        String SEND_NAME = "send_name";
        String RECEIVER_NAME = "receiver_name";
        String SEND_MSG = "send_msg";
        String NOTICE_MSG = "notice_msg";
        String PRINT_DATE = "print_date";
        String MAIL_DATE = "mail_date";
        String MAIL_SN = "mail_sn";
        /**
         * The capitalised spelling matches the RockNo JSON key in RtnUnTaken.TicketBean.
         */
        String ROCK_NO = "RockNo";
        String GET_METHOD_NO = "get_method_no";
        //總金額
        String TOTAL_AMOUNT = "total_amount";
        String GOODS_ITEM = "goods_item";
        //是否為贈品資訊
        String NOTICE_MSG2 = "notice_msg2";
        //贈品兌換時應注意事項
        String NOTICE_MSG3 = "notice_msg3";
        //是否為贈品
        String ISGOODS = "isGoods";
        //電子票券編輯在售票後的票券格式
        String TICKET_FORMAT = "ticket_format";
        String ACCOUNT = "account";
    }

    //    未取演出
    public interface UnTakenPerfor {
        /**
         * Has the same eleven columns as TakenPerfor; only the table name differs.
         */
        String _ID = "_id";
        String CATEGORIES_NAME = "categories_name";
        String PRODUCT_NAME = "product_name";
        String PERFORMANCE_NAME = "performance_name";
        String PERFORMANCE_NO = "performance_no";
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String PLACE_NAME = "place_name";
        String IMAGE_URL = "image_url";
        String PERFORMANCE_ID = "performance_id";
        String ACCOUNT = "account";
    }

    //    未取票兌
    public interface UnTakenTicket {
        /**
         * 24 columns: _id, performance_no, performance_id, account and the twenty field names of
         * RtnUnTaken.TicketBean.
         */
        String _ID = "_id";
        String PERFORMANCE_NO = "performance_no";
        String ORDER_NUMBER = "order_number";
        String ORDER_TIME = "order_time";
        String PAY_METHOD = "pay_method";
        String ORDER_SEAT = "order_seat";
        String PRICE_TYPE = "price_type";
        String ORDER_PRICE = "order_price";
        String TICKET_TYPE = "ticket_type";
        String GET_METHOD = "get_method";
        String VERIFY_NO = "verify_no";
        String SEND_NAME = "send_name";
        String SEND_MSG = "send_msg";
        String TICKET_ID = "ticket_id";
        String TAX_NUMBER = "tax_number";
        String TAX_INFO = "tax_info";
        String PERFORMANCE_ID = "performance_id";
        String NOTICE_MSG = "notice_msg";
        String PRINT_DATE = "print_date";
        String MAIL_DATE = "mail_date";
        String MAIL_SN = "mail_sn";
        String ROCK_NO = "RockNo";
        String GET_METHOD_NO = "get_method_no";
        String ACCOUNT = "account";
    }


    /**
     * Expands to "CREATE TABLE IF NOT EXISTS TakenPerfor ( _id integer NOT NULL PRIMARY KEY
     * AUTOINCREMENT, categories_name text NOT NULL, ... account text NOT NULL ); ". Because of IF
     * NOT EXISTS, a second run does nothing, so a changed column list is not applied to a table
     * that already exists.
     */
    static public final String CREATE_TAKEN_PERFOR_TABLE =
            "CREATE TABLE IF NOT EXISTS " + Table.TakenPerfor + " ( " +
                    TakenPerfor._ID + " integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    TakenPerfor.CATEGORIES_NAME + " text NOT NULL, " +
                    TakenPerfor.PRODUCT_NAME + " text NOT NULL, " +
                    TakenPerfor.PERFORMANCE_NAME + " text NOT NULL, " +
                    TakenPerfor.PERFORMANCE_NO + " text NOT NULL, " +
                    TakenPerfor.START_TIME + " text NOT NULL, " +
                    TakenPerfor.END_TIME + " text NOT NULL, " +
                    TakenPerfor.PLACE_NAME + " text NOT NULL, " +
                    TakenPerfor.IMAGE_URL + " text NOT NULL, " +
                    TakenPerfor.PERFORMANCE_ID + " text NOT NULL, " +
                    TakenPerfor.ACCOUNT + " text NOT NULL " +
                    "); ";

    /**
     * No text column has a DEFAULT, so with NOT NULL every insert must supply all 34 columns
     * besides _id, or SQLite rejects the row. AUTOINCREMENT keeps SQLite from reusing the _id of a
     * deleted row.
     */
    static public final String CREATE_TAKEN_TICKET_TABLE =
            "CREATE TABLE IF NOT EXISTS " + Table.TakenTicket + " ( " +
                    TakenTicket._ID + " integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    TakenTicket.PERFORMANCE_NO + " text NOT NULL, " +
                    TakenTicket.PERFORMANCE_ID + " text NOT NULL, " +
                    TakenTicket.TICKET_TYPE + " text NOT NULL, " +
                    TakenTicket.ORDER_NUMBER + " text NOT NULL, " +
                    TakenTicket.ORDER_TIME + " text NOT NULL, " +
                    TakenTicket.PAY_METHOD + " text NOT NULL, " +
                    TakenTicket.ORDER_SEAT + " text NOT NULL, " +
                    TakenTicket.PRICE_TYPE + " text NOT NULL, " +
                    TakenTicket.ORDER_PRICE + " text NOT NULL, " +
                    TakenTicket.GET_METHOD + " text NOT NULL, " +
                    TakenTicket.VERIFY_NO + " text NOT NULL, " +
                    TakenTicket.VIRTUAL_NO + " text NOT NULL, " +
                    TakenTicket.TICKET_ID + " text NOT NULL, " +
                    TakenTicket.TRASFER_FLAG + " text NOT NULL, " +
                    TakenTicket.BUYBYSELF + " text NOT NULL, " +
                    TakenTicket.ADMISSION_STATUS + " text NOT NULL, " +
                    TakenTicket.TAX_NUMBER + " text NOT NULL, " +
                    TakenTicket.TAX_INFO + " text NOT NULL, " +
                    TakenTicket.SEND_NAME + " text NOT NULL, " +
                    TakenTicket.RECEIVER_NAME + " text NOT NULL, " +
                    TakenTicket.SEND_MSG + " text NOT NULL, " +
                    TakenTicket.NOTICE_MSG + " text NOT NULL, " +
                    TakenTicket.PRINT_DATE + " text NOT NULL, " +
                    TakenTicket.MAIL_DATE + " text NOT NULL, " +
                    TakenTicket.MAIL_SN + " text NOT NULL, " +
                    TakenTicket.ROCK_NO + " text NOT NULL, " +
                    TakenTicket.GET_METHOD_NO + " text NOT NULL, " +
                    TakenTicket.TOTAL_AMOUNT + " text NOT NULL, " +
                    TakenTicket.GOODS_ITEM + " text NOT NULL, " +
                    TakenTicket.NOTICE_MSG2 + " text NOT NULL, " +
                    TakenTicket.NOTICE_MSG3 + " text NOT NULL, " +
                    TakenTicket.ISGOODS + " text NOT NULL, " +
                    TakenTicket.TICKET_FORMAT + " text NOT NULL, " +
                    TakenTicket.ACCOUNT + " text NOT NULL " +
                    " ); ";

    /**
     * When adding a column, give the line before it its comma and leave the comma off the new last
     * column, or the statement fails to parse.
     */
    static public final String CREATE_UNTAKEN_PERFOR_TABLE =
            "CREATE TABLE IF NOT EXISTS " + Table.UnTakenPerfor + " ( " +
                    UnTakenPerfor._ID + " integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    UnTakenPerfor.CATEGORIES_NAME + " text NOT NULL, " +
                    UnTakenPerfor.PRODUCT_NAME + " text NOT NULL, " +
                    UnTakenPerfor.PERFORMANCE_NAME + " text NOT NULL, " +
                    UnTakenPerfor.PERFORMANCE_NO + " text NOT NULL, " +
                    UnTakenPerfor.START_TIME + " text NOT NULL, " +
                    UnTakenPerfor.END_TIME + " text NOT NULL, " +
                    UnTakenPerfor.PLACE_NAME + " text NOT NULL, " +
                    UnTakenPerfor.IMAGE_URL + " text NOT NULL,  "+
                    UnTakenPerfor.PERFORMANCE_ID + " text NOT NULL, " +
                    UnTakenPerfor.ACCOUNT + " text NOT NULL " +
                    " ); ";

    /**
     * Every part is a constant expression, so the whole string is a compile-time constant that
     * Java inlines into the classes that use it. Those classes need recompiling after any change
     * here.
     */
    static public final String CREATE_UNTAKEN_TICKET_TABLE =
            "CREATE TABLE IF NOT EXISTS " + Table.UnTakenTicket + " ( " +
                    UnTakenTicket._ID + " integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    UnTakenTicket.PERFORMANCE_NO + " text NOT NULL, " +
                    UnTakenTicket.ORDER_NUMBER + " text NOT NULL, " +
                    UnTakenTicket.ORDER_TIME + " text NOT NULL, " +
                    UnTakenTicket.PAY_METHOD + " text NOT NULL, " +
                    UnTakenTicket.ORDER_SEAT + " text NOT NULL, " +
                    UnTakenTicket.PRICE_TYPE + " text NOT NULL, " +
                    UnTakenTicket.ORDER_PRICE + " text NOT NULL, " +
                    UnTakenTicket.TICKET_TYPE + " text NOT NULL, " +
                    UnTakenTicket.GET_METHOD + " text NOT NULL, " +
                    UnTakenTicket.VERIFY_NO + " text NOT NULL, " +
                    UnTakenTicket.SEND_NAME + " text NOT NULL, " +
                    UnTakenTicket.SEND_MSG + " text NOT NULL, " +
                    UnTakenTicket.TICKET_ID + " text NOT NULL, " +
                    UnTakenTicket.TAX_NUMBER + " text NOT NULL, " +
                    UnTakenTicket.TAX_INFO + " text NOT NULL, " +
                    UnTakenTicket.PERFORMANCE_ID + " text NOT NULL, " +
                    UnTakenTicket.NOTICE_MSG + " text NOT NULL, " +
                    UnTakenTicket.PRINT_DATE + " text NOT NULL, " +
                    UnTakenTicket.MAIL_DATE + " text NOT NULL, " +
                    UnTakenTicket.MAIL_SN + " text NOT NULL, " +
                    UnTakenTicket.ROCK_NO + " text NOT NULL, " +
                    UnTakenTicket.GET_METHOD_NO + " text NOT NULL, " +
                    UnTakenTicket.ACCOUNT + " text NOT NULL " +
                    " ); ";
}
