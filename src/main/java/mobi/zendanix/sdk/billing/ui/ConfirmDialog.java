/*
 * A full-screen translucent dialog that shows a BillingDialogView and routes its close, confirm
 * and cancel buttons to two caller-supplied listeners. Close, cancel and the back key all lead to
 * the cancel listener; confirm leads to the confirm listener. The dialog dismisses itself before
 * calling either listener.
 */
package mobi.zendanix.sdk.billing.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import mobi.zendanix.sdk.billing.code.BillingCode;
import mobi.zendanix.sdk.billing.ui.view.BillingDialogView;

/**
 * 计费确认对话框。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	/** 对话框视图。 */
	private BillingDialogView dialogView;

	/** 确认监听器。 */
	private View.OnClickListener confirmListener;

	/** 取消监听器。 */
	private View.OnClickListener cancelListener;

	/**
	 * 构造器。
	 *
	 * @param context
	 *            Android上下文。
	 */
	public ConfirmDialog(Context context, String gameName, BillingCode billingCode) {
		// A translucent theme with no title bar, so only the billing view is drawn.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		dialogView = new BillingDialogView(context, gameName, billingCode);
		this.setContentView(dialogView);

		// All three buttons share this dialog's onClick, which tells them apart by identity.
		dialogView.getCloseButton().setOnClickListener(this);
		dialogView.getConfirmButton().setOnClickListener(this);
		dialogView.getCancelButton().setOnClickListener(this);
	}

	/**
	 * 确认监听器。
	 * 
	 * @param onConfirmListener
	 *            确认监听器。
	 * @return 计费确认对话框。
	 */
	public ConfirmDialog setConfirmListener(
			View.OnClickListener onConfirmListener) {
		this.confirmListener = onConfirmListener;

		// Returning this lets the two setters be chained after the constructor.
		return this;
	}

	/**
	 * 取消监听器。
	 * 
	 * @param onCancelListener
	 *            取消监听器。
	 * @return 计费确认对话框。
	 */
	public ConfirmDialog setCancelListener(
			View.OnClickListener onCancelListener) {
		this.cancelListener = onCancelListener;

		return this;
	}

	@Override
	public void onBackPressed() {
		// The back key is treated like the close button: the dialog is dismissed and the cancel
		// listener receives the close button as its view.
		this.dismiss();
		if (cancelListener != null) {
			cancelListener.onClick(dialogView.getCloseButton());
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissed first on every click, even for a view that matches none of the buttons.
		this.dismiss();
		if (v == dialogView.getCloseButton()) {
			if (cancelListener != null) {
				cancelListener.onClick(v);
			}
		} else if (v == dialogView.getConfirmButton()) {
			if (confirmListener != null) {
				confirmListener.onClick(v);
			}
		} else if (v == dialogView.getCancelButton()) {
			if (cancelListener != null) {
				cancelListener.onClick(v);
			}
		}
	}

}
