/*
 * Static string fields hold one check-in result, shared by every reader in the process.
 */
package cn.com.altara.client12580.model;

public class CheckIn {

	public static String checkInResult;
	public static String claimableSequence;
	public static String consecutiveDays;
}
