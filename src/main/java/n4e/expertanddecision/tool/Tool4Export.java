/*
 * Builds the XML export text of one expert system from its database records. createXMLContent
 * reads the system record and writes a header with an inline DTD and an ExpSystem root that holds
 * two placeholders. It then fills @attributelist@ with each attribute followed by its codomain
 * values, and @rulelist@ with each rule followed by its conditions. The private builders each
 * return one line, reject a missing id by throwing, and escape free-text values through
 * Globals.t4s.escapeXml. A failed read of the system record is reported in a dialog and yields
 * null instead of an exception.
 */
package n4e.expertanddecision.tool;

import java.util.ArrayList;

import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.tool.Tool4Dialog;
import n4e.expertanddecision.dbaccess.DbAccessReadExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessReadExpRule;
import n4e.expertanddecision.dbaccess.DbAccessReadExpSystem;
import n4e.expertanddecision.system.Globals;

/**
 * Tool class to export an expert system as XML.
 */
public class Tool4Export
{
	/**
	 * Used here only to report a failed read of the expert system record; dsl serves every dataset
	 * read in createXMLContent.
	 */
	Tool4Dialog t4dialog = new Tool4Dialog(Globals.ead);
	DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
	
	/**
	 * Tool4Export
	 */
  public Tool4Export()
  {
  }

	/**
	 * Creates the XML content of an expert system.
	 * @param exp_uniqueid
	 * @throws Exception
	 */
  public String createXMLContent(String exp_uniqueid) throws Exception
  {
    // Reused, first for the attribute records and then for the rule records.
    ArrayList tabs;
    
    String listing = "";
    // Reads all fields of the one system; a non-zero errCode on the returned object marks the read
    // as failed.
    DbAccessReadExpSystem exp = new DbAccessReadExpSystem(Globals.sysUser,exp_uniqueid,"all",null,null);
    if (exp.errCode != 0)
    {
      // Unlike the builder methods, which throw, this path returns null after the dialog, so
      // callers must check for null.
      t4dialog.showException(""+exp.errCode+"\r\n"+exp.errMess);
      return null;
    }
    // The header must be built before the lists, because the two lists are later spliced in by
    // replacing the placeholders it contains.
    listing += getXMLListing(exp_uniqueid,exp.getName(),exp.getDescription(),Integer.toString(exp.getType()),Long.toString(exp.getResultnumber()));
    // Attributes of this system, ordered by name so the export order is stable.
    tabs = dsl.getDataSetRead(Globals.sysUser,"ExpAttribute","all",null,null,"idexpsystem='"+exp_uniqueid+"'","name ASC","expertanddecision");
    String temp_listing = "";
    int len = tabs.size();
    for (int ndx=0;ndx<len;ndx++)
    {
      DbAccessReadExpAttribute tab = (DbAccessReadExpAttribute)tabs.get(ndx);
      // Records with a non-zero errCode are skipped without notice, so the export can hold fewer
      // attributes than were read.
      if (tab.errCode == 0)
      {
        // The attribute element is self-closing, and its codomain elements follow it as siblings,
        // linked only through idexpattribute; for example, an attribute with values "yes" and "no"
        // is followed by the "no" line and then the "yes" line, since codomains are read in text
        // order.
        temp_listing += getXMLAttribute(tab.getUniqueid(),tab.getName(),tab.getCodomain(),tab.getValuetype(),Integer.toString(tab.getInitialattribute()),tab.getQuestion(),tab.getAdddata(),tab.getDescription(),exp_uniqueid);
        ArrayList temp_tabs = dsl.getDataSetRead(Globals.sysUser,"ExpCodomain","all",null,null,"idexpattribute='"+tab.getUniqueid()+"'","text ASC","expertanddecision");
        int len2 = temp_tabs.size();
        for (int ndx2=0;ndx2<len2;ndx2++)
        {
          DbAccessReadExpCodomain cod = (DbAccessReadExpCodomain)temp_tabs.get(ndx2);
          if (cod.errCode == 0)
          {
            temp_listing += getXMLCodomain(cod.getUniqueid(),cod.getText(),tab.getUniqueid());
          }
        }
      }
    }
    // Splices all attribute and codomain lines into the root element in one step.
    listing = Globals.t4s.replaceString(listing,"@attributelist@",temp_listing);
    // Rules are exported in ascending ruleid order.
    tabs = dsl.getDataSetRead(Globals.sysUser,"ExpRule","all",null,null,"idexpsystem='"+exp_uniqueid+"'","ruleid ASC","expertanddecision");
    temp_listing = "";
    len = tabs.size();
    for (int ndx=0;ndx<len;ndx++)
    {
      DbAccessReadExpRule tab = (DbAccessReadExpRule)tabs.get(ndx);
      if (tab.errCode == 0)
      {
        // priorprob comes from Double.toString, so 0.5 becomes "0.5" but 0.0001 becomes "1.0E-4".
        temp_listing += getXMLRule(tab.getUniqueid(),Long.toString(tab.getRuleid()),Integer.toString(tab.getEnabled()),tab.getDescription(),Double.toString(tab.getPriorprob()),exp_uniqueid);
        ArrayList temp_tabs = dsl.getDataSetRead(Globals.sysUser,"ExpCondition","all","idexpattribute;idexprule",null,"idexprule='"+tab.getUniqueid()+"'","sort ASC","expertanddecision");
        int len2 = temp_tabs.size();
        for (int ndx2=0;ndx2<len2;ndx2++)
        {
          DbAccessReadExpCondition con = (DbAccessReadExpCondition)temp_tabs.get(ndx2);
          if (con.errCode == 0)
          {
            temp_listing += getXMLCondition(con.getUniqueid(),Long.toString(con.getSort()),con.getCondition(),con.getOperator(),con.getOperand(),con.getMyDbAccessReadExpAttribute().getUniqueid(),tab.getUniqueid());
          }
        }
      }
    }    
    // Replaced after the attribute list, so the final text has the attributes before the rules,
    // inside the root element.
    listing = Globals.t4s.replaceString(listing,"@rulelist@",temp_listing);
		return listing;
  }

	/**
	 * getXMLListing
	 * @param exp_uniqueid
	 * @param exp_name
	 * @param exp_description
	 * @param exp_type
	 * @param exp_resultnumber
	 * @throws Exception
	 */
  private String getXMLListing(String exp_uniqueid, String exp_name, String exp_description, String exp_type, String exp_resultnumber) throws Exception
  {
    // The system uniqueid and name are required; the other values are written as given.
    if (exp_uniqueid == null) throw new Exception("ExpSystem export without uniqueid.");
    if (exp_name == null) throw new Exception("ExpSystem export without name.");
		String listing = "";
		// The encoding is only declared here; the returned value is a Java String, and the
		// declaration applies once the text is written out with that charset.
		listing += "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>\r\n";
    listing += "<!-- export of expert system: "+exp_name+" -->\r\n";
    // The inline DTD lists every attribute that the builder methods write, and each builder writes
    // all of its listed attributes, including the #IMPLIED ones.
    listing += "<!DOCTYPE ExpSystem [\r\n";
    listing += "  <!ELEMENT ExpSystem ANY>\r\n";
    listing += "  <!ATTLIST ExpSystem uniqueid CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpSystem name CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpSystem description CDATA #IMPLIED>\r\n";
    listing += "  <!ATTLIST ExpSystem type CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpSystem resultnumber CDATA #REQUIRED>\r\n";
    listing += "  <!ELEMENT ExpAttribute ANY>\r\n";
    listing += "  <!ATTLIST ExpAttribute uniqueid CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpAttribute name CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpAttribute codomain CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpAttribute valuetype CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpAttribute initialattribute CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpAttribute question CDATA #IMPLIED>\r\n";
    listing += "  <!ATTLIST ExpAttribute adddata CDATA #IMPLIED>\r\n";
    listing += "  <!ATTLIST ExpAttribute description CDATA #IMPLIED>\r\n";
    listing += "  <!ATTLIST ExpAttribute idexpsystem CDATA #REQUIRED>\r\n";
    listing += "  <!ELEMENT ExpCodomain ANY>\r\n";
    listing += "  <!ATTLIST ExpCodomain uniqueid CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpCodomain text CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpCodomain idexpattribute CDATA #REQUIRED>\r\n";
    listing += "  <!ELEMENT ExpRule ANY>\r\n";
    listing += "  <!ATTLIST ExpRule uniqueid CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpRule ruleid CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpRule enabled CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpRule description CDATA #IMPLIED>\r\n";
    listing += "  <!ATTLIST ExpRule priorprob CDATA #IMPLIED>\r\n";
    listing += "  <!ATTLIST ExpRule idexpsystem CDATA #REQUIRED>\r\n";
    listing += "  <!ELEMENT ExpCondition ANY>\r\n";
    listing += "  <!ATTLIST ExpCondition uniqueid CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpCondition sort CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpCondition condition CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpCondition operator CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpCondition operand CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpCondition idexpattribute CDATA #REQUIRED>\r\n";
    listing += "  <!ATTLIST ExpCondition idexprule CDATA #REQUIRED>\r\n";
    listing += "]>\r\n";
    // Only name and description are escaped; uniqueid, type and resultnumber are inserted
    // unchanged.
    listing += "<ExpSystem uniqueid=\""+exp_uniqueid+"\" name=\""+Globals.t4s.escapeXml(exp_name)+"\" description=\""+Globals.t4s.escapeXml(exp_description)+"\" type=\""+exp_type+"\" resultnumber=\""+exp_resultnumber+"\">\r\n";
    // Both placeholders are replaced by createXMLContent; if they are left in place, they remain
    // as literal text in the output.
    listing += "@attributelist@";
    listing += "@rulelist@";
    listing += "</ExpSystem>\r\n";
		return listing;
  }
  
	/**
	 * getXMLAttribute
	 * @param att_uniqueid
	 * @param att_name
	 * @param att_codomain
	 * @param att_valuetype
	 * @param att_initialattribute
	 * @param att_question
	 * @param att_adddata
	 * @param att_description
	 * @param att_idexpsystem
	 * @throws Exception
	 */
  private String getXMLAttribute(String att_uniqueid, String att_name, String att_codomain, String att_valuetype, String att_initialattribute, String att_question, String att_adddata, String att_description, String att_idexpsystem) throws Exception
  {
    // Only uniqueid and name are checked; the other fields go straight to escapeXml or into the
    // text.
    if (att_uniqueid == null) throw new Exception("Attribute export without uniqueid.");
    if (att_name == null) throw new Exception("Attribute export without idclient.");
		String listing = "";
		// uniqueid, initialattribute and idexpsystem are inserted without escaping; every other
		// value passes through escapeXml.
		listing += "  <ExpAttribute uniqueid=\""+att_uniqueid+"\" name=\""+Globals.t4s.escapeXml(att_name)+"\" codomain=\""+Globals.t4s.escapeXml(att_codomain)+"\" valuetype=\""+Globals.t4s.escapeXml(att_valuetype)+"\" initialattribute=\""+att_initialattribute+"\" question=\""+Globals.t4s.escapeXml(att_question)+"\" adddata=\""+Globals.t4s.escapeXml(att_adddata)+"\" description=\""+Globals.t4s.escapeXml(att_description)+"\" idexpsystem=\""+att_idexpsystem+"\"/>\r\n";
		return listing;
  }

	/**
	 * getXMLCodomain
	 * @param cod_uniqueid
	 * @param cod_text
	 * @param cod_idexpattribute
	 * @throws Exception
	 */
  private String getXMLCodomain(String cod_uniqueid, String cod_text, String cod_idexpattribute) throws Exception
  {
    // A codomain value needs both an id and its text; idexpattribute is taken from the caller's
    // attribute record.
    if (cod_uniqueid == null) throw new Exception("Codomain export without uniqueid.");
    if (cod_text == null) throw new Exception("Codomain export without text.");
		String listing = "";
		// Only text is escaped; both ids are written unchanged.
		listing += "  <ExpCodomain uniqueid=\""+cod_uniqueid+"\" text=\""+Globals.t4s.escapeXml(cod_text)+"\" idexpattribute=\""+cod_idexpattribute+"\"/>\r\n";
		return listing;
  }

	/**
	 * getXMLRule
	 * @param rul_uniqueid
	 * @param rul_ruleid
	 * @param rul_enabled
	 * @param rul_description
	 * @param rul_priorprob
	 * @param rul_idexpsystem
	 * @throws Exception
	 */
  private String getXMLRule(String rul_uniqueid, String rul_ruleid, String rul_enabled, String rul_description, String rul_priorprob, String rul_idexpsystem) throws Exception
  {
    // Only the id is checked; ruleid, enabled and priorprob arrive already converted from numbers
    // by the caller.
    if (rul_uniqueid == null) throw new Exception("Rule export without uniqueid.");
		String listing = "";
		// Only description is escaped; the numeric strings and ids are written unchanged.
		listing += "  <ExpRule uniqueid=\""+rul_uniqueid+"\" ruleid=\""+rul_ruleid+"\" enabled=\""+rul_enabled+"\" description=\""+Globals.t4s.escapeXml(rul_description)+"\" priorprob=\""+rul_priorprob+"\" idexpsystem=\""+rul_idexpsystem+"\"/>\r\n";
		return listing;
  }

	/**
	 * getXMLCondition
	 * @param con_uniqueid
	 * @param con_sort
	 * @param con_condition
	 * @param con_operator
	 * @param con_operand
	 * @param con_idexpattribute
	 * @param con_idexprule
	 * @throws Exception
	 */
  private String getXMLCondition(String con_uniqueid, String con_sort, String con_condition, String con_operator, String con_operand, String con_idexpattribute, String con_idexprule) throws Exception
  {
    // Only the condition id is checked before building the line.
    if (con_uniqueid == null) throw new Exception("Rule export without uniqueid.");
		String listing = "";
		// condition, operator and operand are escaped; sort and both link ids are written
		// unchanged.
		listing += "  <ExpCondition uniqueid=\""+con_uniqueid+"\" sort=\""+con_sort+"\" condition=\""+Globals.t4s.escapeXml(con_condition)+"\" operator=\""+Globals.t4s.escapeXml(con_operator)+"\" operand=\""+Globals.t4s.escapeXml(con_operand)+"\" idexpattribute=\""+con_idexpattribute+"\" idexprule=\""+con_idexprule+"\"/>\r\n";
		return listing;
  }
}
