/*
 * Coordinates scanning between the main thread, a private decode thread and the camera. The
 * main-thread side asks CameraManager for a frame addressed to the decode handler; the decode
 * thread runs the ZXing reader and posts DECODE_SUCCEEDED or DECODE_FAILED back here. Failures
 * request the next frame at once, looping until a code is found; success hands the result to the
 * activity, and scanning resumes only through restartPreviewAndDecode. State keeps that restart
 * from sending a second request while one is pending.
 */
package cn.gartezo.fosun.ui.scannertwo.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.gartezo.fosun.ui.scannertwo.CaptureActivityTwo;
import cn.gartezo.fosun.ui.scannertwo.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan on the main thread: asks the camera for a preview frame, has a decode thread
 * look for a code in it, and hands a found code to the activity or asks for the next frame.
 */
public final class CaptureTwoActivityHandler extends Handler {

	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;
	private static final String BARCODE_BITMAP = "barcode_bitmap";

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivityTwo activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	private State state;

	/** decodeFormats and characterSet narrow the decoding when not null; null reads every format. */
	public CaptureTwoActivityHandler(CaptureActivityTwo activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		// Bound to the main looper so results and activity calls run on the UI thread, whichever
		// thread builds this handler.
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				return true;
			}
		});
		// Starts as SUCCESS so the restart below passes its check and sends the first frame
		// request.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	/** On the decode thread: the frame's luminance (Y) plane through a hybrid binarizer. */
	private void decode(byte[] data, int width, int height) {
		// Uses the whole frame with no crop: width by height luminance bytes from the start of the
		// NV21 data, not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width,
				height, false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No code in this frame.
		} finally {
			// Reset after every attempt, found or not, so each frame starts fresh.
			reader.reset();
		}
		if (result == null) {
			// obtainMessage on this handler targets the main thread, so the send crosses from the
			// decode thread.
			obtainMessage(DECODE_FAILED).sendToTarget();
		} else {
			Message message = obtainMessage(DECODE_SUCCEEDED, result);
			Bundle bundle = new Bundle();
			// renderThumbnail gives ARGB pixels of a reduced greyscale copy; the row stride equals
			// the thumbnail width.
			bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), 0,
					source.getThumbnailWidth(), source.getThumbnailWidth(), source.getThumbnailHeight(),
					Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			// No new frame is requested here; scanning pauses until restartPreviewAndDecode, which
			// needs this SUCCESS state to proceed.
			state = State.SUCCESS;
			Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case DECODE_FAILED:
			state = State.PREVIEW;
			// A miss goes straight back to the camera for the next frame.
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			break;
		default:
			break;
		}
	}

	/** After a decoded code: scan again, with a clean viewfinder. */
	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			activity.drawViewfinder();
		}
	}

	/** Stops the preview and the decode thread; no result is delivered afterwards. */
	public void quitSynchronously() {
		// DONE makes later restartPreviewAndDecode calls do nothing.
		state = State.DONE;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// join waits for a decode in progress to end, so any result it posts is already queued
			// and removed just below.
			decodeThread.join();
		} catch (InterruptedException e) {
			// Go on with the clean-up.
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
