/*
 * Checks a REST service for updates to the updater program and to one application, then downloads
 * updates or hands them to the external updater. If a ping succeeds, the constructor schedules a
 * timer task that runs these steps in order: it registers the device, makes sure the updater
 * executable exists, checks service id 1 with the updater's version, and then checks the
 * application's own SRVId. Each pending update is written as a ClsJsonConfig to
 * ConfigUpdater.json. The updater's name, version and executable live in fields that are refreshed
 * from UpdaterParameter.json in the user's LocalLow Temp folder. A mandatory application update
 * launches the updater executable and exits the JVM. An optional one opens the
 * Actualizacion_Disponible view with this instance.
 */
package TalsaVia.Objects;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Timer;
import java.util.TimerTask;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import views.Actualizacion_Disponible;
import views.ArchivoNoEncontrado;

public class ClsUpdater {

    private String URL_API_REST;
    private ClsUtils U;
    private int SRVId;
    private String VersionDispositivo;
    private boolean EjecutarAlFinalizar;
    /**
     * These three defaults stay in effect until UpdaterParameter.json is read successfully.
     */
    public String NombreActualizador = "UpdaterJava";
    public String Ejecutable_Actualizador = "Actualizador.exe";
    public String VersionActualizador = "1.0.0";
    private int ParametroUpdater = 2;
    /**
     * Only EliminarJsonConfig and getJsonConfig use this field. CreateJsonConfig and
     * ValidarArchivos use their own literal paths, so changing it does not move those.
     */
    private String PathJsonConfig = "C:\\.apps\\.gitJavaUpdater\\ConfigUpdater.json";
    /**
     * Set only when the ping succeeds; otherwise it stays null.
     */
    private Timer Timer;
    private ClsHttp ClsHttp;
    private ClsSms msg;
    private ClsAppLog Log;

    /**
     * The update work runs on the timer's thread, so the constructor returns before registration
     * or any check has finished. If the ping fails, only the fields are set and nothing is
     * scheduled.
     */
    public ClsUpdater(String URL_API, int SRVId, String VersionDispositivo, boolean EjecutarAlFinalizar) {
        U = new ClsUtils();
        msg = new ClsSms();
        ClsHttp = new ClsHttp(true, URL_API);
        Log = new ClsAppLog(".gitJavaUpdater", true);

        URL_API_REST = URL_API;
        this.SRVId = SRVId;
        this.VersionDispositivo = VersionDispositivo;
        this.EjecutarAlFinalizar = EjecutarAlFinalizar;

        try {
            if (U.getPing()) {
                Log.Write("ClsUpdater.URL_API_REST", URL_API_REST);
                Log.Write("ClsUpdater.SRVId", SRVId + "");
                Log.Write("ClsUpdater.VersionDispositivo", VersionDispositivo);

                Timer = new Timer();
                TimerTask Tarea = new TimerTask() {
                    @Override
                    public void run() {
                        // Registration must succeed before any check. On failure an SMS is sent,
                        // the attempt is logged, and the timer stays alive for its next period.
                        if (RegistrarDispositivo()) {
                            // This runs first so the updater's fields are loaded before its own
                            // check, which sends VersionActualizador.
                            ValExistsActualizador();
                            // Id 1 is the service id used for the updater's own check here and in
                            // DescargarActualizador.
                            BuscarActualizaciones(1, VersionActualizador);
                            BuscarActualizaciones(SRVId, VersionDispositivo);
                            // Reads the Timer field when the task runs, and stops further runs
                            // after one complete pass.
                            Timer.cancel();
                        } else {
                            msg.smsAzure("KevServices no esta disponible");
                            Log.Write("ClsUpdater", "No existe conexión con el servicio.");
                        }
                    }
                };
                // Runs immediately; the very long period means a failed attempt is only retried much later
                Timer.schedule(Tarea, 0, 1000000000);
            }
        } catch (Exception e) {
            Log.Write("ClsUpdater.SRVId:" + SRVId + " ,VersionDispositivo:" + VersionDispositivo, e);
        }
    }

    /**
     * Posts the PC name, user, MAC and IP as hand-built JSON and returns the response's Estado.
     * The values are inserted without escaping, so they must not contain quotes or backslashes.
     * Any exception becomes false.
     */
    private boolean RegistrarDispositivo() {
        try {
            URL Url = new URL(URL_API_REST + "/Azure/RegistrarDispositivo");
            String JsonToSend = "{"
                    + "\"DPTNombre\": \"" + U.getPCName() + "\", "
                    + "\"DPTUsuario\": \"" + U.getPCUser() + "\", "
                    + "\"DPTMac\": \"" + U.getMac() + "\", "
                    + "\"DPTDireccionIP\": \"" + U.getIP() + "\""
                    + "}";
            return ClsHttp.POST(Url, JsonToSend, ClsRespuestaPeticion.class).Estado;
        } catch (Exception e) {
            Log.Write("ClsUpdater.RegistrarDispositivo", e);
            return false;
        }
    }

    /**
     * For SRVId 1 and version "0", the body sent is {"DPTMac": "<mac>", "SRVId":
     * 1,"VersionDispositivo": "0"}. On an exception the new, unfilled response is returned, whose
     * Estado is false, so callers treat it as no update.
     */
    private ClsRespuestaValActualizacion ValActualizacion(int SRVId, String VersionDispositivo) {
        ClsRespuestaValActualizacion ClsRespuestaValActualizacion = new ClsRespuestaValActualizacion();

        try {
            URL Url = new URL(URL_API_REST + "/Azure/ValActualizacion");
            String JsonToSend = "{"
                    + "\"DPTMac\": \"" + U.getMac() + "\", "
                    + "\"SRVId\": " + SRVId + ","
                    + "\"VersionDispositivo\": \"" + VersionDispositivo + "\""
                    + "}";
            return ClsHttp.POST(Url, JsonToSend, ClsRespuestaValActualizacion.class);
        } catch (Exception e) {
            Log.Write("ClsUpdater.ValActualizacion", e);
            return ClsRespuestaValActualizacion;
        }
    }

    /**
     * Nests the config under "Actualizar" and adds this instance's API URL. getJsonConfig reads
     * these exact keys back, so any renamed key must change in both places.
     */
    public boolean CreateJsonConfig(ClsJsonConfig ClsJsonConfig) {
        try {
            JSONObject Config = new JSONObject();
            JSONObject Data = new JSONObject();
            Data.put("Programa", ClsJsonConfig.getCarpetaPrograma());
            Data.put("Anterior version", ClsJsonConfig.getVersion_Anterior());
            Data.put("Nueva version", ClsJsonConfig.getNueva_Version());
            Data.put("UrlGit", ClsJsonConfig.getUrlGit());
            Data.put("Ejecutar", ClsJsonConfig.getEjecutarAlFinalizar());
            Data.put("RutaInstalar", ClsJsonConfig.getRutaInstalar());
            Data.put("RutaDescarga", ClsJsonConfig.getRutaDescarga());
            Data.put("RutaEjecutar", ClsJsonConfig.getRutaEjecutar());
            Data.put("SRVId", ClsJsonConfig.getSRVId());
            Data.put("API", URL_API_REST);
            Config.put("Actualizar", Data);

            new JsonClass("C:\\.apps\\.gitJavaUpdater\\", "ConfigUpdater").Save(Config.toJSONString());
            Log.Write("ClsUpdater.CreateJsonConfig", "Se ha Creado un Json para " + ClsJsonConfig.getEjecutable());
            return true;
        } catch (Exception e) {
            Log.Write("ClsUpdater.CreateJsonConfig", e);
            return false;
        }
    }

    /**
     * The fields are taken from the parameter file only when that file parses and the executable
     * exists. Otherwise the updater is downloaded, and the fields are refreshed inside
     * BuscarActualizaciones once that download succeeds.
     */
    public void ValExistsActualizador() {
        ClsJsonParameter ClsJsonParameter = getJsonParameter();
        if (ClsJsonParameter != null && new File("C:\\.apps\\.gitJavaUpdater\\" + Ejecutable_Actualizador).exists()) {
            NombreActualizador = ClsJsonParameter.getNombreActualizador();
            VersionActualizador = ClsJsonParameter.getVersionActualizador();
            Ejecutable_Actualizador = ClsJsonParameter.getEjecutable_Actualizador();
        } else {
            Log.Write("ClsUpdater.ValExistsActualizador", "El actualizador no existe se iniciará el proceso de descarga");
            DescargarActualizador();
            getJsonParameter();
        }
    }

    /**
     * Does nothing if the file is absent. The result of delete is not checked.
     */
    public void EliminarJsonConfig() {
        File Json = new File(PathJsonConfig);
        if (Json.exists()) {
            Json.delete();
        }
    }

    /**
     * Only shows a window when the file is missing and does not stop the caller. getJsonConfig
     * then fails its read and takes its error path.
     */
    public void ValidarArchivos() {
        if (!new File("C:\\.apps\\.gitJavaUpdater\\ConfigUpdater.json").exists()) {
            Log.Write("Validar_Red_y_Archivos", "El archivo ConfigUpdater.json no ha sido encontrado.");
            new ArchivoNoEncontrado().setVisible(true);
        }
    }

    /**
     * On any failure (a missing file, a missing key that throws on toString, or a non-numeric
     * SRVId), it logs, ensures the folder exists and returns the partly filled config. For
     * example, with SRVId "abc" every field through RutaEjecutar is set, while SRVId and Api keep
     * their defaults.
     */
    public ClsJsonConfig getJsonConfig() {
        ValidarArchivos();
        JSONParser parser = new JSONParser();
        ClsJsonConfig ClsJsonConfig = new ClsJsonConfig();
        try (FileReader Archivo = new FileReader(PathJsonConfig)) {
            JSONObject JsonObjeto = (JSONObject) parser.parse(Archivo);
            JSONObject Data = (JSONObject) JsonObjeto.get("Actualizar");

            ClsJsonConfig.setCarpetaPrograma(Data.get("Programa").toString());
            ClsJsonConfig.setVersion_Anterior(Data.get("Anterior version").toString());
            ClsJsonConfig.setNueva_Version(Data.get("Nueva version").toString());
            ClsJsonConfig.setUrlGit(Data.get("UrlGit").toString());
            // Any text other than "true" (case ignored) gives false.
            ClsJsonConfig.setEjecutarAlFinalizar(Boolean.parseBoolean(Data.get("Ejecutar").toString()));
            ClsJsonConfig.setRutaInstalar(Data.get("RutaInstalar").toString());
            ClsJsonConfig.setRutaDescarga(Data.get("RutaDescarga").toString());
            ClsJsonConfig.setRutaEjecutar(Data.get("RutaEjecutar").toString());
            ClsJsonConfig.setSRVId(Integer.parseInt(Data.get("SRVId").toString()));
            ClsJsonConfig.setApi(Data.get("API").toString());
            return ClsJsonConfig;
        } catch (Exception e) {
            Log.Write("ClsUpdater.getJsonConfig", e);
            Log.Create_Carpet("C:\\.apps\\.gitJavaUpdater");
            return ClsJsonConfig;
        }
    }

    /**
     * Clones only into a download folder that does not exist yet.
     */
    public boolean ModoDescarga(ClsJsonConfig ClsJsonConfig) {
        Log.Write("ClsUpdater.ModoDescarga.RutaDescarga", ClsJsonConfig.getRutaDescarga());
        Log.Write("ClsUpdater.ModoDescarga.UrlGit", ClsJsonConfig.getUrlGit());
        Log.Write("ClsUpdater.ModoDescarga", "Descargando...");
        if (!new File(ClsJsonConfig.getRutaDescarga()).exists()) {
            try {
                ClsGitHub gc = new ClsGitHub(ClsJsonConfig.getRutaDescarga(), ClsJsonConfig.getUrlGit());
                gc.cloneRepo();
                Log.Write("ClsUpdater.ModoDescarga", "La Descarga ha Finalizado.");
                // On success this deletes ConfigUpdater.json, including one that
                // BuscarActualizaciones wrote just before this call.
                EliminarJsonConfig();
                return true;
            } catch (Exception e) {
                Log.Write("ClsUpdater.ModoDescarga", e);
                return false;
            }
        } else {
            // Clears the previous download and tries again, unless it could not be deleted
            deleteFile(new File(ClsJsonConfig.getRutaDescarga()));
            // Recurses once the old folder is gone. If deletion leaves the folder in place, it
            // returns false without cloning.
            return !new File(ClsJsonConfig.getRutaDescarga()).exists() && ModoDescarga(ClsJsonConfig);
        }
    }

    /**
     * Works depth-first, because a directory can only be deleted once it is empty. Failures are
     * logged and never thrown, so callers check afterwards whether the path still exists.
     */
    public void deleteFile(File element) {
        try {
            if (element.isDirectory()) {
                // listFiles returns null on an I/O error. The resulting exception is caught below
                // and the directory itself is not deleted.
                for (File sub : element.listFiles()) {
                    deleteFile(sub);
                }
            }
            String Path = element.getPath();
            if (element.delete()) {
                Log.Write("ClsUpdater.deleteFile", Path);
            } else {
                Log.Write("ClsUpdater.deleteFile", "Error " + Path);
            }
        } catch (Exception e) {
            Log.Write("ClsUpdater.deleteFile", e);
        }
    }

    /**
     * Reuses the normal check path for the updater's id 1 with the version "0".
     */
    private void DescargarActualizador() {
        BuscarActualizaciones(1, "0");
    }

    /**
     * If the response's Estado is false, nothing happens. Errors in any step are logged and
     * swallowed.
     */
    private void BuscarActualizaciones(int SRVId, String VersionDispositivo) {
        try {
            ClsRespuestaValActualizacion Actualizacion = ValActualizacion(SRVId, VersionDispositivo);
            if (Actualizacion.getEstado()) {
                // Only mandatory updater updates are acted on. They are built with
                // run-after-finish false, so nothing is launched after the updater download.
                if (Actualizacion.isEsClsUpdater()) {
                    ClsJsonConfig ClsJsonConfig = Actualizacion.toJsonConfig(false, SRVId);
                    Log.Write("ClsUpdater.BuscarActualizaciones", "Se ha encontrado una actualizacion para " + Actualizacion.getCarpeta());
                    if (Actualizacion.isDescargaObligatoria()) {
                        EliminarJsonConfig();
                        CreateJsonConfig(ClsJsonConfig);
                        try {
                            if (ModoDescarga(ClsJsonConfig)) {
                                File CarpetaPrograma = new File("C:\\.apps\\.gitJavaUpdater\\" + ClsJsonConfig.getCarpetaPrograma());
                                if (CarpetaPrograma.exists()) {
                                    deleteFile(CarpetaPrograma);
                                }
                                // The source folder is fixed rather than taken from the config, so
                                // the executable is found only when the updater's Carpeta is
                                // ".gitJavaUpdater", which makes RutaDescarga end in that folder.
                                MoveFile("C:\\.apps\\.gitJavaUpdater\\.programas\\.gitJavaUpdater\\", "C:\\.apps\\.gitJavaUpdater\\", ClsJsonConfig.getEjecutable());
                                // Writing the parameter file and reading it straight back puts the
                                // new name, version and executable into this instance's fields.
                                CreateJsonUpdaterParameter(ClsJsonConfig);
                                ClsJsonParameter ClsJsonParameter = getJsonParameter();
                                if (ClsJsonParameter != null) {
                                    NombreActualizador = ClsJsonParameter.getNombreActualizador();
                                    VersionActualizador = ClsJsonParameter.getVersionActualizador();
                                    Ejecutable_Actualizador = ClsJsonParameter.getEjecutable_Actualizador();
                                }
                            }
                        } catch (Exception ex) {
                            Log.Write("ClsUpdater.BuscarActualizaciones", ex);
                        }
                    }
                } else {
                    ClsJsonConfig ClsJsonConfig = Actualizacion.toJsonConfig(EjecutarAlFinalizar, SRVId);
                    // An optional update is left to the user through the view, which receives this
                    // instance.
                    if (!Actualizacion.isDescargaObligatoria()) {
                        new Actualizacion_Disponible("Azure Services", ClsJsonConfig, this);
                    } else {
                        EliminarJsonConfig();
                        CreateJsonConfig(ClsJsonConfig);
                        Log.Write("ClsUpdater.BuscarActualizaciones", "Ejecutando..." + Ejecutable_Actualizador + " " + VersionActualizador);
                        // Launches the updater, which reads the ConfigUpdater.json just written,
                        // and exits the JVM. If the updater is missing, only the updater is
                        // downloaded, and the application update is not retried in this call.
                        if (new File("C:\\.apps\\.gitJavaUpdater\\" + Ejecutable_Actualizador).exists()) {
                            EjecutarExe("C:\\.apps\\.gitJavaUpdater\\" + Ejecutable_Actualizador);
                            System.exit(0);
                            Timer.cancel();
                        } else {
                            DescargarActualizador();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.Write("ClsUpdater.BuscarActualizaciones", e);
        }
    }

    /**
     * Runtime.exec(String) splits the command on whitespace, so the path must contain no spaces.
     * It does not wait for the started process.
     */
    public void EjecutarExe(String RutaEjecutar) {
        try {
            Log.Write("ClsUpdater.EjecutarExe", "Se Ejecutara un programa");
            Runtime.getRuntime().exec(RutaEjecutar);
            Log.Write("ClsUpdater.EjecutarExe", "Iniciando Programa " + RutaEjecutar);
        } catch (IOException e) {
            Log.Write("ClsUpdater.EjecutarExe", RutaEjecutar);
            Log.Write("ClsUpdater.EjecutarExe", e.getMessage());
        }
    }

    /**
     * Returns null on any failure, including a missing file or a missing key, and every caller
     * checks for null. The file is the one CreateJsonUpdaterParameter writes.
     */
    public ClsJsonParameter getJsonParameter() {
        JSONParser parser = new JSONParser();
        try (FileReader Archivo = new FileReader("C:\\Users\\" + System.getProperty("user.name") + "\\AppData\\LocalLow\\Temp\\UpdaterParameter.json")) {
            ClsJsonParameter ClsJsonParameter = new ClsJsonParameter();
            JSONObject JsonObjeto = (JSONObject) parser.parse(Archivo);
            JSONObject Data = (JSONObject) JsonObjeto.get("Parametros");
            ClsJsonParameter.setNombreActualizador(Data.get("Programa").toString());
            ClsJsonParameter.setVersionActualizador(Data.get("Version").toString());
            ClsJsonParameter.setEjecutable_Actualizador(Data.get("Ejecutable").toString());

            return ClsJsonParameter;
        } catch (Exception e) {
            Log.Write("ClsUpdater.getJsonParameter", e);
            return null;
        }
    }

    /**
     * A file of the same name at the destination is replaced. Only IOException is caught here, so
     * any other exception reaches the caller.
     */
    public boolean MoveFile(String RutaOrigen, String RutaDestino, String Archivo) {
        try {
            Log.Write("ClsUpdater.MoveFile", "Iniciando a mover archivo.");
            Log.Write("ClsUpdater.MoveFile", RutaOrigen);
            Log.Write("ClsUpdater.MoveFile", RutaDestino);
            Log.Write("ClsUpdater.MoveFile", Archivo);

            Path Origen = Paths.get(RutaOrigen + "\\" + Archivo);
            Path Destino = Paths.get(RutaDestino + "\\" + Archivo);

            Files.move(Origen, Destino, StandardCopyOption.REPLACE_EXISTING);
            Log.Write("ClsUpdater.MoveFile", "Archivo movido exitosamente.");
            return true;
        } catch (IOException ex) {
            Log.Write("MoveFile", "Error " + ex.getMessage());
            return false;
        }
    }

    /**
     * Stores the program folder as the updater's name and the new version as its version. The
     * folder is created before saving, and the keys match what getJsonParameter reads.
     */
    public boolean CreateJsonUpdaterParameter(ClsJsonConfig ClsJsonConfig) {
        try {
            JSONObject Config = new JSONObject();
            JSONObject Data = new JSONObject();
            Data.put("Programa", ClsJsonConfig.getCarpetaPrograma());
            Data.put("Version", ClsJsonConfig.getNueva_Version());
            Data.put("Ejecutable", ClsJsonConfig.getEjecutable());
            Config.put("Parametros", Data);
            Log.Create_Carpet("C:\\Users\\" + System.getProperty("user.name") + "\\AppData\\LocalLow\\Temp\\");
            new JsonClass("C:\\Users\\" + System.getProperty("user.name") + "\\AppData\\LocalLow\\Temp\\", "UpdaterParameter").Save(Config.toJSONString());
            Log.Write("ClsUpdater.CreateJsonUpdaterParameter", "UpdaterParameter Creado Correctamente.");
            return true;
        } catch (Exception e) {
            Log.Write("ClsUpdater.CreateJsonUpdaterParameter", e);
            return false;
        }
    }

    /**
     * RegistrarDispositivo and ValActualizacion build their URLs from this field at call time,
     * while ClsHttp keeps the base URL it was built with. Setting one does not update the other.
     */
    public String getURL_API_REST() {
        return URL_API_REST;
    }

    public void setURL_API_REST(String URL_API_REST) {
        this.URL_API_REST = URL_API_REST;
    }

    public ClsUtils getU() {
        return U;
    }

    public void setU(ClsUtils U) {
        this.U = U;
    }

    public int getSRVId() {
        return SRVId;
    }

    public void setSRVId(int SRVId) {
        this.SRVId = SRVId;
    }

    public String getVersionDispositivo() {
        return VersionDispositivo;
    }

    public void setVersionDispositivo(String VersionDispositivo) {
        this.VersionDispositivo = VersionDispositivo;
    }

    public boolean isEjecutarAlFinalizar() {
        return EjecutarAlFinalizar;
    }

    public void setEjecutarAlFinalizar(boolean EjecutarAlFinalizar) {
        this.EjecutarAlFinalizar = EjecutarAlFinalizar;
    }

    public String getNombreActualizador() {
        return NombreActualizador;
    }

    public void setNombreActualizador(String NombreActualizador) {
        this.NombreActualizador = NombreActualizador;
    }

    public String getEjecutable_Actualizador() {
        return Ejecutable_Actualizador;
    }

    public void setEjecutable_Actualizador(String Ejecutable_Actualizador) {
        this.Ejecutable_Actualizador = Ejecutable_Actualizador;
    }

    public String getVersionActualizador() {
        return VersionActualizador;
    }

    public void setVersionActualizador(String VersionActualizador) {
        this.VersionActualizador = VersionActualizador;
    }

    public int getParametroUpdater() {
        return ParametroUpdater;
    }

    public void setParametroUpdater(int ParametroUpdater) {
        this.ParametroUpdater = ParametroUpdater;
    }

    public String getPathJsonConfig() {
        return PathJsonConfig;
    }

    /**
     * Affects only EliminarJsonConfig and getJsonConfig.
     */
    public void setPathJsonConfig(String PathJsonConfig) {
        this.PathJsonConfig = PathJsonConfig;
    }

    public Timer getTimer() {
        return Timer;
    }

    /**
     * The timer task cancels whatever this field holds when it runs, so replacing it changes which
     * timer gets stopped.
     */
    public void setTimer(Timer Timer) {
        this.Timer = Timer;
    }

    public ClsHttp getClsHttp() {
        return ClsHttp;
    }

    public void setClsHttp(ClsHttp ClsHttp) {
        this.ClsHttp = ClsHttp;
    }

    public ClsSms getMsg() {
        return msg;
    }

    public void setMsg(ClsSms msg) {
        this.msg = msg;
    }

    public ClsAppLog getLog() {
        return Log;
    }

    public void setLog(ClsAppLog Log) {
        this.Log = Log;
    }

}
