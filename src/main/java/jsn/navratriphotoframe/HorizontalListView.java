/*
 * Keeps a horizontal scroll offset and the total width of the content. Every layout pass discards
 * all children and asks the adapter for a fresh view of each item, placing them edge to edge and
 * shifted left by the offset. Scroll gestures change the offset, data changes arrive through
 * LayoutObserver, and both post a HorizontalLayoutRunnable. A tap is matched to a child by its x
 * position.
 */
package jsn.navratriphotoframe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import ch.rist.ui.HorizontalLayoutRunnable;
import ch.rist.ui.HorizontalTouchListener;

/**
 * Lays its adapter's views out left to right. Touches go through the GestureDetector: a sideways
 * scroll moves the row, a tap reports an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Pixels scrolled from the left; 0 puts the first item at the left edge. onScroll keeps it
	 * within 0..contentWidth-width.
	 */
	private int scrollOffset;
	/**
	 * The sum of the children's measured widths from the last layout, whatever the scroll.
	 */
	private int contentWidth;
	private final GestureDetector gestureDetector;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureListener());
		// The touch listener receives the events; getGestureDetector lets classes outside this one
		// reach the private detector.
		setOnTouchListener(new HorizontalTouchListener(this));
	}

	public static GestureDetector getGestureDetector(HorizontalListView view) {
		return view.gestureDetector;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// The adapter must not be null. The offset goes back to 0 so that new content starts at
		// its first item.
		adapter.registerDataSetObserver(new LayoutObserver());
		scrollOffset = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Every pass builds every item anew with a null convertView and does no recycling, so the
		// work grows with the item count.
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		// With offset 40 and items 100 pixels wide, child 0 spans -40..60 and child 1 spans
		// 60..160.
		int x = -scrollOffset;
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
			// An unspecified width lets each child take its natural width, and the height is
			// exactly the list's own.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Adding the offset back gives the plain sum: three 100-pixel items give 300 at any
		// offset.
		contentWidth = x + scrollOffset;
		invalidate();
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Returning true from onDown is what lets the detector go on to report scrolls and taps.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		/**
		 * distanceX is positive when the finger moves left, which raises the offset. With offset
		 * 150, distance 80, content 500 and width 300, the result is min(230, 200) = 200. When the
		 * content is narrower than the view, the result is always 0.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// The row stops at its first item on the left and its last on the right.
			scrollOffset = Math.max(0, Math.min(scrollOffset + (int) distanceX, contentWidth - getWidth()));
			post(new HorizontalLayoutRunnable(HorizontalListView.this));
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Child index equals adapter position, because every item is laid out in order from 0.
			// A tap to the right of the last item clicks nothing.
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
					performItemClick(child, i, adapter.getItemId(i));
				}
			}
			return true;
		}
	}

	private class LayoutObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			// Only onChanged is handled; onInvalidated brings no new layout.
			post(new HorizontalLayoutRunnable(HorizontalListView.this));
		}
	}
}
