/*
 * Colour picker callback for the edit screen: each colour change is applied to the text colour of
 * colorPreview and stored in selectedColor, while the start callback does nothing.
 */
package ch.rist.ui;

import jsn.navratriphotoframe.EditActivity;

public class EditColorListener implements  ColorPicker.OnColorChangedListener{ 
	final EditActivity activity;
	
	public EditColorListener(EditActivity activity) {
	     this.activity = activity;
	}

	@Override
	public void onColorStart(ColorPicker picker) {
		
	}

	@Override
	public void onColorChanged(ColorPicker picker, int color) {
		activity.colorPreview.setTextColor(color);
		activity.selectedColor = color;	
	}
}
