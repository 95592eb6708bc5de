/*
 * Lists income members as ranked rows. The rank number is the row position plus one, the first
 * three ranks get distinct badge shapes and colours, and each row shows the member's name and the
 * amount formatted by StringUtil.createTwoDigits. It extends BaseAdapter directly, holds the list
 * passed to its constructor and recycles rows through a ViewHolder tag.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gartezo.customer.entity.IncomeMember;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.utils.StringUtil;

import java.util.List;

public class IncomeListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The constructor stores the caller's list reference, and getCount dereferences it, so the
	 * list must not be null.
	 */
	private List<IncomeMember> mList;
	
	public IncomeListAdapter(Context context, List<IncomeMember> list) {
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the IncomeMember, so callers of getItem receive an
		// Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_income_list, null);
			holder.grade = (TextView) convertView.findViewById(R.id.income_grade);
			holder.name = (TextView) convertView.findViewById(R.id.income_name);
			holder.num = (TextView) convertView.findViewById(R.id.income_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Ranks start at 1, so position 0 shows "1" and position 9 shows "10".
		holder.grade.setText(String.valueOf(position + 1));
		
		// Every branch sets both the background and the text colour, so a recycled row drops the
		// style of its earlier rank.
		if (position == 0) {
			holder.grade.setBackgroundResource(R.drawable.shape_35_dp_circle_1);
			holder.grade.setTextColor(Color.parseColor("#e53420"));
		} else if (position == 1) {
			holder.grade.setBackgroundResource(R.drawable.shape_35_dp_circle_2);
			holder.grade.setTextColor(Color.parseColor("#ff7201"));
		} else if (position == 2) {
			holder.grade.setBackgroundResource(R.drawable.shape_35_dp_circle_3);
			holder.grade.setTextColor(Color.parseColor("#ffbb00"));
		} else {
			holder.grade.setBackgroundResource(R.drawable.shape_35_dp_circle_4);
			holder.grade.setTextColor(Color.parseColor("#d8d8d8"));
		}
		
		IncomeMember im = (IncomeMember) mList.get(position);
		holder.name.setText(im.getName());
		holder.num.setText(StringUtil.createTwoDigits(im.getAmount()));
		
		return convertView;
	}
	
	private static final class ViewHolder {
		public TextView grade;
		public TextView name;
		public TextView num;
	}

}
