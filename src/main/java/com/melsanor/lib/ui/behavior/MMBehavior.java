/*
 * Starts other apps' activities through the host's Activity: a URL in whatever app views it, a
 * number in the dialler, and the camera or the image picker for a result. The two request codes
 * are the only link to a reply, so the host's onActivityResult must compare against them to tell a
 * photo from a picked image.
 */
package com.melsanor.lib.ui.behavior;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.melsanor.lib.ui.IWXActivity;

/**
 * Hands a job to another app: the browser, the dialler, the camera or the gallery.
 */
public class MMBehavior {
	public static final int REQUEST_CAMERA = 0x1101;
	public static final int REQUEST_GALLERY = 0x1102;
	private final IWXActivity activity;

	public MMBehavior(IWXActivity activity) {
		this.activity = activity;
	}

	public void startIE(String url) {
		activity.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Opens the dialler with the number filled in; the user places the call. */
	public void callPhone(String phone) {
		activity.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public void startCamera4Photo() {
		activity.getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	public void startPhotoGallary() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.getActivity().startActivityForResult(intent, REQUEST_GALLERY);
	}
}
