/*
 * Builds one bottom row of the user center from a UsercenterBottomLineModel. The row has an icon
 * loaded from the model's image path, a name, an alert text and divider lines chosen by the
 * model's type. It is created on the first getLocalView call and the same view is returned
 * afterwards, so model changes made later are not shown. Clicks on the row go to the listener
 * passed in, with the model's button event id stored on the row as a tag.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.UsercenterBottomLineModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;

public class UsercenterBottomLayout {

	private LayoutInflater mInflater;
	private Context mContext;
	private View.OnClickListener mUsercenterListener;
	private UsercenterBottomLineModel mUsercenterBottom;

	private View singleLine;

	private View doubleTopLine;

	private View doubleBottomLine;

	private View mUsercenterBottomView;

	private LinearLayout mUsercenterLine;

	public UsercenterBottomLayout(Context context, View.OnClickListener listener,UsercenterBottomLineModel usercenterBottom) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mUsercenterListener = listener;
		mUsercenterBottom = usercenterBottom;
	}

	/**
	 * 获取本地生活模板
	 */
	public View getLocalView(){
		// Lazy creation: the first call inflates and fills the view, and later calls return the
		// cached view unchanged.
		if (mUsercenterBottomView != null) {
			return mUsercenterBottomView;
		}
		else {
			initLocalView();
			return mUsercenterBottomView;
		}
	}

	private void initLocalView() {
		mUsercenterBottomView = mInflater.inflate(R.layout.usercenter_bottom_line, null);
		setUpLocalLife();
	}
	private void setUpLocalLife(){
		// The event id is stored under the R.id.tag_first key, so the listener can read it from
		// the clicked view.
		mUsercenterBottomView.findViewById(R.id.usercenter_myticket).setTag(R.id.tag_first, mUsercenterBottom.getBtnEventId());

		mUsercenterBottomView.findViewById(R.id.usercenter_myticket).setOnClickListener(mUsercenterListener);

		String imagePath = mUsercenterBottom.getImage();
		ImageLoadUtil.loadImg(mContext, imagePath,((ImageView)mUsercenterBottomView.findViewById(R.id.usercenter_myticket_icon)),R.drawable.local_nomal);

		((TextView)mUsercenterBottomView.findViewById(R.id.usercenter_myticket_name)).setText(mUsercenterBottom.getName());

		((TextView)mUsercenterBottomView.findViewById(R.id.usercenter_myticket_alert)).setText(mUsercenterBottom.getAlert());
		// The three divider views are looked up once here, and the type check below sets each
		// one's visibility. Any type other than "0" or "1", null included, shows only the top
		// line.
		singleLine =mUsercenterBottomView.findViewById(R.id.single_line);
		doubleTopLine=mUsercenterBottomView.findViewById(R.id.double_top);
		doubleBottomLine=mUsercenterBottomView.findViewById(R.id.double_bottom);
		// type "0": single line, "1": top and bottom lines, otherwise top line only
		if("0".equals(mUsercenterBottom.getType())){
			singleLine.setVisibility(View.VISIBLE);
			doubleBottomLine.setVisibility(View.GONE);
			doubleTopLine.setVisibility(View.GONE);
		}else if("1".equals(mUsercenterBottom.getType())){
			singleLine.setVisibility(View.GONE);
			doubleBottomLine.setVisibility(View.VISIBLE);
			doubleTopLine.setVisibility(View.VISIBLE);
		}else{
			singleLine.setVisibility(View.GONE);
			doubleBottomLine.setVisibility(View.GONE);
			doubleTopLine.setVisibility(View.VISIBLE);
		}
	}
}
