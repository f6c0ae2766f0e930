package cn.com.altara.client12580.model;

import android.content.Context;

import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

/**
 * Process-wide singleton, created eagerly; the cached list lives as long as the process.
 */
public class FlowPkg {
	private static final String FLOW_INFO = "FLOW_INFO";

	public static class Flow {
		public String desc;
		public String code;
	}

	private ArrayList<Flow> flowList;

	private static FlowPkg instance = new FlowPkg();

	public static FlowPkg getInstance() {
		return instance;
	}

	private FlowPkg() {
	}

	// Stored as "<date>,desc-code,desc-code..."; only today's cache is used
	public ArrayList<Flow> getFlowList(Context cxt) {

		// Once the list is non-null it is reused as is, and the stored date is not checked again.
		if (flowList == null) {

			String info = PreferenceUtil.getValue(cxt,
					"store_alliance", FLOW_INFO, null);
			// Only a cache whose first 8 characters equal today's date string is read; otherwise
			// this returns null. An empty list is saved as the date alone, which fails the length
			// check and so also reads back as null.
			if (info != null && info.length() > 8
					&& Util.getDateString().equals(info.substring(0, 8))) {
				flowList = new ArrayList<Flow>();
				String[] arrList = info.substring(9).split(",");
				for (int i = 0; i < arrList.length; i++) {
					// Entries without '-' are skipped. A desc or code that contains ',' or '-'
					// splits wrongly.
					String[] arrItem = arrList[i].split("-");
					if (arrItem.length > 1) {
						Flow flow = new Flow();
						flow.desc = arrItem[0];
						flow.code = arrItem[1];
						flowList.add(flow);
					}
				}
			}
		}
		return flowList;
	}

	public void setFlowList(Context cxt, ArrayList<Flow> flowList) {

		this.flowList = flowList;
		StringBuffer sb = new StringBuffer();
		sb.append(Util.getDateString());
		// A null flowList throws NullPointerException here.
		for (int i = 0; i < flowList.size(); i++) {
			sb.append(",");
			sb.append(flowList.get(i).desc);
			sb.append("-");
			sb.append(flowList.get(i).code);
		}
		PreferenceUtil.saveValue(cxt, "store_alliance", FLOW_INFO, sb.toString());
	}
}
