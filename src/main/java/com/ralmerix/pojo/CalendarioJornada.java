/*
 * Immutable, serializable match record passed from the parser to JornadaLiveActivity inside an
 * ArrayList extra. Goals and status are kept as strings so that "" can mean no score yet.
 */
package com.ralmerix.pojo;

import java.io.Serializable;

/** A match of a round; the goals are empty until it has a score. */
public class CalendarioJornada implements Serializable {

    /**
     * Round number that JornadaLiveActivity compares with Jornada.getNumero to place the match
     * under its heading.
     */
    private final int jornada;
    private final String local;
    private final String visitante;
    /**
     * Empty until the match has a score; the screen tests only this field to choose between "-"
     * and the score.
     */
    private final String golesLocal;
    private final String golesVisitante;
    private final String estado;

    public CalendarioJornada(int jornada, String local, String visitante, String golesLocal, String golesVisitante,
                             String estado) {
        this.jornada = jornada;
        this.local = local;
        this.visitante = visitante;
        this.golesLocal = golesLocal;
        this.golesVisitante = golesVisitante;
        this.estado = estado;
    }

    public int getJornada() {
        return jornada;
    }

    public String getLocal() {
        return local;
    }

    public String getVisitante() {
        return visitante;
    }

    public String getGolesLocal() {
        return golesLocal;
    }

    public String getGolesVisitante() {
        return golesVisitante;
    }

    public String getEstado() {
        return estado;
    }
}
