/*
 * Year, month, day and weekday are kept as text as given, and getMonthNum is the only method that
 * reshapes a value. today and lastTab are plain flags stored alongside the date.
 */
package com.kx.cjrl.index.jsonBean;

import java.io.Serializable;

/**
 * One day of the day strip, with the top tab (0 data, 1 events, 2 holidays) last chosen on it.
 */
public class DateBean implements Serializable{
    private String year;
    private String month;
    private String day;
    private String week;
    private boolean today;
    /**
     * 0, 1 or 2 as the class comment lists; the int default 0 means the data tab until it is set.
     */
    private int lastTab;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * The month with two digits, "03" for March.
     */
    public String getMonthNum() {
        // Pads only a one-character month: "3" gives "03" and "12" stays "12". An empty month
        // becomes "0", and a null month throws NullPointerException here.
        return month.length() < 2 ? "0" + month : month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public int getLastTab() {
        return lastTab;
    }

    public void setLastTab(int lastTab) {
        this.lastTab = lastTab;
    }
}
