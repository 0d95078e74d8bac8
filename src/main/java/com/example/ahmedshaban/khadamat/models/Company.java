/*
 * Holds a company's id and name, both text, set once by the constructor with no setters.
 */
package com.example.ahmedshaban.khadamat.models;

public class Company {
    String id, name;

    public Company(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
