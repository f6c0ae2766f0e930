/*
 * Adds no members to InIndexBaseVo; WeiboListPresenter takes it for the notice-banner request.
 */
package cn.com.dravevio.service.home.model.vo;

public class InNoticeBannerVo extends InIndexBaseVo {
}
