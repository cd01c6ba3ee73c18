package n4e.expertanddecision.saxparser;

import java.util.Hashtable;

import n4e.core.list.List4SysUser;
import n4e.core.saxparser.SaxParserCH;
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessExpRule;
import n4e.expertanddecision.dbaccess.DbAccessExpSystem;
import n4e.expertanddecision.system.Globals;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The SAX-parser-modul (ContentHandler) of the export/import tool.
 *
 */
public class ImportExpSystemCH extends SaxParserCH {

  /**
   * for remembering the user.
   */
  private List4SysUser sysUser;

  /**
   * Hash table for correlation of the uniqueids of the read-in file with the new uniqueids given by the database.
   */
  private Hashtable<String, String> uid;

  /**
   * Initialisation.
   *
   * @param listObject User's info.
   */
  public ImportExpSystemCH(List4SysUser listObject) {
    super();
    if (SystemService.getSaxParserDebug()) {
      System.out.println("instantiation of ImportExpSystemCH()");
    }
    sysUser = listObject;
    // Old ids are only known once their element has been read. The file must therefore list each
    // parent (system, attribute, rule) before any element that refers to it.
    uid = new Hashtable<String, String>();
  }

  /**
   * StartDocument.
   */
  public void startDocument() throws SAXException {
    super.startDocument();
  }

  /**
   * EndDocument.
   */
  public void endDocument() throws SAXException {
    super.endDocument();
  }

  /**
   * StartElement.
   *
   * @param namespaceURI  the Namespace URI
   * @param localName     the local name
   * @param rawName       the fully qualified element name
   * @param atts          the attributes
   * @throws SAXException Transform
   */
  public void startElement(String namespaceURI, String localName, String rawName,
    Attributes atts) throws SAXException {
    // The base handler runs first for every element, including unrecognised names.
    super.startElement(namespaceURI, localName, rawName, atts);
    try {
      // case distinction of the various elements
      if ( rawName.equals("ExpSystem") ) { // Exp_System table
        DbAccessExpSystem exp = new DbAccessExpSystem(Globals.sysUser, null, "all", null, null);
        String name = atts.getValue("name");
        // The stored name is "Import: " plus at most 22 characters of the original. A 30-character
        // name keeps its first 22, giving 30 in total. A missing name attribute throws and aborts
        // the parse.
        exp.setName("Import: "+name.substring(0, Math.min(22, name.length())));
        exp.setDescription(atts.getValue("description"));
        // A missing or non-numeric attribute makes parseInt throw NumberFormatException. That is
        // rethrown below as SAXException and stops the import.
        exp.setType(Integer.parseInt(atts.getValue("type")));
        exp.setResultnumber(Integer.parseInt(atts.getValue("resultnumber")));
        // The map entry that follows needs a non-null uniqueid attribute and new id. Hashtable
        // rejects null keys and values.
        exp.putToSink(null);
        /* remember old and new id */
        uid.put(atts.getValue("uniqueid"), exp.getUniqueid());
      } else
      if ( rawName.equals("ExpAttribute") ) { // Exp_Attribute table
        DbAccessExpAttribute att = new DbAccessExpAttribute(Globals.sysUser, null, "all", "idexpsystem", null);
        att.setName(atts.getValue("name"));
        att.setCodomain(atts.getValue("codomain"));
        att.setValuetype(atts.getValue("valuetype"));
        att.setInitialattribute(Integer.parseInt(atts.getValue("initialattribute")));
        att.setQuestion(atts.getValue("question"));
        att.setAdddata(atts.getValue("adddata"));
        att.setDescription(atts.getValue("description"));
        // If the referenced system has not been imported yet, get returns null and the link is
        // stored as null. A missing idexpsystem attribute throws instead, because Hashtable
        // rejects null keys.
        String uniqueid = uid.get(atts.getValue("idexpsystem"));
        att.setFieldAsString("idexpsystem", uniqueid);
        att.putToSink(null);
        /* remember old and new id */
        uid.put(atts.getValue("uniqueid"), att.getUniqueid());
      } else
      if ( rawName.equals("ExpCodomain") ) { // Exp_Codomain table
        DbAccessExpCodomain cod = new DbAccessExpCodomain(Globals.sysUser, null, "all", "idexpattribute", null);
        cod.setText(atts.getValue("text"));
        String uniqueid = uid.get(atts.getValue("idexpattribute"));
        cod.setFieldAsString("idexpattribute", uniqueid);
        cod.putToSink(null);
        /* remember old and new id */
        uid.put(atts.getValue("uniqueid"), cod.getUniqueid());
      } else
      if ( rawName.equals("ExpRule") ) { // Exp_Rule table   
        DbAccessExpRule rul = new DbAccessExpRule(Globals.sysUser, null, "all", "idexpattribute", null);  
        rul.setRuleid(Integer.parseInt(atts.getValue("ruleid")));
        rul.setEnabled(Integer.parseInt(atts.getValue("enabled")));
        rul.setDescription(atts.getValue("description"));
        rul.setPriorprob(Double.parseDouble(atts.getValue("priorprob")));
        String uniqueid = uid.get(atts.getValue("idexpsystem"));
        rul.setFieldAsString("idexpsystem", uniqueid);
        rul.putToSink(null);
        /* remember old and new id */
        uid.put(atts.getValue("uniqueid"), rul.getUniqueid());
      } else       
      if ( rawName.equals("ExpCondition") ) { // Exp_Condition table
        DbAccessExpCondition con = new DbAccessExpCondition(Globals.sysUser, null, "all", "idexpattribute;idexprule", null);
        // The attribute is loaded by its new id to read its codomain, so it must already have been
        // written.
        DbAccessExpAttribute att = new DbAccessExpAttribute(Globals.sysUser, uid.get(atts.getValue("idexpattribute")), "codomain", "idexpsystem", null);
        con.setSort(Integer.parseInt(atts.getValue("sort")));
        con.setCondition(atts.getValue("condition"));
        con.setOperator(atts.getValue("operator"));
        // For attributes whose codomain equals this fixed id, the operand is a uniqueid from the
        // file and is translated through the map. Any other operand is copied as it is.
        if (att.getCodomain().equals("-72c8c14d:13cbf89ea6b:-7ffc")) {
          con.setOperand(uid.get(atts.getValue("operand")));
        } else {
          con.setOperand(atts.getValue("operand"));
        }
        String uniqueid = uid.get(atts.getValue("idexprule"));
        con.setFieldAsString("idexprule", uniqueid);
        uniqueid = uid.get(atts.getValue("idexpattribute"));
        con.setFieldAsString("idexpattribute", uniqueid);
        // Conditions are not added to the map because no element refers to them.
        con.putToSink(null);
      }
    }
    catch (Exception err) {
      // The first failing element ends the whole parse. Records written for earlier elements are
      // not undone here.
      System.out.println(Tool4Throwable.getCallStackOut(err));
      throw new SAXException(err);
    }
  }

  /**
   * EndElement.
   *
   * @param namespaceURI  The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed.
   * @param localName     The local name (without prefix), or the empty string if Namespace processing is not being performed.
   * @param rawName       The qualified XML 1.0 name (with prefix), or the empty string if qualified names are not available.
   * @throws SAXException Transform
   */
  public void endElement(String namespaceURI, String localName, String rawName) throws SAXException {
    super.endElement(namespaceURI, localName, rawName);
  }


} // End of class "ImportExpSystemCH"
