/*
 * Holds application-wide state in static fields: fonts, colours, helper tools, the system user,
 * messages, window and delay settings, and the selected project and its examples. Constructing an
 * instance creates most helper tools and loads netanddecision.config. It then parses five integer
 * settings, logging each to standard output, and builds fixed fonts and colours. doAfterInitials
 * must be called later to create the user, the database connection, the expert system and the
 * messages, which depend on sysUser. saveGlobalsProperties writes the five settings back to the
 * same file, but only when has_changed is set.
 */
package n4e.netanddecision.system;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Properties;

import n4e.core.list.List4SysUser;
import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4Array;
import n4e.core.tool.Tool4Date;
import n4e.core.tool.Tool4DbDatabase;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Dialog;
import n4e.core.tool.Tool4ExpertStochastic;
import n4e.core.tool.Tool4ExpertSystemDeterministic;
import n4e.core.tool.Tool4File;
import n4e.core.tool.Tool4NeuralNetwork;
import n4e.core.tool.Tool4Number;
import n4e.core.tool.Tool4String;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.screen.InfoBarDataSite;
import n4e.netanddecision.tool.Tool4Database;
import n4e.netanddecision.tool.Tool4MyDialog;
import n4e.netanddecision.tool.Tool4NADMessage;
import n4e.netanddecision.tool.Tool4XML;

public class Globals {

    public static final int X_LAYER = 1;
    public static final int Y_LAYER = 2;

    /**
     * Set only by the constructor; saveGlobalsProperties needs both, so it fails with a
     * NullPointerException if loading never reached these assignments.
     */
    private static Properties props = null;
    private static File file = null;
    // standard controls
    public static Font fontStandard11 = null;

    public static Font fontStandard12 = null;

    public static Font fontStandard9 = null;

    public static Font fontStandardBig = null;
    public static Font fontStandardBigBold = null;

    public static Font fontResult12 = null;

    public static Font fontStandardBigBig60 = null;
    public static Font fontStandardBigBig40 = null;

    public static Color color_graphic_background = null;
    public static Color color_graphic_coordinate = null;
    public static Color color_graphic_paint_point = null;
    public static Color color_graphic_paint_line = null;
    public static Color color_graphic_border = null;
    public static Color color_graphic_grid = null;
    public static Color color_graphic_average = null;

    // the system user
    public static List4SysUser sysUser = null;
    public static Tool4DbMessages message = null;

    // the path to the form file
    public static String form_file_path = "";

    // the properties are only stored if this flag is set
    public static boolean has_changed = false;
    public static boolean debug = false;

    // global vars for system settings
    public static int window_width;
    public static int window_height;

    /**
     * Read from the config file by the constructor and written back by saveGlobalsProperties.
     */
    public static int delay_training;
    public static int delay_weights;
    public static int delay_graphics;

    /**
     * Default sizes read by screens such as WeightDataSite.
     */
    public static int label_height = 20;
    public static int label_width = 200;

    public static int control_height = 20;
    public static int control_width = 200;

    // learn-steps per example
    public static int learn_steps;
    // the examples from the project as double
    public static ArrayList<ArrayList<Number>> examples;

    // selected uniqueid of the project in this runtime
    public static String project_uniqueid;

    // the instance of the nad system
    public static NetAndDecision nad;
    public static InfoBarDataSite info_message;

    public static Tool4DbDatabase t4db;
    public static Tool4File t4f;
    public static Tool4Database t4base;
    public static Tool4MyDialog t4md;
    public static Tool4Date t4d;
    public static Tool4ExpertSystemDeterministic t4ex;
    public static Tool4ExpertStochastic t4exps;
    public static Tool4String t4s;
    public static Tool4Array t4a;
    public static Tool4Dialog t4dialog;
    public static Tool4Number t4n;
    public static Tool4XML t4xml;
    public static Tool4NeuralNetwork t4nn;

    /**
     * Any exception is only printed. If the file is missing or a value is not numeric, the
     * remaining settings stay 0 and every font and colour stays null, because they are built after
     * the parsing.
     */
    public Globals() {
        try {
            t4f = new Tool4File();
            t4base = new Tool4Database();
            t4md = new Tool4MyDialog();
            t4d = new Tool4Date();
            t4s = new Tool4String();
            t4a = new Tool4Array();
            t4dialog = new Tool4Dialog(null);
            t4n = new Tool4Number();
            t4xml = new Tool4XML();

            // getConfigFile is called on t4f, so t4f must be created before this line.
            file = t4f.getConfigFile("netanddecision.config");
            props = new Properties();
            props.load(new FileInputStream(file));

            System.out.println("*****************************");
            System.out.println("* InitialisationLog for NAD *");
            System.out.println("*****************************");

            // get the system parameter from the properties-file
            String temp = props.getProperty("window_width");
            // Integer.parseInt throws NumberFormatException for a missing key (null) or
            // non-numeric text, which jumps straight to the catch.
            window_width = Integer.parseInt(temp);
            System.out.println("- window_width                = " + window_width);

            temp = props.getProperty("window_height");
            window_height = Integer.parseInt(temp);
            System.out.println("- window_height               = " + window_height);

            temp = props.getProperty("delay_training");
            delay_training = Integer.parseInt(temp);
            System.out.println("- delay_training              = " + delay_training);

            temp = props.getProperty("delay_weights");
            delay_weights = Integer.parseInt(temp);
            System.out.println("- delay_weights               = " + delay_weights);

            temp = props.getProperty("delay_graphics");
            delay_graphics = Integer.parseInt(temp);
            System.out.println("- delay_graphics              = " + delay_graphics);

            System.out.println("*******************************************");

            fontStandard11 = new Font("Dialog", Font.PLAIN, 11);
            fontStandard12 = new Font("Dialog", Font.PLAIN, 12);
            fontStandard9 = new Font("Dialog", Font.PLAIN, 9);
            // fontStandardBig has the same face, style and size as fontStandard12.
            fontStandardBig = new Font("Dialog", Font.PLAIN, 12);
            fontStandardBigBold = new Font("Dialog", Font.BOLD, 12);
            fontStandardBigBig40 = new Font("Dialog", Font.PLAIN, 40);
            fontStandardBigBig60 = new Font("Dialog", Font.PLAIN, 60);
            fontResult12 = new Font("Monospaced", Font.PLAIN, 12);

            color_graphic_background = new Color(238, 238, 238);
            color_graphic_coordinate = Color.DARK_GRAY;
            color_graphic_paint_point = new Color(0, 82, 164);
            color_graphic_paint_line = new Color(68, 155, 66);
            color_graphic_border = Color.BLACK;
            color_graphic_grid = new Color(255, 203, 138); // orange
            color_graphic_average = new Color(121, 160, 31); // green

        } catch (Exception ex) {
            System.out.println("Globals: error while initialising and getting the properties.");
            System.out.println(Tool4Throwable.getCallStackOut(ex));
        }
    }
    /**
     * Creates a user object, creates a database connection, the expert system and the messages.
     * @throws Exception
     */
    public static void doAfterInitials() throws Exception {
        // create the system user
        sysUser = new List4SysUser("netanddecision", "netanddecision", GlobalsDialog.language_code, GlobalsDialog.supported_languages);

        // initialise the database connection
        t4db = new Tool4DbDatabase(sysUser);

        // initialise nad expert system
        t4ex = new Tool4ExpertSystemDeterministic(sysUser, "core", false);

        // initialise messages
        Tool4NADMessage t4m = new Tool4NADMessage(sysUser);
        // Screens such as WeightDataSite read their headings through message, so this method must
        // finish before they are constructed.
        message = t4m.getMessages();
    }

    /**
     * Only these five keys are overwritten; any other keys loaded from the file stay in props and
     * are stored again unchanged.
     */
    public static void saveGlobalsProperties() throws Exception {
        if (has_changed) {
            props.setProperty("window_width", Integer.toString(window_width));
            props.setProperty("window_height", Integer.toString(window_height));
            props.setProperty("delay_training", Integer.toString(delay_training));
            props.setProperty("delay_weights", Integer.toString(delay_weights));
            props.setProperty("delay_graphics", Integer.toString(delay_graphics));

            // store the properties
            props.store(new FileOutputStream(file), getPropertieComment());
        }
    }

    /**
     * Returns a fixed header block whose lines already begin with '#' and end with CRLF.
     * Properties.store adds one more '#' before the first line only.
     */
    public static String getPropertieComment() {
        String commends = "";
        commends += "#**************************************************************************\r\n";
        commends += "#* net and decision / system parameter                                     *\r\n";
        commends += "#* author: jane doe, sampletown                                            *\r\n";
        commends += "#* version: 0.1                                                            *\r\n";
        commends += "#* date: 02/18/2017                                                        *\r\n";
        commends += "#* copyright (c) 2017 jane doe . sampletown                                *\r\n";
        commends += "#***************************************************************************\r\n";

        return commends;
    }
}
