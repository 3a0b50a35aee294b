/*
 * Holds one advertisement answer. At the top are the fields aud, status and msg; under data sits a
 * single advertisement with a title, a type, an image address and a target address. Every level
 * implements Serializable because Java serialization needs each reachable object to be
 * serializable. A nested type without it would make writing the answer fail with
 * NotSerializableException.
 */
package com.kx.cjrl.index.jsonBean;

import java.io.Serializable;

public class CjrlAdBean implements Serializable{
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

    /**
     * Static nested, so a DataBean can be made on its own without an outer CjrlAdBean.
     */
    public static class DataBean implements Serializable{
        private AdvertisementBean advertisement;

        public AdvertisementBean getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(AdvertisementBean advertisement) {
            this.advertisement = advertisement;
        }

        /**
         * Also static and Serializable, for the same reasons as its enclosing DataBean.
         */
        public static class AdvertisementBean implements Serializable{
            private String title;
            private String type;
            private String imageUrl;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
