/*
 * Plain holder of three independent strings, an id and two folder names, each read and written
 * through its own getter and setter.
 */
package com.valnorix.ijo.bean;

public class LargeGiftDownloadFileBean {
    /**
     * No format or uniqueness rule is enforced on id; it stays null until set.
     */
    private String id;
    /**
     * 映射的zip文件夹名称(不含后缀)
     */
    private String zipFile;
    /**
     * 串帧fileList文件夹名称(不含后缀)
     */
    private String filesFold;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZipFile() {
        return zipFile;
    }

    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }

    public String getFilesFold() {
        return filesFold;
    }

    public void setFilesFold(String filesFold) {
        this.filesFold = filesFold;
    }
}
