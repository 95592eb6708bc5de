/*
 * Builds a JSON upload body by hand from the session ids, the object id and the Base64 text of a
 * file. The extension is fixed to jpg, and Locale and Token are sent as the literal text null.
 */
package cn.gartezo.fama.util;

import cn.gartezo.fosun.global.SessionApp;

import java.io.File;

public class URLUtil {

	public static String createPhotoBody(File file,String objectID){
		// Plus signs become %2b so that form-style decoding on the receiving side does not turn
		// them into spaces.
		String content = Base64File.encodeBase64File(file.getAbsolutePath()).replace("+", "%2b");
		StringBuffer buff = new StringBuffer();
		buff.append("{\"Locale\":\"null\",\"CustomerID\":\"").append(SessionApp.customerId).append("\"")
				.append(",").append("\"UserID\":\"").append(SessionApp.userId).append("\"").append(",")
				.append("\"ChannelID\":\"").append(SessionApp.ChannelId).append("\"").append(",").append("\"Token\":\"null\",")
				.append("\"Parameters\":").append("{\"ObjectID\":\"").append(objectID).append("\"").append(",")
				.append("\"ExpandName\":\"jpg\",")
				.append("\"Base64str\":\"").append(content).append("\"").append("}").append("}");
		String reqBody = buff.toString();
		System.out.println(">>>>>>>>>>"+reqBody);
		return reqBody;
	}

}
