/*
 * Overrides a from a_2: one pass over the input builds a list of strings, and the output array
 * always holds exactly one element, even when items is empty.
 */
package com.startapp.sdk.g.a;

import c.d.a.a.a.e;

import com.startapp.sdk.adsbase.j.u;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects one string field of every object and returns the converted list as a single array element.
 */
final class b_2 extends a_2 {
    /**
     * Key passed to getString, produced once at class load by u.a from a fixed table.
     */
    private static final String a = u.a(new int[]{101, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8});

    @Override
    public final JSONArray a(JSONArray items) throws JSONException {
        JSONArray array = new JSONArray();
        List<String> values = new ArrayList<String>(items.length());
        for (int i = 0, length = items.length(); i < length; i++) {
            JSONObject object = items.getJSONObject(i);
            if (object != null) {
                // getString throws JSONException when an element lacks the key, which aborts the
                // whole call.
                values.add(object.getString(a));
            }
        }
        array.put(e.l(values));
        return array;
    }
}
