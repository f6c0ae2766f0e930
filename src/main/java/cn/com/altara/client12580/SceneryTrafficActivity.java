/*
 * Shows a scenery's traffic information. onCreate reads the Scenery passed in the "SCENERY" extra,
 * shows its name, and calls searchRT, which starts an asynchronous XML request and shows a
 * progress dialog. onSuccess hides the dialog, shows the address and the HTML route text, stores
 * the returned coordinates, and only then enables the take_to button, which passes those
 * coordinates to CallInstallMap.Locate.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.task.XMLHttpTask;
import cn.com.altara.client12580.task.XMLHttpTaskListener;
import cn.com.altara.client12580.xmlparser.ParserModel;
import cn.com.altara.client12580.xmlparser.SceneryTrafficParser;

/**
 * 景点交通信息
 */
public class SceneryTrafficActivity extends BaseActivity implements
		android.view.View.OnClickListener, XMLHttpTaskListener {

	private static final String LOG_TAG = SceneryTrafficActivity.class
			.getSimpleName();

	private Scenery scenery;
	/**
	 * Task id given to XMLHttpTask and checked again in onSuccess, so that only this request's
	 * result is applied.
	 */
	private int TRAFFIC_SEARCH = 1;
	/**
	 * Stay zero until onSuccess copies in the coordinates parsed from the response.
	 */
	private double lon, lat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scenery_traffic);
		scenery = (Scenery) getIntent().getSerializableExtra("SCENERY");
		if (scenery != null) {
			setHeadTitle(scenery.name);
		}
		findViewById(R.id.btn_return).setOnClickListener(this);

		((TextView) findViewById(R.id.scenery_name)).setText(scenery.name);

		// 交通
		searchRT();
	}

	private void searchRT() {

		SceneryTrafficParser model = new SceneryTrafficParser();
		// The parser sends the scenery id with the request and then holds the parsed traffic text
		// and coordinates.
		model.sceneryId = scenery.id;

		XMLHttpTask task = new XMLHttpTask(TRAFFIC_SEARCH, this, model);
		task.execute("http://tcopenapi.17usoft.com/handlers/scenery/queryhandler.ashx");

		// onSuccess or onException hides this dialog again.
		showInfoProgressDialog();
	}

	public void onSuccess(int taskId, ParserModel model) {
		// Skips UI updates if the activity is already closing when the result arrives.
		if (!isFinishing()) {
			hideInfoProgressDialog();

			if (taskId == TRAFFIC_SEARCH && model instanceof SceneryTrafficParser) {
				SceneryTrafficParser traffic = (SceneryTrafficParser) model;
				
				if (scenery.address.length() > 0) {
					((TextView)findViewById(R.id.scenery_address)).setText(scenery.address);
				}
				
				((TextView)findViewById(R.id.scenery_route)).setText(Html.fromHtml(traffic.traffic));
				lon = traffic.longitude;
				lat = traffic.latitude;

				// The listener is only set here, so the map button does nothing until coordinates
				// have arrived.
				findViewById(R.id.take_to).setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.take_to:
			CallInstallMap.Locate(this, scenery.name, lon, lat, lon, lat);
		}
	}

	@Override
	public void onException(int taskId) {
		hideInfoProgressDialog();
	}
}
