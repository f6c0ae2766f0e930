/*
 * Request fields for fetching movie ads: region code plus check credentials.
 */
package cn.com.altara.client12580.movie.model.vo;

public class InputMovieAdModel{
    //地域编码
    public String areaCode;
    //验证码
    public String CHECK_KW;
    //设备ID
    public String CHECK_SID;
}
