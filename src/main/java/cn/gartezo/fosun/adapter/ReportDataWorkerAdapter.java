/*
 * Fills three-column rows of an employee sales ranking: TopIndex in blue, EmplName, and
 * SalesAmount in red. It uses the same row layout and ids as the daily set-off adapter, differing
 * only in the entity type and the third field.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.UnitSalesAmountEmplTopEntity;

public class ReportDataWorkerAdapter extends AdapterBase<UnitSalesAmountEmplTopEntity> {

	private Context mContext;

	public ReportDataWorkerAdapter(Context context) {
		this.mContext = context;

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and the three lookups run only for a new row, and the holder in the tag serves
		// every later bind of that view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.report_data_day_worker_list_item, null);
			holder.label1TextView = (TextView) convertView.findViewById(R.id.report_list_worker_item_one);
			holder.label2TextView = (TextView) convertView.findViewById(R.id.report_list_worker_item_two);
			holder.label3TextView = (TextView) convertView.findViewById(R.id.report_list_worker_item_three);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.label1TextView.setText(mList.get(position).TopIndex + "");
		holder.label1TextView.setTextColor(Color.BLUE);
		holder.label2TextView.setText(mList.get(position).EmplName);
		holder.label3TextView.setTextColor(Color.RED);
		// SalesAmount goes through string concatenation, so a numeric value prints as Java's
		// default text for its type, with no fixed decimal places.
		holder.label3TextView.setText(mList.get(position).SalesAmount+"");
		return convertView;
	}

	static class ViewHolder {
		TextView label1TextView;
		TextView label2TextView;
		TextView label3TextView;
	}

}
