package cn.com.altara.client12580;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.StandInServer;

/**
 * Test host: every test starts with the setting that points the app's requests at the stand-in server
 * (README), whatever ran before it (a test that starts the stand-in itself, as Steps does, then gets its
 * sandbox's own); -Dstandin=off leaves it out. Given to surefire as a listener.
 */
public class StandInForTests extends RunListener {

	@Override
	public void testStarted(Description description) throws Exception {
		if (!"off".equals(System.getProperty("standin"))) {
			StandInServer.startHere();
		}
	}
}
