/*
 * Lists the B1 lessons and opens each one in ShowDerSatz after telling a DatabaseHelper which
 * table to use. onCreate creates that helper, starts the ads SDK, loads a banner and preloads one
 * interstitial, which is reloaded after every close so the handlers can reuse it. Every handler
 * sets a table name and starts the lesson screen; some then show the interstitial if it has
 * loaded. In this file, the handler for each conjunction topic shows the ad and the handler for
 * its examples does not.
 */
package com.dorrorix.germanforall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrorix.germanforall.database.DatabaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class CoursB1 extends AppCompatActivity {

    /**
     * Created in onCreate; handlers call setTable_Name on it before starting ShowDerSatz and never
     * read anything back from it.
     */
    private DatabaseHelper mDBHelper;
    /**
     * Shared by the handlers that show ads; each of them checks isLoaded first, so show is never
     * called on an ad that has not finished loading.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating the layout first is what makes the adView lookup below able to find the
        // banner.
        setContentView(R.layout.activity_cours_b1);
        mDBHelper = new DatabaseHelper(this);

        // The empty callback means no step here waits for the SDK to finish starting before the
        // ads are requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        // The unit id has to be in place before loadAd is called on the next line.
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

        interstitial.loadAd(adRequest1);

        // Reloading in onAdClosed keeps one ad coming, so an ad shown by one handler is replaced
        // in time for a later tap.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Topic handler: picks seitdem_table, starts the lesson first, then shows the ad only if it is
     * ready, so the lesson opens either way.
     */
    public void onClick_Seitdem_b1(View v) {
        mDBHelper.setTable_Name("seitdem_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));


        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Examples handler with no ad; reading seitdem and then its examples shows at most one
     * interstitial.
     */
    public void onClick_SeitdemBeispiele_b1(View v) {
        mDBHelper.setTable_Name("seitdem_beispiele_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));

    }

    public void onClick_Ob_b1(View v) {
        mDBHelper.setTable_Name("ob_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));


        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_ObBeispiele_b1(View v) {
        mDBHelper.setTable_Name("ob_beispiele_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));

    }

    public void onClick_ObWohl_b1(View v) {
        mDBHelper.setTable_Name("obwohl_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));


        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_ObwohlBeispiele_b1(View v) {
        mDBHelper.setTable_Name("obwohl_beispiele_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));

    }

    public void onClick_ٍTrotzdem_b1(View v) {
        mDBHelper.setTable_Name("trotzdem_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));


        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_TrotzdemBeispiele_b1(View v) {
        mDBHelper.setTable_Name("trotzdem_beispiele_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));

    }

    public void onClick_wahrend_b1(View v) {
        mDBHelper.setTable_Name("wahrend_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));


        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_wahrendBeispiele_b1(View v) {
        mDBHelper.setTable_Name("wahrend_beispiel_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));

    }

    /**
     * The verb-plus-preposition lessons share one table name stem; the base table and parts 2 to 4
     * show the ad, and part 1 does not.
     */
    public void onClick_verbPlusprapositionPlusAkk_b1(View v) {
        mDBHelper.setTable_Name("verbplusprapositionplusAkk_b1_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));


        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * No ad check here, so this part only sets its table and opens the lesson screen.
     */
    public void onClick_verbPlusprapositionPlusAkk_b1_1(View v) {
        mDBHelper.setTable_Name("verbplusprapositionplusAkk_b1_1_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));

    }

    public void onClick_verbPlusprapositionPlusAkk_b1_2(View v) {
        mDBHelper.setTable_Name("verbplusprapositionplusAkk_b1_2_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));


        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_verbPlusprapositionPlusAkk_b1_3(View v) {
        mDBHelper.setTable_Name("verbplusprapositionplusAkk_b1_3_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));


        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Last handler; the same steps as part 3, with a different numbered table.
     */
    public void onClick_verbPlusprapositionPlusAkk_b1_4(View v) {
        mDBHelper.setTable_Name("verbplusprapositionplusAkk_b1_4_table");
        startActivity(new Intent(CoursB1.this, ShowDerSatz.class));


        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

}
