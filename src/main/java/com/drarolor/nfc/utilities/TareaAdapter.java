/*
 * Fills the platform's two-line row with a task's name and its date as day/month/two-digit year
 * and 24-hour time, reusing a recycled row when one is passed in.
 */
package com.drarolor.nfc.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarolor.nfc.database.VO.Tarea;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * List adapter of My tasks: one row per saved task, with its name and the date it was made.
 */
public class TareaAdapter extends ArrayAdapter<Tarea> {

	/**
	 * The list is raw, so items are not checked as Tarea here; an element of another type only
	 * fails when its row is drawn.
	 */
	public TareaAdapter(Context context, List tareas) {
		super(context, android.R.layout.simple_list_item_2, tareas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Tarea tarea = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(tarea.getNombre());
		((TextView) row.findViewById(android.R.id.text2)).setText(new SimpleDateFormat("dd/MM/yy HH:mm").format(tarea.getFecha()));
		return row;
	}
}
