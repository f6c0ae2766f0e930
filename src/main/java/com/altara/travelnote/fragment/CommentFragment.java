/*
 * Shows a grid of IndexSpotBean items from one shared fragment object and turns taps into play or
 * stop signals for its host. A list may arrive through setCommentVoiceList before the view exists.
 * It is then kept in spotBeanList, handed to a new adapter in onViewCreated, and passed back
 * through setCommentVoiceList to attach the click listener. The tap handler tracks the last tapped
 * position in clickedItem and the static isPlaying flag. A new position reports its bean through
 * CallBack, while repeated taps on one position alternate between reporting the bean and sending
 * false through CallBack2.
 */
package com.altara.travelnote.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altara.R;
import com.altara.travelnote.adapter.CommentVoiceAdapter;
import com.altara.travelnote.bean.IndexSpotBean;
import com.altara.travelnote.view.VideoGridView;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment {
	private static final String TAG = CommentFragment.class.getSimpleName();
	private VideoGridView commentVoices;
	private CommentVoiceAdapter mAdapter;
	private List<IndexSpotBean> spotBeanList = null;
	private CallBack mCallBack;
	private CallBack2 mCallBack2;//代替点击图标传值
	/**
	 * Created once when the class loads. getInstance always returns this same object, so the list
	 * and clickedItem carry over between uses; its views and callbacks are dropped when it leaves
	 * its activity.
	 */
	private static CommentFragment instance = new CommentFragment();
	/**
	 * Static, so every reader of CommentFragment.isPlaying sees the state the tap handler set
	 * last.
	 */
	public static boolean isPlaying = false;
	/**
	 * No grid position equals -1, so the first tap always takes the different-item branch.
	 */
	private int clickedItem = -1;//默认没有点击的元素
	public static CommentFragment getInstance(){
		return instance;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.umessage_layout_comment_fragment,container,false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		commentVoices = (VideoGridView) view.findViewById(R.id.gridview_comment_fragment);
		// A fully transparent drawable replaces the grid's pressed highlight, so taps show no
		// selector.
		commentVoices.setSelector(new ColorDrawable(0x00));
		commentVoices.setFocusable(false);
		/**为空时先初始化*/
		if (spotBeanList == null){
			spotBeanList = new ArrayList<IndexSpotBean>();
		}
		mAdapter = new CommentVoiceAdapter(getActivity(),spotBeanList);
		commentVoices.setAdapter(mAdapter);
		// Passes the field's own list back so the click listener is attached now that
		// commentVoices exists; earlier calls could only store the list.
		setCommentVoiceList(spotBeanList);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Once these are null, setCommentVoiceList only stores the list until the next
		// onViewCreated builds a new adapter.
		commentVoices = null;
		mAdapter = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallBack = null;
		mCallBack2 = null;
	}

	/**
	 * 设置语音列表
	 * */
	public void setCommentVoiceList(final List<IndexSpotBean> spotBeanList){
		// The adapter is refreshed only while a view exists; the list is stored either way for
		// onViewCreated to pick up.
		if (mAdapter != null){
			mAdapter.setmList(spotBeanList);
		}
		this.spotBeanList = spotBeanList;
		if (commentVoices == null){
			return;
		}
		/**
		 * 点击声音播放
		 */
		commentVoices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i(TAG, "position->" + position + ",clickedItem->" + clickedItem);
				// Example: taps on 3, 3, 3. The first sets clickedItem to 3 and reports bean 3.
				// The second finds isPlaying true, clears it and sends false through CallBack2.
				// The third reports bean 3 again.
				if (position != clickedItem){
					//点击不同图标
					clickedItem = position;
					// Reset before the check, so a tap on a different item reports that item's
					// bean whatever the previous play state was.
					isPlaying = false;
					if (!isPlaying){
						isPlaying = true;
						if (mCallBack != null){
							mCallBack.getSpotBean(spotBeanList.get(position));
						}
					}
				} else if (position == clickedItem){
					//连续点击同一图标
					clickedItem = position;
					if (!isPlaying){
						Log.i(TAG,"aaa");
						isPlaying = true;
						if (mCallBack != null){
							Log.i(TAG,"bbb");
							mCallBack.getSpotBean(spotBeanList.get(position));
						}
					}else {
						Log.i(TAG,"ccc");
						isPlaying = false;
						// This is the only use of CallBack2; the value passed is always false.
						mCallBack2.getPlayState(isPlaying);
					}
				}
			}
		});


	}
	public interface CallBack{
		public void getSpotBean(IndexSpotBean spotBean);
	}
	public void setCallBack(CallBack callBack){
		mCallBack = callBack;
	}
	public interface CallBack2{
		public void getPlayState(boolean isPlaying);
	}
	public void setCallBack2(CallBack2 callBack){
		mCallBack2 = callBack;
	}
}
