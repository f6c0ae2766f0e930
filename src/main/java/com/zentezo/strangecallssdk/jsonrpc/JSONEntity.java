/*
 * Wraps a JSON object as an HTTP request body: the object's text is URL-decoded and stored as
 * UTF-8, and the content type header always reports application/json.
 */
package com.zentezo.strangecallssdk.jsonrpc;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

class JSONEntity extends StringEntity {
	public JSONEntity(JSONObject body) throws UnsupportedEncodingException {
		super(URLDecoder.decode(body.toString(), "UTF-8"), "UTF-8");
	}

	@Override
	public Header getContentType() {
		return new BasicHeader(HTTP.CONTENT_TYPE, "application/json");
	}
}
