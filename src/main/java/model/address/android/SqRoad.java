/*
 * Represents a road with its coordinates, found within a city or a postcode by a name substring
 * match. It lazily loads the boroughs and postcodes linked to it through link tables. The first
 * call to either loader queries the database and keeps the set on the instance, and later calls
 * reuse it. The string helpers sort those sets and join them with commas, and toVerboseString
 * combines the parts into one line.
 */
package model.address.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SqRoad {

    private int id;
    private String name;
    private double lat;
    private double lon;
    private int cityId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getCityId() {
        return cityId;
    }

    /**
     * Null means not loaded yet, while an empty set means loaded with no rows, so a road without
     * boroughs or postcodes is still queried only once.
     */
    private Set<SqBorough> boroughs = null;
    private Set<SqPostcode> postcodes = null;

    /**
     * Returns the cached set itself, so changes a caller makes are seen by later calls, and the
     * database argument is ignored once the set exists.
     */
    public Set<SqBorough> getBoroughs(SQLiteDatabase db) {
        if(boroughs != null)
            return boroughs;
        boroughs = new HashSet<SqBorough>();
        // The last condition keeps only boroughs recorded under the road's own city, so a linked
        // borough that belongs to another city is left out.
        String stmt = "select boroughs.id, boroughs.level, boroughs.name " +
                "from roads " +
                "join roads_boroughs on roads.id=roads_boroughs.roads_id " +
                "join boroughs on roads_boroughs.boroughs_id=boroughs.id " +
                "where roads.id=" + id +
                " and roads.city_id = boroughs.city_id";
        Cursor cursor = db.rawQuery(stmt, null);
        while (cursor.moveToNext()) {
            int bid = cursor.getInt(0);
            int level = cursor.getInt(1);
            String bname = cursor.getString(2);
            boroughs.add(new SqBorough(bid, level, bname));
        }
        cursor.close();
        return boroughs;
    }

    public Set<SqPostcode> getPostcodes(SQLiteDatabase db) {
        if(postcodes != null)
            return postcodes;
        postcodes = new HashSet<SqPostcode>();
        // Postcodes are not filtered by city, and rows with the same postcode id collapse into one
        // set entry because SqPostcode equality uses only the id.
        String stmt = "select postcodes.id, postcodes.code " +
                "from roads " +
                "join roads_postcodes on roads.id=roads_postcodes.roads_id " +
                "join postcodes on roads_postcodes.postcodes_id=postcodes.id " +
                "where roads.id=" + id;
        Cursor cursor = db.rawQuery(stmt, null);
        while (cursor.moveToNext()) {
            int pid = cursor.getInt(0);
            String code = cursor.getString(1);
            postcodes.add(new SqPostcode(pid, code));
        }
        cursor.close();
        return postcodes;
    }

    public String getBoroughsAsString(SQLiteDatabase database) {
        StringBuilder strb = new StringBuilder();
        // Set iteration order is unspecified, so the items are copied to a list and sorted to give
        // a repeatable text.
        if (getBoroughs(database).size() > 0) {
            List<SqBorough> bs = new ArrayList<SqBorough>();
            for (SqBorough b : getBoroughs(database)) {
                bs.add(b);
            }
            //sorts by borough level and then by name
            Collections.sort(bs, new Comparator<SqBorough>() {
                @Override
                public int compare(SqBorough o1, SqBorough o2) {
                    // For example, level 1 "North" and level 2 "Centre" give "North, Centre",
                    // while "West" and "East", both at level 1, give "East, West".
                    if (o1.getLevel() != o2.getLevel()) {
                        return o1.getLevel() - o2.getLevel();
                    } else {
                        return o1.getName().compareTo(o2.getName());
                    }
                }
            });
            // A separator follows every item but the last; with no boroughs this whole block is
            // skipped and the result is an empty string.
            for (int i = 0; i < bs.size(); i++) {
                SqBorough dbBorough = bs.get(i);
                strb.append(dbBorough.getName());
                if (i < bs.size() - 1) {
                    strb.append(", ");
                }
            }
        }
        return strb.toString();
    }

    public String getPostcodesAsString(SQLiteDatabase database) {
        StringBuilder strb = new StringBuilder();
        if (getPostcodes(database).size() > 0) {
            List<SqPostcode> ps = new ArrayList<SqPostcode>();
            for (SqPostcode p : getPostcodes(database)) {
                ps.add(p);
            }
            //sorts by the postcode text
            Collections.sort(ps, new Comparator<SqPostcode>() {
                @Override
                public int compare(SqPostcode o1, SqPostcode o2) {
                    // Codes compare as text and not as numbers, so "9000" sorts after "10115"
                    // because '9' is greater than '1'.
                    return o1.getPostcode().compareTo(o2.getPostcode());
                }
            });
            for (int i = 0; i < ps.size(); i++) {
                SqPostcode dbPostcode = ps.get(i);
                strb.append(dbPostcode.getPostcode());
                if (i < ps.size() - 1) {
                    strb.append(", ");
                }
            }
        }
        return strb.toString();
    }

    /**
     * The cities join only filters by cityId, and the name must contain the query text, so "St"
     * finds both "Main St" and "Stone Rd".
     */
    public static List<SqRoad> getRoadsByCity(SQLiteDatabase db, int cityId, String querystring, int limit) {
        String stmt = "select roads.id, roads.lat, roads.lon, roads.name " +
                "from cities " +
                "join roads on cities.id = roads.city_id " +
                "where cities.id = " + cityId + " " +
                "and roads.name like ? " +
                "limit " + limit;
        Cursor cursor = db.rawQuery(stmt, new String[]{"%" + querystring + "%"});
        List<SqRoad> list = listFromCursor(cursor);
        cursor.close();
        return list;
    }

    /**
     * Selects the same four columns in the same order as getRoadsByCity, which lets both methods
     * share listFromCursor.
     */
    public static List<SqRoad> getRoadsByPostcode(SQLiteDatabase db, int postcodeId, String querystring, int limit) {
        String stmt = "select roads.id, roads.lat, roads.lon, roads.name " +
                "from roads " +
                "join roads_postcodes on(roads.id=roads_postcodes.roads_id) " +
                "join postcodes on(roads_postcodes.postcodes_id=postcodes.id) " +
                "where postcodes.id = " + postcodeId + " " +
                "and roads.name like ? " +
                "limit " + limit;
        Cursor cursor = db.rawQuery(stmt, new String[]{"%" + querystring + "%"});
        List<SqRoad> list = listFromCursor(cursor);
        cursor.close();
        return list;
    }
    /**
     * Reads columns 0 to 3 as id, lat, lon and name, and leaves closing the cursor to the caller;
     * boroughs and postcodes stay unloaded until first requested.
     */
    private static List<SqRoad> listFromCursor(Cursor cursor) {
        List<SqRoad> list = new ArrayList<SqRoad>();
        while (cursor.moveToNext()) {
            SqRoad road = new SqRoad();
            list.add(road);
            road.id = cursor.getInt(0);
            road.lat = cursor.getDouble(1);
            road.lon = cursor.getDouble(2);
            road.name = cursor.getString(3);
        }
        return list;
    }

    /**
     * With coordinates true toString gives name and coordinates; otherwise only the name. Boroughs and
     * postcodes follow, each in its own brackets, e.g. "Main St (North, Centre) (12345)".
     */
    public String toVerboseString(SQLiteDatabase database, boolean coordinates) {
        StringBuilder strb = new StringBuilder();
        if (coordinates) {
            strb.append(toString());
        } else {
            strb.append(name);
        }
        // Each bracketed part is added only when it is non-empty, so a road without boroughs or
        // postcodes prints as just its name, or as its toString.
        String bs = getBoroughsAsString(database);
        if (bs.length() > 0) {
            strb.append(" (");
            strb.append(bs);
            strb.append(")");
        }
        String ps = getPostcodesAsString(database);
        if (ps.length() > 0) {
            strb.append(" (");
            strb.append(ps);
            strb.append(")");
        }
        return strb.toString();
    }

    /**
     * The name and its coordinates, e.g. "Main St (52.53, 13.38)".
     */
    @Override
    public String toString() {
        return name + " (" + lat + ", " + lon + ")";
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof SqRoad) {
            SqRoad o = (SqRoad) other;
            if (!(o.id == id))
                return false;
            return true;
        }
        return false;
    }

}
