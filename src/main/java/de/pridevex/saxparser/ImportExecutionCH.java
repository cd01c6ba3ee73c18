package de.pridevex.saxparser;

import java.util.ArrayList;

import n4e.core.saxparser.SaxParserCH;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Content-Handler der Ausfuehrungsdaten: je numberx ExecutionX-Werte ergeben eine Zeile
 */
public class ImportExecutionCH extends SaxParserCH {

  private ArrayList<ArrayList<Number>> execution;  // liste der zeilen
  private ArrayList<Integer> dimension;  // anzahl x- und y-layer
  private ArrayList<Number> line;  // aktuelle zeile
  private int number_x;

  public ImportExecutionCH(ArrayList<ArrayList<Number>> execution, ArrayList<Integer> dimension)
  {
    this.execution = execution;
    this.dimension = dimension;
    line = new ArrayList<Number>();
  }

  /**
   * The parent handler runs first for every element.
   */
  public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException
  {
    super.startElement(namespaceURI, localName, rawName, atts);
    if (rawName.equals("NeuralNetwork")) {
      // NeuralNetwork must come before the ExecutionX elements, because the row width is taken
      // from it.
      number_x = Integer.parseInt(atts.getValue("numberx"));
      // Order matters: callers read numberx at index 0 and numbery at index 1.
      dimension.add(number_x);
      dimension.add(Integer.parseInt(atts.getValue("numbery")));
    }
    else if (rawName.equals("ExecutionX")) {
      // als Double, weil NeuralNetwork die Werte so liest
      line.add(Double.valueOf(atts.getValue("value")));
      // A row goes into execution only when it is full. For example, with numberx 3, five values
      // give one row and leave two values that are dropped.
      if (line.size() == number_x) {
        execution.add(line);
        line = new ArrayList<Number>();
      }
    }
  }

}
