package cn.com.altara.client12580;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part of the Robolectric runs: rx 1.1.0 asks the JVM's system class loader for
 * android.os.Build$VERSION; on this test class path that loader holds the uninstrumented
 * android-all, whose Build can't initialize (an Error that rx doesn't catch). Answer as on a
 * device: the sandbox's API level. Used with instrumentedPackages = "rx.internal.util".
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowRxPlatform {
	@Implementation
	protected static int resolveAndroidApiVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}
}
