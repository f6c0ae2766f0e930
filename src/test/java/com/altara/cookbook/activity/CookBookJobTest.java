package com.altara.cookbook.activity;

import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.altara.client12580.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 菜谱（事件 0 带菜谱界面的类名，磁贴和广告这样打开它）：按烹饪技巧筛选，打开菜谱详情；没有视频的菜谱提示。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class CookBookJobTest {

	@Test
	public void skillPickThenRecipeDetail() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:0," + CookBookMainActivity.class.getName() + "");
		assertTrue(s.texts(), s.texts().contains("糖醋排骨") && s.texts().contains("番茄炒蛋"));
		s.run("tap:umessage_skill_lv;item:xq_view_guanzhu=1"); // 烧
		String texts = s.texts();
		assertTrue(texts, texts.contains("麻婆豆腐") && texts.contains("糖醋排骨") && !texts.contains("番茄炒蛋"));
		s.run("tap:item_cook_list_img2"); // 第一行右边：麻婆豆腐
		assertTrue(s.current() instanceof CookBookDetailActivity);
		assertTrue(s.texts(), s.texts().contains("麻婆豆腐"));
		s.run("tap:umessage_cook_play_img");
		assertEquals("没有该菜谱的视频教程链接!", ShadowToast.getTextOfLatestToast());
	}
}
