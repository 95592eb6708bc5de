/*
 * Builds the same product request URLs from a Context. userId and customerId are read with
 * PreferencesUtil.get from the preferences named after the package, while ChannelID and openId
 * still come from SessionApp. Each generate method fills a map, serializes it with Jackson,
 * unquotes embedded arrays, URL-encodes the JSON and appends it to the url, returning null if
 * anything throws. generateWorkerReqUrl instead sends only the caller's map, as a form parameter
 * on a url that already has a query.
 */
package cn.gartezo.fosun.ui.product;

import android.content.Context;

import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.PreferencesUtil;

import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class ProductUrlUtil2 {
	
	/**
	 * Uses the nested common/special layout with ReqContent. ChannelID is the fixed "10", and
	 * openId is SessionApp.userId rather than a stored value.
	 */
	public static String generateReqContentSpecialUrl(Context context,String url,
			String operationCommand,Map<String, Object> special) {
		Writer strWriter = null;
		ObjectMapper mapper = null;
		StringBuffer stringBuffer=null;
		try {
			mapper = new ObjectMapper();
			strWriter = new StringWriter();
			Map<String,Object> jsonMap = new HashMap<String,Object>();
			Map<String,String> paramMap = new HashMap<String, String>();
			paramMap.put("locale", "zh");
			// Appending "" turns the stored value into text, so a null result from
			// PreferencesUtil.get is sent as the string "null".
			paramMap.put("userId", PreferencesUtil.get(context,context.getPackageName(), "userId")+"");
			paramMap.put("customerId", PreferencesUtil.get(context,context.getPackageName(), "customerId")+"");
			paramMap.put("ChannelID","10");
			paramMap.put("plat", "Android");
			paramMap.put("openId", SessionApp.userId);
			paramMap.put("isAld", "0");
			jsonMap.put("common", paramMap);
			if(special!=null && special.size()>0){
				jsonMap.put("special", special);
			}else{
				// A null or empty map still sends the key, as "special":"".
				jsonMap.put("special", "");
			}
			mapper.writeValue(strWriter,jsonMap);
			String res ="";
			// A string value such as [1,2] is serialized as "[1,2]". Here it loses its surrounding
			// quotes and becomes a real JSON array, and escaped quotes inside any string are
			// restored.
			res=strWriter.toString().replace("\"[", "[").replace("]\"", "]").replace("\\\"", "\"").replace("\\\"", "\"");
			res=URLEncoder.encode(res,"UTF-8");
			strWriter.flush();
			strWriter.close();
			strWriter = null;
			mapper = null;
			stringBuffer = new StringBuffer(url+"?type=Product&action="+operationCommand);
			stringBuffer.append("&ReqContent="+res);
			return stringBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Flat layout with "Parameters" sent as req; both ids come from preferences as text.
     */
    public static String generateReqUrl(Context context,String url, String operationCommand,
            Map<String, Object> special) {
        Writer strWriter = null;
        ObjectMapper mapper = null;
        try {
            mapper = new ObjectMapper();
            strWriter = new StringWriter();
            Map<String,Object> jsonMap = new HashMap<String,Object>();
            jsonMap.put("locale", "zh");
            jsonMap.put("userId", PreferencesUtil.get(context,context.getPackageName(), "userId")+"");
            jsonMap.put("customerId",PreferencesUtil.get(context,context.getPackageName(), "customerId")+"");
            jsonMap.put("ChannelID", SessionApp.ChannelId);
            jsonMap.put("plat", "Android");
            jsonMap.put("openId", SessionApp.openId);
            jsonMap.put("isAld", "0");
            
            if(special!=null && special.size()>0){
                jsonMap.put("Parameters", special);
            }else{
                jsonMap.put("Parameters", "");
            }
            mapper.writeValue(strWriter,jsonMap);
            String res ="";
            res=strWriter.toString().replace("\"[", "[").replace("]\"", "]").replace("\\\"", "\"").replace("\\\"", "\"");
            res=URLEncoder.encode(res,"UTF-8");
            strWriter.flush();
            strWriter.close();
            strWriter = null;
            mapper = null;
            String temp =url.endsWith("?")?url.replace("?", ""):url;
            StringBuffer stringBuffer = new StringBuffer(temp+"?type=Product&action="+operationCommand);
            stringBuffer.append("&req="+res);
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

	/**
	 * Like generateReqUrl, except userId goes into the map as the stored object itself, so Jackson
	 * writes it by its own type rather than as text. "?" is always appended here, even after a url
	 * that already ends in one.
	 */
	public static String generateSeleReqUrl(Context context,String url, String operationCommand,
            Map<String, Object> special) {
        Writer strWriter = null;
        ObjectMapper mapper = null;
        try {
            mapper = new ObjectMapper();
            strWriter = new StringWriter();
            Map<String,Object> jsonMap = new HashMap<String,Object>();
            jsonMap.put("locale", "zh");
            jsonMap.put("userId", PreferencesUtil.get(context,context.getPackageName(), "userId"));
            jsonMap.put("customerId", PreferencesUtil.get(context,context.getPackageName(), "customerId")+"");
            jsonMap.put("ChannelID", SessionApp.ChannelId);
            jsonMap.put("plat", "Android");
            jsonMap.put("openId", SessionApp.openId);
            jsonMap.put("isAld", "0");
            
            if(special!=null && special.size()>0){
                jsonMap.put("Parameters", special);
            }else{
                jsonMap.put("Parameters", "");
            }
            mapper.writeValue(strWriter,jsonMap);
            String res ="";
            res=strWriter.toString().replace("\"[", "[").replace("]\"", "]").replace("\\\"", "\"").replace("\\\"", "\"");
            res=URLEncoder.encode(res,"UTF-8");
            strWriter.flush();
            strWriter.close();
            strWriter = null;
            mapper = null;
            StringBuffer stringBuffer = new StringBuffer(url+"?type=Product&action="+operationCommand);
            stringBuffer.append("&req="+res);
           
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
	/**
	 * userId comes from the argument, while customerId is still read from preferences.
	 */
	public static String generateVipReqUrl(Context context,String url, String userId,String operationCommand,
            Map<String, Object> special) {
        Writer strWriter = null;
        ObjectMapper mapper = null;
        try {
            mapper = new ObjectMapper();
            strWriter = new StringWriter();
            Map<String,Object> jsonMap = new HashMap<String,Object>();
            jsonMap.put("locale", "zh");
            jsonMap.put("userId", userId);
            jsonMap.put("customerId",PreferencesUtil.get(context,context.getPackageName(), "customerId")+"");
            jsonMap.put("ChannelID", SessionApp.ChannelId);
            jsonMap.put("plat", "Android");
            jsonMap.put("openId", SessionApp.openId);
            jsonMap.put("isAld", "0");
            
            if(special!=null && special.size()>0){
                jsonMap.put("Parameters", special);
            }else{
                jsonMap.put("Parameters", "");
            }
            mapper.writeValue(strWriter,jsonMap);
            String res ="";
            res=strWriter.toString().replace("\"[", "[").replace("]\"", "]").replace("\\\"", "\"").replace("\\\"", "\"");
            res=URLEncoder.encode(res,"UTF-8");
            strWriter.flush();
            strWriter.close();
            strWriter = null;
            mapper = null;
            StringBuffer stringBuffer = new StringBuffer(url+"?type=Product&action="+operationCommand);
            stringBuffer.append("&req="+res);
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
	/**
	 * 工作端请求格式：只序列化special作为form参数
	 */
	public static String generateWorkerReqUrl(Context context,String url, String operationCommand,
            Map<String, Object> special) {
        Writer strWriter = null;
        ObjectMapper mapper = null;
        String res;
        try {
            mapper = new ObjectMapper();
            strWriter = new StringWriter();
            // Only special is serialized, so no session fields are sent. The same array unquoting
            // and URL encoding as in the other builders follow.
            mapper.writeValue(strWriter,special);
            res=strWriter.toString().replace("\"[", "[").replace("]\"", "]").replace("\\\"", "\"").replace("\\\"", "\"");
            res=URLEncoder.encode(res,"UTF-8");
            strWriter.flush();
            strWriter.close();
            strWriter = null;
            mapper = null;
            // method and form are joined with "&", so the url must already contain "?" and a
            // query. _dc carries the same fixed value on every call.
            StringBuffer stringBuffer = new StringBuffer(url+"&method="+operationCommand);
            stringBuffer.append("&_dc=1445589737712&form="+res);
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
