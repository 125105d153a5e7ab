/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor: the cursor type that its SQLiteDatabase.query
 * returns, an android.database.Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
