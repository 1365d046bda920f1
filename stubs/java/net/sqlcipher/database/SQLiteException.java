package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher's SQLiteException (SQLCipher ships Android-only native code). It carries
 * the android.database.sqlite failure that the stand-in SQLiteOpenHelper met.
 */
public class SQLiteException extends RuntimeException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
