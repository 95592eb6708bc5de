/*
 * Builds a MultipartEntity for upload. getEntityForPost creates it; text parts are then added as
 * UTF-8 plain text and byte parts as binary, each under its name.
 */
package com.melsanor.lib.util;

import org.apache.http.Consts;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

/** 组装 multipart 表单 */
public class HttpUtil {

	public static MultipartEntity getEntityForPost() {
		return new MultipartEntity();
	}

	public static void addPart(MultipartEntity entity, String name, String value) {
		entity.addPart(name, new StringBody(value, ContentType.create("text/plain", Consts.UTF_8)));
	}

	/** 二进制部分，文件名取 name */
	public static void addPart(MultipartEntity entity, String name, byte[] data) {
		// The part name is also used as its file name, and the type is application/octet-stream.
		entity.addPart(name, new ByteArrayBody(data, ContentType.DEFAULT_BINARY, name));
	}
}
