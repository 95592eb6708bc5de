/*
 * Fills product list rows from the inherited mList with an image, name, sales quantity, price and
 * commission, plus a check mark whose drawable follows each item's IsCheck flag. The type passed
 * to the constructor decides for every row whether that check mark shows: 0 hides it and any other
 * value shows it. Rows inflate and look up their child views only when no recycled view is
 * supplied, and otherwise read them from the ViewHolder tag.
 */
package cn.gartezo.fama.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.ProductEntity;
import cn.gartezo.fosun.adapter.AdapterBase;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.StringUtil;

public class FenxiaoProductAdapter extends AdapterBase<ProductEntity> {

	private Context mContext;
	/**
	 * Fixed at construction and read on each bind to set the check mark's visibility.
	 */
	private int type;

	public FenxiaoProductAdapter(Context context, int type) {
		this.mContext = context;
	    this.type=type;
	}

	public static class ViewHolder {
		ImageView imgCheck;
		ImageView imgProduct;
		TextView textProductName;
		TextView textPrice;
		TextView textCount;
		TextView textCommission;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.fenxiao_product_list,
					null);
			holder.imgCheck = (ImageView) convertView
					.findViewById(R.id.fenxiao_product_item_img_check);
			holder.imgProduct = (ImageView) convertView
					.findViewById(R.id.fenxiao_product_item_img);
			holder.textProductName = (TextView) convertView
					.findViewById(R.id.fenxiao_product_item_name);
			holder.textPrice = (TextView) convertView
					.findViewById(R.id.fenxiao_product_item_price);
			holder.textCount = (TextView) convertView
					.findViewById(R.id.fenxiao_product_item_count);
			holder.textCommission = (TextView) convertView
					.findViewById(R.id.fenxiao_product_item_commission);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imgCheck.setVisibility(View.VISIBLE);
		// IsCheck 0 selects the unselected drawable and any other value selects the selected one.
		// The drawable is set even when type later hides the view.
		if (mList.get(position).IsCheck==0) {
			holder.imgCheck.setBackgroundResource(R.drawable.dis_unselected);
		} else {
			holder.imgCheck.setBackgroundResource(R.drawable.dis_selected);
		}
		
		// This choice overrides the VISIBLE set just above, so type alone decides the final
		// visibility.
		if(type==0){
			holder.imgCheck.setVisibility(View.GONE);
		}
		else {
			holder.imgCheck.setVisibility(View.VISIBLE);
		}
		
		ImageLoaderUtil.displayImageByUrl(holder.imgProduct,
				mList.get(position).imageUrl);
		holder.textProductName.setText(mList.get(position).ItemName);
		holder.textCount.setText(mList.get(position).SalesQty+"");
		// SalesPrice is concatenated to a string and parsed back with Float.valueOf before
		// StringUtil.createTwoDigits formats it. Commission below goes through the same steps.
		holder.textPrice.setText("￥"
				+ StringUtil.createTwoDigits(Float.valueOf(mList
						.get(position).SalesPrice + "")));
		
		holder.textCommission.setText("佣金  ￥"
				+ StringUtil.createTwoDigits(Float.valueOf(mList
						.get(position).Commission + "")));
		return convertView;
	}
	
	

}
