/*
 * Fills rows of a product sales ranking, read from the inherited mList at the row's position. Each
 * row shows TopIndex in blue, then ProductName and ProductSKU, then SalesAmount in red. The
 * ViewHolder kept in each inflated row's tag lets recycled views skip findViewById.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.UnitProductSalesTopEntity;

public class ReportDataGoodsAdapter extends AdapterBase<UnitProductSalesTopEntity> {

	private Context mContext;

	public ReportDataGoodsAdapter(Context context) {
		this.mContext = context;

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The layout is inflated and the four labels looked up only when no recycled row is given;
		// otherwise the holder is read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.report_data_day_goods_list_item, null);
			holder.textLable1 = (TextView) convertView.findViewById(R.id.report_list_goods_item_one);
			holder.textLable2 = (TextView) convertView.findViewById(R.id.report_list_goods_item_two);
			holder.textLable3 = (TextView) convertView.findViewById(R.id.report_list_goods_item_three);
			holder.textLable4 = (TextView) convertView.findViewById(R.id.report_list_goods_item_four);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textLable1.setText(mList.get(position).TopIndex + "");
		holder.textLable1.setTextColor(Color.BLUE);
		holder.textLable2.setText(mList.get(position).ProductName);
		holder.textLable3.setText(mList.get(position).ProductSKU);
		// SalesAmount is joined with "" so that setText gets text, not an int it would treat as a
		// resource id.
		holder.textLable4.setText(mList.get(position).SalesAmount+"");
		holder.textLable4.setTextColor(Color.RED);

		return convertView;
	}

	static class ViewHolder {
		TextView textLable1;
		TextView textLable2;
		TextView textLable3;
		TextView textLable4;
	}

}
