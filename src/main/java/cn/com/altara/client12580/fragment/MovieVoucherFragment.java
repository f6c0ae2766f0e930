/*
 * Shows the exchange vouchers of one cinema, taken from the hosting activity's intent, in a list
 * that can expand or collapse. When the fragment is created it fixes the cinema, and creating the
 * view sends the request, so onCreate has to run first. When the reply holds more than two
 * vouchers, only two are shown at first, with a down arrow. Tapping the arrow row swaps the
 * adapter's data and animates the container's height between two rows and all rows, and the
 * animation listener swaps the arrows when the animation ends. An empty or failed reply shows the
 * empty notice in place of the list.
 */
package cn.com.altara.client12580.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.MovieTheaterDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.EvoucherAdapter;
import cn.com.altara.client12580.model.MovieExchange;
import cn.com.altara.client12580.model.MovieExchangeInfo;
import cn.com.altara.client12580.model.TheatreData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 电影票券页面
 */
public class MovieVoucherFragment extends BaseFragment implements HttpTaskListener {
	
    private static final String LOG_TAG = "MovieVoucherFragment";
	// 获取影院商品列表的任务id
	private static final int CINEMA_GOODS_LIST = 1;
	/**
	 * Only one voucher request is kept; starting a new one cancels the previous one.
	 */
	private HttpTask mEvoucherHttpTask;//兑换券task
	/**
	 * The host activity must be a MovieTheaterDetailActivity, or the cast in onCreate throws.
	 */
	private MovieTheaterDetailActivity xxActivity;
	// 电影票券
	private ListView lvEvoucher;
	private EvoucherAdapter evoucherAdapter;
	private LinearLayout mEvoucherAnimLay;//动画布局
	private ImageView mEvoucherUpArrow, mEvoucherDownArrow;//上下箭头
	private RelativeLayout mShowMoreEvoucher;
	private TextView tvEmptyAlert;
	/**
	 * Height of one measured row. It stays 0 when there are two vouchers or fewer, because no
	 * height animation is needed then.
	 */
	private int mSpecificHeight = 0 ;//列表条目高度
	/**
	 * Holds the full parsed voucher list, which the expand and collapse taps rebuild the adapter
	 * from.
	 */
	private MovieExchangeInfo mMovieExchangeInfo ;
	private TheatreData theatreData;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity)getActivity();
        xxActivity = (MovieTheaterDetailActivity)getActivity();
        // The first creation reads the cinema from the intent; later creations take the copy saved
        // by onSaveInstanceState.
        if(savedInstanceState == null) {
            theatreData = (TheatreData) activity.getIntent().getSerializableExtra("theatreData");
            if(theatreData == null) {
                String cinemaId = activity.getIntent().getStringExtra("cinemaId");
                theatreData = new TheatreData();
                // Without a theatreData extra, the cinemaId extra must hold a decimal long, or
                // Long.parseLong throws.
                theatreData.cinemaId = Long.parseLong(cinemaId);
            }
        } else {
            theatreData = (TheatreData) savedInstanceState.getSerializable("theatreData");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the cinema so a recreated fragment can make the same request without going back to
        // the intent.
        outState.putSerializable("theatreData", theatreData);
    }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_movie_theater_js_voucher, null) ;
    initData(view) ;
    return view;
  }

  /**
	 * 初始化界面
	 */
	private void initData(View view) {
		mEvoucherAnimLay = (LinearLayout)view.findViewById(R.id.evoucher_anim_lay);
		tvEmptyAlert = (TextView) view.findViewById(R.id.tvEmptyAlert);
		mEvoucherUpArrow = (ImageView)view.findViewById(R.id.evoucher_up_arrow);
		lvEvoucher = (ListView) view.findViewById(R.id.lvEvoucher);
		mShowMoreEvoucher = (RelativeLayout)view.findViewById(R.id.more_arrow_lay);
		mEvoucherAnimLay = (LinearLayout)view.findViewById(R.id.evoucher_anim_lay);
		mEvoucherDownArrow = (ImageView)view.findViewById(R.id.evoucher_down_arrow);
		// Taps on the arrow row go to this fragment's onClick.
		mShowMoreEvoucher.setOnClickListener(this);
		// 电影票券
		getEvoucherList();
	}

	/**
	 * 请求影院电影票券列表
	 */
	public void getEvoucherList(){
		if(mEvoucherHttpTask != null){
		  mEvoucherHttpTask.cancel(true);
		}
		mEvoucherHttpTask = new HttpTask(CINEMA_GOODS_LIST, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("src", Util.getClientVersion());
			// theatreData must already be set by onCreate, since this runs while the view is
			// created.
			json.put("cinemaId", theatreData.cinemaId);
		} catch (Exception e) {
		  LogUtil.w(LOG_TAG, e.toString()) ;
		}
		String verifyString = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(
		    activity,
				"store_alliance", "SID", "");
		// From Honeycomb on, the request runs on the thread pool rather than the serial AsyncTask
		// queue.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		  mEvoucherHttpTask.execute(
		      "https://hi.service.example:8080/client_new/v1/movie/cinemaGoodsList",
		      json.toString(),
		      verifyString,
		      sid);
		}else{
		  mEvoucherHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				  "https://hi.service.example:8080/client_new/v1/movie/cinemaGoodsList",
		      json.toString(),
		      verifyString,
		      sid);
		}
	}

	// 获取兑换券成功
  @Override
  public void onSuccess(int id, JSONObject jsonObject) {
    parseEvoucherJson(jsonObject.toString());
    // The list view is built only when at least one voucher came back; a null or empty reply shows
    // the empty notice.
    if(mMovieExchangeInfo != null && mMovieExchangeInfo.datas != null &&mMovieExchangeInfo.datas.size() > 0){
      getCinemaGoodsList(mMovieExchangeInfo.datas);
    }else{
      noVoucherMsg();
    }
  }

  private void parseEvoucherJson(String jsonString){
    mMovieExchangeInfo = new Gson().fromJson(jsonString, MovieExchangeInfo.class) ;
  }

	/**
	 * 电影票券列表布局
	 */
	public void getCinemaGoodsList(ArrayList<MovieExchange> data ) {
		try {
			if (data != null ){
				// More than two vouchers start collapsed: the adapter gets the first two, and the
				// visible down arrow marks the row as able to expand.
				if(data.size() > 2){
	        ArrayList<MovieExchange> realData = new ArrayList<>();
	        realData.add(data.get(0)) ;
	        realData.add(data.get(1)) ;
	        evoucherAdapter = new EvoucherAdapter(activity,realData) ;
	        mEvoucherUpArrow.setVisibility(View.GONE) ;
	        mEvoucherDownArrow.setVisibility(View.VISIBLE);
				} else{
	        evoucherAdapter = new EvoucherAdapter(activity, data) ;
	        // With two vouchers or fewer, neither arrow is visible, so the arrow-row tap matches
	        // neither branch in onClick.
	        mEvoucherDownArrow.setVisibility(View.INVISIBLE);
	        mEvoucherUpArrow.setVisibility(View.GONE) ;
				}
        lvEvoucher.setAdapter(evoucherAdapter);
        // A row is measured only when more than two vouchers exist, since only then can the
        // container be animated.
        if(data.size() > 2) {
          mSpecificHeight = getListItemHeight(lvEvoucher);
        }
			} else {
			  noVoucherMsg() ;
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
			noVoucherMsg();
		}
	}

	// 获取兑换券失败
  @Override
  public void onException(int id) {
      noVoucherMsg() ;
  }

  /**没有可用券信息*/
  private void noVoucherMsg(){
    tvEmptyAlert.setVisibility(View.VISIBLE);
    mEvoucherAnimLay.setVisibility(View.GONE);
  }

  /*获取一个列表的item高度*/
  public int getListItemHeight(ListView lView) {
      ListAdapter listAdapter = lView.getAdapter();
      int height = 0;
      if (listAdapter == null) {
          height = 0;
      } else {
          // Builds the first row and measures it with spec 0, which is UNSPECIFIED, so the row
          // reports its natural height; every row is assumed to be this tall.
          View listItem = listAdapter.getView(0, null, lView);
          listItem.measure(0, 0);
          height = listItem.getMeasuredHeight() ;
      }
      return height;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
      switch (v.getId()) {
          case R.id.btn_return:// 返回
              activity.finish();
              break ;
          case R.id.more_arrow_lay:
              // Nothing to expand or collapse until a non-empty reply has arrived.
              if(mMovieExchangeInfo == null || mMovieExchangeInfo.datas == null || mMovieExchangeInfo.datas.size() == 0){
                return ;
              }
              // Expand: the adapter gets every voucher and the container grows from two rows to
              // all rows; with 5 vouchers and 60 px rows it grows from 120 to 300 px.
              if(mEvoucherDownArrow.getVisibility() == View.VISIBLE){//显示全部
                ArrayList<MovieExchange> allData = new ArrayList<MovieExchange>();
                allData.addAll(mMovieExchangeInfo.datas);
                evoucherAdapter.addData(allData);
                int childSize = mMovieExchangeInfo.datas.size();
                execPropertAnimation(mEvoucherAnimLay,mSpecificHeight * 2,mSpecificHeight * childSize,0);
              }else if(mEvoucherUpArrow.getVisibility() == View.VISIBLE){//显示两个
                ArrayList<MovieExchange> defaultData = new ArrayList<MovieExchange>();
                defaultData.add(mMovieExchangeInfo.datas.get(0));
                defaultData.add(mMovieExchangeInfo.datas.get(1));
                evoucherAdapter.addData(defaultData);
                int childSize = mMovieExchangeInfo.datas.size();
                execPropertAnimation(mEvoucherAnimLay, mSpecificHeight * childSize, mSpecificHeight * 2, 1);
              }
              break;
      }
  }

  /*属性动画*/
  private void execPropertAnimation(View view, int startHeight, int endHeight,
      final int mode) {
    // The animator changes the "height" property through the wrapper's getHeight and setHeight,
    // which set the view's layout height.
    final ViewWrapper mWrapper = new ViewWrapper(view);
    Keyframe startKeyframe = Keyframe.ofInt(0f, startHeight);
    Keyframe endKeyframe = Keyframe.ofInt(1f, endHeight);
    PropertyValuesHolder pvkHeight = PropertyValuesHolder.ofKeyframe("height",
        startKeyframe, endKeyframe);
    ObjectAnimator oAnimator = ObjectAnimator.ofPropertyValuesHolder(mWrapper,
        pvkHeight);
    oAnimator.setDuration(300L);
    oAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // On expand, the adapter is refreshed as the animation starts, so the new rows are
        // revealed as the container grows.
        if (mode == 0) {
          evoucherAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // The arrows swap only when the animation ends; on collapse the adapter is refreshed only
        // then, so the extra rows stay drawn while the container shrinks.
        if (mode == 0) {
          mEvoucherDownArrow.setVisibility(View.GONE);
          mEvoucherUpArrow.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
          evoucherAdapter.notifyDataSetChanged();
          mEvoucherUpArrow.setVisibility(View.GONE);
          mEvoucherDownArrow.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }
    });
    oAnimator.start();
  }

  private static class ViewWrapper {
    private View mTarget;

    public ViewWrapper(View target) {
      this.mTarget = target;
    }

    public int getHeight() {
      // Reads the height from the layout params, not the measured height, so the value is the one
      // setHeight last wrote.
      return mTarget.getLayoutParams().height;
    }

    public void setHeight(int height) {
      // Each animation frame writes the layout height and calls requestLayout so the new size
      // takes effect at once.
      mTarget.getLayoutParams().height = height;
      mTarget.requestLayout();
    }
  }
}
