/*
 * A dialog that lists phone numbers, one row each, labelled 号码1, 号码2 and so on. Tapping a row
 * cleans up its number and passes it to Util.callMedia together with the video flag, user name,
 * free time and request status given to the constructor, then closes the dialog. refreshPhone
 * rebuilds the rows and reapplies a light dim behind the window.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class SelectDialDialog extends Dialog{

	private BaseActivity baseActivity;
	private LinearLayout   dialog_content ;
	private View.OnClickListener onClickVoiceCallListener;
	private List<String>phoneList;
	private Context context;
	private boolean isVideo;
	private final String userName;
	private int freeTime;
	private boolean hasRequstTimeSuccess;

	public SelectDialDialog(BaseActivity context, List<String>phoneList,boolean isVideo,
							String userName,int freeTime,boolean requstTimeSuccess){
		super(context,R.style.NoCareDialog_NoTitle);
		baseActivity = context;
		this.context  = context;
		this.phoneList = phoneList;
		this.isVideo =isVideo;
		this.userName = userName;
		this.freeTime = freeTime;
		hasRequstTimeSuccess = requstTimeSuccess;
	}
	/**
	 * Rebuilds the rows right away, so call it only after onCreate; dialog_content is null before
	 * that.
	 */
	public void setPhoneList(List<String> phoneList) {
		this.phoneList = phoneList;
		refreshPhone();
	}
	/**
	 * Takes effect on the next tap without a rebuild, because the click handler reads isVideo when
	 * it runs.
	 */
	public void setIsVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_phone_num);
		dialog_content = (LinearLayout) findViewById(R.id.dialog_content);

		refreshPhone();
	}

	/**
	 * Each row stores its index as its tag, and the click handler uses that index to look up the
	 * number in phoneList when it runs.
	 */
	private void refreshPhone() {
		dialog_content.removeAllViews();
		for (int i = 0 ;i<phoneList.size();i++){
			View  view  = LayoutInflater.from(context).inflate(R.layout.select_phone_num_item,null,false);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(context,50));
			view.setLayoutParams(lp);
			view.setTag(i);
			((TextView)view.findViewById(R.id.tv_new_contacts)).setText("号码"+(i+1));
			((TextView)view.findViewById(R.id.tv_add_exist)).setText(phoneList.get(i));
			// The last row hides its divider view.
			if (i == phoneList.size()-1){
				view.findViewById(R.id.view).setVisibility(View.GONE);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String phoneNum = phoneList.get((Integer) v.getTag());
					// Removes every occurrence of "+86" and "_v", then trims, so "+86 123_v"
					// becomes "123".
					phoneNum = phoneNum.replace("+86","");
					phoneNum = phoneNum.replace("_v","");
					phoneNum = phoneNum.trim();
					Util.callMedia(baseActivity, phoneNum, isVideo, userName, freeTime, hasRequstTimeSuccess);
					dismiss();
				}
			});
			dialog_content.addView(view);
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window behind the dialog is darkened only slightly, to 20%.
		lp.dimAmount = 0.2f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
}
