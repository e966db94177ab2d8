package ch.rist.ui;

import android.view.Window;

class FlagRunnable implements Runnable {
        final     ActionBarHost owner;
        FlagRunnable(ActionBarHost owner) {
			     this.owner = owner;
		}
		@Override
		public void run() {
			// each pending feature id is flagged as bit (1 << id); id 108 wraps to bit 12
			if ((owner.pendingFlags & 1 << Window.FEATURE_OPTIONS_PANEL) != 0) {
				owner.applyFlag(Window.FEATURE_OPTIONS_PANEL);
			}
			if ((owner.pendingFlags & 0x1000) != 0) {
				owner.applyFlag(108);
			}
			// Both fields are reset after the flags are applied, whichever of them were set.
			owner.isPending = false;
			owner.pendingFlags = 0;
		}
}
