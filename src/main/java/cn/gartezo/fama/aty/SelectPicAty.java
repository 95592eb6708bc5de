/*
 * Runs as a dialog-like screen with three buttons. The camera or gallery result comes back through
 * onActivityResult, which gets the bitmap, stores it in SessionApp.headBitmap and writes a
 * size-reduced JPEG through BitmapUtil. It then either returns at once or hands over to
 * postReport. postReport posts the file on a worker thread, then returns to the main thread to
 * delete the file, show a toast, set the result and close. A cancelled or unreadable pick closes
 * with no result set.
 */
package cn.gartezo.fama.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.util.BitmapUtil;
import cn.gartezo.fama.util.URLUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;

import com.melsanor.lib.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Head-image picker: takes a photo or picks one from the gallery, keeps it in
 * SessionApp.headBitmap and saves it compressed as fama.jpg on the SD card. Unless the caller
 * passes "upload" false (it then uploads fama.jpg itself), the picture is uploaded for "objectId".
 * Hands back "result" 1 when the new picture is ready, 0 when its upload failed.
 */
public class SelectPicAty extends BaseActivity implements View.OnClickListener {

	/**
	 * The two codes only need to differ so that onActivityResult can tell the sources apart.
	 */
	private static final int REQUEST_CAMERA = 3023;
	private static final int REQUEST_GALLERY = 3021;
	/**
	 * This is the same file that BitmapUtil.saveBitmapfile writes for the name fama.jpg, since it
	 * prefixes /mnt/sdcard/.
	 */
	private static final String PHOTO_PATH = "/mnt/sdcard/fama.jpg";

	private String objectId;
	private boolean upload;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_select_pic;
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected void initData() {
		objectId = getIntent().getStringExtra("objectId");
		// Defaults to true, so a caller that passes no extra gets the upload.
		upload = getIntent().getBooleanExtra("upload", true);
	}

	@Override
	protected void initView() {
		// Full width with wrapped height makes the screen sit like a dialog.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		findViewById(R.id.select_btn_camera).setOnClickListener(this);
		findViewById(R.id.select_btn_photo).setOnClickListener(this);
		findViewById(R.id.select_btn_cancel).setOnClickListener(this);
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_btn_camera:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			break;
		case R.id.select_btn_photo:
			Intent intentGallery = new Intent(Intent.ACTION_PICK);
			intentGallery.setType("image/*");
			startActivityForResult(intentGallery, REQUEST_GALLERY);
			break;
		case R.id.select_btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bm = null;
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == REQUEST_CAMERA) {
				// The camera intent is started without an output file, so the picture comes back
				// as the bitmap in the "data" extra.
				bm = data.getParcelableExtra("data");
			} else if (requestCode == REQUEST_GALLERY) {
				try {
					// Decodes the full image behind the content URI that the picker returned.
					bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		// Covers a cancel, a missing intent, an unreadable stream and an unknown request code
		// alike.
		if (bm == null) {
			finish();
			return;
		}
		SessionApp.headBitmap = bm;
		// The compressed bitmap is what gets saved, and postReport later reads that file back from
		// PHOTO_PATH.
		BitmapUtil.saveBitmapfile(compressImage(bm), "fama.jpg");
		if (upload) {
			postReport();
		} else {
			setResult(RESULT_OK, new Intent().putExtra("result", 1));
			finish();
		}
	}

	/** JPEG quality lowered by 10 until the picture is at most 100 KB. */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Sizes are in whole KB, so up to 1023 bytes over 100 KB still stops the loop, and quality
		// never drops below 10. For example, 250 KB at quality 100 is retried at 90, then 80,
		// until it fits.
		while (baos.size() / 1024 > 100 && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// The returned bitmap is decoded from the last JPEG bytes, so it carries their quality
		// loss.
		return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
	}

	/** Uploads fama.jpg off the main thread; the result counts when HTTP answers 200. */
	private void postReport() {
		showLoadingDialog();
		new Thread() {
			@Override
			public void run() {
				// The gateway address is built from two configuration properties, with the query
				// appended.
				String url = Configuration.getProperty("root_url") + Configuration.getProperty("order_url_gateway")
						+ "type=Product&action=UploadFiles";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The form has a single "req" field, whose value URLUtil builds from the file and
				// objectId.
				params.add(new BasicNameValuePair("req", URLUtil.createPhotoBody(new File(PHOTO_PATH), objectId)));
				int result = 0;
				try {
					HttpPost httpPost = new HttpPost(url);
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
					// Only the status code decides the outcome; the response body is not read.
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						result = 1;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Copied into a final local so the UI Runnable can read it.
				final int uploaded = result;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						// The file is deleted whether or not the upload worked.
						new File(PHOTO_PATH).delete();
						ToastUtil.postShow(SelectPicAty.this, uploaded == 1 ? "上传成功" : "上传失败");
						// RESULT_OK is set either way; the caller tells success from the "result"
						// extra.
						setResult(RESULT_OK, new Intent().putExtra("result", uploaded));
						finish();
					}
				});
			}
		}.start();
	}
}
