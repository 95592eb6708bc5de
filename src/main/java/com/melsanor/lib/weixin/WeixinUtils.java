/*
 * Shares text, web pages, images and app data to WeChat through one static IWXAPI, so
 * initWeiXinApi must run before any other method. Each sender builds a WXMediaMessage, wraps it in
 * a SendMessageToWX.Req with a transaction id and calls sendReq. sendToWeixin, sendTextToWeixin,
 * sendAppDataToWeixin and both sendAppToWeixin overloads first call promptInstallWeixin and stop
 * if it returns false. Only send and sendWithThumb set the request scene from sendType; the other
 * senders leave the Req default.
 */
package com.melsanor.lib.weixin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import cn.gartezo.customer.ui.R;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melsanor.lib.ui.IWXActivity;
import com.melsanor.lib.ui.behavior.MMBehavior;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.ImageUtils;

public class WeixinUtils {


	/**
	 * 分享到聊天界面
	 */
	public final static int  SESSION = SendMessageToWX.Req.WXSceneSession;
	/**
	 * 分享到朋友圈
	 */
	public final static int TIMELINE = SendMessageToWX.Req.WXSceneTimeline;

	// 微信分享
	private static IWXActivity activity;
	/**
	 * Created by initWeiXinApi; the install check and every sender dereference it, so calling them
	 * before init throws NullPointerException.
	 */
	private static IWXAPI api;
	/**
	 * Edge length in pixels of the square thumbnail made by sendImg and sendWithThumb, which
	 * stretch the bitmap to 150x150 whatever its aspect ratio; the other senders pass their bitmap
	 * unscaled.
	 */
	private static final int THUMB_SIZE = 150;


	/** 注册微信API */
	public static boolean initWeiXinApi(IWXActivity activity, String weixinAppId) {
		// Stored statically because the install dialog's download button opens its page through
		// this activity, not the one passed to promptInstallWeixin.
		WeixinUtils.activity = activity;
		api = WXAPIFactory.createWXAPI(activity.getActivity(), weixinAppId,
				false);
		// Returns registerApp's result; the api stays stored even when registration fails.
		boolean b = api.registerApp(weixinAppId);
		return b;
	}

	/**
	 * 跳转到下载微信的页面
	 * @param activity
	 * @return
	 */
	private static boolean promptInstallWeixin(IWXActivity activity) {
		boolean result = true;

		// When WeChat is missing, false is returned right after the dialog is shown, without
		// waiting for the user's choice; an exception while building the dialog is printed and
		// still gives false.
		if (!api.isWXAppInstalled()) {
			try {
				new AlertDialog.Builder(activity.getActivity())
						.setTitle(activity.getActivity().getResources().getString(R.string.lib_noteTitle))
						.setMessage(activity.getActivity().getResources().getString(R.string.lib_weixin))
						.setPositiveButton(activity.getActivity().getResources().getString(R.string.lib_sureTitle),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										new MMBehavior(WeixinUtils.activity).startIE("http://weixin.qq.com/m");
									}
								})
						.setNegativeButton(activity.getActivity().getResources().getString(R.string.lib_cancelTitle),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = false;
		}
		return result;
	}

	/**
	 * 分享文本信息
	 * @param activity
	 * @param title
	 * @param desc
	 * @param sendType
	 */
	public static void sendToWeixin(IWXActivity activity, String title, String desc, int sendType) {
		if(promptInstallWeixin(activity)){
			WXTextObject textObj = new WXTextObject();
			// The title becomes the text object's content, while desc only fills the description
			// after send shortens it.
			textObj.text = title;
			send(title, desc, textObj, sendType);
		}
	}
	
	/**
	 * 直接发送文字,不需要图文混排
	 * @param activity
	 * @param contentStr
	 * @param bitMap
	 */
	public static void sendTextToWeixin(IWXActivity activity, String contentStr, Bitmap bitMap){
		if(promptInstallWeixin(activity)){
			WXTextObject textObj = new WXTextObject();  
			textObj.text = contentStr;  
			WXMediaMessage msg = new WXMediaMessage();  
			msg.mediaObject = textObj;  
			msg.description = contentStr;  
			SendMessageToWX.Req req = new SendMessageToWX.Req();  
			req.transaction = buildTransaction("text");  
			req.message = msg;
			if(bitMap!=null){
				// thumbData is set after msg is attached to req, which still works because req
				// holds the same message object.
				msg.thumbData = CommonUtils.bmpToByteArray(bitMap, true);
			}
			api.sendReq(req);  
		}
	}
	
	/**
	 * 分享网页
	 * @param activity
	 * @param title
	 * @param dec
	 * @param url
	 * @param bitMap
	 */
	public static void sendWebToWeixin(IWXActivity activity, String title, String dec, String url, Bitmap bitMap){
		// Unlike the other senders but like sendImg, this one does not check first whether WeChat is installed.
		WXWebpageObject webpage = new WXWebpageObject();  
		webpage.webpageUrl = url;  
		WXMediaMessage msg = new WXMediaMessage(webpage);  
		msg.title = title;
		msg.description = dec;
		if(bitMap!=null){
			msg.thumbData = CommonUtils.bmpToByteArray(bitMap, true);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();  
		req.transaction = buildTransaction("webpage");  
		req.message = msg;  
		api.sendReq(req);  
	}

	/**
	 * 分享图片
	 */
	public static void sendImg(IWXActivity activity, Bitmap bmp){
		// bmp must be non-null, because it becomes the full image and is also scaled into the
		// 150x150 thumbnail.
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		msg.thumbData = CommonUtils.bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		api.sendReq(req);
	}

	/**
	 * 分享应用数据
	 * @param activity
	 * @param title
	 * @param desc
	 * @param dataStr
	 * @param bitmap
	 */
	public static void sendAppDataToWeixin(IWXActivity activity, String title, String desc, String dataStr, Bitmap bitmap){
		if(promptInstallWeixin(activity)){
			WXAppExtendObject appdata = new WXAppExtendObject();  
			appdata.extInfo = dataStr;  
			WXMediaMessage msg = new WXMediaMessage();  
			msg.title = title;
			msg.description = desc;
			msg.mediaObject = appdata;  
			if (bitmap != null) {
				msg.thumbData = CommonUtils.bmpToByteArray(bitmap, true);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();  
			req.transaction = buildTransaction("appdata");  
			req.message = msg;  
			api.sendReq(req);  
		}
	}

	/**
	 * 分享图文
	 * @param activity
	 * @param title
	 * @param desc
	 * @param bitmap
	 * @param sendType
	 */
	public static void sendAppToWeixin(IWXActivity activity, String title, String desc, Bitmap bitmap, int sendType){
		if(promptInstallWeixin(activity)){
			WXAppExtendObject appdata = new WXAppExtendObject();  
			appdata.extInfo = title;  
			sendWithThumb(title, desc, appdata, bitmap, sendType);
		}
	}
	
	public static void sendAppToWeixin(IWXActivity activity, String title, String desc, int sendType) {
		if(promptInstallWeixin(activity)){
			WXAppExtendObject appdata = new WXAppExtendObject();  
			appdata.extInfo = title;  
			send(title, desc, appdata, sendType);
		} 
	}

	/**
	 * Titles over 60 chars are cut to 58 plus "..." (61 in all), and descriptions over 32 chars
	 * are cut to 30 plus "..." (33 in all); a null title or desc throws NullPointerException.
	 */
	private static void send(String title, String desc, WXMediaMessage.IMediaObject imObject, int sendType){
		// 要分享的标题
		String t = title;
		if(title.length()>60){
			t = title.substring(0,58)+"...";
		}
		// 要分享的描述
		String d = desc;
		if(desc.length()>32){
			d = desc.substring(0,30)+"...";
		}
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = t;
		msg.description = d;
		msg.mediaObject = imObject;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is the bare current time in milliseconds, with no type prefix of the
		// kind buildTransaction adds; the SDK echoes it back in the response.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = sendType;
		api.sendReq(req);	
	}

	/**
	 * Applies the same truncation as send and adds a THUMB_SIZE square thumbnail when a bitmap is
	 * given.
	 */
	private static void sendWithThumb(String title, String desc, WXMediaMessage.IMediaObject imObject, Bitmap bitmap, int sendType){
		// 要分享的标题
		String t = title;
		if(title.length()>60){
			t = title.substring(0,58)+"...";
		}
		// 要分享的描述
		String d = desc;
		if(desc.length()>32){
			d = desc.substring(0,30)+"...";
		}
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = t;
		msg.description = d;
		msg.mediaObject = imObject;
		// 设置缩略图
		if (bitmap != null) {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
					THUMB_SIZE, true);
			msg.thumbData = ImageUtils.makeImage().bmpToByteArray(thumbBmp, false);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = sendType;
		api.sendReq(req);	
	}

	private static String buildTransaction(final String type) {
		// A type such as "img" gives "img" followed by the current millisecond count, so ids from
		// different share kinds stay distinct; null yields the bare millisecond count.
		return (type == null) ? String.valueOf(System.currentTimeMillis()): type + System.currentTimeMillis();
	}

}
