/*
 * Fills four-column rows that rank employees for the month. Each row shows TopIndex in blue,
 * EmplName, then MonthSetoffCount and AllSetoffCount in red. It shares the
 * report_seven_list_four_item layout with the weekly adapter and caches the four TextViews in a
 * ViewHolder tag.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.UnitMonthSetoffEmplTopEntity;

public class ReportDataMonthFourAdapter extends AdapterBase<UnitMonthSetoffEmplTopEntity> {

	private Context mContext;

	public ReportDataMonthFourAdapter(Context context) {
		this.mContext = context;

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh inflation needs the findViewById lookups, because a recycled convertView
		// already carries its holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.report_seven_list_four_item, null);
			holder.textOne = (TextView) convertView.findViewById(R.id.report_seven_list_four_item_text1);
			holder.textTwo = (TextView) convertView.findViewById(R.id.report_seven_list_four_item_text2);
			holder.textThree = (TextView) convertView.findViewById(R.id.report_seven_list_four_item_text3);
			holder.textFour = (TextView) convertView.findViewById(R.id.report_seven_list_four_item_text4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Colors are set on every bind, not only at inflation, so a recycled row shows the same
		// styling whichever row it last held.
		holder.textOne.setText(mList.get(position).TopIndex + "");
		holder.textOne.setTextColor(Color.BLUE);

		holder.textTwo.setText(mList.get(position).EmplName);
		holder.textThree.setText(mList.get(position).MonthSetoffCount + "");
		holder.textThree.setTextColor(Color.RED);
		
		holder.textFour.setText(mList.get(position).AllSetoffCount + "");
		holder.textFour.setTextColor(Color.RED);
		
		return convertView;
	}

	static class ViewHolder {
		TextView textOne;
		TextView textTwo;
		TextView textThree;
		TextView textFour;
	}

}
