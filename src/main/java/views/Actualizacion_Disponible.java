/*
 * Swing window that offers an optional update, showing the program folder plus the installed and
 * new versions read from a ClsJsonConfig. "Más tarde" only disposes the window. "Actualizar" calls
 * EliminarJsonConfig and then CreateJsonConfig on the ClsUpdater with that same config, launches
 * the updater executable, and ends the JVM. The constructor builds the components, fills the
 * labels, then packs, centers and shows the frame, so the window appears as soon as it is
 * constructed.
 */
package views;

import TalsaVia.Objects.ClsJsonConfig;
import TalsaVia.Objects.ClsUpdater;

import RSMaterialComponent.RSButtonMaterialTwo;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Ventana que ofrece una actualización que no es obligatoria. "Más tarde" solo la cierra.
 */
public class Actualizacion_Disponible extends JFrame {

    /**
     * Both references are kept because the Actualizar handler needs them after the constructor has
     * returned.
     */
    private ClsUpdater ClsUpdater;
    private ClsJsonConfig ClsJsonConfig;

    public Actualizacion_Disponible(String Titulo, ClsJsonConfig jsonConfig, ClsUpdater updater) {
        this.ClsUpdater = updater;
        this.ClsJsonConfig = jsonConfig;
        // This must run before the setText calls below, because it creates the labels they fill.
        initComponents();
        this.setTitle(Titulo);
        // The first label shows the program folder name returned by getCarpetaPrograma.
        App.setText(jsonConfig.getCarpetaPrograma());
        VersionAnterior.setText("versión instalada " + jsonConfig.getVersion_Anterior());
        Version.setText("nueva versión " + jsonConfig.getNueva_Version());
        // pack runs after the texts are set so the frame is sized to fit them; centering comes
        // after pack because it needs the final size.
        this.pack();
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        Mensaje = new JLabel("Hay una nueva versión disponible", SwingConstants.CENTER);
        App = new JLabel();
        VersionAnterior = new JLabel();
        Version = new JLabel();
        Actualizar = new RSButtonMaterialTwo();
        MasTarde = new RSButtonMaterialTwo();
        // The icon and the window image are loaded from classpath resources, so both image files
        // must be present on the classpath.
        JLabel Icono = new JLabel(new ImageIcon(this.getClass().getResource("/TalsaVia/Resources/Java.png")));

        // Closing the window acts like "Más tarde": the frame is disposed without calling
        // System.exit.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        this.setIconImage(new ImageIcon(this.getClass().getResource("/TalsaVia/Resources/Azure 32x32.png")).getImage());

        jPanel1.setBackground(new Color(255, 255, 255));
        Mensaje.setFont(new Font("Arial", Font.BOLD, 14));
        Mensaje.setForeground(new Color(0, 0, 102));
        App.setFont(new Font("Arial", Font.BOLD, 14));
        App.setForeground(new Color(0, 0, 102));
        VersionAnterior.setFont(new Font("Arial", Font.BOLD, 12));
        Version.setFont(new Font("Arial", Font.BOLD, 12));

        Actualizar.setBackground(new Color(0, 0, 102));
        Actualizar.setText("Actualizar");
        Actualizar.setBackgroundHover(new Color(0, 0, 102));
        Actualizar.addActionListener(evt -> ActualizarActionPerformed());

        MasTarde.setBackground(new Color(102, 102, 102));
        MasTarde.setText("Más tarde");
        MasTarde.setBackgroundHover(new Color(0, 0, 102));
        MasTarde.addActionListener(evt -> this.dispose());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setAutoCreateContainerGaps(true);
        jPanel1Layout.setAutoCreateGaps(true);
        // Horizontally, the header spans the full width, the icon sits to the left of the three
        // stacked labels, and the two buttons share the bottom row, growing equally.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(Mensaje, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(Icono)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(App)
                    .addComponent(VersionAnterior)
                    .addComponent(Version)))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(MasTarde, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(Actualizar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the header comes first, then the icon centered against the label stack, then
        // the button row, fixed at 35 pixels high.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createSequentialGroup()
            .addComponent(Mensaje)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(Icono)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(App)
                    .addComponent(VersionAnterior)
                    .addComponent(Version)))
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(MasTarde, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addComponent(Actualizar, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
        );

        this.setContentPane(jPanel1);
    }

    /**
     * Hace lo mismo que la actualización obligatoria de ClsUpdater: escribe ConfigUpdater.json e inicia el
     * Actualizador.
     */
    private void ActualizarActionPerformed() {
        // CreateJsonConfig must run before EjecutarExe, because the Actualizador reads
        // ConfigUpdater.json when it starts and shows ArchivoNoEncontrado when the file is
        // missing.
        ClsUpdater.EliminarJsonConfig();
        ClsUpdater.CreateJsonConfig(ClsJsonConfig);
        // The executable name comes straight from the ClsUpdater field and is resolved inside the
        // fixed .gitJavaUpdater folder.
        ClsUpdater.EjecutarExe("C:\\.apps\\.gitJavaUpdater\\" + ClsUpdater.Ejecutable_Actualizador);
        // Ends the whole host program, not just this window, once the Actualizador has been
        // launched.
        System.exit(0);
    }

    private JPanel jPanel1;
    private JLabel Mensaje;
    private JLabel App;
    private JLabel VersionAnterior;
    private JLabel Version;
    private RSButtonMaterialTwo Actualizar;
    private RSButtonMaterialTwo MasTarde;
}
