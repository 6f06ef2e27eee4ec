/*
 * Renders a user's saved Address entries. Each row shows the name, phone, a concatenated full
 * address and a default-address toggle, plus delete and edit buttons. onCreateViewHolderNormal
 * inflates the row into an AddressHolder, and onBindViewHolderNormal fills it and wires three
 * click areas to the UserAddressClickListener set via setUserAddressClickListener. The listener
 * receives the tapped view and the adapter position captured at bind time, so the host looks up
 * the address itself.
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

public class UserAddressAdapter extends WrapperRecyclerAdapter<Address> {


    /**
     * Receives delete, edit and set-default taps; it is null until setUserAddressClickListener is
     * called.
     */
    UserAddressClickListener userAddressClickListener;

    public void setUserAddressClickListener(UserAddressClickListener userAddressClickListener) {
        this.userAddressClickListener = userAddressClickListener;
    }

    public UserAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_user_address, parent, false);
        AddressHolder holder = new AddressHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof AddressHolder) {
            // The full address is province, city, county and street joined with no separator; for
            // example "A", "B", "C" and "D" give "ABCD".
            final Address address = (Address) list.get(position);
            ((AddressHolder) holder).tv_name.setText(address.name);
            ((AddressHolder) holder).tv_phone.setText(address.phone);
            ((AddressHolder) holder).tv_address.setText(address.province + address.city + address.county + address.address);

            // An is_default of "1" marks the default: the icon is selected and the label reads
            // 默认地址 (default address). Any other value deselects the icon and shows 设为默认 (set as
            // default).
            if (address.is_default.equals("1")) {
                ((AddressHolder) holder).iv_isDefault.setSelected(true);
                ((AddressHolder) holder).tv_isDefault.setText("默认地址");
            } else {
                ((AddressHolder) holder).iv_isDefault.setSelected(false);
                ((AddressHolder) holder).tv_isDefault.setText("设为默认");
            }
            ((AddressHolder) holder).ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final parameter captured when this row was bound, not a
                    // position looked up at tap time.
                    userAddressClickListener.delete(v, position);
                }
            });
            ((AddressHolder) holder).ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userAddressClickListener.edit(v, position);
                }
            });

            ((AddressHolder) holder).ll_isDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set-default fires only for "0", so a row already at "1" ignores the tap. A
                    // value other than "0" or "1" shows the set-as-default label yet also ignores
                    // the tap.
                    if (address.is_default.equals("0")) {
                        userAddressClickListener.setDefault(v, position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // All address rows share view type 0.
        return 0;
    }

    /**
     * Holds the row's views, looked up once when the layout is inflated.
     */
    class AddressHolder extends RecyclerView.ViewHolder {


        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
        LinearLayout ll_isDefault;
        ImageView iv_isDefault;
        TextView tv_isDefault;
        LinearLayout ll_delete;
        LinearLayout ll_edit;


        public AddressHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.item_my_address_name);
            tv_phone = (TextView) itemView.findViewById(R.id.item_my_address_phone);
            tv_address = (TextView) itemView.findViewById(R.id.item_my_address_address);

            ll_isDefault = (LinearLayout) itemView.findViewById(R.id.item_my_address_isdefultadd_ll);
            iv_isDefault = (ImageView) itemView.findViewById(R.id.item_my_address_isdefultadd_iv);
            tv_isDefault = (TextView) itemView.findViewById(R.id.item_my_address_isdefultadd_tv);
            ll_delete = (LinearLayout) itemView.findViewById(R.id.item_my_address_delete);
            ll_edit = (LinearLayout) itemView.findViewById(R.id.item_my_address_edit);
        }
    }

    /**
     * Each callback gets the clicked view and the row's bound position.
     */
    public interface UserAddressClickListener {
        void setDefault(View v, int position);

        void delete(View v, int position);

        void edit(View v, int position);
    }
}
