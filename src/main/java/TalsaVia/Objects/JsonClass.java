/*
 * Writes a given JSON string to a file whose name is a folder path plus a base name plus .json.
 */
package TalsaVia.Objects;

import java.io.FileWriter;
import java.io.IOException;

public class JsonClass {
    private String Ruta;
    private String Nombre;

    public JsonClass(String Ruta, String Nombre) {
        this.Ruta = Ruta;
        this.Nombre = Nombre;
    }

    /**
     * Guarda el texto Json en Ruta + Nombre + ".json"
     */
    public void Save(String Json) throws IOException {
        // Ruta is concatenated with no separator, so it must end in one; an existing file is
        // overwritten.
        try (FileWriter Archivo = new FileWriter(Ruta + Nombre + ".json")) {
            Archivo.write(Json);
        }
    }
}
