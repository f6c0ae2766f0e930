/*
 * Declares the app's HTTP API as a Retrofit service. Each abstract method maps one POST endpoint
 * to a request object, which the configured converter serializes as the body, and to a typed
 * response delivered through an RxJava Observable. Paths without a scheme are resolved against the
 * base URL of the Retrofit instance that builds the implementation. The gold, sign-in, share and
 * team-ranking methods carry absolute URLs and go to their own host. Nothing is stored here: a
 * caller gets an implementation from Retrofit, calls a method and subscribes to the returned
 * Observable, and the request is made then. The type parameter T is used only by the two
 * requestHttp methods, so it matters only to callers who post an arbitrary body to a path chosen
 * at runtime.
 */
package cn.com.dravevio.service.http;

import cn.com.dravevio.service.home.model.entity.ArticleModel;
import cn.com.dravevio.service.home.model.entity.ClientCommunityInfo;
import cn.com.dravevio.service.home.model.entity.CommentModel;
import cn.com.dravevio.service.home.model.entity.HouTaiCommunityInfo;
import cn.com.dravevio.service.home.model.vo.InDistrictListVo;
import cn.com.dravevio.service.home.model.vo.InNoticeBannerVo;
import cn.com.dravevio.service.home.model.vo.InPositionVo;
import cn.com.dravevio.service.home.model.vo.InputAddAddressVo;
import cn.com.dravevio.service.home.model.vo.InputAddCommentVo;
import cn.com.dravevio.service.home.model.vo.InputArticleDetailVo;
import cn.com.dravevio.service.home.model.vo.InputCommentListVo;
import cn.com.dravevio.service.home.model.vo.InputInteractVo;
import cn.com.dravevio.service.home.model.vo.OutNoticeBannerVo;
import cn.com.dravevio.service.home.model.vo.OutPositionVo;
import cn.com.dravevio.service.home.model.vo.OutputAddCommentVo;
import cn.com.dravevio.service.home.model.vo.RequestWeiboDetailVo;
import cn.com.dravevio.service.home.model.vo.ResponseWeiboDetailVo;
import cn.com.dravevio.service.login.model.vo.RequestLoginVo;
import cn.com.dravevio.service.login.model.vo.ResponseLoginVo;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.service.model.entity.CommunityMessageInfo;
import cn.com.dravevio.service.service.model.vo.InputAnswerRootVo;
import cn.com.dravevio.service.service.model.vo.InputFollowListVo;
import cn.com.dravevio.service.service.model.vo.InputFollowVo;
import cn.com.dravevio.service.service.model.vo.InputQuizVo;
import cn.com.dravevio.service.service.model.vo.InputServiceTypeFollowVo;
import cn.com.dravevio.service.service.model.vo.OutputAnswerQuizVo;
import cn.com.dravevio.service.service.model.vo.OutputFollowServiceListVo;
import cn.com.dravevio.service.service.model.vo.OutputQuizVo;
import cn.com.dravevio.service.service.model.vo.OutputServiceTypeListVo;
import cn.com.dravevio.service.service.model.vo.RequestCommunityMessageDetailVo;
import cn.com.dravevio.service.service.model.vo.RequestCommunityMessageListVo;
import cn.com.dravevio.service.service.model.vo.ResponseCommunityMessageDetailVo;
import cn.com.dravevio.service.usercenter.model.vo.InUserHomePageVo;
import cn.com.dravevio.service.usercenter.model.vo.InputAddressVo;
import cn.com.dravevio.service.usercenter.model.vo.InputCallVo;
import cn.com.dravevio.service.usercenter.model.vo.InputFavouriteListVo;
import cn.com.dravevio.service.usercenter.model.vo.InputMessageVo;
import cn.com.dravevio.service.usercenter.model.vo.InputMessagesVo;
import cn.com.dravevio.service.usercenter.model.vo.InputSetAddressVo;
import cn.com.dravevio.service.usercenter.model.vo.InputTerminalId;
import cn.com.dravevio.service.usercenter.model.vo.OutCallListVo;
import cn.com.dravevio.service.usercenter.model.vo.OutDistrictListVo;
import cn.com.dravevio.service.usercenter.model.vo.OutUnReadMailVo;
import cn.com.dravevio.service.usercenter.model.vo.OutUserArticlesVo;
import cn.com.dravevio.service.usercenter.model.vo.OutUserInfoVo;
import cn.com.dravevio.service.usercenter.model.vo.OutputFavouritedListVo;
import cn.com.dravevio.service.usercenter.model.vo.OutputMessageVo;
import cn.com.dravevio.service.usercenter.model.vo.RequestFollowListVo;
import cn.com.dravevio.service.usercenter.model.vo.RequestFriendsVo;
import cn.com.dravevio.service.usercenter.model.vo.RequestMessageListVo;
import cn.com.dravevio.service.usercenter.model.vo.ResponseFollowListVo;
import cn.com.dravevio.service.usercenter.model.vo.ResponseFriendsVo;
import cn.com.dravevio.service.usercenter.model.vo.ResponseMessageListVo;
import cn.com.dravevio.service.weibo.model.entity.FriendModel;
import cn.com.dravevio.service.weibo.model.vo.InputAddArticleVo;
import cn.com.dravevio.service.weibo.model.vo.InputMyFriendsVo;
import cn.com.dravevio.service.weibo.model.vo.InputUploadVo;
import cn.com.dravevio.service.weibo.model.vo.OutputAddArticleVo;
import cn.com.dravevio.service.weibo.model.vo.OutputUploadVo;
import cn.com.altara.client12580.home.model.entity.FrendInfoModel;
import cn.com.altara.client12580.home.model.entity.FriendRedDotModel;
import cn.com.altara.client12580.home.model.entity.FriendShakGodleModel;
import cn.com.altara.client12580.home.model.entity.GodleDetailModel;
import cn.com.altara.client12580.home.model.entity.HomeBigAdModel;
import cn.com.altara.client12580.home.model.entity.MyFamilyNum;
import cn.com.altara.client12580.home.model.entity.MyShakGodleModel;
import cn.com.altara.client12580.home.model.entity.MyTreeModel;
import cn.com.altara.client12580.home.model.entity.TreeInfoModel;
import cn.com.altara.client12580.home.model.vo.FrientTreeVo;
import cn.com.altara.client12580.home.model.vo.GoldDaitelVo;
import cn.com.altara.client12580.home.model.vo.HomeBigAdVo;
import cn.com.altara.client12580.home.model.vo.InputDeleteFriendVo;
import cn.com.altara.client12580.home.model.vo.InputGoldDetailVo;
import cn.com.altara.client12580.home.model.vo.InputModifyNoteVo;
import cn.com.altara.client12580.home.model.vo.InputMyFamilyNumVo;
import cn.com.altara.client12580.home.model.vo.InputNewFriendVo;
import cn.com.altara.client12580.home.model.vo.InputReplyFriendVo;
import cn.com.altara.client12580.home.model.vo.MyTreeVo;
import cn.com.altara.client12580.home.model.vo.OutGoldDetailVo;
import cn.com.altara.client12580.home.model.vo.OutputFriendCountVo;
import cn.com.altara.client12580.home.model.vo.OutputNewFriendVo;
import cn.com.altara.client12580.home.model.vo.UserVo;
import cn.com.altara.client12580.indexTeam.model.InputGoldExchangeDetail;
import cn.com.altara.client12580.indexTeam.model.InputGoldExchangeList;
import cn.com.altara.client12580.indexTeam.model.InputGoldRank;
import cn.com.altara.client12580.indexTeam.model.OutGoldListVo;
import cn.com.altara.client12580.indexTeam.model.OutputGoodDetail;
import cn.com.altara.client12580.indexTeam.model.OutputGoodList;
import cn.com.altara.client12580.indexTeam.model.vo.InputBaseVo;
import cn.com.altara.client12580.indexTeam.model.vo.InputCheckSignVo;
import cn.com.altara.client12580.indexTeam.model.vo.InputLotteryRecordModel;
import cn.com.altara.client12580.indexTeam.model.vo.InputYaoLotteryVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputCheckSignVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputLotteryRecordVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputOrderTypeVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputPersonCenterVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputSigninGoldVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputYaoLotteryVo;
import cn.com.altara.client12580.indexTeam.model.vo.ShareGoldReqModel;
import cn.com.altara.client12580.medal.model.MedalModel;
import cn.com.altara.client12580.medal.model.ShareGoldResModel;
import cn.com.altara.client12580.medal.model.medalHorListModel;
import cn.com.altara.client12580.medal.model.reqModel;
import cn.com.altara.client12580.medal.model.vo.InputMedalModel;
import cn.com.altara.client12580.model.IndexActiveModel;
import cn.com.altara.client12580.model.InputCinemaListVo;
import cn.com.altara.client12580.model.InputTrafficData;
import cn.com.altara.client12580.model.InputTrafficUrl;
import cn.com.altara.client12580.model.OutputCinemaData;
import cn.com.altara.client12580.model.OutputLifeBillData;
import cn.com.altara.client12580.model.OutputLifeData;
import cn.com.altara.client12580.model.OutputTrafficModel;
import cn.com.altara.client12580.model.OutputTrafficUrlModel;
import cn.com.altara.client12580.model.TeamRankingModel;
import cn.com.altara.client12580.model.entity.LiveChanne;
import cn.com.altara.client12580.model.inputvo.Chenneid;
import cn.com.altara.client12580.model.inputvo.InputActiveVo;
import cn.com.altara.client12580.model.inputvo.InputBillData;
import cn.com.altara.client12580.model.inputvo.InputLiveData;
import cn.com.altara.client12580.movie.model.MovieAdModel;
import cn.com.altara.client12580.movie.model.MovieHotModel;
import cn.com.altara.client12580.movie.model.vo.InputMovieAdModel;
import cn.com.altara.client12580.movie.model.vo.InputMovieHotModel;
import cn.com.altara.client12580.movie.model.vo.OutBaseListDataVo;
import cn.com.altara.client12580.movie.model.vo.OutBaseListSmallDataVo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.altara.client12580.social_fund.model.HomeDataModel;
import cn.com.altara.client12580.social_fund.model.OrgListModel;
import cn.com.altara.client12580.social_fund.model.RecyclerItemModel;
import cn.com.altara.client12580.social_fund.model.SelfBindDataModel;
import cn.com.altara.client12580.social_fund.model.vo.InputBindDataVo;
import cn.com.altara.client12580.social_fund.model.vo.InputCacheListVo;
import cn.com.altara.client12580.social_fund.model.vo.InputFundBaseListVo;
import cn.com.altara.client12580.social_fund.model.vo.InputHealthVo;
import cn.com.altara.client12580.social_fund.model.vo.InputHomeDataVo;
import cn.com.altara.client12580.social_fund.model.vo.InputLoanListVo;
import cn.com.altara.client12580.social_fund.model.vo.InputSelfInfoBindVo;
import cn.com.altara.client12580.social_fund.model.vo.InputSelfOrgListVo;
import cn.com.altara.client12580.social_fund.model.vo.InputSocialListVo;
import cn.com.altara.client12580.social_fund.model.vo.OutFundBaseListVo;
import cn.com.altara.client12580.social_fund.model.vo.OutTwoListItemVo;
import cn.com.altara.client12580.traffic.model.OutputCollectVo;
import cn.com.altara.client12580.traffic.model.RequestCollectModel;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * The base URL, converters and the Rx call adapter all come from the Retrofit instance that
 * creates the implementation. Each method is therefore an independent request with no state shared
 * at this level, and a fresh request is issued for each subscription to a returned Observable.
 */
public interface HttpTask<T> {

    @POST("user/userLoginNew")
    Observable<ResponseLoginVo> login(@Body RequestLoginVo vo);

    /**
     * register declares the same path, request type and response type as login, so the two build
     * identical HTTP requests. Any difference between logging in and registering can only come
     * from the fields the caller sets on RequestLoginVo.
     */
    @POST("user/userLoginNew")
    Observable<ResponseLoginVo> register(@Body RequestLoginVo vo);

    /**
     * An absolute URL in the annotation takes the place of the base URL. This call and the other
     * absolute-URL methods therefore reach their own host whatever base URL the Retrofit instance
     * was given.
     */
    @POST("http://service.example:8080/client-life-circle/v1/gold/exchange")
    Observable<OutputGoodDetail> requestGoldExchange(@Body InputGoldExchangeDetail vo);

    /**
     * Takes the same request type and returns the same response type as requestGoldExchange, so
     * one InputGoldExchangeDetail layout serves both the detail query and the exchange; only the
     * path differs.
     */
    @POST("http://service.example:8080/client-life-circle/v1/gold/detail")
    Observable<OutputGoodDetail> requestGoldExchangeDetail(@Body InputGoldExchangeDetail vo);

    @POST("http://service.example:8080/client-life-circle/v1/gold/query")
    Observable<OutputGoodList> requestGoldExchangeList(@Body InputGoldExchangeList vo);

    @POST("message/news")
    Observable<OutputMessageVo> requestNewMesageCount(@Body InputMessageVo vo);

    @POST("community/getquestioninfo")
    Observable<OutputQuizVo> requestQuizs(@Body InputQuizVo vo);


    @POST("community/savequestioninfo")
    Observable<OutputAnswerQuizVo> submitQuizs(@Body InputAnswerRootVo vo);



    /**
     * Retrofit reads this generic return type by reflection and hands it to the converter. The
     * element type written here, FriendModel, therefore decides how each list item in the reply is
     * parsed, and changing it changes the parsing without any other code.
     */
    @POST("friend/list")
    Observable<OutBaseListVo<FriendModel>> requestFriends(@Body InputMyFriendsVo vo);

    @POST("wsu/devList")
    Observable<OutBaseDataVo<OutputTrafficModel>> getTrafficList(@Body InputTrafficData vo);

    @POST("wsu/devRtsp")
    Observable<OutBaseDataVo<OutputTrafficUrlModel>> getTrafficUrl(@Body InputTrafficUrl vo);

    @POST("channel/getlifejson")
    Observable<OutputLifeData> getChannelList(@Body InputLiveData vo);

    /**
     * requestGoldList and requestGoldRank take the same InputGoldRank and parse into the same
     * ranking wrapper of TeamRankingModel. The two rankings differ only in the path on the
     * absolute host.
     */
    @POST("http://service.example:8080/client-teams/teams/getTeamRanking")
    Observable<OutGoldListVo<TeamRankingModel>> requestGoldList(@Body InputGoldRank vo);
    @POST("http://service.example:8080/client-teams/teams/getTeamJinbiRanking")
    Observable<OutGoldListVo<TeamRankingModel>> requestGoldRank(@Body InputGoldRank vo);

    @POST("channel/getbillinfo")
    Observable<OutputLifeBillData> getChannelBILLList(@Body InputBillData vo);


    /**
     * Unlike most methods here, the reply is parsed straight into the entity LiveChanne rather
     * than into a base or list wrapper, so any status fields must live on that entity.
     */
    @POST("channel/userchannel")
    Observable<LiveChanne> getChannelId(@Body Chenneid vo);//获取频道ID


    @POST("community/getclientcommunityinfo")
    Observable<OutBaseListVo<HouTaiCommunityInfo>> requestWeiboList(@Body InputInteractVo vo);

    @POST("article/upload")
    Observable<OutputUploadVo> uploadWeiboPic(@Body InputUploadVo vo);

    @POST("article/add")
    Observable<OutputAddArticleVo> requestPost(@Body InputAddArticleVo vo);

    @POST("mail_139/unReadMailCount")
    Observable<OutUnReadMailVo> getUnReadMailCount(@Body InputTerminalId vo);

    /**
     * Generic request: the string argument fills the {url} placeholder at call time, the body is
     * any T the converter can serialize, and only OutBaseVo's fields are read from the reply. The
     * overload below fills two placeholders joined by one slash; for example, prefixUrl "a" with
     * url "b" posts to a/b relative to the base URL.
     */
    @POST("{url}")
    Observable<OutBaseVo> requestHttp(@Path("url") String path, @Body T deleteRecordVo);

    /*请求地址前缀带斜杠*/
    @POST("{prefixurl}/{url}")
    Observable<OutBaseVo> requestHttp(@Path("prefixurl") String prefixUrl, @Path("url") String url, @Body T deleteRecordVo);


    @POST("popupAdvert/getData")
    Observable<HomeBigAdModel> getHomeBigAd(@Body HomeBigAdVo vo);
    /**
     * requestWeiboDetail and friendsRequestList post to the same path with different request and
     * response classes. The same server reply is mapped onto whichever response type the called
     * method declares, so fields missing from that class are not read.
     */
    @POST("voucher/getVoucherList")
    Observable<ResponseWeiboDetailVo> requestWeiboDetail(@Body RequestWeiboDetailVo vo);

    @POST("article/commentList")
    Observable<OutBaseListVo<CommentModel>> commentList(@Body InputCommentListVo vo);

    /**
     * commentList returns a paged list wrapper of CommentModel, while addComment returns its own
     * output type. A caller adding a comment gets the result from OutputAddCommentVo, not from a
     * list entry.
     */
    @POST("article/comment")
    Observable<OutputAddCommentVo> addComment(@Body InputAddCommentVo vo);

    /**
     * requestUserMessage is overloaded. The static type of the argument picks between this path
     * with RequestMessageListVo and the message path with InputMessagesVo, and both replies are
     * parsed as ResponseMessageListVo.
     */
    @POST("gprscard/getRechargeList")
    Observable<ResponseMessageListVo> requestUserMessage(@Body RequestMessageListVo vo);

    @POST("message/my")
    Observable<ResponseMessageListVo> requestUserMessage(@Body InputMessagesVo vo);

    @POST("trainsport/collectionlist")
    Observable<OutputCollectVo> getCollectStationList(@Body RequestCollectModel deleteRecordVo);

    @POST("exchange/getExchangeGoods")
    Observable<ResponseFollowListVo> requestFollowList(@Body RequestFollowListVo vo);





    @POST("voucher/getVoucherList")
    Observable<ResponseFriendsVo> friendsRequestList(@Body RequestFriendsVo vo);

    @POST("community/calllist")
    Observable<OutCallListVo> requestCallList(@Body InputCallVo vo);

    @POST("community/index/noticebanner")
    Observable<OutNoticeBannerVo> noticeBanner(@Body InNoticeBannerVo vo);

    @POST("community/homepage/articles")
    Observable<OutUserArticlesVo> requestArticles(@Body InUserHomePageVo vo);


    @POST("community/homepage/user")
    Observable<OutUserInfoVo> requestUser(@Body InUserHomePageVo vo);

    /**
     * Same path and request type as requestCommunityMessageList. Only the list element type
     * differs, so the method chosen decides whether items are parsed as CommunityMessageInfo or as
     * ClientCommunityInfo.
     */
    @POST("community/gethoutaiinfo")
    Observable<OutBaseListVo<CommunityMessageInfo>> requestCommunityMessage(@Body RequestCommunityMessageListVo vo);

    @POST("community/gethoutaiinfo")
    Observable<OutBaseListVo<ClientCommunityInfo>> requestCommunityMessageList(@Body RequestCommunityMessageListVo vo);

    @POST("community/getarticleinfo")
    Observable<OutBaseDataVo<ResponseCommunityMessageDetailVo>> requestMessageDetail(@Body RequestCommunityMessageDetailVo vo);

    /**
     * requestFollowService and requestUnFollowService take the same InputFollowVo, so the path
     * alone selects follow or unfollow. Both read only the base result from the reply.
     */
    @POST("follow/follow")
    Observable<OutBaseVo> requestFollowService(@Body InputFollowVo vo);

    @POST("follow/unFollow")
    Observable<OutBaseVo> requestUnFollowService(@Body InputFollowVo vo);

    @POST("follow/serviceTypeFollow")
    Observable<OutBaseVo> requestFollowServiceClassify(@Body InputServiceTypeFollowVo vo);

    /**
     * Shares InputServiceTypeFollowVo with the service-type follow and unfollow calls. Unlike
     * them, it parses the reply as the full service-type list, the same type
     * requestServiceClassify returns.
     */
    @POST("follow/modifyOwnerService")
    Observable<OutputServiceTypeListVo> requestModifyOwnerService(@Body InputServiceTypeFollowVo vo);

    @POST("follow/serviceTypeUnFollow")
    Observable<OutBaseVo> requestUnFollowServiceClassify(@Body InputServiceTypeFollowVo vo);

    @POST("follow/getServiceList")
    Observable<OutputFollowServiceListVo> requestCommunityServiceList(@Body InputFollowListVo vo);

    /**
     * The body is typed as Object, so any value the converter can serialize is accepted and
     * nothing is checked at compile time. getOrderTypeList below works the same way.
     */
    @POST("follow/getServiceType")
    Observable<OutputServiceTypeListVo> requestServiceClassify(@Body Object serviceTye);

    @POST("favourite/favouriteList")
    Observable<OutputFavouritedListVo> requestFavouriteList(@Body InputFavouriteListVo vo);

    @POST("movie/collectList")
    Observable<OutputCinemaData> requestFilmList(@Body InputCinemaListVo vo);

    @POST("community/myaddress")
    Observable<OutDistrictListVo> requestAddressList(@Body InputAddressVo vo);

    @POST("community/positiondistrict")
    Observable<OutPositionVo> positionDistruct(@Body InDistrictListVo vo);

    /**
     * positionDistruct and position both yield OutPositionVo, one from a district-list input and
     * one from a position input. Code that reads the result can therefore handle both replies the
     * same way.
     */
    @POST("community/position")
    Observable<OutPositionVo> position(@Body InPositionVo vo);


    @POST("community/addaddress")
    Observable<OutBaseVo> addAddress(@Body InputAddAddressVo vo);

    /**
     * defaultAddress and delAddress share InputSetAddressVo, so one object identifying an address
     * serves both actions. Like addAddress, they return only the base status.
     */
    @POST("community/default")
    Observable<OutBaseVo> defaultAddress(@Body InputSetAddressVo vo);

    @POST("community/deladdress")
    Observable<OutBaseVo> delAddress(@Body InputSetAddressVo vo);

    /**
     * replyFriend and deleteFriend return OutputBaseVo, imported from a different package than the
     * OutBaseVo used by the other status-only calls. Their replies are parsed into that class's
     * fields.
     */
    @POST("friend/reply")
    Observable<OutputBaseVo> replyFriend(@Body InputReplyFriendVo vo);

    @POST("friend/delete")
    Observable<OutputBaseVo> deleteFriend(@Body InputDeleteFriendVo vo);

    @POST("friend/counts")
    Observable<OutputFriendCountVo> getFriendCount(@Body InputBaseVo vo);

    /**
     * getFriendData and getNewFriendData take the same input and return the same output type. Only
     * the path separates the full friend list from the new-friend list.
     */
    @POST("friend/friends")
    Observable<OutputNewFriendVo> getFriendData(@Body InputNewFriendVo vo);

    @POST("friend/newFriends")
    Observable<OutputNewFriendVo> getNewFriendData(@Body InputNewFriendVo vo);

    @POST("article/detail")
    Observable<OutBaseDataVo<ArticleModel>> articleDetail(@Body InputArticleDetailVo vo);

    /*--------------------------------------以下为福利彩票和我的hr---------------------------------------*/

    @POST("index/getFilterConfig")
    Observable<OutputOrderTypeVo> getOrderTypeList(@Body Object vo);

    /**
     * yaoLottery and goldMineList each have a dedicated input and output type. The lottery call's
     * reply is not a list wrapper, while the record call returns OutputLotteryRecordVo.
     */
    @POST("yao/yaolottery")
    Observable<OutputYaoLotteryVo> yaoLottery(@Body InputYaoLotteryVo vo);

    @POST("yao/lotteryrecord")
    Observable<OutputLotteryRecordVo> goldMineList(@Body InputLotteryRecordModel vo);

    @POST("user/queryPersonCenterInfo")//我的hr
    Observable<OutputPersonCenterVo> getPersonCenterInfo(@Body InputBaseVo vo);

    /**
     * checkSigninInfo and signinGold share InputCheckSignVo and the same absolute host. They
     * differ in path and in the response class the reply is parsed into.
     */
    @POST("http://service.example:8080/client-life-circle/v1/sign/signininfo")
    Observable<OutputCheckSignVo> checkSigninInfo(@Body InputCheckSignVo vo);//查询签到信息

    @POST("http://service.example:8080/client-life-circle/v1/sign/signin")
    Observable<OutputSigninGoldVo> signinGold(@Body InputCheckSignVo vo);//签到获取金币

    @POST("http://service.example:8080/client-life-circle/v1/jbshare/share")
    Observable<ShareGoldResModel> getShareGold(@Body ShareGoldReqModel vo);//分享获取金币


    /**
     * Uses OutBaseListSmallDataVo as its list wrapper rather than OutBaseListVo, so the reply for
     * this path is expected in that wrapper's structure.
     */
    @POST("index/getSaleActivity")
    Observable<OutBaseListSmallDataVo<IndexActiveModel>> getActiveList(@Body InputActiveVo vo);

    /*
    ------------------------------------以下为纵横奖牌-----------------------------------------
     */
    @POST("medal/medalinfo")
    Observable<OutBaseListVo<medalHorListModel>> medalList(@Body reqModel vo);//奖牌类型列表

    /**
     * medalList returns a list wrapper of medalHorListModel built from a reqModel body, while
     * medalDetail parses one MedalModel from an InputMedalModel body.
     */
    @POST("medal/medalinfoxq")
    Observable<MedalModel> medalDetail(@Body InputMedalModel vo);//奖牌详情

/*

    ------------------------------------friends&tree------------------------------------
*/

    @POST("tree/myKinship")
    Observable<OutBaseListVo<MyFamilyNum>> requestMyKinship(@Body InputMyFamilyNumVo vo);    //家族玩乐排行

    /**
     * getFriendInfo takes a UserVo and returns FrendInfoModel directly, without a base wrapper.
     */
    @POST("chengzhang/queryinfo")
    Observable<FrendInfoModel> getFriendInfo(@Body UserVo vo);   //好友信息

    /**
     * The friend variant takes FrientTreeVo, while the own-tree calls below all take MyTreeVo. The
     * same MyTreeVo object can therefore be passed to getMyShakGodle, getTreeNum, getTreeInfo and
     * getFriendRedDot.
     */
    @POST("tree/rockFriend")
    Observable<FriendShakGodleModel> getFriendShakGodle(@Body FrientTreeVo vo);   //摇友成功数据

    @POST("tree/rockMy")
    Observable<MyShakGodleModel> getMyShakGodle(@Body MyTreeVo vo);   //摇树 成功数据

    @POST("tree/treeQueryGold")
    Observable<MyTreeModel> getTreeNum(@Body MyTreeVo vo);      //我的树信息

    /**
     * Takes its own GoldDaitelVo rather than MyTreeVo and parses the reply as GodleDetailModel.
     */
    @POST("tree/treeCurMessages")
    Observable<GodleDetailModel> getGodleDetial(@Body GoldDaitelVo vo);      //我的树 最新消息

    @POST("tree/treeInfo")
    Observable<TreeInfoModel> getTreeInfo(@Body MyTreeVo vo);      //我的树 金币 信息

    /**
     * The reply is unwrapped from OutBaseDataVo into HomeDataModel, a single object rather than a
     * list.
     */
    @POST("user/balance")
    Observable<OutBaseDataVo<HomeDataModel>> getHomeDataInfo(@Body InputHomeDataVo vo);    //首页数据

    /**
     * The medical list comes back as OutBaseListVo of RecyclerItemModel, so each element is parsed
     * into that model.
     */
    @POST("fund/medical")
    Observable<OutBaseListVo<RecyclerItemModel>> getHealthHomeOrgList(@Body InputHealthVo vo);

    @POST("tree/redDotRemind")
    Observable<FriendRedDotModel> getFriendRedDot(@Body MyTreeVo vo);      //我的树奖励 红点及摇动次数

    /**
     * Returns only the base status, so the caller learns whether the rename succeeded but receives
     * no updated data.
     */
    @POST("tree/kinshipRemark")
    Observable<OutBaseVo> modifyNoteName(@Body InputModifyNoteVo inputModifyNoteVo);// 修改摇树玩乐家族昵称

    @POST("tree/detail")
    Observable<OutGoldDetailVo> requestGoldDetail(@Body InputGoldDetailVo vo); //获取金币使用明细

    /*
     * 社保信息
     * */
    @POST("fund/social")
    Observable<OutTwoListItemVo> getSocialListInfo(@Body InputSocialListVo vo);

    /**
     * The organisations come back as OutBaseListVo of OrgListModel.
     */
    @POST("user/companyList")
    Observable<OutBaseListVo<OrgListModel>> getBindOrgList(@Body InputSelfOrgListVo vo);

    @POST("user/bind")
    Observable<OutBaseVo> bindSelfInfos(@Body InputSelfInfoBindVo vo); // 绑定个人信息

    /**
     * bindSelfInfos is overloaded on the same path. The argument's static type picks the version,
     * and this String form hands the string to the converter as the whole body instead of building
     * it from an object's fields.
     */
    @POST("user/bind")
    Observable<OutBaseVo> bindSelfInfos(@Body String vo); // 绑定个人信息

    /**
     * The bound data is unwrapped from OutBaseDataVo into a single SelfBindDataModel.
     */
    @POST("user/companyInfo")
    Observable<OutBaseDataVo<SelfBindDataModel>> getUserBindData(@Body InputBindDataVo vo);

    /**
     * getCacheList, getLoanList and getSocialListInfo all parse into OutTwoListItemVo, so code
     * that shows one of these replies can show the others, while getFundBaseList uses
     * OutFundBaseListVo.
     */
    @POST("fund/record")
    Observable<OutTwoListItemVo> getCacheList(@Body InputCacheListVo vo);

    @POST("fund/base")
    Observable<OutFundBaseListVo> getFundBaseList(@Body InputFundBaseListVo vo);

    @POST("fund/loan")
    Observable<OutTwoListItemVo> getLoanList(@Body InputLoanListVo vo);

    /**
     * movieAdList wraps its items in OutBaseListDataVo, while movieHotList below uses
     * OutBaseListVo. The two replies are parsed against different list structures even though both
     * yield movie models.
     */
    @POST("movie/getBanner")
    Observable<OutBaseListDataVo<MovieAdModel>> movieAdList(@Body InputMovieAdModel vo);

    /**
     * The hot list uses the same OutBaseListVo wrapper as the friend, comment and community lists,
     * with MovieHotModel as the element type.
     */
    @POST("movie/filmInfoList")
    Observable<OutBaseListVo<MovieHotModel>> movieHotList(@Body InputMovieHotModel vo);

}
