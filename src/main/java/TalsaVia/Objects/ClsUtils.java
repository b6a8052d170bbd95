package TalsaVia.Objects;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

public class ClsUtils {

    /**
     * Valida la conexion a Internet abriendo una conexion TCP al servidor de prueba.
     * El servidor y el puerto se cambian con la propiedad -Dupdater.ping=servidor:puerto
     */
    public boolean getPing() {
        // A value without a colon leaves one element, so Destino[1] throws and the catch turns
        // that into false.
        String[] Destino = System.getProperty("updater.ping", "www.google.com:80").split(":");

        try (Socket Conexion = new Socket()) {
            // If nothing answers within 2000 ms, there is no connection.
            Conexion.connect(new InetSocketAddress(Destino[0], Integer.parseInt(Destino[1])), 2000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Direccion fisica de la primera interfaz de red que no es de loopback, por ejemplo 02-FC-00-00-00-01
     */
    public String getMac() {
        try {
            for (NetworkInterface Interfaz : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] Mac = Interfaz.getHardwareAddress();

                // Virtual interfaces can report a null or empty address; those are skipped.
                if (!Interfaz.isLoopback() && Mac != null && Mac.length > 0) {
                    StringBuilder Texto = new StringBuilder();
                    for (byte b : Mac) {
                        // %02X pads each byte to two uppercase hex digits, for example 0x0F gives
                        // 0F. The dash goes only between bytes.
                        Texto.append(Texto.length() > 0 ? "-" : "").append(String.format("%02X", b));
                    }
                    return Texto.toString();
                }
            }
        } catch (Exception e) {
        }

        // Empty when no interface qualifies or enumeration throws.
        return "";
    }

    public String getPCName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return "";
        }
    }

    public String getPCUser() {
        return System.getProperty("user.name");
    }

    public String getIP() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
