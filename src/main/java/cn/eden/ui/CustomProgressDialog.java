package cn.eden.ui;

import android.app.ProgressDialog;
import android.content.Context;

/** The loading bar: a spinning progress dialog that the player cannot cancel. */
public class CustomProgressDialog extends ProgressDialog {
    public CustomProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
    }
}
