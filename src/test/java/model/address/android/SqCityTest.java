/*
 * Checks SqCity against a fresh in-memory database built for each test. It covers reading a city
 * by id, searching by name and picking a postcode through the city's roads. Only Berlin's
 * Invalidenstrasse is linked to a postcode. So Hamburg has a road but no postcode, and Bernau has
 * no road at all.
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
public class SqCityTest {

    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        db = TestDatabase.create(
                "insert into cities values (1, 'Berlin'), (2, 'Bernau'), (3, 'Hamburg'), (4, 'Oberhausen')",
                "insert into postcodes values (1, '10115')",
                "insert into roads values (1, 'Invalidenstrasse', 52.53, 13.38, 1), (2, 'Elbchaussee', 53.55, 9.88, 3)",
                "insert into roads_postcodes values (1, 1)");
    }

    @Test
    public void getCityReadsTheCityById() {
        SqCity city = SqCity.getCity(db, 3);
        assertEquals(3, city.getId());
        assertEquals("Hamburg", city.getName());
    }

    @Test
    public void getCitiesMatchesSubstringOrExactNameUpToTheLimit() {
        // 'ber' matches Berlin and Bernau despite the capital B, and Oberhausen mid-word, so the
        // substring search ignores case. Hamburg is the only miss.
        List<SqCity> cities = SqCity.getCities(db, "ber", false, 10);
        assertEquals(List.of("Berlin", "Bernau", "Oberhausen"), cities.stream().map(SqCity::getName).toList());
        assertEquals(2, SqCity.getCities(db, "ber", false, 2).size());
        // The exact match also ignores case. The expected city has a null name, so this passes
        // only if SqCity equality ignores the name.
        assertEquals(List.of(new SqCity(1, null)), SqCity.getCities(db, "berlin", true, 10));
        // Exact matching does not fall back to a substring match.
        assertEquals(0, SqCity.getCities(db, "ber", true, 10).size());
    }

    @Test
    public void getRandomPostcodeGivesAPostcodeOfARoadOfTheCity() {
        SqPostcode postcode = SqCity.getCity(db, 1).getRandomPostcode(db);
        assertEquals(1, postcode.getId());
        assertEquals("10115", postcode.getPostcode());
    }

    @Test
    public void unknownCityAndCityWithoutPostcodeGiveNull() {
        assertNull(SqCity.getCity(db, 99));
        // Hamburg's only road has no roads_postcodes row, and Bernau has no road to take a
        // postcode from.
        assertNull(SqCity.getCity(db, 3).getRandomPostcode(db));
        assertNull(SqCity.getCity(db, 2).getRandomPostcode(db));
    }

}
