/*
 * Popup that animates a four-frame speaking icon while it is shown. The constructor decodes all
 * frames once and builds a runnable that shows the next frame and reschedules itself every 500 ms.
 * showViewCenter restarts the cycle from the first frame, and dismiss removes the pending
 * runnable, which ends the loop.
 */
package cn.gartezo.fosun.ui.widget.popwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.ui.widget.BasePopupWindow;

public class VoicePopWindow extends BasePopupWindow {
    private ImageView mivVoice;

    Bitmap[] speakBmpArray;
    int currIndex = 0;
    private Handler handler;
    private Runnable runnable;

    public VoicePopWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.view_chat_speak, null), LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.Popup_Animation_PushDownUp);
        mivVoice = (ImageView) findViewById(R.id.view_chat_speak_iv_image);

        int[] speakBitmapId = new int[]{R.drawable.chat_icon_speak_1, R.drawable.chat_icon_speak_2,
                R.drawable.chat_icon_speak_3, R.drawable.chat_icon_speak_4};
        // Frames are decoded up front, so each tick only swaps in an existing bitmap.
        speakBmpArray = new Bitmap[speakBitmapId.length];
        Resources res = context.getResources();
        for (int i = 0; i < speakBitmapId.length; i++) {
            speakBmpArray[i] = BitmapFactory.decodeResource(res, speakBitmapId[i]);
        }

        // Created without a looper argument, so ticks run on the looper of the thread that builds
        // the popup.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Wraps after the last frame: index 3 becomes (3+1)%4 = 0.
                currIndex = (currIndex + 1) % speakBitmapId.length;
                mivVoice.setImageBitmap(speakBmpArray[currIndex]);
                handler.postDelayed(runnable, 500);
            }
        };
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void init() {

    }

    @Override
    public void showViewCenter(View view) {
        super.showViewCenter(view);
        currIndex = 0;
        // Shows the first frame at once, so the icon does not keep a frame from an earlier showing
        // during the first 500 ms.
        mivVoice.setImageResource(R.drawable.chat_icon_speak_1);
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacks(runnable);
    }
}
