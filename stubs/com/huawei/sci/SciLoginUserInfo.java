// Stand-in for the Huawei RCS SDK's SciLoginUserInfo: the signed-in RCS user.
package com.huawei.sci;

public class SciLoginUserInfo {
	public String userName;
}
