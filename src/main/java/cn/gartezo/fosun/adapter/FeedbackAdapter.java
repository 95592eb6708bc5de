/*
 * Shows the pictures of a feedback form in a grid, one cell per String in mList. Each cell loads
 * its image from the configured root_url property followed by that entry, and the final position
 * is then given the local add drawable instead.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.ImageLoaderUtil;

/** 问题反馈时图片GridView的adapter */
public class FeedbackAdapter extends AdapterBase<String> {
	private Context mContext;

	public FeedbackAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		System.out.println(">>>>>>>" + mList.get(position));
		Log.i("test", mList.get(position));
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.feedback_grid_item, null);
			holder = new ViewHolder();
			holder.imgPic = (ImageView) convertView.findViewById(R.id.feedback_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This load runs for every cell, the last one included, so the loader still receives a URL
		// built from the last entry before setImageResource sets the add drawable.
		ImageLoaderUtil.displayImageByUrl(holder.imgPic, Configuration.getProperty("root_url") + mList.get(position));
		// the last cell is the "add picture" button
		if (position == mList.size() - 1) {
			holder.imgPic.setImageResource(R.drawable.feedback_add);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView imgPic;
	}
}
