/*
 * A service with its numeric id, name and image, set once by the constructor; the photo argument
 * becomes mImage.
 */
package com.example.ahmedshaban.khadamat.models;

public class Service {
    int id;
    String mName, mImage;

    public Service(int id, String name, String photo) {
        this.id = id;
        this.mName = name;
        this.mImage = photo;
    }

    public int getId() {
        return id;
    }

    public String getmName() {
        return mName;
    }

    public String getmImage() {
        return mImage;
    }
}
