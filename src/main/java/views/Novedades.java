/*
 * Shows a fixed-size, non-resizable window with the application folder name, the new version
 * number and the release notes, and launches a program then exits when its single button is
 * pressed. The constructor runs initComponents first to build and lay out the widgets with default
 * texts. It then overwrites those texts with values from the ClsJsonConfig and ClsNovedades
 * objects it receives, and stores the launcher and config for the button handler. Closing the
 * window instead ends the JVM without launching anything.
 */
package views;

import TalsaVia.Objects.ClsInitActualizador;
import TalsaVia.Objects.ClsJsonConfig;
import TalsaVia.Objects.ClsNovedades;

import RSMaterialComponent.RSButtonMaterialTwo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Ventana que muestra las novedades de la nueva versión y permite iniciar la aplicación.
 */
public class Novedades extends JFrame {

    /**
     * These fields share their type names; in the button handler, Java resolves
     * ClsInitActualizador and ClsJsonConfig to these fields, because a variable takes precedence
     * over a type with the same simple name.
     */
    private ClsInitActualizador ClsInitActualizador;
    private ClsJsonConfig       ClsJsonConfig;

    public Novedades(ClsJsonConfig jsonConfig, ClsNovedades novedades, ClsInitActualizador initActualizador) {
        // initComponents must come first because it creates App, Version and Area, which are null
        // until then, so the setText calls below would throw without it.
        initComponents();
        this.setTitle("Novedades " + jsonConfig.getNueva_Version());
        App.setText(jsonConfig.getCarpetaPrograma());
        Version.setText("nueva versión " + jsonConfig.getNueva_Version());
        Area.setText(novedades.getSACNovedades());
        // getResource returns null when the image is not on the classpath, so building the window
        // depends on the icon being packaged under this path.
        this.setIconImage(new ImageIcon(this.getClass().getResource("/TalsaVia/Resources/Azure 32x32.png")).getImage());
        // The button handler reads these two fields, so they are set before the window is shown.
        this.ClsInitActualizador = initActualizador;
        this.ClsJsonConfig       = jsonConfig;
        this.setVisible(true);
    }

    private void initComponents() {
        jPanel1  = new JPanel();
        App      = new JLabel();
        Version  = new JLabel();
        jLabel2  = new JLabel();
        rSButtonMaterialTwo5 = new RSButtonMaterialTwo();
        jScrollPane1 = new JScrollPane();
        Area     = new JTextArea();
        App1     = new JLabel();

        // Closing the window ends the whole JVM, so the launch step in the button handler never
        // runs on that path.
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setResizable(false);

        jPanel1.setBackground(new Color(255, 255, 255));

        App.setFont(new Font("Arial", Font.BOLD, 14));
        App.setForeground(new Color(0, 0, 102));
        App.setHorizontalAlignment(SwingConstants.RIGHT);
        // The constructor replaces this text with jsonConfig.getCarpetaPrograma() as soon as
        // initComponents returns.
        App.setText("Programa en Ejecucion");

        Version.setFont(new Font("Arial", Font.BOLD, 12));
        Version.setHorizontalAlignment(SwingConstants.RIGHT);
        // The constructor replaces this text with "nueva versión " followed by the configured new
        // version before the window is shown.
        Version.setText(" nueva version 2.0.0 ");

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setIcon(new ImageIcon(this.getClass().getResource("/TalsaVia/Resources/Java.png")));

        rSButtonMaterialTwo5.setBackground(new Color(0, 0, 102));
        rSButtonMaterialTwo5.setText("Iniciar aplicación");
        rSButtonMaterialTwo5.setBackgroundHover(new Color(0, 0, 102));
        // The anonymous listener only forwards to rSButtonMaterialTwo5ActionPerformed, and Swing
        // delivers the event on the event dispatch thread.
        rSButtonMaterialTwo5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rSButtonMaterialTwo5ActionPerformed(evt);
            }
        });

        // The text area is read-only and its black background is set explicitly. The white font
        // set below depends on that background.
        Area.setEditable(false);
        Area.setBackground(new Color(0, 0, 0));
        Area.setColumns(20);
        Area.setFont(new Font("Arial", Font.BOLD, 11));
        Area.setForeground(new Color(255, 255, 255));
        Area.setRows(5);
        // This text never reaches the screen because the constructor sets the area to
        // novedades.getSACNovedades() before calling setVisible.
        Area.setText(
            " ====================\n           Novedades\n ====================\n\n" +
            " *Correccion de Errores\n" +
            "     -Se corrigio el Campo MINContabilizar\n" +
            "     -Se corrigio Corte Detalle\n\n" +
            " *Correciones en base de datos\n" +
            "     -Se Crearon y actualizacion estos procedimientos almacenados\n\n" +
            "\tPOS_USP_SET_GENERAR_SALIDA_DE_VENTA\n" +
            "\tPOS_USP_SET_GENERAR_ENTRADA_DE_VENTA\n" +
            "\tPOS_USP_SET_GENERAR_FACTURA\n" +
            "\tPOS_USP_SET_PRODUCTO\n" +
            "\tPOS_USP_SET_GENERAR_NOTA_DE_CREDITO\n" +
            "\tPOS_USP_SET_ENTRADA_PRODUCTO\n" +
            "\tPOS_USP_SET_SALIDA_PRODUCTO\n" +
            "\tPOS_USP_SET_AJUSTE_PRODUCTO\n" +
            "\tPOS_USP_SET_GENERAR_NOTA_DE_ABONO\n" +
            "\tPOS_USP_GET_HISTORIAL_PRECIOS\n" +
            "\tPOS_USP_SET_CAMBIAR_PRECIO\n\n" +
            " *Nueva Implementación\n" +
            "     -Nuevos Atajos en Crecion de Producto\n" +
            "     -Nueva area de Precios y su historial de precios"
        );
        // Wrapping the area in the scroll pane lets long release notes scroll instead of enlarging
        // the window, which stays fixed at 551 by 393.
        jScrollPane1.setViewportView(Area);

        App1.setFont(new Font("Arial", Font.BOLD, 14));
        App1.setHorizontalAlignment(SwingConstants.CENTER);
        App1.setText("NOVEDADES");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Each row spans the panel width between the container gaps. The header row is the
        // 61-pixel icon, a related gap, then App and Version stacked in a column that prefers 441
        // pixels, followed by a 7-pixel gap.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(rSButtonMaterialTwo5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(App1, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(App, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                            .addComponent(Version, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(7, 7, 7)))
                .addContainerGap())
        );
        // The icon sits beside the two labels, which start 9 pixels lower and stack App (17 high)
        // directly on Version (15 high). The scroll pane prefers 212 pixels but may grow to
        // Short.MAX_VALUE, so it takes any spare height while the title and the 35-pixel button
        // keep their heights.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel2)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(9, 9, 9)
                        .addComponent(App, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(Version, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)))
                .addGap(8, 8, 8)
                .addComponent(App1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rSButtonMaterialTwo5, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The content pane holds only jPanel1, stretched in both directions so that its white
        // background fills the window.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        this.setSize(new Dimension(551, 393));
        // Centring happens after setSize because the location is computed from the current size;
        // with no size set, the top-left corner rather than the middle would land at screen
        // centre.
        this.setLocationRelativeTo(null);
    }

    private void rSButtonMaterialTwo5ActionPerformed(ActionEvent evt) {
        ClsInitActualizador.EjecutarExe(ClsJsonConfig.getRutaEjecutar());
        // The exit runs only after EjecutarExe returns; if that call throws, the exception leaves
        // the handler before this line and the window stays open.
        System.exit(0);
    }

    /**
     * The widget fields are assigned only in initComponents and are null before it runs.
     */
    private JLabel Version;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JLabel App;
    private JLabel App1;
    private JTextArea Area;
    private RSButtonMaterialTwo rSButtonMaterialTwo5;
    private JScrollPane jScrollPane1;
}
