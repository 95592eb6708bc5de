/*
 * Lists payment options, each with a logo, name, description and a radio button; index marks the
 * one checked row. Callers read and move the selection with getIndex and setIndex. setIndex does
 * not redraw, so a new choice shows only when rows are bound again.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.PayInfoEntity;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.ImageViewUtil;
import cn.gartezo.fosun.utils.TextViewUtil;

import java.util.List;

public class PayAdapter extends AdapterBase<PayInfoEntity> {
	private Context mcomtext;
	private int index = 0;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public PayAdapter(Context context, List<PayInfoEntity> list) {
		this.mcomtext = context;
		setList(list);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every bind and convertView is ignored, so no holder or earlier
		// state carries over.
		View view = LayoutInflater.from(mcomtext).inflate(
				R.layout.list_pay_item, null);
		PayInfoEntity bean = mList.get(position);
		ImageView image = (ImageView) view.findViewById(R.id.img_icon);
		ImageLoaderUtil.displayImageByUrl(image, getItem(position).getLogoUrl());
		ImageViewUtil.setImageSrcId(view, R.id.img_icon,
				bean.getDefaultResId());
		TextViewUtil.setText(view, R.id.txt_name, bean.getPaymentTypeName());
		TextViewUtil.setText(view, R.id.txt_description, bean.getPaymentDesc());
		RadioButton rbCheck = (RadioButton) view.findViewById(R.id.rb_check);
		// Only the row at index is checked; an index past the end leaves every row unchecked.
		if (position == index) {
			rbCheck.setChecked(true);
		} else {
			rbCheck.setChecked(false);
		}
		return view;
	}

}
