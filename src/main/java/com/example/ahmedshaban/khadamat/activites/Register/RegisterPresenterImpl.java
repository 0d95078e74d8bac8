/*
 * Bridges RegisterView and RegisterInteractor. validateCredentials starts the local checks,
 * onSuccess shows progress and starts server registration, and the other callbacks turn interactor
 * results into view updates. The view reference is the only state; onDestroy clears it, and
 * results arriving after that are dropped.
 */
package com.example.ahmedshaban.khadamat.activites.Register;

public class RegisterPresenterImpl implements RegisterPresenter, RegisterInteractor.OnFinishedListener, RegisterInteractor.OnFinishCariaterialListener {
    private RegisterView mainView;
    private RegisterInteractor findItemsInteractor;
    public RegisterPresenterImpl(RegisterView mainView, RegisterInteractor findItemsInteractor) {
        this.mainView = mainView;
        this.findItemsInteractor = findItemsInteractor;
    }
    @Override
    public void onResume() {

    }

    @Override
    public void validateCredentials(String phone, String password,String email,String username) {
        findItemsInteractor.checkCariaterial(phone, password,email,username,this);
    }



    @Override
    public void onDestroy() {
        // Later callbacks skip the view through their null checks, but a registration already
        // started in onSuccess still runs to completion.
        mainView = null;
    }

    @Override
    public void onFinished(String username,String phone,String email,String password,String key) {
        if(mainView!=null)
        {
            mainView.hideProgress();
            mainView.initializePrefs(username,phone,email,password,key);
            // Prefs are stored before sendCode, so the account data is saved whether or not the
            // code request succeeds.
            mainView.sendCode();

        }
    }

    @Override
    public void onError(String message) {
        if(mainView!=null) {
            mainView.showMessage(message);
            mainView.hideProgress();
        }
    }

    @Override
    public void onRegisterByCustomerService(String message) {
        if(mainView!=null) {
            mainView.showDialog(message);
            mainView.hideProgress();
        }
    }


    @Override
    public void onPasswordError() {
        if(mainView!=null) {
            mainView.setPasswordError();
            mainView.hideProgress();
        }
    }

    @Override
    public void onMobileError() {
        if(mainView!=null) {
            mainView.setPhoneError();
            mainView.hideProgress();
        }
    }

    @Override
    public void onUsernameError() {
        if(mainView!=null) {
            mainView.setUsernameError();
            mainView.hideProgress();
        }
    }

    @Override
    public void onEmailError() {
        if(mainView!=null) {
            mainView.setEmailError();
            mainView.hideProgress();
        }
    }

    @Override
    public void onSuccess(String phone, String password,String email,String username) {
        // Progress is shown only here, after every field check has passed, although each
        // field-error callback above also calls hideProgress.
        if(mainView!=null)
            mainView.showProgress();
        findItemsInteractor.register(phone, password,email,username,this);
    }
}
