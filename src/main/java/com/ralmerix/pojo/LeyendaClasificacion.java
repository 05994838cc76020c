package com.ralmerix.pojo;

import java.io.Serializable;

/** What the positions desde to hasta of a table mean (a qualification, a relegation). */
public class LeyendaClasificacion implements Serializable {

    /**
     * desde equal to hasta covers one position, shown as "1-1".
     */
    private final int desde;
    private final int hasta;
    private final String descripcion;

    public LeyendaClasificacion(int desde, int hasta, String descripcion) {
        this.desde = desde;
        this.hasta = hasta;
        this.descripcion = descripcion;
    }

    public int getDesde() {
        return desde;
    }

    public int getHasta() {
        return hasta;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
