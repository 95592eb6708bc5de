/*
 * Binds pick-up rows for order items and lets the user type a weight and an amount on rows whose
 * isGB is 0. When a field loses focus, its text is written back into the entity as EnterQty or
 * SumPrice. After an amount changes, the adapter sums SumPrice over all isGB 0 rows and passes the
 * total to PickActivity.refreshTotalPrice, so the list entities hold the values that screen works
 * with.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.MemberOrderDetail;
import cn.gartezo.fosun.ui.cashback.PickActivity;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.StringUtil;

import com.melsanor.lib.util.StringUtils;

public class PickUpAdapter extends AdapterBase<MemberOrderDetail> {
	
	private Context mContext;

	public PickUpAdapter(Context context){
		this.mContext = context;
	}
	
	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.pick_up_list_item, null);
			holder.imgSrc = (ImageView) convertView
					.findViewById(R.id.pick_up_list_item_text_img);
			holder.textName = (TextView) convertView
					.findViewById(R.id.pick_up_list_item_text_name);
			holder.textNum = (TextView) convertView
					.findViewById(R.id.pick_up_list_item_text_num);
			holder.textPrice = (TextView) convertView
					.findViewById(R.id.pick_up_list_item_text_sum);
			holder.editWeight = (EditText) convertView
					.findViewById(R.id.pick_up_list_item_edit_weight);
			holder.edidMoney = (EditText) convertView
					.findViewById(R.id.pick_up_list_item_edit_money);
			holder.linearWeigth = (LinearLayout) convertView
					.findViewById(R.id.pick_up_list_item_linear_weight);
			holder.linearMoney = (LinearLayout) convertView
					.findViewById(R.id.pick_up_list_item_linear_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A stored "0" is what an empty field saves, so it shows as empty.
		holder.editWeight.setText("0".equals(mList.get(position).EnterQty) ? "" : mList.get(position).EnterQty);
		holder.edidMoney.setText("0".equals(mList.get(position).SumPrice) ? "" : mList.get(position).SumPrice);

		
		// isGB 0 shows the two input rows and hides the fixed price; any other value shows only
		// the price. Both branches set all three visibilities, so a recycled row never keeps the
		// previous item's layout.
		if (mList.get(position).getIsGB() == 0) {
			holder.linearMoney.setVisibility(View.VISIBLE);
			holder.linearWeigth.setVisibility(View.VISIBLE);
			holder.textPrice.setVisibility(View.GONE);
		}
		else{
			holder.linearWeigth.setVisibility(View.GONE);
			holder.linearMoney.setVisibility(View.GONE);
			holder.textPrice.setVisibility(View.VISIBLE);
		}
			// The price text is filled whether or not it is visible: the sales price with two
			// digits, followed by the ￥ sign.
			holder.textPrice.setText(StringUtil.createTwoDigits(Float.valueOf(mList.get(position)
					.getSalesPrice()).floatValue())+"￥");
	

		// The listener is replaced on every bind, so a recycled field writes into the entity at
		// its current position, which the final position parameter captures.
		holder.editWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only losing focus saves. An empty field is stored as "0", and a weight change
				// leaves the running total alone.
				if (!hasFocus) {
					Log.i ( "test", ((TextView)v).getText ().toString () );
					String qtyString = ((TextView)v).getText ().toString ();
					if(StringUtils.isEmpty(qtyString)){
						mList.get(position).EnterQty = "0";
					}else{
						mList.get(position).EnterQty = qtyString;
					}
				}
			}
		});
		
		holder.edidMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// 此处为失去焦点时的处理内容
					Log.i ( "test", ((TextView)v).getText ().toString () );
					String priceString = ((TextView)v).getText ().toString ();
					if(StringUtils.isEmpty(priceString)){
						mList.get(position).SumPrice = "0";
					}else{
						mList.get(position).SumPrice = priceString;
					}
					// The total is recomputed over all isGB 0 rows, so a changed amount replaces
					// its earlier value. Example: "12.5" and "0" give 12.5. A SumPrice that does
					// not parse, such as a lone ".", adds nothing; PickActivity.check refuses it.
					double totalMoney = 0;
					for (int i = 0; i < mList.size(); i++) {
						if (mList.get(i).getIsGB() == 0) {
							try {
								totalMoney += Double.valueOf(mList.get(i).SumPrice);
							} catch (NumberFormatException e) {
							}
						}
					}
					PickActivity.refreshTotalPrice (totalMoney);
				}
			}
		});
		
		// Image, name and the "x" quantity come from the same entity for every row, whatever its
		// isGB value.
		ImageLoaderUtil.displayImageByUrl(holder.imgSrc, mList.get(position)
				.getImageUrl());
		holder.textName.setText(mList.get(position).getItemName());
		holder.textNum.setText("x" + mList.get(position).getQty());
		return convertView;
	}
	
	static class ViewHolder {
		ImageView imgSrc;
		TextView textName;
		TextView textPrice;
		TextView textNum;
		TextView editWeight;
		TextView edidMoney;
		LinearLayout linearWeigth;
		LinearLayout linearMoney;

	}
}
