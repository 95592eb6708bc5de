/*
 * Fills four-column rows of a member-level table: levelName, then level1Count, level2Count and
 * level3Count. It reuses the four-column report layout with its text1 to text4 ids. Only the third
 * column is colored, in orange, and the others keep the layout's own text color.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ReportVipDataTopEntity;

public class ReportDataVipTopAdapter extends AdapterBase<ReportVipDataTopEntity> {

	private Context mContext;

	public ReportDataVipTopAdapter(Context context) {
		this.mContext = context;

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated once and the holder is stored in the tag, so later binds only read it
		// back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.report_seven_list_four_item, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.report_seven_list_four_item_text1);
			holder.level1TextView = (TextView) convertView.findViewById(R.id.report_seven_list_four_item_text2);
			holder.level2TextView = (TextView) convertView.findViewById(R.id.report_seven_list_four_item_text3);
			holder.level3TextView = (TextView) convertView.findViewById(R.id.report_seven_list_four_item_text4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameTextView.setText(mList.get(position).levelName);
		holder.level1TextView.setText(mList.get(position).level1Count+"");
		holder.level2TextView.setText(mList.get(position).level2Count+"");
		// Color.parseColor accepts the "#RRGGBB" form used here and would throw
		// IllegalArgumentException on a malformed string.
		holder.level2TextView.setTextColor(Color.parseColor("#FD7D24"));
		holder.level3TextView.setText(mList.get(position).level3Count+"");
		return convertView;
	}

	static class ViewHolder {
		TextView nameTextView;
		TextView level1TextView;
		TextView level2TextView;
		TextView level3TextView;
	}

}
