/*
 * Checks SqRoad searches by city and by postcode, and the text built from a road's boroughs and
 * postcodes. Invalidenstrasse is given duplicate borough and postcode links. It is also linked to
 * Altona, whose row carries 2 in its last column where Berlin's boroughs carry 1. The expected
 * strings show the duplicates collapsed and Altona left out.
 */
package model.address.android;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqRoadTest {

    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        db = TestDatabase.create(
                "insert into cities values (1, 'Berlin'), (2, 'Hamburg')",
                "insert into postcodes values (1, '10557'), (2, '10115')",
                "insert into roads values (1, 'Invalidenstrasse', 52.53, 13.38, 1), "
                        + "(2, 'Unter den Linden', 52.517, 13.389, 1), (3, 'Elbchaussee', 53.55, 9.88, 2)",
                "insert into boroughs values (1, 2, 'Moabit', 1), (2, 1, 'Mitte', 1), (3, 2, 'Gesundbrunnen', 1), "
                        + "(4, 1, 'Altona', 2)",
                "insert into roads_boroughs values (1, 1), (1, 2), (1, 3), (1, 4), (1, 1), (3, 4)",
                "insert into roads_postcodes values (1, 1), (1, 2), (1, 1), (2, 2)");
    }

    @Test
    public void getRoadsByCityAndByPostcodeFindRoadsWhoseNameMatches() {
        // Elbchaussee belongs to city 2, so only Berlin's two roads are searched, and both contain
        // 'en'.
        List<SqRoad> roads = SqRoad.getRoadsByCity(db, 1, "en", 10);
        assertEquals(List.of("Invalidenstrasse", "Unter den Linden"), roads.stream().map(SqRoad::getName).toList());
        assertEquals(52.53, roads.get(0).getLat(), 0);
        assertEquals(13.38, roads.get(0).getLon(), 0);
        // Postcode 2 is linked to roads 1 and 2, and the name filter keeps only road 2.
        roads = SqRoad.getRoadsByPostcode(db, 2, "Linden", 10);
        assertEquals(1, roads.size());
        assertEquals(2, roads.get(0).getId());
        assertEquals(52.517, roads.get(0).getLat(), 0);
        assertEquals(13.389, roads.get(0).getLon(), 0);
    }

    @Test
    public void boroughsAndPostcodesOfTheRoadAreSortedAndJoined() {
        SqRoad road = SqRoad.getRoadsByCity(db, 1, "Invaliden", 1).get(0);
        // Mitte has level 1 and the other two level 2, so boroughs sort by level, then by name:
        // Gesundbrunnen before Moabit. The doubled (1, 1) link still yields one Moabit.
        assertEquals("Mitte, Gesundbrunnen, Moabit", road.getBoroughsAsString(db));
        // The (1, 1) link appears twice, yet 10557 is listed once. Codes come in ascending order,
        // 10115 before 10557, not in id order.
        assertEquals("10115, 10557", road.getPostcodesAsString(db));
    }

    @Test
    public void toVerboseStringGivesNameOrCoordinatesThenBoroughsAndPostcodes() {
        SqRoad road = SqRoad.getRoadsByCity(db, 1, "Invaliden", 1).get(0);
        assertEquals("Invalidenstrasse (Mitte, Gesundbrunnen, Moabit) (10115, 10557)", road.toVerboseString(db, false));
        // With true, the coordinates come in parentheses right after the name.
        assertEquals("Invalidenstrasse (52.53, 13.38) (Mitte, Gesundbrunnen, Moabit) (10115, 10557)",
                road.toVerboseString(db, true));
        // A road with no boroughs gets no empty borough parentheses, only its postcode group.
        assertEquals("Unter den Linden (10115)", SqRoad.getRoadsByCity(db, 1, "Linden", 1).get(0).toVerboseString(db, false));
        // The same holds for a road with no postcodes. Here the empty filter simply takes the
        // city's first road.
        assertEquals("Elbchaussee (Altona)", SqRoad.getRoadsByCity(db, 2, "", 1).get(0).toVerboseString(db, false));
    }

}
