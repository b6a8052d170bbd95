/*
 * Recursively copies a directory tree by walking the source and mirroring each visited path under
 * the destination.
 */
package TalsaVia.Objects;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

public class CopyDirectories {

    /**
     * Copia todo el arbol de la carpeta Origen en la carpeta Destino, creando las carpetas.
     */
    public static void copy(String Origen, String Destino) throws IOException {
        Path PathOrigen = Paths.get(Origen);
        Path PathDestino = Paths.get(Destino);

        // Files.walk visits a directory before its contents, so each folder exists before files
        // are copied into it; try-with-resources closes the walk's stream.
        try (Stream<Path> Rutas = Files.walk(PathOrigen)) {
            for (Path Ruta : (Iterable<Path>) Rutas::iterator) {
                Path Nueva = PathDestino.resolve(PathOrigen.relativize(Ruta));

                if (Files.isDirectory(Ruta)) {
                    Files.createDirectories(Nueva);
                } else {
                    Files.copy(Ruta, Nueva, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
