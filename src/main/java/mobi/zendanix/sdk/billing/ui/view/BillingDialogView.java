/*
 * Builds the billing confirmation layout in code: a fixed-width rounded panel holding the game
 * name with a close button, the item, fee and description lines, and a confirm and a cancel
 * button. It attaches no listeners itself; the getters hand the three buttons to the owner, which
 * wires them.
 */
package mobi.zendanix.sdk.billing.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.android.util.MetricUtil;
import mobi.zendanix.sdk.billing.code.BillingCode;
import mobi.zendanix.sdk.billing.ui.component.button.CloseButton;
import mobi.zendanix.sdk.billing.ui.component.button.GreenButton;
import mobi.zendanix.sdk.billing.ui.component.button.OrangeButton;

/**
 * 计费确认视图：带边框的面板，显示游戏、道具、资费和说明，含关闭、确定、取消按钮。
 */
public class BillingDialogView extends FrameLayout {

	private CloseButton closeButton;

	private GreenButton confirmButton;

	private OrangeButton cancelButton;

	public BillingDialogView(Context context, String gameName, BillingCode billingCode) {
		super(context);

		// 12 dip, reused as panel padding, the gap above the buttons and, halved, the margin on
		// each side of every button.
		int padding = MetricUtil.getDip(context, 12.0F);

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(padding, padding, padding, padding);
		GradientDrawable frame = new GradientDrawable();
		frame.setColor(Color.WHITE);
		frame.setStroke(MetricUtil.getDip(context, 2.0F), Color.argb(255, 0, 140, 0));
		frame.setCornerRadius(MetricUtil.getDip(context, 8.0F));
		panel.setBackground(frame);

		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER_VERTICAL);
		// Width 0 with weight 1 lets the game name take whatever the fixed 24-dip close button
		// leaves.
		header.addView(createText(context, "游戏：" + gameName),
				new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
		closeButton = new CloseButton(context, 24, 24, 2);
		header.addView(closeButton, new LinearLayout.LayoutParams(
				MetricUtil.getDip(context, 24.0F), MetricUtil.getDip(context, 24.0F)));
		panel.addView(header);

		panel.addView(createText(context, "道具：" + billingCode.getItemName()));
		// A double concatenates in Java form, so a fee of 2 shows as "2.0元".
		panel.addView(createText(context, "资费：" + billingCode.getFee() + "元"));
		// The description line has no label, unlike the lines above it.
		panel.addView(createText(context, billingCode.getDescription()));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setPadding(0, padding, 0, 0);
		confirmButton = new GreenButton(context);
		confirmButton.setText("确定");
		confirmButton.setTextColor(Color.WHITE);
		cancelButton = new OrangeButton(context);
		cancelButton.setText("取消");
		cancelButton.setTextColor(Color.WHITE);
		// Both buttons share one params object with width 0 and weight 1, so they split the row
		// equally.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1.0F);
		buttonParams.setMargins(padding / 2, 0, padding / 2, 0);
		buttons.addView(confirmButton, buttonParams);
		buttons.addView(cancelButton, buttonParams);
		panel.addView(buttons);

		// The panel is 280 dip wide and centered in this frame whatever the screen width.
		addView(panel, new LayoutParams(MetricUtil.getDip(context, 280.0F),
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	private TextView createText(Context context, String text) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

	public CloseButton getCloseButton() {
		return closeButton;
	}

	public GreenButton getConfirmButton() {
		return confirmButton;
	}

	public OrangeButton getCancelButton() {
		return cancelButton;
	}
}
