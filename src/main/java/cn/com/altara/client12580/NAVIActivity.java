package cn.com.altara.client12580;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;

public class NAVIActivity extends BaseActivity {
    public static final String TAG = "NAVIActivity";
    private String jd;
    private String wd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chose_map);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog is the screen width minus 40, in raw pixels, not dp.
        lp.width = Util.getWidth(this) - 40;
        getWindow().setAttributes(lp);
        boolean isBaiDuIn = Util.checkApp(this, "com.baidu.BaiduMap");
        boolean isGaoDeIn = Util.checkApp(this, "com.autonavi.minimap");
        jd = getIntent().getStringExtra("jd");
        wd = getIntent().getStringExtra("wd");
        // With both apps installed it waits for the user to pick one. With only one installed it
        // launches that app at once. With neither it shows a toast and closes.
        if (isBaiDuIn && isGaoDeIn) {
            findViewById(R.id.llBaiDu).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // wd is passed as the latitude argument and jd as the longitude argument.
                    openBaiDu(wd, jd);

                }
            });
            findViewById(R.id.llGaoDe).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openGaoDe(wd, jd);

                }
            });
        } else if (isBaiDuIn) {
            openBaiDu(wd, jd);
        } else if (isGaoDeIn) {
            openGaoDe(wd, jd);
        } else {
            showToast("手机上未安装百度地图或高德地图");
            finish();
        }

    }

    public void openBaiDu(String weiDu, String jingDu) {
        try {
            // The route starts from the last fix held by BaiduLocationService. If that is null,
            // the exception is caught below, nothing is launched and a toast says so.
            BDLocation bdLocation = BaiduLocationService.bdLocation;
            // This parses the intent: URI form, so the scheme and package after #Intent become
            // part of the resulting Intent.
            Intent intent = Intent.getIntent("intent://map/direction?"
                    + "origin="//origin指定起点
                    + bdLocation.getLatitude()//所在纬度
                    + ","
                    + bdLocation.getLongitude()//所在经度
                    + "&"
                    + "destination="//指定终点
                    + weiDu//终点的纬度
                    + ","
                    + jingDu
                    + "&"
                    + "mode="//mode指定了路线规划的方式
                    + "driving"//可选值为:driving (驾车) ,walking (步行) ,transit (公交) ,navigation (导航) , 用于指定路线规划的策略。
                    + "&"
                    + "region="//region当路线规划的起点或终点为文本描述时，region用于指定地点所在的城市。
                    + "苏州"
                    + "&"
                    + "src="//src参数用于标识您的应用名称
                    + "lol|lol"
                    + "#Intent;"
                    + "scheme=bdapp;"//scheme为此URI Scheme定义
                    + "package=com.baidu.BaiduMap;"//package指定地图应用的包名
                    + "end");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("打开百度地图导航失败");
        }
        // Runs whether or not the launch succeeded, so the chooser dialog always closes.
        finish();
    }

    public void openGaoDe(String weiDu, String jingDu) {
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=umsg"//sourceApplication 必填 第三方调用应用名称。
                + "&poiname=" + "example"//poiname 非必填 POI 名称
                + "&lat=" + weiDu //lat 必填 纬度
                + "&lon=" // lon 必填 经度
                + jingDu
                + "&dev=" + "0" //dev  必填 是否偏移(0:lat 和 lon 是已经加密后的,不需要国测加密; 1:需要国测加密)
                + "&style=" + "2");//导航方式(0 速度快; 1 费用少; 2 路程短; 3 不走高速；4 躲避拥堵；5 不走高速且避免收费；6 不走高速且躲避拥堵；7 躲避收费和拥堵；8 不走高速躲避收费和拥堵)
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits resolution to this one app, so no chooser appears.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
        finish();
    }

}
