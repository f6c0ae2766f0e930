// Stand-in for the Huawei USP runtime's UspSysCb: receives the runtime's messages. The stand-in sends none.
package com.huawei.usp;

public abstract class UspSysCb {

	public abstract int onRecvMsg(UspMessage uspMessage);
}
