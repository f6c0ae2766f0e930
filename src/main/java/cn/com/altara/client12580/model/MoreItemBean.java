/*
 * Describes one menu entry: an icon id, a label, a target Class and an optional order type.
 */
package cn.com.altara.client12580.model;

public class MoreItemBean {

	private int iconId;
	private String message;
	/**
	 * Raw Class reference; the target is only stored here, never instantiated.
	 */
	private Class changeActivity;

    private MyOrderBean.OrderType orderType;

	/**
	 * The constructor leaves orderType unset, so it stays null until setOrderType is called.
	 */
	public MoreItemBean(int iconId,String message,Class activity) {
		this.iconId=iconId;
		this.message=message;
		this.changeActivity = activity;
	}

    public MyOrderBean.OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(MyOrderBean.OrderType orderType) {
        this.orderType = orderType;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Class getChangeActivity() {
        return changeActivity;
    }

    public void setChangeActivity(Class changeActivity) {
        this.changeActivity = changeActivity;
    }
}
