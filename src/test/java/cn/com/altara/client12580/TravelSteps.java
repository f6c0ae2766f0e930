package cn.com.altara.client12580;

import android.app.Dialog;

import cn.com.altara.client12580.home.view.BigAdDialog;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** For the travel and traffic tests: wait as the user waits for what a background load shows (up to 30 s, no fixed time). */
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

	/**
	 * Back on the home tab, the city's big ad may pop up over it (once a day, when its picture is in) while the user
	 * goes on; it stays on the home screen below the current one, so it is put away before a back meant for the
	 * current screen (Steps takes any shown dialog as the current screen's).
	 */
	static void homeAdAside() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof BigAdDialog && d.isShowing()) {
				d.dismiss();
			}
		}
	}
}
