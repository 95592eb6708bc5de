/*
 * Static helpers for strings, pinyin, timestamps and the foreground task. Both string time
 * formatters turn a timestamp containing 'T' into a parsed calendar and pass it to getString,
 * which builds the output; strings without 'T' come back unchanged. charToPinYin converts only the
 * first character through pinyin4j, and isTopActivity asks ActivityManager for the top running
 * task.
 */
package cn.gartezo.fosun.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.melsanor.lib.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CommonUtil {
	/**
	 * Holds 0 until assigned; no method in this class writes it or HEIGHT_SCREEN.
	 */
	public static int WIDTH_SCREEN = 0;
	public static int HEIGHT_SCREEN = 0;

	/**
	 * 检查字符串对象是否为空或包含空字符
	 * 
	 * @param srcString
	 *            String 需要检查的字符串
	 * @return boolean 判断结果，ture为空，false为非空
	 */
	public static boolean isNullOrEmpty(String srcString) {
		// Only null and the zero-length string count as empty, so " " returns false.
		if (srcString == null || "".equals(srcString)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 中文转拼音
	 * 
	 * @param tempStr
	 *            字符
	 * @return String
	 */
	public static String charToPinYin(String tempStr) {
		String tempStrChar = "";
		// Only the first char is used, so tempStr must be non-empty or charAt throws
		// StringIndexOutOfBoundsException.
		char tempChar = tempStr.charAt(0);
		// The test is true for every char outside 97..122, so only those chars are copied
		// unchanged by the else branch; 'a' returns "a", but 'A' (65) enters this branch, falls
		// outside the lookup range and returns "".
		if ((tempChar >= 65 && tempChar <= 90) || tempChar < 97
				|| tempChar > 122) {
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
			format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
			format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
			String[] pinyinArray = null;
			// Only chars coded 19968 to 40869 are looked up; any other char in this branch leaves
			// pinyinArray null and the result empty.
			if (tempChar >= 19968 && tempChar <= 40869) {
				try {
					pinyinArray = PinyinHelper.toHanyuPinyinStringArray(
							tempChar, format);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			}
			if (pinyinArray != null) {
				// A character with several readings keeps only the first, with its tone mark.
				tempStrChar = tempStrChar + pinyinArray[0];
			}
		} else {
			tempStrChar = tempStrChar + tempChar;
		}
		return tempStrChar;
	}

	/**
	 * 格式化时间戳
	 * 
	 * @param time
	 */
	public static  String timeFormat(long time){
		// The format object comes from a static DateUtils field and is shared by every call, so
		// its pattern decides the output.
		SimpleDateFormat sdf = DateUtils.dateFormat_YYYY_MM_DD_HH_MM_SS_SSS;
		Date date = new Date();
		date.setTime(time);
		return sdf.format(date);
	}
	
	
	
	/**
	 * 时间记时格式化
	 * @param ts
	 * @return
	 */
	public static String timeFormat(String ts) {
		SimpleDateFormat format = null;
		Calendar c;
		// A trailing Z or z becomes " UTC", and otherwise " UTC" is appended, so the Z pattern
		// letter always finds a zone: "...T10:20:30Z" is parsed as "...T10:20:30 UTC".
		if (ts.contains("T")) { // GMT时间
			try {
				if(ts.contains("Z")){
					ts = ts.replace("Z", " UTC");
				}else if(ts.contains("z")){
					ts = ts.replace("z", " UTC");
				}else{
					ts += " UTC";
				}
				if(ts.contains(".")){
					format = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ss.SSS Z");
				}else{
					format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");
				}				
				if(format==null){
					format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");
				}
				format.parse(ts);
				c = format.getCalendar();
				ts = getString(c);
			} catch (ParseException pe) {
				System.out.println("Error offset: " + pe.getErrorOffset());
				pe.printStackTrace();
			}
		}
		return ts;
	}
	/**
	 * 时间记时格式化 传递的时间GMT格式
	 * @param ts
	 * @return
	 */
	public static String timeFormat2(String ts) {
		SimpleDateFormat format = null;
		Calendar c;
		// Unlike timeFormat, nothing is appended when there is no Z, and the pattern stops at
		// seconds; parse reads only the leading text it matches, so a fraction or " UTC" suffix is
		// ignored and the time is read in the format's default zone.
		if (ts.contains("T")) { // GMT时间
			try {
				if(ts.contains("Z")){
					ts = ts.replace("Z", " UTC");
				}else if(ts.contains("z")){
					ts = ts.replace("z", " UTC");
				}
				if(ts.contains(".")){
					format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				}else{
					format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				}				
				if(format==null){
					format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				}
				format.parse(ts);
				c = format.getCalendar();
				ts = getString(c);
			} catch (ParseException pe) {
				System.out.println("Error offset: " + pe.getErrorOffset());
				pe.printStackTrace();
			}
		}
		return ts;
	}
	/**
	 * Fields are appended as plain ints with no zero padding, so 9:07:03.045 on the 5th of March
	 * gives "<year>-3-5 9:7:3.45".
	 */
	private static String getString(Calendar c) {
		StringBuffer result = new StringBuffer();
		result.append(c.get(Calendar.YEAR));
		result.append("-");
		// Calendar 月份下标从0开始
		result.append(c.get(Calendar.MONTH) + 1);
		result.append("-");
		result.append(c.get(Calendar.DATE));
		result.append(" ");
		result.append(c.get(Calendar.HOUR_OF_DAY));
		result.append(":");
		result.append(c.get(Calendar.MINUTE));
		result.append(":");
		result.append(c.get(Calendar.SECOND));
		result.append(".");
		result.append(c.get(Calendar.MILLISECOND));
		return result.toString();
	}
	
	/** 
	 * 查询当前activity是否在运行
	 * @param context 应用程序上下文
	 * @return
	 */
	public static boolean isTopActivity(Context context){
		boolean isTopActivity = false;
		try{
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the topmost task is requested, and package names are compared, so the result is
			// true when any activity of this app is on top; any exception yields false.
			List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);		
			String mComponentName = context.getPackageName();			
			if(taskInfos.size() > 0)
			{
				String getName = taskInfos.get(0).topActivity.getPackageName();
				return mComponentName.equals(getName);
			}			
		}catch(Exception e){
			e.printStackTrace();
		}		
		return isTopActivity;		
	}
}
