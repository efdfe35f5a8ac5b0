/*
 * Draws a round close icon with an X into bitmaps and installs three of them, normal, selected and
 * disabled, as the button's state images. The constructor's sizes are passed through
 * MetricUtil.getDip before use, and each icon is drawn at the resulting width and height.
 */
package mobi.zendanix.sdk.billing.ui.component.button;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

import mobi.zendanix.sdk.android.util.Decorator;
import mobi.zendanix.sdk.android.util.MetricUtil;

public class CloseButton extends ImageButton {

	/**
	 * Bitmap width after conversion by getDip; it also sets the circle's radius.
	 */
	private int width;

	private int height;

	/**
	 * Stroke width after getDip, used for both the circle outline and the X.
	 */
	private int strokeWidth;

	public CloseButton(Context context, int width, int height, int stroke) {
		super(context);

		this.width = MetricUtil.getDip(context, width);
		this.height = MetricUtil.getDip(context, height);
		this.strokeWidth = MetricUtil.getDip(context, stroke);

		int normalForeColor = Color.argb(255, 238, 51, 51);
		int normalFillColor = Color.argb(255, 238, 170, 170);

		int selectedForeColor = Color.RED;
		int selectedFillColor = Color.argb(255, 255, 187, 187);

		int disabledForeColor = Color.GRAY;
		int disabledFillColor = Color.argb(255, 238, 238, 238);

		// The three icons differ only in colours; the geometry is the same for each.
		Drawable normalIcon = createIcon(context, normalForeColor, normalFillColor);
		Drawable selectedIcon = createIcon(context, selectedForeColor,
				selectedFillColor);

		Drawable disabledIcon = createIcon(context, disabledForeColor,
				disabledFillColor);

		Decorator.setStateImage(this, normalIcon, selectedIcon, disabledIcon);
	}

	private BitmapDrawable createIcon(Context context, int foreColor,
			int fillColor) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paintForeColor = new Paint();
		paintForeColor.setAntiAlias(true);
		paintForeColor.setColor(foreColor);

		paintForeColor.setStyle(Paint.Style.STROKE);
		paintForeColor.setStrokeWidth(strokeWidth);

		Paint paintFillColor = new Paint();
		paintFillColor.setAntiAlias(true);
		paintFillColor.setStyle(Paint.Style.FILL);
		paintFillColor.setColor(fillColor);

		int centerX = width / 2;
		int centerY = height / 2;
		// The radius comes from width only and is reduced by the stroke, so the outline stays
		// inside horizontally. For width 40 and stroke 4 the radius is 18, and the stroke's outer
		// edge reaches 20, the bitmap edge.
		int radius = (width - strokeWidth) / 2;

		// The fill is drawn before the outline so that the outline paints on top of it.
		canvas.drawCircle(centerX, centerY, radius, paintFillColor);
		canvas.drawCircle(centerX, centerY, radius, paintForeColor);

		// Insets the X from the edges. For width 40 and stroke 4, left is 11 and right is 29, so
		// the diagonals span 18 pixels inside the circle.
		int left = (width + strokeWidth) / 4;
		int top = (height + strokeWidth) / 4;

		int right = width - left;
		int bottom = height - top;

		canvas.drawLine(left, top, right, bottom, paintForeColor);
		canvas.drawLine(right, top, left, bottom, paintForeColor);

		return new BitmapDrawable(bitmap);
	}
}
