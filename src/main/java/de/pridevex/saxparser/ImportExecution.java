/*
 * Reads the execution rows of a neural net from an XML file with a validating Xerces SAX parser,
 * and reports failures through errCode, errMess and success instead of exceptions. The constructor
 * builds and sets up the parser once, and success tells whether that worked. After a failure the
 * parser may be null or only partly set up, so check success before calling parseDocument.
 * parseDocument gives a new ImportExecutionCH the caller's lists, so the results arrive in
 * execution and dimension rather than as a return value.
 */
package de.pridevex.saxparser;

import java.io.File;
import java.util.ArrayList;

import n4e.core.saxparser.SaxParserCH;
import n4e.core.saxparser.SaxParserDTD;
import n4e.core.saxparser.SaxParserError;
import n4e.core.saxparser.SaxParserLexi;
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4Throwable;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * liest die Ausfuehrungsdaten (ExecutionX) eines Neuronalen Netzes aus einer XML-Datei
 */
public class ImportExecution {

  // fehler-status
  public int errCode = 0;
  public String errMess = "";
  public boolean success = false;

  private XMLReader parser = null;
  private SaxParserCH contenthandler;

  public ImportExecution()
  {
    try {
      parser = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
      parser.setErrorHandler(new SaxParserError());
      // Validation is on, so the document must satisfy its DTD. External entities are off, and
      // with namespaces off the handler compares raw element names.
      parser.setFeature("http://xml.org/sax/features/validation", true);
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser.setFeature("http://xml.org/sax/features/namespaces", false);
      parser.setProperty("http://xml.org/sax/properties/lexical-handler", new SaxParserLexi());
      parser.setDTDHandler(new SaxParserDTD());
      if (SystemService.getSaxParserDebug()) {
        System.out.println("parser created...");
      }
    }
    catch (SAXException err) {
      errCode = -1000;
      errMess = Tool4Throwable.getCallStackOut(err);
      success = false;
      return;
    }
    catch (Exception err) {
      errCode = -2000;
      errMess = Tool4Throwable.getCallStackOut(err);
      success = false;
      return;
    }
    success = true;
  }

  /**
   * liest die Datei: execution erhaelt die Zeilen zu je numberx Werten, dimension numberx und numbery
   */
  public void parseDocument(String pathfrom, ArrayList<ArrayList<Number>> execution, ArrayList<Integer> dimension) throws Exception
  {
    // Sets success again for this call; errCode and errMess only mean something when success is
    // false.
    success = true;
    String xmlFile = pathfrom.trim();
    if (SystemService.getSaxParserDebug()) {
      System.out.println("XML-File: " + xmlFile);
    }
    // A missing file is reported as -3000 before the parser runs.
    if (!new File(xmlFile).exists()) {
      errCode = -3000;
      errMess = "ImportExecution.parseDocument: xml file (" + pathfrom + ") not found!";
      success = false;
      return;
    }

    // A new handler for each call starts with an empty row buffer. The caller's lists are appended
    // to, not cleared.
    contenthandler = new ImportExecutionCH(execution, dimension);
    parser.setContentHandler(contenthandler);
    try {
      parser.parse(xmlFile);
    }
    catch (SAXException err) {
      errCode = -5000;
      errMess = "ImportExecution.parseDocument: parser with sax-error: " + err.getMessage() + " .!";
      success = false;
      return;
    }
    catch (Exception err) {
      errCode = -4000;
      errMess = "ImportExecution.parseDocument: parser with error: " + err.getMessage() + " .!\r\n" + Tool4Throwable.getCallStackOut(err);
      success = false;
      return;
    }

    // The handler adds a row only when it has numberx values, so trailing values that fill no
    // whole row are dropped, and an empty list means no complete row was read.
    if (execution.size() == 0) {
      errCode = -6000;
      errMess = "ImportExecution.parseDocument: xml file (" + pathfrom + ") without a complete row of ExecutionX values!";
      success = false;
      return;
    }
    success = true;
  }

}
