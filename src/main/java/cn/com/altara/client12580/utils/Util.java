package cn.com.altara.client12580.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.CallingMediaActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.AddressBook;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.model.Contact;
import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.model.LeftTime;
import cn.com.altara.client12580.model.RecordEntity;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.model.XyyAddressModel;
import cn.com.altara.client12580.push.model.PushDModel;
import cn.com.altara.client12580.push.model.PushMessage;
import cn.com.talreza.model.DistrictModel;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalDb;

/**
 * 客户端通用工具：版本与设备信息、网络、尺寸换算、字符串校验、日期与价格格式化、界面小部件。
 * 与社区模块共用的方法（getVersion、getVerifyString、getMD5、isEmpty、showToast 等）继承自
 * cn.com.dravevio.service.util.Util。
 */
public class Util extends cn.com.dravevio.service.util.Util {
	private static final String LOG_TAG = "Util";
	private static final String SP = "store_alliance";
	/** 服务端时间格式 */
	private static final String FULL_TIME = "yyyyMMddHHmmss";

	/** 邀请下载页 */
	private static final String INVITE_URL = "http://m.service.example/invite.do?from=";

	private static ProgressDialog progressDialog;

	/* ==================== 版本与设备 ==================== */

	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
			return 0;
		}
	}

	/** 客户端类型：安卓 */
	public static String getClientType() {
		return "ANDROID";
	}

	/** 请求来源：客户端名加版本号 */
	public static String getClientVersion() {
		return "ANDROID_LIFE_" + getVersion();
	}

	public static String getDeviceId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
			return "";
		}
	}

	/**
	 * 读取设备与渠道等公共参数（IMEI、IMSI、渠道号、运营商），并交给美食/外卖模块（城市、位置、登录状态、登录入口类）
	 */
	public static void setConstantParameters(Context context) {
		com.altara.common.utils.ConstantParameters.setCityId(PreferenceUtil.getValue(context, "store_alliance", "areacode", "0512"));
		BDLocation bdLocation = cn.com.altara.client12580.location.BaiduLocationService.bdLocation;
		if (isLocationSuccess(bdLocation)) {
			com.altara.common.utils.ConstantParameters.setLat(String.valueOf(bdLocation.getLatitude()));
			com.altara.common.utils.ConstantParameters.setLon(String.valueOf(bdLocation.getLongitude()));
		}
		com.altara.common.utils.ConstantParameters.setLogin(AccountInfo.isLogon);
		com.altara.common.utils.ConstantParameters.setToken(AccountInfo.isLogon ? AccountInfo.session : "");
		com.altara.common.utils.ConstantParameters.setClassname(cn.com.altara.client12580.LoginActivity.class.getName());
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			String imsi = tm.getSubscriberId();
			AccountInfo.IMEI = imei == null ? "" : imei;
			AccountInfo.IMSI = imsi == null ? "" : imsi;
			String op = tm.getSimOperator();
			AccountInfo.OPERATOR_CODE = op == null ? "" : op;
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				Object channel = ai.metaData.get("UMENG_CHANNEL");
				AccountInfo.CHANNEL = channel == null ? "" : String.valueOf(channel);
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	public static String GetHostIp() {
		return getLocalIpAddress();
	}

	/** 本机第一个非回环 IPv4 地址 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface ni = en.nextElement();
				for (Enumeration<InetAddress> addrs = ni.getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
		return "";
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean checkApp(Context context, String packageName) {
		if (isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/* ==================== 运营商与地区 ==================== */

	private static final Pattern OPERATOR_NUMBER = Pattern.compile("^1(3[4-9]|47|5[0-27-9]|78|8[2-478]|98)\\d{8}$");

	/** 当前用户是否本运营商号码 */
	public static boolean isYD() {
		return AccountInfo.terminalId != null && OPERATOR_NUMBER.matcher(AccountInfo.terminalId).matches();
	}

	/** 当前用户是否江苏的运营商用户（区号 32 开头） */
	public static boolean isJSYD() {
		return isYD() && AccountInfo.AREA_CODE != null && AccountInfo.AREA_CODE.startsWith("32");
	}

	/** 用户号码归属苏州（3205） */
	public static boolean isSuZhou() {
		return AccountInfo.AREA_CODE != null && AccountInfo.AREA_CODE.startsWith("3205");
	}

	/** 当前选择的城市是苏州（不查询接口，只看本地保存的区号） */
	public static boolean isSuZhouWithOutInterface() {
		String code = PreferenceUtil.getValue(StoreAllianceApp.getInstance(), SP, "areacodeMall", "");
		return code != null && code.startsWith("3205");
	}

	/** 当前选择的城市在江苏 */
	public static boolean isInJs(Context context) {
		String code = PreferenceUtil.getValue(context, SP, "areacodeMall", "");
		return code != null && code.startsWith("32");
	}

	/** 同 isInJs，但还没有选择城市时按江苏处理 */
	public static boolean isInJsDefaultIn(Context context) {
		String code = PreferenceUtil.getValue(context, SP, "areacodeMall", "");
		return isEmpty(code) || code.startsWith("32");
	}

	/** 运营商用户才能使用积分支付 */
	public static boolean canOpenScore() {
		return isYD();
	}

	/** 运营商用户才能开通收费会员 */
	public static boolean canOpenVip() {
		return isYD();
	}

	/** 商城类订单（商品、特卖、图书）才有退款与确认收货等操作 */
	public static boolean canDeal(String orderType) {
		return "0".equals(orderType) || "90".equals(orderType) || "190".equals(orderType)
				|| "200".equals(orderType);
	}

	/**
	 * 公交查询走专用接口的城市（区号）：QueryStationFragment.specialArea 的镇江、南通、盐城、连云港，
	 * 加上苏州（BusStationActivity 的专用接口分支为 0512 带区县）
	 */
	public static boolean specialArea(String code) {
		return "0511".equals(code) || "0512".equals(code) || "0513".equals(code) || "0515".equals(code)
				|| "0518".equals(code);
	}

	/** 苏州各区名换成区号 */
	public static String SuZhouCode(String district) {
		if (district == null) {
			return "";
		}
		String[][] codes = { { "姑苏", "320508" }, { "虎丘", "320505" }, { "吴中", "320506" }, { "相城", "320507" },
				{ "吴江", "320509" }, { "工业园", "320571" }, { "常熟", "320581" }, { "张家港", "320582" },
				{ "昆山", "320583" }, { "太仓", "320585" } };
		for (String[] c : codes) {
			if (district.contains(c[0])) {
				return c[1];
			}
		}
		return "320500";
	}

	/** 城市名去掉末尾的“市” */
	public static String getCityName(String city) {
		if (city == null) {
			return "";
		}
		city = city.trim();
		if (city.length() > 1 && city.endsWith("市")) {
			return city.substring(0, city.length() - 1);
		}
		return city;
	}

	/**
	 * 交通查询使用的城市：依次为城市名、城市区号、区县
	 */
	public static List<String> getTrafficCity(Context context) {
		List<String> list = new ArrayList<String>();
		String city = PreferenceUtil.getValue(context, SP, "traffic_choose_city", "");
		String code = PreferenceUtil.getValue(context, SP, "traffic_choose_cityCode", "");
		if (isEmpty(city)) {
			city = PreferenceUtil.getValue(context, SP, "traffic_city", "");
			code = PreferenceUtil.getValue(context, SP, "traffic_loc_cityCode", "");
		}
		if (isEmpty(city)) {
			city = getCityName(PreferenceUtil.getValue(context, SP, "city", "南京"));
			code = PreferenceUtil.getValue(context, SP, "areacodeMall", "");
		}
		list.add(getCityName(city));
		list.add(code == null ? "" : code);
		list.add(PreferenceUtil.getValue(context, SP, "traffic_loc_district", ""));
		return list;
	}

	public static boolean isLocationSuccess(BDLocation location) {
		return location != null && location.getLatitude() != Double.MIN_VALUE
				&& location.getLongitude() != Double.MIN_VALUE && location.getLatitude() != 0
				&& location.getLongitude() != 0;
	}

	/* 首页各块数据的更新时间按城市分别保存 */

	private static String cityKey(Context context, String prefix) {
		return prefix + PreferenceUtil.getValue(context, SP, "areacodeMall", "");
	}

	public static String getSelectCityIndexUpdateTimeKey(Context context) {
		return cityKey(context, "index_update_time_");
	}

	public static String getSelectCityIndexXQUpdateTimeKey(Context context) {
		return cityKey(context, "index_xq_update_time_");
	}

	public static String getSelectCityIndexWeatherUpdateTimeKey(Context context) {
		return cityKey(context, "index_weather_update_time_");
	}

	public static String getSelectCityIndexNewsUpdateTimeKey(Context context) {
		return cityKey(context, "index_news_update_time_");
	}

	public static String getAndVideoHomeTimeKey(Context context) {
		return cityKey(context, "and_video_home_time_");
	}

	public static String getAndVideoMovieTimeKey(Context context) {
		return cityKey(context, "and_video_movie_time_");
	}

	public static String getAndVideoVarietyTimeKey(Context context) {
		return cityKey(context, "and_video_variety_time_");
	}

	/* ==================== 社区（小区） ==================== */

	public static void saveDistrict(Context context, DistrictModel model) {
		if (model == null) {
			return;
		}
		PreferenceUtil.saveValue(context, SP, "district_model", new Gson().toJson(model));
	}

	public static DistrictModel getDistrictModel(Context context) {
		String json = PreferenceUtil.getValue(context, SP, "district_model", "");
		if (isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, DistrictModel.class);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
			return null;
		}
	}

	public static long getDistrictId(Context context) {
		DistrictModel model = getDistrictModel(context);
		return model == null || model.districtId == null ? 0L : model.districtId.longValue();
	}

	public static String getDistrictName(Context context) {
		DistrictModel model = getDistrictModel(context);
		return model == null || model.districtName == null ? "" : model.districtName;
	}

	public static String getDistrictCode(Context context) {
		DistrictModel model = getDistrictModel(context);
		return model == null || model.regionCode == null ? "" : model.regionCode;
	}

	public static void saveXyyAddress(Context context, XyyAddressModel model) {
		PreferenceUtil.saveValue(context, SP, "xyy_address", model == null ? null : new Gson().toJson(model));
	}

	public static XyyAddressModel getXyyAddress(Context context) {
		String json = PreferenceUtil.getValue(context, SP, "xyy_address", "");
		if (isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, XyyAddressModel.class);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
			return null;
		}
	}

	/* ==================== 尺寸 ==================== */

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getDeviceDip(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** 状态栏高度（像素） */
	public static int getStatusHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			return context.getResources().getDimensionPixelSize(id);
		}
		if (context instanceof Activity) {
			Rect frame = new Rect();
			((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			return frame.top;
		}
		return 0;
	}

	/* ==================== 字符串校验 ==================== */

	public static boolean isNotNull(String str) {
		return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
	}

	public static boolean isStringValid(String str) {
		return isNotNull(str);
	}

	public static boolean isNumeric(String str) {
		return str != null && str.length() > 0 && str.matches("\\d+");
	}

	public static boolean isNumericAndBigThanZero(String str) {
		return isNumeric(str) && new BigDecimal(str).signum() > 0;
	}

	/** 值为 Y（不区分大小写） */
	public static boolean isTrueY(String flag) {
		return "Y".equalsIgnoreCase(flag);
	}

	public static boolean isEnglishLetter(String str) {
		return str != null && str.matches("[a-zA-Z]+");
	}

	/** 整段文字都是汉字 */
	public static boolean checkChinese(String str) {
		return str != null && str.length() > 0 && str.matches("[\\u4e00-\\u9fa5]+");
	}

	public static boolean checkEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** 11 位手机号，以 13/14/15/17/18/19 开头 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/** 含虚拟运营商号段（170/171）的手机号 */
	public static boolean isMobileNOContainVirtual(String mobile) {
		return mobile != null && (isMobileNO(mobile) || mobile.matches("^17[01]\\d{8}$"));
	}

	/**
	 * 去掉号码中的空格、横线与 +86/86/0086 前缀；不是手机号时返回空串
	 */
	public static String checkMobile(String number) {
		if (number == null) {
			return "";
		}
		String n = number.replaceAll("[\\s-]", "");
		if (n.startsWith("+86")) {
			n = n.substring(3);
		} else if (n.startsWith("0086")) {
			n = n.substring(4);
		} else if (n.startsWith("86") && n.length() == 13) {
			n = n.substring(2);
		}
		return isMobileNO(n) ? n : "";
	}

	/** 密码含字母 */
	public static boolean checkPasswordAlph(String password) {
		return password != null && password.matches(".*[a-zA-Z].*");
	}

	/** 密码含数字 */
	public static boolean checkPasswordNum(String password) {
		return password != null && password.matches(".*\\d.*");
	}

	/** 密码只含字母、数字与常用符号 */
	public static boolean checkPasswordSpec(String password) {
		return password != null && password.matches("[\\x21-\\x7e]+");
	}

	/** 乘客姓名：汉字、英文字母、空格与“·” */
	public static boolean checkPassenger(String name) {
		return name != null && name.trim().length() > 0 && name.matches("[\\u4e00-\\u9fa5a-zA-Z ·./]+");
	}

	/**
	 * 收货人等输入不能含特殊字符；不合格时提示
	 */
	public static boolean checkInput(Context context, String input) {
		if (input == null || !input.matches("[\\u4e00-\\u9fa5a-zA-Z0-9 ·]*")) {
			showToast(context, "不能输入特殊字符");
			return false;
		}
		return true;
	}

	/** 去掉搜索关键字中的特殊字符 */
	public static String stringFilter(String str) {
		if (str == null) {
			return "";
		}
		Matcher m = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]").matcher(str);
		return m.replaceAll("").trim();
	}

	/** 半角转全角，使中英文混排对齐 */
	public static String ToDBC(String input) {
		if (input == null) {
			return "";
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > ' ' && c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	public static String hidePhoneNo(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone == null ? "" : phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** 证件号只显示前 4 位与后 4 位 */
	public static String hideIdCard(String idCard) {
		if (idCard == null || idCard.length() <= 8) {
			return idCard == null ? "" : idCard;
		}
		StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
		for (int i = 4; i < idCard.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(idCard.substring(idCard.length() - 4)).toString();
	}

	public static String hindeIDentity(String idCard) {
		return hideIdCard(idCard);
	}

	/** 每 len 个字符插入一个分隔符，如验证码 1234 5678 */
	public static String formatString(String str, String separator, int len) {
		if (str == null || len <= 0) {
			return str == null ? "" : str;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			if (i > 0 && i % len == 0) {
				sb.append(separator);
			}
			sb.append(str.charAt(i));
		}
		return sb.toString();
	}

	/** 评分保留一位小数 */
	public static String formatNumber(String number) {
		try {
			return new DecimalFormat("0.0").format(Double.parseDouble(number));
		} catch (Exception e) {
			return number == null ? "" : number;
		}
	}

	public static String getEncodeUrl(String url) {
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (Exception e) {
			return url;
		}
	}

	public static String getFileNameFromUrl(String url) {
		if (url == null) {
			return "";
		}
		String name = url;
		int q = name.indexOf('?');
		if (q >= 0) {
			name = name.substring(0, q);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/* ==================== 数字与价格 ==================== */

	public static String showTwoNumAfterPoint(double value) {
		return new DecimalFormat("0.00").format(value);
	}

	public static String showOnlyOneNumAfterPoint(double value) {
		return new DecimalFormat("0.0").format(value);
	}

	/** 至少一位小数，最多两位 */
	public static String showMoreOneNumAfterPoint(double value) {
		return new DecimalFormat("0.0#").format(value);
	}

	/** 去掉多余的 0：12.50 显示 12.5，12.00 显示 12 */
	public static String getNumber(double value) {
		return new DecimalFormat("0.##").format(value);
	}

	public static String getKeepTwo(double value) {
		return showTwoNumAfterPoint(value);
	}

	/** 分换成元，去掉多余的 0 */
	public static String getYuan(double value) {
		return getNumber(parseFenToYuan(value));
	}

	/** 克换成千克 */
	public static String getKg(double gram) {
		return getNumber(gram / 1000d);
	}

	/** 分换成元 */
	public static Double parseFenToYuan(double fen) {
		return Double.valueOf(new BigDecimal(fen).divide(new BigDecimal(100)).doubleValue());
	}

	/** 元换成分 */
	public static int parseYuanToFen(double yuan) {
		return new BigDecimal(String.valueOf(yuan)).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP)
				.intValue();
	}

	/** 单价乘数量，按分计算避免误差 */
	public static double getAmountValue(double price, int count) {
		return new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(count)).doubleValue();
	}

	public static String getAmount(double price, int count) {
		return showTwoNumAfterPoint(getAmountValue(price, count));
	}

	/** 分为单位的金额显示为元 */
	public static String getCNYPrice(long fen) {
		return showTwoNumAfterPoint(fen / 100d);
	}

	/** 积分价：1 元 = 100 积分 */
	public static String getScorePrice(double price) {
		return String.valueOf(new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(100))
				.setScale(0, BigDecimal.ROUND_UP).longValue());
	}

	public static String getCashStyle(String price) {
		return "￥" + price;
	}

	public static String getScoreStyle(String score) {
		return score + "积分";
	}

	public static String getCoinStyle(String coin) {
		return coin + "商城币";
	}

	public static String getCoinStyle4Exchange(String coin) {
		return coin + "金币";
	}

	/** 价格去掉多余的 0 */
	public static String formartPrice(String price) {
		try {
			return getNumber(Double.parseDouble(price));
		} catch (Exception e) {
			return price == null ? "" : price;
		}
	}

	/** 距离（米）显示为米或公里 */
	public static String getDistance(Double meters) {
		if (meters == null) {
			return "";
		}
		if (meters.doubleValue() < 1000) {
			return (int) meters.doubleValue() + "m";
		}
		return showOnlyOneNumAfterPoint(meters.doubleValue() / 1000d) + "km";
	}

	public static String getSpace(int meters) {
		return getDistance(Double.valueOf(meters));
	}

	public static String getRouteDistance(int meters) {
		if (meters < 1000) {
			return meters + "米";
		}
		return showOnlyOneNumAfterPoint(meters / 1000d) + "公里";
	}

	public static String getRouteTime(int seconds) {
		int minutes = (seconds + 59) / 60;
		if (minutes < 60) {
			return minutes + "分钟";
		}
		return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
	}

	public static String changeSecond(int seconds) {
		return getRouteTime(seconds);
	}

	/** 预约量过万时以万为单位 */
	public static String getOrderCount(int count) {
		if (count >= 10000) {
			return showOnlyOneNumAfterPoint(count / 10000d) + "万";
		}
		return String.valueOf(count);
	}

	/** 0 到 max-1 中不重复的 count 个随机数 */
	public static ArrayList<Integer> getRandomList(int count, int max) {
		ArrayList<Integer> all = new ArrayList<Integer>();
		for (int i = 0; i < max; i++) {
			all.add(i);
		}
		ArrayList<Integer> result = new ArrayList<Integer>();
		Random random = new Random();
		for (int i = 0; i < count && !all.isEmpty(); i++) {
			result.add(all.remove(random.nextInt(all.size())));
		}
		return result;
	}

	/** 商品 ID 组成 JSON 数组 */
	public static JSONArray getArray(long id) {
		JSONArray array = new JSONArray();
		array.put(id);
		return array;
	}

	/* ==================== 日期与时间 ==================== */

	/** 今天加 offset 天，格式 yyyy-MM-dd */
	public static String dateFormat(int offsetDays) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offsetDays);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}

	/** 去掉时分秒，只保留日期 */
	public static Date dateFormat(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** date1 晚于或等于 date2（yyyy-MM-dd） */
	public static boolean isDateMax(String date1, String date2) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			return !f.parse(date1).before(f.parse(date2));
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * HH:mm 格式的开始与结束时间：allowEqual 为 false 时要求开始早于结束
	 */
	public static boolean compareTime(String start, String end, boolean allowEqual) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.CHINA);
			long s = f.parse(start).getTime();
			long e = f.parse(end).getTime();
			return allowEqual ? s <= e : s < e;
		} catch (Exception e) {
			return false;
		}
	}

	/** 当前时间 yyyyMMddHHmmss */
	public static String dateToString() {
		return new SimpleDateFormat(FULL_TIME, Locale.CHINA).format(new Date());
	}

	/** 今天 yyyyMMdd */
	public static String getDateString() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	/** 三个月前的日期 yyyyMMdd（查询起始日期） */
	public static String getThreeMonthLater() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -3);
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
	}

	public static String getformatDay(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** 今天是星期几：周一为 1，周日为 7 */
	public static int getWeek() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return (day + 5) % 7 + 1;
	}

	private static Date parseServerTime(String time) throws ParseException {
		String digits = time.replaceAll("[^0-9]", "");
		if (digits.length() >= 14) {
			return new SimpleDateFormat(FULL_TIME, Locale.CHINA).parse(digits.substring(0, 14));
		} else if (digits.length() >= 12) {
			return new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).parse(digits.substring(0, 12));
		}
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(digits.substring(0, 8));
	}

	private static String reformat(String time, String pattern) {
		if (isEmpty(time)) {
			return "";
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).format(parseServerTime(time));
		} catch (Exception e) {
			return time;
		}
	}

	/** yyyyMMddHHmmss 转为 yyyy-MM-dd HH:mm:ss */
	public static String formatTimeString(String time) {
		return reformat(time, "yyyy-MM-dd HH:mm:ss");
	}

	/** yyyyMMddHHmmss 转为 yyyy-MM-dd */
	public static String formatDateTime(String time) {
		return reformat(time, "yyyy-MM-dd");
	}

	/** yyyyMMdd 转为 yyyy-MM-dd */
	public static String formatDateTimeSplit(String time) {
		return reformat(time, "yyyy-MM-dd");
	}

	public static String formatTime(String time) {
		return reformat(time, "yyyy.MM.dd");
	}

	public static String formatDate(String time) {
		return reformat(time, "yyyy-MM-dd HH:mm");
	}

	public static String formatDateFromoYMDHMSTOYMDHM(String time) {
		return reformat(time, "yyyy-MM-dd HH:mm");
	}

	public static String formatTimeToYYYYMMDD(String time) {
		return reformat(time, "yyyy-MM-dd");
	}

	public static String formatTimeToYYYYMMDDHHMMSS2(String time) {
		return reformat(time, "yyyy/MM/dd HH:mm:ss");
	}

	/** yyyyMMdd 转为 M月d日 */
	public static String formatMonthDayTime(String date) {
		return reformat(date, "M月d日");
	}

	/** 消息时间：今天只显示时分，其余显示月日 */
	public static String getformatDate(String time) {
		if (isEmpty(time)) {
			return "";
		}
		try {
			Date d = parseServerTime(time);
			if (new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(d).equals(getDateString())) {
				return new SimpleDateFormat("HH:mm", Locale.CHINA).format(d);
			}
			return new SimpleDateFormat("MM-dd", Locale.CHINA).format(d);
		} catch (Exception e) {
			return time;
		}
	}

	/** HHmm 或 HH:mm:ss 转为 HH:mm */
	public static String getHourTime(String time) {
		if (isEmpty(time)) {
			return "";
		}
		String digits = time.replaceAll("[^0-9]", "");
		if (digits.length() >= 4) {
			return digits.substring(0, 2) + ":" + digits.substring(2, 4);
		}
		return time;
	}

	public static long getTimeMillis(String time) {
		try {
			return parseServerTime(time).getTime();
		} catch (Exception e) {
			return System.currentTimeMillis();
		}
	}

	public static Date stringToDate(String time) {
		try {
			return parseServerTime(time);
		} catch (Exception e) {
			return null;
		}
	}

	/** 距今多久：刚刚、n分钟前、n小时前、n天前，超过 30 天显示日期 */
	public static String getDateDuration(long from, long now) {
		long diff = (now - from) / 1000;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 86400) {
			return diff / 3600 + "小时前";
		} else if (diff < 86400L * 30) {
			return diff / 86400 + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(from));
	}

	/** 距结束日期还剩的天数（已过期为 0） */
	public static int getDay(String endTime) {
		try {
			long diff = parseServerTime(endTime).getTime() - System.currentTimeMillis();
			return diff <= 0 ? 0 : (int) ((diff + 86399999L) / 86400000L);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 秒数显示为 HH:mm:ss（超过一天加天数） */
	public static String getTime(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		long day = seconds / 86400;
		long h = seconds % 86400 / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
		return day > 0 ? day + "天" + hms : hms;
	}

	/** 秒数显示为 mm分ss秒 */
	public static String getFenMiao(int seconds) {
		return String.format(Locale.CHINA, "%02d分%02d秒", seconds / 60, seconds % 60);
	}

	private static int[] parseDHMS(String str) {
		int[] r = new int[4];
		if (str == null) {
			return r;
		}
		Matcher m = Pattern.compile("(\\d+)\\s*(天|小时|时|分钟|分|秒)").matcher(str);
		boolean found = false;
		while (m.find()) {
			found = true;
			int v = Integer.parseInt(m.group(1));
			String unit = m.group(2);
			if ("天".equals(unit)) {
				r[0] = v;
			} else if (unit.startsWith("小") || "时".equals(unit)) {
				r[1] = v;
			} else if (unit.startsWith("分")) {
				r[2] = v;
			} else {
				r[3] = v;
			}
		}
		if (!found && isNumeric(str.trim())) {
			long total = Long.parseLong(str.trim());
			r[1] = (int) (total / 3600);
			r[2] = (int) (total % 3600 / 60);
			r[3] = (int) (total % 60);
		}
		return r;
	}

	/**
	 * “x天x小时x分x秒”（或秒数）减去 elapsedSeconds 后剩余的时分秒
	 */
	public static LeftTime getLeftTime(String str, int elapsedSeconds) {
		int[] r = parseDHMS(str);
		long total = ((r[0] * 24L + r[1]) * 60 + r[2]) * 60 + r[3] - elapsedSeconds;
		if (total < 0) {
			total = 0;
		}
		LeftTime t = new LeftTime();
		t.hour = (int) (total / 3600);
		t.minute = (int) (total % 3600 / 60);
		t.second = (int) (total % 60);
		return t;
	}

	/** 剩余时间的分钟部分（含小时） */
	public static int leftTime(String str) {
		LeftTime t = getLeftTime(str, 0);
		return t.hour * 60 + t.minute;
	}

	/** 剩余时间的秒部分 */
	public static int leftSecond(String str) {
		return getLeftTime(str, 0).second;
	}

	/* ==================== 界面 ==================== */

	public static void hideSoftInputFromWindow(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showProgressDialog(Context context, String msg) {
		closeProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public static void closeProgressDialog() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e);
			}
			progressDialog = null;
		}
	}

	public static Animation getFadeInAnimation() {
		return getFadeInAnimation(true);
	}

	/** 渐显动画；fillAfter 为 true 时停在结束状态 */
	public static Animation getFadeInAnimation(boolean fillAfter) {
		AlphaAnimation a = new AlphaAnimation(0f, 1f);
		a.setDuration(300);
		a.setFillAfter(fillAfter);
		return a;
	}

	public static Animation getFadeOutAnimation() {
		return getFadeOutAnimation(true);
	}

	public static Animation getFadeOutAnimation(boolean fillAfter) {
		AlphaAnimation a = new AlphaAnimation(1f, 0f);
		a.setDuration(300);
		a.setFillAfter(fillAfter);
		return a;
	}

	public static Animation getCommonScaleIn() {
		ScaleAnimation a = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(300);
		return a;
	}

	public static Animation getCommonScaleOut() {
		ScaleAnimation a = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(300);
		a.setFillAfter(true);
		return a;
	}

	/** 资源名对应的图片 ID，找不到时为 0 */
	public static int getImgIdByImgName(Context context, String name) {
		if (isEmpty(name)) {
			return 0;
		}
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getResourceId(String name) {
		Context ctx = StoreAllianceApp.getInstance();
		return getImgIdByImgName(ctx, name);
	}

	/** assets/fonts 或 assets 下的字体 */
	public static Typeface getTypeFace(Context context, String fontName) {
		try {
			return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
		} catch (Exception e) {
			try {
				return Typeface.createFromAsset(context.getAssets(), fontName);
			} catch (Exception e2) {
				return Typeface.DEFAULT;
			}
		}
	}

	/** 划线价 */
	public static void setMarketPrice(TextView tv, String price) {
		if (isEmpty(price)) {
			tv.setVisibility(View.GONE);
			return;
		}
		SpannableString s = new SpannableString("￥" + formartPrice(price));
		s.setSpan(new StrikethroughSpan(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(s);
		tv.setVisibility(View.VISIBLE);
	}

	/** 会员价，没有会员价时显示现价 */
	public static void setMemberPrice(TextView tv, TeamBuyNew teamBuy) {
		tv.setText("￥" + formartPrice(isNotEmpty(teamBuy.customPrice) ? teamBuy.customPrice : teamBuy.nowPrice));
	}

	public static void setMemberPrice(TextView tv, VoucherNew voucher) {
		tv.setText("￥" + formartPrice(isNotEmpty(voucher.priceMember) ? voucher.priceMember : voucher.price));
	}

	/** 已售数量；没有时隐藏 */
	public static void setSalesShow(TextView tv, String sales) {
		if (isEmpty(sales) || "0".equals(sales.trim())) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText("已售" + sales);
			tv.setVisibility(View.VISIBLE);
		}
	}

	public static void setSalesShow(ImageView iv, String sales) {
		iv.setVisibility(isEmpty(sales) || "0".equals(sales.trim()) ? View.GONE : View.VISIBLE);
	}

	/** 星级（0 到 5，可带半星）用 level 值显示 */
	public static void setStarScore(ImageView iv, String level) {
		try {
			float f = Float.parseFloat(level);
			iv.setImageLevel(Math.round(f * 2));
		} catch (Exception e) {
			iv.setImageLevel(0);
		}
	}

	/** 按服务端给的颜色、字号与文字设置 TextView */
	public static void setTextColorSizeName(TextView tv, String color, String size, String name) {
		if (tv == null) {
			return;
		}
		tv.setText(name == null ? "" : name);
		try {
			if (isNotEmpty(color)) {
				tv.setTextColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
			}
			if (isNotEmpty(size)) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(size));
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	/** 侧栏菜单中当前项高亮 */
	public static void setMenuSelected(Context context, String menuName) {
		PreferenceUtil.saveValue(context, SP, "menu_selected", menuName);
	}

	/**
	 * 空数据提示：标题、内容与按钮文字，按钮点击交给 listener
	 */
	public static View showEmptySim(Context context, View.OnClickListener listener, int title, int content,
			int button) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int pad = dip2px(context, 16);
		layout.setPadding(pad, pad, pad, pad);
		TextView tvTitle = new TextView(context);
		tvTitle.setId(R.id.empty_title);
		tvTitle.setText(title);
		tvTitle.setTextSize(16);
		tvTitle.setGravity(Gravity.CENTER);
		TextView tvContent = new TextView(context);
		tvContent.setId(R.id.empty_comment);
		tvContent.setText(content);
		tvContent.setTextColor(Color.GRAY);
		tvContent.setGravity(Gravity.CENTER);
		tvContent.setPadding(0, pad / 2, 0, pad / 2);
		TextView btn = new TextView(context);
		btn.setId(R.id.btn_confirm);
		btn.setText(button);
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundColor(Color.rgb(0x2a, 0x8c, 0xe6));
		btn.setPadding(pad, pad / 2, pad, pad / 2);
		btn.setOnClickListener(listener);
		layout.addView(tvTitle);
		layout.addView(tvContent);
		layout.addView(btn);
		return layout;
	}

	public static void updateEmptySim(LinearLayout empty, int title) {
		TextView tv = (TextView) empty.findViewById(R.id.empty_title);
		if (tv != null) {
			tv.setText(title);
		}
	}

	public static void updateEmptySim(LinearLayout empty, int title, int button, int content) {
		updateEmptySim(empty, title);
		TextView btn = (TextView) empty.findViewById(R.id.btn_confirm);
		if (btn != null) {
			btn.setText(button);
		}
		TextView tv = (TextView) empty.findViewById(R.id.empty_comment);
		if (tv != null) {
			tv.setText(content);
		}
	}

	public static View getEmptyView(String text, Context context) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return tv;
	}

	/**
	 * 开通会员的提示框：确定后打开会员开通页
	 */
	public static void setOpenVipDialog(final Context context, final Dialog dialog) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		int pad = dip2px(context, 16);
		layout.setPadding(pad, pad, pad, pad);
		TextView msg = new TextView(context);
		msg.setText("该商品仅限收费会员购买，是否开通会员？");
		msg.setTextColor(Color.DKGRAY);
		msg.setPadding(0, 0, 0, pad);
		layout.addView(msg);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		TextView cancel = new TextView(context);
		cancel.setText(R.string.cancel);
		cancel.setGravity(Gravity.CENTER);
		cancel.setPadding(pad, pad / 2, pad, pad / 2);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		TextView ok = new TextView(context);
		ok.setText("开通会员");
		ok.setGravity(Gravity.CENTER);
		ok.setTextColor(Color.WHITE);
		ok.setBackgroundColor(Color.rgb(0x2a, 0x8c, 0xe6));
		ok.setPadding(pad, pad / 2, pad, pad / 2);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				context.startActivity(new Intent(context, cn.com.altara.client12580.MemberShlmOpenActivity.class));
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		buttons.addView(cancel, lp);
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		layout.addView(buttons);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
	}

	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return out;
	}

	/** 按边长不超过 1000 像素缩小读入图片 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		if (path == null || !new File(path).exists()) {
			throw new IOException("no such image: " + path);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int scale = 1;
		while (options.outWidth / scale > 1000 || options.outHeight / scale > 1000) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 生成边长 size 像素的二维码 */
	public static Bitmap createQRCode(String content, int size) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
			return bitmap;
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
			return null;
		}
	}

	/* ==================== 电话与通讯录 ==================== */

	/** 打开拨号界面 */
	public static void call(Context context, String phone) {
		if (isEmpty(phone)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 直接拨出 */
	public static void directTelephone(Context context, String phone) {
		if (isEmpty(phone)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (SecurityException e) {
			call(context, phone);
		}
	}

	/**
	 * 发起语音或视频通话；免费时长还未取到或已用完时改为普通拨号
	 */
	public static void callMedia(Context context, String phoneNum, boolean isVideo, String name, int freeTime,
			boolean hasRequestTimeSuccess) {
		if (isEmpty(phoneNum)) {
			return;
		}
		if ((!hasRequestTimeSuccess || freeTime <= 0) && !isVideo) {
			call(context, phoneNum);
			return;
		}
		Intent intent = new Intent(context, CallingMediaActivity.class);
		intent.putExtra("PhoneNum", phoneNum);
		intent.putExtra("isVideo", isVideo);
		intent.putExtra("ContactsName", name);
		intent.putExtra("freeTime", freeTime);
		context.startActivity(intent);
	}

	/** 手机通讯录中的联系人（姓名与号码） */
	public static List<AddressBook> getPhoneContacts(Context context) {
		List<AddressBook> list = new ArrayList<AddressBook>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String number = checkMobile(cursor.getString(1));
					if (isEmpty(number)) {
						continue;
					}
					AddressBook book = new AddressBook();
					book.setName(cursor.getString(0));
					book.setMobile(number);
					list.add(book);
				}
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public static ContactsModel getTransContactsModel(Intent intent) {
		try {
			String s = intent.getStringExtra("ContactsModel");
			return s == null ? null : (ContactsModel) SerializableUtil.str2Obj(s);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
			return null;
		}
	}

	public static RecordEntity getTransRecordEntity(Intent intent) {
		try {
			String s = intent.getStringExtra("RecordEntity");
			return s == null ? null : (RecordEntity) SerializableUtil.str2Obj(s);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
			return null;
		}
	}

	/* ==================== 分享 ==================== */

	/** 邀请短信内容：邀请文字加链接 */
	public static SpannableStringBuilder getInviteShareInfo(Context context) {
		return new SpannableStringBuilder(getSyInviteShareMessage(context)).append(" ").append(getSyInviteShareUrl(context));
	}

	/** 邀请好友使用客户端的文字 */
	public static String getSyInviteShareMessage(Context context) {
		return "我正在使用" + context.getString(R.string.app_name) + "，吃喝玩乐、生活缴费一站搞定，快来一起用吧！";
	}

	/** 邀请链接，带上邀请人号码 */
	public static String getSyInviteShareUrl(Context context) {
		return INVITE_URL + (AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);
	}

	/** 直接分享到一个平台 */
	public static void shareByOneWay(Context context, String platformName, String title, String text,
			String imageUrl, String url) {
		ShareSDK.initSDK(context);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setTitleUrl(url);
		sp.setUrl(url);
		if (isNotEmpty(imageUrl)) {
			sp.setImageUrl(imageUrl);
			sp.setShareType(Platform.SHARE_WEBPAGE);
		} else {
			sp.setShareType(isEmpty(url) ? Platform.SHARE_TEXT : Platform.SHARE_WEBPAGE);
		}
		Platform platform = ShareSDK.getPlatform(context, platformName);
		if (platform != null) {
			platform.share(sp);
		}
	}

	/**
	 * 分享：platform 为空时先选择平台（微信、朋友圈、QQ、微博、短信）
	 */
	public static void showShare(int shareType, boolean silent, String platform, final String text,
			final String imagePath, final String imageUrl, final String url, final String title, String sType,
			final Context context, String comment) {
		if (isNotEmpty(platform)) {
			shareByOneWay(context, platform, title, text, isNotEmpty(imageUrl) ? imageUrl : imagePath, url);
			return;
		}
		final String[] names = { Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME, ShortMessage.NAME };
		String[] labels = { "微信好友", "微信朋友圈", "QQ", "新浪微博", "短信" };
		new AlertDialog.Builder(context).setTitle("分享到").setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				shareByOneWay(context, names[which], title, text, isNotEmpty(imageUrl) ? imageUrl : imagePath, url);
			}
		}).show();
	}

	/** 不带标题的分享 */
	public static void showShare(int shareType, boolean silent, String platform, String text, String imagePath,
			String imageUrl, String url, Context context) {
		showShare(shareType, silent, platform, text, imagePath, imageUrl, url, "", "", context, "");
	}

	/** 只分享一张图片 */
	public static void showShareOnlyImgWithMethod(int shareType, boolean silent, String platform, String imageUrl,
			Context context) {
		showShare(shareType, silent, platform, "", null, imageUrl, null, "", "", context, "");
	}

	/** 分享客户端：shareType 为平台序号（0 微信 1 朋友圈 2 QQ 3 微博 4 短信） */
	public static void shareClient(Context context, int shareType, String content, String needSq) {
		String[] names = { Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME, ShortMessage.NAME };
		String url = getSyInviteShareUrl(context);
		if (shareType >= 0 && shareType < names.length) {
			shareByOneWay(context, names[shareType], "", content, "", "Y".equalsIgnoreCase(needSq) ? url : "");
		} else {
			showShare(0, false, null, content, null, null, url, "", "", context, "");
		}
	}

	/* ==================== 统计 ==================== */

	public static void uMengLog(Context context, String value, String page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", value);
		UMengUtil.onEvent(context, page, map);
	}

	public static void uMengLog(String eventId, Context context, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", value);
		UMengUtil.onEvent(context, eventId, map);
	}

	public static void uMengLog(String eventId, Context context, String key, String value, int count) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		UMengUtil.onEventValue(context, eventId, map, count);
	}

	/* ==================== 解析 ==================== */

	/** 推送消息的 JSON 文本转为 PushMessage */
	public static PushMessage paresJSON(PushDModel model) {
		try {
			JSONObject json = new JSONObject(model.message);
			Map<String, Object> map = new HashMap<String, Object>();
			for (java.util.Iterator<String> it = json.keys(); it.hasNext();) {
				String key = it.next();
				map.put(key.toLowerCase(Locale.US), json.opt(key));
			}
			Gson gson = new Gson();
			PushMessage msg = gson.fromJson(gson.toJson(map), PushMessage.class);
			if (msg.getMsgId() == null) {
				msg = gson.fromJson(gson.toJson(mapWith(mapWith(mapWith(map, "msgid", "msgId"), "eventid", "eventId"), "eventcontent", "eventContent")), PushMessage.class);
			}
			return msg;
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
			return new PushMessage();
		}
	}

	private static Map<String, Object> mapWith(Map<String, Object> map, String from, String to) {
		if (map.containsKey(from)) {
			map.put(to, map.get(from));
		}
		return map;
	}

	/** 操作结果里附带的提示内容 */
	public static String readNoticeMsg(JSONObject json) {
		JSONObject notice = json.optJSONObject("NOTICE");
		return notice != null ? notice.optString("MSG") : json.optString("NOTICE_MSG");
	}

	public static String readNoticeType(JSONObject json) {
		JSONObject notice = json.optJSONObject("NOTICE");
		return notice != null ? notice.optString("TYPE") : json.optString("NOTICE_TYPE");
	}

	/** 详情接口返回的订单 */
	public static CartOrder getCartOrderFromDetail(JSONObject json) {
		JSONObject order = json.optJSONObject("order");
		if (order == null) {
			order = json.optJSONObject("data");
		}
		if (order == null) {
			order = json;
		}
		try {
			return new Gson().fromJson(order.toString(), CartOrder.class);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
			return new CartOrder();
		}
	}

	/* ==================== 链接 ==================== */

	/** 图书详情页地址 */
	public static String getDetailUrl(String bookId, Context context) {
		return "http://m.book.example/book/detail.do?bookId=" + bookId + "&version=" + getVersionName(context);
	}

	/** 巡琦页面地址：前缀加 Base64 编码的目标 */
	public static String getXunQiUrl(String prefix, String target) {
		String v = new String(Base64.encode((target == null ? "" : target).getBytes()));
		return prefix + getEncodeUrl(v) + "&sign=" + getXunQiUrlSign(target);
	}

	/** 巡琦链接签名：目标地址与时间的 MD5 */
	public static String getXunQiUrlSign(String url) {
		return getMD5((url == null ? "" : url) + getDateString());
	}

	/* ==================== 其他 ==================== */

	/** 首页不再关心的广告 ID */
	public static ArrayList<Long> getNoCareList() {
		ArrayList<Long> list = new ArrayList<Long>();
		String s = PreferenceUtil.getValue(StoreAllianceApp.getInstance(), SP, "no_care_ad", "");
		for (String id : s.split(",")) {
			if (isNumeric(id.trim())) {
				list.add(Long.valueOf(id.trim()));
			}
		}
		return list;
	}

	/** 把 assets 中的红包数据库复制到数据库目录（已存在时跳过）：root.db 与它列出的各组的库 */
	public static void copyRedBagDB(Context context) {
		copyRedBagDB(context, "root.db");
		for (Contact group : FinalDb.create(context, "root.db").findAll(Contact.class)) {
			copyRedBagDB(context, group.getDbname() + ".db");
		}
	}

	private static void copyRedBagDB(Context context, String name) {
		File db = context.getDatabasePath(name);
		if (db.exists()) {
			return;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			db.getParentFile().mkdirs();
			in = context.getAssets().open(name);
			out = new FileOutputStream(db);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "copyRedBagDB", e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e);
			}
		}
	}

	/** 桌面快捷方式是否已创建（本地记录） */
	public static boolean hasShortcut(Context context) {
		return PreferenceUtil.getValue(context, SP, "has_shortcut", false);
	}

	public static void addShortCut(Context context, String name, int iconRes, Class<?> target) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		shortcut.putExtra("duplicate", false);
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(context, target);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
		context.sendBroadcast(shortcut);
		PreferenceUtil.saveValue(context, SP, "has_shortcut", true);
	}
}
