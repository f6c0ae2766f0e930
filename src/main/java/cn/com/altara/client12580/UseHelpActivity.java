/*
 * Shows the member benefits help page: a title, an optional name and discount from the extras,
 * three fixed usage steps, and an open-membership button shown only to non-members. Pressing that
 * button opens a web page through jiangxiH5 when the user is logged in, the operator code is
 * "ZGYD" and AccountInfo.isJiangXi is set. Otherwise it starts MemberShlmOpenActivity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Base64;

import java.net.URLEncoder;

/**
 * 会员使用帮助
 * 
 */
public class UseHelpActivity extends BaseActivity {
	private LinearLayout ll_user_help_zero;

	private ImageView iv_user_help_zero;
	private TextView use_help_pic_one;
	private TextView use_help_pic_two;
	private TextView use_help_pic_three;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_benefits);
		setHeadTitle(R.string.member_author);
		String discount =getIntent().getExtras().getString("discount");
		String name =getIntent().getExtras().getString("name");
		// The two labels are filled only when both extras are present; otherwise the layout's own
		// text stays.
		if(!(name==null||discount==null)){
			((TextView)findViewById(R.id.benefit_discount)).setText(name);
			((TextView)findViewById(R.id.benefit_context)).setText(discount);
		}
		ll_user_help_zero = (LinearLayout) findViewById(R.id.ll_user_help_zero);
		iv_user_help_zero = (ImageView) findViewById(R.id.iv_user_help_zero);
		use_help_pic_one = (TextView) findViewById(R.id.use_help_pic_one);
		use_help_pic_two = (TextView) findViewById(R.id.use_help_pic_two);
		use_help_pic_three = (TextView) findViewById(R.id.use_help_pic_three);
		// The first step row and its image are hidden, so only the three steps set below are
		// shown.
		ll_user_help_zero.setVisibility(View.GONE);
		iv_user_help_zero.setVisibility(View.GONE);
		use_help_pic_one.setText("\t发送LM至10659999或拨打12999（正常资费）获取会员编号短信");
		use_help_pic_two.setText("\t结账前向商户出示会员编号短信,或在pos机上验证会员编号或手机号码");
		use_help_pic_three.setText("完成验证，享受优惠");

		if(!(AccountInfo.isMember())){//非会员
			findViewById(R.id.menber_open).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.menber_open).setVisibility(View.GONE);
		}
		
		findViewById(R.id.menber_open).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isLogon()&&"ZGYD".equals(AccountInfo.OPERATOR_CODE)&&AccountInfo.isJiangXi){//江西移动
					jiangxiH5();
				}else{
					Intent intent= new Intent(UseHelpActivity.this,MemberShlmOpenActivity.class);
					startActivity(intent);
				}
			}
		});
		

		findViewById(R.id.btn_return).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				UseHelpActivity.this.finish();
			}
		});
	}
	
	/**
	 * Joins terminalId and uid with a comma, Base64-encodes the bytes and URL-encodes the result,
	 * since Base64 output can contain '+', '/' and '='. The encoded value is sent as the "pfc"
	 * query parameter.
	 */
	private void jiangxiH5(){
		Intent intent= new Intent(UseHelpActivity.this,WebViewActivity.class);
		String str = AccountInfo.terminalId+","+AccountInfo.uid;
		byte[] basecode = Base64.encode(str.getBytes());
		String jiami = new String(basecode);
		String url = URLEncoder.encode(jiami);
		url ="http://mobile.example/jsp/user/illustrateJxVip.jsp?pfc="+url;
		intent.putExtra("URL", url);
		startActivity(intent);
	}
}
