/*
 * Undecorated progress window shown while an update is downloaded and installed. The constructor
 * fills its labels from ClsJsonConfig and ClsJsonParameter, then drives a waiting animation
 * through state owned by ClsInitActualizador. It appends four frames to that object's message
 * list, installs a TimerTask that shows frame number Cm and advances the counter modulo 4, and
 * schedules the task every 500 ms on that object's Timer. Because the list and the counter live in
 * ClsInitActualizador, code there can swap the messages, and Actualizando changes the header.
 */
package views;

import TalsaVia.Objects.ClsInitActualizador;
import TalsaVia.Objects.ClsJsonConfig;
import TalsaVia.Objects.ClsJsonParameter;

import java.awt.Color;
import java.awt.Font;
import java.util.Collections;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Ventana que se muestra mientras se descarga e instala la nueva versión.
 */
public class ModoDescarga extends JFrame {

    public ModoDescarga(ClsJsonConfig jsonConfig, ClsJsonParameter jsonParameter, ClsInitActualizador initActualizador) {
        // Must come first, because the labels filled on the next lines are created there.
        initComponents();
        App.setText(jsonConfig.getCarpetaPrograma());
        Version.setText("nueva versión " + jsonConfig.getNueva_Version());
        Actualizador.setText(jsonParameter.getNombreActualizador());
        VersionActualizador.setText(jsonParameter.getVersionActualizador());
        this.setIconImage(new ImageIcon(this.getClass().getResource("/TalsaVia/Resources/Azure 32x32.png")).getImage());

        // Cuatro cuadros de la animación de espera; CopyFile los cambia después por "Actualizando".
        Collections.addAll(initActualizador.getMsg_wait(), "Descargando", "Descargando.", "Descargando..", "Descargando...");
        // Each run shows entry Cm and then stores (Cm + 1) % 4, so the index cycles 0, 1, 2, 3, 0
        // and reads only the first four entries of the list.
        initActualizador.setTarea(new TimerTask() {
            @Override
            public void run() {
                Espera.setText(initActualizador.getMsg_wait().get(initActualizador.getCm()));
                // The counter is written back through the setter, so its state survives between
                // runs inside ClsInitActualizador.
                initActualizador.setCm((initActualizador.getCm() + 1) % 4);
            }
        });
        // An initial delay of 0 shows the first frame at once; a 500 ms period cycles through all
        // four frames every 2 seconds. The Timer belongs to ClsInitActualizador, so stopping the
        // animation is left to that object.
        initActualizador.getTimer().schedule(initActualizador.getTarea(), 0, 500);

        // Packing after the texts are set sizes the undecorated frame to fit them; centering
        // follows because it needs that size.
        this.pack();
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Cambia el encabezado al paso de la instalación.
     */
    public void Actualizando() {
        // Only the header text changes here; the waiting frames are changed in the shared message
        // list instead.
        Titulo.setText("Instalando actualización");
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        Titulo = new JLabel("Descargando actualización", SwingConstants.CENTER);
        App = new JLabel();
        Version = new JLabel();
        // Espera starts as a single space so it already takes up one text line's height when the
        // frame is packed.
        Espera = new JLabel(" ", SwingConstants.CENTER);
        Actualizador = new JLabel();
        VersionActualizador = new JLabel();
        JLabel Icono = new JLabel(new ImageIcon(this.getClass().getResource("/TalsaVia/Resources/Java.png")));

        // Ignoring the close request and removing the title bar leaves the user no way to close
        // the window; it stays until code disposes it.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setUndecorated(true);

        jPanel1.setBackground(new Color(255, 255, 255));
        Titulo.setFont(new Font("Arial", Font.BOLD, 14));
        Titulo.setForeground(new Color(0, 0, 102));
        App.setFont(new Font("Arial", Font.BOLD, 14));
        App.setForeground(new Color(0, 0, 102));
        Version.setFont(new Font("Arial", Font.BOLD, 12));
        Espera.setFont(new Font("Arial", Font.BOLD, 12));
        Actualizador.setFont(new Font("Arial", Font.PLAIN, 10));
        VersionActualizador.setFont(new Font("Arial", Font.PLAIN, 10));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setAutoCreateContainerGaps(true);
        jPanel1Layout.setAutoCreateGaps(true);
        // Horizontally, the header and the waiting line span the full width, the icon sits beside
        // the app and version labels, and the updater's name and version share a row.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(Titulo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(Icono)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(App)
                    .addComponent(Version)))
            .addComponent(Espera, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(Actualizador)
                .addComponent(VersionActualizador))
        );
        // Vertically, the order is header, icon row, waiting line, then the updater name and
        // version aligned on their baseline.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createSequentialGroup()
            .addComponent(Titulo)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(Icono)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(App)
                    .addComponent(Version)))
            .addComponent(Espera)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(Actualizador)
                .addComponent(VersionActualizador))
        );

        this.setContentPane(jPanel1);
    }

    private JPanel jPanel1;
    private JLabel Titulo;
    private JLabel App;
    private JLabel Version;
    private JLabel Espera;
    private JLabel Actualizador;
    private JLabel VersionActualizador;
}
