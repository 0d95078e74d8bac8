/*
 * UI callbacks the evaluation presenter uses to report progress and messages and to close the
 * dialog.
 */
package com.example.ahmedshaban.khadamat.activites.Evaluation;

public interface EvaluationView {

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void dismissDialog();
}
