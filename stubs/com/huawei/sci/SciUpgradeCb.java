// Stand-in for the Huawei RCS SDK's SciUpgradeCb: where upgrade notices go. Without an upgrade server nothing
// calls it.
package com.huawei.sci;

public class SciUpgradeCb {

	public interface Callback {
		void sciUpgradeCbUpgradeNotify(String newVersion, String url, String urlMd5, String url2, String url2Md5,
				int forceUpgrade);

		void sciUpgradeCbUpgradeCheckNotify(int result);
	}

	static Callback callback;

	public static void setCallback(Callback cb) {
		callback = cb;
	}
}
