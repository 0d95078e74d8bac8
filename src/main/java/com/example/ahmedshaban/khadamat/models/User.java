package com.example.ahmedshaban.khadamat.models;

import java.io.Serializable;

/**
 * The signed-in user. Gson fills it from the "users" array of the login answer, and it travels in
 * an Intent extra, hence Serializable.
 */
public class User implements Serializable {
    String name, phone, email, firebase_id;

    public User(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getFirebase_id() {
        return firebase_id;
    }
}
