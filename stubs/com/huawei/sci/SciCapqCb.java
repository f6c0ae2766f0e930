// Stand-in for the Huawei RCS SDK's SciCapqCb: the buddy presence records its capability query reports.
package com.huawei.sci;

public class SciCapqCb {

	/** A buddy's stored presence. */
	public static class BUDDY_PRES_DB_INFO {
		public String pcBuddyURI;
	}

	/** A buddy's presence change. */
	public static class BUDDY_PRES_NTY_INFO {
		public String pcBuddyURI;
	}
}
