// Stand-in for the StartApp SDK's list helper (c.d.a.a.a.e): turns a list into one value.
package c.d.a.a.a;

import java.util.List;

public final class e {
    public static String l(List<String> values) {
        return String.join(",", values);
    }
}
