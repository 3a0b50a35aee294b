/*
 * Holds one response of the date-list request: the aud, status and msg fields, plus a list of
 * rows. Each row is a DataBean of text fields and three display flags. Every value is a String,
 * and nothing here parses or checks it. The response and its rows are Serializable, so either can
 * travel through Java serialization as a whole.
 */
package com.kx.cjrl.index.jsonBean;

import java.io.Serializable;
import java.util.List;

public class CjrlDataBean implements Serializable{
    private String aud;
    /**
     * Kept as a String here, unlike the Integer status that IStratModelImp builds for its config
     * and ad beans.
     */
    private String status;
    private String msg;
    /**
     * Stays null until setData is called. Nothing here turns null into an empty list or the
     * reverse.
     */
    private List<DataBean> data;

    public String getAud() {
        return aud;
    }

    public void setAud(String aud) {
        this.aud = aud;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The text leaves aud out.
        return "CjrlDataBean{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One row of the list. It is a static nested class, so rows can be created and serialized
     * without an enclosing CjrlDataBean.
     */
    public static class DataBean implements Serializable{
        /**
         * Fields keep their capitalised names and all hold raw text. That includes those that read
         * like numbers or times, such as Reality, Forecast, Before and PredictTime.
         */
        private String Effect;
        private String Nature;
        private String AutoID;
        private String Time;
        private String Title;
        private String PredictTime;
        private String State;
        private String Reality;
        private String Forecast;
        private String Before;
        private String Site;
        private String FlagImg;
        /**
         * These flags start false and change only through their setters. They are not transient,
         * so they are part of the row's serialized state and its toString, and a serialized copy
         * carries them along.
         */
        private boolean isShowJy=false;
        private boolean isShowSy=false;
        private boolean isShowWh=false;

        public boolean isShowJy() {
            return isShowJy;
        }

        public void setShowJy(boolean showJy) {
            isShowJy = showJy;
        }

        public boolean isShowSy() {
            return isShowSy;
        }

        public void setShowSy(boolean showSy) {
            isShowSy = showSy;
        }

        public boolean isShowWh() {
            return isShowWh;
        }

        public void setShowWh(boolean showWh) {
            isShowWh = showWh;
        }

        public String getSite() {
            return Site;
        }

        public void setSite(String site) {
            Site = site;
        }

        public String getEffect() {
            return Effect;
        }

        public void setEffect(String Effect) {
            this.Effect = Effect;
        }

        public String getNature() {
            return Nature;
        }

        public void setNature(String Nature) {
            this.Nature = Nature;
        }

        public String getAutoID() {
            return AutoID;
        }

        public void setAutoID(String AutoID) {
            this.AutoID = AutoID;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getPredictTime() {
            return PredictTime;
        }

        public void setPredictTime(String PredictTime) {
            this.PredictTime = PredictTime;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getReality() {
            return Reality;
        }

        public void setReality(String Reality) {
            this.Reality = Reality;
        }

        public String getForecast() {
            return Forecast;
        }

        public void setForecast(String Forecast) {
            this.Forecast = Forecast;
        }

        public String getBefore() {
            return Before;
        }

        public void setBefore(String Before) {
            this.Before = Before;
        }

        public String getFlagImg() {
            return FlagImg;
        }

        public void setFlagImg(String FlagImg) {
            this.FlagImg = FlagImg;
        }

        @Override
        public String toString() {
            // Lists every field except Site.
            return "DataBean{" +
                    "Effect='" + Effect + '\'' +
                    ", Nature='" + Nature + '\'' +
                    ", AutoID='" + AutoID + '\'' +
                    ", Time='" + Time + '\'' +
                    ", Title='" + Title + '\'' +
                    ", PredictTime='" + PredictTime + '\'' +
                    ", State='" + State + '\'' +
                    ", Reality='" + Reality + '\'' +
                    ", Forecast='" + Forecast + '\'' +
                    ", Before='" + Before + '\'' +
                    ", FlagImg='" + FlagImg + '\'' +
                    ", isShowJy='" + isShowJy + '\'' +
                    ", isShowSy='" + isShowSy + '\'' +
                    ", isShowWh='" + isShowWh + '\'' +
                    '}';
        }
    }
}
