package cn.com.dravevio.service.home.model.vo;

import cn.com.dravevio.service.home.model.entity.IndexBanner;
import cn.com.dravevio.service.home.model.entity.IndexNotice;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import java.util.List;

public class OutNoticeBannerVo extends OutBaseVo {

	private List<IndexBanner> banners;
	private List<IndexNotice> notices;

	public List<IndexBanner> getBanners() {
		return banners;
	}

	public List<IndexNotice> getNotices() {
		return notices;
	}
}
