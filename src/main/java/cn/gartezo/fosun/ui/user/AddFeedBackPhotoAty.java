/*
 * Lets the user take or pick a photo, shrinks it to a JPEG of about 100 KB, saves it as fama.jpg
 * and uploads it on a worker thread. The upload sends a single form field "req" holding the body
 * from URLUtil.createPhotoBody. The thread reports back through the handler field, with arg1 0 for
 * HTTP 200 and 1 for any other status. The handler deletes the image, shows a toast and, on
 * success, returns the reply's "Message" value as "imgUrl".
 */
package cn.gartezo.fosun.ui.user;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.util.BitmapUtil;
import cn.gartezo.fama.util.URLUtil;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.melsanor.lib.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFeedBackPhotoAty extends Activity implements View.OnClickListener{
	private Button btnCamera;
	private Button btnPhoto;
	private Button btnCancel;
	private LinearLayout linearLayout;
	private Map<String, String> params;
	private String objectId = "";
	
	
	/**
	 * These codes tell onActivityResult which picker has returned.
	 */
	private static final int REQUEST_CAMERA = 3023;
	private static final int REQUEST_GALLERY = 3021;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aty_select_pic);
		// Makes the window span the full width and only as tall as its content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT ,LayoutParams.WRAP_CONTENT);
		initView();
	}
	private void initView() {
		btnCamera = (Button) findViewById(R.id.select_btn_camera);
		btnCamera.setOnClickListener(this);
		btnPhoto = (Button) findViewById(R.id.select_btn_photo);
		btnPhoto.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.select_btn_cancel);
		btnCancel.setOnClickListener(this);
		
		linearLayout = (LinearLayout) findViewById(R.id.select_linear_content);
		// Registering a listener makes this layout clickable. Touches on it are consumed there and
		// fall to the default branch, instead of reaching onTouchEvent, which would cancel.
		linearLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_btn_camera:
			Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);      
			startActivityForResult(intentCamera, REQUEST_CAMERA);

			break;
		case R.id.select_btn_photo:
			// 相册
			Intent intentGallery = new Intent(Intent.ACTION_PICK);                          
			intentGallery.setType("image/*");
			startActivityForResult(intentGallery, REQUEST_GALLERY);
			
			break;
		case R.id.select_btn_cancel:
			this.finish();

			break;

		default:
			break;
		}

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This runs only for touches that no view consumed, so tapping outside the buttons and
		// layout cancels the activity.
		this.setResult(RESULT_CANCELED);
		this.finish();
		return true;
	}

	
	//处理返回后的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			// A cancelled or failed picker finishes the activity without setting a result.
			this.finish();
		} else {
			Bitmap bm = null;
			// 处理相机拍摄的结果
			if (requestCode == REQUEST_CAMERA) {

				//获得图形
				bm = (Bitmap) data.getParcelableExtra("data");
				// The session keeps the uncompressed bitmap; only the compressed copy is saved and
				// uploaded.
				SessionApp.headBitmap = bm;
				bm = compressImage(bm);
				if(bm != null){
					System.out.println(bm);
					BitmapUtil.saveBitmapfile(bm,"fama.jpg");
					//上传图片
					postReport("fama.jpg");
				}
				
			} else if (requestCode == REQUEST_GALLERY) {
				// ContentProvider解析返回图片的uri对象
				Uri originalUri = data.getData(); 
				ContentResolver cr = this.getContentResolver();
				try {
					// The full-size image is decoded from the content URI; if it cannot be
					// decoded, bm is null and nothing is uploaded.
					bm = BitmapFactory.decodeStream(cr.openInputStream(originalUri));
					SessionApp.headBitmap = bm;
					if (bm != null) {
						bm = compressImage(bm);
						System.out.println(bm);
						BitmapUtil.saveBitmapfile(bm,"fama.jpg");
						//上传图片
						postReport("fama.jpg");
					}
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} 
				
			} 

		}
	}
    
	//上传图片
	private void postReport(final String path) {
		// The request runs off the main thread because Android rejects network calls on the UI
		// thread.
		new Thread(){
			public void run() {
				File photoFile = new File("/mnt/sdcard/" + path);
				String baseurl = Configuration.getProperty("root_url")
				+ Configuration.getProperty("order_url_gateway");
				// The query is appended with no separator, so the configured gateway value must
				// end with whatever "?" or "&" is needed.
				baseurl = baseurl + "type=Product&action=UploadFiles";
				// Concatenating with "" stores whatever get returns as a string, so a missing
				// value becomes "null".
				SessionApp.customerId = PreferencesUtil.get(AddFeedBackPhotoAty.this,AddFeedBackPhotoAty.this.getPackageName(),"customerId")+"";
				SessionApp.userId = PreferencesUtil.get(AddFeedBackPhotoAty.this,AddFeedBackPhotoAty.this.getPackageName(),"userId")+"";
				String body = URLUtil.createPhotoBody(photoFile,objectId);
				// A copy of the request body overwrites /mnt/sdcard/fama.txt before the upload is
				// sent.
				write(body);
				HttpPost httpPost = new HttpPost(baseurl);
				List<NameValuePair> param =new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("req", body));
				System.out.println(body);
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(param, HTTP.UTF_8));
					//URL protocol字段为http 的情况
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
					//httpclient 请求服务器返回正常
					if(httpResponse.getStatusLine().getStatusCode() == HttpStatus. SC_OK){
						String result = EntityUtils.toString(httpResponse.getEntity());
						System.out.println("result:" + result);
						// The handler was created on the main thread with the activity, so
						// handleMessage runs on the UI thread.
						Message msg = handler.obtainMessage();
						msg.arg1 = 0;
						msg.obj =result;
						handler.sendMessage(msg);

					}else{
						Message msg = handler.obtainMessage();
						msg.arg1 = 1;
						handler.sendMessage(msg);
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} 
			};
		}.start();
	}

	private void write(String content) {
		FileOutputStream fos = null;
		try {
			// Passing false truncates the file, so it only ever holds the latest body.
			fos = new FileOutputStream("/mnt/sdcard/fama.txt", false);
			PrintWriter pw = new PrintWriter(fos);
			pw.write(content + "\r\n");
			pw.flush();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				// If opening failed, fos is still null, and the catch of Exception absorbs the
				// resulting NullPointerException.
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
	//管理上传照片线程
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// The saved image is deleted whatever the outcome.
			File file = new File("/mnt/sdcard/fama.jpg");
			if(file.exists()){
				file.delete();
			}
			switch (msg.arg1) {
			//上传成功
			case 0:
				ToastUtil.postShow(AddFeedBackPhotoAty.this, "上传成功");
				String result = (String) msg.obj;
				Intent intent1 = new Intent();
				intent1.putExtra("result", 1);
				try {
					// If the reply is not JSON or lacks "Message", "imgUrl" is left out but the
					// result still reports success with result 1.
					intent1.putExtra("imgUrl", new JSONObject(result).getString("Message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AddFeedBackPhotoAty.this.setResult(RESULT_OK, intent1);
				AddFeedBackPhotoAty.this.finish();
				break;
			//上传失败
			case 1:
				ToastUtil.postShow(AddFeedBackPhotoAty.this, "上传失败");
				Intent intent2 = new Intent();
				intent2.putExtra("result", 0);
				// Unlike success, this branch does not finish the activity, so this result only
				// takes effect if it later finishes without setting another.
				AddFeedBackPhotoAty.this.setResult(RESULT_OK, intent2);
			default:
				break;

			}
		};
	};
	
	 private Bitmap compressImage(Bitmap image) {  

	        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);//质量压缩方法，这里80表示压缩质量，把压缩后的数据存放到baos中  
	        int	quality = 80;
	        // Integer division lets up to 102399 bytes pass; for example, 102400/1024 is 100,
	        // which ends the loop. The first pass repeats quality 80, because quality drops only
	        // after compressing. Later passes go 70, 60 and so on down to 0, then stop even if the
	        // data is still over 100 KB.
	        while ( baos.toByteArray().length / 1024>100 && quality >= 0) { 	//循环判断如果压缩后图片是否大于100kb,大于继续压缩		
	        	baos.reset();//重置baos即清空baos  			
	            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中  			
	            quality -= 10;  		
	        }  
	        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
	        // The result is decoded back into a Bitmap, so it keeps the JPEG quality loss rather
	        // than the byte size, and saveBitmapfile encodes it again.
	        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片 
	        return bitmap;  

	    } 
	
}
