package com.drarolor.nfc.utilities;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.drarolor.nfc.R;

/**
 * The custom task's timer. "finTemporizador" comes from the alarm when the time is over: tells the
 * user and clears the timer's notification ("id_notificacion"). "cancelTemporizador" comes from the
 * notification's cancel button: cancels the pending alarm and the notification.
 */
public class TimeAlarm extends BroadcastReceiver {

	private static final int ID_TEMPORIZADOR = 19;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if ("finTemporizador".equals(intent.getAction())) {
			Toast.makeText(context, context.getResources().getString(R.string.temporizador_terminado), Toast.LENGTH_LONG).show();
			nm.cancel(intent.getIntExtra("id_notificacion", ID_TEMPORIZADOR));
		} else if ("cancelTemporizador".equals(intent.getAction())) {
			Intent alarmIntent = new Intent(context.getApplicationContext(), TimeAlarm.class);
			alarmIntent.setAction("finTemporizador");
			alarmIntent.putExtra("id_notificacion", ID_TEMPORIZADOR);
			PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), ID_TEMPORIZADOR, alarmIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(sender);
			sender.cancel();
			nm.cancel(ID_TEMPORIZADOR);
		}
	}
}
