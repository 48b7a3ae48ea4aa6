/*
 * Wraps a single MediaBase set at construction; it holds one item, not a list, and has no int
 * code.
 */
package com.rd.buildeducationteacher.api.even;

import com.rd.buildeducationteacher.model.MediaBase;

public class VideoEven  {
    private MediaBase info;

    public MediaBase getInfo() {
        return info;
    }

    public void setInfo(MediaBase info) {
        this.info = info;
    }

    public VideoEven(MediaBase info) {
        this.info = info;
    }
}
