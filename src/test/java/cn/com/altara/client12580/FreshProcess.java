package cn.com.altara.client12580;

import cn.com.altara.client12580.utils.CityDbAdapter;

import java.lang.reflect.Field;

/**
 * Host part of the Robolectric runs: a device starts the program in a new process, but Robolectric
 * keeps static fields between tests. CityDbAdapter's static helper and the shared Toast of the
 * community Util would keep an earlier test's Context (and its emptied database folder), and the
 * location service's last fix an earlier test's position; drop them, as a new process would.
 */
public final class FreshProcess {

	private FreshProcess() {
	}

	public static void reset() throws Exception {
		Field helper = CityDbAdapter.class.getDeclaredField("DBHelper");
		helper.setAccessible(true);
		helper.set(null, null);
		Field toast = cn.com.dravevio.service.util.Util.class.getDeclaredField("toast");
		toast.setAccessible(true);
		toast.set(null, null);
		cn.com.altara.client12580.location.BaiduLocationService.bdLocation = null;
	}
}
