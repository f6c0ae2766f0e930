// Stand-in for the Huawei RCS SDK's SciPartp: the participant lists of group chats. Lists come from the
// server, so without one every list is empty.
package com.huawei.sci;

public class SciPartp {

	public static int lstGetSize(long listId) {
		return 0;
	}

	/** Fills info with the participant at index; returns non-zero when there is none. */
	public static long lstGetPartp(long listId, int index, String[] info) {
		return 1;
	}

	public static int lstRmvPartp(long listId, long partpId) {
		return 0;
	}

	public static int lstDelete(long listId) {
		return 0;
	}
}
