/*
 * Groups five sections of city marketing data, each a CityNewsInfoDto, behind plain accessors.
 */
package cn.com.altara.client12580.presentation.model.dto;

/**
 * 作用：市场活动所有数据
 * 
 */
public class CityAllInfoDto extends BaseDto {
	/**
	 * Each section stays null until its setter runs, and the getters return it as is.
	 */
	private CityNewsInfoDto news;//新闻的id和date
	private CityNewsInfoDto contest; //征集
	private CityNewsInfoDto advertise; //广告
	private CityNewsInfoDto share; //特惠分享
	private CityNewsInfoDto activity; //活动
	
	public CityNewsInfoDto getActivity() {
		return activity;
	}
	public void setActivity(CityNewsInfoDto activity) {
		this.activity = activity;
	}
	public CityNewsInfoDto getShare() {
		return share;
	}
	public void setShare(CityNewsInfoDto share) {
		this.share = share;
	}
	public CityNewsInfoDto getContest() {
		return contest;
	}
	public void setContest(CityNewsInfoDto contest) {
		this.contest = contest;
	}
	public CityNewsInfoDto getNews() {
		return news;
	}
	public void setNews(CityNewsInfoDto news) {
		this.news = news;
	}
	public CityNewsInfoDto getAdvertise() {
		return advertise;
	}
	public void setAdvertise(CityNewsInfoDto advertise) {
		this.advertise = advertise;
	}
	
}
