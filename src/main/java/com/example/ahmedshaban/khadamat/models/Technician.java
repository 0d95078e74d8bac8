/*
 * Holds a technician's phone, name, status, push token and Firebase id, plus a rating, all set by
 * the constructors with no setters.
 */
package com.example.ahmedshaban.khadamat.models;

public class Technician {
    String phone, name, status, tocken, firebaseId;
    float rate;

    public Technician(String phone, String name, String status, String tocken, String firebaseId) {
        this.phone = phone;
        this.name = name;
        this.status = status;
        this.tocken = tocken;
        this.firebaseId = firebaseId;
    }

    /**
     * Passes the five shared fields to the shorter constructor, then sets rate; an object built
     * with the shorter one keeps a rate of 0.
     */
    public Technician(String phone, String name, String status, float rate, String tocken, String firebaseId) {
        this(phone, name, status, tocken, firebaseId);
        this.rate = rate;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public float getRate() {
        return rate;
    }

    public String getTocken() {
        return tocken;
    }

    public String getFirebaseId() {
        return firebaseId;
    }
}
