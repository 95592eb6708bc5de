/*
 * Shows product search results as rows with an image, name, sale price and struck-through list
 * price. A tap on the send label becomes a message for the hosting SearchProductAty. The click
 * handler builds a quoted text with the name and sale price. It also builds a share URL from the
 * configured root_url, the customerId stored in preferences and JikeToolsAty.vipId. It then passes
 * both, with the product id, name and image URL, to sendMsg. The adapter must be created with a
 * SearchProductAty as its Context, because the handler casts mContext to that type.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ProductListInfo;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.vipgold.JikeToolsAty;
import cn.gartezo.fosun.ui.vipgold.SearchProductAty;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.utils.StringUtil;

import com.melsanor.lib.util.StringUtils;

import java.net.URLEncoder;
import java.text.MessageFormat;

public class SearchJikeProductsAdapter extends AdapterBase<ProductListInfo.ProductEntity> {

	private Context mContext;
	/**
	 * Shared by all rows and rewritten on each tap, so it holds only the most recently built
	 * message.
	 */
	private String messageContent = "";
	/**
	 * Like messageContent, rebuilt on every tap just before it is encoded and sent.
	 */
	private String url = "";

	public SearchJikeProductsAdapter(Context context) {
		this.mContext = context;

	}

	/**
	 * The suppression covers URLEncoder.encode(String), the one-argument form that uses the
	 * platform default charset.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.jike_product_item, null);
			holder.imgProduct = (ImageView) convertView.findViewById(R.id.jike_products_item_img_goods);
			holder.textTitle = (TextView) convertView.findViewById(R.id.jike_products_item_text_title);
			holder.textSalePrice = (TextView) convertView.findViewById(R.id.jike_products_item_text_sale_price);
			holder.textPrice = (TextView) convertView.findViewById(R.id.jike_products_item_text_price);
			holder.textSend = (TextView) convertView.findViewById(R.id.jike_products_item_text_send);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With an empty image URL no load starts, so the row's picture is cleared instead.
		if (!StringUtils.isEmpty(mList.get(position).imageUrl)) {
			ImageLoaderUtil.displayImageByUrl(holder.imgProduct, mList.get(position).imageUrl);
		} else {
			holder.imgProduct.setImageDrawable(null);
		}
		holder.textTitle.setText(mList.get(position).itemName);
		// Each price is turned into text with "" and parsed back as a Float, so any field whose
		// text is a number works; a non-numeric value makes Float.valueOf throw. The result is
		// formatted by StringUtil.createTwoDigits and given the yuan sign.
		holder.textSalePrice.setText("￥" + StringUtil.createTwoDigits(Float.valueOf("" + mList.get(position).salesPrice).floatValue()));
		holder.textPrice.setText("￥" + StringUtil.createTwoDigits(Float.valueOf("" + mList.get(position).price).floatValue()));
		holder.textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// A new listener is set on every bind, so a recycled row sends the product at its current
		// position, captured through the final parameter.
		holder.textSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The curly quotes in the pattern are not ASCII apostrophes, so MessageFormat does
				// not treat them as quoting and leaves them in the text.
				messageContent = MessageFormat.format("“{0}” “售价：￥ {1}”", mList.get(position).itemName,
						StringUtil.createTwoDigits(Float.valueOf("" + mList.get(position).salesPrice).floatValue()));

				url = String.format("%s/WXOAuth/AuthUniversal.aspx?scope=snsapi_userinfo&SourceId=1&customerId=%s&ShareVipID=%s&goUrl=%s",
						Configuration.getProperty("root_url"), PreferencesUtil.get(mContext, mContext.getPackageName(), "customerId"),
						JikeToolsAty.vipId, "");
				// Wraps the quoted text in a JSON-style object with a content field and an hName
				// of "点击打开" (click to open), which sendMsg receives as its message content.
				messageContent = "{\"content\":\"" + messageContent + "\",\"hName\":\"点击打开\"}";
				((SearchProductAty) mContext).sendMsg(3, messageContent, mList.get(position).itemId, mList.get(position).itemName, mList
						.get(position).itemName, mList.get(position).imageUrl, URLEncoder.encode(url));

			}
		});

		return convertView;
	}

	static class ViewHolder {

		ImageView imgProduct;
		TextView textTitle;
		TextView textSalePrice;
		TextView textPrice;
		TextView textSend;

	}

}
