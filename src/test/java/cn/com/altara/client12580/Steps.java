package cn.com.altara.client12580;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run with a user's steps (README: "Steps"): it starts the stand-in server (unless
 * -Dstandin=off), MainActivity as WelcomeActivity hands over to it, and then takes steps, one at a time:
 * tap:TEXT or tap:ID (the shown view with that text or id name, or its nearest clickable parent; a list
 * item through its list), item:ID=N (item N of the list with that id), type:ID=TEXT, back, wait:SECONDS,
 * event:N[,arg...] (HandlerEventActivity.handlerEvent), print, picture:NAME. After each step it does what
 * Android does (starts the activities and services that the screen asked for, finishes and resumes, hands
 * results back) and prints the resumed screen's visible texts, new toasts and shown dialogs.
 */
public class Steps {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Object[]> stack = new ArrayList<Object[]>(); // controller, intent, request code
	private int toasts;
	private boolean quiet;

	/** Starts the stand-in server and the position fix, then MainActivity with its services. */
	public static Steps startMain() throws Exception {
		if (!"off".equals(System.getProperty("standin"))) {
			StandInServer.startHere();
		}
		if (System.getProperty("baidu.location") == null) {
			System.setProperty("baidu.location", "31.2990,120.5853,苏州市");
		}
		// the device's media player: any stream that the app plays lasts a minute
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Steps steps = new Steps();
		Intent main = new Intent(steps.app, MainActivity.class);
		main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		steps.start(main, -1);
		steps.settle(3);
		return steps;
	}

	public Steps quiet() {
		quiet = true;
		return this;
	}

	public Activity current() {
		return ((ActivityController<?>) stack.get(stack.size() - 1)[0]).get();
	}

	/** Takes the steps separated by ';'. */
	public Steps run(String steps) throws Exception {
		for (String step : steps.split(";")) {
			if (step.trim().length() > 0) {
				step(step.trim());
			}
		}
		return this;
	}

	public void step(String step) throws Exception {
		String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
		String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
		say("== step " + step);
		if ("tap".equals(verb)) {
			tap(find(arg));
		} else if ("item".equals(verb)) {
			AdapterView<?> list = (AdapterView<?>) find(arg.substring(0, arg.indexOf('=')));
			int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
			list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
					list.getItemIdAtPosition(position));
		} else if ("type".equals(verb)) {
			((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
		} else if ("back".equals(verb)) {
			Dialog dialog = dialog();
			if (dialog != null) {
				dialog.onBackPressed();
			} else {
				current().onBackPressed();
			}
		} else if ("wait".equals(verb)) {
			settle(arg.length() == 0 ? 1 : Double.parseDouble(arg));
		} else if ("event".equals(verb)) {
			String[] parts = arg.split(",");
			HandlerEventActivity.handlerEvent(current(), Integer.parseInt(parts[0]),
					Arrays.copyOfRange(parts, 1, parts.length));
		} else if ("picture".equals(verb)) {
			picture(arg.length() == 0 ? "screen" : arg);
		} else if (!"print".equals(verb)) {
			throw new IllegalArgumentException("unknown step: " + step);
		}
		settle(1);
		say(report());
	}

	/** The resumed screen's visible texts, new toasts and shown dialog, one a line. */
	public String report() {
		StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName() + " shows:\n");
		texts(current().getWindow().getDecorView(), out);
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			out.append("== toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("== dialog:\n");
			texts(dialog.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	/** The visible texts of the resumed screen and its dialog, for a test to look in. */
	public String texts() {
		StringBuilder out = new StringBuilder();
		texts(current().getWindow().getDecorView(), out);
		Dialog dialog = dialog();
		if (dialog != null) {
			texts(dialog.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	/** Runs the main looper while background requests finish, doing the host's part as it goes. */
	public void settle(double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			host();
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
		host();
	}

	public void picture(String name) throws Exception {
		View root = current().getWindow().getDecorView();
		File png = new File("target/" + name + ".png");
		png.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		say("== picture: " + png.getAbsolutePath());
	}

	private void host() {
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
			try {
				Class<? extends android.app.Service> type = Class.forName(service.getComponent().getClassName())
						.asSubclass(android.app.Service.class);
				Robolectric.buildService(type, service).create().startCommand(0, 1);
				say("== service created: " + type.getName());
			} catch (Throwable t) {
				say("== service " + service + " ended in: " + t);
			}
		}
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
			int request = -1;
			for (ShadowActivity.IntentForResult r; !stack.isEmpty()
					&& (r = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
				if (r.intent == next) {
					request = r.requestCode;
					break;
				}
			}
			start(next, request);
		}
		while (stack.size() > 1 && (current().isFinishing() || current().isDestroyed())) {
			Object[] top = stack.remove(stack.size() - 1);
			ActivityController<?> done = (ActivityController<?>) top[0];
			Activity finished = done.get();
			try {
				if (!finished.isDestroyed()) {
					done.pause().stop().destroy();
				}
			} catch (Throwable t) {
				say("== " + finished.getClass().getSimpleName() + " ended in: " + t);
			}
			ActivityController<?> back = (ActivityController<?>) stack.get(stack.size() - 1)[0];
			if ((Integer) top[2] >= 0) {
				shadowOf(back.get()).callOnActivityResult((Integer) top[2], shadowOf(finished).getResultCode(),
						shadowOf(finished).getResultIntent());
			}
			back.restart().resume();
		}
	}

	private void start(Intent intent, int request) {
		String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
		if (name == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			name = info != null && info.activityInfo != null ? info.activityInfo.name : null;
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(name).asSubclass(Activity.class);
		} catch (Throwable t) {
			say("== outside the app: " + intent);
			return;
		}
		ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
		ActivityController<?> before = stack.isEmpty() ? null : (ActivityController<?>) stack.get(stack.size() - 1)[0];
		stack.add(new Object[] { next, intent, request });
		try {
			if (before != null) {
				before.pause();
			}
			next.setup();
			if (before != null) {
				before.stop();
			}
			say("== started " + type.getName());
		} catch (Throwable t) {
			say("== " + type.getName() + " ended in: " + t);
			for (Throwable c = t.getCause(); c != null; c = c.getCause()) {
				say("   caused by: " + c);
			}
			stack.remove(stack.size() - 1);
			if (before != null && stack.size() > 0) {
				before.resume();
			}
		}
	}

	private View find(String what) {
		View root = dialog() != null ? dialog().getWindow().getDecorView() : current().getWindow().getDecorView();
		int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
		View found = id != 0 ? find(root, id, null, true) : null;
		if (found == null && root != current().getWindow().getDecorView()) {
			root = current().getWindow().getDecorView();
			found = id != 0 ? find(root, id, null, true) : null;
		}
		if (found == null) {
			found = find(root, 0, what, true);
		}
		if (found == null) {
			found = find(root, 0, what, false);
		}
		if (found == null) {
			throw new IllegalStateException("no shown view with id or text '" + what + "' on "
					+ current().getClass().getSimpleName() + ":\n" + texts());
		}
		return found;
	}

	private static View find(View view, int id, String text, boolean exact) {
		if (!view.isShown()) {
			return null;
		}
		if (id != 0 ? view.getId() == id : matches(view, text, exact)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), id, text, exact);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static boolean matches(View view, String text, boolean exact) {
		CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
		if (shown == null) {
			return false;
		}
		String s = shown.toString().trim();
		return exact ? s.equals(text) : s.contains(text);
	}

	private static void tap(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			if (v.isClickable()) {
				v.performClick();
				return;
			}
		}
		view.performClick();
	}

	private static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	private static void texts(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
	}

	private void say(String text) {
		if (!quiet) {
			System.out.println(text.endsWith("\n") ? text.substring(0, text.length() - 1) : text);
		}
	}
}
