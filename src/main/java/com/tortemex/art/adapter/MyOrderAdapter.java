/*
 * Binds a list of MineOrder entries into order rows. Each row's status colour, countdown label and
 * action button depend on order_status, and every tap goes to one OnPayClickListener. Each bound
 * MyOrderHolder is remembered with the data position it last showed, so notifyData can later
 * rewrite the countdown text, or switch a row to its closed look, without a full rebind. A holder
 * must be bound by onBindViewHolderNormal before notifyData can reach it, and setList forgets all
 * remembered holders before the data is replaced.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.DateUtils;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.MineOrder;
import com.tortemex.art.image.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**我的票夹adapter
 */
public class MyOrderAdapter extends WrapperRecyclerAdapter<MineOrder>{
    /**
     * Must be set before any row can be tapped, because every click handler in this adapter calls
     * it directly.
     */
    OnPayClickListener onPayClickListener;//付款的点击事件
    /**
     * Holders bound at least once, each stored once. notifyData walks this list, and setList
     * empties it.
     */
    public List<MyOrderHolder> myViewHolderList = new ArrayList<>();//存储viewholder
    /**
     * Corner radius handed to ImageManager for the event picture. It is computed once from 4.0
     * through DisplayUtil.dip2px, after super(context) has run.
     */
    final int raduis;//圆角大小

    public MyOrderAdapter(Context context) {
        super(context);
        raduis = DisplayUtil.dip2px(this.context, 4.0F);
    }

    /**
     * 设置监听器
     * @param onPayClickListener
     */
    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView adds the row itself while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order_activity, parent, false);
        return new MyOrderHolder(view);
    }

    @Override
    public void setList(List list) {
        // Stored holders carry positions into the old data, so they are dropped before the new
        // list arrives. They are added back as rows of the new data are bound.
        myViewHolderList.clear();
        super.setList(list);
    }

    /**
     * 对已经有在刷新的ViewHolder进行刷新
     */
    public void notifyData() {
        // Uses whatever time string is already stored on each order; onBindViewHolderNormal fills
        // it from countTime. Status 1 only gets its pay label rewritten. Status 9 gets the closed
        // look with a restart button. Any other status is left as bound.
        for(int i = 0;i<myViewHolderList.size();i++) {
            MyOrderHolder myOrderHolder = myViewHolderList.get(i);
            // Looks the order up by the position saved at bind time, so the holder reads the row
            // it currently shows.
            final MineOrder mineOrder = (MineOrder) list.get(myViewHolderList.get(i).position);
            if(mineOrder.order_status.equals("1")) {
                myOrderHolder.tv_need_pay.setText("付款 "+mineOrder.time);
            } else if(mineOrder.order_status.equals("9")) {
                // Mirrors the status 9 branch of onBindViewHolderNormal, so a row that closes
                // while on screen matches one that was bound closed.
                myOrderHolder.tv_order_type.setText(mineOrder.status_desc);
                myOrderHolder.tv_order_type.setTextColor(ContextCompat.getColor(context, R.color.normal_paragraph_text_color));
                myOrderHolder.tv_need_pay.setVisibility(View.GONE);

                myOrderHolder.tv_is_pay.setText(context.getString(R.string.restart_buy));
                // Replaces the listener installed at bind time, so this button can only restart
                // the purchase of this event.
                myOrderHolder.tv_is_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPayClickListener.restartBuy(v, mineOrder.event_id);
                    }
                });
                myOrderHolder.tv_is_pay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if(holder instanceof MyOrderHolder) {
            ((MyOrderHolder) holder).setDataPosition(position);
            // A recycled holder is already in the list; only its position was refreshed above,
            // which keeps the list free of duplicates.
            if(!myViewHolderList.contains((MyOrderHolder) holder)){
                myViewHolderList.add(((MyOrderHolder) holder));
            }
            final MineOrder mineOrder = (MineOrder) list.get(position);

            ((MyOrderHolder) holder).tv_order_num.setText(mineOrder.order_num);
            ((MyOrderHolder) holder).tv_address.setText(mineOrder.event_address);
            ((MyOrderHolder) holder).tv_order_type.setText(mineOrder.status_desc);
            // Every status other than 1 resets the normal colour. Recycled holders would otherwise
            // keep the alarming colour of a previous row.
            if(mineOrder.order_status.equals("1")) {
                ((MyOrderHolder) holder).tv_order_type.setTextColor(ContextCompat.getColor(context, R.color.alarming_text_color));
            } else {
                ((MyOrderHolder) holder).tv_order_type.setTextColor(ContextCompat.getColor(context, R.color.normal_paragraph_text_color));
            }
            ((MyOrderHolder) holder).tv_name.setText(mineOrder.event_name);
            // Passes the event image and the corner radius computed in the constructor to
            // ImageManager.
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(((MyOrderHolder) holder).iv_avatar, R.color.common_background_color, mineOrder.event_image, raduis);
            ((MyOrderHolder) holder).tv_date.setText(mineOrder.date);
            ((MyOrderHolder) holder).tv_sales_num.setText(mineOrder.num+"件商品");
            ((MyOrderHolder) holder).tv_sales_price.setText("￥"+mineOrder.disbursements);

            if(mineOrder.order_status.equals("1")) {
                // countTime is divided by 1000 before the int cast, so 90500 becomes 90. Only
                // elements 1 and 2 of the returned array are kept, joined with a colon.
                String[] stringsTime = DateUtils.secToTimeArray((int)(mineOrder.countTime/1000));
                // Stored on the order itself so notifyData can reuse the text without recomputing
                // it.
                mineOrder.time = stringsTime[1]+":"+stringsTime[2];
                ((MyOrderHolder) holder).tv_is_pay.setVisibility(View.GONE);
                ((MyOrderHolder) holder).tv_need_pay.setVisibility(View.VISIBLE);
                ((MyOrderHolder) holder).tv_need_pay.setText("付款 "+mineOrder.time);
            } else {
                ((MyOrderHolder) holder).tv_is_pay.setVisibility(View.VISIBLE);
                ((MyOrderHolder) holder).tv_need_pay.setVisibility(View.GONE);

                // Status 9 shows restart buy and status 5 shows send_to_salt. Status 4 or 7 shows
                // check e-ticket, but only when examine_type is "1". Every other status hides the
                // button that was made visible just above.
                if(mineOrder.order_status.equals("9")) {//已关闭
                    ((MyOrderHolder) holder).tv_is_pay.setText(context.getString(R.string.restart_buy));
                } else if(mineOrder.order_status.equals("5")) {//代发货
                    ((MyOrderHolder) holder).tv_is_pay.setText(context.getString(R.string.send_to_salt));
                } else if((mineOrder.order_status.equals("4")||mineOrder.order_status.equals("7"))&&mineOrder.examine_type.equals("1")) {//代查看
                    ((MyOrderHolder) holder).tv_is_pay.setText(context.getString(R.string.check_eticket));
                } else {//其他情况都隐藏着
                    ((MyOrderHolder) holder).tv_is_pay.setVisibility(View.GONE);
                }

            }

            ((MyOrderHolder) holder).ll_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row and the pay label both report order_id through onClick, so the
                    // listener can only tell them apart by the view it receives.
                    onPayClickListener.onClick(v, mineOrder.order_id);//查看
                }
            });
            ((MyOrderHolder) holder).tv_is_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decided from the status at tap time. Any status other than 9 and 5 goes to
                    // toMyTicket; while bound here, the button is visible for those statuses only
                    // with 4 or 7 and examine_type "1".
                    if(mineOrder.order_status.equals("9")) {
                        onPayClickListener.restartBuy(v, mineOrder.event_id);//重新购买需要传递一个活动id
                    } else if(mineOrder.order_status.equals("5")) {
                        onPayClickListener.sendToSalt(v);
                    } else {
                        onPayClickListener.toMyTicket(v);//点击查看电子票
                    }
                }
            });
            ((MyOrderHolder) holder).tv_need_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPayClickListener.onClick(v, mineOrder.order_id);//去付款
                }
            });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // A single row layout, so 0 is returned for every position.
        return 0;
    }

    class MyOrderHolder extends RecyclerView.ViewHolder {
        /**
         * Rewritten on every bind; notifyData uses it as the index into list.
         */
        private int position;//Item的位置，用于查找整个的值
        LinearLayout ll_order;//整个的包
        TextView tv_order_num;//订单号
        TextView tv_order_type;//订单类型
        ImageView iv_avatar;//头像
        TextView tv_name;//名字
        TextView tv_date;//日期
        TextView tv_address;//地址
        TextView tv_sales_num;//销售的数量
        TextView tv_sales_price;//销售的价格和
        TextView tv_need_pay;//需要付款的textview和时间
        TextView tv_is_pay;//操作按钮

        private void setDataPosition(int position) {
            this.position = position;
        }

        /**
         * Looks every child view up once, so binding never searches the layout.
         */
        public MyOrderHolder(View itemView) {
            super(itemView);
            ll_order = ((LinearLayout) itemView.findViewById(R.id.activity_myorder_ll));
            tv_order_num = ((TextView) itemView.findViewById(R.id.activity_myorder_order_num_tv));
            tv_order_type = ((TextView) itemView.findViewById(R.id.activity_myorder_order_type_tv));
            iv_avatar = ((ImageView) itemView.findViewById(R.id.activity_activitesorderpay_avatar_iv));
            tv_name = ((TextView) itemView.findViewById(R.id.activity_activitesorderpay_name_tv));
            tv_date = ((TextView) itemView.findViewById(R.id.activity_activitesorderpay_date_tv));
            tv_address = ((TextView) itemView.findViewById(R.id.activity_activitesorderpay_address_tv));
            tv_sales_num = ((TextView) itemView.findViewById(R.id.activity_myorder_sales_num));
            tv_sales_price = ((TextView) itemView.findViewById(R.id.activity_myorder_sales_price));
            tv_need_pay = ((TextView) itemView.findViewById(R.id.activity_myorder_need_pay));
            tv_is_pay = ((TextView) itemView.findViewById(R.id.activity_myorder_is_pay));
        }
    }

    //点击事件的接口
    public interface OnPayClickListener{
        void onClick(View view, String orderId);//整个都点击，应该是查看
        void restartBuy(View view, String eventId);//重新购买需要一个活动id
        /**
         * Sent by the action button of status 5 orders, with only the tapped view.
         */
        void sendToSalt(View view);
        void toMyTicket(View view);//查看电子票
    }
}
