/*
 * Lists the matches of a competition under bold round headings, taking both lists from serialized
 * extras. Nothing is shown unless both extras are present. For each round, the whole match list is
 * scanned and the matches with that round number are added in their received order. A match whose
 * number fits no round is never shown.
 */
package com.ralmerix.ligatweetsfree;

import android.os.Bundle;

import com.ralmerix.pojo.CalendarioJornada;
import com.ralmerix.pojo.Jornada;

import java.util.ArrayList;

/** The matches of a competition under their round's heading, each with its score and status. */
public class JornadaLiveActivity extends ListaActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<CalendarioJornada> calendario = (ArrayList<CalendarioJornada>) getIntent().getSerializableExtra("calendario");
        ArrayList<Jornada> jornadas = (ArrayList<Jornada>) getIntent().getSerializableExtra("jornadas");

        if (calendario != null && jornadas != null) {
            for (Jornada jornada : jornadas) {
                fila(jornada.getNombre(), true);
                for (CalendarioJornada partido : calendario) {
                    if (partido.getJornada() == jornada.getNumero()) {
                        // An empty home score means no score yet, so the row reads home, "-",
                        // away. Only golesLocal is checked; the away value is used only when the
                        // home one is present.
                        String marcador = partido.getGolesLocal().isEmpty() ? "-"
                                : partido.getGolesLocal() + " - " + partido.getGolesVisitante();
                        // trim drops the trailing space left when the status is empty, so an
                        // unplayed match ends with the away team's name.
                        fila((partido.getLocal() + " " + marcador + " " + partido.getVisitante() + " "
                                + partido.getEstado()).trim(), false);
                    }
                }
            }
        }
    }
}
