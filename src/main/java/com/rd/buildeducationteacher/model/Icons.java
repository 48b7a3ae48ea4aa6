/*
 * Holds one icon entry made of a title, an int res value, an image URL, a SHARE_MEDIA target from
 * the Umeng social SDK and a local file string. Four constructors fill different subsets of these
 * fields. Any field a constructor skips keeps its default until a setter is called: null for
 * references and 0 for res.
 */
package com.rd.buildeducationteacher.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class Icons {
    private String title;
    private int res;
    private String imgurl;

    private SHARE_MEDIA share_media;
    private String localFile;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }


    public SHARE_MEDIA getShare_media() {
        return share_media;
    }


    public void setShare_media(SHARE_MEDIA share_media) {
        this.share_media = share_media;
    }


    /**
     * No constructor sets localFile; it is filled only through setLocalFile.
     */
    public String getLocalFile() {
        return localFile;
    }


    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public Icons() {

    }
    /**
     * super() here only invokes Object's no-argument constructor, which Java runs implicitly
     * anyway.
     */
    public Icons(String title, int res, SHARE_MEDIA share_media) {
        super();
        this.title = title;
        this.res = res;
        this.share_media = share_media;
    }

    public Icons(String imgurl){
        this.imgurl = imgurl;
    }

    public Icons(String imgurl, int res){
        this.imgurl = imgurl;
        this.res = res;
    }

}
