package com.dorrorix.germanforall;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrorix.germanforall.database.DatabaseHelper;

/**
 * Lists the sentences of the topic that a course menu named on its DatabaseHelper before
 * starting this screen.
 */
public class ShowDerSatz extends AppCompatActivity {

    private DatabaseHelper mDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_der_satz);
        mDBHelper = new DatabaseHelper(this);
        ListView listSatze = findViewById(R.id.list_satze);
        listSatze.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mDBHelper.getSatze()));
    }
}
