/*
 * Binds OrdersInfo rows into a date-grouped order list, where each row shows the order number, a
 * formatted amount, the member name and an optional retail trader name. The year and the month/day
 * are cut out of orderDate at fixed character positions, so orderDate must hold at least ten
 * characters laid out as year, '-', month, '-', day. Consecutive rows whose orderDate shares its
 * first ten characters form one group, and only the first row of a group shows the date block.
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

public class XiaoshouOrderAdapter extends AdapterBase<OrdersInfo> {

	private Context mContext;

	public XiaoshouOrderAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView,
			ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.xiaoshou_order_listview_item, null);
			holder.linearDate = (LinearLayout) convertView
					.findViewById(R.id.xiaoshou_order_item_text_date);
			holder.textYear = (TextView) convertView
					.findViewById(R.id.xiaoshou_order_item_text_year);
			holder.textDay = (TextView) convertView
					.findViewById(R.id.xiaoshou_order_item_text_day);
			holder.textNo = (TextView) convertView
					.findViewById(R.id.xiaoshou_order_item_text_orderno);
			holder.textAmount = (TextView) convertView
					.findViewById(R.id.xiaoshou_order_item_text_amount);
			holder.textVipName = (TextView) convertView
					.findViewById(R.id.xiaoshou_order_item_text_vipname);
			holder.linearFenName = (LinearLayout) convertView
					.findViewById(R.id.xiaoshou_order_item_linear_fenxiaoname);
			holder.textFenName = (TextView) convertView
					.findViewById(R.id.xiaoshou_order_item_text_fenxiaoname);
			holder.line1 = convertView
					.findViewById(R.id.xiaoshou_order_item_line1);
			holder.line2 = convertView
					.findViewById(R.id.xiaoshou_order_item_line2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.line2.setVisibility(View.VISIBLE);

		// 截取年份
		holder.textYear.setText(mList.get(position).orderDate
				.subSequence(0, 4));

		// Character 8 is the tens digit of the day. For month-day '03-07', the leading month zero
		// is dropped to give '3-07', then '-0' becomes '/', giving '3/7'. '03-12' takes the else
		// branch and becomes '3/12'.
		if (mList.get(position).orderDate.charAt(8) == '0') {
			// 截取日期并替换字符
			holder.textDay.setText(mList.get(position).orderDate
					.subSequence(5, 10).toString().replaceFirst("^0", "").replace("-0", "/"));
		} else {
			holder.textDay.setText(mList.get(position).orderDate
					.subSequence(5, 10).toString().replaceFirst("^0", "").replace("-", "/"));
		}

		// Position 0 always takes the else branch. INVISIBLE rather than GONE keeps the date
		// block's space, so the rest of a grouped row does not shift.
		if (position > 0
				&& mList.get(position).orderDate
						.subSequence(0, 10)
						.equals(mList.get(position - 1).orderDate
								.subSequence(0, 10))) {
			holder.linearDate.setVisibility(View.INVISIBLE);
			holder.line1.setVisibility(View.VISIBLE);
			holder.line2.setVisibility(View.GONE);
		} else {
			holder.linearDate.setVisibility(View.VISIBLE);
			holder.line1.setVisibility(View.GONE);
			holder.line2.setVisibility(View.VISIBLE);
		}

		holder.textNo.setText(mList.get(position).orderNO);

		// totalAmount is turned into a string by concatenation, passed through
		// DataUtil.fmtMicrometer, and then suffixed with 元.
		holder.textAmount.setText(DataUtil.fmtMicrometer(mList.get(position).totalAmount
				+ "") + "元");

		holder.textVipName.setText(mList.get(position).vipName);

		// Both branches set visibility, so a recycled row never keeps the trader line of the item
		// it showed before.
		if (StringUtils.isEmpty(mList.get(position).RetailTraderName)) {
			holder.linearFenName.setVisibility(View.GONE);
		} else {
			holder.linearFenName.setVisibility(View.VISIBLE);
			holder.textFenName
					.setText(mList.get(position).RetailTraderName);
		}

		return convertView;
	}

	static class ViewHolder {
		public LinearLayout linearDate, linearFenName;
		public TextView textYear, textDay, textNo, textAmount, textVipName,
				textFenName;
		public View line1, line2;
	}
}
