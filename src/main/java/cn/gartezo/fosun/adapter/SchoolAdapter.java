/*
 * Fills grid cells of a course list. Each cell loads CourseIcon from its URL into an ImageView
 * through ImageLoaderUtil and shows CourseName as its label.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.CourseEntity;
import cn.gartezo.fosun.utils.ImageLoaderUtil;

public class SchoolAdapter extends AdapterBase<CourseEntity> {

	private Context mContext;

	public SchoolAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// main_gridview_item is inflated only when nothing is recycled, and the holder tag keeps
		// the image and label views for later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.main_gridview_item, null);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.main_item_img_icon);
			holder.textLabel = (TextView) convertView.findViewById(R.id.main_item_text_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon is handed to ImageLoaderUtil on every bind, so a recycled cell gets a request
		// for its new course's icon.
		ImageLoaderUtil.displayImageByUrl(holder.imgIcon, mList.get(position).CourseIcon);
		holder.textLabel.setText(mList.get(position).CourseName);

		return convertView;
	}

	static class ViewHolder {
		ImageView imgIcon;
		TextView textDot;
		TextView textLabel;

	}
}
