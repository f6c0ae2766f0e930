package cn.com.altara.client12580.presentation.presenter.choiceness;

import android.content.Intent;
import android.os.Handler;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.ChoicenessPageDto;
import cn.com.altara.client12580.presentation.model.dto.RankingListDto;
import cn.com.altara.client12580.presentation.model.dto.SpecialListDto;
import cn.com.altara.client12580.presentation.view.activities.choiceness.ChoicenessActivity;
import cn.com.altara.client12580.presentation.view.activities.cityset.CitySetActivity;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.util.ThemeManager;

import java.util.List;

/**
 * 精选页的数据:按精选城市分页取专题与排行榜,结果以消息发给页面的 handler
 * (见 MSG_ 常量)。选了精选城市后,精选页要换城市并重新加载
 */
public class ChoicenessPresenter {

	public static final int MSG_SPEC_LOADED = 1;
	public static final int MSG_SPEC_ERROR = 2;
	public static final int MSG_SPEC_NO_MORE = 3;
	public static final int MSG_RANK_LOADED = 4;
	public static final int MSG_RANK_EMPTY = 5;
	public static final int MSG_RANK_ERROR = 6;
	public static final int MSG_RANK_NO_MORE = 7;

	private static final int PAGE_SIZE = 10;

	public static boolean cityChanged = false;
	public static boolean cityReloadNeeded = false;

	private final ChoicenessActivity activity;
	private final Handler handler;
	private final List<RankingListDto> rankings;
	private final List<SpecialListDto> specials;
	/** 精选城市的编号:选过精选城市时用它,否则用当前城市 */
	public String cityId;

	public ChoicenessPresenter(ChoicenessActivity activity, Handler handler, List<RankingListDto> rankings,
			List<SpecialListDto> specials) {
		this.activity = activity;
		this.handler = handler;
		this.rankings = rankings;
		this.specials = specials;
		String saved = ThemeManager.getInstance().getString(activity, "choiceness_city_id");
		cityId = saved != null && saved.length() > 0 ? saved : AppState.getInstance(activity).getCityId();
		if (cityId == null) {
			cityId = "";
		}
	}

	public String getCityName() {
		String saved = ThemeManager.getInstance().getString(activity, "choiceness_city_name");
		return saved != null && saved.length() > 0 ? saved : AppState.getInstance(activity).getCityName();
	}

	/** 打开城市选择(精选城市),选好后回到页面的 onActivityResult(请求码 1) */
	public void changeCity() {
		Intent intent = new Intent(activity, CitySetActivity.class);
		intent.putExtra("key_from_which", 2);
		activity.startActivityForResult(intent, 1);
	}

	public void loadSpecials() {
		activity.specPageIndex = 0;
		loadMoreSpecials();
	}

	public void loadMoreSpecials() {
		final int page = activity.specPageIndex + 1;
		ActiveService.loadSpecials(new ICodeMsgHandler<ChoicenessPageDto>() {
			@Override
			public void handleResult(ChoicenessPageDto result) {
				if (result == null) {
					handler.sendEmptyMessage(MSG_SPEC_ERROR);
					return;
				}
				if (page == 1) {
					specials.clear();
				}
				if (result.specials != null) {
					specials.addAll(result.specials);
				}
				activity.specPageIndex = page;
				handler.sendEmptyMessage(MSG_SPEC_LOADED);
				if (result.pagecount <= page) {
					handler.sendEmptyMessage(MSG_SPEC_NO_MORE);
				}
			}
		}, cityId, page, PAGE_SIZE);
	}

	public void loadRankings() {
		activity.rankPageIndex = 0;
		loadMoreRankings();
	}

	public void loadMoreRankings() {
		final int page = activity.rankPageIndex + 1;
		ActiveService.loadRankings(new ICodeMsgHandler<ChoicenessPageDto>() {
			@Override
			public void handleResult(ChoicenessPageDto result) {
				if (result == null) {
					handler.sendEmptyMessage(MSG_RANK_ERROR);
					return;
				}
				if (page == 1) {
					rankings.clear();
				}
				if (result.rankings != null) {
					rankings.addAll(result.rankings);
				}
				activity.rankPageIndex = page;
				if (rankings.isEmpty()) {
					handler.sendEmptyMessage(MSG_RANK_EMPTY);
					return;
				}
				handler.sendEmptyMessage(MSG_RANK_LOADED);
				if (result.pagecount <= page) {
					handler.sendEmptyMessage(MSG_RANK_NO_MORE);
				}
			}
		}, cityId, page, PAGE_SIZE);
	}
}
