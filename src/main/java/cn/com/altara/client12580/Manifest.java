/*
 * Declares the string name of a custom permission as a constant.
 */
package cn.com.altara.client12580;

public final class Manifest {
	public static final class permission {
		public static final String C_PLATFORM = "cplatform.permission.C_PLATFORM";
	}
}
