/*
 * Stand-in for the host's contacts provider (authority com.android.contacts), which Robolectric lacks: contacts and
 * their data rows in an in-memory SQLite database. Tests and runs register it and insert rows into "contacts"
 * (display_name, lookup) and "data" (contact_id, mimetype, data1…). It serves a contact, the phone, e-mail and data
 * rows the screens query, and a contact's vCard made from its stored rows.
 */
package hostproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ContactsStandIn extends ContentProvider {

	private static final String CONTACTS = "SELECT _id, display_name, lookup, EXISTS (SELECT 1 FROM data"
			+ " WHERE data.contact_id = contacts._id AND mimetype = '" + Phone.CONTENT_ITEM_TYPE
			+ "') AS has_phone_number FROM contacts";

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, lookup TEXT)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT, data1 TEXT,"
				+ " data2 TEXT, data4 TEXT, data5 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT)");
		return true;
	}

	/**
	 * The projection is never applied and every column comes back, unlike the Android contacts
	 * provider, which returns only the requested columns.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		String from;
		if (path.get(0).equals("contacts")) {
			from = "(" + CONTACTS + ")";
			if (path.size() > 1) {
				selection = "_id = " + Long.parseLong(path.get(1));
				selectionArgs = null;
			}
		} else if (path.size() > 1 && path.get(1).equals("phones")) {
			from = "(SELECT * FROM data WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "')";
		} else if (path.size() > 1 && path.get(1).equals("emails")) {
			from = "(SELECT * FROM data WHERE mimetype = '" + Email.CONTENT_ITEM_TYPE + "')";
		} else {
			from = "data";
		}
		String sql = "SELECT * FROM " + from + (selection != null ? " WHERE " + selection : "")
				+ (sortOrder != null ? " ORDER BY " + sortOrder : "");
		return db.rawQuery(sql, selectionArgs);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
	}

	/** contacts/as_vcard/<lookup>: the contact's vCard. */
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		Cursor contact = db.rawQuery("SELECT _id, display_name FROM contacts WHERE lookup = ?",
				new String[] { uri.getLastPathSegment() });
		if (!contact.moveToFirst()) {
			throw new FileNotFoundException(uri.toString());
		}
		StringBuilder vcard = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:" + contact.getString(1) + "\r\n");
		Cursor data = db.rawQuery("SELECT mimetype, data1, data4, data7, data8, data9, data10 FROM data"
				+ " WHERE contact_id = ?", new String[] { contact.getString(0) });
		while (data.moveToNext()) {
			String type = data.getString(0);
			if (type.equals(Phone.CONTENT_ITEM_TYPE)) {
				vcard.append("TEL:").append(data.getString(1)).append("\r\n");
			} else if (type.equals(Email.CONTENT_ITEM_TYPE)) {
				vcard.append("EMAIL:").append(data.getString(1)).append("\r\n");
			} else if (type.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
				vcard.append("ADR:;;").append(part(data, 2)).append(';').append(part(data, 3)).append(';')
						.append(part(data, 4)).append(';').append(part(data, 5)).append(';').append(part(data, 6))
						.append("\r\n");
			} else if (type.equals(Organization.CONTENT_ITEM_TYPE)) {
				vcard.append("ORG:").append(part(data, 1)).append("\r\nTITLE:").append(part(data, 2)).append("\r\n");
			}
		}
		data.close();
		contact.close();
		vcard.append("END:VCARD\r\n");
		try {
			File file = File.createTempFile("contact", ".vcf");
			FileOutputStream out = new FileOutputStream(file);
			out.write(vcard.toString().getBytes("UTF-8"));
			out.close();
			return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
					file.length());
		} catch (IOException e) {
			throw new FileNotFoundException(e.toString());
		}
	}

	private static String part(Cursor cursor, int column) {
		return cursor.isNull(column) ? "" : cursor.getString(column);
	}

	/**
	 * Gives null for every URI in this stub, unlike the Android contacts provider, which returns a
	 * MIME type for its URIs.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Changes nothing and returns 0, unlike the Android contacts provider, which updates matching
	 * rows.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	/**
	 * Deletes nothing and returns 0, unlike the Android contacts provider, which removes matching
	 * rows.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
