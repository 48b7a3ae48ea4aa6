package com.rd.buildeducationteacher.constants;

/**
 * Request codes and extra keys shared by the screens.
 */
public class Constants {
    /** Request code of a screen opened for a result that changes the caller's data. */
    public static final int ADDPARENTREQUESCODE = 1001;
    /** Boolean result extra: the caller should reload its list. */
    public static final String REFRESHLIST = "refreshList";
}
