/*
 * Abstract serializable base whose toString renders the object as a JSON string through fastjson.
 */
package cn.com.altara.client12580.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public abstract class AbsInfo implements Serializable {

    private static final long serialVersionUID = 5901264457256849540L;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

}
