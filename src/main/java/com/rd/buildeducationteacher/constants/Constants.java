package com.rd.buildeducationteacher.constants;

/**
 * Request codes and extra keys shared by the screens.
 */
public class Constants {
    /** Request code of a screen opened for a result that changes the caller's data. */
    public static final int ADDPARENTREQUESCODE = 1001;
    /** Boolean result extra: the caller should reload its list. */
    public static final String REFRESHLIST = "refreshList";

    /** Request code of the photo/video album opened for a result. */
    public static final int REQUEST_CODE_FOR_ALBUM = 1002;
    /**
     * How many items the album lets the user pick; screens that pick one cover image set it to 1
     * and back to 9 afterwards.
     */
    public static int MAX_PHOTO_COUNT = 9;

    /** H5 pages used when no user (with its own page addresses) is logged in. */
    public static final String PATH_SHOP_CART = UrlParams.H5_BASE() + "shop/editProduct.html";
    public static final String PATH_CLASS_CIRCLE = UrlParams.H5_BASE() + "classCircle/detail.html";

    /** Handle types of a ShoppingAddressEven: the address was changed, or deleted. */
    public static final String ADDRESS_UPDATE = "1";
    public static final String ADDRESS_DEL = "2";

    /** Kind of a local media file. */
    public enum Type {
        PHOTO,
        VIDEO
    }
}
