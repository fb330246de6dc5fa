package com.callero.wordsearch.functions;

/**
 * Mutable static values shared app-wide, holding these defaults until other code assigns them.
 */
public class Constants {
    public static int dimension = 0;
    public static boolean isAdLoaded = true;
    public static String[] wordList = null;
    public static int selectedColor;
    public static int FOUND_COUNT = 0;
}
