package cn.com.altara.client12580.movie.model.vo;

/**
 * <p>Description: 影院的收藏与取消</p>
 */
public class RequestCollectMovieVo{
    public String uuid;
    public String mobile;
    //电影id 必须
    public String id;
    //收藏0 取消收藏1
    public String collectionType;
    //影院id
    public long collectionId;
}
