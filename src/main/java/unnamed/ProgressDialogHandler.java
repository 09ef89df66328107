/*
 * Android Handler that shows or dismisses the given progress dialog according to the message's
 * what code from LoadingBarBridge.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.eden.ui.CustomProgressDialog;

public class ProgressDialogHandler extends Handler  {
		final CustomProgressDialog dialog;
		public ProgressDialogHandler(CustomProgressDialog dialog) {
			this.dialog = dialog;
		}
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case LoadingBarBridge.SHOW_LOADINGBAR:
				dialog.show();
				break;
			case LoadingBarBridge.CANCEL_LOADINGBAR:
				dialog.dismiss();
				break;
			}
		}
	}
