/*
 * Holds a postcode's id and code text, and searches the postcodes table for codes that contain a
 * given text, up to a limit; equality and hash depend only on the id.
 */
package model.address.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SqPostcode {

    private String code;
    private int id;

    public SqPostcode(int id, String code) {
        this.id = id;
        this.code = code;
    }

    public int getId() {return id; }
    public String getPostcode() { return code; }

    public static List<SqPostcode> getPostcodes(SQLiteDatabase db, String querystring, int limit) {
        List<SqPostcode> list = new ArrayList<SqPostcode>();
        String stmt = "select * from postcodes where code like ? limit " + limit;
        // The text is always wrapped in %, so "12" matches both "12345" and "81203"; column 0 is
        // read as the id and column 1 as the code.
        Cursor cursor = db.rawQuery(stmt, new String[]{"%" + querystring + "%"});
        while (cursor.moveToNext()) {
            SqPostcode postcode = new SqPostcode(cursor.getInt(0), cursor.getString(1));
            list.add(postcode);
        }
        cursor.close();
        return list;
    }

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public boolean equals(Object other) {
		if(other instanceof SqPostcode) {
			SqPostcode o = (SqPostcode) other;
			if(!(o.id == id))
				return false;
			return true;
		}
		return false;
	}

}
