/*
 * Confirms a delete in MisTareasActivity: removes the task at the long-pressed position from the
 * database and from tareas, then rebuilds the list view from a fresh query.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.database.VO.Tarea;
import com.drarolor.nfc.utilities.TareaAdapter;

import java.util.List;

/**
 * Listener que borra una tarea finalmente.
 */
final class DeleteTaskConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Index into activity.tareas, fixed when the dialog was built; it must still point at the same
	 * task when the user confirms.
	 */
	private final int position;
	private MisTareasActivity activity;
	
	DeleteTaskConfirmListener(MisTareasActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Tarea delete = (Tarea) activity.tareas.get(position);
		activity.database.deleteTarea(delete);
		
		activity.tareas.remove(position);

		// The adapter is built from the database, not from tareas, so the view shows what is
		// stored after the delete.
		List<Tarea> listaTareas = activity.database.getAllTareas();

		activity.adapter = new TareaAdapter(
				activity.getApplicationContext(), listaTareas);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
	}

}
