// Stand-in for iFlytek speech's InitListener: told when the engine is ready (0) or not.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
