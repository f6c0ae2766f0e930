package cn.com.altara.client12580.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.altara.client12580.model.ExploreModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 发现列表的一行：标题、点赞数，点赞一次加一、再点取消。 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class ExploreAdapterTest {

	@Test
	public void aRowShowsItsTitleAndALikeTogglesTheCount() {
		ExploreModel model = new ExploreModel();
		model.discoveryName = "周末去哪儿";
		model.likeNum = 3;
		model.setViewType(ExploreAdapter.VIEW_TYPE_NORMAL);
		List<ExploreModel> list = new ArrayList<ExploreModel>();
		list.add(model);
		ExploreAdapter adapter = new ExploreAdapter(RuntimeEnvironment.getApplication(), list);
		RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
				adapter.getItemViewType(0));
		adapter.bindViewHolder(row, 0);
		assertEquals("周末去哪儿", text(row, R.id.tvTitle));
		assertEquals("3", text(row, R.id.tvLikeCount));

		row.itemView.findViewById(R.id.llLikeLayout).performClick();
		assertTrue(model.isLiked);
		adapter.bindViewHolder(row, 0);
		assertEquals("4", text(row, R.id.tvLikeCount));
		row.itemView.findViewById(R.id.llLikeLayout).performClick();
		adapter.bindViewHolder(row, 0);
		assertEquals("3", text(row, R.id.tvLikeCount));
	}

	private static String text(RecyclerView.ViewHolder row, int id) {
		return ((TextView) row.itemView.findViewById(id)).getText().toString();
	}
}
