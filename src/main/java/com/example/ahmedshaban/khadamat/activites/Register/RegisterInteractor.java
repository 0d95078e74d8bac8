/*
 * Contract for checking the registration fields and registering the account, where each outcome is
 * reported only through a listener callback.
 */
package com.example.ahmedshaban.khadamat.activites.Register;

public interface RegisterInteractor {
    interface OnFinishedListener
    {
        /**
         * Receives the server message when registration answers with status 0, instead of success
         * or error.
         */
        void onRegisterByCustomerService(String message);
        void onFinished(String username,String phone,String email,String password,String key);
        void onError(String message);
    }
    interface OnFinishCariaterialListener{
        void onPasswordError();
        void onMobileError();
        void onEmailError();
        void onUsernameError();
        void onSuccess(String phone, String password,String email,String username);
    }
    void register(String phone, String password,String email,String username, OnFinishedListener onFinishedListener);
    void checkCariaterial(String phone, String password,String email,String username,OnFinishCariaterialListener onFinishCariaterialListener);
}
