/*
 * Carries an order with its technician and status in one of two shapes: a short one with the
 * service name, and a long one with place, receiver, mobile and description. Fields the chosen
 * constructor does not take keep their defaults, so getService_name is null for the long shape
 * while getAddress, getLandMark and getDescription are null for the short one.
 */
package com.example.ahmedshaban.khadamat.models;

public class Order {
    int id;
    Technician technician;
    String order_status, service_name;
    String name, address, landMark, reciver, mobile, description;

    public Order(int id, Technician technician, String order_status, String service_name) {
        this.id = id;
        this.technician = technician;
        this.order_status = order_status;
        this.service_name = service_name;
    }

    public Order(int id, Technician technician, String order_status, String name, String address, String landMark,
                 String reciver, String mobile, String description) {
        this.id = id;
        this.technician = technician;
        this.order_status = order_status;
        this.name = name;
        this.address = address;
        this.landMark = landMark;
        this.reciver = reciver;
        this.mobile = mobile;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public Technician getTechnician() {
        return technician;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getService_name() {
        return service_name;
    }

    public String getAddress() {
        return address;
    }

    public String getLandMark() {
        return landMark;
    }

    public String getDescription() {
        return description;
    }
}
