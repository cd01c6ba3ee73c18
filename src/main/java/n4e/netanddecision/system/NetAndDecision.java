/*
 * Builds and runs the main window of a Swing desktop application. main prepares Globals and an
 * intro image, then constructs the window. The constructor passes the stored window size to
 * MainDialog and sets the icon, then calls windowInit. windowInit adds menu items, starts
 * SystemService and opens the database, exiting if that fails. It then places four tabbed panes in
 * screen quadrants above an info bar, fills each tab with a site component and links the
 * project-related sites through change listeners. Shared state lives in static Globals fields,
 * such as the window size and has_changed, which the resize listener writes and closeEnvironmet
 * saves.
 */
package n4e.netanddecision.system;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import n4e.core.database.DatabaseManager;
import n4e.core.system.GNULicense;
import n4e.core.system.GlobalsDialog;
import n4e.core.system.Help;
import n4e.core.system.Info;
import n4e.core.system.MainDialog;
import n4e.core.system.Options;
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4File;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.screen.ExampleDataSite;
import n4e.netanddecision.screen.ExecutionDataSite;
import n4e.netanddecision.screen.GeneratorDataSite;
import n4e.netanddecision.screen.GraphicDataSite;
import n4e.netanddecision.screen.InfoBarDataSite;
import n4e.netanddecision.screen.LayerNameDataSite;
import n4e.netanddecision.screen.LearningDataSite;
import n4e.netanddecision.screen.ProjectDataSite;
import n4e.netanddecision.screen.ProjectListSite;
import n4e.netanddecision.screen.TrainingDataSite;
import n4e.netanddecision.screen.VariableValueDataSite;
import n4e.netanddecision.screen.WeightDataSite;
import n4e.netanddecision.tool.Tool4MyDialog;

/**
 * Main window. Fields it uses but does not declare, such as c, t4dialog, pnlStatusBar, oIntro and
 * the menu items, come from MainDialog. The public site fields are set once in windowInit and then
 * wired to each other there.
 */
public class NetAndDecision extends MainDialog {
    // tab panes ******************************************************************************************************* //
    // tab pane - net ************************************************************************************************ //
    private JTabbedPane tpNet;
    // panel - project ********************************************************************************************* //
    private JPanel pnlProject;
    // site - project list ***************************************************************************************** //
    public ProjectListSite pls;
    // site - project data ***************************************************************************************** //
    public ProjectDataSite pds;
    // site - layer name data ************************************************************************************** //
    public LayerNameDataSite lnds;
    // site - variable value data ********************************************************************************** //
    public VariableValueDataSite vvds;
    // panel  - weights ******************************************************************************************** //
    // site - weight data ****************************************************************************************** //
    public WeightDataSite wds;
    // tab pane - data *********************************************************************************************** //
    private JTabbedPane tpData;
    // panel  - examples ******************************************************************************************* //
    // site - example data ***************************************************************************************** //
    public ExampleDataSite eds;
    // panel  - generator ****************************************************************************************** //
    // site - generator data *************************************************************************************** //
    public GeneratorDataSite gds;
    // tab pane - training ******************************************************************************************* //
    private JTabbedPane tpTraining;
    // panel  - training ******************************************************************************************* //
    // site - training data **************************************************************************************** //
    public TrainingDataSite tds;
    // panel  - execution ****************************************************************************************** //
    // site - execution data *************************************************************************************** //
    public ExecutionDataSite exds;
    // tab pane - graphics ******************************************************************************************* //
    private JTabbedPane tpGraphics;
    // panel - learning ******************************************************************************************** //
    // site - learning data **************************************************************************************** //
    public LearningDataSite lds;
    // panel  - graphics ******************************************************************************************* //
    // site - graphics data **************************************************************************************** //
    public GraphicDataSite grds;
    // panel - info bar ************************************************************************************************ //
    private JPanel pnlInfoBar;
    // site - info bar data **************************************************************************************** //
    public InfoBarDataSite ibds;
    // **************************************************************************************************************** //
    private DatabaseManager dbm;
    // **************************************************************************************************************** //
    private Tool4MyDialog t4md;
    /**
     * Kept as a field because closeEnvironmet needs it to delete old logs when the application
     * closes.
     */
    private Tool4File t4f;
    // **************************************************************************************************************** //

    // -------------------------------------------------------------------------------------------------------------- //

    public NetAndDecision(String program_name, ImageIcon intro_icon, String copyright_add, String database_name) {
        // The stored size is read from Globals before anything else runs here, so main must
        // construct Globals before this constructor is called. A height and width of zero are
        // handled just below.
        super(program_name, "0.1", intro_icon, copyright_add, "2017", database_name, Globals.window_height, Globals.window_width, true, true);
        try {
            // Runs inside the try, so a failure here is shown through t4dialog like any other
            // setup error instead of escaping the constructor.
            Globals.doAfterInitials();
            // ------------------------------------------------------------------------------------------------------ //
            t4md = new Tool4MyDialog();
            t4f = new Tool4File();
            // ------------------------------------------------------------------------------------------------------ //
            Image icon = t4md.getImagePure("app.jpg");
            setIconImage(icon);
            setMinimumSize(new Dimension(640, 480));
            // ------------------------------------------------------------------------------------------------------ //
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // Both values zero means no size has been stored. The screen size is copied into
            // Globals and the frame is maximized. If only one value is zero, nothing changes.
            if (Globals.window_width == 0 && Globals.window_height == 0) {
                Globals.window_width = screen.width;
                Globals.window_height = screen.height;
                this.setExtendedState(JFrame.MAXIMIZED_BOTH);
            }
            // ------------------------------------------------------------------------------------------------------ //
            windowInit();
            // ------------------------------------------------------------------------------------------------------ //
            addComponentListener(
                    new ComponentAdapter() {
                        // After any resize, the frame's current size goes into Globals and
                        // has_changed is set. closeEnvironmet later calls
                        // Globals.saveGlobalsProperties. Panel bounds are not recomputed here;
                        // windowInit computes them once from the size at that time.
                        @Override
                        public void componentResized(ComponentEvent e) {
                            Dimension screen = NetAndDecision.this.getSize();
                            Globals.window_width = screen.width;
                            Globals.window_height = screen.height;
                            Globals.has_changed = true;
                        } // componentResized
                    } // ComponentAdapter
            ); // addComponentListener
        } catch (Exception ex) {
            // The constructor never rethrows. Setup errors show up as a call-stack dialog, and the
            // frame may then be only partly built.
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        } // try
    } // NetAndDecision

    // -------------------------------------------------------------------------------------------------------------- //

    // ---  MainDialog-Methoden ------------------------------------------------------------------------------------- //

    // ==  windowInit  =============================================================================================== //

    private void windowInit() throws Exception {
        try {
            // Publishes this window through Globals.nad before any site is constructed.
            Globals.nad = this;
            // ---- Option Menü ----------------------------------
            miOptionItem = getMenuItem(menu_extras, null, Globals.message.getMessage("msg0001") + "...", (Globals.message.getMessage("msg0001")).charAt(0), null, null);
            // ---- Help Menü ------------------------------------
            miHelpItem = getMenuItem(menu_extras, null, GlobalsDialog.message.getMessage("msg0008") + "...", 'i', null, null);
            // ---------------------------------------------------
            setIntroMessage("system");
            // The instance is not kept. The configuration that follows goes through static setters
            // on SystemService.
            new SystemService(null);
            SystemService.setClientPackageName("netanddecision");
            SystemService.setDefinitions(GlobalsDialog.language_code);
            // Exits the process with status 0 when the database cannot be opened.
            // initialiseDatabase has already shown the error dialog.
            if (!initialiseDatabase()) {
                System.exit(0);
            } // if
            // ---------------------------------------------------
            Dimension screen = getSize();
            // The status bar spans the full frame width, is 20 pixels high and sits 80 pixels
            // above the bottom edge.
            pnlStatusBar.setBounds(0, screen.height - 80, screen.width, 20);
            // ---------------------------------------------------
            c.setSize(new Dimension(screen.width, screen.height));
            c.setBackground(Color.LIGHT_GRAY);
            // ---- size panels ----------------------------------
            int expPnlWidth = (screen.width / 2 - 10);
            int expPnlHeight = (int) (screen.height * 0.40);
            int expDataOffSetHeight = expPnlHeight + 14;
            int expDataWidth = (screen.width / 2 - 10);
            int expDataHeight = (int) (screen.height * 0.40);
            // The right column starts 20 pixels past the left column's width. Because the left
            // column begins at x 10, this leaves a 10 pixel gap. For a 1280 wide frame the right
            // column starts at x 650 and is 605 wide.
            int expTrainingOffSetWidth = expPnlWidth + 20;
            int expTrainingWidth = (screen.width / 2 - 35);
            int expTrainingHeight = (int) (screen.height * 0.40);
            int expGraphicsOffSetWidth = expPnlWidth + 20;
            int expGraphicsOffSetHeight = expPnlHeight + 14;
            int expGraphicsWidth = (screen.width / 2 - 35);
            int expGraphicsHeight = (int) (screen.height * 0.40);
            // The info bar sits 150 pixels above the bottom and is 60 high. For an 800 high frame
            // it spans y 650 to 710, above the status bar at 720.
            int infoOffSetHeight = screen.height - 150;
            int infoWidth = (screen.width - 35);
            int infoHeight = 60;
            // ---------------------------------------------------
            // ---- create panels --------------------------------
            setIntroMessage("net and decision");
            // Top-left quadrant: project management and weights.
            tpNet = new JTabbedPane();
            tpNet.setBounds(10, 10, expPnlWidth, expPnlHeight);
            c.add(tpNet);
            // ---------------------------------------------------
            pnlProject = new JPanel();
            pnlProject.setLayout(null);
            tpNet.addTab(Globals.message.getMessage("msg0033"), pnlProject);
            // .......................................................................................................
            pls = new ProjectListSite(this, expPnlWidth, expPnlHeight);
            pnlProject.add(pls.pnlScreen);
            // .......................................................................................................
            pds = new ProjectDataSite(this, expPnlWidth, expPnlHeight);
            // Project data, layer names and variable values share the first tab's panel with the
            // project list. They start hidden, so only the list shows at first.
            pds.sclScreen.setVisible(false);
            pnlProject.add(pds.sclScreen);
            // .......................................................................................................
            lnds = new LayerNameDataSite(this, expPnlWidth, expPnlHeight);
            lnds.sclScreen.setVisible(false);
            pnlProject.add(lnds.sclScreen);
            // .......................................................................................................
            vvds = new VariableValueDataSite(this, expPnlWidth, expPnlHeight);
            vvds.sclScreen.setVisible(false);
            pnlProject.add(vvds.sclScreen);
            // ---------------------------------------------------
            pnlProject = new JPanel();
            pnlProject.setLayout(null);
            tpNet.addTab(Globals.message.getMessage("msg0035"), pnlProject);
            // .......................................................................................................
            wds = new WeightDataSite(this, expPnlWidth, expPnlHeight);
            pnlProject.add(wds.sclScreen);
            // ---------------------------------------------------
            tpData = new JTabbedPane();
            tpData.setBounds(10, expDataOffSetHeight, expDataWidth, expDataHeight);
            c.add(tpData);
            // ---------------------------------------------------
            pnlProject = new JPanel();
            pnlProject.setLayout(null);
            tpData.addTab(Globals.message.getMessage("msg0036"), pnlProject);
            // .......................................................................................................
            eds = new ExampleDataSite(this, expDataWidth, expDataHeight);
            pnlProject.add(eds.sclScreen);
            // ---------------------------------------------------
            pnlProject = new JPanel();
            pnlProject.setLayout(null);
            tpData.addTab(Globals.message.getMessage("msg0037"), pnlProject);
            // .......................................................................................................
            gds = new GeneratorDataSite(this, expDataWidth, expDataHeight);
            pnlProject.add(gds.sclScreen);
            // ---------------------------------------------------
            tpTraining = new JTabbedPane();
            tpTraining.setBounds(expTrainingOffSetWidth, 10, expTrainingWidth, expTrainingHeight);
            c.add(tpTraining);
            // ---------------------------------------------------
            pnlProject = new JPanel();
            pnlProject.setLayout(null);
            tpTraining.addTab(Globals.message.getMessage("msg0038"), pnlProject);
            // .......................................................................................................
            tds = new TrainingDataSite(this, expDataWidth, expDataHeight);
            pnlProject.add(tds.sclScreen);
            // ---------------------------------------------------
            pnlProject = new JPanel();
            pnlProject.setLayout(null);
            tpTraining.addTab(Globals.message.getMessage("msg0039"), pnlProject);
            // .......................................................................................................
            exds = new ExecutionDataSite(this, expDataWidth, expDataHeight);
            pnlProject.add(exds.sclScreen);
            // ---------------------------------------------------
            tpGraphics = new JTabbedPane();
            tpGraphics.setBounds(expGraphicsOffSetWidth, expGraphicsOffSetHeight, expGraphicsWidth, expGraphicsHeight);
            c.add(tpGraphics);
            // ---------------------------------------------------
            pnlProject = new JPanel();
            pnlProject.setLayout(null);
            tpGraphics.addTab(Globals.message.getMessage("msg0040"), pnlProject);
            // .......................................................................................................
            lds = new LearningDataSite(this, expGraphicsWidth, expGraphicsHeight);
            pnlProject.add(lds.sclScreen);
            // ---------------------------------------------------
            pnlProject = new JPanel();
            pnlProject.setLayout(null);
            tpGraphics.addTab(Globals.message.getMessage("msg0041"), pnlProject);
            // .......................................................................................................
            grds = new GraphicDataSite(this, expGraphicsWidth, expGraphicsHeight);
            pnlProject.add(grds.sclScreen);
            // ---------------------------------------------------
            // ---- info panel -----------------------------------
            setIntroMessage("infobar");
            // Full-width info bar below all four quadrants.
            pnlInfoBar = new JPanel();
            pnlInfoBar.setLayout(null);
            pnlInfoBar.setBounds(10, infoOffSetHeight, infoWidth, infoHeight);
            c.add(pnlInfoBar);
            // .......................................................................................................
            ibds = new InfoBarDataSite(this, infoWidth, infoHeight);
            pnlInfoBar.add(ibds.sclScreen);
            // Makes the info bar site reachable as Globals.info_message once it exists.
            Globals.info_message = ibds;
            // ....................................................................................................
            // ---------------------------------------------------
            // ---- define listeners -----------------------------
            // ---------------------------------------------------
            pls.addSiteChangeListener_1(pds);
            pds.addSiteChangeListener_1(pls);
            pds.addSiteChangeListener_2(lnds);
            lnds.addSiteChangeListener_2(pds);
            vvds.addSiteChangeListener_1(lnds);
            lnds.addSiteChangeListener_1(vvds);
            // ---------------------------------------------------
            if (GlobalsDialog.show_intro) {
                // Blocks the thread that builds the window for five seconds before closing the
                // intro. When the window is built from main, that is the main thread.
                Thread.currentThread().sleep(5000);
                oIntro.dispose();
            } // if
        } catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        } // try
        // Outside the try, so the frame becomes visible even when setup stopped partway through.
        setVisible(true);
    } //windowInit

    // == initialiseDatabase ===================================================================================== //

    private boolean initialiseDatabase() throws Exception {
        try {
            // The configuration and log directories are relative to the working directory the
            // program was started from.
            dbm = new DatabaseManager("./conf/", "./log/", "./log/olddblog/", false);
            return true;
        } catch (Exception e) {
            // Any failure opening the database ends as an error dialog and false, never as an
            // exception to the caller.
            t4dialog.showErrorDialog(Globals.message.getMessage("msg0032"));
            return false;
        } // try
    } //initialiseDatabase

    // == actionPerformed  ======================================================================================= //

    @Override
    public void actionPerformed(ActionEvent e) {
        // MainDialog handles its own menu events first. The branches below only react to the items
        // they compare against.
        super.actionPerformed(e);
        try {
            // --------------------------------------------------------------
            if (e.getSource() == miOptionItem) {
                // The option item stays disabled after this handler returns; nothing in this class
                // enables it again.
                miOptionItem.setEnabled(false);
                Options oOption = new Options(this, "netanddecision");
            } else if (e.getSource() == miInfoItem) {
                miInfoItem.setEnabled(false);
                // Info receives a raw list: the program name, a one-line description, and a nested
                // list of credit lines as the third element.
                ArrayList data = new ArrayList();
                data.add("net and decision");
                data.add("decide with use of a neural network.");
                ArrayList credits = new ArrayList();
                credits.add("c r e d i t s . . .");
                credits.add("BOOKS:");
                credits.add("c. ullenboom;");
                credits.add("   java ist auch eine insel;");
                credits.add("   galileo computing; 2. auflage; 2003.");
                credits.add("SOFTWARE:");
                credits.add("j. dinkins;");
                credits.add("   ExampleFileFilter.java;");
                credits.add("   1.16, 04/07/26.");
                credits.add("hyper sql;");
                credits.add("   hsqldb.jar;");
                credits.add("   2.3.2");
                data.add(credits);
                Info oInfo = new Info(this, data);
                oInfo.setVisible(true);
            } else if (e.getSource() == miHelpItem) {
                // This local Tool4File shadows the field of the same name.
                Tool4File t4f = new Tool4File();
                ArrayList content = null;
                // Help text exists only for the language codes "de" and "en". For any other code,
                // content stays null, no dialog opens and the menu item stays enabled.
                if (GlobalsDialog.language_code.equals("de")) {
                    content = t4f.getFileContent("help_de.htm");
                } else if (GlobalsDialog.language_code.equals("en")) {
                    content = t4f.getFileContent("help_en.htm");
                }
                if (content != null) {
                    // The first element of the file content is taken as the whole help text.
                    String help_text = (String) content.get(0);
                    // The help item is disabled only when a help dialog is actually opened.
                    miHelpItem.setEnabled(false);
                    Help oHelp = new Help(this, help_text);
                    oHelp.setVisible(true);
                } // if
            } else if (e.getSource() == miLicenseItem) {
                // The license item is not disabled, so each click opens another license dialog.
                GNULicense oLicense = new GNULicense(this, "2017", "net and decision, decide with use of a neural network.\r\n");
                oLicense.setVisible(true);
            }
            // -------------------------------------------------------------
        } catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        } // try
    } //actionPerformed

    // == closeEnvironmet ====================================================================================== //

    @Override
    public void closeEnvironmet() {
        try {
            // Steps run in order: MainDialog's own closing, saving Globals including any size
            // stored by the resize listener, deleting old logs, then releasing all database
            // connections. An exception at any step skips the steps after it.
            super.closeEnvironmet();
            Globals.saveGlobalsProperties();
            t4f.deleteOldLogs();
            DatabaseManager.releaseAllConnections();
        } catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        } // try
    } // closeEnvironmet

    // == main ================================================================================================ //

    public static void main(String[] args) {
        // Globals is created before the window, because the NetAndDecision constructor reads
        // Globals.window_height and window_width in its super call.
        Tool4MyDialog t4md_main = new Tool4MyDialog();
        ImageIcon intro_icon = null;
        try {
            Globals globals = new Globals();
            intro_icon = t4md_main.getImage("intro.jpg");
        } catch (Exception ex) {
            // A failure creating Globals or loading the intro image is only printed. The window is
            // still constructed, with a null intro icon if loading failed.
            System.out.println(Tool4Throwable.getCallStackOut(ex));
        } // try
        // Builds and shows the whole application from main, on the thread that calls main. The
        // last argument names the database.
        NetAndDecision oNAD = new NetAndDecision("net and decision", intro_icon, "...", "netanddecision");
    } // main

    // ----------------------------------------------------------------------------------------------------------- //

}
