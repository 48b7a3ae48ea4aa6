/*
 * Describes one file by its name, type, an authority string and two address strings, url and
 * pdf_url; being Serializable, it can go into an Intent or a Bundle.
 */
package com.rd.buildeducationteacher.ui.operatedata.bean;

import java.io.Serializable;

public class DataFileBean implements Serializable {
    /**
     * Field names keep their underscores; under name-based JSON mapping such as Gson's default,
     * each field name is the key it binds to, so renaming a field changes its key.
     */
    private String attachment_name;
    private String attachment_type;
    private String authority;
    private String url;
    private String pdf_url;

    public String getAttachment_name() {
        return attachment_name;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    public String getAttachment_type() {
        return attachment_type;
    }

    public void setAttachment_type(String attachment_type) {
        this.attachment_type = attachment_type;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

}
