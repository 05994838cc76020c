package com.ralmerix.pojo;

/**
 * A team that can be followed (parsed by Gson from Remote Config): its FCM topic and preference key
 * (pushId), its name, and its code as the push messages carry it.
 */
public class Equipo {

    /**
     * Filled by Gson, so any field missing from the config stays null.
     */
    private String pushId;
    private String nombre;
    private String codigo;

    public String getPushId() {
        return pushId;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCodigo() {
        return codigo;
    }
}
