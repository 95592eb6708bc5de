/*
 * Shows a full-screen pager over image URLs passed in the launching intent, opened at a given
 * index. On Back it returns the page currently shown as urlIndex with RESULT_OK, so the caller can
 * sync its own position.
 */
package cn.gartezo.fosun.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.ui.widget.image.GalleryViewPager;
import cn.gartezo.fosun.ui.widget.image.UrlPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonImageViewpagerActivity extends Activity {

	private UrlPagerAdapter mPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_common_imageviewpager);
		Bundle bundle = getIntent().getExtras();
		List<String> urlList = (ArrayList<String>) bundle.getSerializable("urlList");
		// Both extras come from the caller; urlIndex defaults to the first image.
		int defaultIndex = bundle.getInt("urlIndex", 0);
		mPagerAdapter = new UrlPagerAdapter(this, this, urlList);
		GalleryViewPager mViewPager = (GalleryViewPager) findViewById(R.id.common_image_viewpager);
		// Keeps up to 20 pages on each side of the current one alive, so swiping back and forth
		// through a gallery does not rebuild pages.
		mViewPager.setOffscreenPageLimit(20);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(defaultIndex);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("urlIndex", mPagerAdapter.getCurrentPosition());
			setResult(RESULT_OK, intent);
			finish();
			// false is returned after finish, so the key is reported as unhandled even though the
			// result has already been set.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
