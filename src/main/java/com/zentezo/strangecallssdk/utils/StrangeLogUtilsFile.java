/*
 * Sends log messages to logcat and appends them to a log file on external storage, both only while
 * Constant.IS_DEBUG is true. Each level method logs to logcat and then calls writeToFile with its
 * one-letter level. writeToFile opens the file in append mode, writes one timestamped line and
 * closes it, and it deletes and recreates the file once it grows past 3 MB.
 */
package com.zentezo.strangecallssdk.utils;

import android.os.Environment;
import android.util.Log;

import com.zentezo.strangecallssdk.data.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <b>功能描述</b>:日志工具类，调试模式下同时输出到logcat和sd卡日志文件
 *
 */
public class StrangeLogUtilsFile {
	
	public static void e(String tag, String msg) {
			if (Constant.IS_DEBUG){ 
				// Appending "" turns a null message into the text "null" before it reaches Log.
				Log.e(tag, msg+"");
				writeToFile("e",tag, msg);
			}
		}

		public static void d(String tag, String msg) {
			if (Constant.IS_DEBUG)
			{
			Log.d(tag, msg+"");
			writeToFile("d",tag,msg);
			}
		}

		public static void v(String tag, String msg) {
			if (Constant.IS_DEBUG)
			{
			Log.v(tag, msg+"");
			writeToFile("v",tag,msg);
			}
		}

		public static void i(String tag, String msg) {
			if (Constant.IS_DEBUG)
			{
			Log.i(tag, msg+"");
			writeToFile("i",tag,msg);
			}
		}

		public static void w(String tag, String msg) {
			if (Constant.IS_DEBUG)
			{
			Log.w(tag, msg+"");
			writeToFile("w",tag,msg);
			}
		}

		private static void writeToFile(String type ,String tag, String message) {
			if (Constant.IS_DEBUG)
			{
			
			// A null tag skips the file write, although logcat still got the message.
			if(tag!=null){
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
			FileOutputStream fs = null;

			{
				String mylogFile = Environment.getExternalStorageDirectory()+"/Icloud/Log/";
				File file;
				try {
					file = new File(mylogFile);
					file.mkdirs();
				
				mylogFile = Environment.getExternalStorageDirectory()+"/Icloud/Log/strangelog.log";
				file = new File(mylogFile);
				
				// 日志文件超过3M时重建
				if (!file.exists()) {
					file.createNewFile();
				} 
				else {
					// The limit is 3 * 1024 * 1024 = 3,145,728 bytes and is checked before
					// writing, so the file can go slightly past it; recreating the file drops all
					// earlier entries.
					if (file.length() > 3 * 1024 * 1024) {
						file.delete();
						file.createNewFile();
					}
				}
				fs = new FileOutputStream(file, true);
				}
				 catch (Throwable e) {
					e.printStackTrace();
				}
			}
			// fs stays null if any setup step threw, and the message is then not written to the
			// file.
			if (fs != null) {

		    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");     
		    String 	 date = sDateFormat.format(new java.util.Date());  

				
				// Each line is the date, three spaces, the time, two spaces, the level letter,
				// "--", the tag, a colon and the message, followed by CRLF.
				String msg  = date +"  "+type+"--"+tag +":"+message ;
				try {
					fs.write(msg.toString().getBytes());
					fs.write("\r\n".getBytes());
					fs.flush();
					fs.close();

				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					try {
						fs.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		
		
	}
		}
			}
	}
}
