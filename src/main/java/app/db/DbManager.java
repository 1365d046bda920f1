/*
 * Keeps one process-wide TicketDatabase behind synchronized static methods: getInstance opens it
 * on first use, setInstance swaps in another and closes the old one, and closeInstance or
 * resetInstance closes it so the next getInstance opens a new one.
 */
package app.db;

import android.content.Context;

/**
 * Global holder of the shared TicketDatabase instance.
 */
public final class DbManager{
  public static TicketDatabase instance = null;

  public static synchronized void closeInstance() {
    if (instance != null){
      instance.close();
    }
    instance = null;
  }

  public static synchronized void resetInstance() {
    closeInstance();
  }

  public static synchronized TicketDatabase getInstance(Context context) {
    if (instance == null){
      instance = new TicketDatabase(context);
    }
    return instance;
  }

  public static synchronized boolean hasOpenInstance() {
    return instance != null && instance.isDatabaseOpen();
  }

  public static synchronized void setInstance(TicketDatabase theDb) {
    if (instance != null && instance != theDb) {
      instance.close();
    }
    instance = theDb;
  }
}
