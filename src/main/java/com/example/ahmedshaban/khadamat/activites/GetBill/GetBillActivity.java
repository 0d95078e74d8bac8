/*
 * Shows a dialog with four text fields and fills them with the bill for the order whose id is held
 * in OrderDetailsMainFragment.id. onCreateDialog inflates the layout, creates the presenter with a
 * new GetBillInteractorImpl, looks up the fields and starts the fetch at once. The presenter later
 * calls assignBill with the parsed Bill, or showMessage on failure.
 */
package com.example.ahmedshaban.khadamat.activites.GetBill;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.fragments.OrderDetailsMainFragment;
import com.example.ahmedshaban.khadamat.models.Bill;

public class GetBillActivity extends DialogFragment implements GetBillView {
    GetBillPresenter presenter;
    EditText txt_spare_parts;
    EditText txt_reveal;
    EditText txt_service;
    EditText txt_other;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_get_bill, null);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        presenter = new GetBillPresenterImpl(this, new GetBillInteractorImpl());
        txt_reveal = (EditText) view.findViewById(R.id.txt_reveal);
        txt_service = (EditText) view.findViewById(R.id.txt_service);
        txt_spare_parts = (EditText) view.findViewById(R.id.txt_spare_parts);
        txt_other = (EditText) view.findViewById(R.id.txt_other);
        // The fetch starts only after the fields are looked up, because assignBill writes into
        // them when the response arrives; the static order id must already be set at this point.
        presenter.getBill(OrderDetailsMainFragment.id);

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
    public void assignBill(Bill bill) {
        // Each field receives the server's text for its part of the bill, exactly as parsed in
        // GetBillInteractorImpl.
        Log.e("other", bill.getOther());
        Log.e("reveal", bill.getReveal());
        Log.e("service", bill.getService());
        Log.e("spare_parts", bill.getSpare_parts());
        txt_reveal.setText(bill.getReveal());
        txt_other.setText(bill.getOther());
        txt_service.setText(bill.getService());
        txt_spare_parts.setText(bill.getSpare_parts());
    }
}
