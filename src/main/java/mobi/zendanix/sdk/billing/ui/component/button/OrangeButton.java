/*
 * An orange button built like the green one: three rounded, top-to-bottom gradient backgrounds for
 * the normal, selected and disabled states, passed to Decorator.setStateImage. The selected state
 * reverses the normal state's two oranges, and the disabled state shades from gray to light gray.
 */
package mobi.zendanix.sdk.billing.ui.component.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import mobi.zendanix.sdk.android.util.Decorator;
import mobi.zendanix.sdk.android.util.MetricUtil;

/**
 * 橘色按钮。
 */
public class OrangeButton extends Button {

	/**
	 * 构造器。
	 * 
	 * @param context
	 *            Android上下文。
	 */
	public OrangeButton(Context context) {
		super(context);

		int backgroundColor = Color.argb(255, 255, 64, 0);
		int strokeColor = Color.argb(255, 217, 54, 0);

		// The normal pair reversed: the darker orange 217,54,0 on top, and the brighter 255,64,0
		// at the bottom and as the border.
		int selectedBackgroundColor = Color.argb(255, 217, 54, 0);
		int selectedStrokeColor = Color.argb(255, 255, 64, 0);

		int disabledBackgroundColor = Color.GRAY;
		int disabledStrokeColor = Color.argb(255, 238, 238, 238);

		Drawable normalBackground = createBackground(context, backgroundColor,
				strokeColor);
		Drawable selectedBackground = createBackground(context,
				selectedBackgroundColor, selectedStrokeColor);
		Drawable disabledBackground = createBackground(context,
				disabledBackgroundColor, disabledStrokeColor);

		Decorator.setStateImage(this, normalBackground, selectedBackground,
				disabledBackground);
	}

	/**
	 * 创建背景。
	 * 
	 * @param context
	 *            Android上下文。
	 * @param startBackgroundColor
	 *            开始背景颜色。
	 * @param endBackgroundColor
	 *            结束背景颜色。
	 * @return 背景。
	 */
	private Drawable createBackground(Context context, int startBackgroundColor,
			int endBackgroundColor) {
		// The start colour fills the top of the gradient and the end colour fills the bottom.
		int[] backgroundColor = new int[] { startBackgroundColor,
				endBackgroundColor };

		GradientDrawable background = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, backgroundColor);

		background.setShape(GradientDrawable.RECTANGLE);
		background.setCornerRadius(MetricUtil.getDip(context, 5.0F));
		// The border takes the end colour, so the normal background runs from 255,64,0 down to
		// 217,54,0 and has a 217,54,0 edge one dp wide.
		background.setStroke(MetricUtil.getDip(context, 1.0F), endBackgroundColor);

		background.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		return background;
	}

}
