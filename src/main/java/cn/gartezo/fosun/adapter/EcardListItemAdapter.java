/*
 * Fills each row of an e-card coupon list from the EcardEntity items in the inherited mList.
 * getExView inflates ecard_list_item once for each new row and caches its child views in a
 * ViewHolder stored as the view's tag. On every call it then rebinds the header colour, the coupon
 * texts, the face value and the used marker for the given position. Each visibility is set in both
 * branches, so a recycled row never keeps the state of the item it showed before.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.EcardEntity;
import cn.gartezo.fosun.utils.StringUtil;

import com.melsanor.lib.util.StringUtils;

public class EcardListItemAdapter extends AdapterBase<EcardEntity> {
	private Context mContext;

	public EcardListItemAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A null convertView means there is no row to reuse, so the child views are looked up once
		// here; later calls get them back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.ecard_list_item, null);
			holder.topRlLayout = (RelativeLayout) convertView.findViewById(R.id.ecard_list_item_top);
			holder.textNo = (TextView) convertView.findViewById(R.id.ecard_list_item_text_coupon_no);
			holder.textType = (TextView) convertView.findViewById(R.id.ecard_list_item_text_coupon_type);
			holder.textMoney = (TextView) convertView.findViewById(R.id.ecard_list_item_text_coupon_count);
			holder.textTime = (TextView) convertView.findViewById(R.id.ecard_list_item_text_time);
			holder.textTip = (TextView) convertView.findViewById(R.id.ecard_list_item_text_tip);
			holder.imgUsed = (ImageView) convertView.findViewById(R.id.ecard_list_item_img_used);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Rows cycle through three header backgrounds by position: positions 0 and 3 are blue, 1
		// and 4 orange, 2 and 5 green.
		switch (position % 3) {
		case 0:
			holder.topRlLayout.setBackgroundResource(R.drawable.coupons_bg_blue);
			break;
		case 1:
			holder.topRlLayout.setBackgroundResource(R.drawable.coupons_bg_orange);
			break;
		case 2:
			holder.topRlLayout.setBackgroundResource(R.drawable.coupons_bg_green);
			break;

		default:
			break;
		}

		holder.textType.setText(mList.get(position).getCouponTypeName());
		holder.textNo.setText(mList.get(position).getCouponCode());
		holder.textTip.setText(mList.get(position).getCouponDesc());
		holder.textTime.setText("有效期：" + mList.get(position).getEndDate());
		
		// ParValues must be empty or a numeric string, or Double.valueOf throws. A value of "0" or
		// a negative amount hides the price with INVISIBLE, which keeps its space in the layout.
		if (StringUtils.isEmpty(mList.get(position).getParValues()) || Double.valueOf(mList.get(position).getParValues()) <= 0) {
			holder.textMoney.setVisibility(View.INVISIBLE);
		} else {
			holder.textMoney.setVisibility(View.VISIBLE);
			holder.textMoney.setText("￥" + StringUtil.createTwoDigits(Float.valueOf(mList.get(position).getParValues())));
		}
		
		// Only status 1 shows the used stamp; any other value hides it.
		if (mList.get(position).getStatus() == 1) {
			holder.imgUsed.setVisibility(View.VISIBLE);
		} else {
			holder.imgUsed.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	static class ViewHolder {
		public RelativeLayout topRlLayout;
		public TextView textNo;
		public TextView textType;
		public TextView textMoney;
		public TextView textTime;
		public TextView textTip;

		/**
		 * Although this field is private, getExView can still reach it, because the enclosing
		 * class can see a nested class's private members.
		 */
		private ImageView imgUsed;

	}
}
