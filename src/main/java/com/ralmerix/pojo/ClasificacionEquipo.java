/*
 * Immutable, serializable standings row built by JsonRecuperarClasificacionEquipo and carried to
 * ClasificacionActivity in an ArrayList extra. The screen formats every numeric field into
 * fixed-width columns. Values are kept exactly as received; no field is derived from or checked
 * against another.
 */
package com.ralmerix.pojo;

import java.io.Serializable;

/** A standings row; grupo is empty outside a group stage. */
public class ClasificacionEquipo implements Serializable {

    /**
     * Position as the API sends it; the screen prints it with width 2, so a value above 99 widens
     * the row.
     */
    private final int posicion;
    /**
     * Holds "" rather than null outside a group stage, because the parser reads it with optString.
     * ClasificacionActivity reads it only when grouping by group.
     */
    private final String grupo;
    private final String equipo;
    private final int puntos;
    private final int jugados;
    private final int ganados;
    private final int empatados;
    private final int perdidos;
    private final int golesFavor;
    private final int golesContra;

    public ClasificacionEquipo(int posicion, String grupo, String equipo, int puntos, int jugados, int ganados,
                               int empatados, int perdidos, int golesFavor, int golesContra) {
        this.posicion = posicion;
        this.grupo = grupo;
        this.equipo = equipo;
        this.puntos = puntos;
        this.jugados = jugados;
        this.ganados = ganados;
        this.empatados = empatados;
        this.perdidos = perdidos;
        this.golesFavor = golesFavor;
        this.golesContra = golesContra;
    }

    public int getPosicion() {
        return posicion;
    }

    public String getGrupo() {
        return grupo;
    }

    public String getEquipo() {
        return equipo;
    }

    public int getPuntos() {
        return puntos;
    }

    public int getJugados() {
        return jugados;
    }

    public int getGanados() {
        return ganados;
    }

    public int getEmpatados() {
        return empatados;
    }

    public int getPerdidos() {
        return perdidos;
    }

    public int getGolesFavor() {
        return golesFavor;
    }

    public int getGolesContra() {
        return golesContra;
    }
}
