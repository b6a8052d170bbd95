package TalsaVia.Objects;

import ApiAzure.ServidorApi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import org.eclipse.jgit.api.Git;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Arranca una vez el stand-in del API con su archivo de datos y crea los repositorios que nombra;
 * el stand-in es también el destino del ping durante toda la vida de la JVM de pruebas.
 * Las pruebas corren en target/prueba, donde las rutas de Windows son nombres de archivo.
 */
public abstract class PruebaBase {
    static ServidorApi Api;
    static String Url;

    @BeforeClass
    public static void IniciarApi() throws Exception {
        // The static guard matters because each subclass triggers @BeforeClass, but the server and
        // the repositories must be made only once per JVM.
        if (Api == null) {
            CrearRepositorio("repos/Demo", "demo.sh");
            CrearRepositorio("repos/Actualizador", "Actualizador.exe");
            // Port 0 lets the system choose a free port, and getPuerto reports it. The data path
            // is relative to the working folder.
            Api = new ServidorApi(0, "../../stubs/ApiAzure/ApiAzure.json");
            Url = "http://localhost:" + Api.getPuerto();
            // Pointing the ping at the local server means getPing needs no Internet.
            System.setProperty("updater.ping", "localhost:" + Api.getPuerto());
        }
    }

    /** Cada prueba empieza sin ventanas y sin los archivos C:\... de la anterior. */
    @Before
    public void Limpiar() {
        for (Frame Ventana : Frame.getFrames()) {
            Ventana.dispose();
        }
        // Only names starting with C: are removed, since the Windows-style paths are plain files
        // here.
        for (File Archivo : new File(".").listFiles((d, Nombre) -> Nombre.startsWith("C:"))) {
            Borrar(Archivo);
        }
    }

    static void CrearRepositorio(String Ruta, String Ejecutable) throws Exception {
        // An old repository is removed first so git init and the single commit start fresh.
        Borrar(new File(Ruta));
        try (Git Repositorio = Git.init().setDirectory(new File(Ruta)).call()) {
            Files.writeString(new File(Ruta, Ejecutable).toPath(), "#!/bin/sh\necho " + Ejecutable + "\n");
            Repositorio.add().addFilepattern(".").call();
            Repositorio.commit().setMessage("Primera version").setAuthor("Prueba", "prueba@localhost").setCommitter("Prueba", "prueba@localhost").call();
        }
    }

    static void Borrar(File Archivo) {
        File[] Hijos = Archivo.listFiles();
        if (Hijos != null) {
            for (File Hijo : Hijos) {
                Borrar(Hijo);
            }
        }
        // Children are deleted first because File.delete fails on a non-empty folder. Its result
        // is ignored.
        Archivo.delete();
    }

    /** La ventana visible de la clase dada, esperando hasta 30 segundos a que aparezca. */
    static <T extends Frame> T EsperarVentana(Class<T> Clase) throws InterruptedException {
        // 300 tries at 100 ms each make 30 seconds. The method returns null instead of failing, so
        // callers assert it.
        for (int i = 0; i < 300; i++) {
            for (Frame Ventana : Frame.getFrames()) {
                if (Clase.isInstance(Ventana) && Ventana.isVisible()) {
                    return Clase.cast(Ventana);
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** El botón de la ventana con el texto dado. */
    static javax.swing.AbstractButton Boton(Container Contenedor, String Texto) {
        for (Component Componente : Contenedor.getComponents()) {
            if (Componente instanceof javax.swing.AbstractButton && Texto.equals(((javax.swing.AbstractButton) Componente).getText())) {
                return (javax.swing.AbstractButton) Componente;
            }
            // This is a depth-first search, so the first match in component order wins.
            javax.swing.AbstractButton Encontrado = Componente instanceof Container ? Boton((Container) Componente, Texto) : null;
            if (Encontrado != null) {
                return Encontrado;
            }
        }
        return null;
    }

    /** Los textos de todos los componentes de la ventana, para buscar en ellos. */
    static String Textos(Container Contenedor) {
        StringBuilder Texto = new StringBuilder();
        for (Component Componente : Contenedor.getComponents()) {
            if (Componente instanceof javax.swing.JLabel) {
                Texto.append(((javax.swing.JLabel) Componente).getText()).append('\n');
            } else if (Componente instanceof javax.swing.text.JTextComponent) {
                Texto.append(((javax.swing.text.JTextComponent) Componente).getText()).append('\n');
            } else if (Componente instanceof javax.swing.AbstractButton) {
                Texto.append(((javax.swing.AbstractButton) Componente).getText()).append('\n');
            }
            // A JFrame's only direct component is its root pane, so the recursion is what reaches
            // the labels and buttons.
            if (Componente instanceof Container) {
                Texto.append(Textos((Container) Componente));
            }
        }
        return Texto.toString();
    }
}
