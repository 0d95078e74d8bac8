/*
 * Collects phone, password, email and username, hands them to the presenter for validation and
 * server registration, then drives phone verification. When registration succeeds, the presenter
 * stores the account in Pref and calls sendCode, which gives this activity to PhoneAuthManager to
 * send a code; codeSended then opens VertificationActivity. The phone and new_password fields are
 * shared state. onClick clears them for registration, and savePassword fills them for a password
 * change. vertificationComplete then uses new_password to choose between opening ServiceActivity
 * and updating the password first.
 */
package com.example.ahmedshaban.khadamat.activites.Register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.Dialog.UpdateDialog;
import com.example.ahmedshaban.khadamat.activites.StartActivty.ServiceActivity;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordInteractorImp;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordPresenterImp;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordView;
import com.example.ahmedshaban.khadamat.activites.Vertification.PhoneAuthManager;
import com.example.ahmedshaban.khadamat.activites.Vertification.VertificationActivity;

public class RegisterActivity extends AppCompatActivity implements RegisterView, View.OnClickListener, UpdateDialog.UpdateDialogInterface, UpdatePasswordView {
    ProgressDialog dialog;
    EditText edit_mobile,edit_password,edit_email,edit_username;
    ImageView register_btn;
    RegisterInteractor regiserInteractor;
    RegisterPresenter presenter;
    Pref pref;
    UpdateDialog updateDialog;
    /**
     * The number the verification code goes to; set by sendCode or savePassword and read by
     * codeSended and vertificationComplete.
     */
    String phone;
    /**
     * Empty on the registration path and non-empty only after savePassword, which is what
     * vertificationComplete branches on.
     */
    String new_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        dialog=new ProgressDialog(this);
        dialog.setMessage("Loading ... ");

        regiserInteractor=new RegisterInteractorImpl();
        presenter=new RegisterPresenterImpl(this,regiserInteractor);

        edit_mobile=findViewById(R.id.register_phone);
        edit_password=findViewById(R.id.register_password);
        edit_email=findViewById(R.id.register_email);
        edit_username=findViewById(R.id.register_name);

        register_btn=findViewById(R.id.register_btn);
        register_btn.setOnClickListener(this);

        pref=new Pref(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.register_btn)
        {
            // Clearing both marks this as a registration rather than a password change, so
            // vertificationComplete later goes straight to ServiceActivity.
            phone="";
            new_password="";
            // Only the phone is trimmed; password, email and username are passed as typed, so a
            // value of spaces alone counts as filled in.
            presenter.validateCredentials(edit_mobile.getText().toString().trim(),edit_password.getText().toString(),
                    edit_email.getText().toString(),edit_username.getText().toString());
        }
    }

    @Override
    public void showProgress() {
        // isShowing is checked at call time, while show itself runs one second later on the main
        // thread's handler.
        if(!dialog.isShowing())
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            }, 1000);
        }
    }

    @Override
    public void hideProgress() {
        // Hiding is also delayed by one second, matching the delay in showProgress.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.hide();
            }
        }, 1000);


    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPhone() {
        return edit_mobile.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return edit_password.getText().toString();
    }

    @Override
    public String getEmail() {
        return edit_email.getText().toString();
    }

    @Override
    public String getUsername() {
        return edit_username.getText().toString();
    }

    @Override
    public void setPhoneError() {
        edit_mobile.setError("Phone Required");
    }

    @Override
    public void setPasswordError() {
        edit_password.setError("Password Required");
    }

    @Override
    public void setEmailError() {
        edit_email.setError("Email Requird");
    }

    @Override
    public void setUsernameError() {
        edit_username.setError("Username Requird");
    }

    @Override
    public void moveToMain() {
        startActivity(new Intent(this, ServiceActivity.class));
    }

    @Override
    public void moveToVertification(String phone,String new_password) {
        Intent i=new Intent(this, VertificationActivity.class);

            // On the registration path this extra is the empty string set in onClick.
            i.putExtra("new_password",new_password );

        i.putExtra("phone",phone);
        startActivity(i);
    }

    @Override
    public void initializePrefs(String username,String phone, String email, String password, String firebaseid) {
        pref.setEmail(email);
        pref.setPassword(password);
        pref.setUsername(username);
        pref.setPhone(phone);
        pref.setFirebaseId(firebaseid);
    }

    @Override
    public void showDialog(String message) {
        // The dialog is built only on the first call; later calls show the same instance, which
        // keeps the first message.
        if(updateDialog==null)
        {
            updateDialog=new UpdateDialog(this,message,this);
        }
        updateDialog.show();
    }

    @Override
    public void savePassword(String phone,String new_password) {
        this.phone=phone;
        this.new_password=new_password;
        PhoneAuthManager phoneAuthManager=new PhoneAuthManager(this,this);
        phoneAuthManager.sendCode("+2"+phone);
    }

    @Override
    public void sendCode() {
        register_btn.setEnabled(true);
        // Taken from the input field and trimmed as in onClick; new_password keeps the empty value
        // set there.
        phone =edit_mobile.getText().toString().trim();
        PhoneAuthManager phoneAuthManager=new PhoneAuthManager(this,this);
        phoneAuthManager.sendCode("+2"+phone);
    }

    @Override
    public void codeSended() {
        moveToVertification(phone,new_password);
    }



    @Override
    public void vertificationComplete() {
        // The verified flag is saved before either branch runs.
        pref.setVertify(true);

        // Empty means registration, so the user goes to ServiceActivity; otherwise the stored
        // phone and password go to an update presenter that has this activity as its view.
        if(new_password.isEmpty())
        {
            moveToMain();
        }
        else {
            UpdatePasswordPresenterImp updatePasswordPresenterImp=new UpdatePasswordPresenterImp(this,new UpdatePasswordInteractorImp());
            updatePasswordPresenterImp.updatePassword(phone,new_password);
        }
    }

    @Override
    public void updatedSuccessfully() {
        // After a successful password update the user goes to ServiceActivity, the same
        // destination as a finished registration.
        Toast.makeText(this, getString(R.string.password_updated_successfully), Toast.LENGTH_SHORT).show();
        moveToMain();

    }



    @Override
    public void showPasswordError() {
        Toast.makeText(this, getString(R.string.passworderror), Toast.LENGTH_SHORT).show();
    }


}
