/*
 * Reads and writes tarea and accion rows through a writable SQLiteDatabase and maps each row to a
 * Tarea or Accion value object. open() must come before any other method, since database and
 * dbHelper stay null until then, and close() ends the session. The insert methods write a row and
 * then query it back by its generated _id, so the returned object holds exactly what was stored.
 * Both mapper methods read columns by position, so they depend on the order of tareaColumns and
 * accionColumns.
 */
package com.drarolor.nfc.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.database.VO.Tarea;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TareaAccionDao {
	
	/**
	 * This order fixes the cursor indexes tareaFromCursor reads: 0 is _id, 1 is the name, 2 is
	 * fecha.
	 */
	private String[] tareaColumns = {
		DatabaseOpenHelper.COLUMN_ID,
		DatabaseOpenHelper.COLUMN_NOMBRE_TAREA,
		DatabaseOpenHelper.COLUMN_FECHA_TAREA
	};
	
	/**
	 * The order matches accionFromCursor, from _id at index 0 to fecha at index 9; a column
	 * inserted in the middle shifts every later index.
	 */
	private String[] accionColumns = {
		DatabaseOpenHelper.COLUMN_ID,
		DatabaseOpenHelper.COLUMN_ID_TAREA,
		DatabaseOpenHelper.COLUMN_TIPO,
		DatabaseOpenHelper.COLUMN_ESTADO_ACCION,
		DatabaseOpenHelper.COLUMN_APP_PACKAGE_NAME,
		DatabaseOpenHelper.COLUMN_APP_TITLE,
		DatabaseOpenHelper.COLUMN_TELEFONO,
		DatabaseOpenHelper.COLUMN_TEXTO_SONIDO,
		DatabaseOpenHelper.COLUMN_TIPO_LLAMADA,
		DatabaseOpenHelper.COLUMN_FECHA_ACCION
	};
	private SQLiteDatabase database;
	private DatabaseOpenHelper dbHelper;
	
	private final Context context;
	
	public TareaAccionDao(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Builds a fresh helper on each call and opens the database for writing, which may run
	 * onCreate or onUpgrade first; returning this lets callers chain open() onto the constructor.
	 */
	public final TareaAccionDao open() {
		dbHelper = new DatabaseOpenHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
	}
	
	/**
	 * Closes the helper and with it the database opened in open(); dbHelper is null if open() was
	 * never called.
	 */
	public final void close() {
		dbHelper.close();
	}

	
	/**
	 * Inserts a row holding only the current time in milliseconds, then names it from the
	 * generated id: with id 7 the name becomes the nombre_tarea string followed by ": 7". The name
	 * needs the id, so it is written by a second update before the row is queried back.
	 */
	public final  Tarea insertTarea() {
	    ContentValues values = new ContentValues();
	    values.put(DatabaseOpenHelper.COLUMN_FECHA_TAREA, Calendar.getInstance().getTimeInMillis());
	    long insertId = database.insert(DatabaseOpenHelper.TABLE_TAREA, null, values);
	    String nombre = context.getResources().getString(R.string.nombre_tarea) + ": " + insertId;
	    ContentValues nombreValues = new ContentValues();
	    nombreValues.put(DatabaseOpenHelper.COLUMN_NOMBRE_TAREA, nombre);
	    //update del nombre de la tarea
	    database.update(DatabaseOpenHelper.TABLE_TAREA, nombreValues, " " + DatabaseOpenHelper.COLUMN_ID + "=?", new String[] { String.valueOf(insertId) });
	    Cursor cursor = database.query(DatabaseOpenHelper.TABLE_TAREA,
	      tareaColumns, DatabaseOpenHelper.COLUMN_ID + " = " + insertId, null,
	      null, null, null);
	    // Moves to the single row matched by the new _id, the position tareaFromCursor reads from.
	    cursor.moveToFirst();

	    Tarea tarea = tareaFromCursor(cursor);
	    cursor.close();
	  return tarea;
	}
	
	/**
	 * Deletes by id only; accion rows whose idTarea equals this id stay in the table.
	 */
	public final void deleteTarea(Tarea tarea) {
	    long id = tarea.getId();
	    database.delete(DatabaseOpenHelper.TABLE_TAREA, DatabaseOpenHelper.COLUMN_ID
	        + " = " + id, null);
	  }

	
	/**
	 * Returns every tarea row, in the order the query yields, as a raw List of Tarea; an empty
	 * table gives an empty list, because moveToFirst on no rows leaves isAfterLast true.
	 */
	public final List getAllTareas(){
		List tareas = new ArrayList();
	    Cursor cursor = database.query(DatabaseOpenHelper.TABLE_TAREA, tareaColumns, null, null, null, null, null);
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	     Tarea tarea= tareaFromCursor(cursor);
	      tareas.add(tarea);
	      cursor.moveToNext();
	    }
	    
	    cursor.close();
	    return tareas;
	}
	
	
	/**
	 * Returns the first row whose _id matches, or null when none does; the loop body returns on
	 * its first pass, so it works as a single check.
	 */
	public final Tarea getTareaById(long id){
		Cursor cursor = database.query(DatabaseOpenHelper.TABLE_TAREA, tareaColumns, " " + DatabaseOpenHelper.COLUMN_ID + "=?", new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	     Tarea tarea= tareaFromCursor(cursor);
	      cursor.close();
	      return tarea;
	    }
	    cursor.close();
	    return null;
	}
	
	
	/**
	 * Renames by id; an id with no row updates nothing and raises no error.
	 */
	public final void updateTareaNombre(long idTarea, String nombre){
		ContentValues values = new ContentValues();
		values.put(DatabaseOpenHelper.COLUMN_NOMBRE_TAREA, nombre);
		database.update(DatabaseOpenHelper.TABLE_TAREA, values, " " + DatabaseOpenHelper.COLUMN_ID + "=?", new String[] { String.valueOf(idTarea) });
	}
	
	private static Tarea tareaFromCursor(Cursor cursor) {
		final Tarea tarea = new Tarea();
	    tarea.setId(cursor.getLong(0));
	    tarea.setNombre(cursor.getString(1));
	    tarea.setFecha(cursor.getLong(2));
	    
	    return tarea;
	}
	
	/**
	 * Copies every field except id, since _id comes from autoincrement, then reads the row back so
	 * the result carries the new id.
	 */
	public final Accion insertAccion(Accion accion) {
		final ContentValues values = new ContentValues();
	    values.put(DatabaseOpenHelper.COLUMN_ID_TAREA, accion.getIdTarea());
	    values.put(DatabaseOpenHelper.COLUMN_TIPO, accion.getTipo());
	    values.put(DatabaseOpenHelper.COLUMN_ESTADO_ACCION, accion.getEstadoAccion());
	    values.put(DatabaseOpenHelper.COLUMN_APP_PACKAGE_NAME, accion.getAppPackageName());
	    values.put(DatabaseOpenHelper.COLUMN_APP_TITLE, accion.getAppTitle());
	    values.put(DatabaseOpenHelper.COLUMN_TELEFONO, accion.getTelefono());
	    values.put(DatabaseOpenHelper.COLUMN_TEXTO_SONIDO, accion.getTextoSonido());
	    
	    values.put(DatabaseOpenHelper.COLUMN_TIPO_LLAMADA, accion.getTipoLlamada());
	    
	    values.put(DatabaseOpenHelper.COLUMN_FECHA_ACCION, accion.getFecha());
	    final long insertId = database.insert(DatabaseOpenHelper.TABLE_ACCION, null, values);
	    
	    final Cursor cursor = database.query(DatabaseOpenHelper.TABLE_ACCION, accionColumns, DatabaseOpenHelper.COLUMN_ID + " = " + insertId, null, null, null, null);
	    cursor.moveToFirst();

	    final Accion result = accionFromCursor(cursor);
	    cursor.close();
	    return result;
	}
	
	
	
	/**
	 * Collects every accion whose idTarea matches, in query order; no match gives an empty list.
	 */
	public final List getAccionesByTarea(int idTarea){
		List acciones = new ArrayList();
	    Cursor cursor = database.query(DatabaseOpenHelper.TABLE_ACCION, accionColumns, " " + DatabaseOpenHelper.COLUMN_ID_TAREA + "=?", new String[] { String.valueOf(idTarea) }, null, null, null);
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      final Accion accion = accionFromCursor(cursor);
	      acciones.add(accion);
	      cursor.moveToNext();
	    }
	    cursor.close();
	    return acciones;
	}
	
	private static Accion accionFromCursor(Cursor cursor) {
		final Accion accion = new Accion();
		
	    accion.setId(cursor.getLong(0));
	    accion.setIdTarea(cursor.getLong(1));
	    accion.setTipo(cursor.getInt(2));
	    accion.setEstadoAccion(cursor.getInt(3));
	    accion.setAppPackageName(cursor.getString(4));
	    accion.setAppTitle(cursor.getString(5));
	    accion.setTelefono(cursor.getString(6));
	    accion.setTextoSonido(cursor.getString(7));
	    accion.setTipoLlamada(cursor.getInt(8));
	    accion.setFecha(cursor.getLong(9));
	    
	    return accion;
	}
	
}
