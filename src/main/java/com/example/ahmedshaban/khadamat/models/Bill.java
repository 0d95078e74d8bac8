/*
 * Data holder for a bill's four parts, reveal, service, spare_parts and other, all kept as
 * strings. It can be filled through the no-argument constructor and setters, or all at once with
 * the four-argument constructor. The fields are package-private, and no parsing or totals are
 * computed here.
 */
package com.example.ahmedshaban.khadamat.models;

public class Bill {
    String reveal,service,spare_parts,other;

    public Bill() {}

    public Bill(String reveal, String service, String spare_parts, String other) {
        this.reveal = reveal;
        this.service = service;
        this.spare_parts = spare_parts;
        this.other = other;
    }

    public String getReveal() {
        return reveal;
    }

    public void setReveal(String reveal) {
        this.reveal = reveal;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSpare_parts() {
        return spare_parts;
    }

    public void setSpare_parts(String spare_parts) {
        this.spare_parts = spare_parts;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
