/*
 * Shows a help-centre list of fixed questions, each row paired with its answer. The ques and
 * answer arrays are matched by index, and the inner adapter builds one row per question.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class B2CQuesActivity extends BaseActivity{
	private ListView list;
	
	/**
	 * Index i here pairs with index i in answer; the two arrays must keep the same length and
	 * order.
	 */
	private String[] ques={"如何获得商城币？","商城有哪些支付方式？" ,"商城币是否具有有效期？","忘记登录密码怎么办？",
			             "商品如何到我手上？" ,"商品如有质量问题，如何处理？","能否退换货？退换货的原则及流程是怎样的？",
			             "如果对价格有疑问怎么办？","商城的质保规范是什么？","建议和意见向谁反映？"};
	
	
	private String[] answer={"答:参加移动营销活动是目前商城币获得的主要途径。其它途径还有："
			                 +"移动全球通积分、神州行积分动感地带M值兑换商城币，参加商城返利线上购物返利活动获得返利商城币。",
			                 "答:商城的支付方式有单独支付和混合支付两种。"
			                 +"单独支付是指用户可以单独使用商城币或者现金支付的方式。"
			                 +"混合支付是指用户使用商城币（必选）搭配现金支付的方式。",
			                 "答:没有，但是当商城用户退出移动网络之后用户账户内的剩余商城币将同步由系统洁空。"
			                 +"因此在注销手机号码前，商城系统会反复提醒客户。",
			                 "答:您的12580和生活移动商城登录密码就是您的移动手机服务密码，谒登录示例通信网上营业厅"
			                 + "(http://service.example/index.jsp#MMFW_MMCZ)进行密码找回",
			                 "答:12580和生活移动商城中的商品分为虚拟商品和实物商品两类。"
			                 +"虚拟商品由用户接收手机验证码短信后至商家处验证即可。"
			                 +"实物商品则通过常规物流渠道寄送给您。",
			                 "答:用户如果对所买商品的质量有疑司i，请拨打商城客服电话13000000001。商城客服会安排商户进行协调处理。",
			                 "答:能。商城将按照国家相关法律法规进行公平、公正的处理。"
			                 +"用户拨打商城客服电话服会安排商户进行协调处理。",
			                 "答:12580和生活移动商城所售商品均遵循市场定价，如果用户对商品价格存有问，可以咨询该商户。",
			                 "答:商城所售商品均按照国家相关规定进行质保。",
			                 "答:任何疑司或建议谒拨商城客服电话:13000000002"};
	
	
	
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 this.setContentView(R.layout.b2c_more_text);
		 setHeadTitle("帮助中心");
		 list=(ListView) findViewById(R.id.b2c_usual_ques);
		 B2CMoreQuesAdapter adapter=new B2CMoreQuesAdapter(this);
		 list.setAdapter(adapter);
     }
	 
	 
	 class B2CMoreQuesAdapter extends BaseAdapter{
		 LayoutInflater mInflater;
		 /**
		  * These hold the views of the row built most recently and are overwritten on each getView
		  * call.
		  */
		 TextView txt_ques;
		 TextView txt_answer;
		 
		 public B2CMoreQuesAdapter(Context context){
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 }

		@Override
		public int getCount() {
			// The row count comes from ques alone, so an answer array shorter than ques would
			// throw ArrayIndexOutOfBoundsException in getView.
			return ques.length;
		}

		@Override
		public Object getItem(int position) {
			// No item objects or ids are exposed: every row returns null and id 0.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so no row views
			// are recycled.
			View view=mInflater.inflate(R.layout.b2c_ques_item, null);
			txt_ques=(TextView) view.findViewById(R.id.ques_title);
			txt_answer=(TextView) view.findViewById(R.id.ques_answer);
			txt_ques.setText(ques[position]);
			txt_answer.setText(answer[position]);
			return view;
		}
		 
	 }
	
	
}
