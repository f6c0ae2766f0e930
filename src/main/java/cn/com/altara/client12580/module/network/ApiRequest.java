package cn.com.altara.client12580.module.network;

import android.os.Handler;
import android.os.Looper;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 一个 action 的接口请求:经 AbsHttpReq 发往 ServerConfig.baseUrl,在后台线程里执行,
 * 结果按 ActionProxy 的数据类型解析后在主线程交给 handler(失败时交 null)
 */
public class ApiRequest<T> extends AbsHttpReq {

	private static final String TAG = LogUtil.makeTag(ApiRequest.class, true);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final ActionProxy<T> proxy;
	private final ICodeMsgHandler<T> handler;
	private RequestTask task;
	private volatile boolean cancelled;
	private String code;
	private String msg;

	public ApiRequest(String action, RequestType type, Class<T> targetClass, ICodeMsgHandler<T> handler) {
		super(ServerConfig.baseUrl);
		this.proxy = new ActionProxy<T>(action, type, ServerConfig.baseUrl);
		this.proxy.setTargetClass(targetClass);
		this.handler = handler;
		addActionProxy(proxy);
	}

	/** 数据类型取自 handler 声明的 ICodeMsgHandler<T>:String 为 html 文本,JSONObject 为 json,其它为实体 */
	@SuppressWarnings("unchecked")
	public ApiRequest(String action, ICodeMsgHandler<T> handler) {
		this(action, typeOf(resultClass(handler)), (Class<T>) resultClass(handler), handler);
	}

	static Class<?> resultClass(Object handler) {
		for (Class<?> c = handler == null ? null : handler.getClass(); c != null; c = c.getSuperclass()) {
			for (Type t : c.getGenericInterfaces()) {
				if (t instanceof ParameterizedType
						&& ((ParameterizedType) t).getRawType() == ICodeMsgHandler.class) {
					Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
					if (arg instanceof ParameterizedType) {
						arg = ((ParameterizedType) arg).getRawType();
					}
					if (arg instanceof Class) {
						return (Class<?>) arg;
					}
				}
			}
		}
		return JSONObject.class;
	}

	static RequestType typeOf(Class<?> c) {
		if (c == String.class) {
			return RequestType.GET_HTMLZ;
		} else if (c == JSONObject.class || c == Object.class) {
			return RequestType.JSON;
		}
		return RequestType.BEAN;
	}

	public ApiRequest<T> put(String key, Object value) {
		proxy.putPara(key, value);
		if (value == null || value.toString().length() == 0) {
			emptyParams.append(emptyParams.length() == 0 ? "" : ",").append(key);
		}
		return this;
	}

	/** 发出时为空的参数名(接口监控用) */
	private final StringBuilder emptyParams = new StringBuilder();

	/** 在后台发出请求 */
	public ApiRequest<T> start() {
		if (emptyParams.length() > 0) {
			cn.com.altara.client12580.module.monitor.InterfaceRegistry.add(getAction(), emptyParams.toString());
		}
		task = new RequestTask(new Runnable() {
			@Override
			public void run() {
				T result = null;
				try {
					HttpResult res = post();
					if (res != null) {
						result = proxy.getTargetClass().cast(res.get(proxy.getRequuid()));
					}
				} catch (Throwable e) {
					LogUtil.e(TAG, proxy.getAction() + " failed: " + e);
				}
				deliver(result);
			}
		}) {
			@Override
			public boolean stop(boolean mayInterrupt) {
				cancelled = true;
				return super.stop(mayInterrupt);
			}
		};
		return this;
	}

	private void deliver(final T result) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled && handler != null) {
					handler.handleResult(result);
				}
			}
		});
	}

	/** 后台运行中的请求(旧一代页面按它取消);start 之前为 null */
	public RequestTask getTask() {
		return task;
	}

	/** 取消请求:之后不再回调 */
	public boolean stop(boolean mayInterrupt) {
		cancelled = true;
		return task != null && task.stop(mayInterrupt);
	}

	public void cancel() {
		stop(true);
	}

	public boolean cancel(boolean mayInterrupt) {
		return stop(mayInterrupt);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public String getAction() {
		return proxy.getAction();
	}

	/** 服务器返回的结果码与提示 */
	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	/** 返回体:{"actions":[{"requuid","code","msg","body"}]},body 按 action 的数据类型解析 */
	@Override
	protected void parseResponse(InputStream res, boolean shouldDecrypt) throws IOException, JSONException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = res.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		JSONArray actions = new JSONObject(out.toString("UTF-8")).getJSONArray("actions");
		response = new HttpResult();
		for (int i = 0; i < actions.length(); i++) {
			JSONObject action = actions.getJSONObject(i);
			String requuid = action.optString("requuid");
			ActionProxy<?> p = actionProxies.get(requuid);
			if (p == null) {
				continue;
			}
			code = action.optString("code");
			msg = action.optString("msg");
			Object body = null;
			if (action.has("body")) {
				try {
					body = p.getDataParse().parse(action.get("body").toString().getBytes("UTF-8"),
							p.getTargetClass());
				} catch (Exception e) {
					throw new JSONException("body of " + p.getAction() + ": " + e);
				}
			}
			response.put(requuid, code, body);
		}
	}
}
