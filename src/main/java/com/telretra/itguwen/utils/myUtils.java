/*
 * Static helpers that URL-encode runs of Chinese characters, strip whitespace, check for an active
 * network, and turn the gap between a date-time string and now into a short Chinese label. Only
 * jssj keeps state: it writes its label into the static retime field before returning it, and
 * every call shares that field.
 */
package com.telretra.itguwen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于计算当前时间到 目标时间间隔
 * 
 */
public class myUtils {
/**
 * Holds jssj's latest label. Each successful jssj call overwrites it before returning it.
 */
private static String retime;

/**
 *  汉字进行转码
 */
public static String zhuanma(String name){
	List<String> hanziList = new ArrayList<String>();
	// The class covers ideographs U+4E00 to U+9FA5, so Latin letters, digits, spaces and Chinese
	// punctuation are left unchanged. For example, "a中b" becomes "a%E4%B8%ADb".
	Pattern p = Pattern.compile("([\u4e00-\u9fa5]+)");
	 Matcher m = p.matcher(name);  
	    while (m.find()){  
	       String value =  m.group(0);
	       hanziList.add(value);
	    }  
	    
	    for(String hanzi:hanziList){
			try {
				
				String encode = URLEncoder.encode(hanzi,"UTF-8");
				// String.replace swaps every occurrence. A run found twice is encoded on the first
				// pass, and the second pass finds nothing left to replace.
				name=name.replace(hanzi, encode);
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
	    }

    return name;
	
}

/**
 * 对字符串进行去空格操作
 */
public static  String replaceBlank(String str) {
	        String dest = "";
	        if (str!=null) {
	            // \s* matches every whitespace character, including tabs and line breaks, so all
	            // of them are removed. Null input gives an empty string, not null.
	            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
	            Matcher m = p.matcher(str);
	            dest = m.replaceAll("");
	        }
	        return dest;
	    }

/**
 * 
 * @return Boolean 当前是否有网络连接
 */
 public static Boolean ifint(Context tx){
		ConnectivityManager connectivityManager = (ConnectivityManager)tx.getSystemService(Context.CONNECTIVITY_SERVICE);   
		NetworkInfo wifiNetworkInfo = null;
		// With no active network this is null, which counts as not connected.
		wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
		
		if (wifiNetworkInfo != null && wifiNetworkInfo.isAvailable()) {
		    return true;
		} else {
		    return false;
		}
 }
/**
 * 
 * @return 返回到当前时间的剩余时间 
 */
 public static String jssj(String time){
	 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		Date nowDate = new Date(System.currentTimeMillis());
		// Now is formatted and parsed back with the same pattern, so both times drop their
		// milliseconds and are compared to the second.
		String ti2 = df.format(nowDate);// new Date()为获取当前系统时间
		java.util.Date time1 = null;
		java.util.Date time2 = null;
		 try {
			// A string not in yyyy-MM-dd HH:mm:ss form throws ParseException, and the method then
			// returns a single space.
			time1 = df.parse(time);
			time2 = df.parse(ti2);
			// diff is the distance between now and the given time, on either side of now. For
			// example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, shown as "还剩余1天".
			long diff = Math.abs(time2.getTime() - time1.getTime());//这样得到的差值是毫秒级别
	        long days = diff / (1000 * 60 * 60 * 24);
	        long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
	        long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);
	        long second =(diff-days*24*60*60*1000-hours*60*60*1000-minutes*60*1000)/1000;
	        // Seconds are never shown. Any gap under one minute reads "刚刚", and larger gaps are
	        // cut down to the largest unit, so 2 h 50 min gives "还剩余2小时" and 45 days gives
	        // "还剩余1月".
	        if(minutes==0&&days==0&&hours==0){
	        	retime = "刚刚";
	        }else if(minutes>0&&days==0&&hours==0){
	        	
	        	retime = "还剩余"+minutes+"分钟";
	        }else if(hours>0&&days==0){
	        	retime = "还剩余"+hours+"小时";
	        }else if(days>0&&days<7){
	        	retime = "还剩余"+days+"天";
	        }else if(days>=7&&days<14){
	        	retime = "还剩余1周";
	        }else if(days>=14&&days<21){
	        	retime = "还剩余2周";
	        }else if(days>=21&&days<30){
	        	retime = "还剩余3周";
	        }else if(days>=30){
	        	retime = "还剩余1月";
	        }
		} catch (ParseException e) {
			e.printStackTrace();
			return " ";
		}
		return retime;
		
 }
 
}
