// Stand-in for the StartApp SDK's string hiding (com.startapp.sdk.adsbase.j.u). The hidden string
// stays hidden: this decodes nothing and gives the codes back as text.
package com.startapp.sdk.adsbase.j;

import java.util.Arrays;

public final class u {
    public static String a(int[] codes) {
        return Arrays.toString(codes);
    }
}
