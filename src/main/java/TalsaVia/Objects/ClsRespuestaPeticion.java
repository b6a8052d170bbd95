/*
 * Gson fills this from the reply to /Azure/setHistorialDescargas, matching fields to JSON keys by
 * name. Objeto, typed Object, receives Gson's generic maps, lists, strings or numbers.
 */
package TalsaVia.Objects;

public class ClsRespuestaPeticion {
    boolean Estado;
    String Mensaje;
    Object Objeto;

    public boolean isEstado() {
        return Estado;
    }

    public void setEstado(boolean estado) {
        Estado = estado;
    }

    public String getMensaje() {
        return Mensaje;
    }

    public void setMensaje(String mensaje) {
        Mensaje = mensaje;
    }

    public Object getObjeto() {
        return Objeto;
    }

    public void setObjeto(Object objeto) {
        Objeto = objeto;
    }
}
