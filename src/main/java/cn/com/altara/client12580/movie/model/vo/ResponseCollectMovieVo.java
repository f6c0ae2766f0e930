/*
 * Reply to a collect request: status flag, message, and the request fields echoed back as strings.
 */
package cn.com.altara.client12580.movie.model.vo;

public class ResponseCollectMovieVo {
    public String flag;
    public String msg;
    public String uuid;
    public String mobile;
    //影院id
    public String id;
    public String collectionType;
    public String collectionId;
}
