/*
 * Shows one row per month with its month number, its new-member count and a progress bar. The bar
 * is scaled against the sum of every month's count in the inherited mList, so each bar reads as
 * that month's share of the total. Rows reuse cached views through a ViewHolder tag.
 */
package cn.gartezo.fama.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.MemberTrendEntry;
import cn.gartezo.fosun.adapter.AdapterBase;

public class MgMonthAddMemTrendAdapter extends AdapterBase<MemberTrendEntry> {

	static class ViewHolder {
		public TextView textMonth;
		public TextView textNum;
		public ProgressBar progressBar;
	}

	private Context mContext;

	public MgMonthAddMemTrendAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recomputed on every bind, so the scale follows the list's current contents.
		int max = 0;
		// the bar scale is the total of all months
		for (int i = 0; i < mList.size(); i++) {
			max += mList.get(i).getVipCount();
		}
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.month_addmember_trend_item, null);
			holder.textMonth = (TextView) convertView
					.findViewById(R.id.member_trend_item_text_month);
			holder.textNum = (TextView) convertView
					.findViewById(R.id.member_trend_item_text_num);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.member_trend_item_text_pb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When every count is zero the total is clamped to 1, so setMax gets a positive value. For
		// example, counts 2, 3 and 5 give max 10, and the row with 3 fills 30 percent.
		if (max <= 0) {
			max = 1;
		}
		holder.progressBar.setMax(max);
		holder.textMonth.setText(mList.get(position).getMonth() + "月");
		holder.textNum.setText(mList.get(position).getVipCount() + "人");
		holder.progressBar.setProgress(mList.get(position).getVipCount());
		return convertView;
	}
}
