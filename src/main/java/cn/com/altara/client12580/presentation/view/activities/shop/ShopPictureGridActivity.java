/*
 * Shows a paged list of a shop's pictures and lets the user add a photo. The shop id and name come
 * from the launching intent. loadPictures asks ActiveService for page `page` at ten pictures per
 * page, and PictureLoadCallback and the scroll and load-more listeners carry the paging forward.
 * The picture list, URL list, shop id and page counters are public static fields, so
 * ShopPictureShowActivity reads and restores the same state. onCreate resets that state before the
 * adapter is bound, and onDestroy nulls both lists.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.util.GlobalCache;
import cn.com.altara.client12580.presentation.model.dto.ShopPictureDto;
import cn.com.altara.client12580.presentation.view.adapter.ShopPictureAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.camera.PhotoUploadingActivity;
import cn.com.altara.client12580.presentation.view.widgets.BusinessLauncher;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

public class ShopPictureGridActivity extends BaseActivity {
    LinearLayout failureLayout;
    LinearLayout normalLayout;
    /** adapter for small picture list */
    ShopPictureAdapter adapter = new ShopPictureAdapter();

    /**
     * page is the page the next request asks for, starting at 1. Together with allPage, the total
     * page count, it decides in onResume whether the list shows its no-more footer.
     */
    public static int page = 1;
    public static int allPage = 1;
    /** the total pictures we have for shopId */
    public static ArrayList<ShopPictureDto> shopPictures = new ArrayList<ShopPictureDto>();

    /**
     * This list is static and is reset together with shopPictures. onDestroy sets it to null, so
     * any code that reads it after this screen closes sees null until the next onCreate.
     */
    public static List<String> pictureUrls = new ArrayList<String>();
    int endIndex;
    int startIndex;
    private ApiRequest request;

    // widget
    private Button photoButton;
    private Button refreshButton;
    // control
    ResultsListView listView;
    public static String shopId;
    private String shopName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.picture_grid_layout);
        Intent intent = getIntent();
        // shopId is static and each new instance overwrites it, so the instance created last
        // decides the value ShopPictureShowActivity sees.
        shopId = intent.getStringExtra("shop_id");
        shopName = intent.getStringExtra("shop_name");
        // Both counters are reset here, so the page == 1 test below always holds. The lists are
        // recreated when an earlier onDestroy left them null, and emptied otherwise, before
        // initViews hands shopPictures to the adapter.
        page = 1;
        allPage = 1;
        if (ShopPictureGridActivity.page == 1) {
            if (shopPictures == null) {
                shopPictures = new ArrayList<ShopPictureDto>();
            }else {
                shopPictures.clear();
            }
            if (pictureUrls == null) {
                pictureUrls =  new ArrayList<String>();
            }else {
                pictureUrls.clear();
            }
        }
        // Order matters: initViews binds the adapter to the static list, initListeners needs the
        // widgets initViews finds, and loadPictures fills the list last.
        initViews();
        initListeners();
        loadPictures();
    }

    /**
     * initial views
     */
    protected void initViews() {
        failureLayout = (LinearLayout) findViewById(R.id.shop_picture_failure_layout);
        refreshButton = (Button) failureLayout.findViewById(R.id.view_error_layout_refresh_btn);
        normalLayout = (LinearLayout) findViewById(R.id.normal);
        listView = (ResultsListView) findViewById(R.id.small_grid_view);
        photoButton = (Button) findViewById(R.id.photo_btn);

        // shopPictures is the global static list
        bindAdapter();
    }

    protected void initListeners() {
        photoButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        this.listView.setOnScrollListener(new PictureScrollListener(this));
        this.listView.setmGetMoreDataListener(new PictureLoadMoreListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_btn:
                // Packs business type 1 plus the current shop id and name for BusinessLauncher,
                // then records event FTP01 under this class name.
                Bundle data = new Bundle();
                data.putInt("photot_view_business", 1);
                data.putString("photot_view_shop_id", shopId);
                data.putString("photot_view_shop_name", shopName);
                new BusinessLauncher(this, data).launch();
                Analytics.onEvent("FTP01", this.getClass().getName());
                break;
            case R.id.view_error_layout_refresh_btn:
                // Retry after a failure: the normal layout is shown again, the adapter is
                // reattached and the current page is requested again; page is not reset.
                normalLayout.setVisibility(View.VISIBLE);
                failureLayout.setVisibility(View.GONE);
                listView.setAdapter(adapter);
                loadPictures();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            // 选择相机返回的 数据
            if (GlobalCache.get("shop_camera_url") != null&& requestCode == 786) {
                Intent intent = new Intent(this, PhotoUploadingActivity.class);
                this.startActivity(intent);
            }
        }
    }

    final void loadPictures(){
        // Asks for page `page` of shopId at ten pictures per page. The request is kept in a field
        // and registered through addRequest, and PictureLoadCallback receives the response.
        this.request = ActiveService.loadShopPictures(new PictureLoadCallback(this), shopId, 10, page);
        addRequest(this.request);
    }

    /**
     * Hands the adapter the static shopPictures list and removes row dividers. It runs from
     * initViews, once the list view has been found.
     */
    private void bindAdapter(){
        this.adapter.setData(this, ShopPictureGridActivity.shopPictures);
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
    }

    @Override
    protected void onResume() {
        // The no-more footer appears only past the first page, once the last page is reached, e.g.
        // page 3 of allPage 3. A single-page result (1 of 1) does not show it here.
        if (page != 1 && page == allPage){
            this.listView.showNoMore();
        }
        // Refreshes the rows on return, since ShopPictureShowActivity can reassign the static
        // picture state while it is in front.
        if (this.adapter != null){
            this.adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Nulling the static lists ties their lifetime to this screen; the next onCreate recreates
        // them.
        shopPictures = null;
        pictureUrls = null;
        super.onDestroy();
    };
}
