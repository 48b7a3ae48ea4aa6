/*
 * Serializable wrapper for a list of MediaBase items; it declares no accessors.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

public class VideoPhotoListInfo implements Serializable {
    private List<MediaBase> info;
}
