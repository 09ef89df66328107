package unnamed;

import android.content.DialogInterface;

/** The dialog's yes: the engine's variable data2 gets fid, the choice the script asked about. */
public class PositiveButtonListener implements DialogInterface.OnClickListener {
    final short data2;
    final int fid;

    public PositiveButtonListener(AlertDialogHelper helper, short data2, int fid) {
        this.data2 = data2;
        this.fid = fid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GameEngine.getInstance().setVariable(data2, fid);
    }
}
