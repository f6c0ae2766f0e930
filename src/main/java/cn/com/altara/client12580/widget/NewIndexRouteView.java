/*
 * Builds a home-screen card showing the user's saved home and work positions and a commute traffic
 * summary, backed by a shared RouteModel. getView inflates the layout once; setPosition then
 * copies the saved positions for the logged-in account from preferences into the model, and
 * setRouteUI draws the traffic text and direction arrow from the model. Tapping home or work opens
 * login or the map position editor, and tapping the route area runs GetRouteProvider, which calls
 * routeSuccess to redraw. When the arrow is already showing, a new result flips it 180 degrees
 * about Y through a Handler message; while an earlier flip is still running, the message is
 * retried 200 ms later.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.NearBaiduMapAddPositionActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.RouteModel;
import cn.com.altara.client12580.task.GetRouteProvider;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import net.tsz.afinal.FinalBitmap;

public class NewIndexRouteView implements View.OnClickListener,
		GetRouteProvider.RouteInterface {
	public static final String TAG = "NewIndexRouteView";
	private View curView;
	private Context ctx;
	private TextView tvHome, tvWork, tvGetRoute, tvError;
	private TextView tvAlert;
	private ImageView imgDirection;
	private RouteModel model;
	private LinearLayout llBg;
	private FinalBitmap fb;
	private LinearLayout llTvGetRoute;
    /**
     * True from the start to the end of a flip animation; the handler reads it to hold back
     * further flips.
     */
    boolean animationDoFlag=false;
	/**
	 * The model is shared with the caller and is changed in place by setPosition; FinalBitmap is
	 * created once here for loading the background.
	 */
	public NewIndexRouteView(Context ctx, RouteModel model) {
		this.ctx = ctx;
		this.model = model;
		fb = FinalBitmap.create(ctx);
	}

	/**
	 * Only the first call builds and fills the view; later calls return the same instance
	 * unchanged, so a caller that needs fresh positions calls setPosition itself.
	 */
	public View getView() {
		if (null == curView) {
			setUpView();
		}
		return curView;
	}

	/**
	 * initViews must run first because the other two steps use its widgets; setRouteUI runs last,
	 * so its choice of visibility for tvAlert and imgDirection wins over the one setPosition made.
	 */
	private void setUpView() {
		initViews();
		setPosition();
		setRouteUI();
	}

	private void initViews() {
		// Inflated with no parent, so the layout root's own layout parameters are not applied
		// until a caller adds the view to a container.
		curView = LayoutInflater.from(ctx).inflate(
				R.layout.fragment_new_index_route, null);
		tvHome = (TextView) curView.findViewById(R.id.tvHome);
		tvWork = (TextView) curView.findViewById(R.id.tvWork);
		tvGetRoute = (TextView) curView.findViewById(R.id.tvGetRoute);
		tvError = (TextView) curView.findViewById(R.id.tvError);
		imgDirection = (ImageView) curView.findViewById(R.id.imgDirection);
		tvAlert = (TextView) curView.findViewById(R.id.tvAlert);
		llBg = (LinearLayout) curView.findViewById(R.id.llRouteBg);
		tvHome.setOnClickListener(this);
		tvWork.setOnClickListener(this);
		tvError.setOnClickListener(this);
		llTvGetRoute = (LinearLayout) curView.findViewById(R.id.llGetRoute);
		llTvGetRoute.setOnClickListener(this);
		// The error text starts hidden and nothing in this class shows it.
		tvError.setVisibility(View.GONE);
		fb.display(llBg, "route_bg");
	}

	/**
	 * 设置工作和家庭位置，
	 */
	public void setPosition() {
		// Logged out: both buttons prompt for a position and the route controls are hidden, while
		// the model's positions are left as they were.
		if (!AccountInfo.isLogon) {
			tvWork.setText("设置单位");
			tvHome.setText("设置家");
			tvAlert.setText("");
			tvAlert.setVisibility(View.INVISIBLE);
			imgDirection.setVisibility(View.INVISIBLE);
			tvGetRoute.setVisibility(View.GONE);
			llTvGetRoute.setVisibility(View.GONE);
		} else {
			// Keys are the account's mallUserId followed by the field name in the "store_alliance"
			// store, so each account keeps its own positions; for example, user id 42 reads
			// "42workLat". City falls back to "中国" when nothing is stored.
			String workAddress = PreferenceUtil.getValue(ctx,
					"store_alliance", AccountInfo.mallUserId
							+ "workAddress", "");
			String workLat = PreferenceUtil.getValue(ctx,
					"store_alliance",
					AccountInfo.mallUserId + "workLat", "");
			String workLon = PreferenceUtil.getValue(ctx,
					"store_alliance",
					AccountInfo.mallUserId + "workLon", "");
			String workCity = PreferenceUtil.getValue(ctx,
					"store_alliance",
					AccountInfo.mallUserId + "workCity", "中国");
			// A position is loaded only when all three values are present; otherwise the model's
			// address and coordinates for it are cleared.
			if (!Util.isEmpty(workAddress) && !Util.isEmpty(workLat)
					&& !Util.isEmpty(workLon)) {
				model.getCompanyPosition().positionAddress = workAddress;
				model.getCompanyPosition().positionLatitude = workLat;
				model.getCompanyPosition().positionLongitude = workLon;
				model.getCompanyPosition().city = workCity;
				tvWork.setText("单位");
			} else {
				model.getCompanyPosition().positionAddress = "";
				model.getCompanyPosition().positionLatitude = "";
				model.getCompanyPosition().positionLongitude = "";
				tvWork.setText("设置单位");
			}
			String homeAddress = PreferenceUtil.getValue(ctx,
					"store_alliance", AccountInfo.mallUserId
							+ "homeAddress", "");
			String homeLat = PreferenceUtil.getValue(ctx,
					"store_alliance", AccountInfo.mallUserId
							+ "homeLat", "");
			String homeLon = PreferenceUtil.getValue(ctx,
					"store_alliance", AccountInfo.mallUserId
							+ "homeLon", "");
			String homeCity = PreferenceUtil.getValue(ctx,
					"store_alliance",
					AccountInfo.mallUserId + "homeCity", "中国");
			if (!Util.isEmpty(homeAddress) && !Util.isEmpty(homeLat)
					&& !Util.isEmpty(homeLon)) {
				model.getHomePosition().positionAddress = homeAddress;
				model.getHomePosition().positionLatitude = homeLat;
				model.getHomePosition().positionLongitude = homeLon;
				model.getHomePosition().city = homeCity;
				tvHome.setText("家");
			} else {
				model.getHomePosition().positionAddress = "";
				model.getHomePosition().positionLatitude = "";
				model.getHomePosition().positionLongitude = "";
				tvHome.setText("设置家");
			}
			// Because an incomplete triple clears the address to "", this test is true only when
			// complete home and work positions were both loaded. Otherwise the arrow is hidden and
			// the alert text is cleared, but tvAlert's visibility is left alone.
			if (Util.isNotEmpty(model.getCompanyPosition().positionAddress)
					&& Util.isNotEmpty(model.getHomePosition().positionAddress)) {
				tvGetRoute.setVisibility(View.VISIBLE);
				llTvGetRoute.setVisibility(View.VISIBLE);
			} else {
				tvGetRoute.setVisibility(View.GONE);
				imgDirection.setVisibility(View.INVISIBLE);
				llTvGetRoute.setVisibility(View.GONE);
				tvAlert.setText("");
			}
		}
	}

	/**
	 * 设置路况UI，
	 */
	private void setRouteUI() {
		// A non-empty traffic condition is taken as the sign that a route result exists. The alert
		// joins the condition, the distance and the duration into one line.
		if (Util.isNotEmpty(model.getTrafficCondition())) {
			String alertStr = model.getTrafficCondition() + " 全程"
					+ model.getDistance() + " 预计" + model.getDuration();
			tvAlert.setText(alertStr);
			tvAlert.setVisibility(View.VISIBLE);

			// "畅通" selects one pair of arrow images and any other condition selects the other; a
			// "work" direction picks the left-pointing image of the pair.
			if ("畅通".equals(model.getTrafficCondition())) {
		         // If an earlier result already shows the arrow, the image resource is not changed
		         // here; message 99 asks the handler to flip the existing arrow instead.
		         if (imgDirection.getVisibility()==View.VISIBLE)
                 {
                     handler.sendEmptyMessage(99);
                 }else {
                     imgDirection.setVisibility(View.VISIBLE);
                     if ("work".equals(model.getDirection())) {
                         imgDirection.setImageResource(R.drawable.route_shun_to_left);
                     } else {
                         imgDirection.setImageResource(R.drawable.route_shun);
                     }
                 }
			} else {
                if (imgDirection.getVisibility()==View.VISIBLE)
                {
                    handler.sendEmptyMessage(99);
                }else {
                    imgDirection.setVisibility(View.VISIBLE);
                    if ("work".equals(model.getDirection())) {
                        imgDirection.setImageResource(R.drawable.route_du_to_left);
                    } else {
                        imgDirection.setImageResource(R.drawable.route_du);
                    }
                }
			}
		} else {
			// With no traffic condition, the alert and the arrow are both hidden.
			tvAlert.setText("");
			tvAlert.setVisibility(View.INVISIBLE);
			imgDirection.setVisibility(View.INVISIBLE);
		}
	}


    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * flips run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While a flip is running, all queued 99 messages are removed and a single one is sent
            // again 200 ms later. Several results that arrive during one flip therefore collapse
            // into one further flip.
            if (msg.what == 99) {
                // 动画进行中则稍后重试
                if (animationDoFlag) {
                    handler.removeMessages(99);
                    handler.sendEmptyMessageDelayed(99, 200);
                }else {
                    animaitonDO();
                }
            }

        }
    };

    /**
     * rotationYBy is relative, so each call adds 180 degrees to the current angle: two flips bring
     * the arrow back to 360. The flag is cleared on end only, and a cancel leaves it as it is.
     */
    public synchronized void  animaitonDO() {
        ViewPropertyAnimator.animate(imgDirection).rotationYBy(180).setListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        animationDoFlag=true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animationDoFlag = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                }
        );
    }

	/**
	 * For home and work, a logged-out user is sent to login; otherwise the map editor gets the
	 * current position under "PositionData" and the target under "change" ("home" or "company").
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tvHome:
			if (!AccountInfo.isLogon) {
				intent = new Intent();
				intent.setClass(ctx, LoginActivity.class);
				ctx.startActivity(intent);
			} else {
				intent = new Intent();
				intent.setClass(ctx, NearBaiduMapAddPositionActivity.class);
				intent.putExtra("PositionData", model.getHomePosition());
				intent.putExtra("change", "home");
				ctx.startActivity(intent);
			}
			break;
		case R.id.tvWork:
			if (!AccountInfo.isLogon) {
				intent = new Intent();
				intent.setClass(ctx, LoginActivity.class);
				ctx.startActivity(intent);
			} else {
				intent = new Intent();
				intent.setClass(ctx, NearBaiduMapAddPositionActivity.class);
				intent.putExtra("PositionData", model.getCompanyPosition());
				intent.putExtra("change", "company");
				ctx.startActivity(intent);
			}
			break;
		// The home position is checked before the company one, so only the first missing position
		// is reported; once both are set, a new provider is started with this view as its
		// callback.
		case R.id.llGetRoute:
			if (AccountInfo.isLogon) {
				if (Util.isEmpty(model.getHomePosition().positionAddress)) {
					Util.showToast(ctx, "请先设置家的位置");
				} else if (Util.isEmpty(model.getCompanyPosition().positionAddress)) {
					Util.showToast(ctx, "请先设置单位的位置");
				} else {
					new GetRouteProvider(ctx, model, this).getRoute();
				}
			} else {
				intent = new Intent();
				intent.setClass(ctx, LoginActivity.class);
				ctx.startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Only the route part is redrawn; the positions are not reloaded from preferences.
	 */
	@Override
	public void routeSuccess() {
		setRouteUI();
	}

	/**
	 * A failed route request leaves the current display as it is.
	 */
	@Override
	public void routeError() {

	}
}
