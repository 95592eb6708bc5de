/*
 * Binds product rows for sharing: image, name, sale price, and the original price struck through.
 * When send is tapped, it builds a message from the name and sale price. It also builds a share
 * link on the configured root URL, carrying the stored customer id and JikeToolsAty.vipId. It
 * wraps the message in JSON and passes it, with type 3 and the URL-encoded link, to the hosting
 * JikeToolsAty.sendMsg. The context must be that activity for the cast to hold.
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
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.utils.StringUtil;

import com.melsanor.lib.util.StringUtils;

import java.net.URLEncoder;
import java.text.MessageFormat;

/**
 * 商品列表适配器 用于分享集客营销工具
 */
public class JikeProductsAdapter extends AdapterBase<ProductListInfo.ProductEntity> {
    /**
     * Both fields are overwritten on every click, so they hold only the values of the last product
     * sent.
     */
    private String messageContent = "";
    private String url = "";
    private Context mContext;

    public JikeProductsAdapter(Context context) {
        mContext = context;
    }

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
        // Without a URL the image view is cleared so a recycled row shows no stale image.
        if (!StringUtils.isEmpty(mList.get(position).imageUrl)) {
            ImageLoaderUtil.displayImageByUrl(holder.imgProduct, mList.get(position).imageUrl);
        } else {
            holder.imgProduct.setImageDrawable(null);
        }
        holder.textTitle.setText(mList.get(position).itemName);
        // Appending "" turns the field into text that Float.valueOf parses before createTwoDigits
        // formats it. A value such as 12.5 passes through as 12.5f; a value that is not numeric,
        // including a null that becomes "null", throws NumberFormatException.
        holder.textSalePrice.setText("￥" + StringUtil.createTwoDigits(Float.valueOf(mList.get(position).salesPrice + "").floatValue()));
        holder.textPrice.setText("￥" + StringUtil.createTwoDigits(Float.valueOf(mList.get(position).price + "").floatValue()));
        // setFlags replaces every paint flag with strike-through alone, rather than adding it to
        // the flags already set. It runs on each bind, so recycled rows keep the strike.
        holder.textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.textSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The sale price is formatted the same way as the row text, so the shared message
                // matches what the row shows.
                messageContent = MessageFormat.format("“{0}” “售价：￥ {1}”", mList.get(position).itemName, StringUtil.createTwoDigits(Float.valueOf(mList.get(position).salesPrice + "").floatValue()));
                // root_url comes from Configuration, and customerId is read through
                // PreferencesUtil under the package name. vipId is a static field of JikeToolsAty,
                // read at click time. goUrl is filled with an empty string.
                url = String.format("%s/WXOAuth/AuthUniversal.aspx?scope=snsapi_userinfo&SourceId=1&customerId=%s&ShareVipID=%s&goUrl=%s", Configuration.getProperty("root_url"),
                        PreferencesUtil.get(mContext, mContext.getPackageName(), "customerId"), JikeToolsAty.vipId, "");
                // The content is inserted without escaping, so a product name with a double quote
                // breaks the JSON. The link is then encoded by the one-argument URLEncoder.encode,
                // which uses the platform default charset.
                messageContent = "{\"content\":\"" + messageContent + "\",\"hName\":\"点击打开\"}";
                ((JikeToolsAty) mContext).sendMsg(position, 3, messageContent, mList.get(position).itemId, mList.get(position).itemName, mList.get(position).itemName, mList.get(position).imageUrl,
                        URLEncoder.encode(url));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView textSend;
        TextView textTitle;
        TextView textSalePrice;
        TextView textPrice;
        ImageView imgProduct;
    }
}
