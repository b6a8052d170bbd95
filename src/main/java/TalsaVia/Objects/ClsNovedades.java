/*
 * Response body of /Azure/getNovedades, filled by Gson, which matches these field names to the
 * JSON keys. getNovedades sends the same three names in its request.
 */
package TalsaVia.Objects;

public class ClsNovedades {
    public int SRVId;
    public String SACVersion;
    public String SACNovedades;

    public int getSRVId() {
        return SRVId;
    }

    public void setSRVId(int SRVId) {
        this.SRVId = SRVId;
    }

    public String getSACVersion() {
        return SACVersion;
    }

    public void setSACVersion(String SACVersion) {
        this.SACVersion = SACVersion;
    }

    public String getSACNovedades() {
        return SACNovedades;
    }

    public void setSACNovedades(String SACNovedades) {
        this.SACNovedades = SACNovedades;
    }
}
