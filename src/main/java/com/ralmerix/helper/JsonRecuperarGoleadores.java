/*
 * Parses the scorers array of the soccer API into goleadores objects in the order received.
 * getJSONdata only hands the GET to NetworkUtils.
 */
package com.ralmerix.helper;

import com.ralmerix.pojo.goleadores;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reads the soccer API's scorers: {"goleadores": [{"jugador", "equipo", "goles"}]}. */
public class JsonRecuperarGoleadores {

    public static String getJSONdata(String url) {
        return NetworkUtils.getJSONdata(url);
    }

    public static ArrayList<goleadores> parseJSONdata(String json) throws JSONException {
        JSONArray filas = new JSONObject(json).getJSONArray("goleadores");
        ArrayList<goleadores> lista = new ArrayList<>();
        for (int i = 0; i < filas.length(); i++) {
            JSONObject fila = filas.getJSONObject(i);
            // All three fields are required: a missing one throws JSONException, and no partial
            // list is returned.
            lista.add(new goleadores(fila.getString("jugador"), fila.getString("equipo"), fila.getInt("goles")));
        }
        return lista;
    }
}
