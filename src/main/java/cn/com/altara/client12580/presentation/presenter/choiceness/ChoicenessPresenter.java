package cn.com.altara.client12580.presentation.presenter.choiceness;

/**
 * 精选页的数据:选了精选城市后,精选页要换城市并重新加载
 */
public class ChoicenessPresenter {

	public static boolean cityChanged = false;
	public static boolean cityReloadNeeded = false;
}
