/*
 * Builds rows of a ranked employee table from the inherited mList. Each row shows the entity's
 * TopIndex in blue, its EmplName, and its SetoffCount in red. Rows use the ViewHolder pattern, so
 * a recycled view skips inflation and view lookups.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.UnitDaySetoffEmplTopEntity;

public class ReportDataCollectAdapter extends AdapterBase<UnitDaySetoffEmplTopEntity> {

	private Context mContext;

	public ReportDataCollectAdapter(Context context) {
		this.mContext = context;

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated once and
		// its three TextViews are cached in a holder stored as the view's tag.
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

		// Appending "" hands setText a String, because a bare int would go to the setText(int)
		// overload and be looked up as a string resource id.
		holder.label1TextView.setText(mList.get(position).TopIndex + "");
		holder.label1TextView.setTextColor(Color.BLUE);
		holder.label2TextView.setText(mList.get(position).EmplName);
		holder.label3TextView.setTextColor(Color.RED);
		holder.label3TextView.setText(mList.get(position).SetoffCount + "");

		return convertView;
	}

	static class ViewHolder {
		TextView label1TextView;
		TextView label2TextView;
		TextView label3TextView;
	}

}
