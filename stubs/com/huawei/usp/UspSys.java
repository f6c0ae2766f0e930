// Stand-in for the Huawei USP runtime's UspSys: the id of the runtime instance the app's objects belong to.
package com.huawei.usp;

public class UspSys {
	public static final int INSTANCE_ID = 1;

	public static int getInitialInstanceId() {
		return INSTANCE_ID;
	}
}
