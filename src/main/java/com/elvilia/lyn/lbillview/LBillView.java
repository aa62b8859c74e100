/*
 * Shows a full-screen confirmation overlay before a payment, or skips it and calls the listener's
 * doPay at once when the secondary step is off. In the overlay, the buy button removes the overlay
 * and then calls doPay, while the cancel button only removes it. The overlay is inflated on first
 * use and reused by every later pay, so its text and button images are overwritten each time.
 */
package com.elvilia.lyn.lbillview;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LBillView {
	public static final int BILL_RES_SUCCESS = 1;
	public static final int BILL_RES_FAILED = 2;
	public static final int BILL_RES_CANCEL = 3;
	private Activity activity;
	/**
	 * Defaults to true, so the overlay is shown unless setSecondary(false) has been called.
	 */
	private boolean needSecondary = true;
	private LBillListener listener = null;
	private int uBuyId;
	private int uCancelId;
	private boolean uopen;

	public LBillView(Activity activity) {
		this.activity = activity;
	}

	public void setListener(LBillListener listener) {
		this.listener = listener;
	}

	public void setSecondary(boolean needSecondary) {
		this.needSecondary = needSecondary;
	}

	public boolean getSecondary() {
		return needSecondary;
	}

	/**
	 * bid and cid are drawable resource ids that pay applies to the buy and cancel buttons, and
	 * only while open is true, so this must be called before pay to take effect.
	 */
	public void setUOpen(boolean open, int bid, int cid) {
		this.uopen = open;
		this.uBuyId = bid;
		this.uCancelId = cid;
	}

	public boolean getUOpen() {
		return uopen;
	}

	/*
	 * 显示二次确认界面
	 */
	public void pay(String des) {
		if (needSecondary) {
			// Inflated only once, so the setters below have a view to work on; later calls reuse
			// the same view and its click listeners.
			if (billV == null) {
				makeBillView();
			}
			setDesc(des);
			if (uopen) {
				setBuyImgRes(uBuyId);
				setCancelImgRes(uCancelId);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			activity.addContentView(billV, params);

		} else {
			if (null != listener) {
				listener.doPay();
			}
		}
	}

	public View billV;

	private void makeBillView() {
		LayoutInflater li = LayoutInflater.from(activity);
		billV = li.inflate(R.layout.bill, null);

		ImageButton cancel = (ImageButton) billV.findViewById(R.id.btnCancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Detaches the overlay from the parent that addContentView gave it; the listener
				// hears nothing about a cancel.
				ViewGroup vg = (ViewGroup) billV.getParent();
				vg.removeView(billV);
			}
		});

		ImageButton buy = (ImageButton) billV.findViewById(R.id.btnBuy);
		buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewGroup vg = (ViewGroup) billV.getParent();
				vg.removeView(billV);
				if (null != listener) {
					listener.doPay();
				}
			}
		});

		// Scales from 1.0 to 1.5 about the button's centre; with REVERSE and INFINITE, each 1000
		// ms grow is followed by a 1000 ms shrink, without end.
		Animation scale = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setRepeatCount(ScaleAnimation.INFINITE);
		scale.setRepeatMode(ScaleAnimation.REVERSE);
		scale.setDuration(1000);
		ImageView iv = (ImageView) billV.findViewById(R.id.btnBuy);
		iv.startAnimation(scale);

	}

	private void setCancelImgRes(int resId) {
		if (null != billV) {
			ImageButton cancel = (ImageButton) billV.findViewById(R.id.btnCancel);
			cancel.setImageResource(resId);
		} else {
			Log.w("billview", "view is null");
		}
	}

	private void setBuyImgRes(int resId) {
		if (null != billV) {
			ImageButton buy = (ImageButton) billV.findViewById(R.id.btnBuy);

			buy.setImageResource(resId);
		} else {
			Log.w("billview", "view is null");
		}
	}

	private void setDesc(String text) {
		if (null != billV) {
			TextView tv = (TextView) billV.findViewById(R.id.desc);
			tv.setText(text);
			tv.setTextColor(0xFFCDCDCD);
		} else {
			Log.w("billview", "view is null");
		}

	}

}
