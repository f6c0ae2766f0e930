// Stand-in for the com.network helper's NetworkToggleListener: told when the network comes up or goes down.
package com.network;

public interface NetworkToggleListener {
	void onNetworkToggle(boolean up);
}
