// Stand-in for the Huawei RCS SDK's SciCapqCb: the buddy presence records its capability query reports.
package com.huawei.sci;

public class SciCapqCb {

	/** A buddy's stored presence. */
	public static class BUDDY_PRES_DB_INFO {
		public String pcBuddyURI;
		/** RCS user type, 255 when the buddy is no RCS user. */
		public int iRCSType = 255;
		/** Active status, 4 offline. */
		public int iActiveStatus = 4;
	}

	/** A buddy's presence change. */
	public static class BUDDY_PRES_NTY_INFO {
		public String pcBuddyURI;
		/** Active status, 4 offline. */
		public int iActiveStatus = 4;
		/** Presence note the buddy published. */
		public String pcNote;
	}
}
