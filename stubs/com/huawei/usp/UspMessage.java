// Stand-in for the Huawei USP runtime's UspMessage: a message between runtime objects, with numbered fields.
// There is no runtime on the other side: send() reports that nobody took it (non-zero).
package com.huawei.usp;

import java.util.LinkedHashMap;
import java.util.Map;

public class UspMessage {
	public static final int NOT_SENT = 1;
	private final int srcInstance;
	private final int msg;
	private final int srcResId;
	private final int dstInstance;
	private final int dstResId;
	private final Map<Integer, Object> fields = new LinkedHashMap<Integer, Object>();

	public UspMessage(int srcInstance, int msg, int srcResId, int dstInstance, int dstResId) {
		this.srcInstance = srcInstance;
		this.msg = msg;
		this.srcResId = srcResId;
		this.dstInstance = dstInstance;
		this.dstResId = dstResId;
	}

	public int getMsg() {
		return msg;
	}

	public int getDstResId() {
		return dstResId;
	}

	public void addString(int id, String value) {
		fields.put(id, value);
	}

	public int send() {
		return NOT_SENT;
	}

	/** Hands each field to the getter; messages made here carry their fields in the map. */
	public void loopGetter(Object cookie, Object getter) {
	}
}
