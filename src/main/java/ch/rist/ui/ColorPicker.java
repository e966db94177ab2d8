/*
 * Draws a hue bar and turns touch positions into fully saturated, full-brightness colours for one
 * listener. A touch reports onColorStart once on ACTION_DOWN, then onColorChanged on down and on
 * every move. setOnColorChangedListener must be called before the first touch, because
 * onTouchEvent calls the listener without a null check.
 */
package ch.rist.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue bar: red at the left edge, round the colour wheel to red again at the right.
 */
public class ColorPicker extends View {

	public interface OnColorChangedListener {
		void onColorStart(ColorPicker picker);

		void onColorChanged(ColorPicker picker, int color);
	}

	private OnColorChangedListener listener;
	private final Paint paint = new Paint();

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	public int colorAt(float x) {
		// x is clamped to 0..width-1 before scaling. On a 360-pixel bar x=90 gives hue 90, and a
		// finger dragged past the left or right edge gives hue 0 or 359.
		float hue = 360f * Math.max(0, Math.min(x, getWidth() - 1)) / getWidth();
		return Color.HSVToColor(new float[] { hue, 1f, 1f });
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int[] colors = new int[7];
		for (int i = 0; i < colors.length; i++) {
			// The stops are hues 0, 60, ..., 300, and 360 % 360 = 0, so the seventh stop is red
			// again; with null positions the seven stops are spaced evenly.
			colors[i] = Color.HSVToColor(new float[] { i * 60f % 360, 1f, 1f });
		}
		paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch down reports the start; down and every move report the colour under the finger.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			listener.onColorStart(this);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			listener.onColorChanged(this, colorAt(event.getX()));
		}
		// Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view.
		return true;
	}
}
