/*
 * Holds one action's name, its parameter map and a request id; only the name and parameters have
 * getters.
 */
package cn.com.altara.client12580.module.network;

import java.util.Map;

public class Action {
    protected String action;
    protected Map<String, Object> paras;
    protected String requuid;

    public String getAction() {
        return action;
    }

    public Map<String, Object> getParas() {
        return paras;
    }
}
