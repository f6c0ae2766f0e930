/*
 * Common base for the reply types. It makes them Serializable, offers a hook for custom body
 * parsing, and logs any instance as JSON.
 */
package cn.com.altara.client12580.presentation.model.dto;

import cn.com.altara.client12580.utils.LogUtil;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 作用：所有dto的基类
 * 
 */
public class BaseDto implements Serializable {

	private static final long serialVersionUID = 1213087319218529863L;

	/**
	 * 如果生成Action中的body的实例不能根据BEAN或列表来得到，
	 * 则在生成的实例类中重载本方法，在此方法中解析body部分的json
	 * 
	 * @param obj
	 *            Action中的body部分的json对象。
	 */
	public Object analyseBody(JSONObject obj) {
		// The default hook returns the JSON object itself; subclasses override it to build their
		// own value.
		return obj;
	}

	/**
	 * 打印对象信息。
	 */
	public void printInfo() {
		Gson gson = new Gson();
		// Tags the log line with the runtime subclass's simple name, not BaseDto.
		LogUtil.d(getClass()
				.getSimpleName(), getClass().getSimpleName() + "=" + gson.toJson(this));
	}
}
