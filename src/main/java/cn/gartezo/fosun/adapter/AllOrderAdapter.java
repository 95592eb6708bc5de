/*
 * Shows the orders held in AdapterBase's list, one recycled row per order with its number, member
 * name, formatted amount, date and status text.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.entity.OrdersInfo;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.utils.DataUtil;

public class AllOrderAdapter extends AdapterBase<OrdersInfo> {

	private Context mContext;

	public AllOrderAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		// The first bind inflates all_order_item and caches its five text views in the view's tag;
		// later binds reuse them without further lookups.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(mContext, R.layout.all_order_item, null);
			holder.textNo = (TextView) convertView.findViewById(R.id.all_order_item_text_no);
			holder.textVipname = (TextView) convertView.findViewById(R.id.all_order_item_text_vipname);
			holder.textStatus = (TextView) convertView.findViewById(R.id.all_order_item_text_status);
			holder.textAccount = (TextView) convertView.findViewById(R.id.all_order_item_text_account);
			holder.textTime = (TextView) convertView.findViewById(R.id.all_order_item_text_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textNo.setText(mList.get(position).orderNO);
		// totalAmount is turned into text by concatenation before DataUtil.fmtMicrometer receives
		// it.
		holder.textAccount.setText(DataUtil.fmtMicrometer(mList.get(position).totalAmount + ""));
		holder.textVipname.setText(mList.get(position).vipName);
		// Only the first 16 characters of orderDate are kept, so the string must be at least that
		// long or subSequence throws.
		holder.textTime.setText(mList.get(position).orderDate.subSequence(0, 16));
		holder.textStatus.setText(mList.get(position).orderStatusDesc);
		return convertView;
	}

	static class ViewHolder {
		public TextView textNo;
		public TextView textVipname;
		public TextView textTime;
		public TextView textAccount;
		public TextView textStatus;
	}

}
