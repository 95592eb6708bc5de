/*
 * Renders a ranked list of collectors: the row position gives the rank number and its styling, and
 * the Collector at that position supplies the name and count. The list is kept by reference from
 * the constructor, so its later contents appear once the view refreshes.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gartezo.customer.entity.Collector;
import cn.gartezo.customer.ui.R;

import java.util.List;

public class CollectListAdapter extends BaseAdapter {
	private List<Collector> mList ;
	private LayoutInflater mInflater;
	
	public CollectListAdapter(Context context,List<Collector> list) {
		mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return mList.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		// Returns the position itself rather than the Collector, so code that needs the item must
		// read the list directly.
		return position;
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 优化进行适配
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_collector_list, null);
			holder.grade = (TextView) convertView.findViewById(R.id.collector_grade);
			holder.name = (TextView) convertView.findViewById(R.id.collector_name);
			holder.num = (TextView) convertView.findViewById(R.id.collector_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The rank is one-based: position 0 shows 1.
		holder.grade.setText(String.valueOf(position+1));
		// The first three ranks each get their own circle drawable and text color, and every other
		// rank shares a fourth. Every branch sets both, so a recycled view never keeps an earlier
		// rank's style.
		if (position == 0) {
			holder.grade.setBackgroundResource(R.drawable.shape_35_dp_circle_1);
			holder.grade.setTextColor(Color.parseColor("#db0000"));
		} else if (position == 1) {
			holder.grade.setBackgroundResource(R.drawable.shape_35_dp_circle_2);
			holder.grade.setTextColor(Color.parseColor("#f53c00"));
		} else if (position == 2) {
			holder.grade.setBackgroundResource(R.drawable.shape_35_dp_circle_3);
			holder.grade.setTextColor(Color.parseColor("#faa300"));
		} else{
			holder.grade.setBackgroundResource(R.drawable.shape_35_dp_circle_4);
			holder.grade.setTextColor(Color.parseColor("#c1c1c1"));
		} 

		Collector collector = mList.get(position);
		holder.name.setText(collector.getName());
		// Concatenating with an empty string turns the count into text; a bare int passed to
		// setText would be read as a resource id.
		holder.num.setText(collector.getGetVipCount()+"");
		
		return convertView;
	}

	private static final class ViewHolder {
		public TextView grade;
		public TextView name;
		public TextView num;
	}
	
}
