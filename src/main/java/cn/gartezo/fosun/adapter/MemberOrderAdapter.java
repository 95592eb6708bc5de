/*
 * Binds order rows: order number, paid status, item count, total, date, a nested product list, and
 * a receive button. The button's inflated text, background and colors are captured once per
 * inflated view, so a bind for an unreceived order can restore them. Tapping the button on an
 * order whose getIsIncludeGB() is 0 asks for confirmation. It then builds an
 * Order.Order.ProcessAction request with ActionCode 700 and passes it to
 * MemberOrderListActivity.confirmReceived. Any other value opens PickActivity with the order.
 * Tapping a product opens MemberOrderDetailActivity, so the context must be that list activity.
 */
package cn.gartezo.fosun.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.MemberOrdersInfo;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.cashback.MemberOrderDetailActivity;
import cn.gartezo.fosun.ui.cashback.MemberOrderListActivity;
import cn.gartezo.fosun.ui.cashback.PickActivity;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.ui.widget.ExpandedListView;
import cn.gartezo.fosun.utils.StringUtil;

import com.melsanor.lib.util.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表容器
 */
public class MemberOrderAdapter extends BaseAdapter {
    /**
     * The caller's list is used directly, and listeners index into it at click time. The position
     * captured at bind time must still exist in the list when the user taps.
     */
    private List<MemberOrdersInfo> mList;
    private Context context;

    public MemberOrderAdapter(Context context, List<MemberOrdersInfo> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null here.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.member_order_list_item,
                    null);
            holder = new ViewHolder();
            holder.textNo = (TextView) convertView
                    .findViewById(R.id.member_order_list_item_order_no);
            holder.textOrderStatus = (TextView) convertView
                    .findViewById(R.id.member_order_list_item_order_status);
            holder.picGridView = (ExpandedListView) convertView
                    .findViewById(R.id.member_order_list_item_shows);
            holder.textOrderCounts = (TextView) convertView
                    .findViewById(R.id.member_order_list_item_count);
            holder.textRealPay = (TextView) convertView
                    .findViewById(R.id.member_order_list_item_real_money);
            holder.textOrderTime = (TextView) convertView
                    .findViewById(R.id.member_order_text_time);
            holder.textReceived = (Button) convertView
                    .findViewById(R.id.member_order_text_shouhuo);
            // These three captures happen only when a view is first inflated, before any received
            // styling, so they always hold the layout's original look.
            holder.receivedText = holder.textReceived.getText();
            // The ConstantState is kept, not the drawable, so each restore builds a fresh drawable
            // with newDrawable. A background-less button stores null and is restored to none.
            holder.receivedBg = holder.textReceived.getBackground() == null ? null
                    : holder.textReceived.getBackground().getConstantState();
            holder.receivedTextColors = holder.textReceived.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reattached on every bind, capturing this position, so the button acts on the order the
        // row currently shows.
        holder.textReceived.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only 0 goes to the confirmation dialog. Any other value opens PickActivity and
                // passes the order as Serializable, which requires MemberOrdersInfo to implement
                // Serializable, or the cast throws at click time.
                if (mList.get(position).getIsIncludeGB() == 0) {
                    showAlertDialog(position);
                } else {
                    Intent intent = new Intent(context,
                            PickActivity.class);
                    intent.putExtra("order", (Serializable) mList.get(position));
                    context.startActivity(intent);
                }
            }
        });

        // A tap on any product opens the detail of the whole order. The clicked index, positions,
        // is ignored in favour of the outer row's position.
        holder.picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int positions, long id) {
                Intent intent = new Intent(context,
                        MemberOrderDetailActivity.class);
                intent.putExtra("orderId",
                        mList.get(position).getOrdersID());
                intent.putExtra("orderEntity",
                        (Serializable) mList.get(position));
                // The transition call that follows casts the context to Activity, so this adapter
                // needs an Activity context.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(
                        R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        System.out.println(mList.get(position).getOrdersNo());
        holder.textNo.setText(mList.get(position).getOrdersNo());
        // An IsPayed value of 1 shows paid, and any other value shows unpaid. A received order
        // overwrites this with "已完成" further down.
        if (mList.get(position).getIsPayed() == 1)
            holder.textOrderStatus.setText("已付款");
        else
            holder.textOrderStatus.setText("未付款");
        // For example, a total quantity of 4 reads "共4件商品".
        holder.textOrderCounts.setText("共"
                + mList.get(position).getTotalQty() + "件商品");
        holder.textRealPay.setText("￥"
                + StringUtil.createTwoDigits(Float.valueOf(mList.get(position)
                .getTotalAmounts())));
        holder.textOrderTime.setText(mList.get(position).getOrderDate());
        // A new inner adapter is created on each bind, so the nested list always reflects this
        // order's getOrderDetails().
        holder.picGridView.setAdapter(new MemberOrderDetailAdapter(context, mList
                .get(position).getOrderDetails()));
        // The else branch restores the button's inflated text and look, so a recycled view does
        // not carry the received state onto an order not yet received. Calling setOnClickListener
        // above also makes the button clickable again.
        if (mList.get(position).isFlagReceive()) {
            // The received state replaces the button text, sets a flat grey background and black
            // text, and turns off clicks.
            holder.textReceived.setText("已收货");
            holder.textOrderStatus.setText("已完成");
            holder.textReceived.setBackgroundColor(Color.parseColor("#bebebe"));
            holder.textReceived.setTextColor(Color.parseColor("#000000"));
            // This holds only until the next bind, where setOnClickListener makes the button
            // clickable again.
            holder.textReceived.setClickable(false);
        } else {
            holder.textReceived.setText(holder.receivedText);
            holder.textReceived.setBackgroundDrawable(holder.receivedBg == null ? null
                    : holder.receivedBg.newDrawable());
            holder.textReceived.setTextColor(holder.receivedTextColors);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView textNo;
        private TextView textOrderStatus;
        private ExpandedListView picGridView;
        private TextView textOrderCounts;
        private TextView textRealPay;
        private TextView textOrderTime;
        private Button textReceived;
        private CharSequence receivedText;
        private Drawable.ConstantState receivedBg;
        private ColorStateList receivedTextColors;
    }

    /**
     * Shows a yes/no confirmation. Only "是" sends the receipt, and only while a network is
     * available. pos is the adapter position captured when the button was tapped.
     */
    private void showAlertDialog(final int pos) {
        new AlertDialog.Builder(context).setTitle("确认").setMessage("确认收货?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request parameters: the order's id, action code 700, and the VipID taken
                        // from MemberOrderListActivity's static vipId at the moment of
                        // confirmation.
                        Map<String, Object> specialMap = new HashMap<String, Object>();
                        String orderId = mList.get(pos).getOrdersID();
                        specialMap.put("orderId", orderId);
                        specialMap.put("ActionCode", 700);
                        specialMap.put("VipID", MemberOrderListActivity.vipId);
                        // Every "?" is removed from data_url before it serves as the base for the
                        // generated request URL.
                        String urlStr = ProductUrlUtil.generateSeleReqUrl(
                                Configuration.getProperty("data_url")
                                .replace("?", ""),
                                "Order.Order.ProcessAction", specialMap);
                        // Without a network the dialog closes and nothing is sent or shown.
                        // Otherwise the cast requires the context to be MemberOrderListActivity,
                        // which performs the request for this position.
                        if (CommonUtils.isNetworkAvailable(context))
                            ((MemberOrderListActivity) context)
                            .confirmReceived(urlStr, pos);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    // Does nothing beyond the dialog's default dismissal on a button press.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }
}
