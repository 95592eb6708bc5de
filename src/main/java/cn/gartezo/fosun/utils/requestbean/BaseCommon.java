/*
 * Shared fields sent with each request. @Expose marks every field, which matters when Gson is
 * built to skip fields without it.
 */
package cn.gartezo.fosun.utils.requestbean;

import com.google.gson.annotations.Expose;

/** 请求的公共参数 */
public class BaseCommon {
	@Expose
	public String locale;
	@Expose
	public String userId;
	@Expose
	public String sessionId;
	@Expose
	public String version;
	@Expose
	public String plat;
	@Expose
	public String osInfo;
	@Expose
	public String channel;
	@Expose
	public String customerId;
	@Expose
	public String pushAppId;
	@Expose
	public String pushChannelId;
	@Expose
	public String pushUserId;
}
