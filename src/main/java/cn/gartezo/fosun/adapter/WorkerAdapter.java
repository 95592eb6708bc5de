/*
 * Binds WorkerEntity rows to a list item that shows a name, a phone number and one date, with a
 * checkbox whose state lives in a static map keyed by row position. The constructor's type picks
 * the mode: type 1 shows the creation date and the checkbox, and any other value shows the stop
 * date and hides the checkbox. Each bind attaches a listener that writes checkbox changes into the
 * map. Other code reads or replaces that map through the static getIsSelected and setIsSelected.
 * Tapping the phone text opens the dialer.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.WorkerEntity;

import java.util.HashMap;

public class WorkerAdapter extends AdapterBase<WorkerEntity> {

	private Context mContext;
	private int type;

	public WorkerAdapter(Context context, int type) {
		mContext = context;
		this.type = type;
		// The field is static, so this assignment also replaces the map seen by every other
		// WorkerAdapter and by getIsSelected callers; a map reference taken earlier keeps its old
		// contents.
		isSelected = new HashMap<Integer, Boolean>();
	}

	/**
	 * Keys are list positions, not entities, so a selection stays on its position if mList is
	 * reordered or replaced.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	@SuppressWarnings("deprecation")
	@Override
	protected View getExView(final int position, View convertView,
			ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.worker_list_item, null);
			holder.ckName = (CheckBox) convertView
					.findViewById(R.id.worker_list_item_cb_name);
			holder.textName = (TextView) convertView
					.findViewById(R.id.worker_list_item_text_name);
			holder.textPhone = (TextView) convertView.findViewById(R.id.worker_list_item_text_phone);
			holder.textTime = (TextView) convertView.findViewById(R.id.worker_list_item_text_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textName.setText(mList.get(position).User_Name);
		holder.textPhone.setText(mList.get(position).User_Telephone);
		if (type == 1) {
			// Keeps only the first ten characters, so a 19-character timestamp with a time part is
			// cut to its 10-character date part; strings of ten characters or fewer are shown
			// whole.
			if (mList.get(position).Create_Time.length() <= 10) {
				holder.textTime.setText("创建日期:" + mList.get(position).Create_Time);
			} else {
				holder.textTime.setText("创建日期:" + mList.get(position).Create_Time.substring(0, 10));
			}
		} else {
			if (mList.get(position).Modify_Time.length() <= 10) {
				holder.textTime.setText("停用日期："+ mList.get(position).Modify_Time);
			} else {
				holder.textTime.setText("停用日期："+ mList.get(position).Modify_Time.substring(0, 10));
			}
		}

		if (type == 1) {
			holder.ckName.setVisibility(View.VISIBLE);
		} else {
			holder.ckName.setVisibility(View.GONE);
		}
		// 根据isSelected来设置checkbox的选中状况

		// A tab switch makes a new adapter, emptying the map while these rows are still drawn: a missing entry is unchecked.
		holder.ckName.setOnCheckedChangeListener(null);
		holder.ckName
				.setChecked(Boolean.TRUE.equals(getIsSelected().get(position)));

		// The previous listener is cleared before setChecked and the new one set after, so that
		// restoring a recycled row's state does not write into the map under another position.
		holder.ckName
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isSelected.put(position, isChecked);

					}
				});

		holder.textPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call by itself.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel://" + mList.get(position).User_Telephone));
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		CheckBox ckName;
		TextView textName;
		TextView textTime;
		TextView textPhone;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		WorkerAdapter.isSelected = isSelected;
	}

}
