package cn.com.altara.client12580.presentation;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.activities.StartActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sub-app's start screen, started as the host would start the declared activity: it shows its
 * logo, hands over to its home screen (the sliding group) after the display time, and that screen
 * starts and shows its views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartActivityTest {

	@Test
	public void startScreenHandsOverToHome() {
		// The host's storage: Robolectric reports no free space unless told, and the start screen
		// then stops at its low-space warning.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
		Activity startScreen = Robolectric.buildActivity(StartActivity.class, start).setup().get();

		ImageView logo = (ImageView) startScreen.findViewById(R.id.start_logo_image);
		assertNotNull(logo);
		assertTrue(logo.isShown());
		assertNotNull(logo.getDrawable());

		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		Intent next = shadowOf(startScreen).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(UmSlidingActivityGroup.class.getName(), next.getComponent().getClassName());
		assertTrue(startScreen.isFinishing());

		// The host's system context, which a device always has: the home screen is an activity group
		// whose tabs Android starts through it, and Robolectric leaves it unset.
		Object base = ((ContextWrapper) RuntimeEnvironment.getApplication()).getBaseContext();
		ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext", base);
		// ... and its package manager's answer to which package is the SDK sandbox, which Android
		// asks before starting each tab and Robolectric's package manager does not give.
		Object appPackageManager = RuntimeEnvironment.getApplication().getPackageManager();
		final Object packageManager = ReflectionHelpers.getField(appPackageManager, "mPM");
		Class<?> packageManagerType = packageManager.getClass().getInterfaces()[0];
		Object answering = Proxy.newProxyInstance(packageManagerType.getClassLoader(),
				new Class<?>[] { packageManagerType }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("getSdkSandboxPackageName")) {
							return "com.android.sdksandbox";
						}
						try {
							return method.invoke(packageManager, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
		ReflectionHelpers.setField(appPackageManager, "mPM", answering);
		Activity home = Robolectric.buildActivity(UmSlidingActivityGroup.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		View content = home.findViewById(android.R.id.content);
		assertTrue(content.isShown());
		assertTrue(((ViewGroup) content).getChildCount() > 0);
	}
}
