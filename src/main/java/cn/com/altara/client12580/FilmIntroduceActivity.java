/*
 * Shows a film's details: it reads a film id from the launching intent, posts a JSON request for
 * that film through HttpTask, and fills three sections from the reply: a still-image gallery, a
 * trailer section and the plot text. init wires the views and starts the request. The reply
 * arrives at onSuccess or onException. onSuccess parses the two URL arrays and the content string
 * into fields, then setFilmIntroduce decides for each section whether to show the data or a
 * placeholder message. Tapping a still opens a viewer with the whole URL list and the tapped
 * position.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.StillAdapter;
import cn.com.altara.client12580.adapter.TrailerAdapter;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: FilmIntroduceActivity
 * @Description: 电影详情
 */
public class FilmIntroduceActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener, AdapterView.OnItemClickListener
{
    /**
     * Request id given to HttpTask and handed back to onSuccess, where the switch uses it to pick
     * the parser.
     */
    private static final int GET_FILMINTRODUCE_DATA = 101;// 获得电影详情
    
    private HttpTask task;// 网络请求
    
    private TextView stageintroduce,nostillUrlList,notrailerUrlList,noIntroduce; // 剧情摘要
    
    private Gallery glHotelImage, glHotelImage2;
    
    private FrameLayout flHotelImage,flHotelImage2;
    
    /**
     * Either list becomes null when the reply lacks the matching array; setFilmIntroduce treats
     * null the same as an empty list.
     */
    private ArrayList<String> stillUrlList, trailerUrlList;
    
    private String content;
    
    /**
     * Holds 0 when the launching intent has no "filmId" extra, and the request is still sent with
     * that value.
     */
    private Long filmId;
    
    private StillAdapter stillAdapter;
    
    private TrailerAdapter trailerAdapter;
    
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_introduce);
        init();
    }
    
    private void init()
    {
        setHeadTitle(R.string.film_introduce);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.ivShopLeft).setOnClickListener(this);
        findViewById(R.id.ivShopRight).setOnClickListener(this);
        findViewById(R.id.ivShopLeft2).setOnClickListener(this);
        findViewById(R.id.ivShopRight2).setOnClickListener(this);
        this.stageintroduce = (TextView) this.findViewById(R.id.stage_introduce);
        this.nostillUrlList = (TextView) this.findViewById(R.id.nostillUrlList);
        this.notrailerUrlList = (TextView) this.findViewById(R.id.notrailerUrlList);
        this.noIntroduce = (TextView) this.findViewById(R.id.noIntroduce);
        glHotelImage = (Gallery) findViewById(R.id.glHotelImage);
        // The 10 dp gap is converted to pixels for the screen density.
        glHotelImage.setSpacing(Util.dip2px(this, 10));
        flHotelImage = (FrameLayout) findViewById(R.id.flHotelImage);
        glHotelImage2 = (Gallery) findViewById(R.id.glHotelImage2);
        glHotelImage2.setSpacing(Util.dip2px(this, 10));
        flHotelImage2 = (FrameLayout) findViewById(R.id.flHotelImage2);
        filmId = getIntent().getLongExtra("filmId", 0);// 获得电影id，并且请求数据
        // Sent last, after every view field is assigned, because the reply callback writes into
        // those views.
        getFilmIntroduceData();
    }
    
    @Override
    public final void onClick(final View v)
    {
        switch (v.getId())
            {
                case R.id.btn_return:
                    finish();
                    break;
                case R.id.ivShopLeft:
                    // The arrow buttons step a gallery by one item by feeding a DPAD key straight
                    // to the Gallery, with no KeyEvent object.
                    glHotelImage.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                    break;
                case R.id.ivShopRight:
                    glHotelImage.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                    break;
                case R.id.ivShopLeft2:
                    glHotelImage2.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                    break;
                case R.id.ivShopRight2:
                    glHotelImage2.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                    break;
                default:
                    // Any other id goes to the base activity's click handling.
                    super.onClick(v);
                    break;
            }
    }
    
    /**
     * 获取电影详情信息
     */
    private void getFilmIntroduceData()
    {
        // The dialog is closed again in onSuccess or onException.
        showInfoProgressDialog();
        task = new HttpTask(GET_FILMINTRODUCE_DATA, this);
        JSONObject param = new JSONObject();
        try
        {
            param.put("VERSION", Util.getVersionName(this));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            param.put("CHECK_KW", kw != null ? kw : "");
            param.put("CHECK_SID", sid != null ? sid : "");
            param.put("filmId", filmId);
            // The null-guarded kw and sid go into the JSON body, and the raw values are also
            // passed to the task as separate arguments.
            task.execute(new String[]
            {"https://203.0.113.1:8080/client_new/v1/movie/filmDetail", param.toString(), kw, sid });
        }
        catch (Exception e)
        {
            // If building the parameters throws, the failure is only logged and the request is not
            // sent.
            LogUtil.w("e", e);
        }
    }
    
    @Override
    public final void onSuccess(final int id, final JSONObject jsonObject)
    {
        // UI work is skipped once the activity is closing, since the reply can arrive after the
        // user has left.
        if (!isFinishing())
        {
            hideInfoProgressDialog();
            
            switch (id)
                {
                    case GET_FILMINTRODUCE_DATA:
                        try
                        {
                            // The list is rebuilt on every reply. optJSONArray gives null when the
                            // key is missing or not an array, and the field is then set to null.
                            // For example, a three-element array yields three strings.
                            stillUrlList = new ArrayList<String>();
                            JSONArray stillArray = jsonObject.optJSONArray("stillUrlList");
                            if (stillArray == null)
                                stillUrlList = null;
                            else
                            {
                                int stillLen = stillArray.length();
                                for (int i = 0; i < stillLen; i++)
                                {
                                    stillUrlList.add(stillArray.get(i).toString());
                                }
                            }
                            trailerUrlList = new ArrayList<String>();
                            JSONArray trailerArray = jsonObject.optJSONArray("trailerUrlList");
                            if (trailerArray == null)
                                trailerUrlList = null;
                            else
                            {
                                int trailerLen = trailerArray.length();
                                for (int i = 0; i < trailerLen; i++)
                                {
                                    trailerUrlList.add(trailerArray.get(i).toString());
                                }
                            }
                            // optString gives an empty string for a missing key, so the
                            // empty-content branch below covers that case.
                            content = jsonObject.optString("content");
                            setFilmIntroduce();
                        }
                        catch (Exception e)
                        {
                            // A parse failure is only logged, setFilmIntroduce is skipped, and the
                            // sections keep whatever the layout shows.
                            LogUtil.w("e", e);
                        }
                        break;
                }
        }
    }
    
    /**
     * 设置界面
     */
    private void setFilmIntroduce()
    {
        // A null list and an empty list both show the "no stills" message and hide the gallery
        // frame.
        if (stillUrlList == null || stillUrlList.size() == 0)
        {
            nostillUrlList.setText("暂无剧照");
            nostillUrlList.setVisibility(View.VISIBLE);
            flHotelImage.setVisibility(View.GONE);
        }
        else
        {
            nostillUrlList.setText(R.string.loading);
            nostillUrlList.setVisibility(View.GONE);
            flHotelImage.setVisibility(View.VISIBLE);
            glHotelImage.setSpacing(Util.dip2px(this, 10));
            stillAdapter = new StillAdapter(this,stillUrlList,glHotelImage);
            glHotelImage.setAdapter(stillAdapter);
            glHotelImage.setOnItemClickListener(this);
            // With three or more stills, the gallery starts on index 1, the second image. With one
            // or two stills it stays on index 0.
            if(stillUrlList.size()>2){
                glHotelImage.setSelection(1);
            }
        }
        
        // 预告片暂不展示
        notrailerUrlList.setText("暂无预告片");
        // The trailer section is hidden whatever trailerUrlList holds, so the second gallery is
        // never given an adapter here.
        notrailerUrlList.setVisibility(View.VISIBLE);
        flHotelImage2.setVisibility(View.GONE);
        
        if (content == null || content.length() == 0)
        {
            noIntroduce.setText("暂无剧情介绍");
            noIntroduce.setVisibility(View.VISIBLE);
            stageintroduce.setVisibility(View.GONE);
        }
        else
        {
            stageintroduce.setText(R.string.loading);
            noIntroduce.setVisibility(View.GONE);
            // content is wrapped in a grey font tag and parsed as HTML, so any markup inside
            // content is rendered rather than shown as text.
            stageintroduce.setText(Html.fromHtml("<font color=#808183>" + content + "</font>"));
            stageintroduce.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 获取信息失败
     */
    @Override
    public final void onException(final int id)
    {
        if (!isFinishing())
        {
            hideInfoProgressDialog();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both galleries share this listener, so the parent view decides which action runs.
        if(parent.equals(glHotelImage)){
            try{
                Intent intent = new Intent(this,StillImageViewActivity.class);
                intent.putExtra("IMG_POS", position);
                // The full list and the tapped index are passed so the viewer can open at that
                // image.
                intent.putExtra("ARRAY", stillUrlList);
                startActivity(intent);
            }catch(Exception e){
                LogUtil.e("glHotelImage",e.getMessage(),e);
            }
        }else if(parent.equals(glHotelImage2)){
            try{
                String urlString = parent.getItemAtPosition(position).toString();
                // Appends the path segment "1" to the item's URL, so "v/clip" becomes "v/clip/1"
                // before it is opened with ACTION_VIEW.
                Uri uri = Uri.withAppendedPath(Uri.parse(urlString),"1");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);  
                startActivity(intent);  
            }catch(Exception e){
                LogUtil.e("glHotelImage2",e.getMessage(),e);
            }
        }
    }
}
