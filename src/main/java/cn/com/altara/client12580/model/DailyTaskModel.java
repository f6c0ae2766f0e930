package cn.com.altara.client12580.model;

import cn.com.talreza.model.MyTaskModel;
import java.util.List;

public class DailyTaskModel {

	public List<MyTaskModel> DATA;
	public int lastNum;
	public int num;
	public int numMax;
	public String prize;
	public String prizehave;
	public int sumDaily;
	public String sumDailyLevel;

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
