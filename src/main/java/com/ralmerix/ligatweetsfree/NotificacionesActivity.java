package com.ralmerix.ligatweetsfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import ralmerix.infoCalcioFree.R;

import com.ralmerix.pojo.ConfigSingleton;
import com.ralmerix.pojo.Equipo;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The alerts the user follows: the end of a round, and each configured team. Each switch is saved
 * in the NOTIF_LigaWidget preferences under the key that FirebaseMessagingService reads, and
 * subscribes or unsubscribes the FCM topic of the same name.
 */
public class NotificacionesActivity extends ListaActivity {

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("NOTIF_LigaWidget", Context.MODE_PRIVATE);

        // Round alerts are on until switched off; team alerts are off until switched on. Each
        // default must match the one the service reads.
        interruptor(getString(R.string.notiFin), "finJornada", true);
        // The team list is null until a configuration is loaded, and then only the round switch
        // shows.
        if (ConfigSingleton.getInstance().getLISTA_EQUIPOS_CONFIG() != null) {
            for (Equipo equipo : ConfigSingleton.getInstance().getLISTA_EQUIPOS_CONFIG()) {
                interruptor(equipo.getNombre(), equipo.getPushId(), false);
            }
        }
    }

    private void interruptor(String texto, String topic, boolean porDefecto) {
        SwitchCompat interruptor = new SwitchCompat(this);
        interruptor.setText(texto);
        // The saved state is restored before the listener is attached, so opening the screen does
        // not resubscribe anything.
        interruptor.setChecked(preferences.getBoolean(topic, porDefecto));
        interruptor.setOnCheckedChangeListener((boton, activo) -> {
            // The preference is written at once. The topic request is not awaited, and its outcome
            // does not change the preference.
            preferences.edit().putBoolean(topic, activo).apply();
            if (activo) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            }
        });
        lista.addView(interruptor);
    }
}
