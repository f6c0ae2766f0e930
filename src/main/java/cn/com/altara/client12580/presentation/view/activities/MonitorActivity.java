/*
 * Lists the entries held by InterfaceRegistry in a two-column ListView. initViews builds a
 * SimpleAdapter from the registry only once, so entries registered later appear only when the
 * activity is created again. bindListeners attaches an IgnoreClickListener to the ignore button.
 */
package cn.com.altara.client12580.presentation.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.module.monitor.InterfaceInfo;
import cn.com.altara.client12580.module.monitor.InterfaceRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonitorActivity extends BaseActivity {
    Context context;
    private ListView infoList;
    private Button ignoreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor);
        context = this;
        initViews();
        bindListeners();
    }

    protected void initViews() {
        infoList = (ListView) findViewById(R.id.monitor_info_list);
        ignoreButton = (Button) findViewById(R.id.monitor_ignore);
        SimpleAdapter simpleAdapter = createAdapter();
        infoList.setAdapter(simpleAdapter);
    }

    protected void bindListeners() {
        ignoreButton.setOnClickListener(new IgnoreClickListener(this));
    }

    /**
     * The first row is a fixed header with column titles, followed by one row per registry entry
     * that puts its interfaceName and description under the same two keys. The key array and the
     * id array are matched by position, so interface_name fills monitor_info_interface and
     * paras_name fills monitor_info_paras. With an empty registry, only the header row shows.
     */
    private SimpleAdapter createAdapter() {
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        ArrayList<InterfaceInfo> infos = InterfaceRegistry.getAll();
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("interface_name", "接口名");
        item.put("paras_name", "参数名(空值)");
        items.add(item);
        for (InterfaceInfo info : infos) {
            item = new HashMap<String, Object>();
            item.put("interface_name", info.interfaceName);
            item.put("paras_name", info.description);
            items.add(item);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, items, R.layout.monitor_list_item, new String[]{"interface_name", "paras_name"}, new int[]{R.id.monitor_info_interface, R.id.monitor_info_paras});
        return simpleAdapter;
    }
}
