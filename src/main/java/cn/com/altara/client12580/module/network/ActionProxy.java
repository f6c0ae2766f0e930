/*
 * Wraps one request: an Action with a random request id, an action name and a parameter map, plus
 * the url, the RequestType and the reply's target class. Callers add parameters with putPara.
 * getDataParse returns the parser set through setDataParse, or else a default chosen from the
 * RequestType. getPara joins the action name and the parameter values into one string. The cache
 * flags and the additional class and type are only stored and returned here.
 */
package cn.com.altara.client12580.module.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 作用：action的代理类
 * 
 */
public class ActionProxy<T> {
	/**
	 * action请求对象
	 */
	private Action act;
	/**
	 * 此次请求的服务器地址
	 */
	private String url;
	/**
	 * 此次请求的数据类型
	 */
	private RequestType type;
	/**
	 * 此次请求的JAVA实体类型的Class
	 */
	private Class<T> targetClass;
	/**
	 * 是否要缓存返回的对象。
	 */
	private boolean needCache = false;
	/**
	 * 缓存返回的对象时，是否覆盖同名对象
	 */
	private boolean coverOldData = false;

	/**
	 * 数据解析类
	 */
	private DataParser parse = null;

	/**
	 * Held only for its accessors below; no method in this class reads it or additionalType.
	 */
	private Class<T> additionalTargetClass;

	private RequestType additionalType;

	public ActionProxy(String action) {
		// Passes ServerConfig.DEFAULT_TYPE as the url argument, so the two-argument constructor
		// sets the request type to JSON.
		this(action, ServerConfig.DEFAULT_TYPE);
	}
	
	public ActionProxy(String action, String url) {
		this(action, RequestType.JSON, url);
	}

	public ActionProxy(String action, RequestType type, String url) {
		// Each proxy gets a new Action with a fresh UUID request id and an empty HashMap, so
		// getParas and putPara see a non-null map unless setAct replaces the Action.
		act = new Action();
		act.requuid = UUID.randomUUID().toString();
		act.action = action;
		act.paras = new HashMap<String, Object>();
		this.type = type;
		this.url = url;
	}

	public void setDataParse(DataParser parse) {
		this.parse = parse;
	}

	public Action getAct() {
		return act;
	}

	public void setAct(Action act) {
		this.act = act;
	}

	public String getRequuid() {
		return act.requuid;
	}

	public void setRequuid(String requuid) {
		act.requuid = requuid;
	}

	public String getAction() {
		return act.action;
	}

	public void setAction(String action) {
		act.action = action;
	}

	public Map<String, Object> getParas() {
		return act.paras;
	}

	/**
	 * 放入字段
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值：基本类型（String、int）或字列表
	 */
	public void putPara(String key, Object value) {
		// Null and empty keys are dropped without notice. A repeated key replaces the earlier
		// value, and null values are stored as given.
		if (key != null && !"".equals(key)) {
			act.paras.put(key, value);
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public RequestType getType() {
		return type;
	}

	public void setType(RequestType type) {
		this.type = type;
	}

	public Class<T> getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class<T> targetClass) {
		this.targetClass = targetClass;
	}

	/**
	 * 是否要缓存返回的对象。
	 */
	public boolean isNeedCache() {
		return needCache;
	}

	public void setNeedCache(boolean needCache) {
		this.needCache = needCache;
	}

	/**
	 * 当变量需要缓存时，再保存时，是否覆盖已有的缓存
	 * @return the coverOldData
	 */
	public boolean isCoverOldData() {
		return coverOldData;
	}

	/**
	 * 当变量需要缓存时，再保存时，是否覆盖已有的缓存
	 * @param coverOldData the coverOldData to set
	 */
	public void setCoverOldData(boolean coverOldData) {
		this.coverOldData = coverOldData;
	}
	
	/**
	 * 得到指定的数据解析类
	 */
	public DataParser getDataParse() {
		// A parser set through setDataParse wins; otherwise a new default parser is built on every
		// call.
		return parse == null ? getDefaultDataParse() : parse;
	}

	public String getPara() {
		String para = null;
		StringBuilder builder = null;
		// Returns null only when the Action or its parameter map is null.
		if (act != null && act.paras != null) {
			builder = new StringBuilder();
			builder.append(act.action);
			// Values are appended in HashMap iteration order, so with several parameters the order
			// is not fixed, and the "data" entry is skipped. Example: action "list" with page=2
			// and a data entry gives "list2".
			for (Map.Entry<String, Object> entry : act.paras.entrySet()) {
				if (!"data".equals(entry.getKey())) {
					builder.append(entry.getValue());
				}
			}
			para = builder.toString();
		}
		return para;
	}

	/**
	 * 得到默认的数据解析类
	 */
	public DataParser getDefaultDataParse() {
		BaseDataParser parse = null;
		// A RequestType not named in these cases leaves the result null.
		switch (type) {
		case BEAN:
			parse = new BeanDataParser();
			break;
		case LIST:
			parse = new ListDataParser();
			break;
		case JSON:
			parse = new JsonDataParser();
			break;
		case GET_HTMLZ:
			parse = new HtmlzDataParser();
			break;
		case GET_IMAGE:
			parse = new ImageDataParser();
			break;
		}
		return parse;
	}

	public Class<T> getAdditionalTargetClass() {
		return additionalTargetClass;
	}

	public RequestType getAdditionalType() {
		return additionalType;
	}

	public void setAdditionalTargetClass(Class<T> additionalTargetClass) {
		this.additionalTargetClass = additionalTargetClass;
	}

	public void setAdditionalType(RequestType additionalType) {
		this.additionalType = additionalType;
	}
}
