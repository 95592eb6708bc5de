/*
 * Converts JSON into an instance of cls through GsonUtils; R is chosen on each call.
 */
package com.melsanor.lib.util;

import cn.gartezo.fosun.utils.GsonUtils;

public class JsonHelper<T> {

	/** json 转为 cls 类型的对象 */
	public <R> R fromJsonByClass(String json, Class<R> cls) {
		return GsonUtils.convertBeanFromJson(json, cls);
	}
}
