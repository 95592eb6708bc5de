/*
 * Shows collection orders grouped by day. orderDate is sliced into a year and a month/day label.
 * The date block is hidden for a row whose first ten characters match the row above, and one of
 * two divider lines is chosen to match. Each row also shows the order number, formatted total and
 * collected amounts with a 元 suffix, the VIP and service names, and a branch name that appears
 * only when present.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartezo.customer.entity.OrdersInfo;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.utils.DataUtil;

import com.melsanor.lib.util.StringUtils;

public class JikeOrderAdapter extends AdapterBase<OrdersInfo> {
	private Context mContext;
	
	public JikeOrderAdapter(Context context) {
		mContext = context;
	}
	
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.jike_order_listview_item, null);
			holder.linearDate = (LinearLayout) convertView.findViewById(R.id.jike_order_item_text_date);
			holder.textYear = (TextView) convertView.findViewById(R.id.jike_order_item_text_year);
			holder.textDay = (TextView) convertView.findViewById(R.id.jike_order_item_text_day);
			holder.textNo = (TextView) convertView.findViewById(R.id.jike_order_item_text_orderno);
			holder.textAmount = (TextView) convertView.findViewById(R.id.jike_order_item_text_amount);
			holder.textVipName = (TextView) convertView.findViewById(R.id.jike_order_item_text_vipname);
			holder.linearFenName = (LinearLayout) convertView.findViewById(R.id.jike_order_item_linear_fenxiaoname);
			holder.textFenName = (TextView) convertView.findViewById(R.id.jike_order_item_text_fenxiaoname);
			holder.line1 = convertView.findViewById(R.id.jike_order_item_line1);
			holder.line2 = convertView.findViewById(R.id.jike_order_item_line2);
			holder.textCollectionAmount = (TextView) convertView.findViewById(R.id.jike_order_item_text_collection);
			holder.textServerName = (TextView) convertView.findViewById(R.id.jike_order_item_text_servername);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.line2.setVisibility(View.VISIBLE);
		// orderDate must hold at least ten characters in yyyy-MM-dd form. Characters 0 to 3 give
		// the year, index 5 is the month's tens digit and index 8 is the day's tens digit.
		holder.textYear.setText(mList.get(position).orderDate.subSequence(0, 4));
		// leading zero of the day is dropped
		if (mList.get(position).orderDate.charAt(8) == '0') {
			// Characters 6 to 9 are "M-dd" (5 to 9, "MM-dd", for months 10 to 12). For
			// "2020-03-05" the slice is "3-05", which becomes "3/5". Without the leading zero,
			// "3-15" becomes "3/15".
			holder.textDay.setText(((String) mList.get(position).orderDate.subSequence(mList.get(position).orderDate.charAt(5) == '0' ? 6 : 5, 10)).replace("-0", "/"));
		} else {
			// A day of 10 or more keeps both digits, and only the dash becomes a slash. With a day
			// of 20, the slice ends in "-20", which becomes "/20"; a month of 10 to 12 keeps its
			// two digits because the slice starts at index 5.
			holder.textDay.setText(((String) mList.get(position).orderDate.subSequence(mList.get(position).orderDate.charAt(5) == '0' ? 6 : 5, 10)).replace("-", "/"));
		}
		// Grouping compares only with the previous row, so days are grouped only when the list
		// keeps equal dates next to each other. Position 0 always starts a group.
		if (position > 0 && mList.get(position).orderDate.subSequence(0, 10).equals(mList.get(position - 1).orderDate.subSequence(0, 10))) {
			// INVISIBLE rather than GONE keeps the date column's width, so order details in
			// grouped rows stay aligned with the first row of the day.
			holder.linearDate.setVisibility(View.INVISIBLE);
			holder.line1.setVisibility(View.VISIBLE);
			holder.line2.setVisibility(View.GONE);
		} else {
			holder.linearDate.setVisibility(View.VISIBLE);
			holder.line1.setVisibility(View.GONE);
			holder.line2.setVisibility(View.VISIBLE);
		}
		holder.textNo.setText(mList.get(position).orderNO);
		// totalAmount is concatenated with "" so it reaches fmtMicrometer as a String;
		// CollectIncome below is passed as it is.
		holder.textAmount.setText(DataUtil.fmtMicrometer(mList.get(position).totalAmount + "") + "元");
		holder.textVipName.setText(mList.get(position).vipName);
		// An empty branch name hides the whole label row, not just its text.
		if (StringUtils.isEmpty(mList.get(position).RetailTraderName)) {
			holder.linearFenName.setVisibility(View.GONE);
		} else {
			holder.linearFenName.setVisibility(View.VISIBLE);
			holder.textFenName.setText(mList.get(position).RetailTraderName);
		}
		holder.textCollectionAmount.setText(DataUtil.fmtMicrometer(mList.get(position).CollectIncome) + "元");
		holder.textServerName.setText(mList.get(position).ServiceMan);
		
		return convertView;
	}
	
	/**
	 * Holds every child view of an order row so it is found once per inflated view and reused
	 * through the tag.
	 */
	static class ViewHolder {

		public LinearLayout linearDate;
		public TextView textYear;
		public TextView textDay;

		public TextView textNo;
		public TextView textAmount;
		public TextView textVipName;
		
		/** 订单所属分店名称linear */
		public LinearLayout linearFenName;
		/** 订单所属分店名称 */
		public TextView textFenName;
		public TextView textCollectionAmount;
		public TextView textServerName;
		/**
		 * line1 is shown on rows that continue a day's group, and line2 on rows that start one.
		 */
		public View line1;
		public View line2;
	}
}
