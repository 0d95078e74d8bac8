/*
 * Callbacks the services screen gives its presenters: progress and message display, list refresh,
 * storing the profile, login routing and network failure.
 */
package com.example.ahmedshaban.khadamat.activites.StartActivty;

import com.example.ahmedshaban.khadamat.models.Service;

import java.util.List;

public interface ServiceView {

        void showProgress();

        void hideProgress();

        void showMessage(String message);

        void updateUi(List<Service> services);

        void moveToLogin();

        void initializePrefs(String name, String phone, String email, String password, String firebaseId);

        void networkFailed();
}
