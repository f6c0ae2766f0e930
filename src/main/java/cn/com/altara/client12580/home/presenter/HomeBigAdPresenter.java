/*
 * Fetches the home-screen large advert for a stored area code, caches its image in the app's ad
 * cache directory, keeps a FinalDb row per actionId, and fills a BigAdDialog with it. getBigAd
 * starts the chain; a successful reply goes to getImg, which uses the stored row to choose between
 * downloading the image, reusing the cached file, or doing nothing. downloadImg and show end the
 * chain, with show writing the local path and show time back to the database. The one Context is
 * used for preferences, the database, the cache path and the dialog.
 */
package cn.com.altara.client12580.home.presenter;

import android.content.Context;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpListener;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.home.fragment.MainHomeFragment;
import cn.com.altara.client12580.home.model.entity.HomeBigAdModel;
import cn.com.altara.client12580.home.model.vo.HomeBigAdVo;
import cn.com.altara.client12580.home.view.BigAdDialog;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeBigAdPresenter {
    public static final String TAG = "NewFriendPresenter";
    private Context context;

    /**
     * show acts only when this context is a MainActivity; with any other context the ad is still
     * fetched and downloaded but never saved or put into a dialog.
     */
    public HomeBigAdPresenter(Context context) {
        this.context=context;
    }

    /**
     * Failures reach the listener as onException(requestId) only, and nothing is logged on this
     * path.
     */
    public void getHomeBigAd(final int requestId, HomeBigAdVo vo, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client_new/v1/");
        request.getHomeBigAd(vo).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeBigAdModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(HomeBigAdModel result) {
                            listener.onSuccess(requestId, result);
                    }
                });
    }

    public void getBigAd(){
        HomeBigAdVo vo=new HomeBigAdVo();
        // The preference defaults to an empty string, and an empty area code means no request is
        // made at all.
        vo.areaCode = PreferenceUtil.getValue(context, "store_alliance", "areacodeMall", "");
        if (Util.isNotEmpty(vo.areaCode)) {
            // Request id 99 is fixed; only onSuccess does anything, so a failed fetch is dropped
            // silently.
            getHomeBigAd(99, vo, new HttpListener() {

                @Override
                public void onSuccess(int requestId, Object object) {
                    getImg(object);
                }

                @Override
                public void onExceptionFlag(int requestId,String flag,
                                            String exception) {

                }

                @Override
                public void onException(int requestId) {
                }
            });
        }
    }

    private void getImg(Object obj){
        final HomeBigAdModel model=(HomeBigAdModel)obj;
        FinalDb finalDb= FinalDb.create(context);
        HomeBigAdModel modelDb=getDbModel(finalDb,model.getActionId());
        // No row for this actionId means the ad is new: download it and insert a row ("in").
        if(modelDb==null){
            //下载图片
            downloadImg(model,"in");
        }else{
            String nowData= Util.getDateString();
            // When the stored show time equals Util.getDateString() nothing happens; otherwise the
            // cached file is reused if it still exists, and downloaded again when the path is
            // empty or the file is gone.
            if(!nowData.equals(modelDb.getLocalShowTime())){
                if(Util.isEmpty(modelDb.getLocalPath())){
                    downloadImg(modelDb,"up");
                }else{
                    File file=new File(modelDb.getLocalPath());
                    if(file.exists()){
                        // The fresh server model, not the stored one, gets the cached path and is
                        // then written over the stored row.
                        show(model,modelDb.getLocalPath(),"up");
                    }else{
                        downloadImg(modelDb,"up");
                    }
                }
            }
        }
    }


    private HomeBigAdModel getDbModel(FinalDb finalDb,String id){
        HomeBigAdModel homeBigAdModel=null;
        // quotes are doubled so the id stays inside the SQL literal
        List<HomeBigAdModel> list = finalDb.findAllByWhere(HomeBigAdModel.class,
                "actionId = '" + String.valueOf(id).replace("'", "''") + "'");
        // Returns the first matching row, or null when nothing matches or the query returns null.
        if(list!=null&&list.size()>0){
            homeBigAdModel=list.get(0);
        }
        return homeBigAdModel;
    }

    private void judgeImg(HomeBigAdModel homeBigAdModel){
        if(homeBigAdModel!=null){
            if(Util.isEmpty(homeBigAdModel.getLocalPath())){
            }
        }
    }

    private void downloadImg(final HomeBigAdModel model, final String type){
        FinalHttp finalHttp=new FinalHttp();
        String url=model.getImgUrl();
        // Keeps the text from the last '/' onward, slash included: for .../ad/big.png filename is
        // "/big.png". A URL with no '/' makes lastIndexOf return -1 and substring throw.
        String filename=url.substring(url.lastIndexOf("/"));
        final String abPath=CacheInFileUtils.getCachePath(context,"ad")+"/"+filename;
        // Only success is handled; after a failed download nothing is saved, so a later getImg
        // finds no row, or the old show time, and tries again.
        finalHttp.download(url, abPath, new AjaxCallBack<File>() {
            @Override
            public void onSuccess(File t) {
                try {
                    show(model, abPath, type);
                } catch (Exception e) {
                }
                super.onSuccess(t);
            }
        });
    }

    private void show(final HomeBigAdModel model, final String abPath, String type){
        // Nothing is built or saved unless MainHomeFragment is the current fragment, so the ad
        // stays unrecorded and is retried on a later getBigAd.
        if(context instanceof MainActivity&&((MainActivity)context).getM_currentFragment() instanceof MainHomeFragment) {

            BigAdDialog bigAdDialog = new BigAdDialog(context);
            // Path and show time are set before setUpData and the database write, so both the
            // dialog and the stored row carry them.
            model.setLocalPath(abPath);
            model.setLocalShowTime(Util.getDateString());
            bigAdDialog.setUpData(model);
            FinalDb finalDb= FinalDb.create(context);
            // With type "up" the row matching actionId is updated; with "in" a new row is saved.
            if("up".endsWith(type)){
                finalDb.update(model, " actionId = '" + String.valueOf(model.getActionId()).replace("'", "''") + "'");
            }else{
                finalDb.save(model);
            }
        }
    }


}
