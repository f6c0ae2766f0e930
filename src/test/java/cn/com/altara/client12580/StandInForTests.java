package cn.com.altara.client12580;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.Data;
import standin.StandInServer;

/**
 * Test host: every test starts with the setting that points the app's requests at the stand-in server
 * (README) and the stand-in's data as it ships, and with the host's position fix, whatever ran before
 * it (a test that starts the stand-in itself, as Steps does, then gets its
 * sandbox's own); -Dstandin=off leaves it out. Given to surefire as a listener.
 */
public class StandInForTests extends RunListener {
	/** the host's position fix as the JVM was given it (this machine has no GPS) */
	private static final String LOCATION = System.getProperty("baidu.location", "31.2990,120.5853,苏州市");

	@Override
	public void testStarted(Description description) throws Exception {
		System.setProperty("baidu.location", LOCATION);
		if (!"off".equals(System.getProperty("standin"))) {
			StandInServer.startHere();
			Data.reset();
		}
	}
}
