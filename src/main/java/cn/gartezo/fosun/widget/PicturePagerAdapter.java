/*
 * Adds no behaviour to WelcomePagerAdapter; it only passes the list of page views to it.
 */
package cn.gartezo.fosun.widget;

import android.view.View;

import cn.gartezo.customer.adapter.WelcomePagerAdapter;

import java.util.List;

/**
 * Banner pages over a fixed list of views, one view per page.
 */
public class PicturePagerAdapter extends WelcomePagerAdapter {
	public PicturePagerAdapter(List<View> list) {
		super(list);
	}
}
