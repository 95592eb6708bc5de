/*
 * An instance wrapper over CommonUtils.bmpToByteArray, giving the same PNG bytes and the same
 * optional recycle.
 */
package com.melsanor.lib.util;

import android.graphics.Bitmap;

public class ImageUtils {

	public static ImageUtils makeImage() {
		return new ImageUtils();
	}

	public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		return CommonUtils.bmpToByteArray(bmp, needRecycle);
	}
}
