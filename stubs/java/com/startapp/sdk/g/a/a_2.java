// Stand-in for the StartApp SDK (com.startapp.sdk.g.a): the base of the JSON array converters.
package com.startapp.sdk.g.a;

import org.json.JSONArray;
import org.json.JSONException;

abstract class a_2 {
    public abstract JSONArray a(JSONArray items) throws JSONException;
}
