// Stand-in for the soccer web API (http://soccer.example/soccer/api.php/rest/...), which can't be
// had here. A small HTTP server on loopback that the app's JVM reaches as its HTTP proxy
// (http.proxyHost/http.proxyPort), so the app's URLs stay as written. It does the API's work from a
// data file of matches per competition id (system property "soccer.data", default
// stubs/soccer_data.json): standings computed from the results, scorers counted from the goals,
// and the matchday with its rounds. An unknown id or path gets a 404 with a plain-text body.
package soccer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SoccerApiServer {

    private static final Pattern ID_LIGA = Pattern.compile("/idliga/(\\d+)");
    private static final Gson GSON = new Gson();
    private final JsonObject datos;
    private final HttpServer server;

    private SoccerApiServer(String ficheroDatos) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(ficheroDatos))) {
            datos = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/soccer/api.php/rest/", this::responder);
        server.start();
    }

    /** Starts the server on a free loopback port and makes it this JVM's HTTP proxy. */
    public static SoccerApiServer iniciar() throws IOException {
        SoccerApiServer api = new SoccerApiServer(System.getProperty("soccer.data", "stubs/soccer_data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.server.getAddress().getPort()));
        return api;
    }

    public void parar() {
        server.stop(0);
    }

    private void responder(HttpExchange exchange) throws IOException {
        String ruta = exchange.getRequestURI().getPath();
        Matcher id = ID_LIGA.matcher(ruta);
        JsonObject competicion = id.find() ? datos.getAsJsonObject(id.group(1)) : null;
        String cuerpo = null;
        if (competicion != null && ruta.contains("/Clasificacion/posicionesV2/")) {
            cuerpo = clasificacion(competicion);
        } else if (competicion != null && ruta.contains("/Jugadores/goleadores/")) {
            cuerpo = goleadores(competicion);
        } else if (competicion != null && ruta.contains("/Jornada/partidosV3/")) {
            cuerpo = jornada(competicion);
        }
        byte[] bytes = (cuerpo == null ? "No encontrado" : cuerpo).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", cuerpo == null ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(cuerpo == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 3 points a win, 1 a draw; by group, then points, goal difference and goals for. */
    private static String clasificacion(JsonObject competicion) {
        Map<String, Fila> filas = new LinkedHashMap<>();
        for (JsonElement elemento : competicion.getAsJsonArray("partidos")) {
            JsonObject partido = elemento.getAsJsonObject();
            Fila local = fila(filas, partido, "local");
            Fila visitante = fila(filas, partido, "visitante");
            if (partido.has("golesLocal")) {
                int golesLocal = partido.get("golesLocal").getAsInt();
                int golesVisitante = partido.get("golesVisitante").getAsInt();
                local.sumar(golesLocal, golesVisitante);
                visitante.sumar(golesVisitante, golesLocal);
            }
        }
        List<Fila> orden = new ArrayList<>(filas.values());
        orden.sort(Comparator.comparing((Fila f) -> f.grupo).thenComparing(f -> -f.puntos)
                .thenComparing(f -> f.golesContra - f.golesFavor).thenComparing(f -> -f.golesFavor));
        String grupo = null;
        int posicion = 0;
        for (Fila f : orden) {
            posicion = f.grupo.equals(grupo) ? posicion + 1 : 1;
            grupo = f.grupo;
            f.posicion = posicion;
        }
        JsonObject respuesta = new JsonObject();
        respuesta.add("clasificacion", GSON.toJsonTree(orden));
        respuesta.add("leyenda", competicion.has("leyenda") ? competicion.get("leyenda") : new JsonArray());
        return respuesta.toString();
    }

    private static Fila fila(Map<String, Fila> filas, JsonObject partido, String lado) {
        String equipo = partido.get(lado).getAsString();
        return filas.computeIfAbsent(equipo, e -> new Fila(partido.has("grupo") ? partido.get("grupo").getAsString() : "", e));
    }

    /** Most goals first, then by name. */
    private static String goleadores(JsonObject competicion) {
        Map<String, Goleador> goleadores = new LinkedHashMap<>();
        for (JsonElement partido : competicion.getAsJsonArray("partidos")) {
            JsonArray goles = partido.getAsJsonObject().getAsJsonArray("goles");
            for (JsonElement gol : goles == null ? new JsonArray() : goles) {
                Goleador g = GSON.fromJson(gol, Goleador.class);
                goleadores.computeIfAbsent(g.jugador + "\n" + g.equipo, k -> g).goles++;
            }
        }
        List<Goleador> orden = new ArrayList<>(goleadores.values());
        orden.sort(Comparator.comparing((Goleador g) -> -g.goles).thenComparing(g -> g.jugador));
        JsonObject respuesta = new JsonObject();
        respuesta.add("goleadores", GSON.toJsonTree(orden));
        return respuesta.toString();
    }

    /** The rounds that the matches name, in order, and the matches. */
    private static String jornada(JsonObject competicion) {
        JsonArray partidos = competicion.getAsJsonArray("partidos");
        TreeSet<Integer> numeros = new TreeSet<>();
        partidos.forEach(p -> numeros.add(p.getAsJsonObject().get("jornada").getAsInt()));
        JsonArray jornadas = new JsonArray();
        for (Integer numero : numeros) {
            JsonObject jornada = new JsonObject();
            jornada.addProperty("numero", numero);
            jornada.addProperty("nombre", "Jornada " + numero);
            jornadas.add(jornada);
        }
        JsonObject respuesta = new JsonObject();
        respuesta.add("jornadas", jornadas);
        respuesta.add("partidos", partidos);
        return respuesta.toString();
    }

    private static class Fila {
        int posicion, puntos, jugados, ganados, empatados, perdidos, golesFavor, golesContra;
        final String grupo, equipo;

        Fila(String grupo, String equipo) {
            this.grupo = grupo;
            this.equipo = equipo;
        }

        void sumar(int favor, int contra) {
            jugados++;
            golesFavor += favor;
            golesContra += contra;
            if (favor > contra) {
                ganados++;
            } else if (favor == contra) {
                empatados++;
            } else {
                perdidos++;
            }
            puntos = 3 * ganados + empatados;
        }
    }

    private static class Goleador {
        String jugador, equipo;
        int goles;
    }
}
