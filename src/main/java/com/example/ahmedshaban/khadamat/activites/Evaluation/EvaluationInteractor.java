/*
 * Defines two steps for submitting an evaluation, a local check and then a network send, with one
 * listener reporting a failed check, a passed check, or a completed send.
 */
package com.example.ahmedshaban.khadamat.activites.Evaluation;

import java.util.List;

public interface EvaluationInteractor {
    interface OnFinishedListener {

        void onError(String message);

        void onFinished();

        void onSuccess(String orderId, int rate, List<String> cariateria);
    }

    void setRating(String orderId, int rate, List<String> cariateria, OnFinishedListener onFinishedListener);

    void validate(String orderId, int rate, List<String> cariateria, OnFinishedListener listener);
}
