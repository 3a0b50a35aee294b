/*
 * Holds one configuration answer. At the top are the fields aud, status and msg; its data carries
 * version, content, size and downloadUrl, all as text. Both levels implement Serializable, since
 * serialization reaches the nested DataBean through data.
 */
package com.kx.cjrl.index.jsonBean;

import java.io.Serializable;

public class ConfigBean implements Serializable{
    private String aud;
    private int status;
    private String msg;
    private DataBean data;

    public String getAud() {
        return aud;
    }

    public void setAud(String aud) {
        this.aud = aud;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        /**
         * Kept as text, so comparing two versions with String methods compares characters: "1.10"
         * sorts before "1.9" unless the parts are parsed first.
         */
        private String version;
        private String content;
        /**
         * Text as well; any arithmetic on it needs parsing first.
         */
        private String size;
        private String downloadUrl;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
