/*
 * Receives the result of a phone-code sign-in: success, or an error message to show.
 */
package com.example.ahmedshaban.khadamat.activites.Vertification;

public interface ValidationFinish {

    void onFinish();
    void onError(String error);

}
