/*
 * Carries three strings (a resource version, a start page and a body format) with getters and
 * setters. The resource version is text, unlike the int res_ver in ResourceCheckDto, so comparing
 * the two needs parsing.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class ShopDetails extends BaseDto {

    private String res_version;//同步的资源版本号,跟id同步时，用该参数同步资源版本
    private String startpage;//启动第三方应用直接进入的页面
    private String bodyformat;//显示的分度

    public String getRes_version() {
        return res_version;
    }

    public void setRes_version(String res_version) {
        this.res_version = res_version;
    }

    public String getStartpage() {
        return startpage;
    }

    public void setStartpage(String startpage) {
        this.startpage = startpage;
    }

    public String getBodyformat() {
        return bodyformat;
    }

    public void setBodyformat(String bodyformat) {
        this.bodyformat = bodyformat;
    }
}
