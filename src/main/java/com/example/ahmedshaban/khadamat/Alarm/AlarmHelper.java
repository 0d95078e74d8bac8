package com.example.ahmedshaban.khadamat.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.example.ahmedshaban.khadamat.activites.OrdersActivity;

/**
 * Sets an alarm that opens the orders screen; alarms are keyed by order id, so a second alarm for
 * the same order replaces the first.
 */
public class AlarmHelper {
    private Context mContext;

    public AlarmHelper(Context context) {
        mContext = context;
    }

    public void schedulePendingIntent(long time, int orderId) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, orderId, OrdersActivity.newIntent(mContext),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }
}
