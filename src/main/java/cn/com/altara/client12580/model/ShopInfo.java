/*
 * Serializable result of the verification-code call: a flag, the code, order and goods ids, prices
 * in coins and points, payment type, amount and state, plus two permission flags.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 验证码接口得到的信息
 */
public class ShopInfo implements Serializable {

	private static final long serialVersionUID = -8015850181110161355L;
	
	public String flag;
	//验证码
	public String verifyCode;
	
    //订单号
    public String orderId;  
    
    //商品id
    public String id;
    public String name;
    
    //商品描述
    public String description;  
    
    //该商品需要的快钱币
    public String needCoin;
    
    //该商品需要的会员积分
    public String needScore;
    
    //订单支付类型
    public String payType;
    
    //该订单是否可以使用快钱币
    public boolean coinAuth;
    
    //该订单是否可以使用会员积分
    public boolean scoreAuth;
    
    //订单支付金额
    public String payAmount;
    
    //订单状态
    public String state;  
    
    public ShopInfo(){
    	
    }

}
