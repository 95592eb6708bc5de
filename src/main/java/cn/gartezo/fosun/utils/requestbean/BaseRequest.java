/*
 * Wraps the parameters of one call in its single field, special.
 */
package cn.gartezo.fosun.utils.requestbean;

import com.google.gson.annotations.Expose;

/** 请求体，special 为业务参数 */
public class BaseRequest<T> {
	@Expose
	public T special;
}
