/*
 * Fills the dialog's labels from Pref when the view is built; the button then reads the new
 * password and, if it is not empty, passes it with the stored phone to the update-password
 * presenter. The presenter answers through the two UpdatePasswordView callbacks: on success the
 * new password is also written to Pref and the dialog closes, on failure a toast appears and the
 * dialog stays open.
 */
package com.example.ahmedshaban.khadamat.fragments.EditProfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordInteractorImp;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordPresenterImp;
import com.example.ahmedshaban.khadamat.activites.UpdatePassword.UpdatePasswordView;

/**
 * Profile dialog: shows the stored name, phone and e-mail and lets the user set a new password on
 * the server.
 */
public class EditFragment extends DialogFragment implements UpdatePasswordView {
    private EditText edit_profile_password;
    /**
     * Kept from click time, so updatedSuccessfully stores the text that was sent even if the field
     * changed meanwhile.
     */
    private String newPassword;
    Pref pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit, container, false);
        // Set before the listener exists, since both the click and the success callback read it.
        pref = new Pref(getContext());
        ((TextView) view.findViewById(R.id.edit_profile_name)).setText(pref.getUsername());
        ((TextView) view.findViewById(R.id.edit_profile_phone)).setText(pref.getPhone());
        ((TextView) view.findViewById(R.id.edit_profile_email)).setText(pref.getEmail());
        edit_profile_password = (EditText) view.findViewById(R.id.edit_profile_password);
        Button btn_update_password = (Button) view.findViewById(R.id.btn_update_password);
        btn_update_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPassword = edit_profile_password.getText().toString();
                // Only the empty string is refused; spaces alone pass, since no trimming is done.
                if (newPassword.isEmpty()) {
                    edit_profile_password.setError(getString(R.string.passwordrequird));
                } else {
                    // A new presenter and interactor per tap, so repeated taps send repeated
                    // requests.
                    new UpdatePasswordPresenterImp(EditFragment.this, new UpdatePasswordInteractorImp())
                            .updatePassword(pref.getPhone(), newPassword);
                }
            }
        });
        return view;
    }

    @Override
    public void updatedSuccessfully() {
        pref.setPassword(newPassword);
        Toast.makeText(getContext(), getString(R.string.password_updated_successfully), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void showPasswordError() {
        Toast.makeText(getContext(), getString(R.string.passworderror), Toast.LENGTH_SHORT).show();
    }
}
