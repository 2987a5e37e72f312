package com.MELRAREN.SummerSlotLord;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
