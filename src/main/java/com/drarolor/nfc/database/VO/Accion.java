/*
 * Holds one accion row as a mutable value object and implements Parcelable so it can be written
 * into a Parcel and rebuilt from one. The Parcel constructor and writeToParcel must handle the ten
 * fields in the same order: id, idTarea, tipo, fecha, estadoAccion, the four strings, then
 * tipoLlamada. Changing one list without the other misreads every later field. CREATOR hands
 * parcels to AccionCreator, which calls the Parcel constructor.
 */
package com.drarolor.nfc.database.VO;

import android.os.Parcel;
import android.os.Parcelable;

public class Accion implements Parcelable{

	private long id;
	private long idTarea;
	private int tipo;
	private long fecha;
	private int estadoAccion;
	private String appPackageName;
	private String appTitle;
	private String telefono;
	private String textoSonido;
	private int tipoLlamada;
	
	public Accion (){}
	/**
	 * Sets only tipo; every other field keeps its Java default, 0 or null.
	 */
	public Accion (int tipo){
		this.tipo = tipo;
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes, so the parcel must be positioned at the
	 * start of an Accion.
	 */
	public Accion(Parcel in) {
        id = in.readLong();
        idTarea = in.readLong();
        tipo = in.readInt();
        fecha = in.readLong();
        estadoAccion = in.readInt();
        appPackageName = in.readString();
        appTitle = in.readString();
        telefono = in.readString();
        textoSonido = in.readString();
        tipoLlamada = in.readInt();
    }
	
	public final void setId(long id) {
		this.id = id;
	}
	
	public final long getFecha() {
		return fecha;
	}
	public final void setFecha(long fecha) {
		this.fecha = fecha;
	}
	public final long getIdTarea() {
		return idTarea;
	}
	public final void setIdTarea(long idTarea) {
		this.idTarea = idTarea;
	}
	public final int getTipo() {
		return tipo;
	}
	public final void setTipo(int tipo) {
		this.tipo = tipo;
	}
	
	public final int getEstadoAccion() {
		return estadoAccion;
	}
	public final void setEstadoAccion(int estadoAccion) {
		this.estadoAccion = estadoAccion;
	}
	
	public final String getAppPackageName() {
		return appPackageName;
	}
	public final void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}
	public final String getAppTitle() {
		return appTitle;
	}
	public final void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}
	
	public final String getTelefono() {
		return telefono;
	}
	public final void setTelefono(String telefono) {
		this.telefono = telefono;
	}
	
	public final String getTextoSonido() {
		return textoSonido;
	}
	public final void setTextoSonido(String textoSonido) {
		this.textoSonido = textoSonido;
	}
	
	public final int getTipoLlamada() {
		return tipoLlamada;
	}
	public final void setTipoLlamada(int tipoLlamada) {
		this.tipoLlamada = tipoLlamada;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	
	/**
	 * flags are not used; the string fields may be null, which Parcel.writeString accepts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(idTarea);
		dest.writeInt(tipo);
		dest.writeLong(fecha);
		dest.writeInt(estadoAccion);
		dest.writeString(appPackageName);
		dest.writeString(appTitle);
		dest.writeString(telefono);
		dest.writeString(textoSonido);
		dest.writeInt(tipoLlamada);
	}
	
	/**
	 * Android finds this field by the name CREATOR when unparceling, so it must stay public,
	 * static and named this way.
	 */
	public static final Parcelable.Creator CREATOR = new AccionCreator();
	
}
