package cn.com.altara.client12580;

/**
 * 我的收藏（旧入口，带 user_code_type）：与 B2CCollectActivity 是同一页面。
 */
public class CollectActivity3 extends B2CCollectActivity {
}
