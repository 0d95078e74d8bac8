/*
 * Bridges the evaluation view and interactor, acting as the interactor's listener for both
 * validation and the network send. validateCredentials starts validation, onSuccess chains into
 * setRating, onFinished dismisses the dialog and onError shows the message.
 */
package com.example.ahmedshaban.khadamat.activites.Evaluation;

import android.util.Log;

import java.util.List;

public class EvaluationPresenterImpl implements EvaluationPresenter, EvaluationInteractor.OnFinishedListener {

    private EvaluationView mainView;
    private EvaluationInteractor findItemsInteractor;

    public EvaluationPresenterImpl(EvaluationView mainView, EvaluationInteractor findItemsInteractor) {
        this.mainView = mainView;
        this.findItemsInteractor = findItemsInteractor;
    }

    @Override
    public void onResume() {
        if (mainView != null) {
            mainView.showProgress();
        }
    }

    @Override
    public void validateCredentials(String orderId, int rate, List<String> cariateria) {
        findItemsInteractor.validate(orderId, rate, cariateria, this);
    }

    @Override
    public void onDestroy() {
        // Once the view is cleared, interactor callbacks still arrive but touch no UI, because
        // each one checks for null first.
        mainView = null;
    }

    @Override
    public void onFinished() {
        if (mainView != null) {
            mainView.hideProgress();
            mainView.dismissDialog();
        }

    }

    @Override
    public void onError(String message) {
        if (mainView != null) {
            mainView.showMessage(message);
            mainView.hideProgress();
        }
    }

    @Override
    public void onSuccess(String orderId, int rate, List<String> cariateria) {
        Log.e("Sucess", "Sucess");
        // Passes this presenter as the listener again, so the network result returns to onFinished
        // or onError in this class.
        findItemsInteractor.setRating(orderId, rate, cariateria, this);
    }
}
