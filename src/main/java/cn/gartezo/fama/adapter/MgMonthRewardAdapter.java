/*
 * Shows monthly VIP and trade amounts as text and as two progress bars per row. Both bars in every
 * row are scaled to one shared maximum taken over all amounts in the inherited mList. That maximum
 * lives in the max field and is recomputed by getMaxNum only while position 0 is bound, and rows
 * at other positions use the value from that pass. Views are cached in a ViewHolder tag for reuse.
 */
package cn.gartezo.fama.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.MonthRewardEntity;
import cn.gartezo.fosun.adapter.AdapterBase;
import cn.gartezo.fosun.utils.DataUtil;

import java.util.ArrayList;

public class MgMonthRewardAdapter extends AdapterBase<MonthRewardEntity> {

	static class ViewHolder {
		public TextView textDate;
		public TextView textVipAmount;
		public TextView textTradeAmount;
		public ProgressBar vipProgressBar;
		public ProgressBar tradeProgressBar;
	}

	private Context mContext;
	/**
	 * Shared scale for both bars, which holds 0 until position 0 has been bound.
	 */
	int max = 0;

	public MgMonthRewardAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (position == 0) {
			// Each month adds its VIP and its trade amount, cast to int, so the list holds two
			// entries per month.
			ArrayList<Integer> arrayList = new ArrayList<Integer>();
			for (int i = 0; i < mList.size(); i++) {
				arrayList.add((int) mList.get(i).getMonthVipAmount());
				arrayList.add((int) mList.get(i).getMonthTradeAmount());
			}
			max = getMaxNum(arrayList);
		}

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.month_reward_item,
					null);
			holder.textDate = (TextView) convertView
					.findViewById(R.id.month_reward_item_text_date);
			holder.vipProgressBar = (ProgressBar) convertView
					.findViewById(R.id.month_reward_item_vip_progressbar);
			holder.tradeProgressBar = (ProgressBar) convertView
					.findViewById(R.id.month_reward_item_trade_progressbar);
			holder.textVipAmount = (TextView) convertView
					.findViewById(R.id.month_reward_item_text_vip);
			holder.textTradeAmount = (TextView) convertView
					.findViewById(R.id.month_reward_item_text_trade);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Giving both bars the same max keeps VIP and trade lengths comparable within a row and
		// across rows.
		holder.vipProgressBar.setMax(max);
		holder.tradeProgressBar.setMax(max);
		System.out.println(max);
		holder.textDate.setText(mList.get(position).getYear() +"年"+ mList.get(position).getMonth() + "月");
		holder.textVipAmount.setText(DataUtil.fmtMicrometer(mList.get(position).getMonthVipAmount() + "")+ "元");
		holder.textTradeAmount.setText(DataUtil.fmtMicrometer(mList.get(position).getMonthTradeAmount()  + "")+ "元");
		// Progress values are cast to int in the same way as the values that produced max.
		holder.vipProgressBar.setProgress((int)mList.get(position).getMonthVipAmount());
		holder.tradeProgressBar.setProgress((int)mList.get(position).getMonthTradeAmount());
		return convertView;
	}

	/**
	 * Scans for the index of the largest value and keeps the first one on ties, since the
	 * comparison is strict. For example, 3, 7, 5 moves the index to 1 and returns 7.
	 */
	public int getMaxNum(ArrayList<Integer> arrayList) {
		int tempIndex = 0;
		int temp = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i) > arrayList.get(tempIndex)) {
				tempIndex = i;
			}
		}
		temp = arrayList.get(tempIndex);
		return temp;
	}

}
