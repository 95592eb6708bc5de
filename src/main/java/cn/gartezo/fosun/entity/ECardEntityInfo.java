/*
 * Gson response envelope whose Data payload is an ECardInfo. Every status field here, including
 * ResultCode and IsSuccess, is a String, so callers compare text rather than a number or a
 * boolean.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 携带的Data为ECardInfo的json
 * 
 * 
 */
public class ECardEntityInfo {

	@Expose
	@SerializedName("ResultCode")
	private String ResultCode;

	@Expose
	@SerializedName("Message")
	private String Message;

	/**
	 * IsSuccess holds whatever text the response carries; nothing here converts it to a boolean.
	 */
	@Expose
	@SerializedName("IsSuccess")
	private String IsSuccess;

	@Expose
	@SerializedName("Data")
	private ECardInfo Data;

	/**
	 * The only constructor takes all four values; there is no no-argument constructor.
	 */
	public ECardEntityInfo(String resultCode, String message,String isSuccess,ECardInfo data) {
		ResultCode = resultCode;
		Message = message;
		IsSuccess = isSuccess;
		Data = data;
	}

	public String getResultCode() {
		return ResultCode;
	}

	public void setResultCode(String resultCode) {
		ResultCode = resultCode;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	public ECardInfo getData() {
		return Data;
	}

	public void setData(ECardInfo data) {
		Data = data;
	}

	/**
	 * Data is printed through ECardInfo's toString.
	 */
	@Override
	public String toString() {
		return "ECardEntityInfo [ResultCode=" + ResultCode + ", Message=" + Message + ", IsSuccess=" + IsSuccess
				+ ", Data=" + Data + "]";
	}

}
