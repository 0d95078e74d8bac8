/*
 * Connects LoginInteractor to either a LoginView or a ServiceView, chosen by the constructor. The
 * other field stays null, so each callback checks both before using them. validateCredentials
 * starts the local checks, and onSuccess shows progress and starts the network login. Its result
 * lands in onFinished, onError or onLoginFailed.
 */
package com.example.ahmedshaban.khadamat.activites.Login;

import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceView;

public class LoginPresenterImpl implements LoginPresenter, LoginInteractor.OnFinishedListener
        ,LoginInteractor.OnFinishCariaterialListener {
    private LoginView loginView;
    private LoginInteractor findItemsInteractor;
    ServiceView serviceView;
    public LoginPresenterImpl(ServiceView serviceView, LoginInteractor findItemsInteractor) {
        this.serviceView=serviceView;
        this.findItemsInteractor=findItemsInteractor;
    }

    public LoginPresenterImpl(LoginView loginView, LoginInteractor findItemsInteractor) {
        this.loginView = loginView;
        this.findItemsInteractor = findItemsInteractor;
    }

    @Override
    public void onResume() {
        if (loginView != null) {
            loginView.showProgress();
        }
    }

    @Override
    public void validateCredentials(String phone, String password) {
        findItemsInteractor.checkCariaterial(phone,password, this);
    }

    @Override
    public void login(String phone,String password) {
        findItemsInteractor.Login(phone,password,this);

    }

    @Override
    public void onDestroy() {
        // After this, callbacks skip the login view, but a request already in flight still
        // completes.
        loginView = null;
    }


    @Override
    public void onFinished(String name, String phone, String email, String password,String firebase_id) {
        if (loginView!=null){
            loginView.hideProgress();
            // For the login view, the profile is saved and then sendCode starts phone
            // verification. The service view only stores the profile.
            loginView.initializePrefs(name, phone, email, password,firebase_id);
            loginView.sendCode(phone);
        }
        if (serviceView!=null){
            serviceView.hideProgress();
            serviceView.initializePrefs(name, phone, email, password,firebase_id);

        }

    }


    @Override
    public void onError(String message) {
        if (loginView!=null){
            loginView.showMessage(message);
            loginView.hideProgress();}
        if (serviceView!=null){
            serviceView.networkFailed();
            serviceView.hideProgress();}


    }

    @Override
    public void onLoginFailed() {
        if (loginView!=null){

            loginView.hideProgress();
        }
        if (serviceView!=null){
            serviceView.moveToLogin();
            serviceView.hideProgress();
        }
    }

    @Override
    public void onPasswordError() {
        if (loginView != null) {
            loginView.setPasswordError();
            loginView.hideProgress();
        }
    }

    @Override
    public void onMobileError() {
       if (loginView != null) {
            loginView.setPhoneError();
            loginView.hideProgress();
        }
    }

    @Override
    public void onSuccess(String phonenumber, String password) {
        if (loginView != null) {
            loginView.showProgress();
        }
         // Passes this presenter as the listener, so the server result comes back to onFinished,
         // onError or onLoginFailed.
         findItemsInteractor.Login(phonenumber,password,this);

    }
}
