package cn.com.altara.client12580;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home and life tabs show what the stand-in server answers for the city, and follow a change of city. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class HomeTabStandInTest {

	@Before
	public void freshProcess() throws Exception {
		FreshProcess.reset();
	}

	@Test
	public void homeAndLifeTabsFollowTheCity() throws Exception {
		Steps steps = Steps.startMain().quiet();
		String home = steps.texts();
		assertTrue(home, home.contains("多云") && home.contains("12℃") && home.contains("苏州"));

		steps.run("tap:苏州;tap:南京;wait:1");
		home = steps.texts();
		assertTrue(home, home.contains("晴") && home.contains("9℃") && home.contains("南京"));

		// the life tab of the new city: the channels for every city, and those needing a login stay hidden
		steps.run("tap:生活;wait:1");
		String life = steps.texts();
		assertTrue(life, life.contains("话费充值") && life.contains("违章查询"));
		assertFalse(life, life.contains("南京挂号"));
	}
}
