/*
 * Holds one answer from the update-check service: whether an update applies, whether it targets
 * the updater itself, whether the download is mandatory, and the folder, executable, versions and
 * repository that describe it. toJsonConfig turns the answer into a ClsJsonConfig for the update
 * steps. In that config the device version becomes the previous version and the current version
 * becomes the new one.
 */
package TalsaVia.Objects;

public class ClsRespuestaValActualizacion {
    private boolean Estado;
    private boolean EsClsUpdater;
    private boolean DescargaObligatoria;
    private String Carpeta;
    private String Ejecutable;
    private String VersionDispositivo;
    private String VersionActual;
    private String RepositorioGIT;

    public boolean getEstado() {
        return Estado;
    }

    public void setEstado(boolean Estado) {
        this.Estado = Estado;
    }

    public boolean isEsClsUpdater() {
        return EsClsUpdater;
    }

    public void setEsClsUpdater(boolean EsClsUpdater) {
        this.EsClsUpdater = EsClsUpdater;
    }

    public boolean isDescargaObligatoria() {
        return DescargaObligatoria;
    }

    public void setDescargaObligatoria(boolean DescargaObligatoria) {
        this.DescargaObligatoria = DescargaObligatoria;
    }

    public String getCarpeta() {
        return Carpeta;
    }

    public void setCarpeta(String Carpeta) {
        this.Carpeta = Carpeta;
    }

    public String getEjecutable() {
        return Ejecutable;
    }

    public void setEjecutable(String Ejecutable) {
        this.Ejecutable = Ejecutable;
    }

    public String getVersionDispositivo() {
        return VersionDispositivo;
    }

    public void setVersionDispositivo(String VersionDispositivo) {
        this.VersionDispositivo = VersionDispositivo;
    }

    public String getVersionActual() {
        return VersionActual;
    }

    public void setVersionActual(String VersionActual) {
        this.VersionActual = VersionActual;
    }

    public String getRepositorioGIT() {
        return RepositorioGIT;
    }

    public void setRepositorioGIT(String RepositorioGIT) {
        this.RepositorioGIT = RepositorioGIT;
    }
    
    /**
     * The run-after-finish flag and SRVId do not come from the response, so the caller supplies
     * them. All three paths are built from the raw Carpeta and Ejecutable fields under the fixed
     * C:\.apps tree.
     */
    public ClsJsonConfig toJsonConfig(boolean EjecutarAlFinalizar,int SRVId){
        ClsJsonConfig ClsJsonConfig = new ClsJsonConfig();
        ClsJsonConfig.setCarpetaPrograma(getCarpeta());
        ClsJsonConfig.setVersion_Anterior(getVersionDispositivo());
        ClsJsonConfig.setNueva_Version(getVersionActual() );
        ClsJsonConfig.setUrlGit(getRepositorioGIT() );
        ClsJsonConfig.setEjecutarAlFinalizar(EjecutarAlFinalizar);
        ClsJsonConfig.setEjecutable(getEjecutable() );
        // With Carpeta "App" and Ejecutable "App.exe", this gives install C:\.apps\App, download
        // C:\.apps\.gitJavaUpdater\.programas\App and run C:\.apps\App\App.exe.
        ClsJsonConfig.setRutaInstalar("C:\\.apps\\" + Carpeta);
        ClsJsonConfig.setRutaDescarga("C:\\.apps\\.gitJavaUpdater\\.programas\\" + Carpeta);
        ClsJsonConfig.setRutaEjecutar("C:\\.apps\\" + Carpeta + "\\" + Ejecutable);
        ClsJsonConfig.setSRVId(SRVId);
        return ClsJsonConfig;
    }
}
