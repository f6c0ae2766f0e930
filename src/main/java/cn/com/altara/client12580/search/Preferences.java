/*
 * Keeps the app's settings and small caches in the default SharedPreferences store: login data,
 * screen size, call window position, switches, news and channel lists, and the step-counter
 * profile. Each save method opens an editor, writes one or more keys and calls commit, which
 * writes before returning. Most getters read one key and fall back to a fixed default when the key
 * is absent. One SharedPreferences instance is opened on first use and shared by every method.
 * Some getters also write: getDefaultImei, getVID and getVIPID store a value when none is found,
 * and saveChannelArray reads the stored channel array to keep earlier positions.
 */
package cn.com.altara.client12580.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import cn.com.altara.client12580.search.bean.Channel;
import cn.com.altara.client12580.search.database.ContactsDao;
import cn.com.altara.client12580.search.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Preferences {
	/**
	 * Filled lazily by getSharedPreferences and kept for the life of the process, so only the
	 * Context passed on the first call is used to open the store.
	 */
	private static SharedPreferences mSharedPreferences;

	public static final boolean ENABLE_VOIP = true;

	public static final String HAS_GUIDE = "guide_4";
	public static final String HH_KG = "hh_kg";
	public static final String HH_HEIGHT = "hh_height";
	public static final String HH_AGE = "hh_age";
	public static final String HH_TIMESTAMP = "hh_timestamp";
	public static final String HH_DETECTOR = "hh_detector"; // 传感器灵敏度
	public static final String HH_SETTING_MODE = "setting_mode"; // 行走方式

	public static final String HH_IS_SEND_MESSAGE_FRAGMENT = "hh_is_send_message_fragment";

    public static final String HH_NOTIFICATION_HINT = "setting_notification"; // 手机通知栏

    public static final String HH_WINDOW_HINT = "setting_window"; //悬浮窗

	public static final String HH_AIM_STEPS = "aim_steps";
	public static final String IS_MANUAL_LOGIN = "isManualLogin";
	public static final String USER_CALLFRAMEPOSX = "user_call_frame_pos_x";
	public static final String USER_CALLFRAMEPOSY = "user_call_frame_pos_y";
	public static final String PHONE = "phone";
	public static final String CODE = "code";
	public static final String USER_TOKEN = "user_token";
	public static final String HAS_LOGIN = "has_login";
	public static final String HAS_TOKEN_VALID = "has_token_valid";
	public static final String NAME_CARD = "name_card";
	public static final String NAME_CARD_STYLE = "name_card_style";
	public static final String DEFAULT_NAME_CARD = "default_name_card";
	public static final String LAST_CALL_NUMBER = "last_call_number";
	public static final String GROUP_ID = "group_id";
	public static final String CHECK_UPDATE_TIME = "check_update_time";
	public static final String HAS_BUILD_PUBLIC = "has_build_public";

	public static final String IMSI = "imsi";

	public static final String NEWS_HAS_READ = "news_has_read";
	public static final String IS_AUTOA_SYNC_USER = "isAutoAsyncUser";
	public static final String CHANNEL_ARRAY = "channel_array";

	public static final String FONT_SIZE = "font_size";
	public static final String CHECK_DATA_TIME = "check_data_time";
	public static final String SET_ASYNC_PERIOD = "set_async_period";

	/**
	 * The key is upper-case, unlike its neighbours. It holds a long timestamp written by
	 * saveSyncTime and read by getSyncTime, not a boolean.
	 */
	public static final String HAS_SYNC_DATA = "HAS_SYNC_DATA";

	public static final String SCREEN_WIDTH = "screen_width";
	public static final String SCREEN_HEIGHT = "screen_height";

	public static final String HAS_SET_WINDOW_HELP = "has_set_window_help";
	public static final String IS_SHOW_PROMPT = "Is_show_prompt";
	public static final String CHANNEL_KEY = "channel_key";
	public static final String MAX_PRIVATE_SERVERID = "max_private_serverid";
	public static final String DOUBLE_SIM_FLAG = "double_sim_flag";//双卡标志
	public static final String AREA_FLAG = "area_flag";//区域标志
	public static final String SIPNAME = "sipName";
	public static final String SIPPASS = "sipPass";

	public static final String VID = "mobile_vid";
	public static final String VIPID = "mobile_vipid";

	public static final String TOKEN_EXPIRED = "token_expired";
	public static final String INCALL_MODE_SWITCH = "incall_mode_switch";
	public static final String INCOMING_SWITCH = "incoming_switch";
	public static final String IGNORE_VERSIONS = "ignore_versions";

	public static final String HH_INIT_STEPS_TABLE_DATA_COUNT = "hh_init_steps_table_data_count";

	/**
	 * Every accessor in this class goes through here, so the store is opened once and then reused
	 * without touching the Context again.
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		if (mSharedPreferences == null) {
			mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return mSharedPreferences;
	}

	/**
	 * Sets both HAS_LOGIN and HAS_TOKEN_VALID to true together with the credentials.
	 * removeHasLogin clears only those two flags, and removeLoginInfo clears the credentials as
	 * well.
	 */
	public static void saveLoginInfo(Context context, String phone, String code, String usertoken) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putString(PHONE, phone);
		editor.putString(CODE, code);
		editor.putString(USER_TOKEN, usertoken);
		editor.putBoolean(HAS_LOGIN, true);
		editor.putBoolean(HAS_TOKEN_VALID, true);
		editor.commit();
	}

	public static void saveSyncTime(Context context, long time) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putLong(HAS_SYNC_DATA, time);
		editor.commit();
	}

	public static long getSyncTime(Context context) {
		return getSharedPreferences(context).getLong(HAS_SYNC_DATA, 0);
	}

	public static void saveScreenWidthAndHeight(Context context, int w, int h) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(SCREEN_WIDTH, w);
		editor.putInt(SCREEN_HEIGHT, h);
		editor.commit();
	}

	public static int getScreenWidth(Context context) {
		// Returns 1080 and 1920 until saveScreenWidthAndHeight has run once, so callers get a
		// usable size before any measurement is stored.
		return getSharedPreferences(context).getInt(SCREEN_WIDTH, 1080);
	}

	public static int getScreenHeight(Context context) {
		return getSharedPreferences(context).getInt(SCREEN_HEIGHT, 1920);
	}

	public static void saveIncomingSwitch(Context context, boolean isswitch) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(INCOMING_SWITCH, isswitch);
		editor.commit();
	}

	public static boolean isIncomingSwitch(Context context) {
		// Defaults to true, so the switch counts as on until saveIncomingSwitch stores false.
		return getSharedPreferences(context).getBoolean(INCOMING_SWITCH, true);
	}

	public static void saveInCallModeSwitch(Context context, boolean isswitch) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(INCALL_MODE_SWITCH, isswitch);
		editor.commit();
	}

	public static boolean inCallModeSwitch(Context context) {
		return getSharedPreferences(context).getBoolean(INCALL_MODE_SWITCH, true);
	}

	/**
	 * Stores the int under IS_MANUAL_LOGIN. getIsManualLogin returns 1 when nothing has been
	 * saved.
	 */
	public static void saveIsAuto(Context context, int isManualLogin) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(IS_MANUAL_LOGIN, isManualLogin);
		editor.commit();
	}

	public static void saveWindowPos(Context context, int posx, int posy) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(USER_CALLFRAMEPOSX, posx);
		editor.putInt(USER_CALLFRAMEPOSY, posy);
		editor.commit();
	}

	public static int getPosX(Context context) {
		// Both coordinates default to 20 until saveWindowPos stores a position.
		return getSharedPreferences(context).getInt(USER_CALLFRAMEPOSX, 20);
	}

	public static int getPosY(Context context) {
		return getSharedPreferences(context).getInt(USER_CALLFRAMEPOSY, 20);
	}

	public static String getPhone(Context context) {
		// Returns an empty string rather than null when no login has been saved, and the token and
		// code getters do the same.
		return getSharedPreferences(context).getString(PHONE, "");
	}

	public static String getUserToken(Context context) {
		return getSharedPreferences(context).getString(USER_TOKEN, "");
	}

	public static String getSmsCode(Context context) {
		return getSharedPreferences(context).getString(CODE, "");
	}

	public static boolean hasLogin(Context context) {
		return getSharedPreferences(context).getBoolean(HAS_LOGIN, false);
	}

	public static boolean hasTokenValid(Context context) {
		return getSharedPreferences(context).getBoolean(HAS_TOKEN_VALID, false);
	}

	public static int getIsManualLogin(Context context) {
		return getSharedPreferences(context).getInt(IS_MANUAL_LOGIN, 1);
	}

	/**
	 * Removes the credentials and also the data-check time, sync period, dual-SIM flag, area flag,
	 * SIP name and pass, and the cached VID and VIPID, so getVID and getVIPID look them up again
	 * for the next phone. TOKEN_EXPIRED is left as it is, unlike in removeHasLogin.
	 */
	public static void removeLoginInfo(Context context) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.remove(PHONE);
		editor.remove(CODE);
		editor.remove(USER_TOKEN);
		editor.remove(HAS_LOGIN);
		editor.remove(HAS_TOKEN_VALID);
		editor.remove(CHECK_DATA_TIME);
		editor.remove(SET_ASYNC_PERIOD);
		editor.remove(DOUBLE_SIM_FLAG);
		editor.remove(AREA_FLAG);
		editor.remove(SIPNAME);
		editor.remove(SIPPASS);
		editor.remove(VID);
		editor.remove(VIPID);
		editor.commit();
	}

	/**
	 * Keeps phone, code and token but clears both login flags, so hasLogin and hasTokenValid
	 * return false afterwards.
	 */
	public static void removeHasLogin(Context context) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.remove(HAS_LOGIN);
		editor.remove(HAS_TOKEN_VALID);
		editor.commit();
		// Runs as a second commit after the flags are removed and sets the expiry to 0.
		updateTokenExpired(context, 0);
	}

	/**
	 * The index goes to NAME_CARD_STYLE and the name to DEFAULT_NAME_CARD. Nothing in this class
	 * writes NAME_CARD, so the deprecated getter below returns its default unless another writer
	 * sets that key.
	 */
	public static void saveNameCardStyle(Context context, int position, String cardStyle) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(NAME_CARD_STYLE, position);
		editor.putString(DEFAULT_NAME_CARD, cardStyle);
		editor.commit();
	}

	public static int getNameCardStyle(Context context) {
		return getSharedPreferences(context).getInt(NAME_CARD_STYLE, 0);
	}
	@Deprecated
	public static String getNameCarde(Context context) {
		return getSharedPreferences(context).getString(NAME_CARD, "蓝色海洋");
	}

	public static String getDefaultNameCarde(Context context) {
		return getSharedPreferences(context).getString(DEFAULT_NAME_CARD, "蔚蓝之光");
	}

	public static void saveLastCallNumber(Context context, String number) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putString(LAST_CALL_NUMBER, number);
		editor.commit();
	}

	public static String getLastCallNumber(Context context) {
		return getSharedPreferences(context).getString(LAST_CALL_NUMBER, "");
	}

	public static void saveGroupId(Context context, String groupId) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putString(GROUP_ID, groupId);
		editor.commit();
	}

	public static String getGroupId(Context context) {
		// The default is the string "0", not an empty string, so callers always get a parseable
		// value.
		return getSharedPreferences(context).getString(GROUP_ID, "0");
	}

	public static void saveGuide(Context context) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(HAS_GUIDE, true);
		editor.commit();
	}

	public static boolean getGuide(Context context) {
		return getSharedPreferences(context).getBoolean(HAS_GUIDE, false);
	}

	public static void saveCheckUpdateTime(Context context) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		// Stores the wall-clock time at the moment of the call. getCheckUpdateTime returns 0 when
		// no check has been saved.
		editor.putLong(CHECK_UPDATE_TIME, System.currentTimeMillis());
		editor.commit();
	}

	public static long getCheckUpdateTime(Context context) {
		return getSharedPreferences(context).getLong(CHECK_UPDATE_TIME, 0L);
	}

	public static void saveHasBuildPublic(Context context) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(HAS_BUILD_PUBLIC, true);
		editor.commit();
	}

	/**
	 * Writes false instead of removing the key. getHasBuildPublic returns false in both cases.
	 */
	public static void deleteHasBuildPublic(Context context) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(HAS_BUILD_PUBLIC, false);
		editor.commit();
	}

	public static boolean getHasBuildPublic(Context context) {
		return getSharedPreferences(context).getBoolean(HAS_BUILD_PUBLIC, false);
	}

	public static void saveIMSI(Context context) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		// getSubscriberId may return null, and then getIMSI returns null, the same as its default.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		editor.putString(IMSI, imsi);
		editor.commit();
	}

	public static String getIMSI(Context context) {
		// The default is null here, while most string getters in this class default to an empty
		// string.
		return getSharedPreferences(context).getString(IMSI, null);
	}

	// 保存新闻List，新闻list是根据渠道获取的，一个渠道一个list
	public static void saveNewsList(Context context, String channelId, String newsStr, long lastNewsTime) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		// The channel id itself is used as the key and shares the store with the fixed keys above.
		// Its time goes under "time" plus the id, so channel "5" uses keys "5" and "time5".
		editor.putString(channelId, newsStr);
		editor.putLong("time" + channelId, lastNewsTime);
		editor.commit();
	}

	public static String getNewsList(Context context, String channelId) {
		return getSharedPreferences(context).getString(channelId, null);
	}

	public static void saveReadNewsList(Context context, String newsID) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		// Adds one boolean key per news item, for example id "42" gives "news_has_read42". This
		// class never removes these keys.
		editor.putBoolean(NEWS_HAS_READ + newsID, true);
		editor.commit();
	}

	public static boolean hasReadNewsById(Context context, String NewsId) {
		SharedPreferences sprefs = getSharedPreferences(context);
		return sprefs.getBoolean(NEWS_HAS_READ + NewsId, false);
	}

	public static long getLastNewsTime(Context context, String channelId) {
		SharedPreferences sprefs = getSharedPreferences(context);
		return sprefs.getLong("time" + channelId, 0L);
	}

	public static void saveIsAutoaSyncUser(Context context, boolean value) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(IS_AUTOA_SYNC_USER, value);
		editor.commit();
	}

	public static boolean getIsAutoaSyncUser(Context context) {
		return getSharedPreferences(context).getBoolean(IS_AUTOA_SYNC_USER, false);
	}

	/**
	 * Stores the channels as a JSON array string. A channel already in the stored array keeps its
	 * old position, and a new channel takes its index in the list. With stored [A at 2] and list
	 * [B, A], B gets 0 and A gets 2. Positions can coincide: with stored [A at 0], the same list
	 * gives 0 to both.
	 */
	public static void saveChannelArray(Context context, List<Channel> channellist) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		JSONArray jsonArray = new JSONArray();
		try {
			for (int i = 0; i < channellist.size(); i++) {
				Channel channel = channellist.get(i);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("channelId", channel.getChannelId());
				jsonObject.put("channelName", channel.getChannelName());
				// Reads the array that is still stored, because the new one is only committed
				// after the loop. The stored JSON is parsed again for each channel.
				int position = getPositionByChannelId(context, channel.getChannelId());
				if (position == -1) {
					jsonObject.put("channelPosition", i);
				} else {
					jsonObject.put("channelPosition", position);
				}
				jsonArray.put(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		editor.putString(CHANNEL_ARRAY, jsonArray.toString());
		editor.commit();
	}

	/**
	 * Unlike saveChannelArray, this ignores stored positions and sets each channel's position to
	 * its index, so the list order becomes the saved order.
	 */
	public static void saveExchangeChannelArray(Context context, List<Channel> channellist) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		JSONArray jsonArray = new JSONArray();
		try {
			for (int i = 0; i < channellist.size(); i++) {
				Channel channel = channellist.get(i);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("channelId", channel.getChannelId());
				jsonObject.put("channelName", channel.getChannelName());
				jsonObject.put("channelPosition", i);
				jsonArray.put(jsonObject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		editor.putString(CHANNEL_ARRAY, jsonArray.toString());
		editor.commit();
	}

	/**
	 * Returns the stored position of the first channel with a matching id. It returns -1 when
	 * there is no match, no array is stored, or the array could not be parsed.
	 */
	public static int getPositionByChannelId(Context context, String channelId) {
		int position = -1;
		List<Channel> list = getChannelList(context);
		for (Channel channel : list) {
			if (channel.getChannelId().equals(channelId)) {
				return channel.getPosition();
			}
		}
		return position;
	}

	/**
	 * Returns an empty list when no array is stored. If parsing fails part way, the list holds
	 * only the entries read before the failing one.
	 */
	public static List<Channel> getChannelList(Context context) {
		List<Channel> channelList = new ArrayList<Channel>();
		String channelArray = getSharedPreferences(context).getString(CHANNEL_ARRAY, null);
		if (channelArray != null) {
			try {
				JSONArray jsonArray = new JSONArray(channelArray);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Channel channel = new Channel();
					channel.setChannelId(jsonObject.getString("channelId"));
					channel.setChannelName(jsonObject.getString("channelName"));
					channel.setPosition(jsonObject.getInt("channelPosition"));
					channelList.add(channel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return channelList;
	}

	public static void saveFontSize(Context context, int fontSize) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(FONT_SIZE, fontSize);
		editor.commit();
	}

	public static int getFontSize(Context context) {
		// The default size value is 3.
		return getSharedPreferences(context).getInt(FONT_SIZE, 3);
	}

	public static void saveCheckDataTime(Context context) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putLong(CHECK_DATA_TIME, System.currentTimeMillis());
		editor.commit();
	}

	public static long getCheckDataTime(Context context) {
		return getSharedPreferences(context).getLong(CHECK_DATA_TIME, 0L);
	}

	public static void saveAsyncPeriod(Context context, long period) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putLong(SET_ASYNC_PERIOD, period);
		editor.commit();
	}

	public static long getAsyncPeriod(Context context) {
		// The default is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, that is seven days.
		return getSharedPreferences(context).getLong(SET_ASYNC_PERIOD, 7 * 24 * 60 * 60 * 1000L);
	}

	public static void saveShowWindowHelp(Context context) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(HAS_SET_WINDOW_HELP, true);
		editor.commit();
	}

	public static boolean getShowWindowHelp(Context context) {
		return getSharedPreferences(context).getBoolean(HAS_SET_WINDOW_HELP, false);
	}

	public static void saveIsShowPrompt(Context context, boolean isShowPrompt) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(IS_SHOW_PROMPT, isShowPrompt);
		editor.commit();
	}

	public static boolean getIsShowPrompt(Context context) {
		// Defaults to true, so the prompt shows until saveIsShowPrompt(false) is called.
		return getSharedPreferences(context).getBoolean(IS_SHOW_PROMPT, true);
	}

	public static void saveChannelKey(Context context, String channelKey) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putString(CHANNEL_KEY, channelKey);
		editor.commit();
	}

	public static String getChannelKey(Context context) {
		return getSharedPreferences(context).getString(CHANNEL_KEY, "");
	}

	public static void deleteChannelKey(Context context) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		// Removes the key, so getChannelKey goes back to returning an empty string.
		editor.remove(CHANNEL_KEY);
		editor.commit();
	}

	public static void saveMaxPrivateServerId(Context context, long serverId) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putLong(MAX_PRIVATE_SERVERID, serverId);
		editor.commit();
	}

	public static long getMaxPrivateServerId(Context context) {
		// Returns 0 until a server id has been saved.
		return getSharedPreferences(context).getLong(MAX_PRIVATE_SERVERID, 0L);
	}

	/**
	 * 保存当前话机是否是双卡
	 * 
	 * @param context
	 * @param flag
	 */
	public static void saveDoubelSimStatus(Context context, int flag) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(DOUBLE_SIM_FLAG, flag);
		editor.commit();
	}

	/**
	 * 获取双卡状态
	 * 
	 * @param context
	 * @return
	 */
	public static int getDoubelSimStatus(Context context) {
		// Returns 0 when no dual-SIM status has been saved.
		return getSharedPreferences(context).getInt(DOUBLE_SIM_FLAG, 0);
	}

	/**
	 * Does not read any hardware id. On the first call it stores the current time in milliseconds
	 * as a string under "device_id", and later calls return that same string. removeLoginInfo does
	 * not clear it.
	 */
	public static String getDefaultImei(Context context) {
		String deviceId = getSharedPreferences(context).getString("device_id", null);
		if (deviceId == null) {
			deviceId = System.currentTimeMillis() + "";
			SharedPreferences.Editor editor = getSharedPreferences(context).edit();
			editor.putString("device_id", deviceId);
			editor.commit();
		}
		return deviceId;
	}

	/**
	 * 更新token过期时间
	 * 
	 * @param context
	 * @param expired
	 */
	public static void updateTokenExpired(Context context, long expired) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putLong(TOKEN_EXPIRED, expired);
		editor.commit();
	}

	/**
	 * 获取token的过期时间
	 */
	public static long getTokenExpired(Context context) {
		return getSharedPreferences(context).getLong(TOKEN_EXPIRED, 0);
	}

	/**
	 * Puts the new name in front, followed by "|", and does not check for duplicates. Starting
	 * from an empty value, saving "a" gives "a|", and then saving "b" gives "b|a|".
	 */
	public static void saveIgnoreVersions(Context context, String versionName) {
		String versions = getIgnoreVersions(context);
		versions = versionName + "|" + versions;
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putString(IGNORE_VERSIONS, versions);
		editor.commit();
	}

	public static String getIgnoreVersions(Context context) {
		return getSharedPreferences(context).getString(IGNORE_VERSIONS, "");
	}

	/**
	 * 保存区域标记
	 * 
	 * @param context
	 * @param areaFlag
	 */
	public static void saveAreaFlag(Context context, int areaFlag) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(AREA_FLAG, areaFlag);
		editor.commit();
	}

	/**
	 * 获取区域标记
	 * 
	 * @param context
	 * @return 区域的代码
	 */
	public static int getAreaFlag(Context context) {
		// The default area code is 4.
		return getSharedPreferences(context).getInt(AREA_FLAG, 4);
	}

	/**
	 * Both values are cleared by removeLoginInfo, after which the getters return empty strings.
	 */
	public static void saveSipNameAndPass(Context context, String sipName, String sipPass) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putString(SIPNAME, sipName);
		editor.putString(SIPPASS, sipPass);
		editor.commit();
	}

	public static String getSipName(Context context) {
		return getSharedPreferences(context).getString(SIPNAME, "");
	}

	public static String getSipPass(Context context) {
		return getSharedPreferences(context).getString(SIPPASS, "");
	}

	/**
	 * Works as a read-through cache. When the stored value is empty by StringUtils.isEmpty, it
	 * looks the value up in ContactsDao by the stored phone, saves the result and returns it. If
	 * the lookup also gives an empty value, the next call looks it up again.
	 */
	public static String getVID(Context ctx) {
		String vid = getSharedPreferences(ctx).getString(VID, "");
		if (StringUtils.isEmpty(vid)) {
			vid = ContactsDao.getIntance(ctx).getVId(getPhone(ctx));
			SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
			editor.putString(VID, vid);
			editor.commit();
		}

		return vid;
	}

	/**
	 * Follows the same read-through steps as getVID, but for the VIPID key and
	 * ContactsDao.getVipId.
	 */
	public static String getVIPID(Context ctx) {
		String vipid = getSharedPreferences(ctx).getString(VIPID, "");
		if (StringUtils.isEmpty(vipid)) {
			vipid = ContactsDao.getIntance(ctx).getVipId(getPhone(ctx));
			SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
			editor.putString(VIPID, vipid);
			editor.commit();
		}
		return vipid;
	}

	/**
	 * The parameter name aside, the int is stored as the count read by getStepsTableInitCount,
	 * which defaults to 0.
	 */
	public static void saveStepsTableCount(Context context, int abnormal) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(HH_INIT_STEPS_TABLE_DATA_COUNT, abnormal);
		editor.commit();
	}

	public static int getStepsTableInitCount(Context context) {
		return getSharedPreferences(context).getInt(HH_INIT_STEPS_TABLE_DATA_COUNT, 0);
	}

	public static void saveSendMessageStatus(Context context, boolean abnormal) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(HH_IS_SEND_MESSAGE_FRAGMENT, abnormal);
		editor.commit();
	}

	public static boolean getSendMessageStatus(Context context) {
		return getSharedPreferences(context).getBoolean(HH_IS_SEND_MESSAGE_FRAGMENT, false);
	}

	/**
	 * Saves the detector setting and its timestamp in a single commit, so the two keys are always
	 * written together.
	 */
	public static void saveHikingHelperSteps(Context context, int abnormal, long timestamp) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(HH_DETECTOR, abnormal);
		editor.putLong(HH_TIMESTAMP, timestamp);
		editor.commit();
	}

	public static int getDetector(Context context) {
		return getSharedPreferences(context).getInt(HH_DETECTOR, 0);
	}

	public static long getTimeStamp(Context context) {
		SharedPreferences sprefs = getSharedPreferences(context);
		// With no saved value, this returns the current time, so repeated calls give different
		// results until saveHikingHelperSteps runs.
		return sprefs.getLong(HH_TIMESTAMP, System.currentTimeMillis());
	}

	/**
	 * Writes the four profile values together. isHikingHelperInitInfo counts the profile as set
	 * only when all four are non-zero.
	 */
	public static void saveHikingHelperInitInfo(Context context, int age, int height, int kg, int aim_steps) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(HH_AGE, age);
		editor.putInt(HH_HEIGHT, height);
		editor.putInt(HH_KG, kg);
		editor.putInt(HH_AIM_STEPS, aim_steps);
        editor.commit();
	}

	/**
	 * After the keys are removed, the getters return 0 again, so isHikingHelperInitInfo returns
	 * false.
	 */
	public static void removeHikingHelperInitInfo(Context context) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.remove(HH_AGE);
		editor.remove(HH_HEIGHT);
		editor.remove(HH_KG);
		editor.remove(HH_AIM_STEPS);
		editor.commit();
	}

	public static int getAge(Context context) {
		return getSharedPreferences(context).getInt(HH_AGE, 0);
	}

	public static int getHeight(Context context) {
		return getSharedPreferences(context).getInt(HH_HEIGHT, 0);
	}

	public static int getKg(Context context) {
		return getSharedPreferences(context).getInt(HH_KG, 0);
	}

	public static int getAimSteps(Context context) {
		return getSharedPreferences(context).getInt(HH_AIM_STEPS, 0);
	}

	public static boolean isHikingHelperInitInfo(Context context) {
		// Returns true only if none of the four values is 0. For example, age 30, height 170, kg
		// 60 and aim 0 gives false.
		return (getAge(context) != 0 && getHeight(context) != 0 && getKg(context) != 0 && getAimSteps(context) != 0) ? true : false;
	}

	public static void saveHikingHelperSettingMode(Context context, int tag) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putInt(HH_SETTING_MODE, tag);
		editor.commit();
	}

	public static int getHikingHelperSettingMode(Context context) {
		return getSharedPreferences(context).getInt(HH_SETTING_MODE, 0);
	}

    public static void saveHikingHelperSettingNotification(Context context, boolean is_open) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(HH_NOTIFICATION_HINT, is_open);
        editor.commit();
    }

    public static boolean isHikingHelperNotification(Context context) {
        // Defaults to true, so the notification hint is on until it is saved as false.
        return getSharedPreferences(context).getBoolean(HH_NOTIFICATION_HINT, true);
    }

    public static void saveHikingHelperSettingWindow(Context context, boolean is_open) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(HH_WINDOW_HINT, is_open);
        editor.commit();
    }

    public static boolean isHikingHelperWindow(Context context) {
        // Defaults to true, matching the notification switch above.
        return getSharedPreferences(context).getBoolean(HH_WINDOW_HINT, true);
    }

}
