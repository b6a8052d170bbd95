/*
 * Drives one update run. The constructor only starts a connectivity check that runs once a second.
 * Start then reads ConfigUpdater.json, clones the repository named there into the download path,
 * replaces the install folder with that copy, reports progress to the API, and ends by showing
 * release notes or launching the updated program. getJsonConfig must run before Historial or
 * getNovedades, because it builds the ClsHttp their POSTs use from the config's API address. Many
 * failure paths write to Log and then call System.exit(0), so Start often does not return to its
 * caller.
 */
package TalsaVia.Objects;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import views.ArchivoNoEncontrado;
import views.ModoDescarga;
import views.Novedades;
import views.SinInternet;

public class ClsInitActualizador {
    /**
     * Only cancelled in Start's exception path. PingRed runs its check on its own local Timer, so
     * cancelling this one does not stop that check.
     */
    private Timer Timer = new Timer();
    private TimerTask Tarea;
    /**
     * CopyFile sets four animation texts at indexes 0 to 3. Vector.set needs those indexes to
     * exist already, so the vector must hold at least four entries before CopyFile runs.
     */
    private Vector<String> msg_wait = new Vector<String>();
    private int cm = 0;
    private boolean clonar;

    private ModoDescarga Splash;
    /**
     * Assigned only through setGc. ModoDescarga declares a local ClsGitHub with the same name.
     */
    private ClsGitHub gc;
    private ClsAppLog Log = new ClsAppLog(".gitJavaUpdater",true);
    private ClsUtils U = new ClsUtils();
    private SinInternet SinInternet = new SinInternet();
    private ArchivoNoEncontrado ArchivoNoEncontrado = new ArchivoNoEncontrado();
    private Novedades Nove;
    private ClsSms msg = new ClsSms();
    private ClsHttp ClsHttp;

    /**
     * Esta Clase sirve para iniciar el programa Actualizador.
     */
    public ClsInitActualizador() {
        // Starts the background check at once. Start is not called here, so the caller must invoke
        // it after construction.
        PingRed();
    }

    /**
     * Esta Funcion se encarga de extraer los datos del archivo UpdaterParameter.json
    */

    public ClsJsonParameter getJsonParameter() {
        JSONParser parser = new JSONParser();
        ClsJsonParameter jsonParameter = new ClsJsonParameter();

        // The path is built from the current OS user name under AppData\LocalLow\Temp, so each
        // Windows account reads its own copy of the file.
        try (FileReader Archivo = new FileReader("C:\\Users\\" + System.getProperty("user.name") + "\\AppData\\LocalLow\\Temp\\UpdaterParameter.json")) {
            JSONObject JsonObjeto = (JSONObject) parser.parse(Archivo);
            // Values come from the "Parametros" object. A missing key makes Data.get return null,
            // and the toString call then throws; the catch turns that into a log entry.
            JSONObject Data = (JSONObject) JsonObjeto.get("Parametros");

            jsonParameter.setNombreActualizador(Data.get("Programa").toString());
            jsonParameter.setVersionActualizador(Data.get("Version").toString());
            jsonParameter.setEjecutable_Actualizador(Data.get("Ejecutable").toString());
        } catch (Exception e) {
            // On any failure the object is still returned, with every field not yet reached left
            // null.
            Log.Write("ClsInitActualizador.getJsonParameter", e);
        }

        return jsonParameter;
    }

    /**
     * Esta Funcion se encarga de validar el archivo ConfigUpdater.json,
     * El archivo ConfigUpdater.json se encuentra en C:\.apps\.gitJavaUpdater
     *
     * @return boolean
     */
    public boolean ValidarArchivos() {
        // Also gates getJsonConfig: when the file is missing, the ArchivoNoEncontrado window is
        // shown and getJsonConfig returns null.
        if (!new File("C:\\.apps\\.gitJavaUpdater\\ConfigUpdater.json").exists()) {
            Log.Write("Validar_Red_y_Archivos", "El archivo ConfigUpdater.json no ha sido encontrado.");
            ArchivoNoEncontrado.setVisible(true);
            return false;
        }

        return true;
    }

    /**
     * Esta Funcion manda a llamar al servicio web
     */
    public ClsRespuestaPeticion Historial(ClsJsonConfig jsonConfig, boolean Estado, String Error) {
        try {
            URL Url = new URL(jsonConfig.getApi() + "/Azure/setHistorialDescargas");
            // With Estado true and Error "", the body ends in "DAZEstado": true, "DAZError": ""}.
            // SRVId and Estado go in unquoted as a JSON number and boolean; the other values go
            // inside quotes.
            String JsonToSend = "{\"DPTMac\": \"" + U.getMac() + "\", \"SRVId\": " + jsonConfig.getSRVId() + ", \"DAZSRVVersion\": \"" + jsonConfig.getNueva_Version() + "\", \"DAZEstado\": " + Estado + ", \"DAZError\": \"" + Error + "\"}";

            // ClsHttp is null until getJsonConfig has read every key. Any exception, including
            // that case, is caught below and gives null.
            return ClsHttp.POST(Url, JsonToSend, ClsRespuestaPeticion.class);
        } catch (Exception e) {
            Log.Write("ClsInitActualizador.Historial", e);
            return null;
        }
    }

    /**
     * Esta Funcion se encarga de Ejecutar el proceso principal de la clase
     */
    public void Start() {
        // Without a connection, only a log line is written and the method returns.
        if (U.getPing()) {
            try {
                ClsJsonConfig jsonConfig = getJsonConfig();
                if (jsonConfig != null) {
                    // A config that names the updater's own folder ends the process before any
                    // download, so that folder is never the target.
                    if (jsonConfig.getCarpetaPrograma().equals(".gitJavaUpdater")) {
                        System.exit(0);
                    }

                    // Splash must exist before ModoDescarga and CopyFile run, because CopyFile
                    // calls Splash.Actualizando.
                    Splash = new ModoDescarga(jsonConfig, getJsonParameter(), this);

                    // When a download fails, ModoDescarga retries while the user agrees and
                    // otherwise exits. In practice, the body below runs only after a successful
                    // clone.
                    if (ModoDescarga(jsonConfig)) {
                        // Reports the finished download. A second report with the same values
                        // follows once the copy succeeds.
                        Historial(jsonConfig, true, "");

                        // The connection is checked again before the install folder is touched.
                        if (U.getPing()) {
                            if (CopyFile(jsonConfig.getRutaInstalar(), jsonConfig.getRutaDescarga())) {
                                Historial(jsonConfig, true, "");
                                // The downloaded copy is removed only after it has been copied
                                // into RutaInstalar.
                                deleteFile(new File(jsonConfig.getRutaDescarga()));

                                ClsNovedades novedades = getNovedades(jsonConfig);

                                // When release notes come back, the Novedades window is shown and
                                // receives this object. No System.exit is called here, so the
                                // process keeps running behind that window.
                                if(novedades != null) {
                                    new Novedades(jsonConfig, novedades, this);
                                    Splash.dispose();
                                }

                                if(novedades == null) {
                                    // Without release notes the run ends here, after launching
                                    // RutaEjecutar when EjecutarAlFinalizar is true.
                                    if (jsonConfig.getEjecutarAlFinalizar()) {
                                        Splash.dispose();
                                        EjecutarExe(jsonConfig.getRutaEjecutar());
                                        System.exit(0);
                                    } else {
                                        System.exit(0);
                                    }
                                }
                            } else {
                                msg.smsError("Error al copiar archivos intenta nuevamente");
                                Historial(jsonConfig, false, "Error al copiar archivos intenta nuevamente");
                                System.exit(0);
                            }
                        } else {
                            Log.Write("Validar_Red_y_Archivos", "Error se ha perdido la conexion a Internet.");
                            Log.Write("Validar_Red_y_Archivos", "Error al Descargar el repositorio.");
                        }
                    }
                }
            } catch (Exception e) {
                // While the missing-file window is on screen, the exception is swallowed so that
                // window stays open. Otherwise the end is logged, Timer is cancelled and the
                // process exits.
                if(!ArchivoNoEncontrado.isVisible()) {
                    Log.Write("UpdaterJava", "Ha Finalizado.");
                    Log.Write("UpdaterJava", e);
                    Timer.cancel();
                    System.exit(0);
                }
            }
        } else {
            Log.Write("Start", "Error se ha perdido la conexion a Internet.");
        }
    }

    /**
     * Esta Funcion se encarga de copiar los datos de la descarga
     */
    public boolean CopyFile(String RutaInstalar, String RutaDescarga) {
        try {
            msg_wait.set(0, "Actualizando");
            msg_wait.set(1, "Actualizando.");
            msg_wait.set(2, "Actualizando..");
            msg_wait.set(3, "Actualizando...");
            Splash.Actualizando();

            // mkdirs creates any parent folders, which remain. RutaInstalar itself and all its
            // contents are then deleted, so the copy starts from an empty target.
            new File(RutaInstalar).mkdirs();

            deleteFile(new File(RutaInstalar));

            // Any exception here or above makes the method return false. Start then shows an
            // error, reports it to the API and exits.
            CopyDirectories.copy(RutaDescarga, RutaInstalar);

            return true;
        } catch (Exception e) {
            Log.Write("CopyFile", e);
            return false;
        }
    }

    /**
     * Esta Funcion se encarga borrar los archivos que ya un no son necesarios
     * @param element
     */
    public void deleteFile(File element) {
        try {
            // Depth-first: children are removed first because File.delete cannot remove a
            // directory that still has entries.
            if (element.isDirectory()) {
                // listFiles returns null on an I/O error. The exception that follows is caught
                // below and logged.
                for (File sub : element.listFiles()) {
                    deleteFile(sub);
                }
            }

            String Path = element.getPath();
            // A false result, such as for a path that does not exist, is logged with an Error
            // prefix rather than thrown.
            if(element.delete()) {
                Log.Write("ClsInitActualizador.deleteFile", Path);
            }else {
                Log.Write("ClsInitActualizador.deleteFile", "Error " + Path);
            }

        } catch (Exception e) {
            Log.Write("deleteFile", e);
        }
    }

    /**
     * Esta Funcion se encarga de ejecutar el programa actualizado
     */
    public void EjecutarExe(String RutaEjecutar) {
        try {
            Log.Write("ClsInitActualizador.EjecutarExe", "Se Ejecutara un programa");
            // Runtime.exec starts the program without waiting for it, so Start can call
            // System.exit right after.
            Runtime.getRuntime().exec(RutaEjecutar);
            Log.Write("ClsInitActualizador.EjecutarExe", "Iniciando Programa " + RutaEjecutar);
        } catch (IOException e) {
            Log.Write("ClsInitActualizador.EjecutarExe", RutaEjecutar);
            Log.Write("ClsInitActualizador.EjecutarExe", e.getMessage());
        }
    }

    /**
     * Esta Funcion se encarga de sacar los datos del Archivo ConfigUpdater.json, Para realizar la
     * actualizacion.
     *
     * @return ClsJsonConfig
     */
    public ClsJsonConfig getJsonConfig() {
        if(ValidarArchivos()) {
            JSONParser parser = new JSONParser();
            ClsJsonConfig jsonConfig = new ClsJsonConfig();

            try (FileReader Archivo = new FileReader("C:\\.apps\\.gitJavaUpdater\\ConfigUpdater.json")) {
                JSONObject JsonObjeto = (JSONObject) parser.parse(Archivo);
                JSONObject Data = (JSONObject) JsonObjeto.get("Actualizar");

                jsonConfig.setCarpetaPrograma(Data.get("Programa").toString());
                // Keys must match exactly, including the spaces in "Anterior version" and "Nueva
                // version".
                jsonConfig.setVersion_Anterior(Data.get("Anterior version").toString());
                jsonConfig.setNueva_Version(Data.get("Nueva version").toString());
                jsonConfig.setUrlGit(Data.get("UrlGit").toString());
                // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
                // text turns the final launch off.
                jsonConfig.setEjecutarAlFinalizar(Boolean.parseBoolean(Data.get("Ejecutar").toString()));
                jsonConfig.setRutaInstalar(Data.get("RutaInstalar").toString());
                jsonConfig.setRutaDescarga(Data.get("RutaDescarga").toString());
                jsonConfig.setRutaEjecutar(Data.get("RutaEjecutar").toString());
                // A non-integer SRVId throws NumberFormatException, which the catch handles like a
                // missing key.
                jsonConfig.setSRVId(Integer.parseInt(Data.get("SRVId").toString()));
                jsonConfig.setApi(Data.get("API").toString());

                // Built with token authentication on, so each POST from Historial and getNovedades
                // first calls getToken against the same API address.
                ClsHttp = new ClsHttp(true, jsonConfig.getApi());
            } catch (Exception e) {
                Log.Write("ClsInitActualizador.getJsonConfig", e);
                // After a read failure the folder is created, and the partly filled config is
                // still returned to Start.
                ClsAppLog.Create_Carpet("C:\\.apps\\.gitJavaUpdater");
            }

            return jsonConfig;
        }

        return null;
    }

    /**
     * Esta Funcion se encarga de descargar el programa indicando en el Archivo ConfigUpdater.json
     *
     * @return boolean
     */
    public boolean ModoDescarga(ClsJsonConfig jsonConfig) {
        Log.Write("ClsInitActualizador.ModoDescarga.RutaDescarga", jsonConfig.getRutaDescarga());
        Log.Write("ClsInitActualizador.ModoDescarga.UrlGit", jsonConfig.getUrlGit());
        Log.Write("ClsInitActualizador.ModoDescarga", "Descargando...");

        // An existing download folder is deleted and the method calls itself again, so the clone
        // always goes into a fresh folder.
        if (!new File(jsonConfig.getRutaDescarga()).exists()) {
            try {
                ClsGitHub gc = new ClsGitHub(jsonConfig.getRutaDescarga(), jsonConfig.getUrlGit());
                gc.cloneRepo();

                Log.Write("ClsInitActualizador.ModoDescarga", "La Descarga ha Finalizado.");
                // The config is deleted right after a successful clone. The next run therefore
                // finds no file and stops at ValidarArchivos.
                EliminarJsonConfig();
                return true;
            } catch (Exception e) {
                Log.Write("ClsInitActualizador.ModoDescarga", e);
                // A result of 0 deletes the partial download and runs the whole method again. Any
                // other result exits the process.
                int Val = msg.smsErrorConfirmar("Error al realizar la descarga\n¿Desea intentar nuevamente?");

                if(Val == 0) {
                    deleteFile(new File(jsonConfig.getRutaDescarga()));
                    return ModoDescarga(jsonConfig);
                } else {
                    System.exit(0);
                    return false;
                }
            }
        } else {
            deleteFile(new File(jsonConfig.getRutaDescarga()));
            return ModoDescarga(jsonConfig);
        }
    }

    /**
     * Esta Funcion se encarga de borrar el Archivo ConfigUpdater.json
     */
    public void EliminarJsonConfig() {
        File Json = new File("C:\\.apps\\.gitJavaUpdater\\ConfigUpdater.json");

        if (Json.exists()) {
            Json.delete();
        }
    }

    /**
     * Obtiene las novedades del servicio actualzado
     */
    private ClsNovedades getNovedades(ClsJsonConfig jsonConfig) {
        try {
            URL Url = new URL(jsonConfig.getApi() + "/Azure/getNovedades");
            // With SRVId 7 and version "1.2", the body is {"SRVId": 7, "SACVersion": "1.2",
            // "SACNovedades": ""}.
            String JsonToSend = "{\"SRVId\": " + jsonConfig.getSRVId() + ", \"SACVersion\": \"" + jsonConfig.getNueva_Version() + "\", \"SACNovedades\": \"\"}";

            return ClsHttp.POST(Url, JsonToSend, ClsNovedades.class);
        } catch (Exception e) {
            Log.Write("ClsUpdater.getNovedades", e);
            // The error is shown to the user and null is returned. Start treats that the same as
            // having no release notes.
            msg.smsAzure("El Servicio no esta disponible.");
            return null;
        }
    }

    /**
     * Esta Funcion se encarga de validar la conexion continua a Internet.
     * Si es que se pierde la conexion el programa de cierra.
     */
    private void PingRed() {
        // A new Timer on each call, separate from the Timer field. Its non-daemon thread keeps
        // running until it is cancelled or the process exits.
        Timer Ping = new Timer();
        TimerTask Tarea = new TimerTask() {
            @Override
            public void run() {
                // Runs every 1000 ms, starting with no delay. A single failed check shows a
                // message and ends the whole process, even during a download or copy.
                if (!U.getPing()) {
                    msg.smsAzure("Necesitas conexión a Internet.");
                    Log.Write("ClsInitActualizador.PingRed", "Se ha perdido la conexión a la red.");
                    Ping.cancel();
                    System.exit(0);
                }
            }
        };

        Ping.schedule(Tarea, 0, 1000);
    }

    /**
     * Accessors for the fields follow. ClsHttp has none, so only getJsonConfig sets it.
     */
    public Timer getTimer() {
        return Timer;
    }

    public void setTimer(Timer Timer) {
        this.Timer = Timer;
    }

    public TimerTask getTarea() {
        return Tarea;
    }

    public void setTarea(TimerTask Tarea) {
        this.Tarea = Tarea;
    }

    public Vector<String> getMsg_wait() {
        return msg_wait;
    }

    public void setMsg_wait(Vector<String> msg_wait) {
        this.msg_wait = msg_wait;
    }

    public int getCm() {
        return cm;
    }

    public void setCm(int cm) {
        this.cm = cm;
    }

    public boolean isClonar() {
        return clonar;
    }

    public void setClonar(boolean clonar) {
        this.clonar = clonar;
    }

    public ModoDescarga getSplash() {
        return Splash;
    }

    public void setSplash(ModoDescarga Splash) {
        this.Splash = Splash;
    }

    public ClsGitHub getGc() {
        return gc;
    }

    public void setGc(ClsGitHub gc) {
        this.gc = gc;
    }

    public ClsAppLog getLog() {
        return Log;
    }

    public void setLog(ClsAppLog Log) {
        this.Log = Log;
    }

    public ClsUtils getU() {
        return U;
    }

    public void setU(ClsUtils U) {
        this.U = U;
    }

    public SinInternet getSinInternet() {
        return SinInternet;
    }

    public void setSinInternet(SinInternet SinInternet) {
        this.SinInternet = SinInternet;
    }

    public ArchivoNoEncontrado getArchivoNoEncontrado() {
        return ArchivoNoEncontrado;
    }

    public void setArchivoNoEncontrado(ArchivoNoEncontrado ArchivoNoEncontrado) {
        this.ArchivoNoEncontrado = ArchivoNoEncontrado;
    }

    public Novedades getNove() {
        return Nove;
    }

    public void setNove(Novedades Nove) {
        this.Nove = Nove;
    }

    public ClsSms getMsg() {
        return msg;
    }

    public void setMsg(ClsSms msg) {
        this.msg = msg;
    }
}
