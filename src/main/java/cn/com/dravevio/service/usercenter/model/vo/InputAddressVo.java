/*
 * Request body with no fields whose toString renders it as JSON through fastjson.
 */
package cn.com.dravevio.service.usercenter.model.vo;

import com.alibaba.fastjson.JSON;

public class InputAddressVo {

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
