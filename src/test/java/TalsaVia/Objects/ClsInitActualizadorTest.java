/*
 * Runs ClsInitActualizador.Start end to end against the test API. One test writes a
 * ConfigUpdater.json that points at a local Demo repository and checks the full update: files
 * installed, leftovers and the config file removed, two history records posted, the Novedades
 * window shown, and the wait messages switched. The other test starts with no config file and
 * expects only the ArchivoNoEncontrado window, with no download window.
 */
package TalsaVia.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;

import org.junit.Test;

import views.ModoDescarga;
import views.Novedades;

public class ClsInitActualizadorTest extends PruebaBase {

    /** ConfigUpdater.json como lo escribe ClsUpdater.CreateJsonConfig. */
    private void EscribirConfig(String Version) throws Exception {
        // Ruta ends in a backslash because JsonClass appends the name directly. Each
        // four-backslash Java literal becomes one backslash after Java and then JSON unescaping,
        // so RutaInstalar reads C:\.apps\Demo. UrlGit is an absolute local folder, so the clone
        // needs no network access.
        new JsonClass("C:\\.apps\\.gitJavaUpdater\\", "ConfigUpdater").Save("{\"Actualizar\":{"
                + "\"Programa\":\"Demo\",\"Anterior version\":\"1.0.0\",\"Nueva version\":\"" + Version + "\","
                + "\"UrlGit\":\"" + new File("repos/Demo").getAbsolutePath() + "\",\"Ejecutar\":true,\"RutaInstalar\":\"C:\\\\.apps\\\\Demo\","
                + "\"RutaDescarga\":\"C:\\\\.apps\\\\.gitJavaUpdater\\\\.programas\\\\Demo\","
                + "\"RutaEjecutar\":\"C:\\\\.apps\\\\Demo\\\\demo.sh\",\"SRVId\":2,\"API\":\"" + Url + "\"}}");
    }

    @Test(timeout = 60000)
    public void ActualizacionConNovedades() throws Exception {
        EscribirConfig("2.0.0");
        // Una descarga anterior que quedó: se borra y se descarga de nuevo.
        new File("C:\\.apps\\.gitJavaUpdater\\.programas\\Demo").mkdir();
        // This leftover must not survive, either in the download folder or in the install folder.
        new File("C:\\.apps\\.gitJavaUpdater\\.programas\\Demo", "viejo.txt").createNewFile();
        // The history size is recorded before Start so that only the records added by this run are
        // counted.
        int Historial = Api.getHistorial().size();

        ClsInitActualizador Actualizador = new ClsInitActualizador();
        // The assertions below check files immediately, so Start must have finished the
        // installation before it returns.
        Actualizador.Start();

        assertTrue(new File("C:\\.apps\\Demo", "demo.sh").isFile());
        assertFalse(new File("C:\\.apps\\Demo", "viejo.txt").exists());
        assertFalse(new File("C:\\.apps\\.gitJavaUpdater\\.programas\\Demo").exists());
        assertFalse(new File("C:\\.apps\\.gitJavaUpdater\\ConfigUpdater.json").exists());
        // Exactly two new records are expected; the first must carry version 2.0.0 and a true
        // status.
        assertEquals(2, Api.getHistorial().size() - Historial);
        assertEquals("2.0.0", Api.getHistorial().get(Historial).get("DAZSRVVersion").getAsString());
        assertTrue(Api.getHistorial().get(Historial).get("DAZEstado").getAsBoolean());

        // Novedades may appear later, so it is polled for up to 30 seconds.
        Novedades Ventana = EsperarVentana(Novedades.class);
        assertNotNull(Ventana);
        assertEquals("Novedades 2.0.0", Ventana.getTitle());
        assertTrue(Textos(Ventana).contains("Primera versión de Demo"));
        // The splash must be disposed by the time the update has finished.
        assertFalse(Actualizador.getSplash().isDisplayable());
        // Index 3 is the last animation frame; after installation it holds the installing text
        // instead of the downloading one.
        assertEquals("Actualizando...", Actualizador.getMsg_wait().get(3));
    }

    @Test
    public void SinArchivoDeConfiguracion() throws Exception {
        // Limpiar has already deleted every file whose name starts with C:, so no config file
        // exists here.
        ClsInitActualizador Actualizador = new ClsInitActualizador();
        Actualizador.Start();

        assertTrue(Actualizador.getArchivoNoEncontrado().isVisible());
        assertTrue(Textos(Actualizador.getArchivoNoEncontrado()).contains("C:\\.apps\\.gitJavaUpdater\\ConfigUpdater.json"));
        // No download window may be displayable, which shows that Start stopped before any
        // download began.
        for (Frame Ventana : Frame.getFrames()) {
            assertFalse(Ventana instanceof ModoDescarga && Ventana.isDisplayable());
        }
    }
}
