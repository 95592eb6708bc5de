/*
 * Supplies TouchImageView pages, one per URL, to a GalleryViewPager. Each page's view is created
 * when the pager asks for it and removed when the pager drops it, and that view is also the key
 * the pager keeps for the page. setPrimaryItem records the page on screen both here and in the
 * pager.
 */
package cn.gartezo.fosun.ui.widget.image;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.gartezo.fosun.utils.ImageLoaderUtil;

import java.util.List;

/**
 * Pages of zoomable pictures loaded from URLs, for a GalleryViewPager: the page on screen becomes
 * the pager's mCurrentView, and getCurrentPosition tells which page it is.
 */
public class UrlPagerAdapter extends PagerAdapter {
	private Context context;
	private List<String> urls;
	/**
	 * Stays 0 until the pager first calls setPrimaryItem.
	 */
	private int currentPosition;

	/** activity is the viewer screen itself; nothing here needs it beyond context. */
	public UrlPagerAdapter(Context context, Activity activity, List<String> urls) {
		this.context = context;
		// The caller's list is kept as given, so getCount and instantiateItem always read its
		// current contents.
		this.urls = urls;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TouchImageView image = new TouchImageView(context);
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageLoaderUtil.displayImageByUrl(image, urls.get(position));
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The container must be a GalleryViewPager, or the cast on the next line fails.
		currentPosition = position;
		((GalleryViewPager) container).mCurrentView = (TouchImageView) object;
	}
}
