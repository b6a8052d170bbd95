/*
 * Stand-in del REST API de actualizaciones (/Azure/...) al que llama ClsHttp: el servicio real no
 * se puede tener aqui. Es un servidor pequeño que funciona de verdad en esta maquina (loopback):
 * los usuarios, los servicios y sus novedades vienen de un archivo de datos JSON (ApiAzure.json);
 * los dispositivos y el historial de descargas se guardan en memoria. Imprime cada llamada.
 *
 * Inicio: java -cp target/actualizador.jar ApiAzure.ServidorApi <puerto> <archivo de datos>
 */
package ApiAzure;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServidorApi {
    private final JsonObject Datos;
    private final Set<String> Tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> Dispositivos = new ConcurrentHashMap<>();
    private final List<JsonObject> Historial = new CopyOnWriteArrayList<>();
    private final HttpServer Servidor;

    public ServidorApi(int Puerto, String ArchivoDatos) throws IOException {
        Datos = JsonParser.parseString(Files.readString(Paths.get(ArchivoDatos))).getAsJsonObject();
        Servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Puerto), 0);
        Servidor.createContext("/Azure/", this::Atender);
        Servidor.start();
    }

    public static void main(String[] args) throws IOException {
        ServidorApi Api = new ServidorApi(Integer.parseInt(args[0]), args[1]);
        System.out.println("ApiAzure escuchando en http://localhost:" + Api.getPuerto());
    }

    private void Atender(HttpExchange Peticion) throws IOException {
        String Ruta = Peticion.getRequestURI().getPath();
        String Cuerpo = new String(Peticion.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("ApiAzure " + Ruta + " " + Cuerpo);
        JsonObject Json = JsonParser.parseString(Cuerpo).getAsJsonObject();
        JsonObject Respuesta = new JsonObject();

        if (Ruta.equals("/Azure/Login")) {
            if (!Texto(Json, "EPSUsuario").equals(Texto(Datos, "EPSUsuario"))
                    || !Texto(Json, "EPSPassword").equals(Texto(Datos, "EPSPassword"))) {
                Responder(Peticion, 401, null);
                return;
            }
            String Token = UUID.randomUUID().toString();
            Tokens.add(Token);
            Respuesta.addProperty("EPSToken", Token);
        } else if (!Tokens.contains(String.valueOf(Peticion.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", ""))) {
            Responder(Peticion, 401, null);
            return;
        } else if (Ruta.equals("/Azure/RegistrarDispositivo")) {
            Dispositivos.put(Texto(Json, "DPTMac"), Json);
            Respuesta.addProperty("Estado", true);
            Respuesta.addProperty("Mensaje", "Dispositivo registrado.");
        } else if (Ruta.equals("/Azure/ValActualizacion")) {
            JsonObject Servicio = Servicio(Json);
            Respuesta.addProperty("Estado", Servicio != null && Dispositivos.containsKey(Texto(Json, "DPTMac"))
                    && !Texto(Servicio, "VersionActual").equals(Texto(Json, "VersionDispositivo")));
            if (Servicio != null) {
                for (String Campo : new String[]{"EsClsUpdater", "DescargaObligatoria", "Carpeta", "Ejecutable", "VersionActual"}) {
                    Respuesta.add(Campo, Servicio.get(Campo));
                }
                // Una ruta local relativa se entrega absoluta, desde la carpeta en la que corre el stand-in.
                String Repositorio = Texto(Servicio, "RepositorioGIT");
                Respuesta.addProperty("RepositorioGIT", Repositorio.contains("://") ? Repositorio : new File(Repositorio).getAbsolutePath());
            }
            Respuesta.add("VersionDispositivo", Json.get("VersionDispositivo"));
        } else if (Ruta.equals("/Azure/setHistorialDescargas")) {
            Historial.add(Json);
            System.out.println("ApiAzure historial de descargas: " + Historial);
            Respuesta.addProperty("Estado", true);
            Respuesta.addProperty("Mensaje", "Historial registrado.");
        } else if (Ruta.equals("/Azure/getNovedades")) {
            JsonObject Servicio = Servicio(Json);
            JsonElement Novedades = Servicio == null ? null : Servicio.getAsJsonObject("Novedades").get(Texto(Json, "SACVersion"));
            if (Novedades == null) {
                Responder(Peticion, 404, null);
                return;
            }
            Respuesta.add("SRVId", Json.get("SRVId"));
            Respuesta.add("SACVersion", Json.get("SACVersion"));
            Respuesta.add("SACNovedades", Novedades);
        } else {
            Responder(Peticion, 404, null);
            return;
        }

        Responder(Peticion, 200, Respuesta);
    }

    private JsonObject Servicio(JsonObject Json) {
        for (JsonElement Servicio : Datos.getAsJsonArray("Servicios")) {
            if (Servicio.getAsJsonObject().get("SRVId").getAsInt() == Json.get("SRVId").getAsInt()) {
                return Servicio.getAsJsonObject();
            }
        }
        return null;
    }

    private static String Texto(JsonObject Json, String Campo) {
        return Json.has(Campo) ? Json.get(Campo).getAsString() : "";
    }

    private static void Responder(HttpExchange Peticion, int Codigo, JsonObject Respuesta) throws IOException {
        byte[] Bytes = Respuesta == null ? new byte[0] : Respuesta.toString().getBytes(StandardCharsets.UTF_8);
        System.out.println("ApiAzure -> " + Codigo + " " + (Respuesta == null ? "" : Respuesta));
        Peticion.getResponseHeaders().set("Content-Type", "application/json");
        Peticion.sendResponseHeaders(Codigo, Bytes.length == 0 ? -1 : Bytes.length);
        try (OutputStream Salida = Peticion.getResponseBody()) {
            Salida.write(Bytes);
        }
    }

    public int getPuerto() {
        return Servidor.getAddress().getPort();
    }

    public Map<String, JsonObject> getDispositivos() {
        return Dispositivos;
    }

    public List<JsonObject> getHistorial() {
        return Historial;
    }
}
