// Stand-in for SQLCipher's Cursor: the platform's Cursor, as the database's queries return it.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
