package cn.com.altara.client12580;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The life tab shows the channels that the stand-in server answers for the city; those needing a login stay hidden. */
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
	public void lifeTabShowsTheCitysChannels() throws Exception {
		Steps steps = Steps.startMain().quiet();
		steps.run("tap:生活");
		String life = steps.texts();
		assertTrue(life, life.contains("话费充值") && life.contains("电影票") && life.contains("违章查询"));
		assertFalse(life, life.contains("加油卡充值"));
	}
}
