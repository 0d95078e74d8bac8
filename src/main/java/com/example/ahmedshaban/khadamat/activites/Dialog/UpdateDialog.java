/*
 * Shows a title-less dialog with a transparent window that displays caller-supplied text and
 * collects a phone number and a new password, handing both to a callback when the button is
 * pressed. The constructor only stores the context, text and callback; the views are looked up and
 * wired in onCreate, so the view fields stay null until the dialog is first shown.
 */
package com.example.ahmedshaban.khadamat.activites.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.ahmedshaban.khadamat.R;

public class UpdateDialog extends Dialog {
    TextView txt_body;
    EditText edit_update_password;
    EditText edit_update_phone;
    Button btn_update_password;

    Context context;
    UpdateDialogInterface updateDialogInterface;
    String body;

    public UpdateDialog(@NonNull Context context, String body, UpdateDialogInterface updateDialogInterface) {
        super(context);
        this.context = context;
        this.body = body;
        this.updateDialogInterface = updateDialogInterface;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features that are
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_password_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        edit_update_phone = (EditText) findViewById(R.id.edit_update_phone);
        btn_update_password = (Button) findViewById(R.id.btn_update_password);
        edit_update_password = (EditText) findViewById(R.id.edit_update_password);
        txt_body = (TextView) findViewById(R.id.txt_body);
        txt_body.setText(body);
        btn_update_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String new_password = edit_update_password.getText().toString();
                String phone = edit_update_phone.getText().toString();
                // Only the password is required here; the phone text is passed on as typed, even
                // when it is empty.
                if (new_password.isEmpty()) {
                    edit_update_password.setError(context.getString(R.string.passwordrequird));
                    edit_update_password.setFocusable(true);
                } else {
                    // The dialog is not dismissed here, so it stays open after saving unless the
                    // callback closes it.
                    updateDialogInterface.savePassword(phone, new_password);
                }
            }
        });

    }

    /**
     * Callback contract: it receives the phone exactly as entered and a non-empty new password.
     */
    public interface UpdateDialogInterface {
        void savePassword(String phone, String new_password);
    }
}
