package cn.com.altara.client12580;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 汽车生活（#70）：本城的洗车养车店按离定位点的远近排列。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class CarLifeTest {

	@Test
	public void shopsNearestFirst() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		s.run("event:70");
		String shown = TravelSteps.shows(s, "三香路精洗店\n  苏州市姑苏区三香路120号\n  0.23km");
		assertTrue(shown, shown.indexOf("0.23km") < shown.indexOf("胥江快修\n  苏州市姑苏区胥江路9号\n  0.98km"));
		s.run("tap:胥江快修;wait:1"); // 列表里的店打开它的页面
		assertEquals("胥江快修", ((TextView) s.current().findViewById(R.id.head_title)).getText().toString());
		s.run("back");
		// 搜索洗车店：按关键字列出，没有的给出提示
		s.run("tap:shopSearch;type:pop_edit=精洗");
		shown = TravelSteps.shows(s, "三香路精洗店");
		assertTrue(shown, !shown.contains("胥江快修"));
		s.run("tap:三香路精洗店;wait:1"); // 店的页面：地址和服务
		assertTrue(s.texts(), s.texts().contains("苏州市姑苏区三香路120号") && s.texts().contains("洗车 打蜡"));
		assertEquals("三香路精洗店", ((TextView) s.current().findViewById(R.id.head_title)).getText().toString()); // 抬头是页面的标题
		s.run("back");
		s.run("type:pop_edit=不存在的店");
		TravelSteps.shows(s, "暂未查询到相关洗车商户");
		// 用车小贴士排在第一行之下；先于其他回答到达时这一页不显示它（列表还空），所以不在这里看
	}

	/** 区域选择 offers 全部区域 and the city's districts; a district lists only its shops. */
	@Test
	public void districts() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:70;wait:2;tap:llSearch;tap:区域选择");
		TravelSteps.shows(s, "全部区域\n  姑苏区\n  园区\n  虎丘区");
		s.run("tap:园区;wait:2");
		String shown = TravelSteps.shows(s, "金鸡湖汽车美容");
		assertTrue(shown, !shown.contains("三香路精洗店"));
	}
}
