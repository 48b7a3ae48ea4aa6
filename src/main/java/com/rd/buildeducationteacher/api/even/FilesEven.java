package com.rd.buildeducationteacher.api.even;

import android.net.Uri;

import java.util.List;

/**
 * Carries the files the user picked (as file:// uris) back to the screen that asked for them.
 */
public class FilesEven {
    private List<Uri> uriList;

    public List<Uri> getUriList() {
        return uriList;
    }

    public void setUriList(List<Uri> uriList) {
        this.uriList = uriList;
    }
}
