/*
 * Shows the search layout and nothing more; no behaviour is attached to it here.
 */
package com.example.ahmedshaban.khadamat.activites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ahmedshaban.khadamat.R;

public class SearchActivity extends AppCompatActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }
}
