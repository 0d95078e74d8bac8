/*
 * Screen where the user enters the SMS code. It verifies the code against the id saved in Pref
 * and, on successful sign-in, marks the user verified. When the launching intent carried a phone
 * and a new password, it then updates the password on the server before opening ServiceActivity.
 * Otherwise it opens ServiceActivity at once. Errors from either step only show a toast and leave
 * the user on this screen.
 */
package com.example.ahmedshaban.khadamat.activites.Vertification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.Login.LoginActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordInteractorImp;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordPresenterImp;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordView;

public class VertificationActivity extends AppCompatActivity implements ValidationFinish, UpdatePasswordView {
    PhoneAuthManager phoneAuthManager;
    Pref pref;
    EditText edit_code;
    String phone,new_password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertification);

        // The ValidationFinish constructor is used, so this activity receives sign-in results but
        // no code-sent events.
        phoneAuthManager = new PhoneAuthManager(this, this);
        edit_code = findViewById(R.id.edit_code);
        pref = new Pref(this);

        // Without extras, phone and new_password stay null and onFinish skips the password update.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone", "");
            new_password = bundle.getString("new_password", "");

        }


    }


    public void vertifyCode(View v) {


        // An empty code sets an error on the field and nothing is sent to Firebase.
        if (edit_code.getText().toString().isEmpty()) {
            edit_code.setError("يجب ادخال الكود");
            edit_code.setFocusable(true);

        } else {
            phoneAuthManager.vertifyCode(pref.getVertificationId(), edit_code.getText().toString());


        }

    }

    public void resendCode(View v) {

        // Resending uses the phone saved in Pref with +2 in front, not the phone extra, together
        // with the token saved by onCodeSent.
        phoneAuthManager.resendCode("+2" + pref.getPhone(), pref.getForceResendingToken());

    }

    void moveToMain() {

        Intent intent = new Intent(this, ServiceActivity.class);
        // These flags clear the back stack so the user cannot return to verification.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFinish() {
        // The verified flag is saved before any password update, so it stays set even if that
        // update fails.
        pref.setVertify(true);
        // A phone and new password in the extras mean the password must be updated first
        if(phone!=null&&new_password!=null&&!phone.isEmpty()&&!new_password.isEmpty()){
            UpdatePasswordPresenterImp updatePasswordPresenterImp = new UpdatePasswordPresenterImp(this, new UpdatePasswordInteractorImp());
            updatePasswordPresenterImp.updatePassword(phone,new_password);

        }
        else {
            moveToMain();

        }



    }

    @Override
    public void onError(String error) {

        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    public void go_to_login(View v){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void updatedSuccessfully() {
        moveToMain();

    }

    @Override
    public void showPasswordError() {

        Toast.makeText(this, getString(R.string.passworderror), Toast.LENGTH_SHORT).show();


    }
}
