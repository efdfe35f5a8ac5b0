/*
 * Gives a view a background that switches drawables by view state.
 */
package mobi.zendanix.sdk.android.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 视图装饰
 */
public class Decorator {

	/**
	 * 按状态设置视图背景：禁用、按下或选中、正常。
	 */
	public static void setStateImage(View view, Drawable normal, Drawable selected,
			Drawable disabled) {
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable takes the first matching entry, so disabled comes first and wins even
		// when pressed; the empty set last catches every other state.
		states.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		states.addState(new int[] { android.R.attr.state_pressed }, selected);
		states.addState(new int[] { android.R.attr.state_selected }, selected);
		states.addState(new int[] {}, normal);
		view.setBackground(states);
	}
}
