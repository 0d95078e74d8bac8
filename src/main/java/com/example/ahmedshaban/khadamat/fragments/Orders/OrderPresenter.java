/*
 * Contract the order screen calls to load, search and filter orders by phone.
 */
package com.example.ahmedshaban.khadamat.fragments.Orders;

public interface OrderPresenter
{
    void onResume();
    void getData(String phone);
    void searchByName(String phone,String name);
    void searchByStatus(String phone,String status);
    void onDestroy();
}
