/*
 * Checks the ticket store built on SQLCipher. Performances and tickets saved for each account read
 * back through decodeValue, while the raw columns hold something other than the plain text. A
 * delete touches one account and one table only, a performance without tickets does not stop the
 * rest from being saved, and an older database file gains its missing column when opened. save()
 * writes rows the way the app's save methods do. assertRows() reads the group query, then uses the
 * performance id it finds to run the ticket query. The database is a DbManager singleton, closed
 * after each test so that the next test opens it afresh.
 */
package app.db;

import static app.db.TicketDatabase.decodeValue;
import static app.db.TicketDatabase.getStringColumn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.galdador.dadatickets.base.BaseSqlActivity;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.google.gson.Gson;

import net.sqlcipher.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TicketDatabaseTest {
    /**
     * Template for one performance with two tickets: the three %s are the performance name and
     * each ticket's seat. start_time holds a range separated by " ~ ", which the store must split
     * into its start_time and end_time columns.
     */
    private static final String PERFORMANCES = "{\"status\":\"S000\",\"performance\":[{\"categories_name\":\"音樂\","
            + "\"product_name\":\"夏夜\",\"performance_name\":\"%s\",\"performance_no\":\"P01\","
            + "\"start_time\":\"2024/07/01 19:30 ~ 21:30\",\"place_name\":\"大廳\",\"image_url\":\"http://img/p.png\","
            + "\"ticket\":[{\"ticket_type\":\"電子票\",\"order_number\":\"A1\",\"order_seat\":\"%s\",\"ticket_id\":\"T1\"},"
            + "{\"ticket_type\":\"電子票\",\"order_number\":\"A2\",\"order_seat\":\"%s\",\"ticket_id\":\"T2\"}]}]}";

    /**
     * Not final, because the upgrade test closes the instance, edits the file and then reopens it.
     */
    private TicketDatabase db = DbManager.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        // Closing the singleton after every test makes the next getInstance reopen the file, so no
        // open handle carries over from one test to the next.
        DbManager.closeInstance();
    }

    /** Saves as BaseSqlActivity.saveTakenPerformances / saveUnTakenPerformances do. */
    private void save(String account, String name, String seat) {
        // The same JSON is parsed twice, as RtnTaken and as RtnUnTaken, so the taken and untaken
        // tables receive identical rows.
        String json = String.format(PERFORMANCES, name, seat, seat);
        for (RtnTaken.PerformanceBean performance : new Gson().fromJson(json, RtnTaken.class).getPerformance()) {
            assertTrue(db.insertTakenPerformance(account, performance) != -1);
            for (RtnTaken.PerformanceBean.TicketBean ticket : performance.getTicket()) {
                // The performance id is performance_name + start_time + performance_no, joined
                // with no separator. assertRows later reads this key back as performance_id and
                // passes it to the ticket query.
                String key = performance.getPerformance_name() + performance.getStart_time() + performance.getPerformance_no();
                assertTrue(db.insertTakenTicketNoGoods(performance.getPerformance_no(), key, account, ticket) != -1);
            }
        }
        for (RtnUnTaken.PerformanceBean performance : new Gson().fromJson(json, RtnUnTaken.class).getPerformance()) {
            assertTrue(db.insertUnTakenPerformance(account, performance) != -1);
            for (RtnUnTaken.PerformanceBean.TicketBean ticket : performance.getTicket()) {
                String key = performance.getPerformance_name() + performance.getStart_time() + performance.getPerformance_no();
                assertTrue(db.insertUnTakenTicket(performance.getPerformance_no(), key, account, ticket) != -1);
            }
        }
    }

    /** One performance of two tickets, stored encrypted, read back plain. */
    private void assertRows(boolean taken, String account, String name, String seat) {
        // gcount is the number of tickets in the group, two for the template. Unlike the other
        // columns it is compared without decoding.
        Cursor groups = taken ? db.queryTakenPerformances(account) : db.queryUnTakenPerformances(account);
        assertEquals(1, groups.getCount());
        groups.moveToFirst();
        assertEquals(name, decodeValue(getStringColumn(groups, "performance_name")));
        assertEquals("2024/07/01 19:30", decodeValue(getStringColumn(groups, "start_time")));
        assertEquals("21:30", decodeValue(getStringColumn(groups, "end_time")));
        assertEquals(account, decodeValue(getStringColumn(groups, "account")));
        assertEquals("2", getStringColumn(groups, "gcount"));
        // For each of these columns the stored text must not contain the decoded value, which
        // shows it is written encoded.
        for (String column : new String[] {"performance_name", "place_name", "account", "performance_id"}) {
            assertFalse(getStringColumn(groups, column).contains(decodeValue(getStringColumn(groups, column))));
        }
        String performanceId = decodeValue(getStringColumn(groups, "performance_id"));
        // The id keeps the whole start_time range from the JSON, not the split start column. For
        // name N it reads N, then the start ~ end range, then P01.
        assertEquals(name + "2024/07/01 19:30 ~ 21:30P01", performanceId);
        TicketDatabase.closeCursor(groups);

        // Tickets are looked up by the decoded id together with the account.
        Cursor tickets = taken ? db.queryTakenTickets(performanceId, account) : db.queryUnTakenTickets(performanceId, account);
        assertEquals(2, tickets.getCount());
        while (tickets.moveToNext()) {
            assertEquals(seat, decodeValue(getStringColumn(tickets, "order_seat")));
            assertFalse(getStringColumn(tickets, "order_seat").contains(seat));
        }
        TicketDatabase.closeCursor(tickets);
    }

    @Test
    public void savesEachAccountEncryptedAndDeletesOnlyThatAccount() {
        save("alice", "夏夜音樂會", "A區1排");
        save("bob", "冬日劇場", "B區9排");
        // Both tables hold both accounts, and each account shows exactly one group of two tickets.
        for (boolean taken : new boolean[] {true, false}) {
            assertRows(taken, "alice", "夏夜音樂會", "A區1排");
            assertRows(taken, "bob", "冬日劇場", "B區9排");
        }

        // Deleting alice's taken rows must leave bob's taken rows and all of alice's untaken rows
        // in place.
        db.deleteTakenByAccount("alice");
        Cursor noTaken = db.queryTakenPerformances("alice");
        assertTrue(TicketDatabase.isCursorEmpty(noTaken));
        TicketDatabase.closeCursor(noTaken);
        assertRows(true, "bob", "冬日劇場", "B區9排");
        assertRows(false, "alice", "夏夜音樂會", "A區1排");

        db.deleteUnTakenByAccount("alice");
        Cursor noUnTaken = db.queryUnTakenPerformances("alice");
        assertTrue(TicketDatabase.isCursorEmpty(noUnTaken));
        TicketDatabase.closeCursor(noUnTaken);
        assertRows(false, "bob", "冬日劇場", "B區9排");
    }

    @Test
    public void anUnTakenPerformanceWithoutTicketsLeavesTheOthersSaved() {
        // Puts a performance with no ticket key in front of the template's one; Gson leaves its
        // ticket list null. That entry also has an empty image_url and a start_time with no range.
        String json = String.format(PERFORMANCES, "夏夜音樂會", "A區1排", "A區1排").replace("\"performance\":[",
                "\"performance\":[{\"categories_name\":\"音樂\",\"product_name\":\"春\",\"performance_name\":\"無票場\","
                + "\"performance_no\":\"P00\",\"start_time\":\"2024/06/01 19:30\",\"place_name\":\"大廳\",\"image_url\":\"\"},");
        // Uses the app's own save path rather than save(), because the test is about how that path
        // treats the ticketless entry.
        BaseSqlActivity.saveUnTakenPerformances(RuntimeEnvironment.getApplication(), "alice",
                new Gson().fromJson(json, RtnUnTaken.class).getPerformance());
        // assertRows expects exactly one group of two tickets for alice, so the template
        // performance must still have been saved after the ticketless one.
        assertRows(false, "alice", "夏夜音樂會", "A區1排");
    }

    @Test
    public void aFileFromBeforeTicketFormatGetsTheColumn() {
        // The singleton is closed first, so the file is edited while nothing else holds it open.
        DbManager.closeInstance();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(TicketDatabaseHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Dropping ticket_format and setting the version to 1 turns the file into the older
        // schema. Reopening it through DbManager must add the column back, or the taken-ticket
        // inserts in save() would not succeed.
        old.execSQL("ALTER TABLE TakenTicket DROP COLUMN ticket_format");
        old.setVersion(1);
        old.close();

        db = DbManager.getInstance(RuntimeEnvironment.getApplication());
        save("alice", "夏夜音樂會", "A區1排");
        assertRows(true, "alice", "夏夜音樂會", "A區1排");
    }
}
