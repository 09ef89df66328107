package unnamed;

import android.content.DialogInterface;

/** The dialog's no: the engine's variable data2 gets the button's result, -2. */
public class NegativeButtonListener implements DialogInterface.OnClickListener {
    final short data2;

    public NegativeButtonListener(AlertDialogHelper helper, short data2) {
        this.data2 = data2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GameEngine.getInstance().setVariable(data2, which);
    }
}
