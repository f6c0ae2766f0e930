/*
 * Fetches travel data (home info, spot video and voice lists, tour notes, spot details, comments,
 * area spots, search results and cities) with OkHttp, using the getBuilder, okHttpClient and gson
 * inherited from BaseHttpData. Every method makes one synchronous call, so it blocks and Android
 * requires it off the main thread. On a successful status the body is read once and either
 * returned raw or parsed with Gson; on any other status the unread body is closed. Failures give
 * null or an empty list depending on the method. Only IOException is caught, so Gson parse errors
 * reach the caller. Instances come from getInstance.
 */
package com.altara.common.utils;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.altara.common.utils.cookies.BaseHttpData;
import com.altara.travelnote.bean.CriticPageBean;
import com.altara.travelnote.bean.IndexSpotBean;
import com.altara.travelnote.bean.SearchSpotGuideBean;
import com.altara.travelnote.bean.SpotDetailPageBean;
import com.altara.travelnote.bean.TourNoteShotBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：封装网络请求及解析
 */
public class TravelHttpData extends BaseHttpData {

    /**
     * Public host; each endpoint below hangs off its /travel/api prefix.
     */
    public static final String HTTP_BASE = "http://host-two.example";
    private static final String HTTP_API_BASE = HTTP_BASE + "/travel/api";
    private static final String HTTP_QUERY_SPOT_DETAIL = HTTP_API_BASE + "/query_spot_detail.do";
    private static final String HTTP_QUERY_NOTE_DETAIL = HTTP_API_BASE + "/query_note_detail.do";
    private static final String HTTP_LIST_TOUR_NOTE = HTTP_API_BASE + "/list_notes.do";
    private static final String HTTP_LIST_SPOT_VIDEO = HTTP_API_BASE + "/list_spot_video.do";
    private static final String HTTP_LIST_SPOT_VOICE = HTTP_API_BASE + "/list_spot_voice.do";
    private static final String HTTP_SAVE_COMMENT = HTTP_API_BASE + "/save_comment.do";
    private static final String HTTP_QUERY_COMMENT = HTTP_API_BASE + "/query_comment.do";
    private static final String HTTP_QUERY_SPOT_AREA = HTTP_API_BASE + "/query_spot_by_areaid.do";
    private static final String HTTP_SEARCH_SPOT_AND_NOTE = HTTP_API_BASE + "/search_spot_and_note.do";
    private static final String HTTP_INDEX_INFO = HTTP_API_BASE + "/index_info.do";
    private static final String HTTP_CITY_LIST = HTTP_API_BASE + "/get_city_info.do";

    private static final String TAG = TravelHttpData.class.getSimpleName();

    /**
     * Private so that instances come only from getInstance.
     */
    private TravelHttpData() {
    }

    private static TravelHttpData INSTANCE = null;

    /**
     * Creates the single instance lazily on first use, but runs the inherited initHttpClient on
     * every call, not only the first.
     */
    public static TravelHttpData getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TravelHttpData();
        }
        initHttpClient();
        return INSTANCE;
    }

    /**
     * Posts cityid to index_info and returns the body unparsed, or null on a non-success status or
     * an I/O error.
     */
    public String getHttpIndexInfo(String cityid) {
        String resultString = null;
        Request request;

        try {
            FormEncodingBuilder param = new FormEncodingBuilder();
            param.add("cityid", cityid);
            RequestBody requestBody = param.build();
            request = getBuilder().url(HTTP_INDEX_INFO).post(requestBody).build();

            // Runs on the calling thread and throws IOException if the call fails before a
            // response arrives.
            Response response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                // OkHttp's string() reads the body fully and closes it, so it can be called only
                // once per response.
                resultString = response.body().string();
                Log.d(TAG, "result===" + resultString);
            } else {
                Log.e(TAG, "GetHttpIndexInfo Exception===" + response.code());
                // The body is never read on this branch, so it is closed explicitly to release the
                // connection.
                response.body().close();
            }
        } catch (IOException e) {
            Log.e(TAG, "GetHttpIndexInfo error.", e);
        }

        return resultString;
    }

    /**
     * fromWhere picks both the endpoint and the JSON key: "to_spot_live" sends a GET for the video
     * list and reads videoList, while "to_spot_voice" posts cityid to the voice list and reads
     * voiceList, so cityid is used only for voice. Any other value still runs a request from the
     * bare builder and then returns an empty list.
     */
    public List<IndexSpotBean> getHttpListData(String fromWhere, String cityid) {
        List<IndexSpotBean> indexSpotBeanList;
        Request request;
        try {
            final byte TYPE_VIDEO = 0;
            final byte TYPE_VOICE = 1;
            // -1 marks an unrecognised fromWhere, which falls through to the default request.
            byte type = -1;

            // A switch on a null String throws NullPointerException, so fromWhere must not be
            // null.
            switch (fromWhere) {
                case "to_spot_live":
                    type = TYPE_VIDEO;
                    break;
                case "to_spot_voice":
                    type = TYPE_VOICE;
                    break;
            }
            switch (type) {
                case TYPE_VIDEO:
                    request = getBuilder().url(HTTP_LIST_SPOT_VIDEO).build();
                    break;
                case TYPE_VOICE:
                    FormEncodingBuilder param = new FormEncodingBuilder();
                    param.add("cityid", cityid);
                    RequestBody requestBody = param.build();
                    request = getBuilder().url(HTTP_LIST_SPOT_VOICE).post(requestBody).build();
                    break;
                default:
                    request = getBuilder().build();
            }
            Response response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.d(TAG, "result===" + result);

                java.lang.reflect.Type typeToken = new TypeToken<Map<String, List<IndexSpotBean>>>() {
                }.getType();
                // The body is expected to be an object mapping names to arrays of spot beans, for
                // example {"videoList":[...]}. A missing key makes get return null, so the method
                // can return null despite its empty-list fallbacks.
                Map<String, List<IndexSpotBean>> resultMap = gson.fromJson(result, typeToken);
                switch (fromWhere) {
                    case "to_spot_live":
                        indexSpotBeanList = resultMap.get("videoList");
                        break;
                    case "to_spot_voice":
                        indexSpotBeanList = resultMap.get("voiceList");
                        break;
                    default:
                        indexSpotBeanList = new ArrayList<>();
                        break;
                }
            } else {
                Log.e(TAG, "GetHttpTourNotes Exception===" + response.code());
                response.body().close();
                // Failure paths return a new empty list rather than null.
                indexSpotBeanList = new ArrayList<>();
            }
        } catch (IOException e) {
            Log.e(TAG, "GetHttpTourNotes error.", e);
            indexSpotBeanList = new ArrayList<>();
        }

        return indexSpotBeanList;

    }

    /**
     * Sends a GET to list_notes with no parameters and returns the notesList array, or an empty
     * list on a failed status or an I/O error.
     */
    public List<TourNoteShotBean> getHttpTourListData() {
        List<TourNoteShotBean> tourNoteShotBeanList;

        try {

            Request request = getBuilder().url(HTTP_LIST_TOUR_NOTE).build();

            Response response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.d(TAG, "result===" + result);

                java.lang.reflect.Type typeToken = new TypeToken<Map<String, List<TourNoteShotBean>>>() {
                }.getType();
                Map<String, List<TourNoteShotBean>> resultMap = gson.fromJson(result, typeToken);
                // If notesList is absent the method returns null, not an empty list.
                tourNoteShotBeanList = resultMap.get("notesList");
            } else {
                Log.e(TAG, "GetHttpTourListData Exception===" + response.code());
                response.body().close();
                tourNoteShotBeanList = new ArrayList<>();
            }
        } catch (IOException e) {
            Log.e(TAG, "GetHttpTourListData error.", e);
            tourNoteShotBeanList = new ArrayList<>();
        }

        return tourNoteShotBeanList;
    }

    /**
     * Posts spotid and maps the whole body onto one SpotDetailPageBean; returns null on failure.
     */
    public SpotDetailPageBean getSpotDetailPageData(String spotId) {
        SpotDetailPageBean spotDetailPageBean = null;

        try {
            FormEncodingBuilder param = new FormEncodingBuilder();
            param.add("spotid", spotId);
            RequestBody requestBody = param.build();
            Request request = getBuilder().url(HTTP_QUERY_SPOT_DETAIL).post(requestBody).build();

            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.d(TAG, "result===" + result);

                java.lang.reflect.Type typeToken = new TypeToken<SpotDetailPageBean>() {
                }.getType();
                spotDetailPageBean = gson.fromJson(result, typeToken);
            } else {
                Log.e(TAG, "GetSpotDetailPageData Exception===" + response.code());
                response.body().close();
            }
        } catch (IOException e) {
            Log.e(TAG, "GetSpotDetailPageData error.", e);
        }

        return spotDetailPageBean;
    }

    /**
     * Posts noteid and maps the whole body onto one TourNoteShotBean, the same type the note list
     * holds; returns null on failure.
     */
    public TourNoteShotBean getTourNoteDetailData(String tourNoteId) {
        TourNoteShotBean tourNoteShotBean = null;

        try {
            FormEncodingBuilder param = new FormEncodingBuilder();
            param.add("noteid", tourNoteId);
            RequestBody requestBody = param.build();

            Request request = getBuilder().url(HTTP_QUERY_NOTE_DETAIL).post(requestBody).build();
            Response response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.d(TAG, "result===" + result);


                java.lang.reflect.Type typeToken = new TypeToken<TourNoteShotBean>() {
                }.getType();
                tourNoteShotBean = gson.fromJson(result, typeToken);
            } else {
                Log.e(TAG, "GetTourNoteDetailData Exception===" + response.code());
                response.body().close();
            }
        } catch (IOException e) {
            Log.e(TAG, "GetTourNoteDetailData error.", e);
        }

        return tourNoteShotBean;
    }

    /**
     * Sends spotOrGuideId as id and the two ints as decimal text, with the page size fixed at 10,
     * so currpage 3 posts currpage=3&pagesize=10 alongside id and type.
     */
    public CriticPageBean getSpotCommentData(String spotOrGuideId, int type,
            int currpage) {
        CriticPageBean comment = null;

        try {
            FormEncodingBuilder param = new FormEncodingBuilder();
            param.add("id", spotOrGuideId);
            param.add("type", String.valueOf(type));
            param.add("currpage", String.valueOf(currpage));
            param.add("pagesize", String.valueOf(10));
            RequestBody requestBody = param.build();

            Request request = getBuilder().url(HTTP_QUERY_COMMENT).post(requestBody).build();
            Response response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                String result = response.body().string();
                java.lang.reflect.Type typeToken = new TypeToken<CriticPageBean>() {
                }.getType();
                // The body is parsed before it is logged, so no result line is logged when parsing
                // throws.
                comment = gson.fromJson(result, typeToken);
                Log.d(TAG, "result===" + result);
            } else {
                Log.e(TAG, "GetSpotCommentData Exception===" + response.code());
                response.body().close();
            }
        } catch (IOException e) {
            Log.e(TAG, "GetSpotCommentData error.", e);
        }

        return comment;
    }

    /**
     * Posts areaId and returns the spotsList array; unlike the other list methods, each failure
     * here returns null rather than an empty list.
     */
    public List<IndexSpotBean> getSpotByAreaId(String areaId) {
        List<IndexSpotBean> spotBeenList = null;

        try {
            FormEncodingBuilder param = new FormEncodingBuilder();
            param.add("areaId", areaId);
            RequestBody requestBody = param.build();

            Request request = getBuilder().url(HTTP_QUERY_SPOT_AREA).post(requestBody).build();
            Response response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                String result = response.body().string();

                java.lang.reflect.Type typeToken = new TypeToken<Map<String, List<IndexSpotBean>>>() {
                }.getType();
                Map<String, List<IndexSpotBean>> resultMap = gson.fromJson(result, typeToken);
                spotBeenList = resultMap.get("spotsList");
                Log.d(TAG, "result===" + result);
            } else {
                Log.e(TAG, "GetSpotByAreaId Exception===" + response.code());
                response.body().close();
            }
        } catch (IOException e) {
            Log.e(TAG, "GetSpotByAreaId error.", e);
        }

        return spotBeenList;
    }

    /**
     * Posts cityid and key and reads the same spotsList key as getSpotByAreaId, but into
     * SearchSpotGuideBean items; a failed status or an I/O error gives an empty list.
     */
    public List<SearchSpotGuideBean> searchSpotAndNote(String cityid, String key) {
        List<SearchSpotGuideBean> searchSpotGuideList;

        try {
            FormEncodingBuilder param = new FormEncodingBuilder();
            param.add("cityid", cityid);
            param.add("key", key);
            RequestBody requestBody = param.build();

            Request request = getBuilder().url(HTTP_SEARCH_SPOT_AND_NOTE).post(requestBody).build();
            Response response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                String result = response.body().string();
                java.lang.reflect.Type typeToken = new TypeToken<Map<String, List<SearchSpotGuideBean>>>() {
                }.getType();
                Map<String, List<SearchSpotGuideBean>> resultMap = gson.fromJson(result, typeToken);
                searchSpotGuideList = resultMap.get("spotsList");
                Log.d(TAG, "result===" + result);
            } else {
                Log.e(TAG, "SearchSpotAndNote Exception===" + response.code());
                response.body().close();
                searchSpotGuideList = new ArrayList<>();
            }
        } catch (IOException e) {
            Log.e(TAG, "SearchSpotAndNote error.", e);
            searchSpotGuideList = new ArrayList<>();
        }

        return searchSpotGuideList;
    }

    /**
     * Posts a form with no fields to get_city_info and returns the raw body, or null on failure.
     */
    public String getCityInfo() {
        String resultString = null;
        Request request;

        try {
            FormEncodingBuilder param = new FormEncodingBuilder();
            RequestBody requestBody = param.build();
            request = getBuilder().url(HTTP_CITY_LIST).post(requestBody).build();

            Response response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                resultString = response.body().string();
                Log.d(TAG, "result===" + resultString);
            } else {
                Log.e(TAG, "GetHttpIndexInfo Exception===" + response.code());
                response.body().close();
            }
        } catch (IOException e) {
            Log.e(TAG, "GetHttpIndexInfo error.", e);
        }

        return resultString;
    }
}
