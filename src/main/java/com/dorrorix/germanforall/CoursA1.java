/*
 * Presents the A1 course menu and sends each tapped lesson to one shared lesson screen. onCreate
 * sets the layout, creates a DatabaseHelper, starts the Mobile Ads SDK, loads a banner and
 * preloads a full-screen interstitial. Every click handler then runs the same steps in the same
 * order: hand a table name to the helper, start ShowDerSatz, and in some handlers show the
 * interstitial if it has finished loading. The helper and the interstitial are fields set in
 * onCreate, so every handler depends on onCreate having run first, and the ad listener keeps one
 * interstitial preloaded by reloading it after each close.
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

public class CoursA1 extends AppCompatActivity {

    /**
     * Created once in onCreate and shared by every handler; the handlers only ever call
     * setTable_Name on it, right before starting ShowDerSatz.
     */
    private DatabaseHelper mDBHelper;
    /**
     * One reusable interstitial for the whole menu; isLoaded is checked before each show, so a tap
     * that comes before loading finishes just skips the ad.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById below, or the banner lookup would find no
        // view.
        setContentView(R.layout.activity_cours_a1);
        mDBHelper = new DatabaseHelper(this);

        // The completion callback is empty, so nothing waits for the SDK to finish starting; the
        // banner and interstitial requests below go out at once.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Only the interstitial gets its ad unit id in code; the banner is taken as it is defined
        // in the layout.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        // The unit id is set before loadAd, since a request needs to know which unit it is for.
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

        interstitial.loadAd(adRequest1);

        // Reloading after each close means the next handler that checks isLoaded can find a fresh
        // ad, without any handler having to request one itself.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });

    }




    /**
     * Handlers are public, return void and take a View, which is the signature a layout's
     * android:onClick attribute needs; renaming one breaks that link.
     */
    public void onClick_Possessivpronomen_a1(View v) {
        mDBHelper.setTable_Name("personalpronomen_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        // The lesson is started first, so navigation happens whether or not an ad is ready; the ad
        // is only an extra on top.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * A handler with no isLoaded check never shows the interstitial; whether a lesson shows an ad
     * is decided handler by handler, not by one shared rule.
     */
    public void onClick_sichVorstellen_a1(View v) {
        mDBHelper.setTable_Name("sich_vorstellen_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));

    }

    public void onClick_DieFamilie_a1(View v) {
        mDBHelper.setTable_Name("die_familie_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

    }

    public void onClick_DieZahlen_a1(View v) {
        mDBHelper.setTable_Name("die_zahlen_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));

    }

    public void onClick_Wochentag_a1(View v) {
        mDBHelper.setTable_Name("die_wochentage_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));

        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_DieMonate_a1(View v) {
        mDBHelper.setTable_Name("die_monate_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));

    }

    public void onClick_DieJahreszeiten_a1(View v) {
        mDBHelper.setTable_Name("die_jahreszeiten_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

    }

    /**
     * The clock lesson follows the same pattern: set die_uhr_table, start the screen, then show
     * the ad only if it has loaded.
     */
    public void onClick_DieUhr_a1(View v) {
        mDBHelper.setTable_Name("die_uhr_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_DieFarben_a1(View v) {
        mDBHelper.setTable_Name("die_farben_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));

    }

    public void onClick_DieFruchte_a1(View v) {
        mDBHelper.setTable_Name("die_frucht_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_DasGemuse_a1(View v) {
        mDBHelper.setTable_Name("das_gemeuse_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));

    }

    public void onClick_DieTiere_a1(View v) {
        mDBHelper.setTable_Name("die_tiere_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * No ad here, so tapping Fruchte, then Gemuse, then Getranke shows at most one interstitial,
     * the one after Fruchte.
     */
    public void onClick_DieGetranke_a1(View v) {
        mDBHelper.setTable_Name("die_getranke_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));

    }

    public void onClick_DieVerben_a1(View v) {
        mDBHelper.setTable_Name("die_verben_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_TrennbareVerben_a1(View v) {
        mDBHelper.setTable_Name("trennbare_verben_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));

    }

    public void onClick_Modalverben_a1(View v) {
        mDBHelper.setTable_Name("modalverben_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_DieAdjektive_a1(View v) {
        mDBHelper.setTable_Name("die_adjektiv_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_Verbenkonjugieren_a1(View v) {
        mDBHelper.setTable_Name("verben_konjugieren_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Case grammar: the Akkusativ and Dativ lessons skip the ad, while their preposition lessons
     * right after them show it when it is loaded.
     */
    public void onClick_DerAkkusativ_a1(View v) {
        mDBHelper.setTable_Name("der_akkusativ_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));

    }

    public void onClick_PrapositionenMitAkkusativ_a1(View v) {
        mDBHelper.setTable_Name("propasition_mit_akkusativ_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_DerDativ_a1(View v) {
        mDBHelper.setTable_Name("der_dativ_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));

    }

    public void onClick_PrapositionenMitDativ_a1(View v) {
        mDBHelper.setTable_Name("propasition_mit_dativ_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * The four sentence lessons differ only in the number inside the table name,
     * die_satza1_1_table to die_satza1_4_table; the first two open with no ad.
     */
    public void onClick_DieSatze_1(View v) {
        mDBHelper.setTable_Name("die_satza1_1_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
    }

    public void onClick_DieSatze_2(View v) {
        mDBHelper.setTable_Name("die_satza1_2_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));

    }

    public void onClick_DieSatze_3(View v) {
        mDBHelper.setTable_Name("die_satza1_3_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Last sentence lesson; like the third one, it shows the interstitial after starting the
     * screen if one is ready.
     */
    public void onClick_DieSatze_4(View v) {
        mDBHelper.setTable_Name("die_satza1_4_table");
        startActivity(new Intent(CoursA1.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
