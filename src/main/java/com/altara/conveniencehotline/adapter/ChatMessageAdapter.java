/*
 * Binds a chat conversation to a ListView with two row kinds: type "1" messages use a left layout,
 * others a right one. Left rows split their value on "&;" and show at most two parts, as plain
 * text or, for type "url", as description and phone pairs split on "&&&"; a more-items row opens
 * ResposeListActivity with the full value. Right rows show text, or a voice entry when the value
 * contains ".wav", played on tap through one MediaPlayer shared by the adapter.
 */
package com.altara.conveniencehotline.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altara.R;
import com.altara.canyin.app.CanyinApp;
import com.altara.common.alertdialog.AlertDialog;
import com.altara.conveniencehotline.activity.ResposeListActivity;
import com.altara.conveniencehotline.bean.MessageBean;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

	private static final String TAG = ChatMessageAdapter.class.getSimpleName();

	/**
	 * View type ids returned by getItemViewType; they must stay between 0 and getViewTypeCount
	 * minus one.
	 */
	public interface IMsgViewType {
		public static final int IMVT_COM_MSG = 0;
		public static final int IMVT_TO_MSG = 1;
	}

	private Context ctx;
	private LayoutInflater mInflater;
	private List<MessageBean> coll;
	/**
	 * One player for all rows, so tapping a voice row while any sound plays stops it instead of
	 * starting the new one.
	 */
	private MediaPlayer mMediaPlayer = new MediaPlayer();

	public ChatMessageAdapter(Context context, List<MessageBean> coll) {
		ctx = context;
		this.coll = coll;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return coll.size();
	}

	@Override
	public Object getItem(int position) {
		return coll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps type "1" to 0 and every other type to 1, matching the layout choice in getView, so the
	 * ListView only hands back a recycled row of the same kind.
	 */
	@Override
	public int getItemViewType(int position) {
		MessageBean entity = coll.get(position);
		return entity.getMsgType().equals("1") ? IMsgViewType.IMVT_COM_MSG
				: IMsgViewType.IMVT_TO_MSG;
	}

	/**
	 * Must stay 2 to cover both ids in IMsgViewType.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MessageBean entity = coll.get(position);
		String isComMsg = entity.getMsgType();
		ViewHolder viewHolder = null;
		// Only a new row is inflated and looked up; choosing the layout from this item's type also
		// fits recycled rows, because the ListView recycles by view type.
		if (convertView == null) {
			// 左右两种
			if (isComMsg.equals("1")) {
				convertView = mInflater.inflate(
						R.layout.umessage_item_msg_text_left, null);
				viewHolder = new ViewHolder();
				viewHolder.tvSendTime = (TextView) convertView
						.findViewById(R.id.chat_sendtime_left);
				viewHolder.tvSendTime.setVisibility(View.GONE);
				viewHolder.tvUserName = (TextView) convertView
						.findViewById(R.id.chat_username_left);
				viewHolder.noTipsLv = (LinearLayout) convertView
						.findViewById(R.id.chat_chatcontent_notip_lv);
				viewHolder.leftMessage1 = (TextView) convertView
						.findViewById(R.id.chat_chatcontent_tv_left1);
				viewHolder.leftMessage2 = (TextView) convertView
						.findViewById(R.id.chat_chatcontent_tv_left2);
				viewHolder.leftMoreLayout = (LinearLayout) convertView
						.findViewById(R.id.chat_chatcontent_tv_left_more);
				viewHolder.tvTime = (TextView) convertView
						.findViewById(R.id.chat_time_left);
				viewHolder.layout = (LinearLayout) convertView
						.findViewById(R.id.chat_content_lv_left);
				viewHolder.urlLv = (LinearLayout) convertView
						.findViewById(R.id.umessage_message_url_lv);
				viewHolder.urlDes1Tv = (TextView) convertView
						.findViewById(R.id.umessage_message_url_des1);
				viewHolder.tel1Lv = (LinearLayout) convertView
						.findViewById(R.id.umessage_message_url_tel1_lv);
				viewHolder.tel1Tv = (TextView) convertView
						.findViewById(R.id.umessage_message_url_tel1);
				viewHolder.urlDes2Tv = (TextView) convertView
						.findViewById(R.id.umessage_message_url_des2);
				viewHolder.tel2Lv = (LinearLayout) convertView
						.findViewById(R.id.umessage_message_url_tel2_lv);
				viewHolder.tel2Tv = (TextView) convertView
						.findViewById(R.id.umessage_message_url_tel2);
			} else {
				// Right rows leave the left-only holder fields null, which is why the resets and
				// listeners below check for null.
				convertView = mInflater.inflate(
						R.layout.umessage_item_msg_text_right, null);
				viewHolder = new ViewHolder();
				viewHolder.tvSendTime = (TextView) convertView
						.findViewById(R.id.chat_sendtime_right);
				viewHolder.tvSendTime.setVisibility(View.GONE);
				viewHolder.tvUserName = (TextView) convertView
						.findViewById(R.id.chat_username_right);
				viewHolder.tvContent = (TextView) convertView
						.findViewById(R.id.chat_content_tv_right);
				viewHolder.tvTime = (TextView) convertView
						.findViewById(R.id.chat_time_right);
				viewHolder.layout = (LinearLayout) convertView
						.findViewById(R.id.chat_content_lv_right);
			}

			viewHolder.isComMsg = isComMsg;

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Reset every optional left view before binding, since a recycled row keeps the visibility
		// set for its previous message.
		if (viewHolder.leftMessage1 != null) {
			viewHolder.leftMessage1.setVisibility(View.GONE);
		}
		if (viewHolder.leftMessage2 != null) {
			viewHolder.leftMessage2.setVisibility(View.GONE);
			viewHolder.leftMoreLayout.setVisibility(View.GONE);
		}
		if (viewHolder.noTipsLv != null) {
			viewHolder.noTipsLv.setVisibility(View.GONE);
		}
		if (viewHolder.urlLv != null) {
			viewHolder.urlLv.setVisibility(View.GONE);
			viewHolder.tel2Lv.setVisibility(View.GONE);
			viewHolder.urlDes2Tv.setVisibility(View.GONE);
		}
		if (entity.getMsgType().equals("1")) {// 左侧布局
			String value = entity.getValue();
			// A value equal to the fixed placeholder text shows only the no-tips area.
			if (value.equals("暂无提醒")) {
				viewHolder.noTipsLv.setVisibility(View.VISIBLE);
				viewHolder.leftMessage1.setVisibility(View.GONE);
			} else {
				if (entity.getType().equals("url")) {
					viewHolder.urlLv.setVisibility(View.VISIBLE);
					// Example: "A&&&Tel111&;B&&&Tel222&;C" splits into three parts; the first
					// fills urlDes1Tv and tel1Tv with A and Tel111, the second shows and fills the
					// second pair with B and Tel222, and the third only triggers the more-items
					// row.
					String tempMessage[] = value.split("&;");
					// More than two parts means some are not shown inline, so the more-items row
					// is offered.
					if (tempMessage.length > 2) {
						viewHolder.leftMoreLayout.setVisibility(View.VISIBLE);
					}
					if (tempMessage.length > 0) {
						for (int i = 0, length = tempMessage.length; i < length; i++) {
							if (i == 0) {
								String tempValue = tempMessage[i];
								Log.d("TAG", "value111111===" + tempValue);
								String parts[] = tempValue.split("&&&");
								Log.d("TAG", "length1111111===" + parts.length);
								if (parts.length == 2) {
									viewHolder.urlDes1Tv
											.setText(parts[0]);
									viewHolder.tel1Tv.setText(parts[1]);
								}
							}
							
							if (i == 1) {
								String tempValue = tempMessage[i];
								Log.d("TAG", "value2222222===" + tempValue);
								String parts[] = tempValue.split("&&&");
								Log.d("TAG", "length22222222===" + parts.length);
								viewHolder.urlDes2Tv.setVisibility(View.VISIBLE);
								viewHolder.tel2Lv.setVisibility(View.VISIBLE);
								if (parts.length == 2) {
									viewHolder.urlDes2Tv
											.setText(parts[0]);
									viewHolder.tel2Tv.setText(parts[1]);
								}
								// Only the first two parts are shown inline, so the loop ends
								// after the second.
								break;
							}
						}
					}
				} else {
					// Plain left messages show up to two parts as separate text lines; a single
					// part like "hello" shows only leftMessage1.
					String tempMessage[] = value.split("&;");
					if (tempMessage.length > 2) {
						viewHolder.leftMoreLayout.setVisibility(View.VISIBLE);
					}
					if (tempMessage.length > 0) {
						for (int i = 0, length = tempMessage.length; i < length; i++) {
							if (i == 0) {
								String tempValue = tempMessage[i];
								viewHolder.leftMessage1.setVisibility(View.VISIBLE);
								viewHolder.leftMessage1.setText(tempValue);
							}
							if (i == 1) {
								String tempValue = tempMessage[i];
								viewHolder.leftMessage2.setVisibility(View.VISIBLE);
								viewHolder.leftMessage2.setText(tempValue);
								break;
							}
						}
					}
				}
			}
		} else { // 右侧布局
			// A value containing ".wav" is treated as a voice file name: the text is blanked and
			// the time field shows the entity's time.
			if (entity.getValue().contains(".wav")) {
				viewHolder.tvContent.setText("");
				viewHolder.tvTime.setText(entity.getTime());
			} else {
				viewHolder.tvContent.setText(entity.getValue());
				// Passing 0 for all four sides removes any compound drawables from the text view.
				viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0,
						0, 0, 0);
				viewHolder.tvTime.setText("");
			}
			final ViewHolder finalHolder = viewHolder;
			viewHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The value is read at tap time; for a voice entry the file path is
					// CanyinApp.appVoice, a slash, then the value.
					if (entity.getValue().contains(".wav")) {
						playMusic(CanyinApp.appVoice + "/" + entity.getValue(),
								finalHolder.tvContent, finalHolder.palyImage);
					}
				}
			});
		}
		// A tap sends the whole unsplit value as "msg"; ResposeListActivity splits it again to
		// list all parts.
		if (viewHolder.leftMoreLayout != null) {
			viewHolder.leftMoreLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ctx,
									ResposeListActivity.class);
							intent.putExtra("msg", entity.getValue());
							ctx.startActivity(intent);
						}
					});
		}
		if (viewHolder.tel1Lv != null) {
			final ViewHolder finalHolder = viewHolder;
			viewHolder.tel1Lv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String tel = finalHolder.tel1Tv.getText().toString();
					// The first three characters of the shown phone text are dropped to get the
					// number; for "Tel111" the dialog shows "111".
					final String phonumber = tel.substring(3, tel.length());
					new AlertDialog(ctx).builder()
							.setTitle("您是否确认拨打?").setMsg(phonumber)
							.setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (!phonumber.isEmpty()) {
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ phonumber));
										ctx.startActivity(intent);
									}
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
				}
			});
		}
		if (viewHolder.tel2Lv != null) {
			final ViewHolder finalHolder = viewHolder;
			viewHolder.tel2Lv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String tel = finalHolder.tel2Tv.getText().toString();
					final String phonumber = tel.substring(3, tel.length());
					new AlertDialog(ctx).builder()
							.setTitle("您是否确认拨打?").setMsg(phonumber)
							.setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (!phonumber.isEmpty()) {
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ phonumber));
										ctx.startActivity(intent);
									}
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
				}
			});
		}
		return convertView;
	}

	/**
	 * Toggles playback: if the player is playing it stops and restores the text; otherwise it
	 * resets, loads url, prepares and starts, showing the animation while it plays. Any exception
	 * is caught and printed rather than passed to the caller.
	 */
	private void playMusic(String url, final TextView contentText, final ImageView imageView) {
		try {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				contentText.setVisibility(View.VISIBLE);
				if (imageView != null) {
					imageView.setVisibility(View.GONE);
				}
				Log.e("TAG", "media stop");
			} else {
				Log.e("TAG", "media begin");
				// reset returns the player to its idle state so a new data source can be set after
				// an earlier play or stop.
				mMediaPlayer.reset();// 重置为初始状态
				mMediaPlayer.setDataSource(url);
				// prepare blocks until the source is ready, so it finishes on the calling thread
				// before start.
				mMediaPlayer.prepare();// 缓冲
				if (imageView != null) {
					// The image view's background must be an AnimationDrawable, or the cast throws
					// and is caught below.
					final AnimationDrawable mImageAnim = (AnimationDrawable)  imageView.getBackground();
					imageView.setVisibility(View.VISIBLE);
					contentText.setVisibility(View.GONE);
					mImageAnim.start();
				}
				mMediaPlayer.start();
				// On completion the text returns and the animation view hides; a stop by a second
				// tap restores them in the first branch instead.
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								contentText.setVisibility(View.VISIBLE);
								if (imageView != null) {
									imageView.setVisibility(View.GONE);
								}
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stop() {
	}

	/**
	 * Row view cache kept in each row's tag; left rows fill the url, tel, message and tips fields,
	 * right rows fill tvContent, and both fill send time, name, time and layout.
	 */
	static class ViewHolder {
		public TextView tvSendTime; // 时间
		public TextView tvUserName; // 用户名
		public TextView tvContent; // 内容
		public TextView tvTime;// 时长text
		public LinearLayout layout;
		public ImageView palyImage;

		public LinearLayout tel1Lv;
		public LinearLayout tel2Lv;
		public TextView urlDes1Tv;
		public TextView urlDes2Tv;
		public TextView tel1Tv;
		public TextView tel2Tv;

		public TextView leftMessage1;
		public TextView leftMessage2;
		private LinearLayout leftMoreLayout;
		public LinearLayout noTipsLv;
		public LinearLayout urlLv;
		public String isComMsg;
	}
}
