/*
 * Loads places together with their city and optional postcode in one joined query, either a single
 * place by id or a list whose names match a LIKE pattern. Both paths append a WHERE clause to the
 * shared select and then turn each row into a place through the cursor-reading helper. The column
 * order of that select and the helper must therefore stay in step.
 */
package model.address.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SqPlace {

    private int id;
    private String name;
    private int type;
    private SqCity city;
    private SqPostcode postcode;

    public int getId() { return id; }
    public String getName() { return name; }
    public int getType() { return type; }
    public SqCity getCity() { return city; }
    public SqPostcode getPostcode() { return postcode; }

    /**
     * The inner join drops places whose city_id has no matching city, while the left outer join
     * keeps places without a postcode and leaves columns 5 and 6 null.
     */
    private static final String select = "SELECT places.id, places.name, places.type, cities.id, cities.name, postcodes.id, postcodes.code " +
            "FROM places " +
            "JOIN cities ON places.city_id = cities.id " +
            "LEFT OUTER JOIN postcodes ON places.postcode_id = postcodes.id";

    public static SqPlace getPlace(SQLiteDatabase db, int id) {
        return getPlace(db, " WHERE places.id = " + id);
    }

    /**
     * The clause is appended to the select as it stands, so it must begin with a space.
     */
    private static SqPlace getPlace(SQLiteDatabase db, String whereclause) {
        String stmt = select + whereclause;
        Cursor cursor = db.rawQuery(stmt, null);
        if(!cursor.moveToNext()) {
            //if no data exist for this id, return null
            cursor.close();
            return null;
        }
        SqPlace place = getPlace(cursor);
        cursor.close();
        return place;
    }

    private static List<SqPlace> getPlaces(SQLiteDatabase db, String whereclause, String[] selectionArgs) {
        String stmt = select + whereclause;
        Cursor cursor = db.rawQuery(stmt, selectionArgs);
        List<SqPlace> list = new ArrayList<SqPlace>();
        while (cursor.moveToNext()) {
            list.add(getPlace(cursor));
        }
        cursor.close();
        return list;
    }
    /**
     * Reads only the current row and never moves the cursor, so it relies on the caller to advance
     * and close it; the postcode is judged absent from column 6, the code, which the left join
     * leaves null.
     */
    private static SqPlace getPlace(Cursor cursor) {
        SqPlace place = new SqPlace();
        place.id = cursor.getInt(0);
        place.name = cursor.getString(1);
        place.type = cursor.getInt(2);
        //city
        place.city = new SqCity(cursor.getInt(3), cursor.getString(4));
        //postcode can be null
        place.postcode = cursor.isNull(6) ? null :
                new SqPostcode(cursor.getInt(5), cursor.getString(6));
        return place;
    }


    public static List<SqPlace> getPlaces(SQLiteDatabase db, String querystring, boolean exact, int limit) {
        String query = "";
        if(!exact)
            query += "%";
        query += querystring;
        if(!exact)
            query += "%";
        // The pattern is bound as an argument while the limit is written into the SQL text; "park"
        // with exact false and limit 10 yields at most 10 places whose names contain park.
        String whereclause = " WHERE places.name LIKE ? LIMIT " + limit;

        return getPlaces(db, whereclause, new String[]{query});
    }

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public boolean equals(Object other) {
		if(other instanceof SqPlace) {
			SqPlace o = (SqPlace) other;
			if(!(o.id == id))
				return false;
			return true;
		}
		return false;
	}

}
