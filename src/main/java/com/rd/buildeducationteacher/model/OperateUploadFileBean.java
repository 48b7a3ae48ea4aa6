/*
 * Holds three strings, a file path and two URLs, with plain accessors; nothing ties them together,
 * so any of them may be null while the others are set.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 上传文件结果
 */
public class OperateUploadFileBean implements Serializable {
    private String filePath;
    private String fileUrl;
    private String pdfUrl;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

}
