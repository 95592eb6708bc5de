/*
 * Supplies rows for an exchange order list. getExView inflates exchange_product_item the first
 * time a row is needed, looks up the order number, date, content and three product TextViews, and
 * keeps them in a ViewHolder set as the view's tag. A recycled convertView skips inflation and
 * takes its holder back from the tag before the row is returned.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;

public class ExchangeProductAdapter extends AdapterBase<Object> {
	private Context mContext;

	public ExchangeProductAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(mContext, R.layout.exchange_product_item, null);
			holder.textOrderNo = (TextView) convertView.findViewById(R.id.exchange_item_text_orderno);
			holder.textDate = (TextView) convertView.findViewById(R.id.exchange_item_label_orderdate);
			holder.textContent = (TextView) convertView.findViewById(R.id.exchange_item_text_content);

			holder.textPro1 = (TextView) convertView.findViewById(R.id.exchange_item_text_pro1);
			holder.textPro2 = (TextView) convertView.findViewById(R.id.exchange_item_text_pro2);
			holder.textPro3 = (TextView) convertView.findViewById(R.id.exchange_item_text_pro3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only once for each inflated row.
	 */
	static class ViewHolder {
		TextView textOrderNo;
		TextView textDate;
		TextView textContent;
		TextView textPro1;
		TextView textPro2;
		TextView textPro3;
	}
}
