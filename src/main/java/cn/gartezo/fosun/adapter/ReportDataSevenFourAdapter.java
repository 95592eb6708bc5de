/*
 * Fills four-column rows that rank employees for the week, taken from the inherited mList. Each
 * row shows TopIndex in blue, EmplName, then WeekSetoffCount and MonthSetoffCount in red. The
 * layout and view ids match the monthly adapter; only the entity type and the two count fields
 * differ.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.UnitWeekSetoffEmplTopEntity;

public class ReportDataSevenFourAdapter extends AdapterBase<UnitWeekSetoffEmplTopEntity> {

	private Context mContext;

	public ReportDataSevenFourAdapter(Context context) {
		this.mContext = context;

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no view to recycle, the shared four-column layout is inflated and its views cached
		// once. Later binds read them back through getTag.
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
		holder.textOne.setText(mList.get(position).TopIndex + "");
		holder.textOne.setTextColor(Color.BLUE);

		holder.textTwo.setText(mList.get(position).EmplName);
		// Both counts are joined with "" so setText receives a String rather than an int it would
		// take as a resource id.
		holder.textThree.setText(mList.get(position).WeekSetoffCount + "");
		holder.textThree.setTextColor(Color.RED);
		
		holder.textFour.setText(mList.get(position).MonthSetoffCount + "");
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
