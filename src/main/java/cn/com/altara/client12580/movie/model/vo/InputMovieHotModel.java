package cn.com.altara.client12580.movie.model.vo;

public class InputMovieHotModel {
    //地域编码
    public String cityCode;
    //设备id
    public String uuid;
    //1 影片热播榜单 2 即将上映卖座榜
    public int type;
    //当前页
    public int pageNo;
    //每页多少个
    public int pageSize;
    public String VERSION;
    //验证码
    public String CHECK_KW;
    //设备ID
    public String CHECK_SID;
}
