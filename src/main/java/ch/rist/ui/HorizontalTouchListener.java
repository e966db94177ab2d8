package ch.rist.ui;

import android.view.MotionEvent;
import android.view.View;

import jsn.navratriphotoframe.HorizontalListView;

public class HorizontalTouchListener implements View.OnTouchListener { 
	
	final HorizontalListView listView;
	
	public HorizontalTouchListener(HorizontalListView listView) {
	     this.listView = listView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch goes to the list's gesture detector, and its result decides whether the
		// event is consumed.
		return HorizontalListView.getGestureDetector(listView).onTouchEvent(event);
	}

}
