package com.example.ahmedshaban.khadamat.models;

/**
 * A device model of a service, as chosen in the add-order spinner.
 */
public class Models {
    int id;
    String name;

    public Models(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
