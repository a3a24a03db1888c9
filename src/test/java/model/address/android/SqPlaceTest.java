/*
 * Checks SqPlace reading one place by id with its city and postcode resolved, searching by name,
 * and the null cases. In the fixture, place 2 has no postcode. Place 3 points at city 9, which has
 * no row.
 */
package model.address.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqPlaceTest {

    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        db = TestDatabase.create(
                "insert into cities values (1, 'Berlin')",
                "insert into postcodes values (7, '10117')",
                "insert into places values (1, 'Brandenburger Tor', 3, 1, 7), (2, 'Tiergarten', 5, 1, null), "
                        + "(3, 'Hafenpark', 5, 9, 7)");
    }

    @Test
    public void getPlaceReadsThePlaceWithItsCityAndPostcode() {
        SqPlace place = SqPlace.getPlace(db, 1);
        assertEquals(1, place.getId());
        assertEquals("Brandenburger Tor", place.getName());
        assertEquals(3, place.getType());
        assertEquals(1, place.getCity().getId());
        assertEquals("Berlin", place.getCity().getName());
        assertEquals(7, place.getPostcode().getId());
        assertEquals("10117", place.getPostcode().getPostcode());
    }

    @Test
    public void getPlacesFindsPlacesWhoseNameMatches() {
        // 'ar' occurs in Tiergarten and in Hafenpark, but Hafenpark's city is missing. So it is
        // left out, just as getPlace returns null for it below.
        List<SqPlace> places = SqPlace.getPlaces(db, "ar", false, 10);
        assertEquals(List.of("Tiergarten"), places.stream().map(SqPlace::getName).toList());
        // A place found by exact name is expected to equal the same place read by id.
        assertEquals(List.of(SqPlace.getPlace(db, 1)), SqPlace.getPlaces(db, "Brandenburger Tor", true, 10));
    }

    @Test
    public void unknownPlaceMissingCityAndMissingPostcode() {
        assertNull(SqPlace.getPlace(db, 99));
        // A missing city makes the whole place null, while a missing postcode only leaves that
        // field null.
        assertNull(SqPlace.getPlace(db, 3));
        assertNull(SqPlace.getPlace(db, 2).getPostcode());
    }

}
