// Stand-in for the Huawei RCS SDK's SciUplogCb: where the SDK's statistics events go. The stand-in makes none.
package com.huawei.sci;

public class SciUplogCb {

	public interface AnalysisLogCallback {
		void sciUplogCbPrintStatic(String id, String string, String key, String duration, boolean isAddDeviceInfo);
	}

	static AnalysisLogCallback callback;

	public static void setAnalysisCallback(AnalysisLogCallback cb) {
		callback = cb;
	}
}
