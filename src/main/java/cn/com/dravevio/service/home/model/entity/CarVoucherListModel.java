/*
 * List model holding CarWashVipModel entries and MemberInfo combo entries, with VIP and login
 * flags.
 */
package cn.com.dravevio.service.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.home.model.MemberInfo;

import java.util.List;

public class CarVoucherListModel extends BaseRecyclerModel {
  public List<CarWashVipModel> list;
  public List<MemberInfo> combo;
  /** 是否为vip */
   public int isVip;
   /**
    * Boxed, so it stays null when unset, while isVip defaults to 0.
    */
   public Boolean isLogin;
  public int getIsVip() {
	return isVip;
}

public void setIsVip(int isVip) {
	this.isVip = isVip;
}
  
  public Boolean getIsLogin() {
	return isLogin;
}

public void setIsLogin(Boolean isLogin) {
	this.isLogin = isLogin;
    
}


}
