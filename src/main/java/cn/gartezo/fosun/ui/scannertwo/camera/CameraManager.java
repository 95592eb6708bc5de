/*
 * Wraps the one Camera for the scanner as a process-wide singleton: init once, then get. Calls
 * follow openDriver, startPreview, any number of requestPreviewFrame, then stopPreview and
 * closeDriver; each step checks camera and previewing and does nothing when out of order. Frames
 * go through a one-shot callback that hands one frame to the requesting handler and forgets it, so
 * the decoder pulls frames at its own pace.
 */
package cn.gartezo.fosun.ui.scannertwo.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The device's camera for the scanner: shows its preview on the SurfaceHolder and hands one
 * preview frame to a handler per request (message obj the NV21 bytes, arg1 width, arg2 height).
 */
public final class CameraManager {

	/**
	 * Set once by init; get returns null before that.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Camera.Size previewSize;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// One frame per request; later frames wait for the next requestPreviewFrame.
			if (previewHandler != null) {
				// arg1 and arg2 carry the preview size read at open time, not taken from this
				// frame.
				previewHandler.obtainMessage(previewMessage, previewSize.width, previewSize.height, data)
						.sendToTarget();
				previewHandler = null;
			}
		}
	};

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	/** Opens the back camera on the surface; does nothing if it is already open. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() with no id opens the first back-facing camera and returns null when
			// the device has none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no back camera");
			}
			camera.setPreviewDisplay(holder);
			// The sensor lies landscape; a portrait screen shows its preview turned upright.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				camera.setDisplayOrientation(90);
			}
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				// Parameters are written only when continuous focus is offered; otherwise the
				// camera keeps its defaults.
				camera.setParameters(parameters);
			}
			// Read again after setParameters so the size is the one the camera will deliver.
			previewSize = camera.getParameters().getPreviewSize();
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the callback before stopping keeps a late frame from reaching a handler
			// after stop.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as a message with the given what. */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}
}
