package com.ralmerix.ligatweetsfree;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The launcher: fetches and activates Remote Config, then opens MenuActivity, which builds its
 * config from the activated values. A failed fetch goes on with the values already active.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener runs whether the fetch succeeds or fails, so the menu always opens. finish
        // keeps the splash out of the back stack.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> {
            Intent intent = new Intent(SplashScreen.this, MenuActivity.class);
            intent.putExtra("inicioSesion", true);
            startActivity(intent);
            finish();
        });
    }
}
