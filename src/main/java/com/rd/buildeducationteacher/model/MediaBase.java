/*
 * Describes one local media file with a Constants.Type tag, two URL strings, metadata, and a
 * selection flag. Every field is mutable through setters that do no checks. Primitive fields start
 * at 0 or false, and object fields start at null.
 */
package com.rd.buildeducationteacher.model;

import com.rd.buildeducationteacher.constants.Constants;

import java.io.Serializable;

/**
 * 本地媒体文件(图片/视频)
 */
public class MediaBase implements Serializable {
    private int id;
    private String name;
    /**
     * Null until setType is called, so callers that switch on it must handle null.
     */
    private Constants.Type type;
    private String imageUrl;
    private String thumbUrl;
    private String createdTime;
    private String artist;
    /**
     * Duration and size are longs, and their units are not fixed by this class.
     */
    private long duration;
    private long size;
    /**
     * Width and height stay 0 when never set, so callers scaling by their ratio must guard against
     * zero.
     */
    private int width;
    private int height;
    /**
     * Selection state lives on the item itself. If the same instance sits in two lists, both lists
     * see the same selected value.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Constants.Type getType() {
        return type;
    }

    public void setType(Constants.Type type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
