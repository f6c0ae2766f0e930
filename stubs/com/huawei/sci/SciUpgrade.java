// Stand-in for the Huawei RCS SDK's SciUpgrade: asks the upgrade server about new versions. There is none, so
// no package information is found (non-zero result) and the arrays stay as given.
package com.huawei.sci;

public class SciUpgrade {
	public static final int NO_INFO = 1;

	public static void initDmCfg() {
	}

	public static int getUpgradePackageInfo(String lang, String regionCode, String[] versions, String[] urls,
			String[] descriptions) {
		return NO_INFO;
	}

	/** Reports the outcome of an upgrade to the server; nothing to report to. */
	public static int result(int upgradeStatus) {
		return 0;
	}
}
