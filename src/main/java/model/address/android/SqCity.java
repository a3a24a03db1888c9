/*
 * Maps rows of the cities table to id/name pairs, found by id or by a LIKE match on the name. A
 * loaded city can also reach one postcode by joining through its roads. Each lookup reads columns
 * by position and closes its cursor before returning, and equality and hash use only the id.
 */
package model.address.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SqCity {

    private int id;
    private String name;

    public SqCity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when no city has this id; only the first row is read, with column 0 taken as
     * the id and column 1 as the name.
     */
    public static SqCity getCity(SQLiteDatabase db, int id) {
        String stmt = "select * from cities where id = " + id;
        Cursor cursor = db.rawQuery(stmt, null);
        SqCity city = null;
        if (cursor.moveToNext()) {
            city = new SqCity(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        return city;
    }

    public static List<SqCity> getCities(SQLiteDatabase db, String querystring, boolean exact, int limit) {
        List<SqCity> list = new ArrayList<SqCity>();
        // With exact false the text becomes a substring pattern, so "berg" turns into "%berg%";
        // with exact true the text is the whole LIKE pattern, and any % or _ in it still act as
        // wildcards.
        String query = "";
        if(!exact)
            query += "%";
        query += querystring;
        if(!exact)
            query += "%";
        String stmt = "select * from cities where name like ? limit " + limit;
        Cursor cursor = db.rawQuery(stmt, new String[]{query});
        while (cursor.moveToNext()) {
            SqCity city = new SqCity(cursor.getInt(0), cursor.getString(1));
            list.add(city);
        }
        cursor.close();
        return list;
    }

    public SqPostcode getRandomPostcode(SQLiteDatabase db) {
        // Takes the first postcode that the join yields, since there is no ORDER BY, and returns
        // null when none of the city's roads is linked to a postcode.
        String stmt = "select postcodes.id, postcodes.code " +
                "from cities " +
                "join roads on cities.id = roads.city_id " +
                "join roads_postcodes on roads.id = roads_postcodes.roads_id " +
                "join postcodes on roads_postcodes.postcodes_id = postcodes.id " +
                "where cities.id = " + id + " " +
                "limit 1";
        Cursor cursor = db.rawQuery(stmt, null);
        SqPostcode postcode = null;
        if (cursor.moveToNext()) {
            int pid = cursor.getInt(0);
            String code = cursor.getString(1);
            postcode = new SqPostcode(pid, code);
        }
        cursor.close();
        return postcode;
    }

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public boolean equals(Object other) {
		if(other instanceof SqCity) {
			SqCity o = (SqCity) other;
			if(!(o.id == id))
				return false;
			return true;
		}
		return false;
	}

}
