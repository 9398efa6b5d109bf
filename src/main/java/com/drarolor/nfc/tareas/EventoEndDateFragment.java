/*
 * Date picker dialog for the event end date that works only through static fields on
 * WriteTareaEventoActivity. It opens on endYear, endMonth and endDay. When the user confirms, it
 * stores the picked values back into those fields, then writes a weekday-prefixed label to
 * endDateField and a plain day/month/year string to endDate.
 */
package com.drarolor.nfc.tareas;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

public final class EventoEndDateFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {

		// Use the stored end date as the default date in the picker
		int year = WriteTareaEventoActivity.endYear;
		int month = WriteTareaEventoActivity.endMonth;
		int day = WriteTareaEventoActivity.endDay;

		Dialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);

		return dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {

		Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		String dayOfWeek = c.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.SHORT, Locale.getDefault());
		WriteTareaEventoActivity.endDay = day;
		WriteTareaEventoActivity.endMonth = month;
		WriteTareaEventoActivity.endYear = year;
		// Calendar months are zero-based, so endMonth is stored zero-based and the text uses the
		// one-based value; day 5 of the third month stores 2 and shows 5/3/year.
		month++;
		WriteTareaEventoActivity.endDateField.setText(dayOfWeek + ", " + day
				+ "/" + month + "/" + year);
		WriteTareaEventoActivity.endDate = day + "/" + month + "/" + year;
	}
}
