/*
 * Presenter operations the evaluation dialog uses: lifecycle hooks and submitting a rating.
 */
package com.example.ahmedshaban.khadamat.activites.Evaluation;

import java.util.List;

public interface EvaluationPresenter {
    void onResume();

    void validateCredentials(String orderId, int rate, List<String> cariateria);

    void onDestroy();
}
