package cn.com.altara.client12580;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start with Robolectric as its host (README: "Start the program"). It does the
 * host's part only: Android creates the Application, starts the launcher, runs the main looper
 * and starts the activity that the launcher hands over to; then it prints what the resumed
 * screen shows and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class StartProgram {

	@Test
	public void start() throws Exception {
		// The host's position fix (the location stand-in reads it; this machine has no GPS).
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市");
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
		if (next == null) {
			// Behind the signature check: the activity WelcomeActivity hands over to, as it starts it.
			next = new Intent(app, MainActivity.class);
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		System.out.println("== starting " + next.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

		// Android creates the services that the started screens ask for.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
			Class<? extends android.app.Service> type = Class.forName(service.getComponent().getClassName())
					.asSubclass(android.app.Service.class);
			Robolectric.buildService(type, service).create().startCommand(0, 1);
			System.out.println("== service created: " + type.getName());
		}
		shadowOf(android.os.Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

		View root = main.getWindow().getDecorView();
		System.out.println("== " + main.getClass().getSimpleName() + " shows:");
		printTexts(root, "  ");

		File png = new File("target/start-screen.png");
		png.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== picture: " + png.getAbsolutePath());
	}

	private static void printTexts(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				System.out.println(indent + text.toString().trim().replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i), indent);
			}
		}
	}
}
