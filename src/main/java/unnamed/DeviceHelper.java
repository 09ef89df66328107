/*
 * Gives the game two device services through the Android Activity: opening a URL in whatever app
 * handles it, and sorting the SIM into one of four operator type codes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.eden.GameAppBase;

public class DeviceHelper extends PlatformServices {
    Activity activity;

    /**
     * These codes are public, static and not final, and getSimType returns one of them.
     */
    public static int TYPE_CHINA_MOBILE = 1;
    public static int TYPE_CHINA_UNICOM = 2;
    public static int TYPE_CHINA_TELECOM = 3;
    public static int TYPE_OTHER = 4;

    public DeviceHelper(GameAppBase activity) {
        this.activity = activity;
    }

    @Override
    public void openUrl(String url) {
        // An ACTION_VIEW intent lets the system pick the handling app; if none exists,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    @Override
    public int getSimType() {
        int type = TYPE_OTHER;
        try {
            // Any exception in this block, such as a null service or a null operator string, falls
            // through to TYPE_OTHER.
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator returns the SIM's MCC+MNC digits as a string, which are matched
            // exactly against the codes below.
            String operator = tm.getSimOperator();
            Log.i("info", "getSimType SimOperator == " + operator);
            // Three different operator strings all map to TYPE_CHINA_MOBILE.
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                type = TYPE_CHINA_MOBILE;
            } else if (operator.equals("46001")) {
                type = TYPE_CHINA_UNICOM;
            } else if (operator.equals("46003")) {
                type = TYPE_CHINA_TELECOM;
            } else {
                type = TYPE_OTHER;
            }
        } catch (Exception e) {
            type = TYPE_OTHER;
        }
        return type;
    }
}
