/*
 * Holds one room's display data: a room name, a country name, an onlinenumber string, and a
 * drawable resource id for its picture. The constructor sets all four, and each has a getter and
 * setter.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall.Model;

public class MainModel {

    public String roomname,countryname,onlinenumber;
    /**
     * A drawable resource id, which MainAdapter loads through Glide.
     */
    public int img;

    public MainModel(String roomname, String countryname, String onlinenumber, int img) {
        this.roomname = roomname;
        this.countryname = countryname;
        this.onlinenumber = onlinenumber;
        this.img = img;
    }

    public String getCountryname() {
        return countryname;
    }

    public int getImg() {
        return img;
    }

    public String getOnlinenumber() {
        return onlinenumber;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setOnlinenumber(String onlinenumber) {
        this.onlinenumber = onlinenumber;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }
}
