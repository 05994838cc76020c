package com.ralmerix.pojo;

/**
 * A competition as Remote Config describes it (parsed by Gson). clasificacion is the kind of table
 * (0 none, 2 by groups), goleadores 0 when it has no scorers list, eventos whether its matches carry
 * events.
 */
public class Competicion {

    /**
     * Gson fills the fields by reflection, as there is no constructor. An absent id stays null;
     * absent int fields stay 0.
     */
    private Integer id;
    private String nombre;
    private int clasificacion;
    private int goleadores;
    private int eventos;

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public int getClasificacion() {
        return clasificacion;
    }

    public int getGoleadores() {
        return goleadores;
    }

    public int getEventos() {
        return eventos;
    }
}
