/*
 * Shows one row of income figures per month. The MonthAmount at each position fills six text
 * views: the month id as plain text, and each amount passed through StringUtil.createTwoDigits
 * followed by a fixed unit suffix. Views are inflated once, and their text views are cached in a
 * ViewHolder tag for reuse.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gartezo.customer.entity.MonthAmount;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.utils.StringUtil;

import java.util.List;

public class DetailIncomeAdapter extends BaseAdapter {

	private List<MonthAmount> mList ;
	private LayoutInflater mInflater;
	
	public DetailIncomeAdapter(Context context,List<MonthAmount> list) {
		mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	public int getCount() {
		// The count tracks the list given to the constructor, which is held by reference rather
		// than copied.
		return mList.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the MonthAmount.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_detail_income, null);
			holder.date = (TextView) convertView.findViewById(R.id.month);
			holder.orderIncome = (TextView) convertView.findViewById(R.id.order_income      );
			holder.collectIncome = (TextView) convertView.findViewById(R.id.collect_income    );
			holder.collectRewardIncome = (TextView) convertView.findViewById(R.id.collect_reward_income  );
			holder.fenxiaoIncome = (TextView) convertView.findViewById(R.id.fenxiao_reward_income    );
			holder.totalIncome = (TextView) convertView.findViewById(R.id.total_income);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All six fields are overwritten on every bind, so a recycled row never shows figures from
		// the month it displayed before. The month id becomes text by concatenation.
		MonthAmount monthAmount = mList.get(position);
		// 设置日期
		holder.date.setText(monthAmount.getMonthID() + ""); 
		// 设置采集收入
		holder.collectIncome.setText(StringUtil.createTwoDigits(monthAmount.getCollectAmount()) + "元");
		// 设置采集达标收入
		holder.collectRewardIncome.setText(StringUtil.createTwoDigits(monthAmount.getRegAmount()) + "元");
		// 设置订单收入
		holder.orderIncome.setText(StringUtil.createTwoDigits(monthAmount.getOrderAmount()) + "元");
		// 设置分销达标收入
		holder.fenxiaoIncome.setText(StringUtil.createTwoDigits(monthAmount.getFenxiaoAmount()) + "元");
		// 设置合计
		holder.totalIncome.setText(StringUtil.createTwoDigits(monthAmount.getTotalAmount()) + "元");

		
		return convertView;
	}

	private static final class ViewHolder {
		public TextView date; // 日期
		public TextView collectIncome;  // 采集收入
		public TextView collectRewardIncome;  // 采集达标收入
		public TextView orderIncome; // 订单收入
		public TextView fenxiaoIncome;  // 分销达标收入
		public TextView totalIncome;   //合计收入
	}
	

}
