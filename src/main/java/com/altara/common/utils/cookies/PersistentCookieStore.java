package com.altara.common.utils.cookies;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * 保存在 SharedPreferences 中的 Cookie 存储,应用重启后 Cookie 仍然有效(过期的除外)
 */
public class PersistentCookieStore implements CookieStore {
	private static final String COOKIE_PREFS = "CookiePrefsFile";
	private static final String SEP = "\t";

	private final CookieStore memory = new CookieManager().getCookieStore();
	private final SharedPreferences prefs;

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			String[] parts = String.valueOf(entry.getValue()).split(SEP, -1);
			if (parts.length < 6) {
				continue;
			}
			try {
				HttpCookie cookie = new HttpCookie(parts[1], parts[2]);
				cookie.setDomain(parts[3].length() == 0 ? null : parts[3]);
				cookie.setPath(parts[4].length() == 0 ? null : parts[4]);
				cookie.setMaxAge(Long.parseLong(parts[5]));
				memory.add(parts[0].length() == 0 ? null : URI.create(parts[0]), cookie);
			} catch (Exception e) {
				prefs.edit().remove(entry.getKey()).commit();
			}
		}
	}

	private static String key(URI uri, HttpCookie cookie) {
		return (uri == null ? "" : uri.getHost()) + "|" + cookie.getDomain() + "|" + cookie.getPath() + "|"
				+ cookie.getName();
	}

	@Override
	public synchronized void add(URI uri, HttpCookie cookie) {
		memory.add(uri, cookie);
		String k = key(uri, cookie);
		if (cookie.hasExpired()) {
			prefs.edit().remove(k).commit();
		} else {
			String value = (uri == null ? "" : uri.getScheme() + "://" + uri.getHost()) + SEP + cookie.getName() + SEP
					+ cookie.getValue() + SEP + (cookie.getDomain() == null ? "" : cookie.getDomain()) + SEP
					+ (cookie.getPath() == null ? "" : cookie.getPath()) + SEP + cookie.getMaxAge();
			prefs.edit().putString(k, value).commit();
		}
	}

	@Override
	public synchronized List<HttpCookie> get(URI uri) {
		return memory.get(uri);
	}

	@Override
	public synchronized List<HttpCookie> getCookies() {
		return memory.getCookies();
	}

	@Override
	public synchronized List<URI> getURIs() {
		return memory.getURIs();
	}

	@Override
	public synchronized boolean remove(URI uri, HttpCookie cookie) {
		prefs.edit().remove(key(uri, cookie)).commit();
		return memory.remove(uri, cookie);
	}

	@Override
	public synchronized boolean removeAll() {
		prefs.edit().clear().commit();
		return memory.removeAll();
	}
}
