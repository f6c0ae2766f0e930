package cn.com.altara.client12580.presentation.view.activities.faces;

import android.content.DialogInterface;

/**
 * 分享方式:0 短信,1 新浪微博,2 其它应用
 */
class ShareOptionListener implements DialogInterface.OnClickListener {

	private final FacesResultActivity activity;

	ShareOptionListener(FacesResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.shareBySms();
			break;
		case 1:
			activity.shareBySina();
			break;
		default:
			activity.shareByOther();
			break;
		}
	}
}
