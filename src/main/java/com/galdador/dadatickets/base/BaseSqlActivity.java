/*
 * Caches each account's taken and untaken tickets in a local SQLCipher database and reads them
 * back into the app's model beans, using the TicketDatabase that DbManager hands out. The save
 * methods replace an account's rows: they delete them first, then insert each performance and then
 * its tickets. The load methods run one query, turn each row into a bean, append it to the
 * caller's GenericList and close the cursor. The activity's lifecycle resets the DbManager
 * instance in onCreate and closes it in onDestroy.
 */
package com.galdador.dadatickets.base;

import android.content.Context;
import android.os.Bundle;

import com.galdador.dadatickets.model.TakenTicketGroup;
import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.util.common.GenericList;

import java.util.List;

import net.sqlcipher.Cursor;

import app.util.StringCipher;
import app.db.DbManager;
import app.db.TicketDatabase;

public abstract class BaseSqlActivity extends BaseTabActivity {

	/**
	 * Passes the cursor to TicketDatabase.closeCursor, so every load method ends the same way.
	 */
	public static void closeCursor(Cursor cursor) {
		TicketDatabase.closeCursor(cursor);
	}

	/**
	 * Delete cached database rows for the given account.
	 * 
	 * @param context editing context
	 * @param account account id to delete
	 */
	public static void clearCachedTickets(Context context, String account) {
		// Clears both tables for the account, taken first and then untaken; other accounts' rows
		// stay.
		TicketDatabase database = DbManager.getInstance(context);
		database.deleteTakenByAccount(account);
		database.deleteUnTakenByAccount(account);
	}

	/**
	 * Provide the ticket list of the taken tickets.
	 * 
	 * @param context editing context
	 * @param account account id
	 * @param performance_id performance
	 * @param list ticket list result
	 */
	public static void loadTakenTickets(Context context, String account, String performance_id, GenericList<RtnTaken.PerformanceBean.TicketBean> list) {
		// Appends to the caller's list and does not clear it, so calling this twice with one list
		// holds each ticket twice. Rows are filtered by both performance_id and account.
		TicketDatabase database = DbManager.getInstance(context);
		Cursor cursor = database.queryTakenTickets(performance_id, account);
		// A null cursor adds nothing, and closeCursor below still gets called with null.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				RtnTaken.PerformanceBean.TicketBean ticket = new RtnTaken.PerformanceBean.TicketBean();
				// Every text column is read by name and run through StringCipher.decode before it
				// is set, so the stored values are the encoded form that the save path writes.
				ticket.setTicket_type(StringCipher.decode(cursor.getString(cursor.getColumnIndex("ticket_type"))));
				ticket.setOrder_number(StringCipher.decode(cursor.getString(cursor.getColumnIndex("order_number"))));
				ticket.setOrder_time(StringCipher.decode(cursor.getString(cursor.getColumnIndex("order_time"))));
				ticket.setPay_method(StringCipher.decode(cursor.getString(cursor.getColumnIndex("pay_method"))));
				ticket.setOrder_seat(StringCipher.decode(cursor.getString(cursor.getColumnIndex("order_seat"))));
				ticket.setPrice_type(StringCipher.decode(cursor.getString(cursor.getColumnIndex("price_type"))));
				ticket.setOrder_price(StringCipher.decode(cursor.getString(cursor.getColumnIndex("order_price"))));
				ticket.setGet_method(StringCipher.decode(cursor.getString(cursor.getColumnIndex("get_method"))));
				ticket.setVerify_no(StringCipher.decode(cursor.getString(cursor.getColumnIndex("verify_no"))));
				ticket.setVirtual_no(StringCipher.decode(cursor.getString(cursor.getColumnIndex("virtual_no"))));
				ticket.setTicket_id(StringCipher.decode(cursor.getString(cursor.getColumnIndex("ticket_id"))));
				ticket.setTransfer_flag(StringCipher.decode(cursor.getString(cursor.getColumnIndex("transfer_flag"))));
				ticket.setBuybyself(StringCipher.decode(cursor.getString(cursor.getColumnIndex("buy_by_self"))));
				ticket.setAdmission_status(StringCipher.decode(cursor.getString(cursor.getColumnIndex("admission_status"))));
				ticket.setTax_number(StringCipher.decode(cursor.getString(cursor.getColumnIndex("tax_number"))));
				ticket.setTax_info(StringCipher.decode(cursor.getString(cursor.getColumnIndex("tax_info"))));
				ticket.setSend_name(StringCipher.decode(cursor.getString(cursor.getColumnIndex("send_name"))));
				ticket.setReceiver_name(StringCipher.decode(cursor.getString(cursor.getColumnIndex("receiver_name"))));
				ticket.setSend_msg(StringCipher.decode(cursor.getString(cursor.getColumnIndex("send_msg"))));
				ticket.setNotice_msg(StringCipher.decode(cursor.getString(cursor.getColumnIndex("notice_msg"))));
				ticket.setPrint_date(StringCipher.decode(cursor.getString(cursor.getColumnIndex("print_date"))));
				ticket.setMail_date(StringCipher.decode(cursor.getString(cursor.getColumnIndex("mail_date"))));
				ticket.setMail_sn(StringCipher.decode(cursor.getString(cursor.getColumnIndex("mail_sn"))));
				ticket.setRockNo(StringCipher.decode(cursor.getString(cursor.getColumnIndex("RockNo"))));
				ticket.setGet_method_no(StringCipher.decode(cursor.getString(cursor.getColumnIndex("get_method_no"))));
				ticket.setNotice_msg2(StringCipher.decode(cursor.getString(cursor.getColumnIndex("notice_msg2"))));
				ticket.setNotice_msg3(StringCipher.decode(cursor.getString(cursor.getColumnIndex("notice_msg3"))));
				ticket.setIsGoods(StringCipher.decode(cursor.getString(cursor.getColumnIndex("isGoods"))));
				ticket.setTotal_amount(StringCipher.decode(cursor.getString(cursor.getColumnIndex("total_amount"))));
				ticket.setGoods_item(StringCipher.decode(cursor.getString(cursor.getColumnIndex("goods_item"))));
				ticket.setTicket_format(StringCipher.decode(cursor.getString(cursor.getColumnIndex("ticket_format"))));
				// One bean per row, in the order the query returns the rows.
				list.add(ticket);
			}
		}
		closeCursor(cursor);
	}

	/**
	 * Provide the ticket group of the taken tickets.
	 * 
	 * @param context editing context
	 * @param account account id
	 * @param list group list result of taken
	 */
	public static void loadTakenGroups(Context context, String account, GenericList<TakenTicketGroup> list) {
		// Builds one group per performance row from queryTakenPerformances, which serves as the
		// header list for the taken tickets.
		TicketDatabase database = DbManager.getInstance(context);
		Cursor cursor = database.queryTakenPerformances(account);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				TakenTicketGroup group = new TakenTicketGroup();
				// The taken group fields are decoded with TicketDatabase.decodeValue, while the
				// untaken groups below use StringCipher.decode.
				group.setCategories_name(TicketDatabase.decodeValue(cursor.getString(cursor.getColumnIndex("categories_name"))));
				group.setProduct_name(TicketDatabase.decodeValue(cursor.getString(cursor.getColumnIndex("categories_name"))));
				group.setPerformance_name(TicketDatabase.decodeValue(cursor.getString(cursor.getColumnIndex("performance_name"))));
				group.setStart_time(TicketDatabase.decodeValue(cursor.getString(cursor.getColumnIndex("start_time"))));
				group.setEnd_time(TicketDatabase.decodeValue(cursor.getString(cursor.getColumnIndex("end_time"))));
				group.setOrder_time(TicketDatabase.decodeValue(cursor.getString(cursor.getColumnIndex("order_time"))));
				group.setPlace_name(TicketDatabase.decodeValue(cursor.getString(cursor.getColumnIndex("place_name"))));
				group.setImage_url(TicketDatabase.decodeValue(cursor.getString(cursor.getColumnIndex("image_url"))));
				group.setPerformance_no(TicketDatabase.decodeValue(cursor.getString(cursor.getColumnIndex("performance_no"))));
				group.setAccount(TicketDatabase.decodeValue(cursor.getString(cursor.getColumnIndex("account"))));
				group.setPerformance_id(TicketDatabase.decodeValue(cursor.getString(cursor.getColumnIndex("performance_id"))));
				// gcount is read as stored, with no decoding, unlike the other columns.
				group.setGcount(cursor.getString(cursor.getColumnIndex("gcount")));
				list.add(group);
			}
		}
		closeCursor(cursor);
	}

	/**
	 * Provide the ticket list of the untaken tickets.
	 * 
	 * @param context editing context
	 * @param account account id
	 * @param performance_id performance
	 * @param list ticket list result
	 */
	public static void loadUnTakenTickets(Context context, String account, String performance_id, GenericList<RtnUnTaken.PerformanceBean.TicketBean> list) {
		// Has the same shape as loadTakenTickets but fills the untaken bean, which has fewer
		// fields, from queryUnTakenTickets.
		TicketDatabase database = DbManager.getInstance(context);
		Cursor cursor = database.queryUnTakenTickets(performance_id, account);
		// Unlike the other loaders, the cursor here is used without a null check, so
		// queryUnTakenTickets must return a cursor.
		while (cursor.moveToNext()) {
			RtnUnTaken.PerformanceBean.TicketBean ticket = new RtnUnTaken.PerformanceBean.TicketBean();
			ticket.setTicket_type(StringCipher.decode(cursor.getString(cursor.getColumnIndex("ticket_type"))));
			ticket.setOrder_number(StringCipher.decode(cursor.getString(cursor.getColumnIndex("order_number"))));
			ticket.setOrder_time(StringCipher.decode(cursor.getString(cursor.getColumnIndex("order_time"))));
			ticket.setPay_method(StringCipher.decode(cursor.getString(cursor.getColumnIndex("pay_method"))));
			ticket.setOrder_seat(StringCipher.decode(cursor.getString(cursor.getColumnIndex("order_seat"))));
			ticket.setPrice_type(StringCipher.decode(cursor.getString(cursor.getColumnIndex("price_type"))));
			ticket.setOrder_price(StringCipher.decode(cursor.getString(cursor.getColumnIndex("order_price"))));
			ticket.setGet_method(StringCipher.decode(cursor.getString(cursor.getColumnIndex("get_method"))));
			ticket.setVerify_no(StringCipher.decode(cursor.getString(cursor.getColumnIndex("verify_no"))));
			ticket.setSend_name(StringCipher.decode(cursor.getString(cursor.getColumnIndex("send_name"))));
			ticket.setSend_msg(StringCipher.decode(cursor.getString(cursor.getColumnIndex("send_msg"))));
			ticket.setTicket_id(StringCipher.decode(cursor.getString(cursor.getColumnIndex("ticket_id"))));
			ticket.setTax_number(StringCipher.decode(cursor.getString(cursor.getColumnIndex("tax_number"))));
			ticket.setTax_info(StringCipher.decode(cursor.getString(cursor.getColumnIndex("tax_info"))));
			ticket.setNotice_msg(StringCipher.decode(cursor.getString(cursor.getColumnIndex("notice_msg"))));
			ticket.setPrint_date(StringCipher.decode(cursor.getString(cursor.getColumnIndex("print_date"))));
			ticket.setMail_date(StringCipher.decode(cursor.getString(cursor.getColumnIndex("mail_date"))));
			ticket.setMail_sn(StringCipher.decode(cursor.getString(cursor.getColumnIndex("mail_sn"))));
			ticket.setRockNo(StringCipher.decode(cursor.getString(cursor.getColumnIndex("RockNo"))));
			ticket.setGet_method_no(StringCipher.decode(cursor.getString(cursor.getColumnIndex("get_method_no"))));
			list.add(ticket);
		}
		// Runs only after the loop has read every row.
		closeCursor(cursor);
	}

	/**
	 * Provide the ticket group of the untaken tickets.
	 * 
	 * @param context editing context
	 * @param account account id
	 * @param list group list result of untaken 
	 */
	public static void loadUnTakenGroups(Context context, String account, GenericList<UnTakenTicketGroup> list) {
		// Mirrors loadTakenGroups against the untaken performances query, with every text field
		// except gcount passed through StringCipher.decode.
		TicketDatabase database = DbManager.getInstance(context);
		Cursor cursor = database.queryUnTakenPerformances(account);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				UnTakenTicketGroup group = new UnTakenTicketGroup();
				group.setCategories_name(StringCipher.decode(cursor.getString(cursor.getColumnIndex("categories_name"))));
				group.setProduct_name(StringCipher.decode(cursor.getString(cursor.getColumnIndex("categories_name"))));
				group.setPerformance_name(StringCipher.decode(cursor.getString(cursor.getColumnIndex("performance_name"))));
				group.setStart_time(StringCipher.decode(cursor.getString(cursor.getColumnIndex("start_time"))));
				group.setEnd_time(StringCipher.decode(cursor.getString(cursor.getColumnIndex("end_time"))));
				group.setOrder_time(StringCipher.decode(cursor.getString(cursor.getColumnIndex("order_time"))));
				group.setPlace_name(StringCipher.decode(cursor.getString(cursor.getColumnIndex("place_name"))));
				group.setImage_url(StringCipher.decode(cursor.getString(cursor.getColumnIndex("image_url"))));
				group.setPerformance_no(StringCipher.decode(cursor.getString(cursor.getColumnIndex("performance_no"))));
				group.setAccount(StringCipher.decode(cursor.getString(cursor.getColumnIndex("account"))));
				group.setPerformance_id(StringCipher.decode(cursor.getString(cursor.getColumnIndex("performance_id"))));
				// Kept as the raw stored string, as in the taken groups.
				group.setGcount(cursor.getString(cursor.getColumnIndex("gcount")));
				list.add(group);
			}
		}
		closeCursor(cursor);
	}

	/**
	 * Reports whether DbManager currently holds an open database, so callers can check before
	 * using the static helpers.
	 */
	public static boolean isDatabaseReady() {
		return DbManager.hasOpenInstance();
	}

	/**
	 * 刷新票券列表
	 * 
	 * @param account - 使用者代號
	 * @param taken_list - 附帶票券的已取票節目資訊列表
	 */
	public static void saveTakenPerformances(Context c, String account, List<RtnTaken.PerformanceBean> taken_list) {
		// Replaces every cached taken row for the account with the contents of taken_list.
		TicketDatabase taken_db = DbManager.getInstance(c);
		// The delete runs before the null check, so a null list leaves the account with no cached
		// taken tickets.
		taken_db.deleteTakenByAccount(account);
		if (taken_list == null) {
			return;
		}
		for (RtnTaken.PerformanceBean performance : taken_list) {
			// Inserts the performance row first; its tickets are written only if this insert
			// succeeded.
			long id = taken_db.insertTakenPerformance(account, performance);
			// A -1 result skips this performance and its tickets, and the loop goes on with the
			// next performance.
			if (id == -1) { // insert failed
				continue;
			}
			List<RtnTaken.PerformanceBean.TicketBean> ticketList = performance.getTicket();
			if (ticketList != null) {
				for (RtnTaken.PerformanceBean.TicketBean ticket : ticketList) {
					// The second argument joins name, start time and number with no separator, for
					// example "Show" + "19:30" + "P01" gives "Show19:30P01". Taken tickets are
					// stored through insertTakenTicketNoGoods.
					taken_db.insertTakenTicketNoGoods(performance.getPerformance_no(),
							performance.getPerformance_name() + performance.getStart_time() + performance.getPerformance_no(),
							account, ticket);
				}
			}
		}
	}

	/**
	 * Follows the same delete-then-insert order as saveTakenPerformances for the untaken tables,
	 * and a null list likewise leaves the account empty.
	 */
	public static void saveUnTakenPerformances(Context c, String account, List<RtnUnTaken.PerformanceBean> untaken_list) {
		TicketDatabase untaken_db = DbManager.getInstance(c);
		untaken_db.deleteUnTakenByAccount(account);
		if (untaken_list == null) {
			return;
		}
		for (RtnUnTaken.PerformanceBean performance : untaken_list) {
			long id = untaken_db.insertUnTakenPerformance(account, performance);
			if (id == -1) { // insert failed
				continue;
			}
			List<RtnUnTaken.PerformanceBean.TicketBean> ticketList = performance.getTicket();
			// A performance with no ticket list keeps its performance row but adds no ticket rows.
			if (ticketList == null) {
				continue;
			}
			for (RtnUnTaken.PerformanceBean.TicketBean ticket : ticketList) {
				// Uses the same concatenated name, start time and number key as the taken path.
				untaken_db.insertUnTakenTicket(performance.getPerformance_no(),
						performance.getPerformance_name() + performance.getStart_time() + performance.getPerformance_no(), account,
						ticket);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so each new activity of this type starts with a reset
		// DbManager instance.
		DbManager.resetInstance();
	}

	@Override
	public void onDestroy() {
		// Any exception thrown by super.onDestroy is swallowed, so the close below still runs.
		try {
			super.onDestroy();
		} catch (Exception e) {
		}
		// Closes the shared database when the activity is destroyed; isDatabaseReady then depends
		// on what hasOpenInstance reports.
		DbManager.closeInstance();
	}
}
