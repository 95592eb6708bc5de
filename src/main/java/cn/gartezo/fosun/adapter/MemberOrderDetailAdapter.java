/*
 * Binds order-detail items into rows that show each item's image, name, quantity and sales price.
 * The constructor keeps the given list by reference and getView reads it on every bind. Each row's
 * child views are looked up once and cached in a ViewHolder stored as the row's tag.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.MemberOrderDetail;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.StringUtil;

import java.util.List;

public class MemberOrderDetailAdapter extends BaseAdapter {

	private List<MemberOrderDetail> list;
	private Context context;

	public MemberOrderDetailAdapter(Context context,
			List<MemberOrderDetail> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated row needs its children looked up; a recycled row already carries
		// its holder as its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.order_detail_item,
					null);
			holder = new ViewHolder();
			holder.imgShow = (ImageView) convertView
					.findViewById(R.id.merchandise_icon);
			holder.textName = (TextView) convertView
					.findViewById(R.id.merchandise_name);
			holder.textPrice = (TextView) convertView
					.findViewById(R.id.merchandise_price);
			holder.textCount = (TextView) convertView
					.findViewById(R.id.merchandise_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoaderUtil.displayImageByUrl(holder.imgShow, list.get(position)
				.getImageUrl());
		holder.textName.setText(list.get(position).getItemName());
		holder.textCount.setText("x" + list.get(position).getQty());
		// The sales price is turned into a float, formatted by StringUtil.createTwoDigits and
		// shown after the ￥ sign.
		holder.textPrice.setText("￥"
				+ StringUtil.createTwoDigits(Float.valueOf(list.get(position)
						.getSalesPrice()).floatValue()));

		return convertView;
	}

	private class ViewHolder {
		ImageView imgShow;
		TextView textName;
		TextView textPrice;
		TextView textCount;
	}
}
