/*
 * Fills rows of a daily trade summary, one row per position. The position picks a fixed Chinese
 * row title, name2 and name1 fill the second and third columns, and name3 is read as a ratio and
 * shown as a signed percentage in red or green. Each row caches its four TextViews in a ViewHolder
 * tag.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ReportVipDataTopEntity;

import java.text.DecimalFormat;

public class ReportDataDayTradeAdapter extends AdapterBase<ReportVipDataTopEntity> {

	private Context mContext;

	public ReportDataDayTradeAdapter(Context context) {
		this.mContext = context;

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.report_list_trade_header_view, null);
			holder = new ViewHolder();
			holder.textViewOne = (TextView) convertView.findViewById(R.id.report_list_trade_item_one);
			holder.textViewTwo = (TextView) convertView.findViewById(R.id.report_list_trade_item_two);
			holder.textViewThree = (TextView) convertView.findViewById(R.id.report_list_trade_item_three);
			holder.textViewFour = (TextView) convertView.findViewById(R.id.report_list_trade_item_four);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title follows row order: 0 is sales performance in yuan, 1 is new members, 2 is
		// returning old members and 3 is coupons used, so mList is expected in that order.
		switch (position) {
		case 0:
			holder.textViewOne.setText("销售业绩(元)");
			break;

		case 1:
			holder.textViewOne.setText("新增会员(人)");
			break;

		case 2:
			holder.textViewOne.setText("老会员回店(人)");
			break;

		case 3:
			holder.textViewOne.setText("优惠券使用(张)");
			break;
		default:
			break;
		}
		holder.textViewTwo.setTextColor(Color.parseColor("#127BD6"));
		holder.textViewThree.setTextColor(Color.parseColor("#127BD6"));
		holder.textViewFour.setTextColor(Color.RED);
		holder.textViewTwo.setText(mList.get(position).name2);
		holder.textViewThree.setText(mList.get(position).name1);
		// name3 must parse as a double, or Double.valueOf throws NumberFormatException and the row
		// cannot be built.
		double value = Double.valueOf(mList.get(position).name3);
		// The pattern keeps at least one integer digit and exactly two decimals, so a ratio of
		// 0.005 times 100 prints as "0.50".
		DecimalFormat df = new DecimalFormat("######0.00");
		// Zero and above get a plus sign and red text, while negatives keep their own minus sign
		// and turn green. For example, "0.1234" becomes 12.34 and shows "+12.34%", and "-0.05"
		// shows "-5.00%".
		if (value >= 0) {
			holder.textViewFour.setTextColor(Color.RED);
			holder.textViewFour.setText("+" + df.format(value * 100) + "%");
		} else {
			holder.textViewFour.setTextColor(Color.GREEN);
			holder.textViewFour.setText(df.format(value * 100) + "%");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView textViewOne;
		TextView textViewTwo;
		TextView textViewThree;
		TextView textViewFour;
	}

}
