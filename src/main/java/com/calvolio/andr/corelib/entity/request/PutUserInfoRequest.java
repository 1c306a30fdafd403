/*
 * Collects a profile update as twelve String fields, each with a plain getter and setter and no
 * checks; the class is Serializable, and any field a caller never sets stays null.
 */
package com.calvolio.andr.corelib.entity.request;

import java.io.Serializable;

/**
 * The profile fields to update; an empty field is left as it is. The *Diaplay fields hold the shown names of the hometown parts.
 */
public class PutUserInfoRequest implements Serializable {

    private String avatar;

    private String sex;

    /**
     * Birthday and sex are free strings; no format is checked here.
     */
    private String birthday;

    /**
     * Each hometown part comes as a pair: homeCountry, homeState and homeCity here, with the
     * matching Diaplay field below; the class does not tie the two together, so setting one leaves
     * its partner as it was.
     */
    private String homeCountry;

    private String homeState;

    private String homeCity;

    private String homeCountryDiaplay;

    private String homeStateDiaplay;

    private String homeCityDiaplay;

    /**
     * location and the two coordinates are separate Strings, so the caller formats latitude and
     * longitude as text and keeps them consistent with location.
     */
    private String location;

    private String locationLat;

    private String locationLon;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
    }

    public String getHomeState() {
        return homeState;
    }

    public void setHomeState(String homeState) {
        this.homeState = homeState;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public String getHomeCountryDiaplay() {
        return homeCountryDiaplay;
    }

    public void setHomeCountryDiaplay(String homeCountryDiaplay) {
        this.homeCountryDiaplay = homeCountryDiaplay;
    }

    public String getHomeStateDiaplay() {
        return homeStateDiaplay;
    }

    public void setHomeStateDiaplay(String homeStateDiaplay) {
        this.homeStateDiaplay = homeStateDiaplay;
    }

    public String getHomeCityDiaplay() {
        return homeCityDiaplay;
    }

    public void setHomeCityDiaplay(String homeCityDiaplay) {
        this.homeCityDiaplay = homeCityDiaplay;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public String getLocationLon() {
        return locationLon;
    }

    public void setLocationLon(String locationLon) {
        this.locationLon = locationLon;
    }
}
