/*
 * Stores an account's taken and untaken performances and tickets in an SQLCipher database, passing
 * every inserted value through normalize-then-encrypt before it is written. The constructor loads
 * the SQLCipher native libraries and opens the database through TicketDatabaseHelper, retrying up
 * to three times and then failing with a directory stat report. Insert methods flatten the
 * response beans into ContentValues for four tables. Query methods join performance rows to their
 * ticket rows by performance_id and encrypted account. Callers own the returned cursors and read
 * values back with getStringColumn and decodeValue.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;

import app.db.files.FileStats;

import app.util.NetworkUtil;
import app.util.StringCipher;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.ndk.util.AES;

import java.io.IOException;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ticket Database
 */
public class TicketDatabase {

  /**
   * Set once by the constructor from openDatabase and closed by close(); every read and write in
   * this class goes through it.
   */
  public SQLiteDatabase db;

  /**
   * True for a null cursor as well as for one with no rows, so a query result can be tested with
   * one check.
   */
  public static boolean isCursorEmpty(Cursor c) {
    return c == null || c.getCount() == 0;
  }

  /**
   * Applies the same normalize-then-encrypt as encryptValue only when Api.encryptEnabled is set;
   * otherwise it returns the text unchanged.
   */
  private String encryptIfEnabled(String text) {
    if(Api.encryptEnabled){
      String value = NetworkUtil.normalize(text);
      return StringCipher.encrypt(value);
    }
    return text;
  }

  /**
   * Reverses the cipher applied at insert time; text read from any column here must pass through
   * this before use, because every stored value is encrypted.
   */
  public static String decodeValue(String text) {
    return StringCipher.decrypt(text);
  }

  /**
   * Every insert stores its values through here, and every query and delete builds its selection
   * arguments with the same normalize-then-encrypt steps, so a WHERE equality matches only when
   * the same input text yields the same stored text.
   */
  public static String encryptValue(String text) {
    String value = NetworkUtil.normalize(text);
    return StringCipher.encrypt(value);
  }


  /**
   * SQLCipher's native libraries must be loaded before any database call, so loadLibs runs first;
   * openDatabase then either returns an open handle or throws a RuntimeException out of this
   * constructor.
   */
  public TicketDatabase(Context context){
    SQLiteDatabase.loadLibs(context);
    db = openDatabase(context);
  }

  /**
   * Serializes the goods list to a JSON array of objects with the keys name, description and
   * quanity, re-serializing the whole array after each item. An empty list leaves the result as
   * the empty string rather than an empty array, and any JSON exception also returns the empty
   * string, dropping items already added. A null list throws at the loop.
   */
  private String toGoodsJson(List<RtnTaken.PerformanceBean.TicketBean.GoodsItemBean> goods_items){
    String Goods="";
    JSONArray jsonArray = new JSONArray();
    for(RtnTaken.PerformanceBean.TicketBean.GoodsItemBean item:goods_items){
      String name  = item.getName();
      String description = item.getDescription();
      String quanity = item.getQuanity();
      try{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name",name);
        jsonObject.put("description",description);
        jsonObject.put("quanity",quanity);
        jsonArray.put(jsonObject);
        Goods =jsonArray.toString(0);
      }catch (Exception e){
        return "";
      }
    }
    return Goods;
  }

  /**
   * Describes the owner and stat info of the database directories, for the open-failure message.
   */
  private String describeDirectories(Context context) {
    // Three paths are reported in order: the app data directory, the database file's parent
    // directory and the database file itself.
    String dataDir = context.getApplicationInfo().dataDir;
    String parent = context.getDatabasePath("DADADb_2020").getParent();
    String absolutePath = context.getDatabasePath("DADADb_2020").getAbsolutePath();
    String[] paths = new String[] {dataDir, parent, absolutePath};
    StringBuilder builder = new StringBuilder();
    int myUid = android.os.Process.myUid();
    for (String path : paths) {
      try {
        // An IOException from stat is caught below and written as a line for that path, so one
        // unreadable path does not stop the report on the others.
        FileStats.StatResult stat = FileStats.stat(path);
        String ownerName;
        try {
          // UID 0 is labelled root directly; any other owner is looked up through the package
          // manager, and an exception during the lookup becomes the owner text instead.
          if (stat.uid == 0) {
            ownerName = "root";
          } else {
            PackageManager packageManager = context.getPackageManager();
            ownerName = packageManager != null ? packageManager.getNameForUid(stat.uid) : null;
          }
        } catch (Exception e) {
          ownerName = e.toString();
        }
        builder.append(path + " directory stat (my UID: " + myUid);
        // A null owner, from a missing package manager or a null getNameForUid result, drops the
        // owner part and leaves only the caller's UID in the header.
        if (ownerName == null) {
          builder.append("): ");
        } else {
          builder.append(", dir owner UID name: " + ownerName + "): ");
        }
        builder.append(stat.toString() + "\n");
      } catch (IOException e) {
        builder.append(path + " directory stat threw an exception: " + e + "\n");
      }
    }
    return builder.toString();
  }

  /**
   * Looks the column up by name on each call; the column must be in the query's result, since
   * getColumnIndex gives -1 for a missing one.
   */
  public static  String getStringColumn(Cursor cursor, String columnName) {
    return cursor.getString(cursor.getColumnIndex(columnName));
  }

  private SQLiteDatabase openDatabase(Context context) {

    // Holds the most recent open failure so it can be attached as the cause of the final
    // exception.
    SQLiteException lastException = null;
    // numTries counts failed attempts only; the third SQLiteException breaks out, so at most three
    // opens are tried, with no wait between them. Any other exception type leaves the method at
    // once without a retry.
    for (int numTries=0;;) {
      try {
        // Each attempt fetches the key and passes it to NetworkUtil.initKey before building a
        // fresh helper and asking it for a writable database.
        String secretKey = new AES().getSecretKey();
        NetworkUtil.initKey(secretKey);
        TicketDatabaseHelper databaseHelper = new TicketDatabaseHelper(context);
        return databaseHelper.getWritableDatabase("");
      } catch (SQLiteException sqle) {
        lastException = sqle;
        ++numTries;
        if (numTries >= 3) {
          break;
        }
      }
    }

    // Reached only after three SQLiteExceptions; the message carries the directory stat report and
    // the cause is the last failure.
    throw new RuntimeException("Failed to open database in three tries.\n" + describeDirectories(context), lastException);
  }

  /**
   * Does nothing for null or an already closed cursor, so it can run in a finally block after any
   * query here.
   */
  public static void closeCursor(Cursor c) {
    if (c != null && !c.isClosed()) {
      c.close();
    }
  }

  /**
   * DbManager calls this when it drops or replaces its instance; the object can't be reopened
   * afterwards, since db is assigned only in the constructor.
   */
  public void close() {
    db.close();
  }

  /**
   * All four tables use IF NOT EXISTS, so repeated calls leave existing tables and rows alone.
   * Every column except _id is NOT NULL text, so each insert below must supply every column of its
   * table.
   */
  public void createTables() {
    // One row per taken performance of an account; performance_id and account link it to its
    // TakenTicket rows.
    db.execSQL("CREATE TABLE IF NOT EXISTS TakenPerfor ( "
            + "_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, "
            + "categories_name text NOT NULL, "
            + "product_name text NOT NULL, "
            + "performance_name text NOT NULL, "
            + "performance_no text NOT NULL, "
            + "start_time text NOT NULL, "
            + "end_time text NOT NULL, "
            + "place_name text NOT NULL, "
            + "image_url text NOT NULL, "
            + "performance_id text NOT NULL, "
            + "account text NOT NULL "
            + "); ");

    // One row per taken ticket; isGoods and the goods columns are filled by insertTakenTicket, or
    // set to empty by insertTakenTicketNoGoods.
    db.execSQL("CREATE TABLE IF NOT EXISTS TakenTicket ( "
            + "_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, "
            + "performance_no text NOT NULL, "
            + "performance_id text NOT NULL, "
            + "ticket_type text NOT NULL, "
            + "order_number text NOT NULL, "
            + "order_time text NOT NULL, "
            + "pay_method text NOT NULL, "
            + "order_seat text NOT NULL, "
            + "price_type text NOT NULL, "
            + "order_price text NOT NULL, "
            + "get_method text NOT NULL, "
            + "verify_no text NOT NULL, "
            + "virtual_no text NOT NULL, "
            + "ticket_id text NOT NULL, "
            + "transfer_flag text NOT NULL, "
            + "buy_by_self text NOT NULL, "
            + "admission_status text NOT NULL, "
            + "tax_number text NOT NULL, "
            + "tax_info text NOT NULL, "
            + "send_name text NOT NULL, "
            + "receiver_name text NOT NULL, "
            + "send_msg text NOT NULL, "
            + "notice_msg text NOT NULL, "
            + "print_date text NOT NULL, "
            + "mail_date text NOT NULL, "
            + "mail_sn text NOT NULL, "
            + "RockNo text NOT NULL, "
            + "get_method_no text NOT NULL, "
            + "total_amount text NOT NULL, "
            + "goods_item text NOT NULL, "
            + "notice_msg2 text NOT NULL, "
            + "notice_msg3 text NOT NULL, "
            + "isGoods text NOT NULL, "
            + "ticket_format text NOT NULL, "
            + "account text NOT NULL  "
            + "); ");

    // Same layout as TakenPerfor, for untaken performances.
    db.execSQL("CREATE TABLE IF NOT EXISTS UnTakenPerfor ( "
            + "_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, "
            + "categories_name text NOT NULL, "
            + "product_name text NOT NULL, "
            + "performance_name text NOT NULL, "
            + "performance_no text NOT NULL, "
            + "start_time text NOT NULL, "
            + "end_time text NOT NULL, "
            + "place_name text NOT NULL, "
            + "image_url text NOT NULL,  "
            + "performance_id text NOT NULL, "
            + "account text NOT NULL  "
            + "); ");

    // Untaken tickets carry fewer columns than taken ones: no virtual_no, transfer, buy_by_self,
    // admission, receiver or goods fields.
    db.execSQL("CREATE TABLE IF NOT EXISTS UnTakenTicket ( "
            + "_id integer NOT NULL PRIMARY KEY AUTOINCREMENT, "
            + "performance_no text NOT NULL, "
            + "order_number text NOT NULL, "
            + "order_time text NOT NULL, "
            + "pay_method text NOT NULL, "
            + "order_seat text NOT NULL, "
            + "price_type text NOT NULL, "
            + "order_price text NOT NULL, "
            + "ticket_type text NOT NULL, "
            + "get_method text NOT NULL, "
            + "verify_no text NOT NULL, "
            + "send_name text NOT NULL, "
            + "send_msg text NOT NULL, "
            + "ticket_id text NOT NULL, "
            + "tax_number text NOT NULL, "
            + "tax_info text NOT NULL, "
            + "performance_id text NOT NULL, "
            + "notice_msg text NOT NULL, "
            + "print_date text NOT NULL, "
            + "mail_date text NOT NULL, "
            + "mail_sn text NOT NULL, "
            + "RockNo text NOT NULL, "
            + "get_method_no text NOT NULL, "
            + "account text NOT NULL  "
            + "); ");
  }

  /**
   * Removes both the performance and the ticket rows of one account, matching the encrypted,
   * normalized account the way the inserts stored it; rows of other accounts stay.
   */
  public void deleteTakenByAccount(String account) {
    String where = "account = ?";
    String[] whereArgs = {StringCipher.encrypt(NetworkUtil.normalize(account))};
    db.delete("TakenPerfor", where, whereArgs);
    db.delete("TakenTicket",  where, whereArgs);
  }

  /**
   * Untaken counterpart of deleteTakenByAccount, clearing UnTakenPerfor and UnTakenTicket for the
   * account.
   */
  public void deleteUnTakenByAccount(String account) {
    String where = "account = ?";
    String[] whereArgs = {StringCipher.encrypt(NetworkUtil.normalize(account))};
    db.delete("UnTakenPerfor", where, whereArgs);
    db.delete("UnTakenTicket", where, whereArgs);
  }

  /**
   * 取得某場次已領取的票<票內資訊>
   */
  public Cursor queryTakenTickets(String performance_id, String account) {
    // Both arguments are encrypted before binding because the columns hold encrypted text; the
    // caller must close the returned cursor.
    String sql = "select * from TakenTicket where performance_id = ? and account=?";
    return db.rawQuery(sql, new String[] {StringCipher.encrypt(NetworkUtil.normalize(performance_id)), StringCipher.encrypt(NetworkUtil.normalize(account))});
  }

  /**
   * 取得已領取的整場的票 + 有幾張票
   */
  public Cursor queryTakenPerformances(String account) {
    // The inner join drops performances with no ticket rows, and grouping by performance_id yields
    // one row per performance with gcount as its ticket count: three TakenTicket rows sharing a
    // performance_id give one row with gcount 3. order_time is a bare column, so SQLite takes it
    // from one ticket row of the group, not a chosen one.
    String sql = "select a.*, b.order_time, count(b.performance_id) as gcount from TakenPerfor a inner join TakenTicket b on a.performance_id = b.performance_id and a.account = b.account where a.account=? group by a.performance_id";
    return db.rawQuery(sql, new String[] {StringCipher.encrypt(NetworkUtil.normalize(account))});
  }

  /**
   * 取得某場次未領取的票<票內資訊>
   */
  public Cursor queryUnTakenTickets(String performance_id, String account) {
    // Same lookup as queryTakenTickets over UnTakenTicket; the caller closes the cursor.
    String sql = "select * from UnTakenTicket where performance_id = ? and account=?";
    return db.rawQuery(sql, new String[] {StringCipher.encrypt(NetworkUtil.normalize(performance_id)),
            StringCipher.encrypt(NetworkUtil.normalize(account))});
  }

  /**
   * 取出未領取的場次 + 有幾張票
   */
  public Cursor queryUnTakenPerformances(String account) {
    // Same join, count and grouping as queryTakenPerformances, over the untaken tables.
    String sql = "select a.*, b.order_time, count(b.performance_id) as gcount from UnTakenPerfor a inner join UnTakenTicket b on a.performance_id = b.performance_id and a.account = b.account where a.account=? group by a.performance_id";
    return db.rawQuery(sql, new String[] {StringCipher.encrypt(NetworkUtil.normalize(account))});
  }

  /**
   * Stores one ticket with its goods: isGoods is Y and goods_item holds the JSON from toGoodsJson.
   * performance_id comes from the caller and must equal the one insertTakenPerformance derived, or
   * the join in queryTakenPerformances won't pair this ticket with its performance. Returns the
   * new row id, or -1 if the insert fails.
   */
  public long insertTakenTicket(String performance_no, String performance_id, String account, RtnTaken.PerformanceBean.TicketBean val) {

    String ticket_type = val.getTicket_type();
    String order_number = val.getOrder_number();
    String order_time = val.getOrder_time();
    String pay_method = val.getPay_method();
    String order_seat = val.getOrder_seat();
    String price_type = val.getPrice_type();
    String order_price = val.getOrder_price();
    String get_method = val.getGet_method();
    String verify_no = val.getVerify_no();
    String virtual_no = val.getVirtual_no();
    String ticket_id = val.getTicket_id();
    String transfer_flag = val.getTransfer_flag();
    String buybyself = val.getBuybyself();
    String admission_status = val.getAdmission_status();
    String tax_number = val.getTax_number();
    String tax_info = val.getTax_info();
    String send_name = val.getSend_name();
    String receiver_name = val.getReceiver_name();
    String send_msg = val.getSend_msg();
    String notice_msg = val.getNotice_msg();
    String print_date = val.getPrint_date();
    String mail_date = val.getMail_date();
    String mail_sn = val.getMail_sn();
    String rockNo = val.getRockNo();
    String get_method_no = val.getGet_method_no();
    String total_amount = val.getTotal_amount();
    String notice_msg2 = val.getNotice_msg2();
    String notice_msg3 = val.getNotice_msg3();
    String ticket_format = val.getTicket_format();
    String Goods = toGoodsJson(val.getGoodsItem());


    ContentValues cv = new ContentValues();
    cv.put("performance_no", encryptValue(performance_no));
    cv.put("performance_id", encryptValue(performance_id));
    cv.put("ticket_type", encryptValue(ticket_type));
    cv.put("order_number", encryptValue(order_number));
    cv.put("order_time", encryptValue(order_time));
    cv.put("pay_method", encryptValue(pay_method));
    cv.put("order_seat", encryptValue(order_seat));
    cv.put("price_type", encryptValue(price_type));
    cv.put("order_price", encryptValue(order_price));
    cv.put("get_method", encryptValue(get_method));
    cv.put("verify_no", encryptValue(verify_no));
    cv.put("virtual_no", encryptValue(virtual_no));
    cv.put("ticket_id", encryptValue(ticket_id));
    cv.put("transfer_flag", encryptValue(transfer_flag));
    cv.put("buy_by_self", encryptValue(buybyself));
    cv.put("admission_status", encryptValue(admission_status));
    cv.put("tax_number", encryptValue(tax_number));
    cv.put("tax_info", encryptValue(tax_info));
    cv.put("send_name", encryptValue(send_name));
    cv.put("receiver_name", encryptValue(receiver_name));
    cv.put("send_msg", encryptValue(send_msg));
    cv.put("notice_msg", encryptValue(notice_msg));
    cv.put("print_date", encryptValue(print_date));
    cv.put("mail_date", encryptValue(mail_date));
    cv.put("mail_sn", encryptValue(mail_sn));
    cv.put("RockNo", encryptValue(rockNo));
    cv.put("get_method_no", encryptValue(get_method_no));
    cv.put("isGoods",encryptValue("Y"));
    cv.put("total_amount", encryptValue(total_amount));
    // An empty goods list or a JSON failure still stores an encrypted empty string here, with
    // isGoods left as Y.
    cv.put("goods_item", encryptValue(Goods));
    cv.put("notice_msg2", encryptValue(notice_msg2));
    cv.put("notice_msg3", encryptValue(notice_msg3));
    cv.put("ticket_format",encryptValue(ticket_format));
    cv.put("account", encryptValue(account));
    return db.insert("TakenTicket", null, cv);
  }

  /**
   * Stores one taken performance for the account and returns its row id, or -1 if the insert
   * fails.
   */
  public long insertTakenPerformance(String account,  RtnTaken.PerformanceBean val) {
    String categories_name = val.getCategories_name();
    String product_name = val.getProduct_name();
    String performance_name = val.getPerformance_name();
    String start_time = val.getStart_time();
    String start = "";
    String end = "";
    // A range such as 19:30 ~ 21:30 splits on the tilde into start 19:30 and end 21:30 after
    // trimming. 19:30~ gives one element, as split drops trailing empty strings, so start is 19:30
    // and end stays empty; with no tilde the whole text becomes start. A null start_time throws
    // here.
    if(start_time.contains("~")){
      String [] time = start_time.split("~");
      if(time.length > 1){
        start = time[0].trim();
        end = time[1].trim();
      }else{
        start = time[0].trim();
      }
    }else{
      start = start_time;
    }

    String place_name = val.getPlace_name();
    String image_url = val.getImage_url();
    String performance_no = val.getPerformance_no();
    ContentValues cv = new ContentValues();
    // Values are normalized here and again inside encryptValue before encryption.
    cv.put("categories_name", encryptValue(NetworkUtil.normalize(categories_name)));
    cv.put("product_name", encryptValue(NetworkUtil.normalize(product_name)));
    cv.put("performance_name", encryptValue(NetworkUtil.normalize(performance_name)));
    cv.put("start_time", encryptValue(NetworkUtil.normalize(start)));
    cv.put("end_time", encryptValue(NetworkUtil.normalize(end)));
    cv.put("place_name", encryptValue(NetworkUtil.normalize(place_name)));
    cv.put("image_url", encryptValue(NetworkUtil.normalize(image_url)));
    cv.put("performance_no", encryptValue(NetworkUtil.normalize(performance_no)));
    // The link key to the ticket rows uses the unsplit start_time: name Show, time 19:30 ~ 21:30
    // and number A1 give Show19:30 ~ 21:30A1. A null part becomes the text null in the
    // concatenation.
    String performance_id = performance_name + start_time + performance_no;
    cv.put("performance_id", encryptValue(NetworkUtil.normalize(performance_id)));
    cv.put("account", encryptValue(NetworkUtil.normalize(account)));
    return db.insert("TakenPerfor", null, cv);
  }

  /**
   * Variant of insertTakenTicket for a ticket without goods: isGoods is N, and total_amount,
   * goods_item, notice_msg2, notice_msg3 and ticket_format get an encrypted empty string, because
   * those NOT NULL columns need a value. None of the bean's goods fields are read.
   */
  public long insertTakenTicketNoGoods(String performance_no, String performance_id, String account, RtnTaken.PerformanceBean.TicketBean val) {
    String ticket_type = val.getTicket_type();
    String order_number = val.getOrder_number();
    String order_time = val.getOrder_time();
    String pay_method = val.getPay_method();
    String order_seat = val.getOrder_seat();
    String price_type = val.getPrice_type();
    String order_price = val.getOrder_price();
    String get_method = val.getGet_method();
    String verify_no = val.getVerify_no();
    String virtual_no = val.getVirtual_no();
    String ticket_id = val.getTicket_id();
    String transfer_flag = val.getTransfer_flag();
    String buybyself = val.getBuybyself();
    String admission_status = val.getAdmission_status();
    String tax_number = val.getTax_number();
    String tax_info = val.getTax_info();
    String send_name = val.getSend_name();
    String receiver_name = val.getReceiver_name();
    String send_msg = val.getSend_msg();
    String notice_msg = val.getNotice_msg();
    String print_date = val.getPrint_date();
    String mail_date = val.getMail_date();
    String mail_sn = val.getMail_sn();
    String rockNo = val.getRockNo();
    String get_method_no = val.getGet_method_no();

    ContentValues cv = new ContentValues();
    cv.put("performance_no", encryptValue(performance_no));
    cv.put("performance_id", encryptValue(performance_id));
    cv.put("ticket_type", encryptValue(ticket_type));
    cv.put("order_number", encryptValue(order_number));
    cv.put("order_time", encryptValue(order_time));
    cv.put("pay_method", encryptValue(pay_method));
    cv.put("order_seat", encryptValue(order_seat));
    cv.put("price_type", encryptValue(price_type));
    cv.put("order_price", encryptValue(order_price));
    cv.put("get_method", encryptValue(get_method));
    cv.put("verify_no", encryptValue(verify_no));
    cv.put("virtual_no", encryptValue(virtual_no));
    cv.put("ticket_id", encryptValue(ticket_id));
    cv.put("transfer_flag", encryptValue(transfer_flag));
    cv.put("buy_by_self", encryptValue(buybyself));
    cv.put("admission_status", encryptValue(admission_status));
    cv.put("tax_number", encryptValue(tax_number));
    cv.put("tax_info", encryptValue(tax_info));
    cv.put("send_name", encryptValue(send_name));
    cv.put("receiver_name", encryptValue(receiver_name));
    cv.put("send_msg", encryptValue(send_msg));
    cv.put("notice_msg", encryptValue(notice_msg));
    cv.put("print_date", encryptValue(print_date));
    cv.put("mail_date", encryptValue(mail_date));
    cv.put("mail_sn", encryptValue(mail_sn));
    cv.put("RockNo", encryptValue(rockNo));
    cv.put("get_method_no", encryptValue(get_method_no));
    cv.put("isGoods",encryptValue("N"));
    cv.put("total_amount", encryptValue(""));
    cv.put("goods_item", encryptValue(""));
    cv.put("notice_msg2", encryptValue(""));
    cv.put("notice_msg3", encryptValue(""));
    cv.put("ticket_format",encryptValue(""));
    cv.put("account", encryptValue(account));


    return db.insert("TakenTicket", null, cv);
  }

  /**
   * Untaken counterpart of insertTakenPerformance, with the same start_time split; it returns the
   * row id, or -1 if the insert fails.
   */
  public long insertUnTakenPerformance(String account, RtnUnTaken.PerformanceBean val) {
    String categories_name = val.getCategories_name();
    String product_name = val.getProduct_name();
    String performance_name = val.getPerformance_name();
    String performance_no = val.getPerformance_no();
    String start_time = val.getStart_time();
    String startTime = "";
    String endTime = "";
    if(start_time.contains("~")){
      String [] time = start_time.split("~");
      if(time.length > 1){
        startTime = time[0].trim();
        endTime = time[1].trim();
      }else{
        startTime = time[0].trim();
      }
    }else{
      startTime = start_time;
    }
    String place_name = val.getPlace_name();
    String image_url = val.getImage_url();

    ContentValues cv = new ContentValues();
    cv.put("categories_name", encryptValue(categories_name));
    cv.put("product_name", encryptValue(product_name));
    cv.put("performance_name", encryptValue(performance_name));
    cv.put("performance_no", encryptValue(performance_no));
    cv.put("start_time", encryptValue(startTime));
    cv.put("end_time", encryptValue(endTime));
    cv.put("place_name", encryptValue(place_name));
    cv.put("image_url", encryptValue(image_url));
    // Built from the unsplit start_time, by the same rule as the taken side, so tickets inserted
    // with this id join to this row.
    String performance_id = performance_name + start_time + performance_no;
    cv.put("performance_id", encryptValue(performance_id));
    cv.put("account", encryptValue(account));
    return db.insert("UnTakenPerfor", null, cv);
  }

  /**
   * Stores one untaken ticket; the caller-supplied performance_id must match the id derived in
   * insertUnTakenPerformance for queryUnTakenPerformances to count it. Returns the row id, or -1
   * on failure.
   */
  public long insertUnTakenTicket(String performance_no, String performance_id, String account, RtnUnTaken.PerformanceBean.TicketBean val) {
    String order_number = val.getOrder_number();
    String order_time = val.getOrder_time();
    String pay_method = val.getPay_method();
    String order_seat = val.getOrder_seat();
    String price_type = val.getPrice_type();
    String order_price = val.getOrder_price();
    String ticket_type = val.getTicket_type();
    String get_method = val.getGet_method();
    String verify_no = val.getVerify_no();
    String send_name = val.getSend_name();
    String send_msg = val.getSend_msg();
    String ticket_id = val.getTicket_id();
    String tax_number = val.getTax_number();
    String tax_info = val.getTax_info();
    String notice_msg = val.getNotice_msg();
    String print_date = val.getPrint_date();
    String mail_date = val.getMail_date();
    String mail_sn = val.getMail_sn();
    String rockNo = val.getRockNo();
    String get_method_no = val.getGet_method_no();

    ContentValues cv = new ContentValues();
    cv.put("performance_no", encryptValue(performance_no));
    cv.put("performance_id", encryptValue(performance_id));
    cv.put("order_number", encryptValue(order_number));
    cv.put("order_time", encryptValue(order_time));
    cv.put("pay_method", encryptValue(pay_method));
    cv.put("order_seat", encryptValue(order_seat));
    cv.put("price_type", encryptValue(price_type));
    cv.put("order_price", encryptValue(order_price));
    cv.put("ticket_type", encryptValue(ticket_type));
    cv.put("get_method", encryptValue(get_method));
    cv.put("verify_no", encryptValue(verify_no));
    cv.put("send_name", encryptValue(send_name));
    cv.put("send_msg", encryptValue(send_msg));
    cv.put("ticket_id", encryptValue(ticket_id));
    cv.put("tax_number", encryptValue(tax_number));
    cv.put("tax_info", encryptValue(tax_info));
    cv.put("notice_msg", encryptValue(notice_msg));
    cv.put("print_date", encryptValue(print_date));
    cv.put("mail_date", encryptValue(mail_date));
    cv.put("mail_sn", encryptValue(mail_sn));
    cv.put("RockNo", encryptValue(rockNo));
    cv.put("get_method_no", encryptValue(get_method_no));

    cv.put("account", encryptValue(account));
    return db.insert("UnTakenTicket", null, cv);
  }

  /**
   * Backs DbManager.hasOpenInstance; false once close() has run.
   */
  public boolean isDatabaseOpen() {
    return db.isOpen();
  }
}
