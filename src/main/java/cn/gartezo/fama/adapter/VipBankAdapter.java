/*
 * Lists a member's bank cards from the inherited mList, showing each bank name and the tail of the
 * card number. getExView inflates a row and looks up its child views only when no recycled view is
 * supplied, and otherwise takes them from the view's ViewHolder tag.
 */
package cn.gartezo.fama.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.VipBankEntry;
import cn.gartezo.fosun.adapter.AdapterBase;

public class VipBankAdapter extends AdapterBase<VipBankEntry> {

	static class ViewHolder {
		public ImageView imgBankIcon;
		public TextView textBankLastNum;
		public TextView textBankName;

	}

	private Context mContext;

	public VipBankAdapter(Context context) {

		this.mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.vipbank_list_item,
					null);
			holder = new ViewHolder();
			holder.imgBankIcon = (ImageView) convertView
					.findViewById(R.id.vipbank_item_img_icon);
			holder.textBankName = (TextView) convertView
					.findViewById(R.id.vipbank_item_text_name);
			holder.textBankLastNum = (TextView) convertView
					.findViewById(R.id.vipbank_item_text_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Concatenating with an empty string turns a null bank name into the text null instead of
		// passing null to setText.
		holder.textBankName.setText(mList.get(position).getBankName()+"");
		// Numbers longer than four characters show only their last four, so 123456789 shows 6789.
		// Numbers of four characters or fewer are shown whole.
		if (mList.get(position).getCardNo().length() > 4) {
			holder.textBankLastNum.setText("尾号:"
					+ mList.get(position).getCardNo().substring(mList.get(position).getCardNo().length()-4));
		} else {
			holder.textBankLastNum.setText("尾号:" + mList.get(position).getCardNo());
		}

		return convertView;
	}

}
