/*
 * Holds one tarea row (id, nombre, fecha) as a mutable Parcelable value object filled by
 * TareaAccionDao. The Parcel constructor reads a long, a string and a long in the same order
 * writeToParcel writes them, and CREATOR delegates to TareaCreator.
 */
package com.drarolor.nfc.database.VO;

import android.os.Parcel;
import android.os.Parcelable;

public class Tarea implements Parcelable{

	private long id;
	private String nombre;
	private long fecha;
	
	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}
	
	public final String getNombre() {
		return nombre;
	}

	public final void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * When set by insertTarea, this is the creation time in epoch milliseconds.
	 */
	public final long getFecha() {
		return fecha;
	}

	public final void setFecha(long fecha) {
		this.fecha = fecha;
	}

	public Tarea (){
		
		
	}
	
	public Tarea(Parcel in) {
        id = in.readLong();
        nombre = in.readString();
        fecha = in.readLong();
    }

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(nombre);
		dest.writeLong(fecha);
	}
	
	public static final Parcelable.Creator CREATOR = new TareaCreator(); 

}
