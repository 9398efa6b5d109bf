/*
 * Opens DetalleTareaActivity for the task tapped in MisTareasActivity's list and passes the task's
 * id in the intent extras.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.drarolor.nfc.database.VO.Tarea;

/**
 * Listener que abre los detalles
 * de una tarea seleccionada en el listview.
 */
final class TaskItemClickListener implements OnItemClickListener {

	private MisTareasActivity activity;
	
	TaskItemClickListener(MisTareasActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parentAdapter, View view, int position,
			long id) {
		Tarea tareaSelec = (Tarea) parentAdapter.getItemAtPosition(position);
		Intent intent = new Intent(activity, DetalleTareaActivity.class);
		Bundle bundle = new Bundle();
		// The detail screen gets the id as a long under the key extra_id_tarea.
		bundle.putLong("extra_id_tarea", tareaSelec.getId());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
