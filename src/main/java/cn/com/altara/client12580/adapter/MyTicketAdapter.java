/*
 * Shows a user's group-buy and e-voucher tickets as card rows in a list, and lets the user ask the
 * server to resend a ticket's verification code. getView fills a cached ViewHolder from the
 * UserTicketsModel at each position, and for platforms that allow resending it wires a BtnClick to
 * the row's button. BtnClick first checks for a bound phone number, then asks for confirmation in
 * a dialog, and only then calls resendNow. resendNow starts an HttpTask with this adapter as its
 * listener, so the reply arrives through onSuccess or onException, and each of these hides the
 * progress dialog that resendNow showed. Every dialog and progress call casts the context to
 * BaseActivity, so the adapter must be built with a BaseActivity.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.Effectstype;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.UserTicketsModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *卡卷列表数据适配器
 */
public class MyTicketAdapter extends BaseAdapter implements HttpTaskListener{
	/**
	 * Task code handed to HttpTask for the resend request; the callbacks never read it, because
	 * resendNow is the only place this adapter starts a task.
	 */
	private static final int TASK_RESEND_CODE=5;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's own list reference, so addData appends to the caller's list as well.
	 */
	private List<UserTicketsModel> ticketList;
	private Context context;
	/**
	 * Status of the list being shown; only when it is "0" do rows show the passed marker and the
	 * resend button.
	 */
	private String status;

	public MyTicketAdapter(Context context,List<UserTicketsModel> giftcardList,String stus){
		this.context = context;
		this.ticketList = giftcardList;
		this.status = stus;
		this.inflater = LayoutInflater.from(context);

	}
	/**
	 * Appends a further page of tickets in place; nothing is redrawn until the adapter is told its
	 * data changed, and a null argument makes addAll throw.
	 */
	public void addData(List<UserTicketsModel> data) {
		ticketList.addAll(data);
	}
	public int getCount() {
		return ticketList.size();
	}
	public Object getItem(int position) {
		return ticketList.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Row views are looked up once when a row is inflated and fetched from its tag when the row is
	 * reused. Each check below sets a view both ways, so a reused row never keeps the values of
	 * the ticket it showed before.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated with no parent, so the root layout's own layout parameters from the XML are
			// not applied against the list.
			convertView = this.inflater.inflate(R.layout.user_ticket_item, null);
			holder.cardView = (CardView)convertView.findViewById(R.id.card_view);
		holder.typeImg = (ImageView)convertView.findViewById(R.id.user_ticket_item_type_img);
		holder.typeLbl = (TextView)convertView.findViewById(R.id.user_ticket_item_type_name);
		holder.nameLbl = (TextView)convertView.findViewById(R.id.user_ticket_item_name_lbl);
		holder.codeLbl = (TextView)convertView.findViewById(R.id.user_ticket_item_code_lbl);
			holder.passwordLbl = (TextView)convertView.findViewById(R.id.user_ticket_item_password_lbl);
			holder.validTimeLbl = (TextView)convertView.findViewById(R.id.user_ticket_item_time_lbl);
		holder.alertLbl = (TextView)convertView.findViewById(R.id.user_ticket_item_alert_lbl);
			holder.reSendBtn  = (ImageView)convertView.findViewById(R.id.user_ticket_item_resend_btn);
		holder.codeView = (LinearLayout) convertView.findViewById(R.id.user_ticket_item_code_view);
		holder.passwordView = (LinearLayout) convertView.findViewById(R.id.user_ticket_item_password_view);	
		holder.timeView= (LinearLayout) convertView.findViewById(R.id.user_ticket_item_time_view);
		holder.alertView = (LinearLayout) convertView.findViewById(R.id.user_ticket_item_alert_view);
		holder.alertImg = (ImageView) convertView.findViewById(R.id.user_ticket_item_alert_img);
		holder.passedImg = (ImageView) convertView.findViewById(R.id.user_ticket_passed_img);
		convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is only logged, and the row is returned as far as it was
		// filled, so one bad ticket does not stop the list drawing.
		try {
			UserTicketsModel model = this.ticketList.get(position);
			// Order types "3" and "20" map to 1 and are shown as group-buy with their own icon and
			// card colour; every other type, null included, maps to 2 and is shown as an
			// e-voucher.
			if(1 == getType(model.getOrderType())){
				holder.typeImg.setImageResource(R.drawable.channel_tuan);
				holder.cardView.setCardBackgroundColor(Color.parseColor("#8bcfeb"));
				holder.typeLbl.setText("团购");
			}else{
				holder.typeImg.setImageResource(R.drawable.channel_voucher);
				holder.typeLbl.setText("电子卡券");
				holder.cardView.setCardBackgroundColor(Color.parseColor("#8ad3b7"));
			}
			holder.nameLbl.setText(model.getName());
			if(Util.isEmpty(model.getCouponNo())){
				holder.codeView.setVisibility(View.GONE);
			}else{
				holder.codeView.setVisibility(View.VISIBLE);
				holder.codeLbl.setText(model.getCouponNo());
			}
            // The passed marker needs both an extra remark of "1" and a status of "0".
            if("1".equals(model.getExtraRemark()) && "0".equals(status)){
            	holder.passedImg.setVisibility(View.VISIBLE);
            }else{
            	holder.passedImg.setVisibility(View.GONE);
            }
			
			if(Util.isNotEmpty(model.getCouponPwd())){
				holder.passwordView.setVisibility(View.VISIBLE);
				holder.passwordLbl.setText(model.getCouponPwd());
			}else{
				holder.passwordView.setVisibility(View.GONE);
			}
			// Only the "founder" platform hides the third-party notice; any other value, null
			// included, shows it.
			String platformId =model.getPlatformId();
			if("founder".equals(platformId)){
				holder.alertLbl.setVisibility(View.GONE);
				holder.alertView.setVisibility(View.GONE);
			}else{
				holder.alertLbl.setText("该券由第三方提供");
				holder.alertView.setVisibility(View.VISIBLE);
				holder.alertLbl.setVisibility(View.VISIBLE);
			}
			// Resend is offered for five named platforms and only when the status is "0". The
			// listener is given an empty store id and the ticket's code as the signature.
			if("founder".equals(platformId) || "cplatform".equals(platformId) || "store".equals(platformId)
					|| "third".equals(platformId)
					|| "card".equals(platformId)){
				if("0".equals(status)){
					holder.reSendBtn.setVisibility(View.VISIBLE);
					holder.reSendBtn.setOnClickListener(new BtnClick("",  model.getOrderId(), model.getPlatformId(), model.getCode()));
				}else{
					holder.reSendBtn.setVisibility(View.GONE);
				}
			}
			else {
				holder.reSendBtn.setVisibility(View.GONE);
			}
			if(Util.isNotEmpty(model.getExpireDate())){
				holder.validTimeLbl.setVisibility(View.VISIBLE);
				holder.validTimeLbl.setText(Util.formatTimeString(model.getExpireDate()));
			}else{
				holder.validTimeLbl.setVisibility(View.GONE);
			}
			// A new listener is set on every bind; tapping the info icon shows a toast explaining
			// that ticket status from third parties may update late.
			holder.alertImg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Util.showToast(context, "温馨提示:由第三方提供的验证信息因验证信息返回不及时，你购买的票券使用状态可能会延迟更新，故真实使用状况按实际消费为准，敬请期待。");
				}
			});
		} catch (Exception e) {
			LogUtil.e("MyTicketdAdapter", "getView()", e);
		}
		return convertView;
	}
	
	/**
	 * Maps an order type to 1 for "3" or "20" and to 2 for anything else; for example, "20" gives
	 * 1 and "5" gives 2.
	 */
	private int getType(String type){
		int result = 2;
		if("3".equals(type) || "20".equals(type)){
			result = 1;
		}
		return result;
	}

    /**
     * 对卡券进行重新发送验证码
     * @param storeId
     * @param orderId
     * @param platformId
     * @param signature
     */
	public void resendNow(String storeId , String orderId , String platformId , String signature){
		((BaseActivity)context).showInfoProgressDialog();
		// The progress dialog shown above stays up until onSuccess or onException hides it, or the
		// JSON catch below does.
		HttpTask task = new HttpTask(TASK_RESEND_CODE , this);
		JSONObject json = new JSONObject();
		try {
			json.put("storeId", storeId);
			json.put("orderId", orderId);
			json.put("platformId", platformId);
			json.put("signature", signature);
			String kw = Util.getVerifyString();
			// The session id comes from the store_alliance preferences and is an empty string when
			// it has not been saved.
			String sid = PreferenceUtil.getValue(context , "store_alliance" , "SID" , "");
			// The task receives its arguments in this order: address, JSON body, verify string,
			// session id.
			task.execute("http://hi.example:8080/client_new/v1/code/resendCode", json.toString() , kw, sid);
		} catch (JSONException e) {
			((BaseActivity)context).hideInfoProgressDialog();
			LogUtil.w("MyTicketAdapter", "resendNow()", e);
		}
	}
	
	/**
	 * Keeps one ticket's resend parameters until the user taps that row's button.
	 */
	class BtnClick implements OnClickListener{
		String storeId;
		String orderId;
		String platformId;
		String signature;
		
		public BtnClick(String storeId , String orderId , String platformId , String signature){
			this.storeId = storeId;
			this.orderId = orderId;
			this.platformId = platformId;
			this.signature = signature;
		}
		@Override
		public void onClick(View view) {
			// Without a bound phone number, the bind-phone dialog opens instead. Otherwise a
			// confirm dialog shows the number, and only its confirm button goes on to resendNow.
			if(Util.isEmpty(AccountInfo.terminalId)){
				((BaseActivity)context).showDialog(BaseActivity.DIALOG_BIND_PHONE);
			}else{
				((BaseActivity)context).dialogShow(context, "取消", "确认发送", "", "提示", "本验证码将发送至您的手机号："+AccountInfo.terminalId+"。" +
						"若验证码过期或已使用，则无法发送。", 
						Effectstype.RotateBottom, new OnClickListener() {
							
							@Override
							public void onClick(View view) {
								((BaseActivity)context).dialogDismis();
							}
						}, new OnClickListener() {
							
							@Override
							public void onClick(View view) {
								((BaseActivity)context).dialogDismis();
								// The confirm dialog is dismissed first, so it is gone before
								// resendNow shows the progress dialog.
								resendNow(storeId , orderId , platformId , signature);
							}
						},null, 0 , R.drawable.btn_version_selector , R.drawable.btn_blue_selector , R.drawable.btn_version_selector , -1);
			}
		}
		
	}
	
	/**
	 * Flags "0" and "1000" count as sent, and "9013" means the code cannot be resent. Any other
	 * flag shows the server's msg, or a generic failure message when msg is empty.
	 */
	@Override
	public void onSuccess(int taskCode, JSONObject response) {
		try {
			((BaseActivity)context).hideInfoProgressDialog();
			if("0".equals(response.optString("flag")) ||
					"1000".equals(response.optString("flag"))){
				Util.showToast(context, "发送成功！短信在繁忙时间可能存在延迟，请您耐心等待片刻哦！");
			}else if("9013".equals(response.optString("flag"))){
				Util.showToast(context, "验证码无法重新发送，如有疑问，请联系客服人员");
			}else{
				String msg = response.optString("msg");
				if(Util.isNotEmpty(msg)){
					Util.showToast(context, msg);
				}else{
					Util.showToast(context, "发送失败，请稍后重试");
				}
			}
		} catch (Exception e) {
			// A null response, or a context that is not a BaseActivity, ends up here and still
			// shows the failure toast.
			LogUtil.e("MyTicketAdapter", "onSuccess&TASK_RESEND_CODE", e);
			Util.showToast(context, "发送失败，请稍后重试");
		}
	}
	/**
	 * Called when the task fails: hides the progress dialog and shows the generic failure message.
	 */
	@Override
	public void onException(int taskCode) {
		((BaseActivity)context).hideInfoProgressDialog();
		Util.showToast(context, "发送失败，请稍后重试");
	}
	/*
	 * 控件对象
	 */
	final class ViewHolder {
		/**
		 * Views found once per inflated row and reused through the row's tag.
		 */
		TextView nameLbl,codeLbl,passwordLbl,validTimeLbl,alertLbl,typeLbl;
		LinearLayout codeView,timeView,passwordView,alertView;
		ImageView typeImg,alertImg,passedImg;
		ImageView reSendBtn;
		CardView cardView;
	}
}
