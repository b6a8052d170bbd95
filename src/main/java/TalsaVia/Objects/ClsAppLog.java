/*
 * Appends timestamped lines to a Log.txt inside a per-program folder, and can also print each line
 * to standard output. The constructor creates the folder first so that later appends can open the
 * file. The exception overload turns a stack trace into text and sends it through the same
 * synchronized writer.
 */
package TalsaVia.Objects;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClsAppLog {
    private String RutaLog;
    private boolean Consola;

    /**
     * Esta clase escribe el log del programa en la carpeta C:\.apps\ + Carpeta.
     * Si Consola es true cada linea tambien se imprime.
     */
    public ClsAppLog(String Carpeta, boolean Consola) {
        // The folder must exist before FileWriter opens Log.txt; mkdirs simply returns false when
        // it already exists, and that result is ignored.
        Create_Carpet("C:\\.apps\\" + Carpeta);
        this.RutaLog = "C:\\.apps\\" + Carpeta + "\\Log.txt";
        this.Consola = Consola;
    }

    public static void Create_Carpet(String Ruta) {
        new File(Ruta).mkdirs();
    }

    /**
     * Synchronized so that lines written from different threads never interleave inside the file.
     */
    public synchronized void Write(String Origen, String Mensaje) {
        String Linea = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " [" + Origen + "] " + Mensaje;

        if (Consola) {
            System.out.println(Linea);
        }

        // The file is opened in append mode on each call, which keeps earlier lines; if it cannot
        // be written, the line goes to standard error so it is not lost.
        try (FileWriter Archivo = new FileWriter(RutaLog, true)) {
            Archivo.write(Linea + System.lineSeparator());
        } catch (IOException e) {
            System.err.println(Linea);
        }
    }

    public void Write(String Origen, Exception e) {
        StringWriter Traza = new StringWriter();
        // The whole trace, including causes, becomes one multi-line message under a single
        // timestamp.
        e.printStackTrace(new PrintWriter(Traza));
        Write(Origen, Traza.toString());
    }
}
