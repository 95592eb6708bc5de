/*
 * Reads the whole file into memory in 8 KB chunks, then encodes it with NO_WRAP so no line breaks
 * are inserted.
 */
package cn.gartezo.fama.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 of a file's bytes, on one line so it can sit inside a JSON string.
 */
public class Base64File {

	/**
	 * Returns "" when the file cannot be read.
	 */
	public static String encodeBase64File(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at end of file, and each pass copies only the n bytes actually read.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// Runs on both the success return and the error return, so the stream is closed either
			// way.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
