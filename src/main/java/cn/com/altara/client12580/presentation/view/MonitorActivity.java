/*
 * Shows the entries of MonitorRegistry in a two-column list under a fixed header row, and wires
 * the ignore button to an IgnoreClickListener.
 */
package cn.com.altara.client12580.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.monitor.MonitorEntry;
import cn.com.altara.client12580.module.monitor.MonitorRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MonitorActivity extends BaseActivity {

	Context context;
	private ListView infoList;
	private Button ignoreButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up the list and the button.
		this.setContentView(R.layout.monitor);
		context = this;
		initViews();
		initListeners();
	}

	protected void initViews() {
		infoList = (ListView) this.findViewById(R.id.monitor_info_list);
		ignoreButton = (Button) this.findViewById(R.id.monitor_ignore);
		// The adapter is built once from a copy of the entries, so entries added to the registry
		// later appear only when the screen is created again.
		infoList.setAdapter(createAdapter());
	}

	protected void initListeners() {
		ignoreButton.setOnClickListener(new IgnoreClickListener(this));
	}

	private SimpleAdapter createAdapter() {
		ArrayList<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
		ArrayList<MonitorEntry> entries = MonitorRegistry.getEntries();
		Map<String, String> mapItem = null;

		// The first row is a fixed header, so the list holds one row more than there are entries;
		// with no entries only the header shows.
		mapItem = new HashMap<String, String>();
		mapItem.put("interface_name", "接口名");
		mapItem.put("paras_name", "参数名(空值)");
		listItems.add(mapItem);

		for (MonitorEntry e : entries) {
			mapItem = new HashMap<String, String>();
			mapItem.put("interface_name", e.interfaceName);
			mapItem.put("paras_name", e.description);
			listItems.add(mapItem);
		}

		// Keys map in order to the two TextViews: interface_name to the interface view and
		// paras_name to the paras view.
		SimpleAdapter adapter = new SimpleAdapter(this, listItems, R.layout.monitor_list_item, new String[] { "interface_name", "paras_name" }, new int[] { R.id.monitor_info_interface, R.id.monitor_info_paras });
		return adapter;
	}
}
