/*
 * Lets the user put a caption over the framed picture that MainActivity rendered into
 * AppConfig.previewBitmap. onCreate shows that bitmap, wires the font list, colour bar, apply and
 * save buttons to listener classes, and records itself in a static field. refreshPreview copies
 * the typed text and the chosen typeface onto colorPreview. SaveClickListener later draws the
 * whole preview_layout to a file.
 */
package jsn.navratriphotoframe;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ch.rist.ui.AppConfig;
import ch.rist.ui.ColorPicker;
import ch.rist.ui.EditClickListener;
import ch.rist.ui.EditColorListener;
import ch.rist.ui.FontAdapter;
import ch.rist.ui.FontItemClickListener;
import ch.rist.ui.SaveClickListener;

public class EditActivity extends Activity {
	/**
	 * These are asset paths indexed by list position. FontAdapter and FontItemClickListener both
	 * use this array, so its order ties each row to its file.
	 */
	public static final String[] fonts = { "font18.ttf", "fonts/serif.ttf", "fonts/mono.ttf" };
	/** The screen that the static refreshPreview works on: the last one created. */
	private static EditActivity activity;
	public TextView colorPreview;
	public int selectedColor = Color.WHITE;
	/**
	 * Null until a font is tapped, and refreshPreview passes it on as it is.
	 */
	public Typeface typeface;
	EditText textInput;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);
		// Set before any listener exists, so listener calls into refreshPreview find this screen.
		activity = this;
		((ImageView) findViewById(R.id.preview_image)).setImageBitmap(AppConfig.previewBitmap);
		colorPreview = (TextView) findViewById(R.id.color_preview);
		textInput = (EditText) findViewById(R.id.edit_text);
		HorizontalListView fontList = (HorizontalListView) findViewById(R.id.fonts);
		fontList.setAdapter(new FontAdapter(this, fonts));
		fontList.setOnItemClickListener(new FontItemClickListener(this));
		((ColorPicker) findViewById(R.id.color_picker)).setOnColorChangedListener(new EditColorListener(this));
		findViewById(R.id.apply).setOnClickListener(new EditClickListener(this));
		findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));
	}

	/** Puts the typed text and the picked font on the preview. */
	public static void refreshPreview() {
		// Both text and typeface come from this latest screen, not from the screen whose button
		// was pressed.
		activity.colorPreview.setText(activity.textInput.getText().toString());
		activity.colorPreview.setTypeface(activity.typeface);
	}
}
