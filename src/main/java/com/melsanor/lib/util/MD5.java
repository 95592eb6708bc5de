/*
 * Returns the MD5 of text as 32 lowercase hex characters.
 */
package com.melsanor.lib.util;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5 {

	/** UTF-8 字节的 MD5，十六进制 */
	public static String md5(String text) {
		return DigestUtils.md5Hex(text);
	}
}
