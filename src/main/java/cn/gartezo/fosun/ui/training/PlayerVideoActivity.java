/*
 * Plays a video file whose path arrives in the launching intent's "videoPath" extra, drawing it on
 * a SurfaceView. Playback follows the surface lifecycle: surfaceCreated builds a MediaPlayer and
 * prepares it asynchronously, onPrepared sizes the surface to the video and starts it, and
 * surfaceDestroyed releases the player. The player, holder and text view fields are shared across
 * these callbacks.
 */
package cn.gartezo.fosun.ui.training;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartezo.customer.ui.R;

public class PlayerVideoActivity extends Activity implements
		SurfaceHolder.Callback, OnPreparedListener, OnBufferingUpdateListener,
		OnCompletionListener {

	private SurfaceView mSurfaceView01;

	private MediaPlayer mMediaPlayer01;

	private SurfaceHolder mSurfaceHolder01;

	private int mVideoWidth;

	private int mVideoHeight;

	private TextView mTextView01;

	private static final String TAG = "MediaPlayer";
	
	private String strVideoPath = "";

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.play_video);
		
		// A missing card only shows a toast; setup still continues.
		if (!this.checkSDCard()) {
			this.mMakeTextToast("未安装SD存储卡", true);
		}
		
		mTextView01 = (TextView) findViewById(R.id.myTextView1);
		mSurfaceView01 = (SurfaceView) findViewById(R.id.mSurfaceView1);
		mSurfaceHolder01 = mSurfaceView01.getHolder();

		mSurfaceHolder01.addCallback(this);
		// Push-buffer type lets the MediaPlayer post decoded frames straight to this surface.
		mSurfaceHolder01.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// The path is read here and used later, when surfaceCreated calls playVideo.
		strVideoPath = (String) getIntent().getSerializableExtra("videoPath");
	}
	
	/**
	 * SDCard是否存在
	 */
	private boolean checkSDCard() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Toast提示
	 */
	public void mMakeTextToast(String msg, boolean bLongTime) {
		if (bLongTime) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	private void playVideo() {
		mMediaPlayer01 = new MediaPlayer();
		try {
			// A failure here is only shown in the text view; the method still goes on to
			// setDisplay and prepareAsync.
			mMediaPlayer01.setDataSource(strVideoPath);
		} catch (Exception e) {
			mTextView01.setText("setDataSource Exceeption:" + e.toString());
			e.printStackTrace();
		}

		mMediaPlayer01.setDisplay(mSurfaceHolder01);

		try {
			// Asynchronous prepare returns at once; playback starts later from onPrepared.
			mMediaPlayer01.prepareAsync();
		} catch (Exception e) {
			mTextView01.setText("prepare Exceeption:" + e.toString());
			e.printStackTrace();
		}

		mMediaPlayer01.setOnBufferingUpdateListener(this);
		mMediaPlayer01.setOnCompletionListener(this);
		mMediaPlayer01.setOnPreparedListener(this);

		// 设置音频流类型
		mMediaPlayer01.setAudioStreamType(AudioManager.STREAM_MUSIC);

	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	public void onCompletion(MediaPlayer mp) {
	}

	public void onPrepared(MediaPlayer mediaplayer) {
		Log.v(TAG, "onPrepared called");

		mVideoWidth = mMediaPlayer01.getVideoWidth();
		mVideoHeight = mMediaPlayer01.getVideoHeight();

		// If either dimension is 0, as with a stream that has no video track, the surface is not
		// resized and playback never starts.
		if (mVideoWidth != 0 && mVideoHeight != 0) {
			mSurfaceHolder01.setFixedSize(mVideoWidth, mVideoHeight);
			mMediaPlayer01.start();
			mTextView01.setText("Play");
		}
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
		Log.i(TAG, "Surface Changed");
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		Log.i(TAG, "Surface Changed");
		// A new player is built each time the surface appears; the one from an earlier surface has
		// already been released in surfaceDestroyed.
		this.playVideo();
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.i(TAG, "Surface Destroyed");
		if (mMediaPlayer01 != null) {
			mMediaPlayer01.release();
			// Clearing the field makes a second destroy callback skip the release.
			mMediaPlayer01 = null;
		}
	}
}
