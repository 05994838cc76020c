package com.ralmerix.ligatweetsfree;

import android.os.Bundle;

import com.ralmerix.pojo.goleadores;

import java.util.ArrayList;

/** The scorers of a competition, in the order the API sends them (most goals first). */
public class GoleadoresActivity extends ListaActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<goleadores> lista = (ArrayList<goleadores>) getIntent().getSerializableExtra("goleadores");

        if (lista != null) {
            for (goleadores goleador : lista) {
                // Names pad to 16 and 14 columns. Longer ones are not cut and push the goals
                // column right.
                fila(String.format("%-16s %-14s %2d", goleador.getJugador(), goleador.getEquipo(), goleador.getGoles()), false);
            }
        }
    }
}
