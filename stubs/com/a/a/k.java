// Stand-in for com.a.a.k, the name a shrunk build gave to Gson: hands on to com.google.gson.Gson.
package com.a.a;

import com.google.gson.Gson;

public class k {
	private final Gson gson;

	public k() {
		this(new Gson());
	}

	k(Gson gson) {
		this.gson = gson;
	}

	/** toJson */
	public String a(Object src) {
		return gson.toJson(src);
	}

	/** fromJson */
	public <T> T a(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}
}
