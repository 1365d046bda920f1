/*
 * Opens a SQLCipher database that holds ticket and performance records, split into taken and
 * untaken sets. onCreate builds four tables for a fresh install at the current schema version.
 * onUpgrade brings older databases forward by adding columns instead of rebuilding the tables.
 * Every table has an autoincrement _id and an account column, so each row is tagged with the
 * account it belongs to. Every other column is text and NOT NULL, so an insert must supply a value
 * for each one.
 */
package app.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class TicketDatabaseHelper extends SQLiteOpenHelper {

    public String logTag = "EraDbhelper";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new versions. A
     * new column then has to be added both to onCreate and to an oldVersion check in onUpgrade.
     */
    public static final int DATABASE_VERSION = 2;
    /**
     * The database file name; changing it opens a separate, empty database instead of upgrading
     * the existing one.
     */
    public static final String DATABASE_NAME = "DADADb_2020";

    public TicketDatabaseHelper(Context context) {
        // No cursor factory is passed, so the library default is used.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }



    /**
     * Drops the four tables by name; IF EXISTS keeps it from failing when a table is already gone,
     * and the list has to match the tables created in onCreate.
     */
    private void dropTables(SQLiteDatabase db) {
        String[] tableNames = {"TakenPerfor", "TakenTicket", "UnTakenPerfor", "UnTakenTicket"};
        for (String table : tableNames) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ----------------- 創造Table
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS TakenPerfor ( " +
                        "_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                        "categories_name text NOT NULL, " +
                        "product_name text NOT NULL, " +
                        "performance_name text NOT NULL, " +
                        "performance_no text NOT NULL, " +
                        "start_time text NOT NULL, " +
                        "end_time text NOT NULL, " +
                        "place_name text NOT NULL, " +
                        "image_url text NOT NULL, " +
                        "performance_id text NOT NULL, " +
                        "account text NOT NULL " +
                        "); ");
        // TakenTicket is linked to performances only by matching performance_no and performance_id
        // text, with no foreign key declared. Its ticket_format column is the one version 2 added,
        // so a fresh install gets it here and older files get it in onUpgrade.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS TakenTicket ( " +
                        "_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                        "performance_no text NOT NULL, " +
                        "performance_id text NOT NULL, " +
                        "ticket_type text NOT NULL, " +
                        "order_number text NOT NULL, " +
                        "order_time text NOT NULL, " +
                        "pay_method text NOT NULL, " +
                        "order_seat text NOT NULL, " +
                        "price_type text NOT NULL, " +
                        "order_price text NOT NULL, " +
                        "get_method text NOT NULL, " +
                        "verify_no text NOT NULL, " +
                        "virtual_no text NOT NULL, " +
                        "ticket_id text NOT NULL, " +
                        "transfer_flag text NOT NULL, " +
                        "buy_by_self text NOT NULL, " +
                        "admission_status text NOT NULL, " +
                        "tax_number text NOT NULL, " +
                        "tax_info text NOT NULL, " +
                        "send_name text NOT NULL, " +
                        "receiver_name text NOT NULL, " +
                        "send_msg text NOT NULL, " +
                        "notice_msg text NOT NULL, " +
                        "print_date text NOT NULL, " +
                        "mail_date text NOT NULL, " +
                        "mail_sn text NOT NULL, " +
                        "RockNo text NOT NULL, " +
                        "get_method_no text NOT NULL, " +
                        "total_amount text NOT NULL, " +
                        "goods_item text NOT NULL, " +
                        "notice_msg2 text NOT NULL, " +
                        "notice_msg3 text NOT NULL, " +
                        "isGoods text NOT NULL, " +
                        "ticket_format text NOT NULL, " +
                        "account text NOT NULL " +
                        " ); ");
        // Has the same columns as TakenPerfor; IF NOT EXISTS makes rerunning these statements
        // harmless for tables that already exist.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS UnTakenPerfor ( " +
                        "_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                        "categories_name text NOT NULL, " +
                        "product_name text NOT NULL, " +
                        "performance_name text NOT NULL, " +
                        "performance_no text NOT NULL, " +
                        "start_time text NOT NULL, " +
                        "end_time text NOT NULL, " +
                        "place_name text NOT NULL, " +
                        "image_url text NOT NULL, " +
                        " " +
                        "performance_id text NOT NULL, " +
                        "account text NOT NULL " +
                        " ); ");
        // UnTakenTicket has fewer columns than TakenTicket and no ticket_format, so the version 2
        // change touched only TakenTicket.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS UnTakenTicket ( " +
                        "_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                        "performance_no text NOT NULL, " +
                        "order_number text NOT NULL, " +
                        "order_time text NOT NULL, " +
                        "pay_method text NOT NULL, " +
                        "order_seat text NOT NULL, " +
                        "price_type text NOT NULL, " +
                        "order_price text NOT NULL, " +
                        "ticket_type text NOT NULL, " +
                        "get_method text NOT NULL, " +
                        "verify_no text NOT NULL, " +
                        "send_name text NOT NULL, " +
                        "send_msg text NOT NULL, " +
                        "ticket_id text NOT NULL, " +
                        "tax_number text NOT NULL, " +
                        "tax_info text NOT NULL, " +
                        "performance_id text NOT NULL, " +
                        "notice_msg text NOT NULL, " +
                        "print_date text NOT NULL, " +
                        "mail_date text NOT NULL, " +
                        "mail_sn text NOT NULL, " +
                        "RockNo text NOT NULL, " +
                        "get_method_no text NOT NULL, " +
                        "account text NOT NULL " +
                        " ); ");
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from version 1 to 2 adds ticket_format; a database already at version 2 skips
        // this, and later versions need their own checks after this one.
        if (oldVersion<2){
            try{
                // SQLite needs a default to add a NOT NULL column to an existing table, and
                // existing rows take that default.
                db.execSQL("ALTER TABLE TakenTicket ADD COLUMN ticket_format text NOT NULL DEFAULT ''");
            }catch (Exception e){ }
        }
    }

}
