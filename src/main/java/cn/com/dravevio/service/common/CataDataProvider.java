/*
 * Singleton created on first getInstance call. It builds two fixed category lists once in its
 * constructor: post types and post modules, each a CateModel pairing a numeric id with a display
 * name. The getters return the same list objects every time. Any change a caller makes to a
 * returned list is therefore seen by all later callers.
 */
package cn.com.dravevio.service.common;

import android.content.Context;

import cn.com.dravevio.service.weibo.model.entity.CateModel;

import java.util.ArrayList;
import java.util.List;

public class CataDataProvider {

    private static CataDataProvider provider;
    private Context context;

    private List<CateModel> weiboTypeList;
    private List<CateModel> WeiboModulesList;

    private CataDataProvider() {
        weiboTypeList = initWeiboTypes();
        WeiboModulesList = initWeiboModules();
    }

    public static CataDataProvider getInstance() {
        if (provider == null) {
            provider = new CataDataProvider();
        }
        return provider;
    }

    /**
     * Entries are returned in insertion order, and the ids there run 0, 2, 1. A position in this
     * list is not the type id.
     */
    private List<CateModel> initWeiboTypes() {
        List<CateModel> list = new ArrayList<CateModel>();
        CateModel bean1 = new CateModel(0, "随便说说");
        CateModel bean2 = new CateModel(2, "私信");
        CateModel bean3 = new CateModel(1, "普通帖子");
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        return list;
    }

    /**
     * Module ids run from 100103 to 100108 in list order, ending with the catch-all module.
     */
    private List<CateModel> initWeiboModules() {
        List<CateModel> list = new ArrayList<CateModel>();
        CateModel bean1 = new CateModel(100103, "二手市场");
        CateModel bean2 = new CateModel(100104, "小区拼车");
        CateModel bean3 = new CateModel(100105, "房屋租售");
        CateModel bean4 = new CateModel(100106, "小区爆料");
        CateModel bean5 = new CateModel(100107, "育儿亲子");
        CateModel bean6 = new CateModel(100108, "其他");
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        return list;
    }

    public List<CateModel> getWeiboTypeList() {
        return weiboTypeList;
    }

    public List<CateModel> getWeiboModulesList() {
        return WeiboModulesList;
    }
}
