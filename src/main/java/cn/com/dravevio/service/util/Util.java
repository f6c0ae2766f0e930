/*
 * Static helpers shared across the app's screens: badge and title text, dp-to-pixel conversion,
 * toasts, blank-string checks, MD5 hashing and a timestamped request signature, hex-then-Base64
 * JSON decoding, syncing the community choice on User, resetting local blog rows in a FinalDb,
 * mention text with clickable spans, and rounded bitmaps. Apart from the shared toast field and
 * the static User fields, the methods keep no state between calls. getVerifyString builds on
 * getMD5 and isNotEmpty on isEmpty; the other methods stand alone.
 */
package cn.com.dravevio.service.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravevio.service.common.LinkTouchMovementMethod;
import cn.com.dravevio.service.common.MyClickableSpan;
import cn.com.dravevio.service.home.model.entity.ArticleModel;
import cn.com.dravevio.service.home.model.entity.SecretFriendInfo;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.service.model.vo.ResponseCommunityMessageDetailVo;
import cn.com.dravevio.service.weibo.model.entity.BlogTable;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.Hex;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class Util {

	/**
	 * Shared by both showToast overloads, so a later message replaces the text of the toast
	 * already created instead of stacking a second one; the first call fixes its context and its
	 * centre gravity.
	 */
	protected static Toast toast = null;
	
	/**
	 * 在选中的社区信息与默认社区信息之间同步：true 时选中值写入默认值，false 时默认值写入选中值
	 */
	public static void selectToDefault(boolean isToDefault) {
		User user = UserUtil.getUser();
    	// The district and community fields are static on User, so the copy is seen everywhere;
    	// the user instance fetched above is then saved after the copy.
    	if(isToDefault){    		
    		User.districtId = User.selectDistrictId;
    		User.districtName = User.selectDistrictName;
    		User.communityName = User.selectCommunityName;
    	}else{
    		User.selectDistrictId = User.districtId;
    		User.selectDistrictName = User.districtName;
    		User.selectCommunityName = User.communityName;
    	}
    	UserUtil.saveUser(user);
	}
	
	public static void setNewMsgCount(TextView tvCount,int count){
		// Counts from 1 to 99 show as digits at size 10; 100 or more shows "99+" at the smaller
		// size 8; zero or a negative count hides the badge with GONE, so it takes no space.
		if(count > 0){
			if(count <= 99){
				tvCount.setText(count+"");
				tvCount.setTextSize(10);
			}else{
				tvCount.setText("99+");
				tvCount.setTextSize(8);
			}
			tvCount.setVisibility(View.VISIBLE);
		}else{
			tvCount.setVisibility(View.GONE);
		}
	}
	
	public static void setTitleText(TextView titleView, String title, String communityName) {
		
		String comName = "";

		communityName = title +(TextUtils.isEmpty(comName) ? "" : "-"+ comName);
		titleView.setText(communityName);
	}
	/**
	 * dp转成px
	 * @param context
	 * @param dip
	 * @return
	 */
	public static int dp2px(Context context,int dip){
		// applyDimension scales by display density and the cast truncates: at density 1.5, 3 dp
		// gives 4.5, returned as 4, whereas dip2px rounds the same input to 5.
		return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}
	
	public static int getIdByString(Context context, String name) {
		int i = 0;
		try {
			// getIdentifier returns 0 when no resource of type id has this name; any exception
			// also leaves 0, so callers must treat 0 as not found.
			i = context.getResources().getIdentifier(name, "id", context.getPackageName());
		} catch (Exception e) {
		}
		return i;
	}

	public static String getVersion() {
		String strVersion = "";
		try {
			PackageManager packageManager = StoreAllianceApp.getInstance().getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(StoreAllianceApp.getInstance()
					.getPackageName(), 0);
			// If the package info can't be read, the empty string set above is returned.
			strVersion = packInfo.versionName;
		} catch (Exception e) {

		}
		return strVersion;
	}

	// 获取接口参数cken
	private static final String OPERATOR = "YOUR_SIGN_KEY";
	private static final String TYPE = "1.0";

	public static String getVerifyString() {
		String strTime = CTime.getTime(14);
		// The time string must have at least 14 characters or substring throws; the hash input is
		// the key, the first eight time characters, TYPE, then characters 8 to 14, and the result
		// is the full time, '#', and that hash.
		String strCken = OPERATOR + strTime.substring(0, 8) + TYPE + strTime.substring(8, 14);
		strCken = getMD5(strCken);
		strCken = strTime + "#" + strCken;
		return strCken;
	}

	public static String getMD5(String input) {
		String result = input;
		// Null, empty or whitespace-only input is returned unchanged rather than hashed.
		if (input != null && !"".equals(input.trim())) {
			MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("MD5");
				md.reset();
				md.update(input.getBytes("UTF-8"));
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			StringBuffer md5StrBuff = new StringBuffer();
			// If the digest could not be created, the buffer stays empty and the method returns
			// "".
			if (md != null) {
				byte[] byteArray = md.digest();
				for (int i = 0; i < byteArray.length; i++) {
					// toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to
					// "0a"; the 16 digest bytes thus always give 32 lowercase hex characters.
					if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
						md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
					} else {
						md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
					}
				}
			}
			result = md5StrBuff.toString();
		}
		return result;
	}

	public static <T> T decodeResult(String result, Class<T> cls) {
		T entity = null;
		try {
			// The input is hex text: it is decoded to bytes, passed through Base64.decode, turned
			// into a String with the platform default charset and parsed by Gson into cls. Any
			// exception on the way, including a null result, yields null.
			String temp = new String(Base64.decode(Hex.decodeHex(result.toCharArray())));
			Gson gson = new Gson();
			entity = gson.fromJson(temp, cls);
		} catch (Exception e) {
		}
		return entity;
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static void setDrawableLeft(TextView tv, boolean select){
		// The chosen image goes on the left; passing 0 for the other three sides clears them.
		tv.setCompoundDrawablesWithIntrinsicBounds(select ? R.drawable.btn_choose_down : R.drawable.btn_choose_nor, 0, 0, 0);
	}
	
	public static void setLevelImg(TextView tvLevel, int level){
		// Levels 0 to 4 map to v1 to v5 on the right side; any other value leaves the current
		// drawables as they are.
		switch (level) {
		case 0:
			tvLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v1, 0);
			break;
		case 1:
			tvLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v2, 0);
			break;
		case 2:
			tvLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v3, 0);
			break;
		case 3:
			tvLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v4, 0);
			break;
		case 4:
			tvLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v5, 0);
			break;
		default:
			break;
		}
	}
	/**
	 * 非空转换
	 * @param content
	 * @return
	 */
	public static String filterNull(String content) {
		if (content == null) {
			content = "";
		}
		return content;
	}
	/**
	 * 判断是否为空字符串：null、""、空格、\t、\r、\n等字符
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		if (str == null || "".equals(str)) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			// Only space, tab, CR and LF count as blank; any other character, including other
			// Unicode whitespace, makes the string non-empty.
			if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
				return false;
			}
		}
		return true;
	}

	public static Spanned getTextError(String txt){
		// The text is wrapped in a grey font tag and parsed by Html.fromHtml into a styled
		// Spanned.
		String temp = "<font color=#808183>" + txt + "</font>";
		return Html.fromHtml(temp);
	}

	public static boolean isMobile(String mobile){
		// matches needs the whole string to fit: exactly 11 digits with a leading 1, so spaces,
		// dashes or a "+" prefix fail.
		return mobile != null && mobile.matches("1[0-9]{10}");
	}
	
	/**
	 * 判断是否为非空字符串：null、""、空格、\t、\r、\n等字符
	 * @param value
	 * @return
	 */
	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}

	public static void showToast(Context context, int msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// The reused toast takes a string, so the resource id is resolved with this context
			// first.
			toast.setText(context.getString(msg));
			toast.show();
		}
	}

	public static void showToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			toast.setText(msg);
			toast.show();
		}
	}
	
	/**
	 * 为指定View弹出软键盘
	 * @param context
	 * @param view
	 */
	public static void showSoftInputFromWindow(Context context, View view){
		InputMethodManager methodManager = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		methodManager.showSoftInput(view, 0);
	}
	
	/**
	 * 格式化时间字符串
	 * @param timeString 时间字符串
	 * @return
	 */
	public static String formatDateString(String timeString){
		// Characters 4-6 become the month, 6-8 the day, then three pairs give hour, minute and
		// second; the first four characters and anything past 14 are dropped. Null or shorter
		// input is returned as is.
		if(timeString != null && timeString.length() >= 14){
			StringBuilder builder = new StringBuilder();
			builder.append(timeString.substring(4, 6)).append("月").append(timeString.substring(6, 8)).append("日  ").append(timeString.substring(8, 10)).append(":")
			.append(timeString.substring(10, 12)).append(":").append(timeString.substring(12, 14));
			return builder.toString();
		}
		return timeString;
	}
	/**
	 * 获取系统时间 格式为"MM月dd日 kk:mm:ss"
	 * @return
	 */
	public static String getTimeString() {
		// 24小时值："kk:mm:ss"、"kk:mm"、"kk:mm a"  
		// 12小时值："hh:mm:ss a"、"hh:mm a"、"hh:mm"  
		CharSequence sysDate = DateFormat.format("MM月dd日 kk:mm:ss", System.currentTimeMillis());
		return sysDate.toString();
	}
	
	/**
	 * 将所有没发送的本地文章状态重置
	 * @param context
	 */
	public static void resetLocalArticleStatus(Context context) {
		FinalDb db = FinalDb.create(context);
		// Rows whose status is 0 are set to 1 one at a time; a null query result is skipped.
		List<BlogTable> tempArticleModels = db.findAllByWhere(BlogTable.class, "status == '0'");
		if (tempArticleModels != null) {
			for (BlogTable blogTable : tempArticleModels){
				blogTable.setStatus(1);
				db.update(blogTable);
			}
		}
	}
	
	public static void copyArticleModel(ArticleModel model,ArticleModel desModel){
		// Only the comment count, like flag, like count and favourite flag are copied; other
		// fields of desModel keep their values.
		desModel.setCommNum(model.getCommNum());
		desModel.setIsLiked(model.getIsLiked());
		desModel.setLikeNum(model.getLikeNum());
		desModel.setIsFavourited(model.getIsFavourited());
	}
	
	public static void copyMessageModel(ResponseCommunityMessageDetailVo model,ArticleModel desModel){
		desModel.setCommNum(model.commNum);
		// The Boolean like and favourite types become 1 or 0 to match the flags ArticleModel
		// holds.
		desModel.setIsLiked(model.likeType.booleanValue() ? 1 : 0);
		desModel.setLikeNum(model.likeNum);
		desModel.setIsFavourited(model.favouritedType.booleanValue() ? 1 : 0);
	}
	
	public static void setHomePageWeiboContent(long weiboId, Context context, TextView mTxtContent,final List<SecretFriendInfo> secretBidders, String content){
	}
	
	/**
	 * 设置微博内容加密人
	 * @param context
	 * @param mTxtContent
	 * @param secretBidders
	 * @param prefix
	 * @param weiboId
	 */
	public static void setWeiboContent(Context context, TextView mTxtContent, 
			final List<SecretFriendInfo> secretBidders, String prefix, long weiboId){
		// With a null or empty list, the plain prefix is shown and the view is made non-clickable.
		if (secretBidders != null && secretBidders .size() > 0) {
			SpannableStringBuilder content = new SpannableStringBuilder(prefix);
			// A weiboId of -1 leaves the prefix without a click span.
			if(weiboId != -1){
				int color = context.getResources().getColor(R.color.color_FF333333);
				MyClickableSpan clickableSpan = new MyClickableSpan(context, weiboId, color, color, context.getResources().getColor(cn.com.alrirel.lib.R.color.transparent));
				content.setSpan(clickableSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (SecretFriendInfo model : secretBidders) {
				// start is taken before the append, so the spans cover exactly the new " @name":
				// with a prefix of length 5 and a three-character nickname, str has length 5 and
				// the spans cover 5 to 10.
				int start = content.length();
				String str = " @" + model.getNickName();
				content.append(str);
				int color = context.getResources().getColor(R.color.color_FFFC5C2C);
				ForegroundColorSpan span = new ForegroundColorSpan(color);
				// The colour span and the click span share one range; EXCLUSIVE_EXCLUSIVE stops
				// them from growing over text appended after them.
				content.setSpan(span, start, start + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				MyClickableSpan clickableSpan = new MyClickableSpan(context, model, color, color, context.getResources().getColor(cn.com.alrirel.lib.R.color.transparent));
				content.setSpan(clickableSpan, start, start + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			mTxtContent.setText(content);
			// This movement method handles touches on the TextView, so taps can reach the
			// clickable spans.
			mTxtContent.setMovementMethod(new LinkTouchMovementMethod());
		}else{
			mTxtContent.setText(prefix);
			mTxtContent.setClickable(false);
		}
	}
	
	public static Bitmap getRoundBitmap(Bitmap sourceBitmap, int roundPx){
		try {
			Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newBitmap);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
			final RectF rectF = new RectF(rect);
			paint.setAntiAlias(true);
			// The rounded rectangle is drawn first as a mask; SRC_IN then keeps source pixels only
			// where the mask is painted, so the corners end up transparent. On an exception the
			// source bitmap is returned unchanged.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(sourceBitmap, null, rectF, paint);
			return newBitmap;
		} catch (Exception e) {
			return sourceBitmap;
		}
	}

}
