package cn.com.altara.client12580;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start with Robolectric as its host (README: "Start the program"). It does the
 * host's part only: it starts the stand-in server for the app's servers (unless -Dstandin=off),
 * Android creates the Application, starts the launcher, runs the main looper and starts the
 * activity that the launcher hands over to; then it prints what the resumed screen shows, writes
 * a picture of it to target/start-screen.png and takes the user's steps given in -Dsteps (Steps).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class StartProgram {

	@Test
	public void start() throws Exception {
		if (!"off".equals(System.getProperty("standin"))) {
			System.out.println("== stand-in server on 127.0.0.1:" + StandInServer.startHere());
		}
		// The host's position fix (the location stand-in reads it; this machine has no GPS).
		System.setProperty("baidu.location", System.getProperty("baidu.location", "31.2990,120.5853,苏州市"));
		StoreAllianceApp app = (StoreAllianceApp) RuntimeEnvironment.getApplication();
		System.out.println("== application: " + app.getClass().getName());

		Intent next = null;
		try {
			Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			shadowOf(android.os.Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
			next = shadowOf(welcome).getNextStartedActivity();
			System.out.println("== WelcomeActivity started " + next);
		} catch (Throwable t) {
			System.out.println("== WelcomeActivity ended in: " + t);
			for (Throwable c = t.getCause(); c != null; c = c.getCause()) {
				System.out.println("   caused by: " + c);
			}
		}
		// Behind the signature check: the activity WelcomeActivity hands over to, as it starts it.
		System.out.println("== starting " + (next != null ? next.getComponent().getClassName() : MainActivity.class.getName()));
		// -Dstart=CLASS: the host starts that declared activity instead (the older sub-app's StartActivity)
		String other = System.getProperty("start");
		if (other != null) {
			Steps.deviceHost();
		}
		Steps steps = other == null ? Steps.startMain() : Steps.startWith(new Intent(app, Class.forName(other)));
		System.out.print(steps.report());
		steps.picture("start-screen");
		// the user's steps (README: "Steps"), e.g. -Dsteps="tap:生活;wait:2;print"
		steps.run(System.getProperty("steps", ""));
	}
}
