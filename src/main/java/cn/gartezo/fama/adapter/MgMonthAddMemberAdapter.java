/*
 * Binds each VIP record from the inherited mList to a row with a head image loaded by URL, the
 * member name and the creation time. getExView inflates the row and stores its three child views
 * in a ViewHolder tag only when no recycled view is passed, and otherwise reads them back from
 * that tag.
 */
package cn.gartezo.fama.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.VipEntry;
import cn.gartezo.fosun.adapter.AdapterBase;
import cn.gartezo.fosun.utils.ImageLoaderUtil;

public class MgMonthAddMemberAdapter extends AdapterBase<VipEntry> {

	private Context mContext;

	public MgMonthAddMemberAdapter(Context context) {
		this.mContext = context;
	}

	static class ViewHolder {
		public ImageView imgHead;
		public TextView textName;
		public TextView textDate;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(mContext, R.layout.month_addmember_item, null);
			holder.imgHead = (ImageView) convertView.findViewById(R.id.month_addmember_item_img_head);
			holder.textName = (TextView) convertView
					.findViewById(R.id.month_addmember_item_text_name);
			holder.textDate = (TextView) convertView
					.findViewById(R.id.month_addmember_item_text_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The head image is handed to ImageLoaderUtil by URL rather than set on the view directly.
		ImageLoaderUtil.displayImageByUrl(holder.imgHead, mList.get(position).getHeadImgUrl()); 
		holder.textName.setText(mList.get(position).getVipName());
		holder.textDate.setText(mList.get(position).getCreateTime());
		return convertView;
	}

}
