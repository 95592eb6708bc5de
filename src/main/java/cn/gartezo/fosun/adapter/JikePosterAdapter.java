/*
 * Builds the rows of a list of share-poster tools. Each row shows the tool name, and a dot when
 * the item's IsPush is "0". Its send button passes a fixed promotional message, wrapped in a small
 * JSON object, to the hosting JikeToolsAty through sendMsg. The context must therefore be that
 * activity, because the click handler casts it. Rows are reused through a ViewHolder kept as the
 * view's tag.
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

/**
 * 分享海报列表适配器 用于分享集客营销工具
 */
public class JikePosterAdapter extends AdapterBase<JikeToolsEntity> {
    /**
     * Rebuilt on every click and shared by all rows, so it only ever holds the message of the last
     * send.
     */
    private String messageContent = "";
    private Context mContext;

    public JikePosterAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.jike_poster_item,
                    null);
            holder.textTilte = (TextView) convertView.findViewById(R.id.jike_poster_item_text_title);
            holder.textSend = (TextView) convertView.findViewById(R.id.jike_poster_item_text_send);
            holder.imgDot = (ImageView) convertView.findViewById(R.id.jike_poster_item_img_dot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any value other than "0" hides the dot, which also clears a dot left on a recycled row.
        // IsPush must be non-null, since equals is called on it.
        if (mList.get(position).IsPush.equals("0")) {
            holder.imgDot.setVisibility(View.VISIBLE);
        } else {
            holder.imgDot.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures this position, so a recycled row's
        // button always sends the item it currently shows.
        holder.textSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                messageContent = "分享集客，秒赚积分，坐享提成！邀请您加入集客大家庭，赚积分，赚提成，坐享集客收益！";
                // The text is spliced in without escaping, so the result stays valid JSON only
                // while it has no double quotes or backslashes. It is then sent with type 0, the
                // tool ID, the tool name twice, the image URL and the tool URL.
                messageContent = "{\"content\":\"" + messageContent + "\",\"hName\":\"点击打开\"}";
                ((JikeToolsAty) mContext).sendMsg(position, 0, messageContent, mList.get(position).SetoffToolID, mList.get(position).SetOffToolName, mList.get(position).SetOffToolName,
                        mList.get(position).ImageUrl, mList.get(position).URL);
            }
        });
        holder.textTilte.setText(mList.get(position).SetOffToolName);
        return convertView;
    }

    static class ViewHolder {
        TextView textSend;
        TextView textTilte;
        ImageView imgDot;
    }
}
