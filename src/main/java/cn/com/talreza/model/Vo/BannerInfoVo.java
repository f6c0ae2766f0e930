package cn.com.talreza.model.Vo;

import cn.com.dravevio.service.home.model.entity.IndexNotice;
import java.util.List;

public class BannerInfoVo {

	private List<IndexBanner> banners;
	private List<IndexNotice> notices;

	public List<IndexBanner> getBanners() {
		return banners;
	}

	public List<IndexNotice> getNotices() {
		return notices;
	}
}
