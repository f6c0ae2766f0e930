// Stand-in for com.a.a.s, the name a shrunk build gave to GsonBuilder: hands on to com.google.gson.GsonBuilder.
// The shrinking hid which option a() was; it is taken as disableHtmlEscaping, which keeps text as written.
package com.a.a;

import com.google.gson.GsonBuilder;

public class s {
	private final GsonBuilder builder = new GsonBuilder();

	public s a() {
		builder.disableHtmlEscaping();
		return this;
	}

	/** create */
	public k b() {
		return new k(builder.create());
	}
}
