package com.lanvelin.videocut.splitvideostatus;

public class BooleanUnboxer {
    public static boolean unboxBoolean(Boolean value) {
        return value;
    }
}
