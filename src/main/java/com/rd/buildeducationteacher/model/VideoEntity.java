/*
 * Public-field record for a local video: path, id, duration, size and title.
 */
package com.rd.buildeducationteacher.model;

public class VideoEntity {
    public String filePath;
    public int ID;
    public int duration;
    public int size;
    public String title;
}
