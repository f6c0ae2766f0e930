// Stand-in for the AOE push SDK's AOEError: the result codes its callbacks carry.
package com.cmcc.aoe.push.aoeSDK;

public class AOEError {
	public static final int AOE_ERROR_NONE = 0;
	public static final int AOE_ERROR_TIME_OUT = 1;
	public static final int AOE_ERROR_POST_OVERFLOW = 2;
	public static final int AOE_ERROR_POST_TOO_LONG = 3;
}
