import TalsaVia.Objects.ClsUpdater;

/**
 * Ejemplo de programa anfitrión: lo que hace otro programa Java al iniciar para buscar sus actualizaciones.
 * Argumentos: URL del API, SRVId del programa, versión instalada.
 */
public class EjemploHost {
    public static void main(String[] args) {
        // Fewer than three arguments, or an SRVId that is not an integer, throws before ClsUpdater
        // is built.
        new ClsUpdater(args[0], Integer.parseInt(args[1]), args[2], true);
    }
}
