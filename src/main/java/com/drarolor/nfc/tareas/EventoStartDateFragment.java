package com.drarolor.nfc.tareas;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker that opens at the stored start date and writes the chosen date to the start fields.
 */
public final class EventoStartDateFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {

		// Use the stored start date as the default date in the picker
		int year = WriteTareaEventoActivity.startYear;
		int month = WriteTareaEventoActivity.startMonth;
		int day = WriteTareaEventoActivity.startDay;

		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Do something with the date chosen by the user
		Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		// Computed before month++, because Calendar months are 0-based like the picker's.
		String dayOfWeek = c.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.SHORT, Locale.getDefault());
		WriteTareaEventoActivity.startDay = day;
		WriteTareaEventoActivity.startMonth = month;
		WriteTareaEventoActivity.startYear = year;
		// startMonth keeps the 0-based value and the text shows it 1-based: month index 2 with day
		// 5 appears as 5/3.
		month++;
		WriteTareaEventoActivity.startDateField.setText(dayOfWeek + ", " + day
				+ "/" + month + "/" + year);
		WriteTareaEventoActivity.startDate = day + "/" + month + "/" + year;
	}
}
