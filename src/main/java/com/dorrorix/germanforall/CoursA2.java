/*
 * Runs the A2 course menu: each button handler picks one lesson table on a DatabaseHelper and
 * opens ShowDerSatz to show it. onCreate must run first, because it creates the helper and the
 * interstitial that every handler uses, and it also starts the ads SDK and requests a banner. The
 * interstitial is requested once when the screen is built, and after that it is requested again
 * each time an ad is closed, so handlers only need to check isLoaded before calling show. Several
 * grammar topics come in pairs, a topic table and a matching examples table, each with its own
 * handler.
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

public class CoursA2 extends AppCompatActivity {
    /**
     * Set in onCreate; each handler writes one table name into it and then starts ShowDerSatz,
     * always in that order.
     */
    private DatabaseHelper mDBHelper;
    /**
     * Preloaded in onCreate and reused for the whole life of this activity; show is only ever
     * called after isLoaded returns true.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, because the banner view only exists once this layout is
        // inflated.
        setContentView(R.layout.activity_cours_a2);
        mDBHelper = new DatabaseHelper(this);

        // The callback does nothing, so the ad requests below are made without waiting for the SDK
        // to finish starting.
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
        // The interstitial unit id comes from a string resource and must be set before the first
        // loadAd call.
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

        interstitial.loadAd(adRequest1);

        // The listener is attached after the first load, which is fine because onAdClosed can only
        // fire after a show, and every show happens later in a handler.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Pattern for every handler: pick the table, start the lesson, then show the ad only if one is
     * ready, so a failed ad load never blocks the lesson.
     */
    public void onClick_DieKleidung_a2(View v) {
        mDBHelper.setTable_Name("die_kleidung_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

    }

    /**
     * No ad check here; tapping this lesson only sets das_haus_table and opens the screen.
     */
    public void onClick_DasHaus_a2(View v) {
        mDBHelper.setTable_Name("das_haus_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));


    }

    public void onClick_Korperteil_a2(View v) {
        mDBHelper.setTable_Name("korperteile_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_beimArzt_a2(View v) {
        mDBHelper.setTable_Name("beim_artz_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));

    }

    public void onClick_DieKuche_a2(View v) {
        mDBHelper.setTable_Name("die_kuche_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_DasPerfekt_a2(View v) {
        mDBHelper.setTable_Name("das_perfekt_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_ٍSchreibeEinenBrief_a2(View v) {
        mDBHelper.setTable_Name("schreibe_einen_brief_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));

    }

    /**
     * The conjunction topics come in pairs; for weil, the topic handler shows the ad and the
     * examples handler does not.
     */
    public void onClick_Weil_a2(View v) {
        mDBHelper.setTable_Name("weil_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_WeilBeispiele_a2(View v) {
        mDBHelper.setTable_Name("weil_beispiele_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));

    }

    public void onClick_denn_a2(View v) {
        mDBHelper.setTable_Name("denn_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_deshalb_a2(View v) {
        mDBHelper.setTable_Name("deshalb_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));

    }

    public void onClick_deshalbBeispiele_a2(View v) {
        mDBHelper.setTable_Name("deshalb_beispiele_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * For als, wenn, dass and seit/vor the split is the other way round: the topic opens with no
     * ad and its examples handler shows one if it is ready.
     */
    public void onClick_Als_a2(View v) {
        mDBHelper.setTable_Name("als_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));

    }

    public void onClick_AlsBeispiele_a2(View v) {
        mDBHelper.setTable_Name("als_beispiele_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_Wenn_a2(View v) {
        mDBHelper.setTable_Name("wenn_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));

    }

    public void onClick_WennBeispiele_a2(View v) {
        mDBHelper.setTable_Name("wenn_beispiele_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_dass_a2(View v) {
        mDBHelper.setTable_Name("dass_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));

    }

    public void onClick_dassBeispiele_a2(View v) {
        mDBHelper.setTable_Name("dass_beispiele_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onClick_SeitUndVor_a2(View v) {
        mDBHelper.setTable_Name("seit_und_vor_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));

    }

    public void onClick_SeitUndVorBeispiele_a2(View v) {
        mDBHelper.setTable_Name("seit_und_vor_beispiele_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Praeteritum opens with no ad, while both passive handlers below check for one.
     */
    public void onClick_Prateritum_a2(View v) {
        mDBHelper.setTable_Name("prateritum_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));

    }

    public void onClick_DasPassiv_a2(View v) {
        mDBHelper.setTable_Name("das_passiv_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * If the ad shown after DasPassiv is still reloading, this handler finds isLoaded false and
     * simply skips the ad.
     */
    public void onClick_PassivBeispiele_a2(View v) {
        mDBHelper.setTable_Name("passiv_beispiele_table");
        startActivity(new Intent(CoursA2.this, ShowDerSatz.class));
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

}
