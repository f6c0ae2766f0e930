/*
 * Holds four numbers stored in JSON under the keys named by the static fields a to d: ts, times,
 * mfreq and mdays. The String constructor fills them, the overloaded getters and setters read and
 * change them, and toString writes all four back. The defaults are 0 for ts, 1 for times, 1024 for
 * mfreq and 3 for mdays.
 */
package com.tencent.mid.b;

import com.tencent.mid.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
    public static String a = "ts";
    public static String b = "times";
    public static String c = "mfreq";
    public static String d = "mdays";

    public a() {
    }

    /**
     * Only a string that Util.isStringValid accepts is parsed; otherwise the defaults stay. Keys
     * that are missing or JSON null are skipped. A bad value such as "mfreq":"x" stops parsing at
     * that key, keeping what was read before it, in the order ts, mfreq, times, mdays.
     */
    public a(String str) {
        if (Util.isStringValid(str)) try {
            JSONObject localJSONObject = new JSONObject(str);
            if (!localJSONObject.isNull(a)) {
                this.e = localJSONObject.getLong(a);
            }
            if (!localJSONObject.isNull(c)) {
                this.g = localJSONObject.getInt(c);
            }
            if (!localJSONObject.isNull(b)) {
                this.f = localJSONObject.getInt(b);
            }
            if (!localJSONObject.isNull(d)) {
                this.h = localJSONObject.getInt(d);
            }
        } catch (JSONException e) {
            Util.logWarn(e);
        }
    }

    /**
     * Accessors pair up by field and not by name: a()/a(int) for mdays, b()/a(long) for ts,
     * c()/b(int) for times, d()/c(int) for mfreq.
     */
    public int a() {
        return this.h;
    }

    public void a(int h) {
        this.h = h;
    }

    public void a(long e) {
        this.e = e;
    }

    public long b() {
        return this.e;
    }

    public void b(int f) {
        this.f = f;
    }

    public int c() {
        return this.f;
    }

    public void c(int g) {
        this.g = g;
    }

    public int d() {
        return this.g;
    }

    @Override
    public String toString() {
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put(a, this.e);
            localJSONObject.put(b, this.f);
            localJSONObject.put(c, this.g);
            localJSONObject.put(d, this.h);
        } catch (JSONException e) {
            Util.logWarn(e);
        }
        return localJSONObject.toString();
    }

    /**
     * Field initializers run before the constructor body, so a parsed value overrides these
     * defaults.
     */
    private long e = 0L;
    private int f = 1;
    private int g = 1024;
    private int h = 3;
}
