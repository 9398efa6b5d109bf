/*
 * Serves as Tarea.CREATOR: it rebuilds a Tarea from a Parcel and allocates typed Tarea arrays.
 */
package com.drarolor.nfc.database.VO;

import android.os.Parcel;
import android.os.Parcelable;

final class TareaCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
        return new Tarea(in); 
    }

	@Override
	public final Object[] newArray(int size) {
        return new Tarea[size];
    }
}
