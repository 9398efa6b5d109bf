package com.drarolor.nfc.tareas;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

/**
 * 24-hour time picker that opens at the stored start time and writes the chosen time to the start
 * fields.
 */
public final class EventoStartTimeFragment extends DialogFragment implements
		TimePickerDialog.OnTimeSetListener {

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the stored start time as the default values for the picker
		int hour = WriteTareaEventoActivity.startHour;
		int minute = WriteTareaEventoActivity.startMinute;

		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(getActivity(), this, hour, minute, true);
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Do something with the time chosen by the user
		WriteTareaEventoActivity.startHour = hourOfDay;
		WriteTareaEventoActivity.startMinute = minute;

		// Only minutes are zero-padded, so the field and startTime read 9:05 for 9 h 5 min and
		// 14:30 for 14 h 30 min.
		if (minute < 10) {
			WriteTareaEventoActivity.startTimeField
					.setText(hourOfDay + ":" + "0" + minute);
			WriteTareaEventoActivity.startTime = hourOfDay + ":" + "0" + minute;
		} else {
			WriteTareaEventoActivity.startTimeField.setText(hourOfDay + ":"
					+ minute);
			WriteTareaEventoActivity.startTime = hourOfDay + ":" + minute;
		}
	}

}
