/*
 * Renders a standings list and its legend into monospaced rows through ListaActivity.fila. Both
 * lists arrive as serialized intent extras. With tipoClasificacion 2, a bold heading is added each
 * time a row's group differs from the row before it. The rows are therefore expected in group
 * order; a group that shows up again later gets a second heading.
 */
package com.ralmerix.ligatweetsfree;

import android.os.Bundle;

import com.ralmerix.pojo.ClasificacionEquipo;
import com.ralmerix.pojo.LeyendaClasificacion;

import java.util.ArrayList;

/**
 * The standings of a competition with their legend; with tipoClasificacion 2 (a group stage) the
 * rows come headed by their group.
 */
public class ClasificacionActivity extends ListaActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ClasificacionEquipo> clasificacion = (ArrayList<ClasificacionEquipo>) getIntent().getSerializableExtra("clasificacion");
        ArrayList<LeyendaClasificacion> leyenda = (ArrayList<LeyendaClasificacion>) getIntent().getSerializableExtra("leyenda");
        // Any other value, or no extra at all (which defaults to 0), gives a flat table with no
        // headings.
        boolean porGrupos = getIntent().getIntExtra("tipoClasificacion", 0) == 2;

        if (clasificacion != null) {
            // Starting at null forces a heading before the first row, because equals(null) is
            // false for any group string.
            String grupo = null;
            for (ClasificacionEquipo equipo : clasificacion) {
                if (porGrupos && !equipo.getGrupo().equals(grupo)) {
                    grupo = equipo.getGrupo();
                    fila("Grupo " + grupo, true);
                }
                // Fixed widths line the columns up in the monospace font. Position 1 with 6
                // points, 3 played, 2 won, 0 drawn, 1 lost and goals 5:2 gives " 1 ", the name
                // padded to 14, then "  6  3  2  0  1   5:2". A name longer than 14 characters is
                // not cut, so it pushes the later columns right.
                fila(String.format("%2d %-14s %3d %2d %2d %2d %2d %3d:%d", equipo.getPosicion(), equipo.getEquipo(),
                        equipo.getPuntos(), equipo.getJugados(), equipo.getGanados(), equipo.getEmpatados(),
                        equipo.getPerdidos(), equipo.getGolesFavor(), equipo.getGolesContra()), false);
            }
        }
        if (leyenda != null) {
            for (LeyendaClasificacion banda : leyenda) {
                // A band from 1 to 1 prints as "1-1 " followed by its description.
                fila(banda.getDesde() + "-" + banda.getHasta() + " " + banda.getDescripcion(), false);
            }
        }
    }
}
