package com.example.ahmedshaban.khadamat.Retrofit;

import com.example.ahmedshaban.khadamat.models.User;

import java.util.List;

/**
 * Answer of the form posts; Gson fills the fields from the JSON keys of the same names.
 */
public class ResultModel {
    int status;
    String msg;
    List<User> users;
    int insertId;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<User> getUsers() {
        return users;
    }

    public int getInsertId() {
        return insertId;
    }
}
