package com.ralmerix.ligatweetsfree;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ralmerix.infoCalcioFree.R;

/** A screen that shows its data as a scrolling list of rows (layout activity_lista). */
abstract class ListaActivity extends AppCompatActivity {

    /**
     * Set in onCreate. Subclasses call super.onCreate before fila, or it would add to null.
     */
    protected LinearLayout lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);
        lista = findViewById(R.id.lista);
    }

    /** Adds a row; a heading is set in bold. */
    protected void fila(String texto, boolean cabecera) {
        TextView fila = new TextView(this);
        // Monospace keeps the padded columns of the formatted rows aligned.
        fila.setTypeface(Typeface.MONOSPACE, cabecera ? Typeface.BOLD : Typeface.NORMAL);
        fila.setText(texto);
        lista.addView(fila);
    }
}
