package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * 景点门票首页：按名称搜景点、看身边景点、按城市找景点、查看我的门票。
 * 景点列表由 SceneryListActivity 完成（TAG 0 身边、1 关键字、2 城市）。
 */
public class SceneryMainActivity extends BaseActivity implements View.OnClickListener {

	private EditText etSceneryName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenery_main);
		setHeadTitle(R.string.scenery_ticket);
		etSceneryName = (EditText) findViewById(R.id.et_scenery_name);
		findViewById(R.id.btn_scenery_search).setOnClickListener(this);
		findViewById(R.id.btn_scenery_nearby).setOnClickListener(this);
		findViewById(R.id.btn_scenery_city).setOnClickListener(this);
		findViewById(R.id.btn_scenery_mine).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_scenery_search:
			String name = etSceneryName.getText().toString().trim();
			if (name.length() == 0) {
				showToast("请输入景点名称");
				return;
			}
			intent = new Intent(this, SceneryListActivity.class);
			intent.putExtra("TAG", 1);
			intent.putExtra("SCEN_NAME", name);
			startActivity(intent);
			break;
		case R.id.btn_scenery_nearby:
			intent = new Intent(this, SceneryListActivity.class);
			intent.putExtra("TAG", 0);
			startActivity(intent);
			break;
		case R.id.btn_scenery_city:
			startActivity(new Intent(this, SceneryCityChangeActivity.class));
			break;
		case R.id.btn_scenery_mine:
			if (isLogon()) {
				startActivity(new Intent(this, UserSceneryListActivity.class));
			} else {
				doLogin();
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}
}
