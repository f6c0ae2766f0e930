/*
 * Mall home page: it resolves the current mall city, requests home data for that city and member,
 * and then shows the gallery or a tappable failure image. onActivityCreated binds views and
 * listeners, measures the screen, reads the member id, then calls loadCity. loadCity uses the
 * stored "name@id" value, else the "my_city" preference matched through CityRepository, else opens
 * MallSetCityActivity for a result. loadHomeData cancels any unfinished request held in the static
 * currentRequest and starts a new one whose HomeCallback leads to showHome or showFailure.
 * ownRequest lets onDestroy cancel only the request this instance started.
 */
package cn.com.altara.client12580.presentation.view.mall.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.ListViewUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.module.city.CityRepository;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestState;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.mall.MallCityDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallHomeDto;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 *
 * 微商城主页面
 */
public class MallMainFragment extends BaseFragment {

    /**
     * Pairs the city picker started by startActivityForResult with the check in onActivityResult.
     */
    private final int cityRequestCode = 6789;

    private TextView searchEdit;
    private Button changeCityButton;
    private ImageButton voiceButton;
    private TextView hotTextView;
    private TextView saleTextView;
    private TextView newTextView;
    private TextView recommendTextView;
    private MallHomeGallery homeGallery;
    private ImageView failureImage;
    private ProgressBar progressBar;

    DisplayImageOptions imageOptions;
    HomeImageListener imageListener;
    /**
     * These stay empty and "0" unless loadMemberId finds a stored member id; sortType "1" is sent
     * with every home request.
     */
    private String memberId = "";
    private String loginState = "0"; //未登录
    private String sortType = "1";
    MallHomeDto homeData;
    int screenHeight;
    int screenWidth;
    String cityId; //当前城市Id
    /**
     * showHome selects this gallery position, so the second item is shown first.
     */
    private int galleryPosition = 1; //滑动首屏定位
    HomeGalleryAdapter galleryAdapter = new HomeGalleryAdapter(this);
    HashMap<String, Boolean> loadedImages = new HashMap<String, Boolean>();
    private HashMap<String, SoftReference<ImageView>> imageCache = new HashMap<String, SoftReference<ImageView>>();
    View.OnClickListener sectionClickListener = new SectionClickListener(this);
    View.OnClickListener actionClickListener = new ActionClickListener(this);

    /**
     * Static and shared by every instance, so a newer fragment cancels an older one's unfinished
     * request.
     */
    public static RequestTask currentRequest;

    /**
     * The request this instance started, so only that one is cancelled when it is destroyed.
     */
    private RequestTask ownRequest;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mall_main_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindViews();
        initGallery();
        loadMemberId();
        loadCity();
    }

    private void bindViews() {
        searchEdit = (TextView) getView().findViewById(R.id.mall_search_edittext);
        recommendTextView = (TextView) getView().findViewById(R.id.mall_home_recommend_textview);
        changeCityButton = (Button) getView().findViewById(R.id.mall_change_city_button);
        voiceButton = (ImageButton) getView().findViewById(R.id.mall_voice_btn);
        hotTextView = (TextView) getView().findViewById(R.id.mall_home_hot_textView);
        saleTextView = (TextView) getView().findViewById(R.id.mall_home_sale_textView);
        newTextView = (TextView) getView().findViewById(R.id.mall_home_new_textView);
        homeGallery = (MallHomeGallery) getView().findViewById(R.id.mallHomeGallery);
        progressBar = (ProgressBar) getView().findViewById(R.id.logo_progressBar);
        failureImage = (ImageView) getView().findViewById(R.id.mall_home_failure_imageView);

        failureImage.setOnClickListener(actionClickListener);

        hotTextView.setOnClickListener(sectionClickListener);
        saleTextView.setOnClickListener(sectionClickListener);
        newTextView.setOnClickListener(sectionClickListener);
        voiceButton.setOnClickListener(actionClickListener);
        searchEdit.setOnClickListener(actionClickListener);
        changeCityButton.setOnClickListener(actionClickListener);
        recommendTextView.setOnClickListener(sectionClickListener);

        // Shows a badge count of 50 using the activity's static badge sizes; cartRadio and
        // cartBadgeParams must already be set, or this throws NullPointerException.
        MallFragmentActivity.cartRadio.set(50, MallFragmentActivity.cartBadgeParams[0], MallFragmentActivity.cartBadgeParams[1]);
    }

    private void initGallery() {
        // Element 0 is the screen width and element 1 the height.
        int[] dims = ListViewUtil.getScreenSize(NetworkUtil.getDisplayMetrics(getActivity()));
        screenHeight = dims[1];
        screenWidth = dims[0];

        homeGallery.setOnItemClickListener(new GalleryItemListener(this));
    }

    private void loadMemberId() {
        String id = AppPreferences.getInstance().getString(getActivity(), "member_memberid");
        // A non-empty stored id marks the member as logged in ("1").
        if (id != null && !id.equals("")) {
            memberId = id;
            loginState = "1";
        }
    }

    /**
     * Stored city value has the form "name@id".
     */
    private void loadCity() {
        String cityInfo = AppPreferences.getInstance().getString(this.getActivity(), "mall_city_data");
        // With no stored city, the city in the "my_city" preference is converted to a code and
        // looked up among mall cities.
        if (cityInfo == null || cityInfo.equals("")) {
            // 选择当前地址,如果在商城有名字相同则是此值否则位空，跳转到选择城市列表页面
            CityRepository repository = new CityRepository(getActivity());
            String currentCityId = CityCodeUtil.getCityCode(AppPreferences.getInstance().getString(
                    getActivity(), "my_city"));
            MallCityDto currentCity = repository.getMallCity(currentCityId);
            // No matching mall city: cityId stays unset, so no home request starts until a city
            // comes back through onActivityResult.
            if (currentCity == null) {
                Toast.makeText(getActivity(),
                        getString(R.string.mall_home_city_null), Toast.LENGTH_SHORT)
                        .show();
                Intent itSetCity = new Intent(getActivity(),
                        MallSetCityActivity.class);
                startActivityForResult(itSetCity, cityRequestCode);
            } else {
                // The name shown is the city's sn plus a mall suffix; it is saved as "name@id",
                // the same form the else branch and the other mall screens split.
                String city = currentCity.sn
                        + getActivity().getString(R.string.mall_select_city_mall);
                AppPreferences.getInstance().putString(getActivity(),
                        "mall_city_data",
                        city + "@" + currentCity.sid);
                changeCityButton.setText(city);
                cityId = currentCity.sid;
            }
        } else {
            String[] values = cityInfo.split("@");
            String displayName = values[0];

            // Index 1 needs an '@' in the stored value.
            cityId = values[1];
            changeCityButton.setText(displayName);
        }

        // A home request starts only once a city id is known.
        if (cityId != null && !cityId.equals("")) {
            loadHomeData();
        }
    }

    final void loadHomeData() {
        progressBar.setVisibility(View.VISIBLE);
        homeGallery.setVisibility(View.VISIBLE);
        failureImage.setVisibility(View.GONE);

        // An unfinished request from any instance is cancelled before being replaced, so only one
        // home request is in flight.
        if (currentRequest != null &&
                currentRequest.getStatus() != RequestState.FINISHED) {
            currentRequest.cancel(true);
        }
        currentRequest = RequestFactory.loadMallHome(
                new HomeCallback(this), cityId, memberId, loginState,
                sortType, "mall_shop_home");
        ownRequest = currentRequest;
    }

    final void showHome() {
        progressBar.setVisibility(View.GONE);

        // Clearing loadedImages and rebuilding the image options makes the adapter start fresh for
        // each result.
        loadedImages.clear();
        initImageOptions();
        homeGallery.setAdapter(galleryAdapter);
        homeGallery.setSelection(galleryPosition);
    }

    final void showFailure() {
        homeGallery.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        failureImage.setVisibility(View.VISIBLE);
    }

    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.mall_home_loding)
                .showImageForEmptyUri(R.drawable.mall_home_failure)
                .showImageOnFail(R.drawable.mall_home_failure)
                .cacheInMemory().cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
        imageListener = new HomeImageListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for the city request is handled; "name" and "id" are the extras that
        // MallSetCityActivity.returnSelectedCity puts in the result.
        if (resultCode == getActivity().RESULT_OK
                && requestCode == cityRequestCode) {
            changeCityButton.setText(data.getStringExtra("name"));
            cityId = data.getStringExtra("id");

            loadHomeData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The shared request is cancelled only if it is still the one this instance started; if a
        // newer instance replaced it, it is left running.
        if (currentRequest != null && currentRequest == ownRequest) {
            if (currentRequest.getStatus() != RequestState.FINISHED) {
                currentRequest.cancel(true);
            }
            currentRequest = null;
        }
        ownRequest = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
