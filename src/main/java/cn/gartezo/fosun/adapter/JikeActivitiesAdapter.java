/*
 * Binds activity collection tools to list rows. For each JikeToolsEntity it shows a dot when
 * IsPush is "0", the tool name and a validity text. It also wires the send button to build a share
 * message and pass it to the hosting JikeToolsAty with type 1, together with the item's id, name,
 * image URL and link.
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

public class JikeActivitiesAdapter extends AdapterBase<JikeToolsEntity> {
	private Context mContext;
	/**
	 * Rebuilt on each send click; the field only holds the last message composed.
	 */
	private String messageContent = "";

	public JikeActivitiesAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.jike_activities_item, null);

			holder.textTilte = (TextView) convertView.findViewById(R.id.jike_activities_text_title);
			holder.imgDot = (ImageView) convertView.findViewById(R.id.jike_activities_item_img_dot);
			holder.textContent = (TextView) convertView.findViewById(R.id.jike_activities_text_context);
			holder.textSend = (TextView) convertView.findViewById(R.id.jike_activities_text_send);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// IsPush must not be null here, or equals throws.
		if (mList.get(position).IsPush.equals("0")) { // 0表示新的
			holder.imgDot.setVisibility(View.VISIBLE);
		} else {
			holder.imgDot.setVisibility(View.GONE);
		}
		
		// A new listener is set on every bind and replaces the one left from the row's earlier
		// item. It captures the final position, so a click sends the item the row shows now.
		holder.textSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				messageContent = MessageFormat.format("分享 {0}和朋友一起快乐集客！", mList.get(position).SetOffToolName);
				// The formatted text is wrapped into a string with content and hName keys. The
				// next call casts the context, so the adapter must be built with a JikeToolsAty or
				// the click throws ClassCastException.
				messageContent = "{\"content\":\"" + messageContent + "\",\"hName\":\"点击打开\"}";
				
				((JikeToolsAty)mContext).sendMsg(position, 1, messageContent,
						mList.get(position).SetoffToolID, mList.get(position).SetOffToolName, 
						mList.get(position).SetOffToolName, mList.get(position).ImageUrl, 
						mList.get(position).URL);
			}
		});

		holder.textTilte.setText(mList.get(position).SetOffToolName);
		// A positive ServiceLife shows a day count. Otherwise the start and end times are shown.
		// If both are empty, the text is left empty.
		if (Integer.valueOf(mList.get(position).ServiceLife) > 0) {
			holder.textContent.setText("有效期:" + mList.get(position).ServiceLife + "天");
		} else {
			// Clearing first matters because the end time is appended. With only EndTime set, the
			// text starts with " 至  "; without the clear, a recycled row would keep its old text
			// in front.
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
		ImageView imgDot;
		TextView textContent;
		TextView textSend;
	}

}
