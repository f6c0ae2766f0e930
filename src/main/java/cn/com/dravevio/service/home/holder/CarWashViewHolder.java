/*
 * Shows a car-wash member's vouchers as a one-card pager inside a recycler item. bindView copies
 * the member flag, vouchers and combos from the model and builds the page list. That list is
 * filtered, or padded with placeholder vouchers, so each combo gets at least one card, and
 * initData then resets to the first page. initPage fills the card and places the arrows from len
 * and pos. onClick steps pos by one and repaints from the same list.
 */
package cn.com.dravevio.service.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.home.model.MemberInfo;
import cn.com.dravevio.service.home.model.entity.CarVoucherListModel;
import cn.com.dravevio.service.home.model.entity.CarWashVipModel;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class CarWashViewHolder extends BaseRecyclerViewHolder {
	@Bind(R.id.yes_open_carVip)
	RelativeLayout yesOpenCarVip;
	@Bind(R.id.to_next)
	RelativeLayout toNext;
	@Bind(R.id.to_left)
	RelativeLayout toLeft;
	@Bind(R.id.voucher_number)
	TextView voucherNumber;
	@Bind(R.id.expire_date)
	TextView expireDate;
	@Bind(R.id.member_rights)
	RelativeLayout memberRights;
	@Bind(R.id.already_use)
	ImageView alreadyUse;
	@Bind(R.id.can_use)
	ImageView canUse;
	@Bind(R.id.member_type)
	TextView memberType;

	private int isVip;
	/**
	 * len is the page count and pos the index of the shown page. initPage reads both to place the
	 * arrows.
	 */
	private int len;
	CarWashVipModel carWashVipModel;
	private int pos;
	private List<CarWashVipModel> list;
	/**
	 * Set only when the member has exactly one combo, and reset to null on each bind. onClick
	 * pages through it when it is non-empty, and through list otherwise.
	 */
	private List<CarWashVipModel> newList;
	private List<MemberInfo> combo;


	public CarWashViewHolder(Context context, View itemView) {
		super(context, itemView);
		ButterKnife.bind(this,itemView);
	}

	public static View getCurrentView(ViewGroup parent, Context context) {
		LayoutInflater inflater=LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.activity_car_service_wash,parent,false);
		return view;
	}
	@Override
	public void bindView(BaseRecyclerModel model) {
		CarVoucherListModel carVoucherListModel = (CarVoucherListModel) model;
		if(carVoucherListModel!=null) {
			isVip = carVoucherListModel.isVip;
			list = carVoucherListModel.list;
			combo = carVoucherListModel.combo;
			newList = null;
			// Only the value 1 shows the card; any other value leaves the views as they were.
			if(1==isVip){
				yesOpenCarVip.setVisibility(View.VISIBLE);
				if(list!=null&&list.size()>0){
					//只有一种会员套餐
					if(combo!=null&&combo.size()==1){
						newList = new ArrayList<CarWashVipModel>();
						int k = 0;
						for(int i =0;i<list.size();i++){
							if(list.get(i).getText().equals(combo.get(0).getComboText())){
								newList.add(list.get(i));
								k++;
							}
						} if(k<=0){
							CarWashVipModel carWashListModel = new CarWashVipModel();
							carWashListModel.setText(combo.get(0).getComboText());
							carWashListModel.setCode("暂无洗车券可用");
							carWashListModel.setExpireDate("每月5号下发");
							carWashListModel.setCodeStatus(-1);
							newList.add(carWashListModel);
						}
						initData(newList);
					}
					else{
						//多种会员套餐，为没有洗车券的套餐补一条占位
						for(int i =0;combo!=null&&i<combo.size();i++) {
							String s = combo.get(i).getComboText();
							int m = 0;
							for (int j = 0; j < list.size(); j++) {
								if (list.get(j).getText().equals(s)) {
									m++;
								}
							}if (m<=0){
								CarWashVipModel carWashListModel = new CarWashVipModel();
								carWashListModel.setText(s);
								carWashListModel.setCode("暂无洗车券可用");
								carWashListModel.setExpireDate("每月5号下发");
								carWashListModel.setCodeStatus(-1);
								list.add(carWashListModel);
							}
						}
						initData(list);
					}
				}else{
					// No vouchers at all: one placeholder per combo. If combo is empty too,
					// initData is not called and the card keeps what it last showed.
					if(combo!=null&&combo.size()>0){
						if(list==null){
							list = new ArrayList<CarWashVipModel>();
						}
						for(int i =0;i<combo.size();i++){
							CarWashVipModel carWashListModel = new CarWashVipModel();
							carWashListModel.setText(combo.get(i).getComboText());
							carWashListModel.setCode("暂无洗车券可用");
							carWashListModel.setExpireDate("每月5号下发");
							carWashListModel.setCodeStatus(-1);
							list.add(carWashListModel);
						}
						initData(list);

					}
				}
			}
		}
		}

	/**
	 * Reads element 0, so the list must be non-empty; each caller passes at least one entry.
	 */
	private void initData(List<CarWashVipModel> list) {
		len = list.size();
		carWashVipModel = list.get(0);
		pos = 0;
		initPage(carWashVipModel);
	}

	

	private void initPage( CarWashVipModel carWashListModel){
		voucherNumber.setText(carWashListModel.getCode());
		// Placeholder dates end with the suffix checked here and are shown verbatim. Real dates go
		// through Util.formatTime and get a validity suffix.
		if(!carWashListModel.getExpireDate().endsWith("下发")) {
			expireDate.setText(Util.formatTime(carWashListModel.getExpireDate())+"前有效");
		}else{
			expireDate.setText(carWashListModel.getExpireDate());
		}
		memberType.setText(carWashListModel.getText());
	// Status 3 shows the used icon, 0 the usable icon, and -1 hides both. Any other status leaves
	// both icons as the previous page set them.
	if(3==carWashListModel.getCodeStatus()){
			//已使用
			alreadyUse.setVisibility(View.VISIBLE);
			canUse.setVisibility(View.GONE);
		}
		if(carWashListModel.getCodeStatus()==0){
			//可使用
			canUse.setVisibility(View.VISIBLE);
			alreadyUse.setVisibility(View.GONE);
		}
		if(-1==carWashListModel.getCodeStatus()){
			//暂无洗车券可用
			canUse.setVisibility(View.GONE);
			alreadyUse.setVisibility(View.GONE);

		}

		// For len 3: pos 0 shows only the next arrow, pos 1 both, and pos 2 only the left one.
		// With len 1 both stay hidden, which keeps onClick inside the list.
		if(len>1&&pos!=len-1){
			toNext.setVisibility(View.VISIBLE);
		}else {
			toNext.setVisibility(View.GONE);
		}
		if(len>1&&pos!=0){
			toLeft.setVisibility(View.VISIBLE);
		}else {
			toLeft.setVisibility(View.GONE);
		}
	}
	@OnClick({R.id.to_next,R.id.to_left,R.id.member_rights})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.member_rights:
				Util.uMengLog(context, "10元洗车会员权益", "CarWashViewHolder");
				String toMemberRightsUrl = "http://activity.example/h5-market-activity/jointmember/memberInterest.html?h=0&l=3&r=2";
				HandlerEventActivity.handlerEvent(context, 28, toMemberRightsUrl);
				break;

		case R.id.to_next:
			// Only reachable while the next arrow is visible, so pos+1 is still a valid index of
			// the list initData was given.
			pos++;
			if(newList!=null&&newList.size()>0){
				carWashVipModel = newList.get(pos);
			}else{
				carWashVipModel = list.get(pos);
			}
			initPage(carWashVipModel);
			break;
		case R.id.to_left:
			pos--;
			if(newList!=null&&newList.size()>0){
				carWashVipModel = newList.get(pos);
			}else{
				carWashVipModel = list.get(pos);
			}
			initPage(carWashVipModel);
			break;
	}
	}
}
