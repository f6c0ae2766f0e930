/*
 * Gathers device and app identity values from Android system services and Build fields, and keeps
 * two separate persistent device identifiers. getUUID reads an identifier from a NOSTRANGER/UUID
 * file in the cache directory or on the SD card, or derives one from telephony IDs and the Android
 * ID, then writes it to both places through saveUUID. getAndSaveDevice_id keeps a random UUID in
 * the AoiData shared preferences with a backup file on external storage named by the IMEI, using
 * getSharedPreferences, getDevice_ID_SDFileObj, getDevice_idFromSD and saveDevice_id, whose file
 * write runs on its own thread. The class also offers SHA-1 hex digests, batch saving of marked
 * numbers to the local database and a formatted current time.
 */
package com.zentezo.strangecallssdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.db.LocalStrangerDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * @category 应用工具类
 *
 */
public class AppUtil{
	
	/** 存放用户信息的sharePreference文件名 */
    public static String AOIDATA = "AoiData";
    
    /**存储设备号的标识  */
	public static final String DEVICE_ID = "device_id";
	/**
	 * Computed once when the class loads and ends with a slash; getDevice_ID_SDFileObj appends the
	 * package folder and the IMEI to it.
	 */
	public static final String UUID_BACKUP_PATH = Environment.getExternalStorageDirectory() .toString()+"/"+"data/";
    
	/** uuid最大长度 */
	public static final int UUID_MAX_LENGTH = 40;
	
	/**
	 * 获取包名
	 */
	public static String getPackageName(Context context){
		// Stays empty when the package lookup throws, so callers get "" rather than null.
		String packageNames = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			packageNames = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageNames;
	}
	
	/**
	 * <b>function:</b>获取设备的IMEI（手机串号）
	 */
	public static String getIMEI(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // The value is returned unchecked, so it may be null; getDevice_ID_SDFileObj uses it as a
        // file name.
        String imeiString = telephonyManager.getDeviceId();
        return imeiString;
	}
	
	/**
	 * <b>function:</b>获取IMSI
	 */
	public static String getIMSI(Context context) {
	    TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    String mobileNumber = telManager.getSubscriberId();
	    // A missing subscriber ID becomes "" so callers always get a non-null string.
	    if (mobileNumber == null) {
	    	mobileNumber = "";
	    }
	    return mobileNumber;
	}
	
	/**
	 * <b>function:</b>获取手机型号：
	 */
	public static String getModel(){
        return android.os.Build.MODEL;
	}
	
	/**
	 * <b>function:</b>获取手机的品牌信息
	 */
	public static String getBrand(){
        return android.os.Build.BRAND;
	}
	
	/**
	 * <b>function:</b>获取手机的MAC地址
	 */
	public static String getLocalMacAddress(Context context){
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
	}
	
	/**
	 * <b>function:</b>：获取系统版本号
	 */
	public static String getVersion(){
		return android.os.Build.VERSION.RELEASE;	
	}
	
	
	/**
	 * 获取UUID：优先读取缓存目录或sd卡中保存的值，否则根据系统参数生成并保存
	 */
	public static String getUUID(Context context){
		String uuid;
		String cacheDir = context.getCacheDir().getAbsolutePath();
		// The cache-directory copy is tried first; the SD card copy is only read when the cache
		// copy is missing or empty.
		byte[] pathArray = FileUtil.getByteFromFile(cacheDir+"/NOSTRANGER/UUID");
		if (pathArray == null || pathArray.length <= 0) {
			pathArray = FileUtil.getByteFromFile(FileUtil.SDCARD + "/NOSTRANGER/UUID");
		}
		// A stored value counts only if it has non-whitespace content; it is written back to both
		// locations, so a value found only on the SD card is restored into the cache directory,
		// and it is returned untrimmed.
		if (null != pathArray && pathArray.length > 0 
				&&!TextUtils.isEmpty(new String(pathArray).trim())) {
			saveUUID(context, pathArray);
			uuid = new String(pathArray);
		}else{
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice, tmSerial, androidId;
			// Concatenating with "" turns a null from the telephony or settings calls into the
			// text "null", so the hashCode calls below cannot fail on null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			// The high 64 bits come from the Android ID hash and the low 64 bits pack the IMEI
			// hash above the SIM serial hash, so the same three inputs always give the same UUID.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice
					.hashCode() << 32) | tmSerial.hashCode());
			uuid = deviceUuid.toString();
			saveUUID(context, uuid.getBytes());
			
		}
		
		return uuid;
	}
	
	/**
	 * 保存uuid到sd卡NOSTRANGER路径和缓存目录NOSTRANGER路径
	 */
	public static void saveUUID(Context contexts, byte[] input) {
		String cacheDir = contexts.getCacheDir().getAbsolutePath();
		// The same bytes go to the SD card path and then the cache path, so the next getUUID call
		// finds the cache copy first.
		FileUtil.saveByteToFile(input, FileUtil.SDCARD + "/NOSTRANGER/UUID");	
		FileUtil.saveByteToFile(input, cacheDir+ "/NOSTRANGER/UUID");
	}
    
	/** 
     * 获取SharedPreferences
     * API大于10的版本用MODE_MULTI_PROCESS模式，否则用MODE_PRIVATE模式
     * 
     * 参数:  Context ctx,String AOIDATA,int state
     * 参数说明:	Context ctx应用上下文件信息,String AOIDATA文件名,int state未使用
     * 返回值:SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(Context ctx,String AOIDATA,int state){
    	SharedPreferences share ;
    	if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.GINGERBREAD_MR1){  
    		share = ctx.getSharedPreferences(AOIDATA, Context.MODE_MULTI_PROCESS);  
    	} else{  
    		share = ctx.getSharedPreferences(AOIDATA, Context.MODE_PRIVATE);  
    	}  
    	return share;
    }
    
    
    /**
     * 
     * 函数名:getAndSaveDevice_id
     * 参数:  Context ctx
     * 参数说明:	Context ctx应用上下文件信息
     * 返回值:String 获取uuid，为了唯一标识用户
     */
    public static String getAndSaveDevice_id(Context ctx){
        // Resolution order: the shared preferences value wins; when it is empty the SD backup is
        // tried, and a new random UUID is made when neither gives a usable value.
        String tempstr ="";
        SharedPreferences sharedPreferences = getSharedPreferences(ctx,AOIDATA,Context.MODE_PRIVATE); 
        tempstr = sharedPreferences.getString(DEVICE_ID, "");
        File deviceIdBackupFile = getDevice_ID_SDFileObj(ctx);
        boolean share_saveFlag = false;
        boolean sd_saveFlag = false;
        if(Constant.IS_DEBUG) Log.d("aspire", "GET shared device_id:"+tempstr);
        if(tempstr == null||tempstr.equals("")){
        	if(Environment.getExternalStorageState().equals(
            	Environment.MEDIA_MOUNTED)){
            		
            	
                try {   	
                    // A missing backup file is created empty and flagged, so a new UUID is
                    // generated below and written into it.
                    if(deviceIdBackupFile.exists()==false){
                    	deviceIdBackupFile.getParentFile().mkdirs();
                    	deviceIdBackupFile.createNewFile();
                    	
                    	sd_saveFlag = true;
                    }else {
                    	tempstr = getDevice_idFromSD(ctx);
            			if(Constant.IS_DEBUG) Log.d("aspire", "getDevice_idFromSD(), device_id="+tempstr);
            			if(Constant.IS_DEBUG) Log.d("aspire", "getDevice_idFromSD() length="+(tempstr!=null?tempstr.length():0));
                    	// An existing backup is reused unless it is empty or longer than 40
                    	// characters; a 36-character UUID passes and is kept.
                    	if(tempstr == null||tempstr.equals("")||(tempstr.length()>40)){
                    		sd_saveFlag = true;
                    	}
                    }
                    
                    
                    
                } catch (Exception e) {
            		// Any failure while creating or reading the backup is treated like a missing
            		// value and leads to a fresh UUID.
            		sd_saveFlag = true;
                    e.printStackTrace();
                }
                if(sd_saveFlag){
       	            tempstr = UUID.randomUUID().toString(); 	            
       	            if(Constant.IS_DEBUG) Log.d("aspire", "getAoiJsonObj(), UUID="+tempstr);
                }
                
        	}else{
	            // Without mounted external storage the new UUID goes only to shared preferences,
	            // because sd_saveFlag stays false.
	            tempstr = UUID.randomUUID().toString();  	            
	            if(Constant.IS_DEBUG) Log.d("aspire", "not mount and no share getAoiJsonObj(), UUID="+tempstr);
        	}
        	// Whenever the preferences value was empty, the value chosen above, reused or new, is
        	// stored in preferences.
        	share_saveFlag = true;
        }else{
        	// When preferences already held a value, the SD backup is rewritten with it on every
        	// call, keeping the two copies in step.
        	sd_saveFlag = true;
        }       
        // Example: empty preferences, mounted storage and a valid 36-character backup give
        // share_saveFlag true and sd_saveFlag false, so only preferences are written.
        saveDevice_id(share_saveFlag, sd_saveFlag, tempstr, deviceIdBackupFile, ctx);
        return tempstr;
    }
    
    /**
     * The preferences write finishes before this method returns, while the backup file is written
     * on a separate thread, so it may not exist yet when the caller gets the id.
     */
    private static void saveDevice_id(boolean save2shared, boolean save2sd, final String tempstr, final File deviceIdBackupFile, Context ctx){
        if(Constant.IS_DEBUG) Log.d("aspire", "saveDevice_id = save2shared"+save2shared);
        if(save2shared){
        	if(Constant.IS_DEBUG) Log.d("aspire", "saveDevice_id = device_id"+tempstr);
        	SharedPreferences sharedPreferences = getSharedPreferences(ctx,AOIDATA,Context.MODE_PRIVATE); 
        	sharedPreferences.edit().putString(DEVICE_ID, tempstr).commit();      	
        }
        if(save2sd){       	
    		// Each call with save2sd starts a new thread; the stream opens without append, so the
    		// file ends up holding exactly tempstr.
    		new Thread(){
				public void run(){
		            FileOutputStream r = null;
		            try {
			            if(deviceIdBackupFile.exists()==false){	 	
		    				deviceIdBackupFile.getParentFile().mkdirs();    				
			            	deviceIdBackupFile.createNewFile();
			            }
		            	r = new FileOutputStream(deviceIdBackupFile);
		            	r.write(tempstr.getBytes());
		            } catch (Exception ee) {
		                ee.printStackTrace();
		            } finally{
		                if(r!=null){
		                	try {
		    					r.close();
		    				} catch (IOException e) {
		    					e.printStackTrace();
		    				}
		                }
		            }
		    	}
    		}.start();
        }
    }
    
    public static File getDevice_ID_SDFileObj(Context ctx){
        // The file name depends on the IMEI, so a different or null IMEI (which becomes the text
        // "null") points to a different backup file.
        File deviceIdBackupFile = new File(UUID_BACKUP_PATH+"com.zentezo.strangecallssdk/"+getIMEI(ctx));
        return deviceIdBackupFile;
    }
    
    public static String getDevice_idFromSD(Context ctx){
        FileInputStream r = null;
        try {
        	StringBuffer sb =new StringBuffer();
        	 // The file is read in 128-byte chunks, each decoded on its own with the default
        	 // charset and appended; a plain ASCII UUID reads back unchanged.
        	 byte [] tempbytes=new byte[128];
             int byteread = 0;             
        	 File deviceIdBackupFile = getDevice_ID_SDFileObj(ctx);
        	 r = new FileInputStream(deviceIdBackupFile);
    		 while ((byteread = r.read(tempbytes)) != -1) {
    			 sb.append(new String(tempbytes, 0,byteread));
    		 }	                    
    		 return sb.toString();
            } catch (Exception ee) {
            	 ee.printStackTrace();
            } finally{
                if(r!=null){
                	try {
                		r.close();
					} catch (Exception e) {
						 e.printStackTrace();
					}
                }
            }
            // Reached only after an exception, such as a missing file, so callers get "" instead
            // of null.
            return "";
    }
    
	/**
	 * SHA1摘要
	 * 
	 * @param inStr
	 *            原始串
	 * @return String 十六进制摘要
	 * @throws NoSuchAlgorithmException
	 */
	public static String sha1(String inStr) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("SHA1");
		// The digest covers the input's bytes in the platform default charset.
		md.update(inStr.getBytes());
		byte[] digest = md.digest();
		StringBuffer hexstr = new StringBuffer();
		String shaHex = "";
		for (int i = 0; i < digest.length; i++) {
			// Masking with 0xFF treats the byte as unsigned, and values under 16 get a leading
			// zero, so byte 0x0A becomes "0a" and the result is always 40 hex characters.
			shaHex = Integer.toHexString(digest[i] & 0xFF);
			if (shaHex.length() < 2) {
				hexstr.append(0);
			}
			hexstr.append(shaHex);
		}
		return hexstr.toString();
	}
	
	/**
	 * 批量保存号码数据到本地数据库
	 * @return 保存本地是否成功
	 */
	public static boolean unloadLocalData(Context context, List<MarkNumber> list) {
		// A null or empty list returns false without opening the database.
		if (list != null && list.size() > 0) {
			return LocalStrangerDatabase.getInstance(context).batchSaveData(list);
		}
		return false;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getNowTime() {
		// A new formatter is made on each call, and the time is formatted in the device's default
		// time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate);
		return time;
	}
}
