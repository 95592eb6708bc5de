/*
 * Fills three-column rows from member-level entities, showing levelName, level1Count and
 * level2Count from left to right; level3Count is not shown. No colors are set, so the text keeps
 * the styling of the report_vip_old_list_itme layout.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ReportVipDataTopEntity;

public class ReportVipOldAdapter extends AdapterBase<ReportVipDataTopEntity> {

	private Context mContext;

	public ReportVipOldAdapter(Context context) {
		this.mContext = context;

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The layout is inflated and the left, middle and right labels looked up only for a new
		// row; a recycled row brings its holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.report_vip_old_list_itme, null);
			holder.textLeft = (TextView) convertView.findViewById(R.id.report_vip_old_list_item_left);
			holder.textMid = (TextView) convertView.findViewById(R.id.report_vip_old_list_item_mid);
			holder.textRight = (TextView) convertView.findViewById(R.id.report_vip_old_list_item_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textLeft.setText(mList.get(position).levelName);
		holder.textMid.setText(mList.get(position).level1Count+"");
		holder.textRight.setText(mList.get(position).level2Count+"");
		return convertView;
	}

	static class ViewHolder {
		TextView textLeft;
		TextView textMid;
		TextView textRight;
	}

}
