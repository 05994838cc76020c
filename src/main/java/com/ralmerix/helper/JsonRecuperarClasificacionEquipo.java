/*
 * Turns the soccer API's standings response into serializable row and legend lists that
 * ClasificacionActivity receives as extras. getJSONdata only hands the GET to NetworkUtils, which
 * gives an empty string on failure. Each parse method builds its own JSONObject from the text, so
 * one fetched body is parsed once per array. Rows keep the array's order, and the screen shows
 * them in that order.
 */
package com.ralmerix.helper;

import com.ralmerix.pojo.ClasificacionEquipo;
import com.ralmerix.pojo.LeyendaClasificacion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reads the soccer API's standings: {"clasificacion": [rows], "leyenda": [bands]}. */
public class JsonRecuperarClasificacionEquipo {

    public static String getJSONdata(String url) {
        return NetworkUtils.getJSONdata(url);
    }

    public static ArrayList<ClasificacionEquipo> parseJSONdata(String json) throws JSONException {
        // An empty body from a failed fetch, or a missing "clasificacion" key, makes this throw
        // JSONException to the caller rather than give an empty list.
        JSONArray filas = new JSONObject(json).getJSONArray("clasificacion");
        ArrayList<ClasificacionEquipo> clasificacion = new ArrayList<>();
        for (int i = 0; i < filas.length(); i++) {
            JSONObject fila = filas.getJSONObject(i);
            // optString gives "" when grupo is absent, so rows outside a group stage still build.
            // Every other field uses getInt or getString, so a missing one throws and the whole
            // list is lost.
            clasificacion.add(new ClasificacionEquipo(fila.getInt("posicion"), fila.optString("grupo"),
                    fila.getString("equipo"), fila.getInt("puntos"), fila.getInt("jugados"), fila.getInt("ganados"),
                    fila.getInt("empatados"), fila.getInt("perdidos"), fila.getInt("golesFavor"),
                    fila.getInt("golesContra")));
        }
        return clasificacion;
    }

    public static ArrayList<LeyendaClasificacion> parseJSONdataLeyenda(String json) throws JSONException {
        JSONArray bandas = new JSONObject(json).getJSONArray("leyenda");
        ArrayList<LeyendaClasificacion> leyenda = new ArrayList<>();
        for (int i = 0; i < bandas.length(); i++) {
            JSONObject banda = bandas.getJSONObject(i);
            leyenda.add(new LeyendaClasificacion(banda.getInt("desde"), banda.getInt("hasta"),
                    banda.getString("descripcion")));
        }
        return leyenda;
    }
}
