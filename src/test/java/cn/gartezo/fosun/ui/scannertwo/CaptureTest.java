/*
 * Exercises the scanner end to end under Robolectric. scanner() builds the activity and fires its
 * surface callbacks so the camera opens, and frame() feeds a synthetic NV21 frame holding a QR
 * code through the shadow camera's preview callback. A member sign-in code stores one sign-in
 * record and shows a dialog, and a repeat gets a different message. Any other code finishes the
 * scanner with the decoded text as its result. The controller field links scanner() and leave(),
 * so every test has to open the scanner.
 */
package cn.gartezo.fosun.ui.scannertwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.ui.scannertwo.camera.CameraManager;
import cn.gartezo.fosun.ui.user.WriteOffCouponAty;
import stubserver.StubServer;
import testsupport.AppTest;

/** The scanner as the home tab starts it (for a result, no extras), fed frames through the camera's preview callback. */
public class CaptureTest extends AppTest {
	/**
	 * Set only by scanner() and torn down by leave() after each test.
	 */
	private ActivityController<CaptureActivityTwo> controller;

	@Before
	public void setUp() {
		seed("order_scan");
		signedIn("U001", "C001", "UNIT01");
		// The phone is on vibrate, so the scanner vibrates on a scan and loads no beep.
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	}

	@After
	public void leave() {
		controller.pause().stop().destroy();
	}

	/** The scanner with its surface made, as the device makes it: the camera opens and waits for a frame. */
	private CaptureActivityTwo scanner() {
		// setup() runs create, start and resume, but the fake surface holder never creates a
		// surface by itself.
		controller = Robolectric.buildActivity(CaptureActivityTwo.class, new Intent(app(), CaptureActivityTwo.class)).setup();
		SurfaceView view = (SurfaceView) controller.get().findViewById(R.id.preview_view);
		// Calling each registered callback stands in for the device creating the surface, which is
		// the point where the scanner opens the camera.
		for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(view.getHolder());
		}
		return controller.get();
	}

	/** The camera hands over a preview frame (NV21) showing a QR code of text. */
	private static void frame(String text) throws Exception {
		// The Camera is a private field, so it is read by reflection to reach the instance whose
		// shadow can deliver preview frames.
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Encoding at the preview size makes the matrix map one to one onto the frame's luma
		// plane.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		// NV21 is a luma plane of width*height bytes followed by interleaved chroma of half that
		// size; for a 640x480 preview this is 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// 128 is neutral chroma; the loop below overwrites only the luma part.
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// A dark module becomes luma 0 and a light one becomes 255.
				nv21[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(nv21);
	}

	private static String dialogAfter(AlertDialog before) {
		// Waits for a dialog other than the one passed in; with null, any dialog counts.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aSignInCodeSignsTheMemberInOnce() throws Exception {
		final Vibrator vibrator = (Vibrator) scanner().getSystemService(Context.VIBRATOR_SERVICE);
		frame("MarketNameApply/V001");
		// The vibration shows the first frame was handled before the second frame is fed.
		waitUntil(() -> shadowOf(vibrator).getMilliseconds() > 0);
		frame("MarketNameApply/V001,E1");
		assertEquals("签到成功", dialogAfter(null));
		assertEquals(1, StubServer.where("marketSignIns", "VipID", "V001", "MarketEventID", "E1").size());

		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		// The first dialog is dismissed, and the looper is idled so that whatever the click posted
		// has run before the repeat frame.
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		frame("MarketNameApply/V001,E1");
		// Passing the first dialog makes the wait hold until a new one appears.
		assertEquals("该会员已签到", dialogAfter(done));
	}

	@Test
	public void anyOtherCodeGoesBackAndTheButtonOpensTheCouponWriteOff() throws Exception {
		CaptureActivityTwo a = scanner();
		// The button opens the write-off screen, but the scanner stays open and still takes
		// frames.
		click(a, R.id.capture_btn_next);
		assertEquals(WriteOffCouponAty.class.getName(), screen(nextStarted()));

		frame("YHQ/C1");
		// The decode result arrives asynchronously, so the test waits for the finish instead of
		// asserting at once.
		waitUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("YHQ/C1", shadowOf(a).getResultIntent().getStringExtra("decodeString"));
		assertTrue(text(a, R.id.txtResult).endsWith("YHQ/C1"));
	}
}
