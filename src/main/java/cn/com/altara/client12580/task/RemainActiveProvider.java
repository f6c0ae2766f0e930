/*
 * Loads home-page messages through IndexActivePresenter and shows them as rotating lines in a
 * ViewFlipper. getData stops the flipper and starts a request with this object as the listener.
 * When data comes back, onSuccess keeps it and, two seconds later, rebuilds the flipper and
 * rotates it if there is more than one message. When nothing comes back, it clears the flipper
 * and, after two seconds, shows one fixed message. All view updates go through the handler, and
 * onException leaves the flipper stopped.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.model.entity.GodleDetailModel;
import cn.com.altara.client12580.home.model.entity.HomeMsgModel;
import cn.com.altara.client12580.home.model.vo.GoldDaitelVo;
import cn.com.altara.client12580.indexTeam.activity.IndexActivePushListActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.IndexActiveModel;
import cn.com.altara.client12580.presenter.IndexActivePresenter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class RemainActiveProvider implements cn.com.dravevio.service.http.listener.HttpTaskListener {
	public static final String TAG = "IndexActiveProvider";


	private Context ctx;

	private List<HomeMsgModel> list;

	private IndexActivePresenter indexActivePresenter;

	private ViewFlipper viewFlipper;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this provider, so the
	 * provider must be created on the UI thread for the view work below.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
			// Flipping is stopped before the views are rebuilt and only restarted when there is
			// more than one message to rotate.
			case 1:
				viewFlipper.stopFlipping();
				setUpView(list);
				if (list.size()>1) {
					viewFlipper.startFlipping();
				}else{
					viewFlipper.stopFlipping();
				}
				break;
			case 2:
				viewFlipper.setVisibility(View.VISIBLE);
				HomeMsgModel datasEntity=new HomeMsgModel();
				datasEntity.setMsg("流量用得越多，树上金币越多");
				// Replaces the list field so it matches what the flipper now shows.
				list=new ArrayList<HomeMsgModel>();
				list.add(datasEntity);
				setUpView(list);
				break;

			default:
				break;
			}
        }
    };
    
	public RemainActiveProvider(Context context,ViewFlipper viewFlipper) {
		ctx = context;
		this.viewFlipper=viewFlipper;
		indexActivePresenter = new IndexActivePresenter();
	}
    
	public void getData(){
		if (viewFlipper!=null) {
			viewFlipper.stopFlipping();
		}	
		 GoldDaitelVo goldDaitelVo=new GoldDaitelVo(AccountInfo.familyId+"",1,10);
		 // The area code comes from preferences, with a fixed default when none is saved.
		 goldDaitelVo.areaCode = PreferenceUtil.getValue(ctx,"store_alliance", "areacodeMall", "320500");
		 indexActivePresenter.getGodleDetial(0,goldDaitelVo, this);
	}

	@Override
	public void onException(int requestId) {
		
	}


	@Override
	public void onSuccess(int requestId, Object object) {
		GodleDetailModel vo=(GodleDetailModel) object;
		if (vo!=null&&vo.getDatas()!=null&&vo.getDatas().size()>0) {
			 list=vo.getDatas();
			// The list is stored now but only drawn when message 1 arrives two seconds later.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Message message=Message.obtain();
					message.what=1;
					handler.sendMessage(message);
				}
			}, 2000);
			LogUtil.e("vis", "vis");
		}else {
			viewFlipper.stopFlipping();
			viewFlipper.removeAllViews();
			handler.sendEmptyMessageDelayed(2, 2000);
		}
	}

    
	private void setUpView(List<HomeMsgModel> list){
		viewFlipper.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View view=LayoutInflater.from(ctx).inflate(R.layout.pop_main_active, null);
			TextView tx_remain_top=(TextView) view.findViewById(R.id.tv_remain_top);
			final HomeMsgModel msgModel=list.get(i);
			tx_remain_top.setText(msgModel.getMsg());
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(tx_remain_top.getLayoutParams());
			// Gravity 1 is Android's CENTER_HORIZONTAL.
			layoutParams.gravity=1;
			tx_remain_top.setLayoutParams(layoutParams);
			tx_remain_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Messages with an empty event id do nothing on click; a non-empty id must be
					// a decimal integer or parseInt throws.
					if (Util.isNotEmpty(msgModel.getEventId())) {
						HandlerEventActivity.handlerEvent(ctx, Integer.parseInt(msgModel.getEventId()),msgModel.getJump());
					}
				}
			});
			viewFlipper.addView(view);
		}
		viewFlipper.setVisibility(View.VISIBLE);
	}

    
    
    
	 /**
	  * Opens the active push list activity whatever model it holds; any exception from starting it
	  * is swallowed.
	  */
	 class ItemClick implements View.OnClickListener {

		 
			IndexActiveModel model;
			
			public ItemClick(IndexActiveModel model) {
				this.model=model;
			}
			
			@Override
			public void onClick(View view) {
				try {
					Intent intent = new Intent();
					intent.setClass(ctx, IndexActivePushListActivity.class);
					ctx.startActivity(intent);
				} catch (Exception e) {
				}
				
				
			}
		} 
}
