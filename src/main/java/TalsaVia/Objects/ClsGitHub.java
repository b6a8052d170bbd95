package TalsaVia.Objects;

import java.io.File;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;

public class ClsGitHub {
    private String RutaDescarga;
    private String UrlGit;

    public ClsGitHub(String RutaDescarga, String UrlGit) {
        this.RutaDescarga = RutaDescarga;
        this.UrlGit = UrlGit;
    }

    /**
     * Clona el repositorio UrlGit en la carpeta RutaDescarga. Si la descarga falla lanza la excepcion.
     */
    public void cloneRepo() throws GitAPIException {
        // close() releases the repository's file handles, which would otherwise keep the cloned
        // folder in use.
        Git.cloneRepository().setURI(UrlGit).setDirectory(new File(RutaDescarga)).call().close();
    }
}
