package com.example.ahmedshaban.khadamat.models;

/**
 * A saved or newly picked place of the user. Coordinates are kept as text, as the server sends and
 * takes them; newAddress marks a place that is not on the server yet.
 */
public class Address {
    int id;
    String city, address, landMark, latitude, longitude;
    boolean newAddress;

    public Address(String city, String address, String landMark, String latitude, String longitude) {
        this.city = city;
        this.address = address;
        this.landMark = landMark;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Address(int id, String city, String address, String landMark, String latitude, String longitude) {
        this(city, address, landMark, latitude, longitude);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getLandMark() {
        return landMark;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public boolean isNewAddress() {
        return newAddress;
    }

    public void setNewAddress(boolean newAddress) {
        this.newAddress = newAddress;
    }
}
