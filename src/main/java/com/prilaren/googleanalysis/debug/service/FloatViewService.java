/*
 * Shows text in a floating overlay, driven by broadcasts sent from inside the app. On create it
 * attaches the OverlayManager singleton to this service and registers a receiver for
 * "action_float_service_op". A "display" string extra is passed to the overlay, and otherwise a
 * true "stop" extra stops the service. On destroy it detaches the overlay and unregisters the
 * receiver, so these two lifecycle steps must stay paired.
 */
package com.prilaren.googleanalysis.debug.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import floatview.OverlayManager;

public class FloatViewService extends Service {
    private static final String TAG = FloatViewService.class.getSimpleName();

    private void registerFloatReceiver() {
        OverlayManager.getInstance().attach(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_float_service_op");
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to this
        // receiver.
        registerReceiver(displayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private BroadcastReceiver displayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The display check comes first, so an intent carrying both extras only updates the
            // text and does not stop the service.
            if (intent.getStringExtra("display") != null) {
                String text = intent.getStringExtra("display");
                OverlayManager.getInstance().display(text);
            } else if (intent.getBooleanExtra("stop", false)) {
                stopSelf();
            }

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through start and stop
        // plus broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate: ");
        registerFloatReceiver();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy: ");
        super.onDestroy();
        OverlayManager.getInstance().detach();
        unregisterReceiver(displayReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
