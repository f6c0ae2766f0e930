/*
 * Paged upcoming-movie reply: status flag, message, string totals and per-date film groups.
 */
package cn.com.altara.client12580.movie.model.vo;

import java.util.List;

public class ResponseSoonMovieVo {
    public String flag;
    public String msg;
    public String totalNum;
    public String totalPage;
    public List<SoonMovieVo> datas;

}
