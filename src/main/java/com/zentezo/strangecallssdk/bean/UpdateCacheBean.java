package com.zentezo.strangecallssdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: UpdateCacheBean
 * @Description: 离线库更新数据：版本号、总数和号码标记列表
 */
public class UpdateCacheBean {
	public String version_id;
	public String Total;
	public List<MarkNumber> mList = new ArrayList<MarkNumber>();
}
