/*
 * Gives subclasses a toString that prints the object as indented JSON through fastjson.
 */
package cn.com.dravevio.service.model.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class BaseMode {
	
    @Override
    public String toString() {
        return JSON.toJSONString(this, SerializerFeature.PrettyFormat);
    }
}
