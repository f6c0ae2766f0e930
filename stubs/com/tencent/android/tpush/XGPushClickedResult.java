// Stand-in for Tencent XG push's XGPushClickedResult: the notification that opened an activity.
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private final String title;
	private final String content;
	private final String customContent;
	private final long actionType;

	public XGPushClickedResult(String title, String content, String customContent, long actionType) {
		this.title = title;
		this.content = content;
		this.customContent = customContent;
		this.actionType = actionType;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}

	/** 0 when the notification was opened, 2 when it was cleared. */
	public long getActionType() {
		return actionType;
	}
}
