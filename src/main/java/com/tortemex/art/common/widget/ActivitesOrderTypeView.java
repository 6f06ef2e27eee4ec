/*
 * Offers three ticket delivery choices, electronic ticket, delivery and self-pickup, and keeps at
 * most one of them selected. Callers hide the options that do not apply, and each hide call
 * increments a counter. A tap on an unselected option selects it, clears the other two and then
 * notifies the OnClickOrderType listener. A tap on the option that is already selected changes
 * nothing and sends no callback.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;

public class ActivitesOrderTypeView extends RelativeLayout implements View.OnClickListener {
	TextView tv_eticket;
	TextView tv_delivery;
	TextView tv_self;
	LinearLayout ll_parent;

	/**
	 * Counts hide calls, not visible options; calling the same hide method twice adds 2.
	 */
	int count;
	Context context;
	OnClickOrderType onClickOrderType;

	public void setOnClickOrderType(OnClickOrderType onClickOrderType) {
		this.onClickOrderType = onClickOrderType;
	}

	public ActivitesOrderTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init(context);
	}

	public ActivitesOrderTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public ActivitesOrderTypeView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		View view = inflate(context, R.layout.vw_activitesorder_get_ticket_layout, this);

		ll_parent = (LinearLayout) view.findViewById(R.id.activity_activitesorderbuy_ll);

		tv_eticket = (TextView) view.findViewById(R.id.activity_activitesorderbuy_eticket_tv);
		tv_delivery = (TextView) view.findViewById(R.id.activity_activitesorderbuy_delivery_tv);
		tv_self = (TextView) view.findViewById(R.id.activity_activitesorderbuy_selfpick_tv);

		tv_eticket.setOnClickListener(this);
		tv_delivery.setOnClickListener(this);
		tv_self.setOnClickListener(this);

	}

	/**
	 * Despite its name, returns the number of hide calls made so far (0 to 3 if each option is
	 * hidden once), not how many options remain visible.
	 */
	public int getVisibeCount() {
		return count;
	}

	public LinearLayout getLinearParent() {
		return ll_parent;

	}

	public void hideDelivery() {
		// Increments count even when the option was already hidden.
		tv_delivery.setVisibility(View.GONE);
		count++;
	}

	public void hideEticket() {
		tv_eticket.setVisibility(View.GONE);
		count++;
	}

	public void hideSelf() {
		tv_self.setVisibility(View.GONE);
		count++;
	}

	public void setDeliverySelect(boolean isSelect) {
		// The selected state on the TextView is the only record of the current choice; onClick
		// reads it back to skip repeat taps.
		if (isSelect) {
			tv_delivery.setSelected(true);
		} else {
			tv_delivery.setSelected(false);
		}
	}

	public void setEticketSelect(boolean isSelect) {
		if (isSelect) {
			tv_eticket.setSelected(true);
		} else {
			tv_eticket.setSelected(false);
		}
	}

	public void setSelfSelect(boolean isSelect) {
		if (isSelect) {
			tv_self.setSelected(true);
		} else {
			tv_self.setSelected(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_activitesorderbuy_eticket_tv:
			// Only an unselected option acts. The other two are cleared first so that exactly one
			// is selected when the listener runs; the listener must be set before this point.
			if (!tv_eticket.isSelected()) {
				setEticketSelect(true);
				setDeliverySelect(false);
				setSelfSelect(false);
				onClickOrderType.onClickEticket();
			}
			break;
		case R.id.activity_activitesorderbuy_delivery_tv:
			if (!tv_delivery.isSelected()) {
				setEticketSelect(false);
				setDeliverySelect(true);
				setSelfSelect(false);
				onClickOrderType.onClickDelivery();
			}
			break;
		case R.id.activity_activitesorderbuy_selfpick_tv:
			if (!tv_self.isSelected()) {
				setEticketSelect(false);
				setDeliverySelect(false);
				setSelfSelect(true);
				onClickOrderType.onClickSelf();
			}
			break;
		default:
			break;
		}
	}

	public interface OnClickOrderType {
		void onClickEticket();

		void onClickSelf();

		void onClickDelivery();
	}
}
