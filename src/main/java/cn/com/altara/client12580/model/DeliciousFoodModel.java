/*
 * Serializable result holding a location string and a list of matched food entries. Both stay null
 * until their setters run, so callers reading the matches must handle null.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class DeliciousFoodModel implements Serializable {
    private String locateString;


    private List<DeliciousFoodBean> matches;

    public List<DeliciousFoodBean> getMatches() {
        return matches;
    }

    public void setMatches(List<DeliciousFoodBean> matches) {
        this.matches = matches;
    }

    public String getLocateString() {
        return locateString;
    }

    public void setLocateString(String locateString) {
        this.locateString = locateString;
    }
}
