/*
 * Builds GET request URLs for product actions by putting fixed values and SessionApp fields into a
 * map, serializing it to JSON with Jackson, unquoting embedded arrays, URL-encoding the text and
 * appending it after a type=Product&action=... query. The three generate methods repeat these
 * steps. They differ in map layout, in the parameter name (ReqContent or req) and in where userId
 * comes from. Each one prints the stack trace and returns null when any step throws.
 */
package cn.gartezo.fosun.ui.product;

import android.util.Log;

import cn.gartezo.fosun.global.SessionApp;

import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class ProductUrlUtil {

	/**
	 * Nests the session fields under "common" and the caller's map under "special". ChannelID is
	 * the fixed "10" here, and openId repeats SessionApp.userId.
	 */
	public static String generateReqContentSpecialUrl(String url,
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
			paramMap.put("userId", SessionApp.userId);
			paramMap.put("customerId", SessionApp.customerId);
			paramMap.put("ChannelID","10");
			paramMap.put("plat", "Android");
			paramMap.put("openId", SessionApp.userId);
			paramMap.put("isAld", "0");
			jsonMap.put("common", paramMap);
			// A null or empty map becomes an empty string, so the key is always sent:
			// {"common":{...},"special":""}.
			if(special!=null && special.size()>0){
				jsonMap.put("special", special);
			}else{
				jsonMap.put("special", "");
			}
			mapper.writeValue(strWriter,jsonMap);
			String res ="";
			// Lets a string value carry a ready-made JSON array. The value [{"a":1}] is written as
			// "[{\"a\":1}]". Dropping the quote beside each bracket gives [{\"a\":1}], and
			// unescaping gives [{"a":1}]. The replacements run over the whole text, so escaped
			// quotes in any other string value are unescaped too.
			res=strWriter.toString().replace("\"[", "[").replace("]\"", "]").replace("\\\"", "\"").replace("\\\"", "\"");
			res=URLEncoder.encode(res,"UTF-8");
			strWriter.flush();
			strWriter.close();
			strWriter = null;
			mapper = null;
			// "?" is appended without checking, so the url is expected to carry no query yet.
			stringBuffer = new StringBuffer(url+"?type=Product&action="+operationCommand);
			stringBuffer.append("&ReqContent="+res);
			return stringBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Flat layout: the session fields sit beside "Parameters", ChannelID and openId come from
	 * SessionApp, and the JSON goes out as req.
	 */
	public static String generateSeleReqUrl(String url, String operationCommand,
            Map<String, Object> special) {
        Writer strWriter = null;
        ObjectMapper mapper = null;
        try {
            mapper = new ObjectMapper();
            strWriter = new StringWriter();
            Map<String,Object> jsonMap = new HashMap<String,Object>();
            jsonMap.put("locale", "zh");
            jsonMap.put("userId", SessionApp.userId);
            jsonMap.put("customerId", SessionApp.customerId);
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
            Log.i("test", url+"|||"+url.endsWith("?"));
            StringBuffer stringBuffer = null;
            if(url.endsWith("?")){
            	stringBuffer = new StringBuffer(url+"type=Product&action="+operationCommand);
            	 stringBuffer.append("&req="+res);
            }else{
            	stringBuffer = new StringBuffer(url+"?type=Product&action="+operationCommand);
            	 stringBuffer.append("&req="+res);
            }
           
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
	/**
	 * Same layout as generateSeleReqUrl, but userId is the argument, and "?" is always appended.
	 */
	public static String generateVipReqUrl(String url, String userId,String operationCommand,
            Map<String, Object> special) {
        Writer strWriter = null;
        ObjectMapper mapper = null;
        try {
            mapper = new ObjectMapper();
            strWriter = new StringWriter();
            Map<String,Object> jsonMap = new HashMap<String,Object>();
            jsonMap.put("locale", "zh");
            jsonMap.put("userId", userId);
            jsonMap.put("customerId", SessionApp.customerId);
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
	public static String getCommonJSONBody(String methodCode,String OpenId,Map<String, Object> special){
		String preUrl=createPrefixReqcontent("", methodCode);
		// The prefix is always the untyped form, e.g. methodCode "list" gives
		// "action=list&ReqContent=".
		String midUrl=URLUtils.createJSONBodyChannel2StringByWap(OpenId,special);
		String retUrl=URLUtils.createWXGetURLJSON(preUrl,midUrl);
		return retUrl;
	}
	/**
	 * An empty type gives "action=list&ReqContent=". Any other type, e.g. "Product", gives
	 * "type=Product&Action=list&ReqContent=" with a capital A. A null type or methodname reaches
	 * String.replace and throws NullPointerException.
	 */
	public static String createPrefixReqcontent(String type,String methodname){
        if("".equals(type)){
        return "action=MOTHOD_NAME&ReqContent=".replace("MOTHOD_NAME",methodname);
        } else {
        return "type=TYPE_NAME&Action=MOTHOD_NAME&ReqContent=".replace("TYPE_NAME",type).replace("MOTHOD_NAME",methodname);
        }

    }
}
