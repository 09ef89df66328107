/*
 * Shows a two-button Android dialog for callers that may be off the UI thread. showDialog passes
 * its arguments to a DialogTask run through runOnUiThread, and buildDialog attaches listeners that
 * carry fid and data2 to the positive and negative buttons.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

public class AlertDialogHelper extends DialogService {
    private static final String tag = null;
    Activity activity;
    /**
     * -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
     */
    private final int yesResult = -1;
    private final int noResult = -2;
    EditText inputField;
    TextView titleView;

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showDialog(final String title, final String positiveText, final String negativeText, final int fid,
                      final int mode, final String value, final short data2) {
        // Android views must be touched on the main thread, so the dialog work is posted there
        // rather than done in the caller's thread.
        activity.runOnUiThread(new DialogTask(this, mode, value, title, positiveText, negativeText, fid, data2));
    }

    public AlertDialog buildDialog(String title, String positiveText, String negativeText, int fid, short data2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The positive listener gets both fid and data2, while the negative listener gets only
        // data2.
        builder.setTitle(title).setPositiveButton(positiveText, new PositiveButtonListener(this, data2, fid))
            .setNegativeButton(negativeText, new NegativeButtonListener(this, data2));
        return builder.create();
    }
}
