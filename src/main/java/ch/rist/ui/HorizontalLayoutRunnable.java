package ch.rist.ui;

import jsn.navratriphotoframe.HorizontalListView;

/**
 * This wraps requestLayout so the relayout can be posted and run later.
 */
public class HorizontalLayoutRunnable implements Runnable {
	final HorizontalListView listView;
	
	public HorizontalLayoutRunnable(HorizontalListView listView) {
	     this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
