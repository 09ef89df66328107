package unnamed;

import android.app.AlertDialog;

/**
 * Builds and shows AlertDialogHelper's yes/no dialog on the UI thread, with value as its message.
 * mode chose the old SDK's dialog style; there is one style here.
 */
public class DialogTask implements Runnable {
    final AlertDialogHelper helper;
    final String value;
    final String title;
    final String positiveText;
    final String negativeText;
    final int fid;
    final short data2;

    public DialogTask(AlertDialogHelper helper, int mode, String value, String title, String positiveText, String negativeText, int fid, short data2) {
        this.helper = helper;
        this.value = value;
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.fid = fid;
        this.data2 = data2;
    }

    @Override
    public void run() {
        AlertDialog dialog = helper.buildDialog(title, positiveText, negativeText, fid, data2);
        if (value != null) {
            dialog.setMessage(value);
        }
        dialog.show();
    }
}
