package cn.com.altara.client12580;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Host part of the Robolectric runs: on a device, the platform's DefaultHttpClient routes its
 * requests through the proxy that the system names (the JVM's http.proxyHost and https.proxyHost
 * here), as HttpURLConnection and OkHttp do; the Maven build of the library doesn't. Answer as on a
 * device (the route planner of its AbstractHttpClient base), so that the setting that points the app at the stand-in server (README) reaches the
 * app's Apache clients too. Given to every run in robolectric.properties.
 */
@Implements(value = AbstractHttpClient.class, isInAndroidSdk = false)
public class ShadowDefaultHttpClient {
	@RealObject
	private AbstractHttpClient real;

	@Implementation
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new ProxySelectorRoutePlanner(real.getConnectionManager().getSchemeRegistry(), null);
	}
}
