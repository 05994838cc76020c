/*
 * Parses the two arrays of one matchday response from the same body: the rounds with
 * conseguirJornadas and the matches with parseJSONdata. JornadaLiveActivity groups the matches
 * under rounds by comparing each match's jornada with a round's numero. Both methods throw
 * JSONException on an empty or malformed body.
 */
package com.ralmerix.helper;

import com.ralmerix.pojo.CalendarioJornada;
import com.ralmerix.pojo.Jornada;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the soccer API's matchday: {"jornadas": [{"numero", "nombre"}], "partidos": [{"jornada",
 * "local", "visitante", "golesLocal", "golesVisitante", "estado"}]}, the goals absent before kick-off.
 */
public class JsonRecuperarJornada {

    public static String getJSONdata(String url) {
        return NetworkUtils.getJSONdata(url);
    }

    public static ArrayList<CalendarioJornada> parseJSONdata(String json) throws JSONException {
        JSONArray partidos = new JSONObject(json).getJSONArray("partidos");
        ArrayList<CalendarioJornada> calendario = new ArrayList<>();
        for (int i = 0; i < partidos.length(); i++) {
            JSONObject partido = partidos.getJSONObject(i);
            // optString turns absent goals and status into "". CalendarioJornada keeps that empty
            // string as the mark of a match with no score, and the screen then shows "-" in its
            // place.
            calendario.add(new CalendarioJornada(partido.getInt("jornada"), partido.getString("local"),
                    partido.getString("visitante"), partido.optString("golesLocal"),
                    partido.optString("golesVisitante"), partido.optString("estado")));
        }
        return calendario;
    }

    public static ArrayList<Jornada> conseguirJornadas(String json) throws JSONException {
        // The body is trimmed before parsing. An empty body from a failed fetch still throws
        // JSONException here.
        JSONArray rondas = new JSONObject(json.trim()).getJSONArray("jornadas");
        ArrayList<Jornada> jornadas = new ArrayList<>();
        for (int i = 0; i < rondas.length(); i++) {
            JSONObject ronda = rondas.getJSONObject(i);
            jornadas.add(new Jornada(ronda.getInt("numero"), ronda.getString("nombre")));
        }
        return jornadas;
    }
}
