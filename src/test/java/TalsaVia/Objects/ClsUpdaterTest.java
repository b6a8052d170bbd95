/*
 * Exercises ClsUpdater against the test API. With an older installed version, the test expects the
 * optional update window, a device registered by MAC with the PC name and IP, and "Más tarde"
 * closing the window. With the current version, it expects no window, a fresh download of the
 * updater, and its parameters file written. It also expects a re-read when that file is empty, and
 * a ConfigUpdater.json round trip read back by ClsInitActualizador.
 */
package TalsaVia.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TimerTask;

import org.junit.Test;

import views.Actualizacion_Disponible;

public class ClsUpdaterTest extends PruebaBase {

    /** Espera a que ClsUpdater termine su revisión: al final cancela su Timer. */
    private void EsperarFin(ClsUpdater Updater) throws InterruptedException {
        // Scheduling on a cancelled java.util.Timer throws IllegalStateException, which is used
        // here as the signal that the check has ended; until then a no-op task is queued every 100
        // ms.
        while (true) {
            try {
                Updater.getTimer().schedule(new TimerTask() {
                    public void run() {
                    }
                }, 0);
            } catch (IllegalStateException e) {
                return;
            }
            Thread.sleep(100);
        }
    }

    @Test(timeout = 60000)
    public void ActualizacionOpcional() throws Exception {
        // The test does not assume the check has finished when the constructor returns, so the
        // window is polled for below.
        new ClsUpdater(Url, 2, "1.0.0", true);

        Actualizacion_Disponible Ventana = EsperarVentana(Actualizacion_Disponible.class);
        assertNotNull(Ventana);
        assertTrue(Textos(Ventana).contains("versión instalada 1.0.0"));
        assertTrue(Textos(Ventana).contains("nueva versión 2.0.0"));

        // The API keeps registered devices keyed by MAC, so the local MAC from ClsUtils finds this
        // machine's record.
        JsonObject Dispositivo = Api.getDispositivos().get(new ClsUtils().getMac());
        assertEquals(new ClsUtils().getPCName(), Dispositivo.get("DPTNombre").getAsString());
        assertEquals(new ClsUtils().getIP(), Dispositivo.get("DPTDireccionIP").getAsString());

        // Clicking the button disposes the frame, so isDisplayable must then be false.
        Boton(Ventana, "Más tarde").doClick();
        assertFalse(Ventana.isDisplayable());
    }

    @Test(timeout = 60000)
    public void SinActualizacionDescargaElActualizador() throws Exception {
        // Una descarga anterior del Actualizador que quedó: se borra y se descarga de nuevo.
        File Descarga = new File("C:\\.apps\\.gitJavaUpdater\\.programas\\.gitJavaUpdater");
        Descarga.mkdir();
        new File(Descarga, "viejo.txt").createNewFile();
        // The installed version 2.0.0 equals the version the API offers for SRVId 2, so no update
        // window should open.
        ClsUpdater Updater = new ClsUpdater(Url, 2, "2.0.0", true);
        EsperarFin(Updater);
        // The leftover file being gone shows that the old download folder was removed before the
        // new clone.
        assertFalse(new File(Descarga, "viejo.txt").exists());
        assertEquals(".gitJavaUpdater", Updater.getNombreActualizador());

        for (Frame Ventana : Frame.getFrames()) {
            assertFalse(Ventana instanceof Actualizacion_Disponible && Ventana.isDisplayable());
        }
        assertTrue(new File(Descarga, "Actualizador.exe").isFile());
        // The parameters file is located under the current user's AppData LocalLow Temp folder,
        // built from user.name.
        Path ArchivoParametros = Paths.get("C:\\Users\\" + System.getProperty("user.name") + "\\AppData\\LocalLow\\Temp\\UpdaterParameter.json");
        JsonObject Parametros = JsonParser.parseString(Files.readString(ArchivoParametros)).getAsJsonObject().getAsJsonObject("Parametros");
        assertEquals(".gitJavaUpdater", Parametros.get("Programa").getAsString());
        assertEquals("1.0.0", Parametros.get("Version").getAsString());
        assertEquals("Actualizador.exe", Parametros.get("Ejecutable").getAsString());
        assertFalse(new File("C:\\.apps\\.gitJavaUpdater\\ConfigUpdater.json").exists());

        // Con el Actualizador instalado pero UpdaterParameter.json vacío, lo descarga de nuevo y toma sus datos.
        Files.writeString(ArchivoParametros, "");
        new File("C:\\.apps\\.gitJavaUpdater\\Actualizador.exe").createNewFile();
        // Called directly and synchronously, so the getters below already see what it read.
        Updater.ValExistsActualizador();
        assertEquals("Actualizador.exe", Updater.getEjecutable_Actualizador());
        assertEquals("1.0.0", Updater.getVersionActualizador());

        // El ConfigUpdater.json que escribe "Actualizar" es el que lee el Actualizador, API incluida.
        ClsRespuestaValActualizacion Respuesta = new ClsRespuestaValActualizacion();
        Respuesta.setCarpeta("Demo");
        Respuesta.setEjecutable("demo.sh");
        Respuesta.setVersionDispositivo("1.0.0");
        Respuesta.setVersionActual("2.0.0");
        Respuesta.setRepositorioGIT("repos/Demo");
        // toJsonConfig(true, 2) builds a config with Ejecutar set to true and SRVId 2;
        // CreateJsonConfig must report success.
        assertTrue(Updater.CreateJsonConfig(Respuesta.toJsonConfig(true, 2)));
        // Reading the file back through ClsInitActualizador checks that writer and reader agree on
        // field names; for example, Carpeta Demo and Ejecutable demo.sh must produce RutaEjecutar
        // C:\.apps\Demo\demo.sh.
        ClsJsonConfig Leido = new ClsInitActualizador().getJsonConfig();
        assertEquals("2.0.0", Leido.getNueva_Version());
        assertEquals("C:\\.apps\\.gitJavaUpdater\\.programas\\Demo", Leido.getRutaDescarga());
        assertEquals("C:\\.apps\\Demo\\demo.sh", Leido.getRutaEjecutar());
        assertEquals(Url, Leido.getApi());
        assertEquals(2, Leido.getSRVId());
        assertTrue(Leido.getEjecutarAlFinalizar());
    }
}
