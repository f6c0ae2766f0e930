package cn.com.altara.client12580.service;

import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.home.model.vo.AddFriendInPutVo;
import cn.com.altara.client12580.home.model.vo.AllFriendSearchInPutVo;
import cn.com.altara.client12580.home.model.vo.AllFriendSearchOutPutVo;
import cn.com.altara.client12580.home.model.vo.UpLoadContractsInPutVo;
import cn.com.altara.client12580.model.ExploreModel;
import cn.com.altara.client12580.model.InputDiscover;
import cn.com.altara.client12580.model.InputFavStation;
import cn.com.altara.client12580.model.inputvo.InputMailVo;
import cn.com.altara.client12580.model.inputvo.InputShareInfoVo;
import cn.com.altara.client12580.model.outputvo.OutPutMailVo;
import cn.com.altara.client12580.model.vo.InputMoviePayVo;
import cn.com.altara.client12580.model.vo.OutPutMoviePayVo;
import cn.com.altara.client12580.model.vo.OutputPrizeVo;
import cn.com.altara.client12580.model.vo.RequestCarServiceListVo;
import cn.com.altara.client12580.model.vo.RequestCityAreaListVo;
import cn.com.altara.client12580.model.vo.RequestPrizeVo;
import cn.com.altara.client12580.model.vo.ResponseCarServiceListVo;
import cn.com.altara.client12580.model.vo.ResponseCityAeaListVo;
import cn.com.altara.client12580.model.vo.ShareInfoVo;
import cn.com.altara.client12580.movie.model.vo.InputFilmDetailVo;
import cn.com.altara.client12580.movie.model.vo.OutPutFilmDetailVo;
import cn.com.altara.client12580.movie.model.vo.RequestCollectMovieVo;
import cn.com.altara.client12580.movie.model.vo.RequestSoonMovieVo;
import cn.com.altara.client12580.movie.model.vo.ResponseCollectMovieVo;
import cn.com.altara.client12580.movie.model.vo.ResponseSoonMovieVo;
import cn.com.altara.client12580.traffic.model.RequestLine;
import cn.com.altara.client12580.traffic.model.RequestNearStation;
import cn.com.altara.client12580.traffic.model.RequestNearSubway;
import cn.com.altara.client12580.traffic.model.RequestStationUnderLine;
import cn.com.altara.client12580.traffic.model.RequestSubwayDetail;
import cn.com.altara.client12580.traffic.model.RequestSubwayExitVo;
import cn.com.altara.client12580.traffic.model.ResponseLine;
import cn.com.altara.client12580.traffic.model.ResponseNearStation;
import cn.com.altara.client12580.traffic.model.ResponseNearSubway;
import cn.com.altara.client12580.traffic.model.ResponseStationAndLineVo;
import cn.com.altara.client12580.traffic.model.ResponseSubwayDetail;
import cn.com.altara.client12580.traffic.model.ResponseSubwayExitVo;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * 客户端接口(client_new / client-tree / client-life-circle),由 HttpClient 按各自根地址创建.
 */
public interface HttpTask12580 {

    /*--------------------------------------汽车服务---------------------------------------*/
    @POST("car/getCarServiceList")
    Observable<ResponseCarServiceListVo> requestCarServiceList(@Body RequestCarServiceListVo vo);

    @POST("car/getAreaList")
    Observable<ResponseCityAeaListVo> requestAreaList(@Body RequestCityAreaListVo vo);//获取区域

    @POST("index/getDiscoverList")
    Observable<OutBaseListVo<ExploreModel>> requestDiscoverList(@Body InputDiscover vo);//发现

    @POST("share/getShareInfo")
    Observable<ShareInfoVo> getShareInfo(@Body InputShareInfoVo vo);

    @POST("task/getPrize")
    Observable<OutputPrizeVo> requestPrize(@Body RequestPrizeVo vo);//任务领奖

    @POST("mail_139/getMailInfo")
    Observable<OutPutMailVo> getMyEmail(@Body InputMailVo vo);//我的邮箱

    /*--------------------------------------好友---------------------------------------*/
    @POST("friend/search")
    Observable<AllFriendSearchOutPutVo> searchAllFriend(@Body AllFriendSearchInPutVo vo);

    @POST("friend/apply")
    Observable<OutBaseVo> addFriend(@Body AddFriendInPutVo vo);

    @POST("friend/uploadAndAddFriends")
    Observable<OutBaseVo> upLoadContracts(@Body UpLoadContractsInPutVo vo);

    /*--------------------------------------交通---------------------------------------*/
    @POST("trainsport/nearBusStation")
    Observable<ResponseNearStation> requestNearBusStation(@Body RequestNearStation vo);

    @POST("trainsport/stationLines")
    Observable<ResponseStationAndLineVo> requestNearStationUnderLine(@Body RequestStationUnderLine vo);

    @POST("trainsport/nearSubway")
    Observable<ResponseNearSubway> requestNearStation(@Body RequestNearSubway vo);

    @POST("trainsport/subwayLine")
    Observable<ResponseLine> changeStation(@Body RequestLine vo);

    @POST("trainsport/subwayExit")
    Observable<ResponseSubwayExitVo> requestSubwayExit(@Body RequestSubwayExitVo vo);//subway出口信息

    @POST("trainsport/subwayDetail")
    Observable<ResponseSubwayDetail> requestSubwayDetail(@Body RequestSubwayDetail vo);

    @POST("trainsport/collection")
    Observable<OutBaseVo> requestFollowService(@Body InputFavStation vo);

    @POST("trainsport/uncollection")
    Observable<OutBaseVo> requestUnFollowService(@Body InputFavStation vo);

    /*--------------------------------------电影---------------------------------------*/
    @POST("movie/collect")
    Observable<ResponseCollectMovieVo> requestCollectMovie(@Body RequestCollectMovieVo vo);//收藏影院

    @POST("movie/soonList")
    Observable<ResponseSoonMovieVo> requestSoonMovieList(@Body RequestSoonMovieVo vo);//即将上映

    @POST("movie/filmDetail")
    Observable<OutPutFilmDetailVo> getFilmDetail(@Body InputFilmDetailVo vo);

    @POST("movie/pay")
    Observable<OutPutMoviePayVo> moviePay(@Body InputMoviePayVo vo);
}
