/*
 * Serves as Accion.CREATOR: it rebuilds an Accion from a Parcel and allocates typed Accion arrays.
 */
package com.drarolor.nfc.database.VO;

import android.os.Parcel;
import android.os.Parcelable;

final class AccionCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
        return new Accion(in); 
    }

	@Override
	public final Object[] newArray(int size) {
        return new Accion[size];
    }
}
