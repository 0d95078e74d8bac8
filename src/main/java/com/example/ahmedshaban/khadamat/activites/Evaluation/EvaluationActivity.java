/*
 * Presents a rating dialog in which the user picks a smiley rating and ticks any of four criteria
 * checkboxes, then submits them for the order whose id is held in OrderDetailsMainFragment.id.
 * onCreateDialog inflates the layout and creates the presenter with a new
 * EvaluationInteractorImpl. It also registers this fragment as listener for both the smiley widget
 * and the submit button. On submit, the checked labels are gathered into cariateria and passed
 * with the rating to the presenter, which validates and then sends them. The presenter calls back
 * through the EvaluationView methods to show toasts or dismiss the dialog.
 */
package com.example.ahmedshaban.khadamat.activites.Evaluation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.fragments.OrderDetailsMainFragment;
import com.hsalf.smilerating.SmileRating;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends DialogFragment implements EvaluationView, SmileRating.OnSmileySelectionListener, View.OnClickListener {
    EvaluationPresenter presenter;
    SmileRating smileRating;
    CheckBox firstCariaterial;
    CheckBox secondCariaterial;
    CheckBox thirdCariaterial;
    CheckBox forthCariaterial;
    /**
     * Reused list that is rebuilt on each submit from the checkboxes ticked at that moment; it
     * holds the checkbox label text, not view ids.
     */
    List<String> cariateria = new ArrayList<>();
    /**
     * Rating read from the SmileRating widget at submit time; it is 0 until the first submit, and
     * 0 is the value the interactor rejects as no rating.
     */
    int rate = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_evaluation, null);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .create();
        // A transparent window background means only the inflated layout's own background is seen
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A new presenter is created each time the dialog is built, and it holds this fragment as
        // its view.
        presenter = new EvaluationPresenterImpl(this, new EvaluationInteractorImpl());
        smileRating = (SmileRating) view.findViewById(R.id.smile_rating);
        smileRating.setOnSmileySelectionListener(this);
        firstCariaterial = (CheckBox) view.findViewById(R.id.firstCariaterial);
        secondCariaterial = (CheckBox) view.findViewById(R.id.secondCariaterial);
        thirdCariaterial = (CheckBox) view.findViewById(R.id.thirdCariaterial);
        forthCariaterial = (CheckBox) view.findViewById(R.id.forthCariaterial);
        Button setRateButton = (Button) view.findViewById(R.id.btn_setRate);
        setRateButton.setOnClickListener(this);
        return dialog;
    }


    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onSmileySelected(int smiley, boolean reselected) {
        switch (smiley) {
            case SmileRating.BAD:
                Log.i("tags", "Bad");
                break;
            case SmileRating.GOOD:
                Log.i("tags", "Good");
                break;
            case SmileRating.GREAT:
                Log.i("tags", "Great");
                break;
            case SmileRating.OKAY:
                Log.i("tags", "Okay");
                break;
            case SmileRating.TERRIBLE:
                Log.i("tags", "Terrible");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_setRate) {
            // Criteria are rebuilt before the rating is read, so the list matches the checkboxes
            // at the moment of the tap.
            setCariateria();
            rate = smileRating.getRating();
            Log.e("rate", rate + "");
            // OrderDetailsMainFragment.id is a static field read at click time, so it must already
            // hold the current order's id when the user submits.
            presenter.validateCredentials(OrderDetailsMainFragment.id, rate, cariateria);
        }
    }

    private void setCariateria() {
        // Clearing first keeps repeated submits after a validation error from piling up
        // duplicates; for example, ticking the first and third boxes and tapping twice still
        // yields exactly two entries.
        cariateria.clear();
        if (firstCariaterial.isChecked()) {
            cariateria.add(firstCariaterial.getText().toString());
        }
        if (secondCariaterial.isChecked()) {
            cariateria.add(secondCariaterial.getText().toString());
        }
        if (thirdCariaterial.isChecked()) {
            cariateria.add(thirdCariaterial.getText().toString());
        }
        if (forthCariaterial.isChecked()) {
            cariateria.add(forthCariaterial.getText().toString());
        }

    }
}
