/*
 * Writes at JPEG quality 100 to a fixed directory and only logs failures. A caller therefore
 * cannot tell from the call whether the file was written.
 */
package cn.gartezo.fama.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap as a JPEG under /mnt/sdcard/, where the upload code reads it back.
 */
public class BitmapUtil {

	public static void saveBitmapfile(Bitmap bitmap, String fileName) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream("/mnt/sdcard/" + fileName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
