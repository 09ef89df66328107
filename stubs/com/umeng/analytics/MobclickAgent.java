// Stand-in for the Umeng analytics SDK (not served here): keeps the events it is sent, and answers online parameters from a local file that stands for the server.
package com.umeng.analytics;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.TreeMap;

public class MobclickAgent {
    /** The file under the app's files dir that holds the online parameters, one key=value a line. */
    public static final String CONFIG_FILE = "umeng_online_config.properties";
    /** Events as sent: "id", "id|label", "id {k=v, ..}", "begin:id", "end:id". */
    public static final ArrayList<String> events = new ArrayList<String>();

    public static void onEvent(Context context, String id) {
        events.add(id);
    }

    public static void onEvent(Context context, String id, String label) {
        events.add(id + "|" + label);
    }

    public static void onEvent(Context context, String id, HashMap<String, String> map) {
        events.add(id + " " + new TreeMap<String, String>(map));
    }

    public static void onEventBegin(Context context, String id) {
        events.add("begin:" + id);
    }

    public static void onEventEnd(Context context, String id) {
        events.add("end:" + id);
    }

    /** Like the SDK, an unknown key (or no parameters yet) answers "". */
    public static String getConfigParams(Context context, String key) {
        Properties params = new Properties();
        File file = new File(context.getFilesDir(), CONFIG_FILE);
        if (file.exists()) {
            try {
                InputStreamReader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
                try {
                    params.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return params.getProperty(key, "");
    }
}
