/*
 * Shows the detail of one check-in or one comment, with every value passed in as intent extras.
 * onCreate reads the FLAG extra before initUI, which uses it to reveal either the check-in or the
 * comment section and fill it from further extras. onResume and onClick reuse the same flag to
 * pick analytics events. The action button opens the add-comment screen for "comment"; for the
 * other flags it first requires login, then opens the check-in screen. In both cases it passes the
 * shop id held in the static ShopDetailInfo.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.ShopDetailInfo;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;

public class UserCheckCommActivity extends BaseActivity implements View.OnClickListener{
	private static final String LOG_TAG = "StoreAlliance -> UserCheckCommActivity";
	private TextView cont;
	/**
	 * Value of the FLAG extra, one of "comment", "checkin_user" or "checkin_shop" in the branches
	 * below; every later use calls equals on it, so the extra must be present.
	 */
	private String flag;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.d(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_checkin_comment);
		// Must be read before initUI, which branches on it.
		flag = getIntent().getExtras().getString("FLAG");
		
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// "checkin_user" deliberately records no event here or in onClick.
		if(flag.equals("comment")){
			UMengUtil.onEvent(this, "commentDetail");
		}else if(flag.equals("checkin_shop")){
			UMengUtil.onEvent(this, "checkinDetail");
		}
	}
	
	private void initUI(){
		findViewById(R.id.btn_return).setOnClickListener(this);
		TextView title=(TextView)findViewById(R.id.textView1);
		findViewById(R.id.btn_checkin_comment).setOnClickListener(this);
		ImageView btn_checkin_comm = (ImageView) findViewById(R.id.check_comment);
		cont = (TextView) findViewById(R.id.tv_connent);
		String content = getIntent().getExtras().getString("CONT");
		// A missing CONT extra shows placeholder text instead of an empty view.
		cont.setText(content == null ? "内容为空" : content);
		if(flag.equals("checkin_user") || flag.equals("checkin_shop")){
			String head_img = getIntent().getExtras().getString("USER_PHOTO");
			String level = getIntent().getExtras().getString("LEVEL");
			String ckIMG = getIntent().getExtras().getString("IMG");
			title.setText("签到详情");
			findViewById(R.id.ll_checkin).setVisibility(View.VISIBLE);
			btn_checkin_comm.setImageResource(R.drawable.bar_checkin);
			ImageView head = (ImageView) findViewById(R.id.userimg_checkin);
			ImageView imglevel = (ImageView) findViewById(R.id.img_level);
			ImageView checkIMG = (ImageView) findViewById(R.id.iv_img);
			// A photo string of length 0 or 1 counts as absent and shows the failure drawable
			// without attempting a load.
			if(head_img == null || head_img.length() <= 1){
				head.setImageResource(R.drawable.img_load_failed);
			}else{
				head.setVisibility(View.VISIBLE);
				ImageLoadUtil.loadImg(this, head_img, head);
			}
			//设置推荐星级
			if(level != null && level.length() > 0){
				Util.setStarScore(imglevel, level);
			}
			ImageLoadUtil.loadImg(this, ckIMG, checkIMG, R.drawable.img_load_failed);
		}else if(flag.equals("comment")){
			title.setText("评论详情");
			findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
			btn_checkin_comm.setImageResource(R.drawable.bar_comment);
			TextView tv_tmp = (TextView) findViewById(R.id.user_name);
			String str_tmp = getIntent().getExtras().getString("USER_NAME");
			tv_tmp.setText(str_tmp);
			tv_tmp = (TextView) findViewById(R.id.kw);
			str_tmp = getIntent().getExtras().getString("KW");
			tv_tmp.setText(str_tmp);
			tv_tmp = (TextView) findViewById(R.id.fw);
			str_tmp = getIntent().getExtras().getString("FW");
			tv_tmp.setText(str_tmp);
			tv_tmp = (TextView) findViewById(R.id.hj);
			str_tmp = getIntent().getExtras().getString("HJ");
			tv_tmp.setText(str_tmp);
			str_tmp = getIntent().getExtras().getString("shopgrade");
			TextView tv_grade = (TextView) findViewById(R.id.tv_grade);
			tv_grade.setText(str_tmp);
			str_tmp = getIntent().getExtras().getString("USER_PHOTO");
			ImageView headImg = (ImageView) findViewById(R.id.headimg);
			ImageLoadUtil.loadImg(this, str_tmp, headImg, R.drawable.img_load_failed);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			if(flag.equals("comment")){
				UMengUtil.onEvent(this, "commentDetailReturn");
			}else if(flag.equals("checkin_shop")){
				UMengUtil.onEvent(this, "checkinDetailReturn");
			}
			finish();
			break;
		case R.id.btn_checkin_comment:
			if(flag.equals("comment")){
				UMengUtil.onEvent(this, "commentDetailCom");
			}else if(flag.equals("checkin_shop")){
				UMengUtil.onEvent(this, "checkinDetailCi");
			}
			Intent intent;
			// The comment flow opens without a login check; both check-in flags go through the
			// login gate.
			if(flag.equals("comment")){
				intent=new Intent(this, AddComment.class);
			}else{
				if(!isLogon()){
					doLogin();
					// Returning skips startActivity, so the user must tap again after logging in.
					return;
				}
				intent=new Intent(this, ShopCheckinCommentActivity.class);
				// Only the user-centre origin tags the next screen; "checkin_shop" sends no FLAG.
				if(flag.equals("checkin_user")){
					intent.putExtra("FLAG", "user_center");
				}
			}
			// The shop id comes from static ShopDetailInfo rather than this intent, so the opener
			// must have set it (UserCheckinActivity does so before starting this screen).
			intent.putExtra("shopid", ShopDetailInfo.shopId);
			startActivity(intent);
			break;
		default:
			// Ids not handled here fall through to BaseActivity.
			super.onClick(v);
			break;
		}
	}
}
