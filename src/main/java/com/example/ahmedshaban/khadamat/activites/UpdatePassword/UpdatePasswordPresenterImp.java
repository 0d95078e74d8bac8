/*
 * Connects a view to an interactor: it forwards the update request with itself as listener and
 * relays the interactor's success or error to the view.
 */
package com.example.ahmedshaban.khadamat.activites.UpdatePassword;

public class UpdatePasswordPresenterImp implements UpdatePasswordPresenter, UpdatePasswordInteractor.onUpdatePasswordFinishInteface {


    UpdatePasswordView updatePasswordView;
    UpdatePasswordInteractor updatePasswordInteractor;

    public UpdatePasswordPresenterImp(UpdatePasswordView updatePasswordView, UpdatePasswordInteractor updatePasswordInteractor) {
        this.updatePasswordView = updatePasswordView;
        this.updatePasswordInteractor = updatePasswordInteractor;
    }

    @Override
    public void updatePassword(String phone, String password) {
        // Passing this makes the interactor's result come back to the two callbacks below.
        updatePasswordInteractor.updatePassword(phone,password ,this);
    }

    @Override
    public void updatePasswordSuccessfully() {
        // With a null view the result is dropped without any notice.
        if(updatePasswordView!=null) {
            updatePasswordView.updatedSuccessfully();
        }
    }

    @Override
    public void updatePasswordError() {
        if(updatePasswordView!=null) {
            updatePasswordView.showPasswordError();
        }
    }
}
