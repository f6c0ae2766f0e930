/*
 * Holds four values under the JSON keys ui, mc, mid and ts. The static a(String) parses them, and
 * b() writes them into a new JSONObject, which toString also uses. a() passes c_3 to c.a and
 * returns the result.
 */
package com.tencent.android.tpush.stat.b;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class d {
    String a = null;
    String b = null;
    String c_3 = "0";
    long d = 0;

    d() {
    }

    boolean a() {
        return c.a(this.c_3);
    }

    /**
     * Never returns null. Invalid JSON is logged and gives the defaults, and a key that is absent
     * or JSON null keeps its default. A type error on a later key, such as a non-numeric ts,
     * leaves the fields already read set.
     */
    static d a(String jsonStr) {
        d r = new d();
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                if (!json.isNull("ui")) {
                    r.a = json.getString("ui");
                }
                if (!json.isNull("mc")) {
                    r.b = json.getString("mc");
                }
                if (!json.isNull("mid")) {
                    r.c_3 = json.getString("mid");
                }
                if (!json.isNull("ts")) {
                    r.d = json.getLong("ts");
                }
            } catch (JSONException e) {
                Log.w("MID", "", e);
            }
        }
        return r;
    }

    @Override
    public String toString() {
        return b().toString();
    }

    /**
     * ts is put directly and the other three go through h.a. A JSONException is swallowed, and
     * whatever was built so far is returned.
     */
    JSONObject b() {
        JSONObject entity = new JSONObject();
        try {
            com.tencent.android.tpush.stat.a.h.a(entity, "ui", this.a);
            com.tencent.android.tpush.stat.a.h.a(entity, "mc", this.b);
            com.tencent.android.tpush.stat.a.h.a(entity, "mid", this.c_3);
            entity.put("ts", this.d);
        } catch (JSONException e) {
        }
        return entity;
    }
}
