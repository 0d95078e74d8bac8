package com.example.ahmedshaban.khadamat.Retrofit;

import java.util.List;

/**
 * Answer of uploadImgs; Gson fills the fields from the JSON keys of the same names.
 */
public class ResultImgsModel {
    int status;
    String msg;
    int size;
    List<String> imgs;
    int orderId;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getSize() {
        return size;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public int getOrderId() {
        return orderId;
    }
}
