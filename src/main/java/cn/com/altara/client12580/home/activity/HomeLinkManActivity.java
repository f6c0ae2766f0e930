package cn.com.altara.client12580.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.adapter.HomeLinkManAdapter;
import cn.com.altara.client12580.home.model.entity.LinkManDbModel;
import cn.com.altara.client12580.home.model.entity.LinkMansModel;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通讯录好友：本机保存的联系人按首字母分组列出，每人可加为好友（HomeLinkManAdapter）；
 * 右上角进入本地联系人搜索。
 */
public class HomeLinkManActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_link_man);
		setHeadTitle("通讯录好友");
		findViewById(R.id.iv_link_man_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeLinkManActivity.this, LocalFriendSearchActivity.class));
			}
		});

		List<LinkManDbModel> models = FinalDb.create(this).findAll(LinkManDbModel.class);
		Map<String, List<LinkManDbModel>> groups = new TreeMap<String, List<LinkManDbModel>>();
		if (models != null) {
			for (LinkManDbModel model : models) {
				String shortName = model.getShortName();
				String letter = shortName == null || shortName.length() == 0 ? "#" : shortName.substring(0, 1).toUpperCase();
				if (!Character.isLetter(letter.charAt(0))) {
					letter = "#";
				}
				List<LinkManDbModel> group = groups.get(letter);
				if (group == null) {
					group = new ArrayList<LinkManDbModel>();
					groups.put(letter, group);
				}
				group.add(model);
			}
		}
		List<LinkMansModel> list = new ArrayList<LinkMansModel>();
		for (Map.Entry<String, List<LinkManDbModel>> entry : groups.entrySet()) {
			LinkMansModel linkMans = new LinkMansModel();
			linkMans.setParent(entry.getKey());
			linkMans.setList(entry.getValue());
			list.add(linkMans);
		}
		AnimatedExpandableListView listView = (AnimatedExpandableListView) findViewById(R.id.elv_link_man);
		HomeLinkManAdapter adapter = new HomeLinkManAdapter(this, list);
		listView.setAdapter(adapter);
		for (int i = 0; i < list.size(); i++) {
			listView.expandGroup(i);
		}
		if (list.isEmpty()) {
			showToast("暂无通讯录联系人");
		}
	}
}
