/*
 * Lists delivery addresses. A tick appears on the address whose id matches the one passed to
 * setAddress, and a label on any address whose is_default is "1". Tapping a row that is not ticked
 * passes its Address to OnClickAddress.clickAddress. Tapping the edit icon passes the row position
 * to clickEdit. setAddress must be given a non-null address before rows are bound, because every
 * bind reads its id.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.activites.Address;

/**
 * 支付中选择收货地址的adapter
 */
public class PayAddressAdapter extends WrapperRecyclerAdapter<Address> {
    /**
     * Only its id is read, compared against each row's id.
     */
    private Address mAddress;
    /**
     * Must be set before a row or edit icon is tapped; both handlers call it directly.
     */
    OnClickAddress onClickAddress;

    public void setOnClickAddress(OnClickAddress onClickAddress) {
        this.onClickAddress = onClickAddress;
    }

    public PayAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_address, parent, false);
        return new PayAddressHolder(view);
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof PayAddressHolder) {
            final Address address = (Address) list.get(position);
            ((PayAddressHolder) holder).tv_name.setText(address.name);
            ((PayAddressHolder) holder).tv_phone.setText(address.phone);
            ((PayAddressHolder) holder).tv_address.setText(address.province+address.city+address.county+address.address);
            // Matches by id rather than by object, so a separate Address instance with the same id
            // is still ticked.
            if(mAddress.id.equals(address.id)) {//当前这个事被选中的
                ((PayAddressHolder) holder).iv_select.setVisibility(View.VISIBLE);
            } else {
                ((PayAddressHolder) holder).iv_select.setVisibility(View.GONE);
            }
            // Compared as text, so only the exact string "1" shows the default label.
            if(address.is_default.equals("1")) {
                ((PayAddressHolder) holder).tv_isdefualt.setVisibility(View.VISIBLE);
            } else {
                ((PayAddressHolder) holder).tv_isdefualt.setVisibility(View.GONE);
            }

            ((PayAddressHolder) holder).ll_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is read from the tick's visibility, so tapping the address that is
                    // already chosen does nothing.
                    if(((PayAddressHolder) holder).iv_select.getVisibility() == View.GONE) {
                        onClickAddress.clickAddress(address);
                    }
                }
            });
            ((PayAddressHolder) holder).iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the position captured at bind time rather than the Address, so the
                    // receiver must index the same list.
                    onClickAddress.clickEdit(position);//编辑按钮的点击事件
                }
            });
        }
    }

    /**
     * 从购买界面传递过来的选中的地址
     * @param mAddress
     */
    public void setAddress(Address mAddress) {
        this.mAddress = mAddress;
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // One layout for every row.
        return 0;
    }

    class PayAddressHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_address;
        ImageView iv_select;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
        ImageView iv_edit;
        TextView tv_isdefualt;

        /**
         * Finds the child views once, so binding reuses them.
         */
        public PayAddressHolder(View itemView) {
            super(itemView);
            ll_address = ((LinearLayout) itemView.findViewById(R.id.item_pay_address_ll));
            iv_select = ((ImageView) itemView.findViewById(R.id.item_pay_address_iv));
            tv_name = ((TextView) itemView.findViewById(R.id.item_pay_address_name));
            tv_phone = ((TextView) itemView.findViewById(R.id.item_pay_address_phone));
            tv_address = ((TextView) itemView.findViewById(R.id.item_pay_address_address_tv));
            iv_edit = ((ImageView) itemView.findViewById(R.id.item_pay_address_edit_iv));
            tv_isdefualt = (TextView) itemView.findViewById(R.id.item_pay_address_isdefault_tv);
        }
    }

    public interface OnClickAddress {
        void clickAddress(Address address);//点击地址
        void clickEdit(int position);//点击编辑按钮
    }
}
