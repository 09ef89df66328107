/*
 * Runs a countdown while the service is started and posts a notification that opens GameAppBase.
 * GameAppBase starts the service in onStop and stops it in onStart. Each start command replaces
 * any running timer with a new one. The timer fires every second until the service is destroyed,
 * which cancels it.
 */
package cn.eden.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import cn.eden.GameAppBase;
import cn.eden.R;
import unnamed.InformTimerTask;

/**
 * The reminder: started with the seconds to wait (extra "recLen", an hour by default), it counts
 * them down with InformTimerTask once a second and then posts a notification that opens the game.
 */
public class InformService extends Service {
    public static final String EXTRA_REC_LEN = "recLen";
    public static final int NOTIFICATION_ID = 1;
    static final String CHANNEL = "inform";
    public int recLen;
    public Timer timer;
    public TimerTask task;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start cancels the earlier timer, so only one task runs and the countdown
        // begins again.
        if (timer != null) {
            timer.cancel();
        }
        // A null intent or a missing extra both give 3600 seconds.
        recLen = intent == null ? 3600 : intent.getIntExtra(EXTRA_REC_LEN, 3600);
        timer = new Timer();
        task = new InformTimerTask(this);
        // The first run is one second after the start, then one run every second.
        timer.schedule(task, 1000, 1000);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The timer is still null if the service is destroyed before any start command.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void addNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists keeps that channel, so calling this more than
        // once is harmless.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder builder = new Notification.Builder(this, CHANNEL);
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, GameAppBase.class), PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.inform_text)).setContentIntent(open).setAutoCancel(true);
        // A fixed id means a later notification replaces the earlier one rather than adding
        // another.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
