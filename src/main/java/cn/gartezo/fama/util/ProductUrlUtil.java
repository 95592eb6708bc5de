/*
 * Builds a GET URL for a product action. A fixed request envelope is filled with user and customer
 * ids read from preferences, the session openId and any caller parameters. Jackson serializes it
 * to JSON, the text is patched so quoted arrays become raw JSON, and the result is URL-encoded and
 * appended as the req value after the type and action pair. Any exception makes the method return
 * null.
 */
package cn.gartezo.fama.util;

import android.content.Context;

import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.PreferencesUtil;

import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class ProductUrlUtil {

	@SuppressWarnings("unchecked")
	public static String generateReqUrl(Context context, String url,String action,Map<String, Object> specialMap) {
		
		try {
			ObjectMapper mapper = new ObjectMapper();
			Writer strWriter = new StringWriter();

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Token", "");
			map.put("UserId", PreferencesUtil.get(context, context.getPackageName(), "userId"));
			map.put("Locale", "zh");
			map.put("CustomerId", PreferencesUtil.get(context, context.getPackageName(), "customerId"));
			map.put("openId",SessionApp.openId);
			map.put("plat", "Android");
			map.put("JSONP", "");
			map.put("ChannelId", 6);
			// A null or empty specialMap is sent as an empty-string Parameters value rather than
			// an empty object.
			if(specialMap!=null && specialMap.size()>0){
				map.put("Parameters", specialMap);
			}else {
				map.put("Parameters", "");
			}
			
			mapper.writeValue(strWriter, map);
			
			// Unwraps string values that hold JSON arrays. A value [{"a":1}] serializes as
			// "[{\"a\":1}]" and comes out as [{"a":1}]. The replacements run over the whole JSON
			// text, not just Parameters.
			String req = strWriter.toString().replace("\"[", "[").replace("]\"", "]").replace("\\\"", "\"").replace("\\\"", "\"");
			req = URLEncoder.encode(req, "UTF-8");
			strWriter.flush();
			strWriter.close();
			// A "?" is always added here, so url must be passed without a query string of its own.
			url += "?type=Product&action="+action;
			

			StringBuffer buff = new StringBuffer(url);
			buff.append("&").append("req").append("=").append(req);

			return buff.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
