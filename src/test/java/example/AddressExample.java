/*
 * Runs under Robolectric so the Android SQLite classes work off the device, and prints what one
 * search text finds. Each matching city is printed with one of its postcodes and up to LIMIT of
 * its roads. Matching places follow, each with its type, city and optional postcode. Matching
 * postcodes come last, each with its roads shown with coordinates.
 */
package example;

import android.database.sqlite.SQLiteDatabase;

import model.address.android.SqCity;
import model.address.android.SqPlace;
import model.address.android.SqPostcode;
import model.address.android.SqRoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the calling app's part: opens the address database given by -Ddb read-only and prints
 * what the library finds for the search text given by -Dquery.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressExample {

    /**
     * The cap applies to each search and each road list on its own, so the city section alone can
     * print 20 cities with 20 roads each.
     */
    private static final int LIMIT = 20;

    @Test
    public void run() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(System.getProperty("db"), null, SQLiteDatabase.OPEN_READONLY);
        // An unset -Dquery gives the empty text. The empty road filter below matches every road of
        // the city or postcode, as SqRoadTest shows.
        String query = System.getProperty("query", "");
        for (SqCity city : SqCity.getCities(db, query, false, LIMIT)) {
            // This is null when no road of the city has a postcode, hence the check when printing.
            SqPostcode postcode = city.getRandomPostcode(db);
            System.out.println("city " + city.getName() + (postcode == null ? "" : " " + postcode.getPostcode()));
            for (SqRoad road : SqRoad.getRoadsByCity(db, city.getId(), "", LIMIT))
                System.out.println("  road " + road.toVerboseString(db, false));
        }
        for (SqPlace place : SqPlace.getPlaces(db, query, false, LIMIT)) {
            SqPostcode postcode = place.getPostcode();
            System.out.println("place " + place.getName() + ", type " + place.getType() + ", " + place.getCity().getName()
                    + (postcode == null ? "" : " " + postcode.getPostcode()));
        }
        for (SqPostcode postcode : SqPostcode.getPostcodes(db, query, LIMIT)) {
            System.out.println("postcode " + postcode.getPostcode());
            // Passing true puts the road's coordinates after its name.
            for (SqRoad road : SqRoad.getRoadsByPostcode(db, postcode.getId(), "", LIMIT))
                System.out.println("  road " + road.toVerboseString(db, true));
        }
        db.close();
    }

}
