package cn.com.altara.client12580.model;

import cn.com.talreza.model.MyTaskModel;
import java.util.List;

public class DailyTaskModel {

	private List<MyTaskModel> DATA;
	private int lastNum;
	private int num;
	private int numMax;
	private String prize;
	private String prizehave;
	private int sumDaily;
	private String sumDailyLevel;

	public List<MyTaskModel> getDATA() {
		return DATA;
	}

	public int getLastNum() {
		return lastNum;
	}

	public int getNum() {
		return num;
	}

	public int getNumMax() {
		return numMax;
	}

	public String getPrize() {
		return prize;
	}

	public String getPrizehave() {
		return prizehave;
	}

	public int getSumDaily() {
		return sumDaily;
	}

	public String getSumDailyLevel() {
		return sumDailyLevel;
	}
}
