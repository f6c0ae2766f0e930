package cn.com.altara.client12580;

/**
 * “我的收藏”页（个人中心列表里的入口名）：即 CollectActivity3。
 */
public class CollectActivity2 extends CollectActivity3 {
}
