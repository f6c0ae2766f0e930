// Stand-in for SQLCipher's SQLException: the error its database calls throw; here a platform SQLException.
package net.sqlcipher;

public class SQLException extends android.database.SQLException {

	public SQLException(String message) {
		super(message);
	}

	public SQLException(String message, Throwable cause) {
		super(message, cause);
	}
}
