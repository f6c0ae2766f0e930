/*
 * Bean for one flight entry: mostly public string fields that callers fill and read directly, a
 * few int and float fields, a selected Cabin plus a list of Cabins, a shallow clone, and a helper
 * that turns the date string qfrq into epoch milliseconds.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 明航可选航班item
 * @ClassName: Flight
 */
public class Flight extends BaseDto implements Cloneable {

	private static final long serialVersionUID = 1804746816039734391L;
	public String jx;
	public String hbh;
	public String cw;//舱位等级
	public String ls;//剩余票数
	public String hkgs;// 航空公司
	public String pj;// 票价
	public String qfjc;// 起飞机场
	public String ddjc;// 到达机场
	public String qfjcnm;// 起飞机场
	public String ddjcnm;// 到达机场
	public String qfrq;// 起飞日期
	public String ddrq;// 到达日期
	public String qfsj;// 起飞时间
	public String ddsj;// 到达时间
	public String delay;
	public String eticket;
	public String jtc;
	public String lc;
	public String ps;
    public String jt_len;//中转时间
    public int pj2;//成人机票价格
    public float rate;// 折扣
    public String jt_name;//经停城市
    public int pj3;//机场建设费
    public String id;
    public String terminal;//登机口
    public String jjf;//基建费

    public String lastseat;//最后的票信息 seatcnt：几张票 | defacc：默认支付 | accname1：支付名称 | accurl1：支付URL地址 | accimg1：支付图片
    public String pate;//patacan：行程单 | 仓位名称`价格`
    public String mostseat;//是否中推航班
    public String tstopata;//仓位等级标志
    public String rys1;//航行时间
    public String rys2;//起飞城市人气
    public String rys3;//到达城市人气

    public String outticketdata;//出票时间
    public String outTicketCity;//可出票的城市
    public String hkgscode;//航空公司代码
    public String isspecials;//可用于测试的全性价比机票数据

    public String key;// 数据的key
    public String planname;//政策
    public String key_cname;//规则


	public String tgqcn;//退改签规则

	public Cabin cabin;

    public int isspec;






    /**
     * cabinList starts as an empty ArrayList, so getCabinList is non-null until setCabinList is
     * given null; unlike most fields it is package-private.
     */
    List<Cabin> cabinList = new ArrayList<Cabin>();
 
	/**
	 * super.clone copies field values, so a clone shares cabinList and cabin with its source, and
	 * adding to one flight's list changes the other's. If super.clone throws, the trace is printed
	 * and null is returned, so callers must handle null.
	 */
	@Override
	public Flight clone() {
		// 浅复制，只能复制简单类型
		Flight product = null;
		try {
			product = (Flight) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return product;
	}

    public List<Cabin> getCabinList() {
        return cabinList;
    }

    public void setCabinList(List<Cabin> cabinList) {
        this.cabinList = cabinList;
    }

    public Cabin getCabin() {
        return cabin;
    }

    public void setCabin(Cabin cabin) {
        this.cabin = cabin;
    }

    /**
     * Reads qfrq, not qfsj: dashes become slashes so the legacy Date(String) parser accepts it,
     * e.g. a yyyy-MM-dd value becomes yyyy/MM/dd and yields local midnight of that day in
     * milliseconds. A null qfrq throws NullPointerException and an unparseable one
     * IllegalArgumentException.
     */
    public long getQfsj() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(qfrq.replaceAll("-", "/")));
        return calendar.getTimeInMillis();
    }


}
