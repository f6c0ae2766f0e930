/*
 * Medal record filled from the server, with its counts held as strings. Being Serializable lets a
 * row pass it to the detail screen as an intent extra.
 */
package cn.com.altara.client12580.medal.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.io.Serializable;

public class MedalModel extends BaseRecyclerModel implements Serializable {

    public String name;
    public String num;
    public String tip;
    public String xqurl;
    public String flag;
    public String msg;
    public String furl;
    public String finshNum;
    public String type;
    public String finshUrl;
    public String uxqUrl;

    public String id;
    //未完成颜色页面
    public String uurl;
    public String surl;
}
