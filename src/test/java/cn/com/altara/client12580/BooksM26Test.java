package cn.com.altara.client12580;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** M26 campus books, against the stand-in: the books, a book's detail, its order page asking for the student's address. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class BooksM26Test {

	@Before
	public void fresh() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void logOut() {
		ShopSession.logOut();
	}

	@Test
	public void bookDetailAndOrderPage() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m50");
		s.run("event:56");
		assertTrue(s.texts().contains("小学数学 三年级 同步练习"));
		s.run("tap:小学英语 三年级 阅读");
		assertTrue(s.texts().contains("Market priceRmb29.8"));
		s.run("tap:to_buy");
		assertTrue(s.current() instanceof BookCreateOrderActivity);
		assertTrue(s.texts().contains("单价：22"));
		s.run("tap:submit");
		assertEquals("请填写收货地址！", ShadowToast.getTextOfLatestToast());
	}
}
