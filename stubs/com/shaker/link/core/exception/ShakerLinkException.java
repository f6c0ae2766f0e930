// Stand-in for the Shaker link library's ShakerLinkException: a set-top box connection that cannot be made.
package com.shaker.link.core.exception;

public class ShakerLinkException extends Exception {

	public ShakerLinkException(String message) {
		super(message);
	}

	public ShakerLinkException(String message, Throwable cause) {
		super(message, cause);
	}
}
