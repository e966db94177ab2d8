/*
 * Confirms a delete: if the file at the stored position still exists, it removes the matching
 * media store rows, shows a toast, drops that index from the adapter's paths and refreshes the
 * grid. Any exception is only logged, and the dialog is still dismissed.
 */
package ch.rist.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;
	
	DeleteConfirmListener(DeleteClickListener owner) {
	     this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
	        File f = new File(owner.adapter.paths.get(owner.position));
	        if (f.exists()) {
	        	owner.adapter.deleteFromMediaStore(owner.adapter.context.getContentResolver(),f);
	            Toast.makeText(owner.adapter.context, "Image deleted", Toast.LENGTH_SHORT).show();
	            owner.adapter.paths.remove(owner.position);
	            owner.adapter.notifyDataSetChanged();
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dialog.dismiss();
	}

}
