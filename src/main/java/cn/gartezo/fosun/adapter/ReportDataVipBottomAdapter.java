/*
 * Binds member entities from mList into rows of report_vip_list_item. The three text views are
 * cached in a ViewHolder tag, so recycled rows skip findViewById.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ReportVipBottomEntity;

/**
 * Member rows (rank, name, phone) under the report_vip_list_item header that the screens add, in
 * the same row layout.
 */
public class ReportDataVipBottomAdapter extends AdapterBase<ReportVipBottomEntity.VipEntity> {
	private Context mContext;

	public ReportDataVipBottomAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.report_vip_list_item, null);
			holder.textLeft = (TextView) convertView.findViewById(R.id.report_vip_list_item_left);
			holder.textMid = (TextView) convertView.findViewById(R.id.report_vip_list_item_mid);
			holder.textRight = (TextView) convertView.findViewById(R.id.report_vip_list_item_right);
			convertView.setTag(holder);
		} else {
			// Only views created above come back here, so the tag is always a ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		ReportVipBottomEntity.VipEntity entity = mList.get(position);
		// Appending "" turns the number into text; an int passed straight to setText would be
		// taken as a string resource id.
		holder.textLeft.setText(entity.Sort + "");
		holder.textMid.setText(entity.VipName);
		holder.textRight.setText(entity.VipPhone);
		return convertView;
	}

	static class ViewHolder {
		TextView textLeft;
		TextView textMid;
		TextView textRight;
	}
}
