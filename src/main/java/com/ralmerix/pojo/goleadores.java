/*
 * Immutable, serializable scorer entry built by JsonRecuperarGoleadores. GoleadoresActivity shows
 * it as a padded row of player, team and goal count, in the order received.
 */
package com.ralmerix.pojo;

import java.io.Serializable;

/** A scorer of a competition. */
public class goleadores implements Serializable {

    private final String jugador;
    private final String equipo;
    private final int goles;

    public goleadores(String jugador, String equipo, int goles) {
        this.jugador = jugador;
        this.equipo = equipo;
        this.goles = goles;
    }

    public String getJugador() {
        return jugador;
    }

    public String getEquipo() {
        return equipo;
    }

    public int getGoles() {
        return goles;
    }
}
