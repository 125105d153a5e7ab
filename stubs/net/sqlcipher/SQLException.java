/*
 * Stand-in for SQLCipher's net.sqlcipher.SQLException (SQLCipher for Android is not served as a
 * jar, and its native library does not load on this JVM). Thrown by the stand-in's SQLiteDatabase
 * where Android's SQLite throws android.database.SQLException.
 */
package net.sqlcipher;

public class SQLException extends RuntimeException {

    public SQLException() {
        super();
    }

    public SQLException(String error) {
        super(error);
    }

    public SQLException(String error, Throwable cause) {
        super(error, cause);
    }
}
