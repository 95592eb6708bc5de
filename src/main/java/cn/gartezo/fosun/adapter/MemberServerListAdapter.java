/*
 * Fills rows of member service order lines from the inherited list, reusing row views through a
 * tagged ViewHolder. Row 0 always shows fixed column labels, so the entity at index 0 is never
 * rendered. Later rows take name, price and quantity from one of two field sets, chosen by isGB.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.MemberInfoOrderDetailEntity;
import cn.gartezo.fosun.utils.StringUtil;

public class MemberServerListAdapter extends AdapterBase<MemberInfoOrderDetailEntity>{
	private Context mContext;
	public MemberServerListAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.member_server_list_item, null);
			holder.textName = (TextView)convertView.findViewById(R.id.member_server_list_item_name);
			holder.textPrice = (TextView)convertView.findViewById(R.id.member_server_list_item_price);
			holder.textQty = (TextView)convertView.findViewById(R.id.member_server_list_item_qty);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (position == 0) {
			holder.textName.setText("商品名称");
			holder.textPrice.setText("商品单价");
			holder.textQty.setText("购买数量");
		} else if(mList.get(position).isGB==1) {
			holder.textName.setText(mList.get(position).getItem_name());
			holder.textPrice.setText(StringUtil.createTwoDigits(Float.valueOf(mList.get(position).getSalesPrice()).floatValue()));
			// The quantity goes through Double.valueOf, so a quantity of 3 is shown as "3.0".
			holder.textQty.setText(""+Double.valueOf(new StringBuilder(String.valueOf(mList.get(position).getOrder_qty())).toString()));
		} else {
			holder.textName.setText(mList.get(position).getItem_name());
			holder.textPrice.setText(StringUtil.createTwoDigits(new Float(mList.get(position).enter_price).floatValue()));
			holder.textQty.setText(""+Double.valueOf(mList.get(position).enter_qty));
		}
		return convertView;
	}
	
	static class ViewHolder{
		public TextView textName;
		public TextView textPrice;
		public TextView textQty;
	}
}
