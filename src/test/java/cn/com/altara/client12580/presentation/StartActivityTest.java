package cn.com.altara.client12580.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.Steps;
import cn.com.altara.client12580.presentation.view.activities.StartActivity;
import cn.com.altara.client12580.presentation.model.dto.ShopListQuestDto;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.activities.map.MapRoundListActivity;
import cn.com.altara.client12580.presentation.view.activities.message.MessageCenterActivity;
import cn.com.altara.client12580.presentation.view.activities.settings.SettingsActivity;
import cn.com.altara.client12580.presentation.view.activities.travel.TravelHtmlActivity;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.presentation.view.activities.trains.TrainListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sub-app's start screen, started as the host would start the declared activity: it shows its
 * logo, hands over to its home screen (the sliding group) after the display time, and that screen
 * starts and shows its views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartActivityTest {

	@Test
	public void startScreenHandsOverToHome() {
		// the host's storage, system context and package manager answers (Steps.deviceHost)
		Steps.deviceHost();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
		Activity startScreen = Robolectric.buildActivity(StartActivity.class, start).setup().get();

		ImageView logo = (ImageView) startScreen.findViewById(R.id.start_logo_image);
		assertNotNull(logo);
		assertTrue(logo.isShown());
		assertNotNull(logo.getDrawable());

		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		Intent next = shadowOf(startScreen).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(UmSlidingActivityGroup.class.getName(), next.getComponent().getClassName());
		assertTrue(startScreen.isFinishing());

		Activity home = Robolectric.buildActivity(UmSlidingActivityGroup.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		View content = home.findViewById(android.R.id.content);
		assertTrue(content.isShown());
		assertTrue(((ViewGroup) content).getChildCount() > 0);

		// 侧滑菜单:八项,与页面一一对应;设置(5)与消息(7)从菜单打开
		ListView menu = (ListView) home.findViewById(R.id.sliding_menu_listview);
		assertEquals(8, menu.getAdapter().getCount());
		assertEquals("设置", menu.getAdapter().getItem(5));
		menu.performItemClick(null, 5, 5);
		assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		menu.performItemClick(null, 7, 7);
		assertEquals(MessageCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opened from an SMS link to the hotel page, the home screen restarts as itself when the skin changes. */
	@Test
	public void smsLinkThenSkinChangeRestartsHome() {
		Steps.deviceHost();
		Intent link = new Intent(RuntimeEnvironment.getApplication(), UmSlidingActivityGroup.class)
				.putExtra("intent_key_sms_to_which", "13");
		ActivityController<UmSlidingActivityGroup> group = Robolectric.buildActivity(UmSlidingActivityGroup.class, link).setup();
		assertEquals(TravelHtmlActivity.class.getName(), shadowOf(group.get()).getNextStartedActivity().getComponent().getClassName());

		ThemeManager.getInstance().changeTheme(group.get(), R.style.AppTheme_blue);
		group.newIntent(new Intent());
		assertTrue(group.get().isFinishing());
		assertEquals(UmSlidingActivityGroup.class.getName(), shadowOf(group.get()).getNextStartedActivity().getComponent().getClassName());
	}

	/** A logged-in member's map of nearby shops closes through its list button. */
	@Test
	public void loggedInMemberClosesShopMap() {
		Steps.deviceHost();
		AppPreferences.getInstance().putString(RuntimeEnvironment.getApplication(), "member_memberid", "13812345678");
		ShopListQuestDto query = new ShopListQuestDto();
		query.total = 1;
		Intent nearby = new Intent(RuntimeEnvironment.getApplication(), MapRoundListActivity.class)
				.putExtra("map_near_list_quest", query);
		Activity map = Robolectric.buildActivity(MapRoundListActivity.class, nearby).setup().get();
		map.findViewById(R.id.maplist_list_button).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void settingsShareOpensAgain() {
		// 设置里"推荐给其他人":关掉分享框后再点,分享框再次出现
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.more_recomend_other).performClick();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		first.cancel();
		settings.findViewById(R.id.more_recomend_other).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void trainFiltersAfterFailedSearch() throws Exception {
		// 车次查询失败时还没有筛选条件:从边上拉出的筛选栏里点确定或全部重选,页面留着失败提示
		Intent search = new Intent(RuntimeEnvironment.getApplication(), TrainListActivity.class)
				.putExtra("startCity", "苏州").putExtra("endCity", "南京");
		Activity trains = Robolectric.buildActivity(TrainListActivity.class, search).setup().get();
		View failure = trains.findViewById(R.id.train_fail_load);
		for (int i = 0; i < 100 && !failure.isShown(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		assertTrue(failure.isShown());
		trains.findViewById(R.id.train_list_more_selector_submit_btn).performClick();
		trains.findViewById(R.id.train_list_more_selector_clearAll_btn).performClick();
		assertTrue(failure.isShown());
	}
}
