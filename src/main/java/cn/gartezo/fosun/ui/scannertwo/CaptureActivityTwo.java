/*
 * Runs a camera barcode scanner whose result either goes back to the caller or is sent as a
 * sign-in request. initView sets up CameraManager and the views. onResume opens the camera at once
 * if the surface already exists, or waits for surfaceCreated to do it. initCamera creates a
 * CaptureTwoActivityHandler, which calls handleDecode with each result. Texts starting with
 * "MarketNameApply" go through submit and handleAction, and the reply dialog's OK button reopens
 * the camera and restarts decoding. Any other text is returned as the "decodeString" extra and the
 * activity finishes.
 */
package cn.gartezo.fosun.ui.scannertwo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
import cn.gartezo.fosun.ui.scannertwo.camera.CameraManager;
import cn.gartezo.fosun.ui.scannertwo.decoding.CaptureTwoActivityHandler;
import cn.gartezo.fosun.ui.scannertwo.decoding.InactivityTimer;
import cn.gartezo.fosun.ui.scannertwo.view.ViewfinderView;
import cn.gartezo.fosun.ui.user.WriteOffCouponAty;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly,
 * shows feedback as the image processing is happening, and then overlays the
 * results when a scan is successful.
 */
public class CaptureActivityTwo extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Tags the sign-in request so handleAction can match its reply.
	 */
	private static final int WHAT_SUBMIT_DATA = 102;
	/**
	 * Created in initCamera only when null and cleared in onPause, so it is null while paused or
	 * after a failed camera open; every use checks for null first.
	 */
	private CaptureTwoActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to decide whether
	 * to open the camera now or wait for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on each resume and passed unchanged to the handler's constructor.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	/**
	 * Left and right gain given to setVolume, a tenth of full scale.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	private TextView statusView;

	private TextView txtResult;
	private Button btnBack, btnNext;
	SurfaceHolder surfaceHolder;
	public static final int SCANNER_REQUEST_CODE = 101;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.capture_layout;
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

	}

	@Override
	protected void initView() {
		// Must run before any CameraManager.get() call in onResume, initCamera or onPause.
		CameraManager.init(getApplication());
		btnBack = (Button) findViewById(R.id.capture_btn_back);
		btnBack.setOnClickListener(this);
		btnNext = (Button) findViewById(R.id.capture_btn_next);
		btnNext.setOnClickListener(this);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		txtResult = (TextView) findViewById(R.id.txtResult);
		statusView = (TextView) findViewById(R.id.status_view);
		hasSurface = false;
		// Told of activity on each decode through onActivity, and shut down in onDestroy.
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists.
			// Therefore
			// surfaceCreated()
			// won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Older Android versions need the push-buffer type for a camera preview surface; newer
			// ones set it themselves.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode; silent or vibrate mode turns it off, but
		// vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Runs after playBeep is decided; a player built on an earlier resume is kept and not
		// rebuilt.
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Decoding is stopped before closeDriver releases the camera, and the handler is
			// dropped so the next initCamera builds a fresh one.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * If opening fails with an IOException or RuntimeException, it returns quietly with no
	 * handler, so nothing is decoded. The reply dialog also calls it, and an existing handler is
	 * reused.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureTwoActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor can be closed once setDataSource has taken the data.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// With the player null, playBeepSoundAndVibrate skips the sound but still
				// vibrates.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding lets the next start() play the beep from its beginning.
			mediaPlayer.seekTo(0);
		}
	};

	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while paused or if the camera could not be opened.
	 */
	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	public void handleDecode(Result obj, Bitmap barcode) {
		if (obj.getText().startsWith("MarketNameApply")) {// 签到逻辑
			playBeepSoundAndVibrate();
			inactivityTimer.onActivity();
			String strCode = obj.getText().toString();
			// vipId sits between the first "/" and the first ","; eventId is everything after that
			// ",". For example, "MarketNameApply/12,34" gives vipId "12" and eventId "34". A text
			// with no "," is skipped and scanning restarts.
			if (strCode.indexOf(",") < 0) {
				if (handler != null) {
					handler.restartPreviewAndDecode();
				}
				return;
			}
			String vipId = strCode.substring(strCode.indexOf("/") + 1,
					strCode.indexOf(","));
			String eventId = strCode.substring(strCode.indexOf(",") + 1);
			Log.i("test", eventId + "|||" + vipId);
			// Decoding stays paused from here until the reply dialog is confirmed or the request
			// cannot be sent.
			submit(eventId, vipId);
		} else {// 将扫描结果返回给调用方
			inactivityTimer.onActivity();
			viewfinderView.drawResultBitmap(barcode);
			playBeepSoundAndVibrate();
			txtResult.setText(obj.getBarcodeFormat().toString() + ":"
					+ obj.getText());
			// Only the decoded text is returned; the format shown in txtResult is not.
			setResult(RESULT_OK, new Intent().putExtra("decodeString", obj
					.getText().toString()));
			finish();
		}

	}

	private void playBeepSoundAndVibrate() {
		// Both checks are needed, because playBeep can be true while the player is null after a
		// failed prepare.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.capture_btn_back:
			finish();
			break;
		case R.id.capture_btn_next:
			// The scanner is not finished, so going back from the coupon screen returns here.
			Intent intent = new Intent(this, WriteOffCouponAty.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void afterViewInit() {

	}

	private void submit(String eventId, String vipId) {
		String business = "Market.MarketSignIn.SetMarketSignIn";
		HashMap<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("MarketEventID", eventId);
		specialMap.put("VipID", vipId);
		// The address comes from the "login_url" property with any "?" removed, plus the business
		// name and the two IDs.
		String url = ProductUrlUtil2.generateReqUrl(this, Configuration
				.getProperty("login_url").replace("?", ""), business,
				specialMap);
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_SUBMIT_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
			if (handler != null) {
				handler.restartPreviewAndDecode();
			}
		}
	}

	@Override
	public void handleAction(Message msg) {
		// The loading dialog is dismissed before the reply is checked, whatever the outcome.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		// An empty reply shows a network error and no dialog, so scanning is restarted here.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
			if (handler != null) {
				handler.restartPreviewAndDecode();
			}
		} else {
			switch (msg.what) {
			case WHAT_SUBMIT_DATA:
				try {
					JSONObject jObj = new JSONObject(result);
					// ResultCode 0 shows the success text; any other code shows the server's
					// Message. Both paths use the dialog that resumes scanning.
					if (jObj.getInt("ResultCode") == 0) {
						showTishiDialog("签到成功");
					} else {
						showTishiDialog(jObj.getString("Message"));
					}
				} catch (JSONException e) {
					// An unparseable reply shows no dialog and restarts nothing, so the preview
					// stays paused.
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	private void showTishiDialog(String messages) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Because the dialog cannot be cancelled, scanning resumes only through the OK button.
		AlertDialog alert = builder.setTitle("提示").setCancelable(false)
				.setMessage(messages)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The camera is reopened first, since onPause may have closed it and
						// dropped the handler while the dialog was showing.
						initCamera(surfaceHolder);
						if (handler != null) {
							handler.restartPreviewAndDecode();
						}
					}
				}).show();
	}
}
