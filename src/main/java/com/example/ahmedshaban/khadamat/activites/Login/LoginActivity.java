/*
 * Login screen that checks phone and password through a presenter, stores the returned user
 * profile in Pref, then starts phone verification before entering ServiceActivity. A click on the
 * login button goes to LoginPresenterImpl, which calls back into the LoginView methods here. A
 * successful login leads to sendCode, and codeSended leads to moveToVertificationCode. The same
 * activity also runs a forgotten-password flow. savePassword keeps the phone and new password in
 * fields that vertificationComplete and moveToVertificationCode read later, so a non-empty
 * newpassword switches verification from entering the app to updating the password.
 */
package com.example.ahmedshaban.khadamat.activites.Login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.Utils.Language;
import com.example.ahmedshaban.khadamat.activites.Dialog.UpdateDialog;
import com.example.ahmedshaban.khadamat.activites.Register.RegisterActivity;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordInteractorImp;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordPresenterImp;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordView;
import com.example.ahmedshaban.khadamat.activites.Vertification.PhoneAuthManager;
import com.example.ahmedshaban.khadamat.activites.Vertification.VertificationActivity;

public class LoginActivity extends AppCompatActivity implements LoginView, View.OnClickListener
        , UpdateDialog.UpdateDialogInterface , UpdatePasswordView{
    EditText edit_mobile,edit_password;
    Button login_btn;
    ProgressDialog dialog;
    LoginInteractor modelInteractor;
    LoginPresenter presenter;
    Pref pref;
    private UpdateDialog updateDialog;
    String phone;
    /**
     * Only savePassword sets phone and newpassword. newpassword starts empty so that
     * vertificationComplete can tell a plain login from a password reset.
     */
    String newpassword="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The one progress dialog is created here and reused by showProgress and hideProgress.
        dialog=new ProgressDialog(this);
        dialog.setMessage("Loading ... ");
        modelInteractor=new LoginInteractorImpl();
        // The presenter gets this activity as its LoginView, so its results arrive in the
        // overridden methods below.
        presenter=new LoginPresenterImpl(this,modelInteractor);
        edit_mobile=(EditText)findViewById(R.id.login_phone);
        edit_password=(EditText)findViewById(R.id.login_password);
        login_btn=(Button)findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        pref=new Pref(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
                case R.id.login_btn:
                    // Both inputs are trimmed here, so a field holding only spaces counts as empty
                    // and triggers the phone or password error.
                    presenter.validateCredentials(edit_mobile.getText().toString().trim(),edit_password.getText().toString().trim());
                break;

        }

    }

    @Override
    public void showProgress() {
        // The isShowing check runs at call time, while the dialog itself only appears one second
        // later when the Runnable runs.
        if (!dialog.isShowing()) {
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            dialog.show();
                        }
                    }, 1000);
        }
    }

    @Override
    public void hideProgress() {
        // Hiding also waits one second, so a hide posted after a show with the same delay runs
        // after it on the handler's thread.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        dialog.hide();
                    }
                }, 1000);
    }

    @Override
    public void showMessage(String message){
        Toast.makeText(LoginActivity.this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPhone() {
        // Unlike onClick, this returns the text without trimming.
        return edit_mobile.getText().toString();
    }

    @Override
    public String getPassword() {
        return edit_password.getText().toString();
    }

    @Override
    public void setPhoneError() {
        edit_mobile.setError("You Must Add Phone");
    }

    @Override
    public void setPasswordError() {
        edit_password.setError("You Must Add Password");
    }

    @Override
    public void moveToMain() {
        Intent intent=new Intent(this,ServiceActivity.class);
        // These flags clear the existing task, so pressing Back in ServiceActivity does not return
        // to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void initializePrefs(String username, String phone, String email, String password, String firebaseId) {
        pref.setEmail(email);
        pref.setPassword(password);
        pref.setUsername(username);
        pref.setPhone(phone);
        pref.setFirebaseId(firebaseId);

    }
    public void go_to_register(View view){
        startActivity(new Intent(this, RegisterActivity.class));

    }
    public void go_to_forget_pass(View view){
        // The dialog is built on the first tap and the same instance is shown again on later taps.
        if (updateDialog==null) {
            updateDialog = new UpdateDialog(LoginActivity.this, getString(R.string.passwordenter), this);

        }
        updateDialog.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

       // Each branch sets the locale and saves the choice in Pref. Arabic then restarts this
       // screen, while English opens ServiceActivity, and finish drops the current instance either
       // way.
       switch (id){
           case R.id.arabic:
             Language.setLocale(this, "ar");
               pref.setLanguage("ar");
             startActivity(new Intent(this,LoginActivity.class));
             finish();
               break;
           case R.id.english:
             Language.setLocale(this, "en");
               pref.setLanguage("en");
             startActivity(new Intent(this,ServiceActivity.class));
             finish();
               break;
       }
        return true;
    }


    @Override
    public void savePassword(String phone, String newpassword) {
         this.phone=phone;
        this.newpassword=newpassword;
        PhoneAuthManager authManager = new PhoneAuthManager(this,this);
        authManager.sendCode("+2"+phone);
    }

    @Override
    public void sendCode(String phone) {
        PhoneAuthManager authManager = new PhoneAuthManager(this,this);
        authManager.sendCode("+2"+phone);
    }

    @Override
    public void codeSended() {
        moveToVertificationCode();

    }

    @Override
    public void vertificationComplete() {
        pref.setVertify(true);
        if (newpassword.isEmpty())
            moveToMain();
            // Send Password to server to be changed
            else {
            UpdatePasswordPresenterImp presenter=new UpdatePasswordPresenterImp(this,new UpdatePasswordInteractorImp());
            presenter.updatePassword(phone,newpassword);
        }
    }
    /**
     * Hands the pending password and phone to VertificationActivity as extras. After a plain login
     * the phone field was never assigned, so that extra is null and new_password is an empty
     * string.
     */
    public void moveToVertificationCode() {
        Intent intent=new Intent(this, VertificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("new_password",newpassword);
        intent.putExtra("phone",phone);
        startActivity(intent);
        finish();
    }
    @Override
    public void updatedSuccessfully() {
        Toast.makeText(LoginActivity.this,getString(R.string.password_updated_successfully),Toast.LENGTH_SHORT).show();
        moveToMain();

    }

    @Override
    public void showPasswordError() {
        Toast.makeText(this,getString(R.string.passworderror),Toast.LENGTH_SHORT).show();

    }
}
