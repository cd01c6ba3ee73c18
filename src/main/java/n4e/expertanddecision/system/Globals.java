/*
 * Holds program-wide state in static fields so any class can reach it without an instance. The
 * constructor, run once at startup, creates the helper tool objects, reads the debug flag and
 * screen size from the config file into static fields, and builds the shared fonts.
 * doAfterInitials then builds the user list, database tool, deterministic expert-system tool and
 * message table, all from the same user object. saveGlobalsProperties writes the three settings
 * back into the same loaded Properties and file, so it needs the constructor to have run first;
 * otherwise props is null and the call throws a NullPointerException.
 */
package n4e.expertanddecision.system;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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
import n4e.core.tool.Tool4Number;
import n4e.core.tool.Tool4String;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.screen.InfoBarDataSite;
import n4e.expertanddecision.tool.Tool4Database;
import n4e.expertanddecision.tool.Tool4EADMessage;
import n4e.expertanddecision.tool.Tool4MyDialog;

/**
 * Diese Klasse repräsentiert die Klasse Globals
 * <p>
 * Die Klasse liest beim Initialisieren des Programms alle erforderlichen Parameter
 * aus einem Property-File ein. und hält globale Variablen auf die im ganzen Programm
 * leicht zugegriffen werden muss zentral vor.
 * Globals ist ohne Instanzierung direkt aufrufbar.
 */
public class Globals {

    //Konstanten
    //Entscheidertyp
    public static final int DETERMINISTIC = 1;
    public static final int STOCHASTIC = 2;

    //Allgemein
    private static Properties props = null;
    /**
     * Set by the constructor and reused by saveGlobalsProperties, so saved settings overwrite the
     * file they were read from.
     */
    private static File file = null;
    public static Font fontStandard11 = null;
    public static Font fontStandard12 = null;
    public static Font fontStandard9 = null;
    public static Font fontStandardBig = null;
    public static Font fontStandardBigBold = null;
    public static Font fontResult12 = null;
    public static Font fontStandardBigBig60 = null;
    public static Font fontStandardBigBig40 = null;

    public static List4SysUser sysUser;
    public static Tool4DbMessages message = null;
    public static String form_file_path = "";
    /**
     * Gates saveGlobalsProperties; nothing in this class sets it to true, so code that changes
     * debug or the screen size must set it, or the change is never written.
     */
    public static boolean has_changed = false;

    //Configparameter
    public static boolean debug = true;
    public static int screen_width;
    public static int screen_height;

    //Andere
    //Standardgroessen fuer Steuer- und Label-Objekte
    public static int label_hight = 20;
    public static int label_width = 200;
    public static int control_hight = 20;
    public static int control_width = 200;

    public static ExpertAndDecision ead;

    //Zentrale Variablen/Strings
    public static String curr_expsystem_uniqueid_1;
    public static String curr_expsystem_uniqueid_2;
    public static int curr_expsystem_type;
    public static String curr_rule_uniqueid;
    public static String curr_attribute_uniqueid;
    public static String curr_project_uniqueid;

    //Statuszeile im Hauptschirm
    public static InfoBarDataSite info_message;

    //Tools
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


    /**
     * Construktor fuer Globals, der das initialisieren besorgt.
     */
    public Globals() {

        // Any failure here, such as a missing config file or a non-numeric size, is only printed;
        // the object is still built, and fields after the failing step keep their defaults, so a
        // bad screen_width leaves screen_height at 0 and every font null.
        try {

            //Alle erforderlichen Tools vorbereiten, die immer gebraucht werden
            t4f = new Tool4File();
            t4base = new Tool4Database();
            t4md = new Tool4MyDialog();
            t4d = new Tool4Date();
            t4s = new Tool4String();
            t4a = new Tool4Array();
            t4dialog = new Tool4Dialog(null);
            t4n = new Tool4Number();

            //Properties initialisieren
            file = t4f.getConfigFile("expertanddecision.config");
            props = new Properties();
            props.load(new FileInputStream(file));

            System.out.println("*****************************");
            System.out.println("* InitialisationLog for EAD *");
            System.out.println("*****************************");

            String temp = props.getProperty("debug");
            // parseBoolean ignores case and yields false for anything else, so "TRUE" gives true
            // while "yes" or a missing key give false.
            debug = Boolean.parseBoolean(temp);
            System.out.println("- debug                       = " + debug);
            temp = props.getProperty("screen_width");
            // parseInt throws NumberFormatException on a missing key (null) or on text like
            // "1024px", which jumps straight to the catch block.
            screen_width = Integer.parseInt(temp);
            System.out.println("- screen_width                = " + screen_width);
            temp = props.getProperty("screen_height");
            screen_height = Integer.parseInt(temp);
            System.out.println("- screen_height               = " + screen_height);

            System.out.println("*******************************************");

            //Die wichtigsten Schriftarten
            fontStandard11 = new Font("Dialog", Font.PLAIN, 11);
            fontStandard12 = new Font("Dialog", Font.PLAIN, 12);
            fontStandard9 = new Font("Dialog", Font.PLAIN, 9);
            // Same family, style and size as fontStandard12, so both currently render identically.
            fontStandardBig = new Font("Dialog", Font.PLAIN, 12);
            fontStandardBigBold = new Font("Dialog", Font.BOLD, 12);

            fontStandardBigBig40 = new Font("Dialog", Font.PLAIN, 40);
            fontStandardBigBig60 = new Font("Dialog", Font.PLAIN, 60);

            // A fixed-width family, so every character of result text takes the same width.
            fontResult12 = new Font("Monospaced", Font.PLAIN, 12);

        } catch (Exception ex) {
            System.out.println("Globals: error while initialising and getting the properties.");
            System.out.println(Tool4Throwable.getCallStackOut(ex));
        }

    }//Globals()

    /**
     * Initialisiert Benutzer, Datenbank-, Expertensystem-Tool und Meldungen.
     *
     * @throws Exception
     */
    public static void doAfterInitials() throws Exception {
        //Connection erstellen
        sysUser = new List4SysUser("expertanddecision", "expertanddecision", GlobalsDialog.language_code, GlobalsDialog.supported_languages);
        // Built after sysUser because the database tool, the expert-system tool and the message
        // tool all take that user object. The list reads GlobalsDialog.language_code and
        // supported_languages, so those must already hold their values when this method is called.
        t4db = new Tool4DbDatabase(sysUser);

        //Expertensystemtool1 vorbereiten. Parent = core
        t4ex = new Tool4ExpertSystemDeterministic(sysUser, "core", true);

        //Errormeldungen fuellen
        Tool4EADMessage t4m = new Tool4EADMessage(sysUser);
        message = t4m.getMessages();

    }//doAfterInitials()


    /**
     * Speichert die Properties im File
     *
     * @throws Exception
     */
    public static void saveGlobalsProperties() throws Exception {

        // When nothing is flagged as changed the file is left untouched, even if the fields differ
        // from what was loaded.
        if (has_changed == true) {

            // Only these three keys are updated; any other keys loaded from the file stay in props
            // and are written back unchanged.
            props.setProperty("debug", Boolean.toString(debug));
            props.setProperty("screen_width", Integer.toString(screen_width));
            props.setProperty("screen_height", Integer.toString(screen_height));

            // Properties.store writes the header from getPropertieComment, then a timestamp
            // comment line, then the key-value pairs, replacing the whole file.
            props.store(new FileOutputStream(file), getPropertieComment());
        }

    }//saveGlobalsProperties()

    /**
     * Liefert den Kommentarkopf fuer das Property-File.
     *
     * @return String
     */
    public static String getPropertieComment() {
        // Builds a fixed header of seven lines, each starting with '#' and ending in CRLF,
        // independent of any current setting.
        String commends = "";

        commends += "#**************************************************************************\r\n";
        commends += "#* expert and decision / system parameter                                  *\r\n";
        commends += "#* author: jane doe, mba                                                   *\r\n";
        commends += "#* version: 0.1                                                            *\r\n";
        commends += "#* date: 04/26/2015                                                        *\r\n";
        commends += "#* copyright (c) 2015 jane doe . example town . germany                    *\r\n";
        commends += "#***************************************************************************\r\n";

        return commends;
    }//getPropertieComment()


}//Klasse
