package net.sqlcipher;

/**
 * Stand-in for SQLCipher's cursor (SQLCipher ships Android-only native code). It is Android's own
 * cursor under SQLCipher's name; the rows come from android.database.sqlite.
 */
public interface Cursor extends android.database.Cursor {
}
