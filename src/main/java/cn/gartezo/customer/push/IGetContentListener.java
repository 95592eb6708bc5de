/*
 * Lets push handling ask for the content stored under a given key.
 */
package cn.gartezo.customer.push;

/**
 * 推送Handler处理接口
 */
interface IGetContentListener {
	String getContent(String key);
}
