package com.rd.buildeducationteacher.constants;

/**
 * Values the screens pass and compare: a user's sex as the server sends it ("0" male, "1" female).
 */
public class IntentConfig {
    public static final String GENDERMAN = "0";
    public static final String GENDERWOMEN = "1";
}
