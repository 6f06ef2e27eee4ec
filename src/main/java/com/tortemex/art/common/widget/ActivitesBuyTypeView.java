/*
 * A ticket-type row on a purchase screen that shows the ticket name and info and a plus/minus
 * counter for how many of that type to buy. setTicketBuy must run before the first tap, since it
 * sets limitNum and the ticketBuy passed to the listener, and a listener must be set too. num
 * starts at 0 and changes only in onClick; each change updates the count text and calls onAdd or
 * onDelete with ticketBuy. Adding stops when num reaches limitNum or MAX_NUM, whichever comes
 * first while counting up from 0, and the owner marks the row selected, unselected or sold out
 * through the setters.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.art.R;
import com.tortemex.art.entity.activites.TicketBuy;

public class ActivitesBuyTypeView extends RelativeLayout implements View.OnClickListener {

    Context context;
    LinearLayout ll_ticket_type, ll_price;
    TextView tv_ticket, tv_price, tv_info, tv_sale_out;
    ImageView iv_delete, iv_add;
    FrameLayout fl_add, fl_delete;
    /**
     * Per-type purchase limit parsed from ticketBuy.limit_num; a non-numeric value makes parseInt
     * throw in setTicketBuy.
     */
    int limitNum;
    /**
     * Number of this ticket type chosen so far, kept only in this view.
     */
    int num = 0;
    TicketBuy ticketBuy;
    OnClickChangeListener onClickChangeListener;
    /**
     * Hard cap on num that applies even when limitNum is higher.
     */
    private static final int MAX_NUM = 20;

    public ActivitesBuyTypeView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public void setTicketBuy(TicketBuy ticketBuy) {
        this.ticketBuy = ticketBuy;
        limitNum = Integer.parseInt(ticketBuy.limit_num);
    }

    public void setOnClickChangeListener(OnClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    public void setContent(String content) {
        tv_ticket.setText(content);
    }

    public ActivitesBuyTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.vw_activitesbuy_choose_ticket, this);
        ll_ticket_type = (LinearLayout) view.findViewById(R.id.activity_activitesbuy_choose_ticket_ll);
        tv_ticket = (TextView) view.findViewById(R.id.activity_activitesbuy_choose_ticket_tv);
        ll_price = (LinearLayout) view.findViewById(R.id.activity_activitesbuy_choose_price_ll);
        iv_delete = (ImageView) view.findViewById(R.id.activity_activitesbuy_choose_delete_iv);
        tv_price = (TextView) view.findViewById(R.id.activity_activitesbuy_choose_number);
        iv_add = (ImageView) view.findViewById(R.id.activity_activitesbuy_choose_add_iv);
        fl_add = (FrameLayout) view.findViewById(R.id.activity_activitesbuy_choose_add_fl);
        fl_delete = (FrameLayout) view.findViewById(R.id.activity_activitesbuy_choose_delete_fl);
        tv_sale_out = (TextView) view.findViewById(R.id.activity_activitesbuy_choose_ticketso_tv);
        tv_info = (TextView) view.findViewById(R.id.activity_activitesbuy_choose_info_tv);

        // The add and delete icons and their surrounding frames are each clickable, and onClick
        // runs the same code for an icon and its frame.
        fl_add.setOnClickListener(this);
        fl_delete.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        ll_ticket_type.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }


    public void setInfo(String info) {
        tv_info.setText(info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_activitesbuy_choose_ticket_ll:
                onClickChangeListener.onClickTicket();
                break;
            case R.id.activity_activitesbuy_choose_delete_iv:
                // Removing one always leaves room below any cap, so add is re-enabled.
                setAddEnable(true);
                // There is no lower-bound check here; at 0 the delete controls and count are
                // hidden, so this depends on them being hidden whenever num is 0.
                num--;
                if (num == 0) {
                    tv_price.setVisibility(GONE);
                    iv_delete.setVisibility(GONE);
                    fl_delete.setVisibility(GONE);
                }
                tv_price.setText("" + num);
                onClickChangeListener.onDelete(ticketBuy);
                break;
            case R.id.activity_activitesbuy_choose_delete_fl:
                setAddEnable(true);
                num--;
                if (num == 0) {
                    tv_price.setVisibility(GONE);
                    iv_delete.setVisibility(GONE);
                    fl_delete.setVisibility(GONE);
                }
                tv_price.setText("" + num);
                onClickChangeListener.onDelete(ticketBuy);
                break;
            case R.id.activity_activitesbuy_choose_add_iv:
                // With limitNum 3, three taps raise num to 3 and the fourth finds num == limitNum,
                // disables add and shows the limit toast without calling onAdd; add stays disabled
                // until a delete re-enables it.
                if (num == limitNum) {
                    setAddEnable(false);
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.is_limit_num), Toast.LENGTH_SHORT).show();
                } else if (num == MAX_NUM) {
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.is_limit_num), Toast.LENGTH_SHORT).show();
                    setAddEnable(false);
                } else {
                    // The first add from 0 makes the count and delete controls visible again.
                    num++;
                    tv_price.setVisibility(VISIBLE);
                    iv_delete.setVisibility(VISIBLE);
                    fl_delete.setVisibility(VISIBLE);
                    tv_price.setText("" + num);
                    onClickChangeListener.onAdd(ticketBuy);
                }
                break;
            case R.id.activity_activitesbuy_choose_add_fl:
                if (num == limitNum) {
                    setAddEnable(false);
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.is_limit_num), Toast.LENGTH_SHORT).show();
                } else if (num == MAX_NUM) {
                    setAddEnable(false);
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.is_limit_num), Toast.LENGTH_SHORT).show();
                } else {
                    num++;
                    tv_price.setVisibility(VISIBLE);
                    iv_delete.setVisibility(VISIBLE);
                    fl_delete.setVisibility(VISIBLE);
                    tv_price.setText("" + num);
                    onClickChangeListener.onAdd(ticketBuy);
                }
                break;
        }
    }

    /**
     * Enables or disables both the add icon and its frame, since either one can take the tap.
     */
    public void setAddEnable(boolean isEnable) {
        iv_add.setEnabled(isEnable);
        fl_add.setEnabled(isEnable);
    }

    /**
     * Selection is shown on both the row and its info text.
     */
    public void setSelected() {
        ll_ticket_type.setSelected(true);
        tv_info.setSelected(true);
    }

    public void setUnSelected() {
        ll_ticket_type.setSelected(false);
        tv_info.setSelected(false);
    }

    /**
     * Sold-out state: the row and its texts are disabled, the sold-out label appears and ll_price
     * is made INVISIBLE, keeping its space.
     */
    public void setUnEnable() {
        ll_ticket_type.setEnabled(false);
        tv_ticket.setEnabled(false);
        tv_info.setEnabled(false);
        tv_sale_out.setVisibility(VISIBLE);
        ll_price.setVisibility(INVISIBLE);
    }

    /**
     * Hides the count and delete controls as happens at num 0, without changing num.
     */
    public void setPriceUnVisible() {
        fl_delete.setVisibility(GONE);
        iv_delete.setVisibility(GONE);
        tv_price.setVisibility(GONE);
    }


    /**
     * Implemented by the owner to track chosen counts per ticket type; onAdd and onDelete get the
     * TicketBuy given to setTicketBuy.
     */
    public interface OnClickChangeListener {
        public void onAdd(TicketBuy ticketBuy);

        public void onDelete(TicketBuy ticketBuy);

        public void onClickTicket();
    }
}
