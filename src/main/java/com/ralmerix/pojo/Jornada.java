/*
 * Immutable, serializable round. Its number ties matches to it in JornadaLiveActivity, and its
 * name becomes the bold heading above them.
 */
package com.ralmerix.pojo;

import java.io.Serializable;

/** A round of a competition. */
public class Jornada implements Serializable {

    private final int numero;
    private final String nombre;

    public Jornada(int numero, String nombre) {
        this.numero = numero;
        this.nombre = nombre;
    }

    public int getNumero() {
        return numero;
    }

    public String getNombre() {
        return nombre;
    }
}
