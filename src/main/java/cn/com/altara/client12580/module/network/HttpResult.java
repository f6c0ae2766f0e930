package cn.com.altara.client12580.module.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求的结果:按 action 的 requuid 保存解析后的数据与返回码
 */
public class HttpResult {

	private final Map<String, Object> data = new HashMap<String, Object>();
	private final Map<String, String> codes = new HashMap<String, String>();

	private java.util.List<?> list = new java.util.ArrayList<Object>();
	private int pageCount;

	/** 分页列表的一页 */
	@SuppressWarnings("unchecked")
	public <T> java.util.List<T> getList() {
		return (java.util.List<T>) list;
	}

	public void setList(java.util.List<?> list) {
		this.list = list == null ? new java.util.ArrayList<Object>() : list;
	}

	/** 分页列表的总页数 */
	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void put(String requuid, String code, Object value) {
		codes.put(requuid, code);
		data.put(requuid, value);
	}

	public Object get(String requuid) {
		return data.get(requuid);
	}

	public String getCode(String requuid) {
		return codes.get(requuid);
	}

	public boolean isEmpty() {
		return data.isEmpty();
	}
}
