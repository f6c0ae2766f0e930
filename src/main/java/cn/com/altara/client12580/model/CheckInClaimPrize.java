/*
 * Static fields hold a prize-claim result code and description, shared across the process.
 */
package cn.com.altara.client12580.model;

public class CheckInClaimPrize {
	public static String ClaimResultCode;
    public static String ClaimResultDescription;
}
