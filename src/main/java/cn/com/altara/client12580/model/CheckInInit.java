/*
 * Static fields shared by the whole process hold check-in setup state. activityDate, checkedInMsg,
 * currentDate, single, collection and isOpen start as empty strings, and the rest start null.
 */
package cn.com.altara.client12580.model;

public class CheckInInit {
	public static String isMembership;
	public static String isValid;
	public static String consecutiveDays;
	public static String claimableSequence;
	public static String isCheckedIn;
	public static String claimedSequence;
	public static String activityDate = "";
	public static String checkedInMsg = "";
	public static String checkedinDate;
	public static String currentDate = "";
	public static String single = "";
	public static String collection = "";
	public static String isOpen = "";
}
