package cn.com.altara.client12580;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.apache.http.protocol.HttpContext;
import org.robolectric.annotation.RealObject;

/**
 * Host part of the Robolectric runs: on a device, the platform's DefaultHttpClient routes its
 * requests through the proxy that the system names (the JVM's http.proxyHost and https.proxyHost
 * here), as HttpURLConnection and OkHttp do; the Maven build of the library doesn't. Answer as on a
 * device (the route planner of its AbstractHttpClient base), so that the setting that points the app at the stand-in server (README) reaches the
 * app's Apache clients too. An https request goes through a tunnel with TLS inside, as on a device: the
 * https scheme has the platform's TLS socket factory (android-all's SSLSocketFactory, which hides the
 * library's of the same name), given so that the library sees it layered; without both, the library
 * would send it to the proxy in plain.
 * Given to every run in robolectric.properties.
 */
@Implements(value = AbstractHttpClient.class, isInAndroidSdk = false)
public class ShadowDefaultHttpClient {
	@RealObject
	private AbstractHttpClient real;

	@Implementation
	protected ClientConnectionManager createClientConnectionManager() {
		SchemeRegistry registry = SchemeRegistryFactory.createDefault();
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return new BasicClientConnectionManager(registry);
	}

	@Implementation
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new ProxySelectorRoutePlanner(real.getConnectionManager().getSchemeRegistry(), null) {
			@Override
			public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) throws HttpException {
				HttpRoute route = super.determineRoute(target, request, context);
				return route.getProxyHost() == null || !"https".equalsIgnoreCase(target.getSchemeName()) ? route
						: new HttpRoute(target, route.getLocalAddress(), route.getProxyHost(), true);
			}
		};
	}
}
