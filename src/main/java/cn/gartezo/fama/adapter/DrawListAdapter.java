/*
 * Binds each withdrawal log record from the inherited mList to one list row with its number,
 * formatted amount, apply date, bank name and a status label. getExView inflates a row and caches
 * its five TextView lookups in a ViewHolder stored as the row's tag. A recycled row gets the
 * holder back from that tag, so findViewById runs once per row view.
 */
package cn.gartezo.fama.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.WithDralLogEntity;
import cn.gartezo.fosun.adapter.AdapterBase;
import cn.gartezo.fosun.utils.DataUtil;

public class DrawListAdapter extends AdapterBase<WithDralLogEntity> {

	/**
	 * Holds the row's child views so that recycled rows skip the lookups.
	 */
	static class ViewHolder {
		public TextView textOrder;
		public TextView textCount;
		public TextView textDate;
		public TextView textBankName;
		public TextView textStatus;
	}

	private Context mContext;

	public DrawListAdapter(Context context) {

		this.mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.withdrawal_log_item, null);
			holder.textOrder = (TextView) convertView
					.findViewById(R.id.withdraw_list_item_order);
			holder.textCount = (TextView) convertView
					.findViewById(R.id.withdraw_list_item_count);
			holder.textDate = (TextView) convertView
					.findViewById(R.id.withdraw_list_item_date);
			holder.textBankName = (TextView) convertView
					.findViewById(R.id.withdraw_list_item_bankname);
			holder.textStatus = (TextView) convertView
					.findViewById(R.id.withdraw_list_item_status);
			// Storing the holder here is what lets the else branch recover it when this view is
			// passed back in for reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textOrder.setText(mList.get(position).getWithdrawNo());
		holder.textDate.setText(mList.get(position).getApplyDate());
		holder.textBankName.setText(mList.get(position).getBankName());
		// The amount is turned into a string by concatenation before DataUtil.fmtMicrometer
		// receives it.
		holder.textCount.setText(DataUtil.fmtMicrometer(""+mList.get(position).getAmount()));
		// Status 0, 1 and 2 each select one fixed label, and other values set no text here.
		if (mList.get(position).getStatus() == 0) {
			holder.textStatus.setText("待确认");
		} else if (mList.get(position).getStatus() == 1) {
			holder.textStatus.setText("已确认");
		} else if (mList.get(position).getStatus() == 2) {
			holder.textStatus.setText("已完成");
		}
		return convertView;
	}

}
