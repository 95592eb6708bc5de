/*
 * Binds coupon collection tools to list rows, with the same layout steps as the activities list.
 * Each row shows a new-item dot when IsPush is "0", the tool name and a validity text. The send
 * button formats a gift message and passes it to the hosting JikeToolsAty with type 2, along with
 * the item's id, name, image URL and link.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.JikeToolsEntity;
import cn.gartezo.fosun.ui.vipgold.JikeToolsAty;

import com.melsanor.lib.util.StringUtils;

import java.text.MessageFormat;

public class JikeCouponAdapter extends AdapterBase<JikeToolsEntity> {
	private Context mContext;
	/**
	 * Overwritten on every send click, so it only ever holds the last message built.
	 */
	private String messageContent = "";
	
	public JikeCouponAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.jike_coupon_list_item, null);
			holder.textTilte = (TextView) convertView.findViewById(R.id.jike_coupon_item_text_title);
			holder.textContent = (TextView) convertView.findViewById(R.id.jike_coupon_item_text_content);
			holder.textSend = (TextView) convertView.findViewById(R.id.jike_coupon_item_text_send);
			holder.imgDot = (ImageView) convertView.findViewById(R.id.jike_coupon_item_img_dot);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null IsPush would make equals throw here.
		if (mList.get(position).IsPush.equals("0")) { // 0表示新发的
			holder.imgDot.setVisibility(View.VISIBLE);
		} else {
			holder.imgDot.setVisibility(View.GONE);
		}
		
		// Replacing the listener on each bind keeps a recycled row from sending its previous item.
		// The captured final position picks the entry at click time.
		holder.textSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				messageContent = MessageFormat.format("向您赠送 {0}，还可以转赠给好友哦！", mList.get(position).SetOffToolName);
				// The message is wrapped with content and hName keys. The following cast means the
				// adapter's context must be a JikeToolsAty, or the click throws
				// ClassCastException.
				messageContent = "{\"content\":\"" + messageContent + "\",\"hName\":\"点击打开\"}";
				
				((JikeToolsAty) mContext).sendMsg(position, 2, messageContent, 
						mList.get(position).SetoffToolID,
						mList.get(position).SetOffToolName, 
						mList.get(position).SetOffToolName,
						mList.get(position).ImageUrl,
						mList.get(position).URL);
			}
		});

		holder.textTilte.setText(mList.get(position).SetOffToolName);
		// ServiceLife must be an integer string, or Integer.valueOf throws. When it is zero or
		// less and both times are empty, the text is left empty.
		if (Integer.valueOf(mList.get(position).ServiceLife) > 0) {
			holder.textContent.setText("有效期:" + mList.get(position).ServiceLife + "天");
		} else {
			// The clear is needed because EndTime is appended rather than set. Without it, a
			// recycled row would keep its old text when StartTime is empty.
			holder.textContent.setText("");
			if (!StringUtils.isEmpty(mList.get(position).StartTime)) {
				holder.textContent.setText("有效期:" + mList.get(position).StartTime);
			}
			if (!StringUtils.isEmpty(mList.get(position).EndTime)) {
				holder.textContent.append(" 至  " + mList.get(position).EndTime);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView textTilte;
		TextView textSend;
		ImageView imgDot;
		TextView textContent;
	}
}
