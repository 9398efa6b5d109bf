package com.drarolor.nfc.tareas;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

/**
 * Listener que muestra el diálogo para borrar una tarea
 * del listView al mantener pulsado el elemento.
 */
final class TaskItemLongClickListener implements OnItemLongClickListener {

	private MisTareasActivity activity;
	
	TaskItemLongClickListener(MisTareasActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// position is handed over so the confirm dialog deletes this row.
		MisTareasActivity.createDeleteDialog(activity, position).show();
		
		// Returning false leaves the long press unconsumed, so a normal item click may also
		// follow.
		return false;
	}

}
