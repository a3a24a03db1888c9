/*
 * Checks that postcode search is a substring match: '011' occurs in 10115 and 10117 but not in
 * 20095. The test expects 10115 (id 1) before 10117 (id 3).
 */
package model.address.android;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqPostcodeTest {

    @Test
    public void getPostcodesFindsCodesContainingTheText() throws Exception {
        SQLiteDatabase db = TestDatabase.create(
                "insert into postcodes values (1, '10115'), (2, '20095'), (3, '10117')");
        List<SqPostcode> postcodes = SqPostcode.getPostcodes(db, "011", 10);
        assertEquals(2, postcodes.size());
        assertEquals("10115", postcodes.get(0).getPostcode());
        assertEquals(3, postcodes.get(1).getId());
    }

}
