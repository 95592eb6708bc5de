/*
 * Fills service log rows with the entry's Content and the staff name after a "服务人员：" (service
 * staff) prefix. The row also shows ServicesTime, cut to its first ten characters when it is long
 * enough. Views are cached per row in a ViewHolder tag.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ServiceLogEntity;

public class ServiceRecordAdapter extends AdapterBase<ServiceLogEntity> {

	private Context mContext;

	public ServiceRecordAdapter(Context context) {
		this.mContext = context;

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and lookups happen only for a new row, and later binds reuse the holder from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.service_record_list_item, null);
			holder.textContent = (TextView) convertView.findViewById(R.id.service_record_list_item_text_content);
			holder.textServiceName = (TextView) convertView.findViewById(R.id.service_record_list_item_text_name);
			holder.textTime = (TextView) convertView.findViewById(R.id.service_record_list_item_text_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textContent.setText(mList.get(position).Content);
		holder.textServiceName.setText("服务人员：" + mList.get(position).UserName);
		// show only the date part of the service time
		if(mList.get(position).ServicesTime.length() >= 10){
			// The length check keeps subSequence(0, 10) from throwing on shorter strings. For
			// example, a 19-character timestamp keeps characters 0 to 9, while an 8-character
			// value is shown as it is.
			holder.textTime.setText(mList.get(position).ServicesTime.subSequence(0, 10));
		}else{
			holder.textTime.setText(mList.get(position).ServicesTime);
		}
		

		return convertView;
	}

	static class ViewHolder {

		TextView textContent;
		TextView textServiceName;
		TextView textTime;
	}

}
