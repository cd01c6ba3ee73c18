/*
 * Console front end for training and running a neural network. Commands are read from standard
 * input in a loop until ende: they load example files, set the hidden-layer size and epsilon,
 * train, and evaluate inputs. Loaded examples and the layer sizes from the file feed the
 * Tool4NeuralNetwork built by the training command. Fields keep their values across commands, so
 * h, e and l are needed before t, and t before a.
 */
package de.pridevex.system;

import n4e.netanddecision.saxparser.ImportExamples;
import de.pridevex.saxparser.ImportExecution;
import n4e.core.tool.Tool4Throwable;

import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

import n4e.core.tool.Tool4NeuralNetwork;

public class NeuralNetwork {

  // Attribute
  private BufferedReader input;
  private ArrayList<ArrayList<Number>> examples;
  private int x_layer;
  private int hidden;
  private int y_layer;
  private double epsilon;
  private int learn_step;
  private Tool4NeuralNetwork t4nn;
  
  public NeuralNetwork()
  {
    try {
      input = new BufferedReader(new InputStreamReader(System.in));
      
      System.out.println("Neural Network");
      // The loop body is empty; getCommand does all the work and returns the command word. An
      // exception from any command, including null from readLine at end of input, leaves the loop
      // and is printed.
      while (!getCommand().equals("ende")) {
      }
    }
    catch(Exception e) {
      System.out.println(Tool4Throwable.getCallStackOut(e));
    }
  }
  
  private String getCommand() throws Exception
  {
    
    System.out.print("Kommando: ");
    String in = input.readLine();

    // ende is tested before the e prefix, and hilfe before the h prefix, because startsWith would
    // otherwise capture them.
    if (in.equals("ende")) {
      // ok
    }
    else if (in.equals("hilfe")) {
      outHelp();
    }
    else if (in.startsWith("h")) {
      try {
        // The value starts after the letter and one separator: h 8 gives 8. A bare h throws in
        // substring and shows help instead.
        hidden = Integer.parseInt(in.substring(2).trim());
      }
      catch (RuntimeException e) {
        outHelp();
      }
    }
    else if (in.startsWith("e")) {
      try {
        // e 0.05 sets 0.05; parseDouble ignores surrounding blanks, so no trim is needed.
        epsilon = Double.parseDouble(in.substring(2));
      }
      catch (RuntimeException e) {
        outHelp();
      }
    }
    else if (in.startsWith("l ")) {
      // laden
      in = in.substring(2);
      // The file name is joined to the working directory's data folder, e.g. l ex.xml reads
      // data/ex.xml there.
      String path = getFullPathToSystem("data") + in;
      
      examples = new ArrayList<ArrayList<Number>>();
      ArrayList<Integer> dimension = new ArrayList<Integer>();
      ImportExamples imp = new ImportExamples();
      imp.parseDocument(path, examples, dimension);
        if (imp.errCode != 0) {
          System.out.println(imp.errCode + "\r\n" + imp.errMess);
          // Returning an empty string rather than ende keeps the command loop running.
          return "";  // Abbruch, weil Fehler gemeldet wurde!
        }
        
      // dimension holds the input count at index 0 and the output count at index 1, used as the X
      // and Y layer sizes.
      x_layer = dimension.get(0);
      y_layer = dimension.get(1);
      System.out.println("X-Schicht: " + x_layer);
      System.out.println("Y-Schicht: " + y_layer);
      System.out.println("Anzahl: " + examples.size());
    }
    else if (in.equals("t")) {
      // Training
      if (hidden == 0) {
        System.out.println("Bitte M\u00e4chtigkeit der Hidden-Schicht definieren!");
        return in;  // Abbruch, weil keine Hidden-Schicht definiert worde!
      }
      if (epsilon == 0) {
        System.out.println("Bitte Wert von Epsilon definieren!");
        return in;  // Abbruch, weil kein Epsilon-Wert definiert worde!
      }
      // hidden and epsilon start at 0 and examples at null, so each check catches a setting never
      // entered.
      if ( (examples == null || examples.size() == 0) ) {
        System.out.println("Bitte Beispiele laden!");
        return in;  // Abbruch, weil keine Beispiele vorliegen!
      }
          
      learn_step = 0;
      // A new network is built on every t command, discarding earlier training.
      t4nn = new Tool4NeuralNetwork(examples, x_layer, y_layer, hidden, 
                                    epsilon, false);
      boolean go = true;
      // Training runs until the user answers stop. Every 10000 steps a dot is printed; every
      // 100000 steps there is a beep, the step number and max error, and a blocking read. Any
      // other answer continues training.
      while (go) {
        learn_step++;
        t4nn.learning();
        // Ausgabe
        if (learn_step % 10000 == 0) System.out.print(".");
        if (learn_step % 100000 == 0) {
          Toolkit.getDefaultToolkit().beep();
          System.out.print(" " + learn_step + " (" + t4nn.getMaxError() + ") Kommando <stop>: ");
          in = input.readLine().toLowerCase();
          if (in.equals("stop")) {
            go = false;
          }
        }
      }
    }
    else if (in.startsWith("a")) {
      // ausführen
      if (learn_step == 0) {
        System.out.println("Bitte trainieren!");
        return in;  // Abbruch, weil nicht trainiert worden ist!
      }
      int test_x_layer;
      int test_y_layer;
      // Sized from the loaded examples, so exactly their input count is read.
      double[] x = new double[x_layer];
      // a alone asks for each value; a followed by a file name loads that file.
      if (in.length() > 1) {
        // laden       
        in = in.substring(2);
        String path = getFullPathToSystem("data") + in;
        ArrayList<ArrayList<Number>> execution = new ArrayList<ArrayList<Number>>();
        
        ArrayList<Integer> dimension = new ArrayList<Integer>();
        ImportExecution imp = new ImportExecution();
        imp.parseDocument(path, execution, dimension);
        if (imp.errCode != 0) {
          System.out.println(imp.errCode + "\r\n" + imp.errMess);
          return "";  // Abbruch, weil Fehler gemeldet wurde!
        }
        // Plausibilitätsprüfung
        test_x_layer = dimension.get(0);
        test_y_layer = dimension.get(1);
        // The file must match the example layer sizes, otherwise evaluation stops.
        if (test_x_layer != x_layer || test_y_layer != y_layer) {
          System.out.println("Daten passen nicht zu den Beispielen!");
          return "";  // Abbruch, weil Daten nicht zu den Beispielen passen!
        }
        
        // Only the first row of the execution file is evaluated, and its values must be Double
        // objects for the cast.
        ArrayList<Number> line = execution.get(0);
        for (int ndx = 0; ndx < x_layer; ndx++) {
          x[ndx] = (Double) line.get(ndx);
        }
      }
      else {
        // eingeben
        for (int ndx = 0; ndx < x_layer; ndx++) {
          System.out.print("X-Wert (" + (ndx + 1) + "): ");
          in = input.readLine().toLowerCase();
          x[ndx] = Double.parseDouble(in);
        }
      }
      double[] result = t4nn.executeFunction(x);
      for (int ndx = 0; ndx < y_layer; ndx++) {
        System.out.println("Y-Wert (" + (ndx + 1) + "): " + Double.toString(result[ndx]));
      }
    }
    else {
      outHelp();
    }
    
    return in;
  }
  
  private void outHelp()
  {
    System.out.println("h (Hidden-Schicht definieren) <M\u00e4chtigkeit>");
    System.out.println("e (psilon definieren) <Wert>");
    System.out.println("l (aden der Beispiele) <Datei.xml>");
    System.out.println("t (raining)");
    System.out.println("a (usf\u00fchren des Neuronalen Netzes) <Datei.xml>");
    System.out.println("hilfe");
    System.out.println("ende");
    System.out.println();
    
    return;
  }
  
  public String getFullPathToSystem(String folder) throws Exception
  {
    // An empty path resolves to the working directory, e.g. /app gives /app/data/ for the folder
    // data.
    File cfile = new File("");
    String fullpath = cfile.getAbsolutePath();
    fullpath += File.separator + folder + File.separator;
    
    return fullpath;
  }

  public static void main(String[] args)
  {
    new NeuralNetwork();
    return;
  }

}
