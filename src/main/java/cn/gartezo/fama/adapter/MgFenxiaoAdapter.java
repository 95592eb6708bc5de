/*
 * Binds each distributor record from the inherited mList to a row with its name, creation time and
 * VIP count, and picks an icon from the pair of CooperateType and SalesType strings. getExView
 * inflates a row and caches its four child views in a ViewHolder tag only when no recycled view is
 * supplied, and otherwise reads them back from that tag.
 */
package cn.gartezo.fama.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.RetailTraderEntry;
import cn.gartezo.fosun.adapter.AdapterBase;

public class MgFenxiaoAdapter extends AdapterBase<RetailTraderEntry> {
	static class ViewHolder {
		public TextView textDistributorName;
		public TextView textDistributorDate;
		public TextView textAmount;
		public ImageView imgTrend;
	}

	private Context mContext;

	public MgFenxiaoAdapter(Context context) {

		this.mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.fenxiao_item, null);
			holder.textDistributorName = (TextView) convertView
					.findViewById(R.id.fenxiao_item_distributor_name);
			holder.textDistributorDate = (TextView) convertView
					.findViewById(R.id.fenxiao_item_distributor_date);
			holder.textAmount = (TextView) convertView
					.findViewById(R.id.fenxiao_item_distributor_text_amount);
			holder.imgTrend = (ImageView) convertView
					.findViewById(R.id.fenxiao_distributor_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textDistributorName
				.setText(mList.get(position).RetailTraderName);
		holder.textDistributorDate.setText(mList.get(position).CreateTime);
		// VipCount is turned into text by concatenation with an empty string.
		holder.textAmount.setText(mList.get(position).VipCount+"");

		// Five string pairs are tested in order: OneWay or TwoWay with Sales, an empty
		// CooperateType with Sales, and OneWay or TwoWay with an empty SalesType, each with its
		// own drawable. For example, OneWay plus Sales gives onesales. A pair outside these five
		// sets no background here.
		if (mList.get(position).CooperateType.equals("OneWay")&&mList.get(position).SalesType.equals("Sales")) {
			holder.imgTrend.setBackgroundResource(R.drawable.onesales);
		} else if (mList.get(position).CooperateType.equals("TwoWay")&&mList.get(position).SalesType.equals("Sales")) {
			holder.imgTrend.setBackgroundResource(R.drawable.twosales);
		} else if (mList.get(position).CooperateType.equals("")&&mList.get(position).SalesType.equals("Sales")) {
			holder.imgTrend.setBackgroundResource(R.drawable.sales);
		}else if (mList.get(position).CooperateType.equals("OneWay")&&mList.get(position).SalesType.equals("")) {
			holder.imgTrend.setBackgroundResource(R.drawable.rectangle_single);
		}else if (mList.get(position).CooperateType.equals("TwoWay")&&mList.get(position).SalesType.equals("")) {
			holder.imgTrend.setBackgroundResource(R.drawable.rectangle_double);
		}
		return convertView;
	}

}
