package com.drarolor.nfc.tareas;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

/**
 * 24-hour time picker that opens at the stored end time and writes the chosen time to the end
 * fields.
 */
public final class EventoEndTimeFragment extends DialogFragment implements
		TimePickerDialog.OnTimeSetListener {

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the stored end time as the default values for the picker
		int hour = WriteTareaEventoActivity.endHour;
		int minute = WriteTareaEventoActivity.endMinute;

		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(getActivity(), this, hour, minute, true);
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Do something with the time chosen by the user
		WriteTareaEventoActivity.endHour = hourOfDay;
		WriteTareaEventoActivity.endMinute = minute;
		// Only minutes are zero-padded: 9 h 5 min gives 9:05, and 14 h 30 min gives 14:30.
		if (minute < 10) {
			WriteTareaEventoActivity.timeEndField.setText(hourOfDay + ":" + "0"
					+ minute);
			WriteTareaEventoActivity.endTime = hourOfDay + ":" + "0" + minute;
		} else {
			WriteTareaEventoActivity.timeEndField.setText(hourOfDay + ":"
					+ minute);
			WriteTareaEventoActivity.endTime = hourOfDay + ":" + minute;
		}
	}
}
