package cn.com.altara.client12580;

import cn.com.altara.client12580.widget.PullDownListView;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Data;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run with a user's steps (README: "Steps"): it starts the stand-in server (unless
 * -Dstandin=off), MainActivity as WelcomeActivity hands over to it, and then takes steps, one at a time:
 * tap:TEXT or tap:ID (the shown view with that text or id name, or its nearest clickable parent; a list
 * item through its list; else a touch at its centre to the window), item:ID=N (item N of the list with that id), swipe:ID=N (a
 * swipe to the left on row N, as touches to the list), swipe:ID (the same on a pager: its next page), hold:TEXT or hold:ID (a long press), type:ID=TEXT, enter:ID[=ACTION] (a field's
 * keyboard action), touch:ID=X,Y (a point of a view), scroll:ID[=DY] (a swipe up on a scrolling view, a screen
 * by default), shake, back, wait:SECONDS,
 * event:N[,arg...] (HandlerEventActivity.handlerEvent), print, picture:NAME. After each step it does what
 * Android does (starts the activities and services that the screen asked for, an activity of the app only when
 * the manifest declares it, finishes and resumes, hands
 * results back, and loads the page a shown web view asks for, through the setting, as the web engine
 * would, with its title) and prints the resumed screen's visible texts, new toasts and shown dialogs.
 */
public class Steps {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Object[]> stack = new ArrayList<Object[]>(); // controller, intent, request code
	private final Map<WebView, String[]> pages = new WeakHashMap<WebView, String[]>(); // url, text
	private static final Pattern TITLE = Pattern.compile("(?is)<title[^>]*>(.*?)</title>");
	/** The address of a page of the app's assets. */
	private static final String ASSET = "file:///android_asset/";
	private static final List<String> ACTIONS = Arrays.asList("unspecified", "none", "go", "search", "send", "next", "done", "previous");
	private int toasts;
	private boolean quiet;

	/** Starts the stand-in server and the position fix, then MainActivity with its services. */
	public static Steps startMain() throws Exception {
		Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return startWith(main);
	}

	/** The same with another declared activity, as the host starts it (StartProgram's -Dstart). */
	public static Steps startWith(Intent intent) throws Exception {
		if (!"off".equals(System.getProperty("standin"))) {
			StandInServer.startHere();
			Data.reset(); // a new run starts from the data set as it ships
		}
		FreshProcess.reset(); // and in a new process
		if (System.getProperty("baidu.location") == null) {
			System.setProperty("baidu.location", "31.2990,120.5853,苏州市");
		}
		// the device's Wi-Fi scan: the hotspots that the setting wifi.scan names, SSID:level[:capabilities], comma-separated
		List<ScanResult> scan = new ArrayList<ScanResult>();
		for (String h : System.getProperty("wifi.scan", "Cafe-Free:-45,Shop-WPA:-70:[WPA2-PSK-CCMP][ESS]").split(",")) {
			String[] p = h.split(":", 3);
			if (p.length < 2) {
				continue; // an empty setting: no hotspots
			}
			ScanResult r = new ScanResult();
			r.SSID = p[0];
			r.BSSID = String.format("02:00:00:00:00:%02x", scan.size());
			r.level = Integer.parseInt(p[1]);
			r.capabilities = p.length > 2 ? p[2] : "[ESS]";
			scan.add(r);
		}
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(scan);
		// the device's connected network: mobile data, which a device reports with its APN name
		shadowOf(((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo()).setExtraInfo("cmnet");
		// the device's accelerometer, which the shake step moves
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// the device's media player: any stream that the app plays lasts a minute
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Steps steps = new Steps();
		steps.start(intent, -1);
		steps.settle(3);
		return steps;
	}

	/**
	 * The host's parts that a device always has and that an activity group needs (the older sub-app's
	 * home): free storage, the system context through which Android starts the group's tabs, and the
	 * package manager's answer to which package is the SDK sandbox, which Android asks before each tab.
	 */
	public static void deviceHost() {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		Object base = ((ContextWrapper) RuntimeEnvironment.getApplication()).getBaseContext();
		ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext", base);
		Object appPackageManager = RuntimeEnvironment.getApplication().getPackageManager();
		final Object packageManager = ReflectionHelpers.getField(appPackageManager, "mPM");
		Class<?> packageManagerType = packageManager.getClass().getInterfaces()[0];
		Object answering = Proxy.newProxyInstance(packageManagerType.getClassLoader(),
				new Class<?>[] { packageManagerType }, (proxy, method, args) -> {
					if (method.getName().equals("getSdkSandboxPackageName")) {
						return "com.android.sdksandbox";
					}
					try {
						return method.invoke(packageManager, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
		ReflectionHelpers.setField(appPackageManager, "mPM", answering);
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
			AdapterView<?> list = (AdapterView<?>) list(find(arg.substring(0, arg.indexOf('='))));
			int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
			list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
					list.getItemIdAtPosition(position));
		} else if ("swipe".equals(verb) && !arg.contains("=")) { // a finger's swipe to the left on a pager, through its own touch handling: its next page
			View pager = find(arg);
			float y = pager.getHeight() / 2f;
			long t = SystemClock.uptimeMillis();
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.9f, y, 0));
			for (int i = 1; i <= 8; i++) {
				pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, pager.getWidth() * (0.9f - 0.1f * i), y, 0));
			}
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, pager.getWidth() * 0.1f, y, 0));
		} else if ("swipe".equals(verb)) { // a finger's swipe to the left on row N, through the list's own touch handling
			AdapterView<?> list = (AdapterView<?>) list(find(arg.substring(0, arg.indexOf('='))));
			int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
			View row = list.getChildAt(position - list.getFirstVisiblePosition());
			if (row == null) {
				throw new IllegalStateException("row " + position + " of " + arg + " is not shown");
			}
			float y = row.getTop() + row.getHeight() / 2f;
			long t = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() * 0.9f, y, 0));
			for (int i = 1; i <= 8; i++) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, list.getWidth() * (0.9f - 0.1f * i), y, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, list.getWidth() * 0.1f, y, 0));
		} else if ("hold".equals(verb)) {
			hold(find(arg));
		} else if ("type".equals(verb)) {
			((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
		} else if ("enter".equals(verb)) { // the keyboard's action key: the one named, else the field's own
			TextView field = (TextView) find(arg.split("=")[0]);
			int action = arg.contains("=") ? ACTIONS.indexOf(arg.substring(arg.indexOf('=') + 1))
					: field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
			field.onEditorAction(action > EditorInfo.IME_ACTION_NONE ? action : EditorInfo.IME_ACTION_DONE);
		} else if ("touch".equals(verb)) {
			View view = find(arg.substring(0, arg.indexOf('=')));
			String[] at = arg.substring(arg.indexOf('=') + 1).split(",");
			touch(view, at(at[0], view.getWidth()), at(at[1], view.getHeight()));
		} else if ("scroll".equals(verb)) { // a finger's swipe up: the content moves by DY, pixels or per cent of the view's height
			View view = list(find(arg.split("=")[0]));
			int dy = (int) at(arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "100%", view.getHeight());
			if (view instanceof AbsListView) {
				((AbsListView) view).scrollListBy(dy);
			} else {
				view.scrollBy(0, dy);
			}
		} else if ("shake".equals(verb)) {
			shake();
		} else if ("back".equals(verb)) {
			Dialog dialog = dialog();
			if (dialog != null) {
				dialog.onBackPressed();
			} else { // the back key, as a device gives it: a screen that acts on onKeyDown gets it there
				current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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
		if (popup() != null) {
			out.append("== popup:\n");
			texts(popup(), out);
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
		if (popup() != null) {
			texts(popup(), out);
		}
		return out.toString();
	}

	/**
	 * Runs the main looper while background requests finish, doing the host's part as it goes: for the
	 * seconds given, and on while the stand-in is answering (up to 20 s more, for a slow machine).
	 */
	public void settle(double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			host();
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end
				|| !StandInServer.quietFor(300) && System.currentTimeMillis() < end + 20000);
		shadowOf(Looper.getMainLooper()).idle();
		host();
	}

	public void picture(String name) throws Exception {
		View root = current().getWindow().getDecorView();
		File png = new File("target/" + name + ".png");
		png.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap)); // a first frame starts what moves as the screen draws (a loaded picture's fade in)
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		bitmap.eraseColor(0);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		say("== picture: " + png.getAbsolutePath());
	}

	/** Smooth scrolls (a pager turning its page) move when a view draws; no screen draws here, so move them on. */
	private static void scroll(View view) {
		view.computeScroll();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				scroll(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void host() {
		if (!stack.isEmpty()) {
			scroll(current().getWindow().getDecorView());
		}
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
		if (!stack.isEmpty()) {
			load(current().getWindow().getDecorView());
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
		if (!stack.isEmpty()) { // Android reports the resumed screen on top of the running task
			ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
			top.topActivity = current().getComponentName();
			shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		}
	}

	/** The web engine's part: a shown web view's page, fetched as the engine would, and its client told. */
	private void load(View view) {
		if (view instanceof WebView) {
			WebView web = (WebView) view;
			String url = shadowOf(web).getLastLoadedUrl();
			String[] page = pages.get(web);
			if ((url == null || !url.startsWith("http")) && page != null && page[1] == null) {
				url = page[0]; // the address the screen asked for before its script calls (javascript:)
			}
			if (url != null && (url.startsWith("http") || url.startsWith(ASSET)) && (page == null || page[1] == null || !url.equals(page[0]))) {
				String text;
				String html = "";
				try {
					if (url.startsWith(ASSET)) { // a page of the app's own assets, which the engine reads from the package
						html = new String(readAll(web.getContext().getAssets().open(url.substring(ASSET.length()))), "UTF-8");
						text = "200 " + text(html);
					} else {
						// as the engine does, characters outside ASCII (a Chinese query) go as UTF-8 escapes
						HttpURLConnection conn = (HttpURLConnection) new URL(new java.net.URI(url).toASCIIString()).openConnection();
						conn.setConnectTimeout(10000);
						conn.setReadTimeout(10000);
						InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
						html = in == null ? "" : new String(readAll(in), "UTF-8");
						text = conn.getResponseCode() + " " + text(html);
					}
				} catch (Exception e) {
					text = e.toString();
				}
				pages.put(web, new String[] { url, text });
				// the page is in: the engine puts it in the history, reads its <title> and tells the screen's clients
				shadowOf(web).pushEntryToHistory(url);
				Matcher tag = TITLE.matcher(html);
				String title = tag.find() ? tag.group(1).trim() : null;
				((ShadowPageWebView) shadowOf(web)).setTitle(title);
				if (shadowOf(web).getWebViewClient() != null) {
					shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
				}
				if (title != null && shadowOf(web).getWebChromeClient() != null) {
					shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
				}
				if (shadowOf(web).getWebChromeClient() != null) {
					shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
				}
				if (shadowOf(web).getWebViewClient() != null) {
					shadowOf(web).getWebViewClient().onPageFinished(web, url);
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				load(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** The http(s) and asset addresses that a new screen's web views asked for in its creation, before its later script calls. */
	private void asked(View view) {
		if (view instanceof WebView) {
			String url = shadowOf((WebView) view).getLastLoadedUrl();
			if (url != null && (url.startsWith("http") || url.startsWith(ASSET))) {
				pages.put((WebView) view, new String[] { url, null });
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				asked(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** A page's text as a reader sees it: no scripts, styles or tags. */
	private static String text(String html) {
		return html == null ? "" : html.replaceAll("(?s)<(script|style).*?</\\1>", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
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
		try { // a device starts an activity of the app only when its manifest declares it
			app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0);
		} catch (PackageManager.NameNotFoundException e) {
			say("== " + new ActivityNotFoundException("Unable to find explicit activity class " + new ComponentName(app, type).toShortString()
					+ "; have you declared this activity in your AndroidManifest.xml?"));
			return;
		}
		ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
		ActivityController<?> before = stack.isEmpty() ? null : (ActivityController<?>) stack.get(stack.size() - 1)[0];
		for (int i = stack.size() - 1; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i >= 0; i--) {
			if (((ActivityController<?>) stack.get(i)[0]).get().getClass() == type) { // Android ends it and the screens above
				while (stack.size() > i) {
					ActivityController<?> done = (ActivityController<?>) stack.remove(stack.size() - 1)[0];
					for (Runnable end : new Runnable[] { done::pause, done::stop, done::destroy }) {
						try {
							if (!done.get().isDestroyed()) {
								end.run();
							}
						} catch (Throwable t) {
							// a screen already paused or stopped
						}
					}
				}
				before = null;
			}
		}
		stack.add(new Object[] { next, intent, request });
		try {
			if (before != null) {
				before.pause();
			}
			next.create();
			asked(next.get().getWindow().getDecorView());
			next.start().postCreate(null).resume().visible().topActivityResumed(true);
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
		View found = null;
		for (View r : new View[] { popup(), root, current().getWindow().getDecorView() }) { // a shown popup, the dialog first
			if (r == null) {
				continue;
			}
			if (found == null && id != 0) {
				found = find(r, id, null, true);
			}
			if (found == null) {
				found = find(r, 0, what, true);
			}
			if (found == null) {
				found = find(r, 0, what, false);
			}
		}
		if (found == null) {
			throw new IllegalStateException("no shown view with id or text '" + what + "' on "
					+ current().getClass().getSimpleName() + ":\n" + texts());
		}
		return found;
	}

	/** The first match across the screen; a match to its side (a pager's other page) only when there is none. */
	private static View find(View view, int id, String text, boolean exact) {
		View[] aside = new View[1];
		View found = find(view, id, text, exact, aside);
		return found != null ? found : aside[0];
	}

	private static View find(View view, int id, String text, boolean exact, View[] aside) {
		if (!view.isShown()) {
			return null;
		}
		if (id != 0 ? view.getId() == id : matches(view, text, exact)) {
			if (view.getWidth() == 0 || view.getHeight() == 0 || view.getGlobalVisibleRect(new android.graphics.Rect())) {
				return view;
			}
			aside[0] = aside[0] == null ? view : aside[0];
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), id, text, exact, aside);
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
		if (shadowOf(view).getOnTouchListener() != null) { // a view that acts on touches gets them as a finger gives them
			touch(view, 1, 1);
			return;
		}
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
		// nothing takes clicks (a word laid on a picture): a finger at the view's centre reaches the window, and what lies beneath
		int[] at = new int[2];
		view.getLocationInWindow(at);
		touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
	}

	/** A long press: the view or its nearest long-clickable parent; a list row through the list's item long-click listener. */
	private static void hold(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.isLongClickable()) {
				v.performLongClick();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				if (list.getOnItemLongClickListener() != null) {
					list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
				}
				return;
			}
		}
	}

	/** The list inside a pull-to-refresh view (PullToRefreshBase, the project's PullDownListView), else the view itself. */
	private static View list(View view) {
		if (view instanceof PullToRefreshBase) {
			return ((PullToRefreshBase<?>) view).getRefreshableView();
		}
		return view instanceof PullDownListView ? ((PullDownListView) view).mListView : view;
	}

	/** A finger put down and lifted at a point of the view (its own coordinates, as laid out). */
	private static void touch(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A coordinate in pixels, or in per cent of the view's size ("50%"). */
	private static float at(String value, int size) {
		value = value.trim();
		return value.endsWith("%") ? size * Float.parseFloat(value.substring(0, value.length() - 1)) / 100
				: Float.parseFloat(value);
	}

	/** The device shaken: its accelerometer reports a few strong swings, some 0.1 s apart, to the registered listeners. */
	private void shake() throws InterruptedException {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (float x : new float[] { 0, 25, -25, 25, -25, 0 }) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { x, 9.8f, 0 })
					.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The newest shown dialog of the resumed screen (a lower screen's stays in its own window, below). */
	private Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && ownedByCurrent(shown.get(i).getContext())) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The resumed screen's shown popup window (a drop-down list), as the screen's own part. */
	private View popup() {
		android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		return popup != null && popup.isShowing() && ownedByCurrent(popup.getContentView().getContext())
				? popup.getContentView() : null;
	}

	private boolean ownedByCurrent(Context context) {
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		if (!(context instanceof Activity)) {
			return true; // the application's own dialogs show over every screen
		}
		for (Activity a = (Activity) context; a != null; a = a.getParent()) { // a tab's screen shows in its group
			if (a == current()) {
				return true;
			}
		}
		return false;
	}

	private void texts(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
			}
		}
		if (view instanceof WebView && pages.containsKey(view) && pages.get(view)[1] != null) {
			out.append("  [page ").append(pages.get(view)[0]).append("] ").append(pages.get(view)[1]).append('\n');
		}
		if (view instanceof WebView) { // a page the screen hands the engine itself (loadData, loadDataWithBaseURL)
			ShadowWebView.LoadData data = shadowOf((WebView) view).getLastLoadData();
			ShadowWebView.LoadDataWithBaseURL based = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
			if (data != null) {
				out.append("  [page data] ").append(text(data.data)).append('\n');
			}
			if (based != null) {
				out.append("  [page ").append(based.baseUrl).append("] ").append(text(based.data)).append('\n');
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
