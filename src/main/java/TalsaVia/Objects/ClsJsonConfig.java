/*
 * Holds the update settings that getJsonConfig reads from the "Actualizar" object of
 * ConfigUpdater.json. Start, ModoDescarga, Historial and getNovedades then read them back. It is a
 * set of private fields, each with a getter and a setter.
 */
package TalsaVia.Objects;

public class ClsJsonConfig {
    private String CarpetaPrograma;
    /**
     * No key read in getJsonConfig sets this, so it stays null there.
     */
    private String Ejecutable;
    private String Version_Anterior;
    private String Nueva_Version;
    /**
     * RutaInstalar is cleared and then refilled from RutaDescarga. RutaDescarga is the clone
     * target and is deleted after the copy. RutaEjecutar is the command passed to Runtime.exec.
     */
    private String RutaInstalar;
    private String RutaDescarga;
    private String RutaEjecutar;
    private String UrlGit;
    private String Api;
    private int SRVId;

    /**
     * Defaults to false. Start launches RutaEjecutar only when this is true.
     */
    private boolean EjecutarAlFinalizar;

    public String getApi() {
        return Api;
    }

    public void setApi(String api) {
        Api = api;
    }

    public int getSRVId() {
        return SRVId;
    }

    public void setSRVId(int SRVId) {
        this.SRVId = SRVId;
    }

    public String getCarpetaPrograma() {
        return CarpetaPrograma;
    }

    public void setCarpetaPrograma(String carpetaPrograma) {
        CarpetaPrograma = carpetaPrograma;
    }

    public String getEjecutable() {
        return Ejecutable;
    }

    public void setEjecutable(String ejecutable) {
        Ejecutable = ejecutable;
    }

    public String getVersion_Anterior() {
        return Version_Anterior;
    }

    public void setVersion_Anterior(String version_Anterior) {
        Version_Anterior = version_Anterior;
    }

    public String getNueva_Version() {
        return Nueva_Version;
    }

    public void setNueva_Version(String nueva_Version) {
        Nueva_Version = nueva_Version;
    }

    public String getUrlGit() {
        return UrlGit;
    }

    public void setUrlGit(String urlGit) {
        UrlGit = urlGit;
    }

    public boolean getEjecutarAlFinalizar() {
        return EjecutarAlFinalizar;
    }

    public void setEjecutarAlFinalizar(boolean ejecutarAlFinalizar) {
        EjecutarAlFinalizar = ejecutarAlFinalizar;
    }

    public String getRutaInstalar() {
        return RutaInstalar;
    }

    public void setRutaInstalar(String rutaInstalar) {
        RutaInstalar = rutaInstalar;
    }

    public String getRutaDescarga() {
        return RutaDescarga;
    }

    public void setRutaDescarga(String rutaDescarga) {
        RutaDescarga = rutaDescarga;
    }

    public String getRutaEjecutar() {
        return RutaEjecutar;
    }

    public void setRutaEjecutar(String rutaEjecutar) {
        RutaEjecutar = rutaEjecutar;
    }
}
