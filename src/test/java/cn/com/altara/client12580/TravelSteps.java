package cn.com.altara.client12580;

import android.app.Dialog;

import cn.com.altara.client12580.home.view.BigAdDialog;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** For the tests of area 3: wait as the user waits for what a background load shows (up to 30 s, no fixed time). */
final class TravelSteps {

	private TravelSteps() {
	}

	/** The screen's texts once they hold the given text. */
	static String shows(Steps s, String text) throws Exception {
		for (int i = 0; i < 30 && !s.texts().contains(text); i++) {
			s.settle(1);
		}
		assertTrue(s.texts(), s.texts().contains(text));
		return s.texts();
	}

	/** Back on the home tab, the city's big ad pops up once its picture is in; the user closes it. */
	static void closeBigAd(Steps s) throws Exception {
		for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() instanceof BigAdDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
			s.settle(1);
		}
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad instanceof BigAdDialog && ad.isShowing());
		s.run("back");
	}
}
