/*
 * Presenter contract for the services screen: lifecycle hooks and data loading.
 */
package com.example.ahmedshaban.khadamat.activites.StartActivty;

public interface ServicePresenter {

    void onResume();

    void getData();

    void onDestroy();

}
