/*
 * Carries the updater's own name, version and executable, as getJsonParameter reads them from the
 * "Parametros" object of UpdaterParameter.json. Start passes this object to the ModoDescarga
 * window.
 */
package TalsaVia.Objects;

public class ClsJsonParameter {
    /**
     * Each field stays null when that file cannot be read.
     */
    private String NombreActualizador;
    private String VersionActualizador;
    private String Ejecutable_Actualizador;

    public String getNombreActualizador() {
        return NombreActualizador;
    }

    public void setNombreActualizador(String nombreActualizador) {
        NombreActualizador = nombreActualizador;
    }

    public String getVersionActualizador() {
        return VersionActualizador;
    }

    public void setVersionActualizador(String versionActualizador) {
        VersionActualizador = versionActualizador;
    }

    public String getEjecutable_Actualizador() {
        return Ejecutable_Actualizador;
    }

    public void setEjecutable_Actualizador(String ejecutable_Actualizador) {
        Ejecutable_Actualizador = ejecutable_Actualizador;
    }
}
