/*
 * Defines the SQLite schema for the tarea and accion tables and creates or rebuilds it through the
 * SQLiteOpenHelper callbacks. TareaAccionDao builds its queries and column arrays from these
 * string constants, so a column renamed here changes everywhere in the DAO. Accion rows point to a
 * tarea row through idTarea, which has no declared constraint.
 */
package com.drarolor.nfc.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class DatabaseOpenHelper extends SQLiteOpenHelper {
	public static final String TABLE_TAREA="tarea";
	public static final String TABLE_ACCION="accion";
	public static final String COLUMN_ID="_id";
	public static final String COLUMN_NOMBRE_TAREA="nombreTarea";
	/**
	 * This date column and COLUMN_FECHA_ACCION share the name fecha, which causes no clash because
	 * each belongs to a different table.
	 */
	public static final String COLUMN_FECHA_TAREA="fecha";
	public static final String COLUMN_ID_TAREA="idTarea";
	public static final String COLUMN_TIPO="tipo";
	public static final String COLUMN_ESTADO_ACCION="estadoAccion";
	public static final String COLUMN_APP_PACKAGE_NAME="appPackageName";
	public static final String COLUMN_APP_TITLE="appTitle";
	public static final String COLUMN_TELEFONO="telefono";
	public static final String COLUMN_TEXTO_SONIDO="textoSonido";
	public static final String COLUMN_TIPO_LLAMADA="tipoLlamada";
	public static final String COLUMN_FECHA_ACCION="fecha";
	
	DatabaseOpenHelper(Context context) {
		// 10 is the schema version: raising it makes SQLiteOpenHelper call onUpgrade on databases
		// created with a lower number.
		super(context, "abanfc.db", null, 10);
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.execSQL("create table " + TABLE_TAREA + "(" + COLUMN_ID + " integer primary key autoincrement, "
				+ COLUMN_NOMBRE_TAREA + " text "
				+ ", " + COLUMN_FECHA_TAREA + " integer "
				+ ");");
		
		// idTarea and tipo are not null, so an insert without them fails; every other column may
		// hold null.
		database.execSQL("create table " + TABLE_ACCION + "(" + COLUMN_ID + " integer primary key autoincrement, "
				+ COLUMN_ID_TAREA + " integer not null"
				+ ", " + COLUMN_TIPO + " integer not null"
				+ ", " + COLUMN_ESTADO_ACCION + " integer "
				+ ", " + COLUMN_APP_PACKAGE_NAME + " text "
				+ ", " + COLUMN_APP_TITLE + " text "
				+ ", " + COLUMN_TELEFONO + " text "
				+ ", " + COLUMN_TEXTO_SONIDO + " text "
				+ ", " + COLUMN_TIPO_LLAMADA + " integer "
				+ ", " + COLUMN_FECHA_ACCION + " integer "
				+ ");");
		
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.w(TareaAccionDao.class.getName(), "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		// Any version change drops both tables and rebuilds them empty through onCreate, so
		// existing rows are lost, not migrated.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_TAREA);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_ACCION);
		onCreate(database);
	}

}
