/*
 * Expects b_2.a to gather the value under one key from every object of a JSON array into a single
 * comma-joined string, in input order, returned as a one-element array. The key is read from b_2's
 * static field a by reflection, with access forced.
 */
package com.startapp.sdk.g.a;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {

    @Test
    public void collectsTheFieldOfEveryObjectIntoOneElement() throws Exception {
        Field hidden = b_2.class.getDeclaredField("a");
        hidden.setAccessible(true);
        String field = (String) hidden.get(null);
        // The extra "other" key must not reach the result.
        JSONArray items = new JSONArray()
                .put(new JSONObject().put(field, "first").put("other", "x"))
                .put(new JSONObject().put(field, "second"));
        JSONArray result = new b_2().a(items);
        assertEquals(1, result.length());
        assertEquals("first,second", result.getString(0));
    }
}
