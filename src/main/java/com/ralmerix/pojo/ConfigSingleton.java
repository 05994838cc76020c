/*
 * Holds the app-wide configuration (a team list, six competitions, several strings and two
 * counters) in one instance shared by the whole process and reached through getInstance. Each
 * field stays null or 0 until its setter runs, so readers must cope with an unfilled object. The
 * messaging service is one such reader: it checks the team list, asks MenuActivity to fill the
 * object when the list is null, and then compares incoming data against the teams and the league
 * and cup IDs.
 */
package com.ralmerix.pojo;

import java.util.ArrayList;

public class ConfigSingleton {
    /**
     * Created eagerly when the class loads, so the first getInstance call already finds an
     * instance.
     */
    private static ConfigSingleton INSTANCE = new ConfigSingleton();

    /**
     * Holds the list reference passed to the setter, so later changes to that list are seen here
     * too.
     */
    private ArrayList<Equipo> LISTA_EQUIPOS_CONFIG;
    /**
     * The messaging service compares the IDs of LIGA and COPA with the competition ID in each
     * push, so both must be set before a push arrives.
     */
    private Competicion LIGA;
    private Competicion COPA;
    private Competicion SUPERCOPA;
    private Competicion CHAMPIONS;

    private Competicion PROMOCION;
    private Competicion COPA2;
    private String ID_INTERSTICIAL;
    private String VERSION;
    private int NUM_EQUIPOS;
    private String IDCHAT;
    /**
     * Boxed, so it reads null until set, and unboxing it then throws NullPointerException.
     */
    private Long CONTADOR_PUBLI;
    private int ESCUDOS_ORIGINALES;

    /**
     * Private, so instances come only from the static field.
     */
    private ConfigSingleton(){}

    /**
     * Returns the shared instance; every caller reads and writes the same fields.
     */
    public static ConfigSingleton getInstance(){
        if (INSTANCE == null){
            INSTANCE = new ConfigSingleton();
        }
        return INSTANCE;
    }

    public ArrayList<Equipo> getLISTA_EQUIPOS_CONFIG() {
        return LISTA_EQUIPOS_CONFIG;
    }

    public void setLISTA_EQUIPOS_CONFIG(ArrayList<Equipo> LISTA_EQUIPOS_CONFIG) {
        this.LISTA_EQUIPOS_CONFIG = LISTA_EQUIPOS_CONFIG;
    }

    public Competicion getLIGA() {
        return LIGA;
    }

    public void setLIGA(Competicion LIGA) {
        this.LIGA = LIGA;
    }

    public Competicion getCOPA() {
        return COPA;
    }

    public void setCOPA(Competicion COPA) {
        this.COPA = COPA;
    }

    public Competicion getSUPERCOPA() {
        return SUPERCOPA;
    }

    public void setSUPERCOPA(Competicion SUPERCOPA) {
        this.SUPERCOPA = SUPERCOPA;
    }

    public Competicion getCHAMPIONS() {
        return CHAMPIONS;
    }

    public void setCHAMPIONS(Competicion CHAMPIONS) {
        this.CHAMPIONS = CHAMPIONS;
    }

    public Competicion getPROMOCION() {
        return PROMOCION;
    }

    public void setPROMOCION(Competicion PROMOCION) {
        this.PROMOCION = PROMOCION;
    }

    public Competicion getCOPA2() {
        return COPA2;
    }

    public void setCOPA2(Competicion COPA2) {
        this.COPA2 = COPA2;
    }

    public String getID_INTERSTICIAL() {
        return ID_INTERSTICIAL;
    }

    public void setID_INTERSTICIAL(String ID_INTERSTICIAL) {
        this.ID_INTERSTICIAL = ID_INTERSTICIAL;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public int getNUM_EQUIPOS() {
        return NUM_EQUIPOS;
    }

    public void setNUM_EQUIPOS(int NUM_EQUIPOS) {
        this.NUM_EQUIPOS = NUM_EQUIPOS;
    }

    public String getIDCHAT() {
        return IDCHAT;
    }

    public void setIDCHAT(String IDCHAT) {
        this.IDCHAT = IDCHAT;
    }

    public Long getCONTADOR_PUBLI() {
        return CONTADOR_PUBLI;
    }

    public void setCONTADOR_PUBLI(Long CONTADOR_PUBLI) {
        this.CONTADOR_PUBLI = CONTADOR_PUBLI;
    }

    public int getESCUDOS_ORIGINALES() {
        return ESCUDOS_ORIGINALES;
    }

    public void setESCUDOS_ORIGINALES(int ESCUDOS_ORIGINALES) {
        this.ESCUDOS_ORIGINALES = ESCUDOS_ORIGINALES;
    }
}
