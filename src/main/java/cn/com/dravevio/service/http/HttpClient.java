/*
 * Builds and caches Retrofit instances and the service proxies they create. There are two Retrofit
 * families, each cached per base URL. getRetrofit converts with EncryptionGsonConvertrFactory, and
 * getRetrofitNoFormart converts with EncryptionNoGsonConvertFactory. Each no-argument-URL
 * createRequest variant uses a fixed base URL and caches proxies per service class in its own map,
 * so one interface can have distinct proxies for different base URLs. The overloads taking a
 * baseUrl reuse the cached Retrofit but build a new proxy on every call.
 */
package cn.com.dravevio.service.http;

import cn.com.dravevio.service.http.convertr.EncryptionGsonConvertrFactory;
import cn.com.dravevio.service.http.convertr.EncryptionNoGsonConvertFactory;
import cn.com.dravevio.service.http.interceptor.LoggingInterceptor;
import cn.com.dravevio.service.http.interceptor.RequestHeaderInterceptor;

import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class HttpClient {

	/**
	 * Proxies from createRequest(Class); keyed by class alone, because this map only ever holds
	 * proxies for one fixed base URL.
	 */
	private static HashMap<Class, Object> requestMaps = new HashMap<>();

	private static HashMap<Class, Object> requestMaps2 = new HashMap<>();

	private static HashMap<Class, Object> requestMapsCircle = new HashMap<>();

	/**
	 * Retrofit per base URL for the Gson-converting family; getRetrofit fills it, and every
	 * Gson-family create method reads from it.
	 */
	private static HashMap<String, Retrofit> retorfitMaps = new HashMap<>();

	/**
	 * Retrofit per base URL for the non-Gson family, filled only by getRetrofitNoFormart.
	 */
	private static HashMap<String, Retrofit> retorfitNoFormartMaps = new HashMap<>();

	private static HashMap<Class, Object> requestNoFormartMaps = new HashMap<>();

	/**
	 * Built lazily on first use of a URL. Read and write time out after 30s, connect after 20s,
	 * and failed connections are retried. LoggingInterceptor runs once per call as an application
	 * interceptor. RequestHeaderInterceptor is a network interceptor, so it runs for each network
	 * request the call makes.
	 */
	private static Retrofit getRetrofit(String baseUrl) {
        if(!retorfitMaps.containsKey(baseUrl)){
			OkHttpClient client = new OkHttpClient();// 创建 OKHttpClient 对象
			client.setReadTimeout(30, TimeUnit.SECONDS);
			client.setRetryOnConnectionFailure(true);
			client.setConnectTimeout(20,TimeUnit.SECONDS);
			client.setWriteTimeout(30,TimeUnit.SECONDS);
			client.interceptors().add(new LoggingInterceptor());
			client.networkInterceptors().add(new RequestHeaderInterceptor());
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(baseUrl)//接口根地址
					.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.addConverterFactory(EncryptionGsonConvertrFactory.create())//Json转换工具
					.client(client)
					.build();
			retorfitMaps.put(baseUrl, retrofit);
		}
		return retorfitMaps.get(baseUrl);
	}

	/**
	 * Same setup as getRetrofit, except the connect timeout is 30s and the converter is not
	 * Gson-based.
	 */
	private static Retrofit getRetrofitNoFormart(String baseUrl) {
		if(!retorfitNoFormartMaps.containsKey(baseUrl)){
			OkHttpClient client = new OkHttpClient();// 创建 OKHttpClient 对象
			client.setReadTimeout(30, TimeUnit.SECONDS);
			client.setRetryOnConnectionFailure(true);
			client.setConnectTimeout(30,TimeUnit.SECONDS);
			client.setWriteTimeout(30,TimeUnit.SECONDS);
			client.interceptors().add(new LoggingInterceptor());
			client.networkInterceptors().add(new RequestHeaderInterceptor());
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(baseUrl)//接口根地址
					.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.addConverterFactory(new EncryptionNoGsonConvertFactory())
					.client(client)
					.build();
			retorfitNoFormartMaps.put(baseUrl, retrofit);
		}
		return retorfitNoFormartMaps.get(baseUrl);
	}

	/**
	 * A second call with the same class returns the same proxy instance. The cast holds because
	 * the value stored under a class key is always retrofit.create of that class.
	 */
	public static <T> T createRequest(Class<T> service) {
		Retrofit retrofit = getRetrofit("http://api.community.example:8081/v1/");
		if (!requestMaps.containsKey(service)) {
			T instance = retrofit.create(service);
			requestMaps.put(service, instance);
		}
		return (T)requestMaps.get(service);
	}

	public static <T> T createRequestNoFormart(Class<T> service) {
		Retrofit retrofit = getRetrofitNoFormart("http://api.community.example:8081/v1/");
		if (!requestNoFormartMaps.containsKey(service)) {
			T instance = retrofit.create(service);
			requestNoFormartMaps.put(service, instance);
		}
		return (T)requestNoFormartMaps.get(service);
	}

	/**
	 * Shares the Gson family with createRequest but uses another base URL and its own map, so the
	 * same interface yields a different proxy here.
	 */
	public static <T> T createRequest12580(Class<T> service) {
		Retrofit retrofit = getRetrofit("http://portal.community.example:8080/client_new/v1/");
		if (!requestMaps2.containsKey(service)) {
			T instance = retrofit.create(service);
			requestMaps2.put(service, instance);
		}
		return (T)requestMaps2.get(service);
	}

	public static <T> T createRequestCircle(Class<T> service) {
		Retrofit retrofit = getRetrofit("http://portal.community.example:8080/client-life-circle/v1/");
		if (!requestMapsCircle.containsKey(service)) {
			T instance = retrofit.create(service);
			requestMapsCircle.put(service, instance);
		}
		return (T)requestMapsCircle.get(service);
	}

	/**
	 * Only the Retrofit is cached for this URL; each call returns a fresh proxy.
	 */
	public static <T> T createRequest(Class<T> service,String baseUrl) {
		Retrofit retrofit = getRetrofit(baseUrl);
		return retrofit.create(service);
	}

	public static <T> T createRequestNoFormart(Class<T> service,String baseUrl) {
		Retrofit retrofit = getRetrofitNoFormart(baseUrl);
		return retrofit.create(service);
	}
}
