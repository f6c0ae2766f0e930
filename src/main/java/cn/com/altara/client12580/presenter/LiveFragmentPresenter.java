/*
 * Drives a three-column grid of life-service tiles and a separate head grid of at most three
 * tiles, both filled from channel-list data parsed by showJsonData. HttpTask requests run on a new
 * thread and deliver their result or failure to the caller's HttpTaskListener on the main thread;
 * the caller then passes the data back through analyzeJson, setChenneId or notifyBillIcon. Network
 * data is merged with a per-user saved order, which is read by getLocalJsonList into lolist and
 * rewritten after every drag. The shared list is the adapter's backing data, edited in place by
 * notifyByList and onMove. initRecyclerView must run before any method that notifies adapter or
 * topAdapter.
 */
package cn.com.altara.client12580.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.adapter.LiveListAdaptar;
import cn.com.altara.client12580.adapter.LiveTopListAdaptar;
import cn.com.altara.client12580.fragment.LiveFragment;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.LifeIconHistoryModel;
import cn.com.altara.client12580.model.LifeListData;
import cn.com.altara.client12580.model.LifeModel;
import cn.com.altara.client12580.model.OutputLifeBillData;
import cn.com.altara.client12580.model.OutputLifeData;
import cn.com.altara.client12580.model.entity.ADsModel;
import cn.com.altara.client12580.model.entity.LiveChanne;
import cn.com.altara.client12580.model.inputvo.Chenneid;
import cn.com.altara.client12580.model.inputvo.InputBillData;
import cn.com.altara.client12580.model.inputvo.InputLiveData;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.RecyclerItemClickListener;
import cn.com.altara.client12580.utils.RecyclerViewItemClickObjectListener;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.drag.DragItemCallBack;
import cn.com.altara.client12580.widget.drag.DragItemTouchHelper;
import cn.com.altara.client12580.widget.drag.OnRecyclerItemClickListener;
import cn.com.altara.client12580.widget.drag.RecycleCallBack;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveFragmentPresenter implements RecyclerViewItemClickObjectListener, RecycleCallBack, RecyclerItemClickListener {

    private static final String TAG="LiveFragmentPresenter";
    /**
     * Base address handed to HttpClient.createRequest by all three request methods.
     */
    private static final String BASE_URL="http://service.example:8080/client_new/v1/";
    /**
     * Backing list of the main grid adapter and of the drag helper; it is always refilled in place
     * and never reassigned, so both keep seeing the same instance.
     */
    public List<BaseRecyclerModel> list = new ArrayList<>();

    public LiveListAdaptar adapter;
    /**
     * Adapter of the head grid, bound to topDataList in initRecyclerView.
     */
    private LiveTopListAdaptar topAdapter;
    private final LiveFragment liveFragment;
    private final Context context;
    private Gson gson;
    /**
     * Banner item with viewType 1; showJsonData builds it but never resets it to null, so once
     * built it stays set across later parses. It is only inserted while bannerDataList is
     * non-empty.
     */
    private ADsModel aDsModel;//广告
    /**
     * Reused result list of showJsonData; callers that keep a result copy it out, because the next
     * parse clears it.
     */
    private List<BaseRecyclerModel> paserlist = new ArrayList<>();
    List<ADModel> bannerDataList = new ArrayList<>();
    List<LifeModel> topDataList = new ArrayList<>();
    List<LifeModel> bottomDataList = new ArrayList<>();
    private LiveChanne liveChanne;
    /**
     * Set again by getLifeData; the scroll listener clears it the first time the grid reaches the
     * bottom, so that refresh happens once per load.
     */
    private boolean isFirstLoadToBottom=true;
    /**
     * Grid items parsed from the latest network response in analyzeJson.
     */
    List<BaseRecyclerModel> netlist=new ArrayList<>();
    /**
     * Grid items parsed from the locally saved JSON; analyzeJson merges the network result only
     * when this is non-empty.
     */
    List<BaseRecyclerModel> lolist=new ArrayList<>();

    public LiveFragmentPresenter(LiveFragment liveFragment, Context context) {
        this.liveFragment = liveFragment;
        this.context=context;
    }

    /**
     * Clears the cached channel ids before asking for new ones, so machjson uses its no-channel
     * path until setChenneId stores the result that reached the listener.
     */
    public void getChanelId(final int requestId,final HttpTaskListener listener){
        liveChanne=null;
        HttpTask request= HttpClient.createRequest(HttpTask.class, BASE_URL);
        request.getChannelId(new Chenneid()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveChanne>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, logs the exception and then each stack frame's class, file,
                        // line and method before reporting the request id to the listener.
                        LogUtil.getInstance().e(e);
                        StackTraceElement[] stackElements = e.getStackTrace();//得到异常栈中的每个元素
                        if (stackElements != null) {
                            for (int i = 0; i < stackElements.length; i++) {
                                LogUtil.getInstance().e(stackElements[i].getClassName() + "/t");//得到异常栈所在的类
                                LogUtil.getInstance().e(stackElements[i].getFileName() + "/t");//得到异常栈所在的类的文件名

                                LogUtil.getInstance().e(stackElements[i].getLineNumber() + "/t");//得到异常栈所 在的文件行号

                                LogUtil.getInstance().e(stackElements[i].getMethodName());//得到异常栈所在的方 法名 

                                LogUtil.getInstance().e("-----------------------------------");
                            }
                        }
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(LiveChanne s) {
                        listener.onSuccess(requestId, s);
                    }
                });

    }

    /**
     * Resets the once-per-load bottom refresh flag before fetching the channel list; the parsed
     * response reaches the listener and is expected to come back through analyzeJson.
     */
    public void getLifeData(final int requestId, InputLiveData vo, final HttpTaskListener listener) {
        isFirstLoadToBottom=true;
        HttpTask request= HttpClient.createRequest(HttpTask.class, BASE_URL);
        request.getChannelList(vo).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputLifeData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutputLifeData s) {
                        listener.onSuccess(requestId, s);
                    }
                });
    }

    /**
     * Creates the main adapter first, because the span lookup and later notify calls need it. The
     * drag helper receives the same list instance, so a drag and onMove rearrange the data the
     * adapter shows.
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        adapter = new LiveListAdaptar(liveFragment.getActivity()
                , list, this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(liveFragment.getActivity(), 3);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));

        final DragItemCallBack callback = new DragItemCallBack(this);
        final DragItemTouchHelper mItemTouchHelper = new DragItemTouchHelper(callback, list);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);


        // Builds the head grid over topDataList with the same three-column layout; showJsonData
        // notifies topAdapter, so it must exist before any parse.
        liveFragment.rcHead.setVisibility(View.VISIBLE);
        topAdapter=new LiveTopListAdaptar(liveFragment.getActivity()
                , topDataList, this);
        GridLayoutManager mLayoutManagert = new GridLayoutManager(liveFragment.getActivity(), 3);
        mLayoutManagert.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManagert.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManagert, topAdapter));
        liveFragment.rcHead.setLayoutManager(mLayoutManagert);
        liveFragment.rcHead.setAdapter(topAdapter);
        setscrolllisener(recyclerView);
    }

    /**
     * Adds the once-per-load full refresh on reaching the bottom, plus long-press handling for the
     * main grid.
     */
    private void setscrolllisener(final RecyclerView recyclerView){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the first time the grid touches the bottom after getLifeData is a full
                // redraw done.
                if (isSlideToBottom(recyclerView) && isFirstLoadToBottom) {
                    adapter.notifyDataSetChanged();
                    isFirstLoadToBottom=false;
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLOngClick(RecyclerView.ViewHolder vh) {
                // On a long press on the banner (viewType 1) or a placeholder tile (viewType 2),
                // the grid asks its parents not to intercept the touch; for any other tile it
                // allows interception again.
                int adapterPosition = vh.getAdapterPosition();
                if ((list != null && list.size() > 0 && list.get(adapterPosition).viewType == 1)
                        || (list != null && list.get(adapterPosition).viewType == 2)
                        ) {
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                }
                else{
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                }

            }
        });
    }

    public List<BaseRecyclerModel> getBrList(){
        return list;
    }


    /**
     * Bottom is reached when visible extent plus scroll offset covers the full range; for example,
     * range 2000, extent 800 and offset 1200 gives 2000 >= 2000, which is true.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    public LiveChanne getChenneList(){
        return liveChanne;
    }


    /**
     * Used for logged-in users: drops tiles whose IS_SHOW is "4" unless their CHANNELID is among
     * the fetched channel ids, keeps the banner near index 9, and then shows the result through
     * notifyByList. modelList itself is edited in place.
     */
    public void machjson(List<BaseRecyclerModel> modelList){
        LiveChanne chenneList = getChenneList();
        if(chenneList==null||chenneList.getChannelId()==null||getChenneList().getChannelId().size()<=0){
            // adsposition stays 0 both when no banner exists and when the banner is first, and
            // only a positive index takes the remove-and-reinsert branch.
            int adsposition =0;
            for (int j = 0; j < modelList.size(); j++) {
                BaseRecyclerModel baseRecyclerModel = modelList.get(j);
                if (baseRecyclerModel.viewType == 1) {
                    adsposition = j;
                    break;
                }
            }
            // The banner is taken out before filtering, so the loop below casts only LifeModel
            // items, and it is put back after filtering so that removed tiles do not move it. For
            // example, with 12 items and the banner at 9: after removing it there are 11; after
            // dropping two "4" tiles there are 9; since 9 is not above 9, it goes at the end,
            // index 9.
            if (adsposition > 0) {
                BaseRecyclerModel baseRecyclerModel = modelList.get(adsposition);
                modelList.remove(adsposition);
                for (int i = 0; i < modelList.size(); i++) {
                    LifeModel lifeModel = (LifeModel) modelList.get(i);
                    String is_show = lifeModel.getIS_SHOW();
                    if (is_show !=null&&is_show.equals("4") ) {
                        modelList.remove(i);
                        // Steps back after a removal so that the element shifted into slot i is
                        // checked too.
                        i--;
                    }
                }
                if(modelList.size()>9){
                    modelList.add(9,baseRecyclerModel);
                }else{
                    modelList.add(modelList.size(),baseRecyclerModel);
                }
            } else {
                for (int i = 0; i < modelList.size(); i++) {
                    LifeModel lifeModel = (LifeModel) modelList.get(i);
                    if ("4".equals(lifeModel.getIS_SHOW())) {
                        modelList.remove(i);
                        i--;
                    }
                }
            }
            notifyByList(modelList);
            return;
        }
        // Same steps as above, except that a tile marked "4" survives when its CHANNELID is in
        // channelIds.
        List<String> channelIds = chenneList.getChannelId();
        int adsposition =0;
        for (int j = 0; j < modelList.size(); j++) {
            BaseRecyclerModel baseRecyclerModel = modelList.get(j);
            if (baseRecyclerModel.viewType == 1) {
                adsposition = j;
                break;
            }
        }
        if (adsposition > 0) {
            BaseRecyclerModel baseRecyclerModel = modelList.get(adsposition);
            modelList.remove(adsposition);
            for (int i = 0; i < modelList.size(); i++) {
                LifeModel lifeModel = (LifeModel) modelList.get(i);
                String is_show = lifeModel.getIS_SHOW();
                if (is_show !=null&&is_show.equals("4")&&!channelIds.contains(lifeModel.getCHANNELID())) {
                    modelList.remove(i);
                    i--;
                }
            }
            if(modelList.size()>9){
                modelList.add(9,baseRecyclerModel);
            }else{
                modelList.add(modelList.size(),baseRecyclerModel);
            }
        } else {
            for (int i = 0; i < modelList.size(); i++) {
                LifeModel lifeModel = (LifeModel) modelList.get(i);
                String is_show = lifeModel.getIS_SHOW();
                if ("4".equals(is_show)&&!channelIds.contains(lifeModel.getCHANNELID())){
                    modelList.remove(i);
                    i--;
                }
            }
        }
        notifyByList(modelList);
    }

    /**
     * Stores the channel ids that machjson filters against; getChanelId resets this to null before
     * each request.
     */
    public void setChenneId(LiveChanne chenneId) {
        this.liveChanne = chenneId;
    }

    /**
     * Head-grid tap: the position indexes topDataList, and the tap goes through the same login
     * gate as the main grid only when a network is available.
     */
    @Override
    public void onIClick(int postion) {
        if (Util.isNetworkAvailable(liveFragment.getActivity())) {
            LifeModel lifeModel = topDataList.get(postion);
            clickJudge(lifeModel);
        }else{
            liveFragment.showToast("网络连接失败，请检查网络");
        }
    }

    /**
     * Main-grid tap; the redraw after clickJudge shows a corner badge that getIntentByEventId may
     * have cleared.
     */
    @Override
    public void onItemClick(Object object) {
        if (Util.isNetworkAvailable(liveFragment.getActivity())) {
                LifeModel lifeModel = (LifeModel) object;
                clickJudge(lifeModel);
               adapter.notifyDataSetChanged();//更新界面数据
        }else{
            liveFragment.showToast("网络连接失败，请检查网络");
        }
    }

    /**
     * Asks whether a bill exists; the response is meant for notifyBillIcon.
     */
    public void getHasBill(final int requestId, InputBillData vo, final HttpTaskListener listener) {
        HttpTask request= HttpClient.createRequest(HttpTask.class, BASE_URL);
        request.getChannelBILLList(vo).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputLifeBillData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutputLifeBillData s) {
                        listener.onSuccess(requestId, s);
                    }
                });
    }


    /**
     * When the response reports "true", the first tile with EVENT_ID 68 and ID "2", or EVENT_ID
     * 141, gets the returned badge url. The banner is lifted out first so that the loop casts only
     * LifeModel items.
     */
    public void notifyBillIcon(final OutputLifeBillData outputLifeBillData1) {
        if (outputLifeBillData1 != null && outputLifeBillData1.getSdmBill().equals("true")) {
            if (list != null && list.size() > 0) {
                int position = -1;
                for (int j = 0; j < list.size(); j++) {
                    BaseRecyclerModel baseRecyclerModel = list.get(j);
                    if (baseRecyclerModel.viewType == 1) {
                        position = j;
                        break;
                    }
                }

                if (position >= 0) {
                    BaseRecyclerModel baseRecyclerModel = list.get(position);
                    list.remove(position);
                    for (int i = 0; i < list.size(); i++) {
                        LifeModel model=(LifeModel)list.get(i);
                        if ((String.valueOf(68).equals(model.getEVENT_ID())&&"2".equals(model.getID()))
                                ||String.valueOf(141).equals(model.getEVENT_ID())){
                            isNeedIcon(model,outputLifeBillData1.getSdmUrl());
                            break;
                        }
                    }
                    // Reinsertion: above 9 items the banner returns to its old index; otherwise it
                    // goes in as the second-to-last item. For example, 8 items with the banner at
                    // 5: after removal 7 remain, and it is added at index 6.
                    if(list.size()>9){
                        list.add(position,baseRecyclerModel);
                    }else{
                        list.add(list.size()-1,baseRecyclerModel);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        LifeModel model=(LifeModel)list.get(i);
                        if ((String.valueOf(68).equals(model.getEVENT_ID())&&"2".equals(model.getID()))
                                ||String.valueOf(141).equals(model.getEVENT_ID())){
                            isNeedIcon(model,outputLifeBillData1.getSdmUrl());
                            break;
                        }
                    }
                }
            }
           // Redraws even when the list was empty, whenever the bill flag is "true".
           adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the badge only for a non-empty url. Icon type "2" makes getIntentByEventId record it as
     * a request icon rather than a JSON icon.
     */
    private void isNeedIcon(LifeModel lModel,String billUrl) {
        if(Util.isNotEmpty(billUrl)){
            lModel.setCORNER_URL(billUrl);
            lModel.setIconType("2");
        }
    }

    /**
     * Parses the saved personal JSON, or the cached area JSON that getPersonJsonFromLocal falls
     * back to, into lolist. When nothing is found, lolist keeps its earlier contents. The field
     * itself is returned, so callers share it.
     */
    public List<BaseRecyclerModel> getLocalJsonList() {
        String personJsonFromLocal = getPersonJsonFromLocal();
        if(Util.isNotEmpty(personJsonFromLocal)){
            if(gson==null)
                gson=new Gson();
            lolist.clear();
            OutputLifeData loacalLifeData = gson.fromJson(personJsonFromLocal, OutputLifeData.class);
            lolist.addAll(showJsonData(loacalLifeData));
        }
        return lolist;
    }

    /**
     * Records the response time and caches the raw response under the area name, then parses it
     * into netlist. If a saved layout exists and holds the same channel set, network items replace
     * the local ones in the local order and that order is saved again. Otherwise the network order
     * is shown and the saved personal file is deleted. Any exception sets updateTime to a fixed
     * fallback string.
     */
    public void analyzeJson(OutputLifeData outputLifeData){
        try{
            if(gson==null)
                gson=new Gson();
            liveFragment.updateTime =outputLifeData.getTIME();
            saveJsonToLocal(gson.toJson(outputLifeData));
            netlist.clear();
            netlist.addAll(showJsonData(outputLifeData));

            if(lolist.size()>0){
                // The banner from the network always replaces the saved one before the comparison,
                // so machEvenId and replace see matching banner positions.
                replaceADS(netlist,lolist);
                // machEvenId also rebuilds mapN and mapL, which replace needs, so this order of
                // calls must stay.
                boolean b=machEvenId(netlist,lolist);
                if(b){
                    replace(netlist, lolist, mapN, mapL);
                    if(AccountInfo.isLogon){
                        machjson(lolist);
                    }else{
                        notifyByList(lolist);
                    }
                    savePersonListJson(lolist);
                }else{
                    if(AccountInfo.isLogon){
                        machjson(netlist);
                    }else{
                        notifyByList(netlist);
                    }
                    liveFragment.deletePersonLifeJson();
                }
            }else{
                if(AccountInfo.isLogon){
                    machjson(netlist);
                }else{
                    notifyByList(netlist);
                }
            }
           adapter.notifyDataSetChanged();
        }catch (Exception e){
            liveFragment.updateTime="190001010000";
        }
    }

    /**
     * Only when the network list is non-empty: removes banner items from the local list and then
     * adds each network banner at index 9, or at the end when the local list has 9 or fewer items.
     */
    private void replaceADS(List<BaseRecyclerModel> netlist, List<BaseRecyclerModel> lolist) {
        if(netlist.size()!=0){
            for (int j = 0; j < lolist.size(); j++) {
                BaseRecyclerModel baseRecyclerModel = lolist.get(j);
                if (baseRecyclerModel.viewType == 1) {
                    lolist.remove(j);
                }
            }

            for (int j = 0; j < netlist.size(); j++) {
                BaseRecyclerModel baseRecyclerModel = netlist.get(j);
                if (baseRecyclerModel.viewType == 1) {
                    if(lolist.size()>9){
                        lolist.add(9,baseRecyclerModel);
                    }else{
                        lolist.add(lolist.size(),baseRecyclerModel);
                    }
                }
            }
        }
    }

    /**
     * Index-to-key maps filled by machEvenId: the channel id for a tile, or the index as text for
     * a banner. mapN is for the network list and mapL for the local list.
     */
    private Map<Integer,String> mapN;
    private Map<Integer,String> mapL;
    /**
     * For each network position, finds the local position with the same key and puts the network
     * object there, so content comes from the network but order stays local. For example, mapN
     * {0:"A",1:"B"} and mapL {0:"B",1:"A"}: "A" is found at local 1, so list1L[1] becomes
     * listN[0]. A key with no local match is skipped.
     */
    private void replace(List<BaseRecyclerModel> listN,List<BaseRecyclerModel> list1L,Map<Integer,String> mapN,Map<Integer,String> mapL){
        Iterator<Map.Entry<Integer, String>> iterator = mapN.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<Integer, String> next = iterator.next();
            int keyByValue = getKeyByValue(mapL, next.getValue());
            if(keyByValue<0)
                continue;
            list1L.remove(keyByValue);
            list1L.add(keyByValue,listN.get(next.getKey()));
        }

    }

    /**
     * Scans all entries and returns the key of the last match in iteration order, or -1 when no
     * value equals the given one. Keys must be Integer because of the cast.
     */
    public static int getKeyByValue(Map map ,Object value){

        int keys = -1;

        Set set = map.entrySet();

        Iterator it = set.iterator();

        while(it.hasNext()){

            Map.Entry entry = (Map.Entry) it.next();

            Object obj = entry.getValue();

            if(obj != null && obj.equals(value)){

                keys = (int) entry.getKey();

            }

        }

        return keys;

    }



    /**
     * Sorts each section by TYPE. HEAD fills topDataList with up to three tiles. TOP and BOTTOM go
     * through JudgeIcon and the login filter into bottomDataList; TOP forces viewType 0, and
     * BOTTOM keeps any positive viewType. BANNER is converted into ADModel items for the banner.
     * Sections with no data or an empty TYPE are skipped.
     */
    private List<BaseRecyclerModel> showJsonData(OutputLifeData outputLifeData) {
        paserlist.clear();
        topDataList.clear();
        bannerDataList.clear();
        bottomDataList.clear();
        if (outputLifeData != null && outputLifeData.getLIST() != null && outputLifeData.getLIST().size() > 0) {
            for (int i = 0; i < outputLifeData.getLIST().size(); i++) {
                LifeListData listData = outputLifeData.getLIST().get(i);//list 集合
                if (listData.getDATA() != null && listData.getDATA().size() > 0 && Util.isNotEmpty(listData.getTYPE())) {
                    if (listData.getTYPE().equals("HEAD")) {
                        topDataList.clear();
                        for (LifeModel ad : listData.getDATA()) {
                            topDataList.add(ad);
                        }
                        if (topDataList.size() > 3) {
                            // Copies the first three before clearing, because subList is a view of
                            // topDataList and would not survive the clear.
                            List<LifeModel> lifeModelList=new ArrayList<>(topDataList.subList(0, 3));
                            topDataList.clear();
                            topDataList.addAll(lifeModelList);
                        }
                        topAdapter.notifyDataSetChanged();
                    } else if (listData.getTYPE().equals("TOP")) {
                        for (LifeModel ad : listData.getDATA()) {
                            ad.viewType=0;
                            JudgeIcon(ad);
                            filterModel(bottomDataList, ad);
                        }
                    } else if (listData.getTYPE().equals("BOTTOM")) {
                        for (LifeModel ad : listData.getDATA()) {
                            if(ad.viewType<=0){
                                ad.viewType=0;
                            }
                            JudgeIcon(ad);
                            filterModel(bottomDataList, ad);
                        }
                    } else if (listData.getTYPE().equals("BANNER")) {
                        bannerDataList.clear();
                        for (LifeModel lifemodel : listData.getDATA()) {
                            ADModel admodel = new ADModel();
                            admodel.setCORNER_URL(lifemodel.getCORNER_URL());
                            admodel.setEvent_id(lifemodel.getEVENT_ID());
                            admodel.setPath(lifemodel.getPATH());
                            admodel.setName(lifemodel.getNAME());
                            admodel.setId(lifemodel.getID());
                            admodel.setIS_NEED_LOGIN(lifemodel.getIS_NEED_LOGIN());
                            admodel.setIS_SHOW(lifemodel.getIS_SHOW());
                            bannerDataList.add(admodel);
                        }
                        if (bannerDataList.size() > 0) {
                            aDsModel = new ADsModel(bannerDataList);
                            aDsModel.viewType=1;
                        }
                    }

                }
            }
            try {
                // Pads the tiles to a whole number of rows with placeholders that have viewType 2
                // and EVENT_ID "-1". For example, 7 tiles gives count 3 and dis 2, so there are 9
                // items.
                int count= (int) Math.ceil(bottomDataList.size()/3.0);
                if(count!=0){
                    int dis=3*count-bottomDataList.size();
                    for (int j = 0; j < dis; j++) {
                        LifeModel tempM=new LifeModel();
                        tempM.setEVENT_ID("-1");
                        tempM.viewType=2;
                        bottomDataList.add(tempM);
                    }
                }
            } catch (Exception e) {
                cn.com.altara.client12580.utils.LogUtil.e(TAG, e.getMessage());
            }

            paserlist.clear();
            paserlist.addAll(bottomDataList);

            if(aDsModel == null&& bannerDataList != null && bannerDataList.size() > 0){
                aDsModel = new ADsModel(bannerDataList);
                aDsModel.viewType=1;
            }
            // The banner goes at index 9 when there are more than 9 items; otherwise it goes
            // before the last item, or at 0 when the list is empty. For example, 9 padded tiles
            // put the banner at index 8.
            if (aDsModel != null && bannerDataList != null && bannerDataList.size() > 0) {
                if (paserlist.size() > 9 && aDsModel != null && bannerDataList != null && bannerDataList.size() > 0) {
                        paserlist.add(9,aDsModel);
                } else {
                    paserlist.add(Math.max(paserlist.size()-1, 0),aDsModel);
                }
            }
        }
        return paserlist;
    }


    /**
     * Replaces the shared list's contents in place and redraws. Padding is based on size minus
     * one: 10 items gives ceil(9/3)=3 and 3*3-10=-1, so nothing is added. 11 items gives
     * ceil(10/3)=4 and one placeholder, for 12 in all. A single item gives count 0 and no padding.
     */
    public void notifyByList(List<BaseRecyclerModel> newlist) {
        list.clear();
        list.addAll(newlist);
        if (list.size() > 0) {
            int count = (int)Math.ceil((list.size() - 1) / 3.0);
            if (count != 0) {
                int dis = 3 * count - list.size();
                for (int j = 0; j < dis; j++) {
                    LifeModel tempM = new LifeModel();
                    tempM.setEVENT_ID("-1");
                    tempM.viewType = 2;
                    list.add(tempM);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides a corner badge the user has already opened. If the icon history for this channel and
     * area has a JSON timestamp and the same url, CORNER_URL is cleared. getIntentByEventId writes
     * that history when a tile is tapped.
     */
    private void JudgeIcon(LifeModel model) {
        LifeIconHistoryModel lifeIconHistoryModel;
        if(Util.isNotEmpty(model.getCORNER_URL())){
            lifeIconHistoryModel=liveFragment.cityDbAdapter.getLifeIconHistoryModel(model.getCHANNELID(), PreferenceUtil.getValue(liveFragment.getActivity(), "store_alliance", "areacodeMall", "000000"));
            if(lifeIconHistoryModel!=null&&Util.isNotEmpty(lifeIconHistoryModel.getJsonTime())){
                if(model.getCORNER_URL().equals(lifeIconHistoryModel.getJsonIconUrl()))
                    model.setCORNER_URL("");
            }
        }
    }

    /**
     * Adds the tile when it is visible for the current session. IS_SHOW "4" needs a login.
     * Otherwise IS_NEED_LOGIN decides: "0" always; "1" needs a login; "2" needs a login and
     * Util.isJSYD; "3" needs a login and Util.isYD; any other non-empty value drops the tile. An
     * empty IS_SHOW or IS_NEED_LOGIN, or any exception, keeps the tile.
     */
    private void filterModel(List<LifeModel> l, LifeModel model) {
        String is_need_login;
        if(Util.isNotEmpty(model.getIS_SHOW())){
            try {
                is_need_login = model.getIS_NEED_LOGIN();
                if("4".equals(model.getIS_SHOW())){
                    if(AccountInfo.isLogon){
                        l.add(model);
                    }
                }else{
                    if(Util.isNotEmpty(is_need_login)){
                        if("0".equals(is_need_login)){
                            l.add(model);
                        }else if("1".equals(is_need_login)){
                            if(AccountInfo.isLogon){
                                l.add(model);
                            }
                        }else if("2".equals(is_need_login)){
                            if(AccountInfo.isLogon){
                                if(Util.isJSYD()){
                                    l.add(model);
                                }
                            }
                        }else if("3".equals(is_need_login)){
                            if(AccountInfo.isLogon){
                                if(Util.isYD()){
                                    l.add(model);
                                }
                            }
                        }
                    }else{
                        l.add(model);
                    }
                }
            }catch (Exception e){
                l.add(model);
            }
        }else{
            l.add(model);
        }
    }

    /**
     * Writes the network JSON as "<area code>_life_json", the name that getPersonJsonFromLocal
     * reads when no personal file exists.
     */
    private void saveJsonToLocal(String json) {
        FileCache fileCache = FileCache.newInstance(context);
        String fileName = liveFragment.setting.getString("areacodeMall", "000000") + "_life_json";
        fileCache.putTxt(fileName,json);
    }

    /**
     * EVENT_ID must parse as an int, or parseInt throws. IS_NEED_LOGIN gates the tap: "0" and "4"
     * open directly. "1" needs a login, else it starts login. "2" also needs a bound terminalId,
     * else a toast and event 29. "3" additionally requires Util.isYD. An empty value opens
     * directly; any other value does nothing.
     */
    private void clickJudge(LifeModel model) {
        int eventId = Integer.parseInt((model.getEVENT_ID()));
        String id =model.getID();
        String name=model.getNAME();
        if(Util.isNotEmpty(model.getIS_NEED_LOGIN())){

            String is_need_login =model.getIS_NEED_LOGIN();

            if("0".equals(is_need_login)){
                getIntentByEventId(eventId,id,name,"1",model);
            }else if("1".equals(is_need_login)){
                if(AccountInfo.isLogon){
                    getIntentByEventId(eventId,id,name,"1",model);
                }else{
                    ((BaseActivity)liveFragment.getActivity()).doLogin();
                }
            }else if("2".equals(is_need_login)){
                if(AccountInfo.isLogon){
                    if(Util.isNotEmpty(AccountInfo.terminalId)){
                        getIntentByEventId(eventId,id,name,"1",model);
                    }else{
                        liveFragment.showToast("本业务需要绑定手机号才可使用，请先绑定手机号");
                        HandlerEventActivity.handlerEvent(context, 29, "");
                    }
                }else{
                    ((BaseActivity)liveFragment.getActivity()).doLogin();
                }
            }else if("3".equals(is_need_login)){
                if(AccountInfo.isLogon){
                    if(Util.isNotEmpty(AccountInfo.terminalId)){
                        if(Util.isYD()){
                            getIntentByEventId(eventId,id,name,"1",model);
                        }else{
                            Util.showToast(context, "本活动只对移动手机号用户开放");
                        }
                    }else{
                        liveFragment.showToast("本业务需要绑定手机号才可使用，请先绑定手机号");
                        HandlerEventActivity.handlerEvent(context, 29, "");
                    }
                }else{
                    ((BaseActivity)liveFragment.getActivity()).doLogin();
                }
            }else if("4".equals(is_need_login)){
                getIntentByEventId(eventId,id,name,"1",model);
            }
        }else{
            getIntentByEventId(eventId, id, name, "1",model);
        }
    }


    /**
     * Stores a tap timestamp for the bill-related events (68 with id "2", 141) or channel "10297".
     * If the tile shows a badge, records it in the icon history as a JSON icon (type "1") or a
     * request icon, then clears CORNER_URL so the redraw hides it. Finally logs the tap and
     * dispatches the event.
     */
    private void getIntentByEventId(int event_id,String id,String name,String inv_type,LifeModel lifeModel) {
        if((68==event_id&&"2".equals(id))||(141==event_id)||"10297".equals(lifeModel.getCHANNELID())){
            PreferenceUtil.saveValue(context, "store_alliance", "sdm_icon", String.valueOf(System.currentTimeMillis()));
        }
        if(Util.isNotEmpty(lifeModel.getCORNER_URL())){
            LifeIconHistoryModel lifeIconHistoryModel = new LifeIconHistoryModel();
            lifeIconHistoryModel.setName(lifeModel.getNAME());
            lifeIconHistoryModel.setChannelId(lifeModel.getCHANNELID());
            if("1".equals(lifeModel.getIconType())){
                lifeIconHistoryModel.setJsonIconUrl(lifeModel.getCORNER_URL());
                lifeIconHistoryModel.setJsonTime(""+System.currentTimeMillis());

                lifeIconHistoryModel.setRequestIconUrl("");
                lifeIconHistoryModel.setRequestTime("");
            }else{
                lifeIconHistoryModel.setRequestIconUrl(lifeModel.getCORNER_URL());
                lifeIconHistoryModel.setRequestTime(""+System.currentTimeMillis());

                lifeIconHistoryModel.setJsonIconUrl("");
                lifeIconHistoryModel.setJsonTime("");
            }
            lifeIconHistoryModel.setAreaCode(PreferenceUtil.getValue(context, "store_alliance", "areacodeMall", "000000"));
            liveFragment.cityDbAdapter.updateLifeIconHistory(lifeIconHistoryModel);
            lifeModel.setCORNER_URL("");
        }
        Util.uMengLog(context, lifeModel.getNAME(), "LiveFragmentPresenter");
        HandlerEventActivity.handlerEvent(context, event_id, id, name, inv_type);
    }

    /**
     * Only logs the position; taps on main-grid tiles are handled through onItemClick.
     */
    @Override
    public void itemOnClick(int position, View view) {
        cn.com.altara.client12580.utils.LogUtil.e("LiveFragmentPresenter", "position:" + position);
    }

    /**
     * Moves the item by adjacent swaps so the items between shift one place. From 5 to 2 swaps
     * (5,4), (4,3) and (3,2): the item ends at 2, and the former 2 to 4 move to 3 to 5. Logged-in
     * users have the new order saved at once.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        synchronized (this) {
            // 向上拖动
            if (fromPosition > toPosition) {
                int count = fromPosition - toPosition;
                for (int i = 0; i < count; i++) {
                    Collections.swap(list, fromPosition - i, fromPosition - i - 1);
                }
            }
            // 向下拖动
            if (fromPosition < toPosition) {
                int count = toPosition - fromPosition;
                for (int i = 0; i < count; i++) {
                    Collections.swap(list, fromPosition + i, fromPosition + i + 1);
                }
            }
            adapter.setData(list);
            adapter.notifyItemMoved(fromPosition, toPosition);
            if(AccountInfo.isLogon){
               savePersonListJson(list);
            }
        }
    }

    /**
     * Works on a copy, so removing the banner leaves the shown list untouched. Writes a HEAD
     * section from topDataList, then a BANNER section from the first banner if one exists, then
     * all remaining items, placeholders included, as BOTTOM. This matches what showJsonData reads
     * back.
     */
    private void savePersonListJson(List<BaseRecyclerModel> olist) {
        int adsPosition = -1;
        List<BaseRecyclerModel> modelList=new ArrayList<>();
        modelList.addAll(olist);
        if(gson==null)
            gson=new Gson();
        OutputLifeData outputLifeData=new OutputLifeData();

        for (int j = 0; j < modelList.size(); j++) {
            BaseRecyclerModel baseRecyclerModel = modelList.get(j);
            if (baseRecyclerModel.viewType == 1) {
                adsPosition=j;
                break;
            }
        }

        List<LifeListData> lifeListDatas=new ArrayList<>();
        List<BaseRecyclerModel> listbottom;
        if (adsPosition>=0) {
            LifeListData top= new LifeListData();
            top.setTYPE("HEAD");
            top.setDATA(topDataList);

            ADsModel aDsModel = (ADsModel) modelList.get(adsPosition);
            List<ADModel> adModelList = aDsModel.adModelList;
            LifeListData ad=transformAds("BANNER", adModelList);

            modelList.remove(adsPosition);
            listbottom = modelList;
            LifeListData bottom = transform("BOTTOM", listbottom);

            lifeListDatas.add(top);
            lifeListDatas.add(ad);
            lifeListDatas.add(bottom);
        }else{
            LifeListData top= new LifeListData();
            top.setTYPE("HEAD");
            top.setDATA(topDataList);
            LifeListData bottom = transform("BOTTOM", modelList);
            lifeListDatas.add(top);
            lifeListDatas.add(bottom);
        }
        outputLifeData.setLIST(lifeListDatas);
        String json = gson.toJson(outputLifeData);
        savePersonJson(json);
    }

    public void savePersonJson(String json){
        FileCache fileCache = FileCache.newInstance(context);
        // The file name is area code, then user id, then "_person_life_json"; both lookups fall
        // back to "320500" when no area code is stored.
        String fileName=liveFragment.setting.getString("areacodeMall", liveFragment.setting.getString("areacodeMall","320500"))+AccountInfo.mallUserId+"_person_life_json";
        fileCache.putTxt(fileName, json);
    }

    /**
     * Reverses the BANNER conversion in showJsonData, copying the same seven fields back into
     * LifeModel items.
     */
    private LifeListData transformAds(String type,List<ADModel> adModelList) {
        List<LifeModel> lifeModelList = new ArrayList<>();
        for (int i = 0; i < adModelList.size(); i++) {
            ADModel adModel = adModelList.get(i);
            LifeModel lifeModel = new LifeModel();
            lifeModel.setCORNER_URL(adModel.getCORNER_URL());
            lifeModel.setEVENT_ID(adModel.getEvent_id());
            lifeModel.setPATH(adModel.getPath());
            lifeModel.setNAME(adModel.getName());
            lifeModel.setID(adModel.getId());
            lifeModel.setIS_NEED_LOGIN(adModel.getIS_NEED_LOGIN());
            lifeModel.setIS_SHOW(adModel.getIS_SHOW());
            lifeModelList.add(lifeModel);
        }
        LifeListData lifeListData = new LifeListData();
        lifeListData.setTYPE(type);
        lifeListData.setDATA(lifeModelList);
        return lifeListData;
    }


    /**
     * Every element is cast to LifeModel, so the banner must already be removed, or a
     * ClassCastException follows.
     */
    private LifeListData transform(String type,List<BaseRecyclerModel> list) {
        List<LifeModel> lifeModels =new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LifeModel baseRecyclerModel = (LifeModel) list.get(i);
            lifeModels.add(baseRecyclerModel);
        }
        LifeListData lifeListData = new LifeListData();
        lifeListData.setTYPE(type);
        lifeListData.setDATA(lifeModels);
        return lifeListData;
    }

    /**
     * Looks in the app files directory in this order: the city personal file, then the parent-area
     * personal file. If neither exists, it tries the cached area JSON for the city, then the
     * parent area, then "000000". It then strips a leading or trailing byte-order mark and returns
     * null for an empty result.
     */
    public String getPersonJsonFromLocal() {
        String jsonStr = "";
        String parentCode = liveFragment.setting.getString("parentcode", "320000");
        String cityCode = liveFragment.setting.getString("areacodeMall", "320500");
        String path = context.getFilesDir().getPath();
        String cityName = cityCode +AccountInfo.mallUserId+ "_person_life_json";
        String parentName = parentCode +AccountInfo.mallUserId+ "_person_life_json";
        try {
            File personCityLife = new File(new StringBuilder().append(path).append("/").append(cityName).toString());
            if (personCityLife.exists()) {
                jsonStr=liveFragment.mJsonUtil.getJsonFromFile(cityName);
            } else {
                File personParentLife = new File(new StringBuilder().append(path).append("/").append(parentName).toString());
                if(personParentLife.exists()){
                    jsonStr=liveFragment.mJsonUtil.getJsonFromFile(parentName);
                }else{
                    String lcityName = cityCode+"_life_json";
                    String lparentName = parentCode+"_life_json";
                    String defname="000000_life_json";

                    boolean b1=checkPath(path, lcityName);
                    boolean b2=checkPath(path, lparentName);
                    boolean b3=checkPath(path, defname);

                    if(b1){
                        jsonStr=liveFragment.mJsonUtil.getJsonFromFile(lcityName);
                    }else if(b2){
                        jsonStr=liveFragment.mJsonUtil.getJsonFromFile(lparentName);
                    }else if(b3){
                        jsonStr=liveFragment.mJsonUtil.getJsonFromFile(defname);
                    }

                    File defaultPath = new File(new StringBuilder().append(path).append("/").append(parentName).toString());
                    if(defaultPath.exists()){
                        jsonStr=liveFragment.mJsonUtil.getJsonFromFile(parentName);
                    }

                }
            }
        } catch (Exception e) {
            cn.com.altara.client12580.utils.LogUtil.e(TAG, "getJsonFromLocal", e);
        }
        if(!Util.isEmpty(jsonStr)){
            if (jsonStr.startsWith("\uFEFF"))
                jsonStr = jsonStr.substring(1);
            if (jsonStr.endsWith("\uFEFF")) {
                jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
            }
        } else {
            jsonStr = null;
        }
        return jsonStr;
    }

    /**
     * True when the named file exists directly in the given directory.
     */
    private boolean checkPath(String path, String parentName) {
        File defaultPath = new File(path+"/"+parentName);
        return defaultPath.exists();
    }


    /**
     * Parses saved JSON and shows it at once through notifyByList; if parsing yields null, the
     * grid is left as it was.
     */
    public void notifyAdapter(String personJsonFromLocal) {
        if(gson==null)
            gson=new Gson();
        OutputLifeData outputLifeData = gson.fromJson(personJsonFromLocal, OutputLifeData.class);
        if (outputLifeData != null) {
            List<BaseRecyclerModel> newlist=new ArrayList<>();
            newlist.addAll(showJsonData(outputLifeData));
            notifyByList(newlist);
        }
    }
    /**
     * Returns the shared paserlist itself, so its contents change on the next showJsonData call;
     * null when parsing yields nothing.
     */
    public List<BaseRecyclerModel> turnList(String personJsonFromLocal) {
        if(gson==null)
            gson=new Gson();
        OutputLifeData loacalLifeData = gson.fromJson(personJsonFromLocal, OutputLifeData.class);
        if (loacalLifeData != null) {
            return showJsonData(loacalLifeData);
        }else{
            return null;
        }
    }

    /**
     * Copies both lists, then rebuilds mapN and mapL as a side effect for replace. It is true when
     * both lists hold equally many non-banner tiles with the same channel ids in any order.
     */
    private boolean machEvenId(List<BaseRecyclerModel> list1,List<BaseRecyclerModel> list2){
        List<BaseRecyclerModel> modelList1=new ArrayList<>();
        List<BaseRecyclerModel> modelList2=new ArrayList<>();
        modelList1.clear();
        modelList2.clear();
        modelList1.addAll(list1);
        modelList2.addAll(list2);
        mapN=new HashMap();
        mapL=new HashMap();
        List<String> elist1 = moveADs(modelList1,mapN);
        List<String> elist2 = moveADs(modelList2, mapL);
            if (elist1.size() == elist2.size()) {
                return isListEquals(elist1, elist2);
            }
            return false;
        }

    /**
     * Ignores order: each list must contain every element of the other. Either list being null
     * counts as equal.
     */
    public static boolean isListEquals(List<String> list1, List<String> list2) {
        if (list1 == null || list2 == null)
            return true;
        return list1.containsAll(list2)&&list2.containsAll(list1);
    }

    /**
     * Collects the channel ids of non-banner items. The map gets each item's channel id, or its
     * own index as text for a banner, so a banner can only match a banner at the same index in
     * replace.
     */
    private List<String> moveADs(List<BaseRecyclerModel> list, Map<Integer, String> map) {
        List<String> evenIdList=new ArrayList<>();
        evenIdList.clear();
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).viewType==1){
                map.put(i, ""+i);
            }else{
                LifeModel lifeModel = (LifeModel) list.get(i);
                evenIdList.add(lifeModel.getCHANNELID());
                map.put(i, lifeModel.getCHANNELID());
            }
        }
        return evenIdList;
    }



    /**
     * Puts `space` pixels on every side of each grid item, except no left gap for layout positions
     * 0, 3, 6 and so on.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            outRect.top = space;
            outRect.right = space;
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
        }
    }
}
