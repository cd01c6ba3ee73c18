/*
 * Reads one record of the Form table, with its name, binary form content, file name and the
 * standard audit columns, into the fields of this object using the connection, message and string
 * tools inherited from DbAccessRead. The keyed constructors call initiate, which picks the message
 * language, stores the load parameters and runs loadFromTable. loadFromTable builds a SELECT from
 * a field list, an optional private foreign key list and a WHERE that combines client, uniqueid
 * and an extra filter. It copies the columns into fields only when exactly one row matches.
 * getDataSet later reuses the stored parameters, and getFieldAsStringKey and getDefData give
 * string access and field metadata.
 */
package n4e.netanddecision.dbaccess;

import java.sql.Blob;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import n4e.core.database.DatabaseConnection;
import n4e.core.database.DatabaseConnectionSet;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.database.DatabaseManager;
import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.database.DbAccessRead;
import n4e.core.list.List4SysUser;
import n4e.core.tool.Tool4DbMessages_de;
import n4e.core.tool.Tool4DbMessages_en;
import n4e.core.tool.Tool4DbMessages_es;
import n4e.core.tool.Tool4DbMessages_fr;
import n4e.core.tool.Tool4DbMessages_gr;

public class DbAccessReadForm extends DbAccessRead {

	// Database fields of table Form

	private String formname = "";
	/**
	 * Raw bytes of the form column; stays null when the blob is null or the column was not in the
	 * loaded field list.
	 */
	private byte[] form = null;
	private String filename = "";

	/**
	 * Only sets the table metadata; no system user is set here, so the message tool and
	 * databasename stay unset until a later call supplies a user.
	 */
	public DbAccessReadForm() {
	  setWorkFields();
	}
	/**
	 * The user's language code selects the message tool for the current dbtablename; any code
	 * other than de, en, fr, es or gr falls back to English.
	 */
	public DbAccessReadForm(List4SysUser sysUser) {
	  // Constructor without key-values
	  setSystemUser(sysUser);
      // The code is compared with equals on the returned value, so the user must have a non-null
      // language code.
      if(sysUser.getUserLanguageCode().equals("de"))
         t4m = new Tool4DbMessages_de(dbtablename);
      else if(sysUser.getUserLanguageCode().equals("en"))
         t4m = new Tool4DbMessages_en(dbtablename);
      else if(sysUser.getUserLanguageCode().equals("fr"))
         t4m = new Tool4DbMessages_fr(dbtablename);
      else if(sysUser.getUserLanguageCode().equals("es"))
         t4m = new Tool4DbMessages_es(dbtablename);
      else if(sysUser.getUserLanguageCode().equals("gr"))
         t4m = new Tool4DbMessages_gr(dbtablename);
      else
         t4m = new Tool4DbMessages_en(dbtablename);
	}
	public DbAccessReadForm(List4SysUser    pUser,
                                  String   uniqueid,
                                  String   fieldlist,
                                  String   privfkey,
                                  String   publfkey) throws Exception {
   	   // Passes read_with_client as true, so the record is also filtered by the object's client
   	   // value.
   	   this.initiate(pUser,uniqueid,fieldlist, privfkey, publfkey, null, true);
	}
	public DbAccessReadForm(DatabaseConnection conn, List4SysUser    pUser,
	                           String   uniqueid,
	                           String   fieldlist,
	                           String   privfkey,
	                           String   publfkey) throws Exception {
  	    // A supplied connection is borrowed: with myconn false, loadFromTable neither opens nor
  	    // closes a connection. A null argument leaves the default handling in place.
  	    if (conn != null){
    	    this.conn = conn;
    	    this.myconn = false;
    	}
	    this.initiate(pUser,uniqueid,fieldlist, privfkey, publfkey, null, true);
	}
	public DbAccessReadForm(List4SysUser    pUser,
                                  String   uniqueid,
                                  String   fieldlist,
                                  String   privfkey,
                                  String   publfkey,
                                  String   sqlAdd) throws Exception {
   	   // Constructor with filter/where-clause
   	   this.initiate(pUser,uniqueid,fieldlist, privfkey, publfkey, sqlAdd, true);
	}
	public DbAccessReadForm(DatabaseConnection conn, List4SysUser    pUser,
	                           String   uniqueid,
	                           String   fieldlist,
	                           String   privfkey,
	                           String   publfkey,
	                           String   sqlAdd) throws Exception {
  	    if (conn != null){
    	    this.conn = conn;
    	    this.myconn = false;
    	}
	    this.initiate(pUser,uniqueid,fieldlist, privfkey, publfkey, sqlAdd, true);
	}

    /**
     * Shared by all keyed constructors: sets the user and message language, remembers the load
     * arguments and stores the outcome of loadFromTable in success. Errors are reported through
     * errCode and errMess rather than exceptions.
     */
    public void initiate(List4SysUser    pUser,
                            String   uniqueid,
                            String   fieldlist,
                            String   privfkey,
                            String   publfkey,
                            String   sqlAdd,
                            boolean  read_with_client) throws Exception {
	   this.read_with_client = read_with_client;
       this.setSystemUser(pUser);
       if(this.sysUser.getUserLanguageCode().equals("de"))
          t4m = new Tool4DbMessages_de(dbtablename);
       else if(this.sysUser.getUserLanguageCode().equals("en"))
          t4m = new Tool4DbMessages_en(dbtablename);
       else if(this.sysUser.getUserLanguageCode().equals("fr"))
          t4m = new Tool4DbMessages_fr(dbtablename);
       else if(this.sysUser.getUserLanguageCode().equals("es"))
          t4m = new Tool4DbMessages_es(dbtablename);
       else if(this.sysUser.getUserLanguageCode().equals("gr"))
          t4m = new Tool4DbMessages_gr(dbtablename);
       else
          t4m = new Tool4DbMessages_en(dbtablename);
       // These stored values are what getDataSet passes to the dataset loader later, so they must
       // match the last load.
       this.fields4load = fieldlist;
	   this.privfkey4load = privfkey;
	   this.publfkey4load = publfkey;
	   this.sqlAdd = sqlAdd;
       this.success = loadFromTable(uniqueid,fieldlist, privfkey, publfkey, sqlAdd);
	}

   	/**
   	 * indivTableFields starts and ends with a comma, so substring(1) in loadFromTable yields
   	 * "formname,form,filename,". The trailing comma is stripped later. The private and public key
   	 * lists hold only the separator, so "all" for either resolves to an empty list.
   	 */
   	public void setWorkFields(){
       this.dbtablename = "Form";
       // databasename is only filled when a user is already set when this runs.
       if(this.sysUser!=null)
          databasename = this.sysUser.getClientDbsystemforeclient();
   	   this.tblnameofprivk = ",";
   	   this.tblnameofpublvk = ",";
   	   this.keynameofpublvk = ",";
       this.tblnameofownerfield = ",";
       this.indivTableFields = ","+ 
          								"formname,"+
          								"form,"+
          								"filename,";

       this.privateforeignkey = ";";
	   this.publicforeignkey = ";";
   	}
	/**
	 * uniqueid and param select the row, fieldlist names the data columns, or "all" for every one,
	 * privfkey adds private foreign key columns, and publfkey triggers loading of related public
	 * records. It returns true only when exactly one row is found.
	 */
	public boolean loadFromTable(String uniqueid, String fieldlist, String privfkey, String publfkey, String param) throws Exception{
	   errCode = 0;
	   errMess = "";
	   this.fields4load = fieldlist; // for DatasetLoader
	   this.privfkey4load = privfkey; // for DatasetLoader
	   this.publfkey4load = publfkey; // for DatasetLoader
	   this.sqlAdd = param;
       hasdata = false;
       // *****************************************************************
	   String dbsystem = databasename;
	   DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
       // With myconn true, the method takes its own connection from the set and closes it on every
       // return path below.
       if(myconn)
		  conn = myDatabaseConnectionSet.conn();
       DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem,conn);
	   String sqlFieldlist = "";
	   String sqlPrivfkey = "";
	   if(fieldlist != null && fieldlist.equals("all"))
	      sqlFieldlist = this.indivTableFields.substring(1);
	   else if(fieldlist != null)
	      sqlFieldlist = fieldlist;
	   else
	      sqlFieldlist = "";

	   if(privfkey != null && privfkey.equals("all"))
	      sqlPrivfkey = this.privateforeignkey.substring(1);
	   else if(privfkey != null){
		  // Entries are separated by ';' and may carry a "(fields)" suffix; only the key name
		  // before "(" goes into the SELECT. Example: "a(x,y);b" gives ",a,b", then "a,b" after
		  // dropping the leading comma.
		  int pos = privfkey.indexOf("(");
		  if(pos >= 0){
		     StringTokenizer stok = new StringTokenizer(privfkey,";");
		     while(stok.hasMoreTokens()){
				  String xfield = stok.nextToken();
				  pos = xfield.indexOf("(");
				  if(pos >= 0)
				     sqlPrivfkey = sqlPrivfkey+","+xfield.substring(0,pos);
				  else
				     sqlPrivfkey = sqlPrivfkey+","+xfield;
		     }
		     sqlPrivfkey = sqlPrivfkey.substring(1);
		  }
		  else
		     sqlPrivfkey = t4st.replaceToken(privfkey, ";", ",");
	   }
	   else
	      sqlPrivfkey = "";

	   StringTokenizer stok = null;
	   // The eight base columns always come first, in this order, because the reading code below
	   // fetches them by positions 1 to 8.
	   String workingSqlFieldlist = ","+"uniqueid,version,created,creator,changed,changedfrom,inuse,client,"+
	                                    sqlFieldlist;
	   // Normalises to exactly one trailing comma before trimming. Example: with "all" and no
	   // keys, "...,client,formname,form,filename," gains another comma. substring(1,len-1)
	   // removes the leading comma and one trailing comma, and the next check removes the last
	   // one.
	   if(workingSqlFieldlist.endsWith(",")){
	      workingSqlFieldlist = workingSqlFieldlist+
	         ((sqlPrivfkey.length()>0)? sqlPrivfkey : "")+","; // ensure that last char is a comma
	   }
	   else{
	      workingSqlFieldlist = workingSqlFieldlist+
		     ((sqlPrivfkey.length()>0)? ","+sqlPrivfkey : "")+",";
	   }
	   int len = workingSqlFieldlist.length();
	   workingSqlFieldlist = workingSqlFieldlist.substring(1,len-1); // remove comma

	   if(workingSqlFieldlist.endsWith(",")){
	      len = workingSqlFieldlist.length();
	      workingSqlFieldlist = workingSqlFieldlist.substring(0,len-1);
	   }
	   resetFields();
	   // With no key and no filter nothing is queried; error -19 is returned. An empty uniqueid is
	   // not null and passes this check.
	   if( (uniqueid == null) &&
	       (param == null) ){
		   if(myconn)
		      myDatabaseConnectionSet.connClose(conn);
	       this.errCode = -19;
	       this.errMess = t4m.getMessage("msg0001", null);
		   return false;
       }
	   // The client is kept aside and cleared when reading without the client filter, so the
	   // client condition drops out of the WHERE clause.
	   String client_temp = client;
	   if(!read_with_client)
	       client = null;
	   // quotes in the key values are doubled to keep them inside the SQL literal
	   String where = (client==null||client.length()==0)? "" : "client='"+client.replace("'", "''")+"'";
	   // param is inserted into the statement verbatim as the extra condition.
	   String where1 = (uniqueid==null||uniqueid.length()==0)? "" : "uniqueid='"+uniqueid.replace("'", "''")+"'";
	   String where2 = (param==null||param.length()==0)? "" : param;
	   // Each non-empty condition is wrapped in parentheses and joined with AND. Example: client
	   // "c1" and uniqueid "u7" with no param give " WHERE (client='c1') AND (uniqueid='u7')". If
	   // all three are empty there is no WHERE clause.
	   String where3 = "";
	   if(where.length() == 0 && where1.length() == 0 && where2.length() == 0)
		  where3 = "";
	   else if(where.length() > 0 && where1.length() == 0 && where2.length() == 0)
	      where3 = " WHERE ("+where+")";
	   else if(where.length() == 0&& where1.length() > 0 && where2.length() == 0)
	      where3 = " WHERE ("+where1+")";
	   else if(where.length() > 0 && where1.length() > 0 && where2.length() == 0)
	      where3 = " WHERE ("+where+") AND ("+where1+")";
	   else if(where.length() == 0 && where1.length() == 0 && where2.length() > 0)
	      where3 = " WHERE ("+where2+")";
	   else if(where.length() > 0 && where1.length() == 0 && where2.length() > 0)
	      where3 = " WHERE ("+where+") AND ("+where2+")";
	   else if(where.length() == 0 && where1.length() > 0 && where2.length() > 0)
	      where3 = " WHERE ("+where1+") AND ("+where2+")";
	   else if(where.length() > 0 && where1.length() > 0 && where2.length() > 0)
	      where3 = " WHERE ("+where+") AND ("+where1+") AND ("+where2+")";

	   String sqlStatement = "SELECT "+workingSqlFieldlist+" FROM Form "+where3;

	   conn.connectionlog("DbAccessReadForm", "sql statement",sqlStatement);
 	   ResultSet result = resSet.getResultSet(sqlStatement);
	   // A row is only accepted when the first row is also the last, so zero or several matches
	   // both end in error -17.
	   if(result.next() &&
		  result.isFirst() &&
		  result.isLast()){
		   // record found
		   hasdata = true;
		   setUniqueid(result.getString(1));
		   setVersion(result.getLong(2));
		   // created and changed are read as long millisecond values and wrapped in Date objects.
		   long temp_timestamp = result.getLong(3);
		   Date temp_date = new Date();
		   temp_date.setTime(temp_timestamp);
		   setCreated(temp_date);
		   setCreator(result.getString(4));
 		   temp_timestamp = result.getLong(5);
		   temp_date = new Date();
		   temp_date.setTime(temp_timestamp);
		   setChanged(temp_date);
		   setChangedfrom(result.getString(6));
		   setInuse(result.getInt(7));
		   setClient(result.getString(8));

		   // set data fields only for set of fields *******************************************
		   int i = 9;
		   // Rebuilds the data column list in the same order as the SELECT, so i advances in step
		   // with the result columns starting at 9. Empty tokens from a trailing comma are skipped
		   // by the tokenizer, and private key columns only advance i.
		   workingSqlFieldlist = sqlFieldlist+
                ((sqlPrivfkey.length()>0)? ","+sqlPrivfkey : "");
           stok = new StringTokenizer(workingSqlFieldlist,",");
		   while(stok.hasMoreTokens()){
		  	  String xfield = stok.nextToken();
              if(xfield.equals("formname")){
 	     	      // A null column becomes an empty string; other values pass through
 	     	      // replaceSQLWithChars.
 	     	      String value = result.getString(i)==null? "" : t4st.replaceSQLWithChars(result.getString(i));
    		      setFormname(value);
    		  }
              else if(xfield.equals("form")){
      	         Blob blob = null;
	    	     blob = result.getBlob(i);
                 byte[] value = null;
                 // Blob positions start at 1, and the length is cast to int, so the whole content
                 // is read into one array.
                 if(blob != null)
     		        value = blob.getBytes(1,(int)blob.length());
                 setForm(value);
   		      }
              else if(xfield.equals("filename")){
 	     	      String value = result.getString(i)==null? "" : t4st.replaceSQLWithChars(result.getString(i));
      		      setFilename(value);
	          }
              i++;
           }
		  // read private foreign key records *******************************************
	      if(privfkey != null && privfkey.length() > 0){// optional
	         String pffieldlist = "";
	         if(privfkey.equals("all"))
	            privfkey = this.privateforeignkey.substring(1);
	         stok = new StringTokenizer(privfkey,";");
	         while(stok.hasMoreTokens()){
			    String xfield = stok.nextToken();
	            if(xfield == null || xfield.length() == 0)
	               ;//nop	            
	            else if(xfield.indexOf("(") > -1){
		           StringTokenizer stfield = new StringTokenizer(xfield,"(");
		           if(stfield.hasMoreTokens())
		              xfield = stfield.nextToken();
 		           if(stfield.hasMoreTokens())
		              pffieldlist = stfield.nextToken(); // list of fields from record of private foreign table
		           if(pffieldlist.endsWith(")"))
		              pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);// remove ")"
			    }
	            else
		           pffieldlist = "all";
			 }
	      }
	      // read public foreign key records *******************************************
	      if(publfkey != null && publfkey.length() > 0){// optional
 	         // Each entry has the form "key(fields|orderby)" or just "key", which means all
 	         // fields. The related records are loaded through one DatabaseDatasetLoader on this
 	         // object's connection.
 	         String pffieldlist = "";
	         if(publfkey.equals("all"))
	            publfkey = this.publicforeignkey.substring(1);// skip ';'

             DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn);
	         stok = new StringTokenizer(publfkey,";");
	         while(stok.hasMoreTokens()){
			    String xfield = stok.nextToken();
			    if(xfield == null || xfield.length() == 0)
			       continue;
 	   		    StringTokenizer stfield = null;
 			    if(xfield.indexOf("(") > -1){
 			       stfield = new StringTokenizer(xfield,"(");
		           if(stfield.hasMoreTokens())
		              xfield = stfield.nextToken();
		           if(stfield.hasMoreTokens())
 		              pffieldlist = stfield.nextToken();
		           if(pffieldlist.endsWith(")"))
		              pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);// remove ")"
			    }
			    else
			       pffieldlist = "all";
	            String orderby = null;
  			    // Example: "k(a,b|name)" is split at "(" into "k" and "a,b|name)". The ")" is
  			    // removed, and the "|" split gives field list "a,b" and order "name".
  			    if(pffieldlist.indexOf("|") > -1){
			       stfield = new StringTokenizer(pffieldlist,"|");
		           if(stfield.hasMoreTokens())
		              pffieldlist = stfield.nextToken();
		           if(stfield.hasMoreTokens())
		              orderby = stfield.nextToken();
			    }

				// The key must be present in publicforeignkeytable with a value of the form
				// "table|keyfield", because the tokenizer is built directly on the looked-up
				// value.
				String pfTableName = this.publicforeignkeytable.get(xfield);
				String pfkeyfield = "";
				StringTokenizer staccess = new StringTokenizer(pfTableName, "|");
   		        if(staccess.hasMoreTokens())
   			       pfTableName = staccess.nextToken();
 		        if(staccess.hasMoreTokens())
 			       pfkeyfield = staccess.nextToken();

			    // Related rows are selected where their key field equals this record's uniqueid.
			    String sql = pfkeyfield+" = '"+result.getString("uniqueid")+"'";
			    dsl.getDataSet(this.sysUser, pfTableName, pffieldlist, null, null, sql, orderby, "netanddecision");
			 }
	      }
           if(!read_with_client) // restore client
	          client = client_temp;
           // The result set is closed before the connection, which is released only if this method
           // opened it.
           resSet.closeResultSet();
           resSet = null;
		   if(myconn)
		      myDatabaseConnectionSet.connClose(conn);
		   return true; // ok
	   }
	   if(myconn)
		  myDatabaseConnectionSet.connClose(conn);
       // Reached when the query returns no row or more than one.
       this.errCode = -17;
       this.errMess = t4m.getMessage("msg0002", null);
	   return false; // not found record
	}
   	/**
   	 * Clears the audit and form fields before each query so that a failed load does not leave
   	 * values from an earlier record.
   	 */
   	private void resetFields() throws Exception {

       this.uniqueid = null;
       this.version = 0;
       this.created = null;
       this.creator = null;
       this.changed = null;
       this.changedfrom = null;
       this.inuse = 0;
		formname = null;
		form = null;
		filename = null;

   	}

   	// Getter methods *********************************************************
   	   public String getDefData(String fieldname,String datatype) throws Exception {
  	   	// Metadata lookup: datatype "label", "type", "length" or "needed" combined with one of the
  	   	// three form fields. Any other combination returns an empty string.
  	   	if(datatype.equals("label")){
  	   	   if(fieldname.equals("formname"))
  	   		  return this.getTranslationText(1);
  	   	   else if(fieldname.equals("form"))
  	   		  return this.getTranslationText(2);
  	   	   else if(fieldname.equals("filename"))
  	   		  return this.getTranslationText(3);
  	   	}
  	   	else if(datatype.equals("type")){
  	   	   if(fieldname.equals("formname"))
  	   		  return "char";
  	   	   else if(fieldname.equals("form"))
  	   		  return "blob";
  	   	   else if(fieldname.equals("filename"))
  	   		  return "char";
  	   	}
  	   	else if(datatype.equals("length")){
  	   	   // Lengths are returned as text, with "50K" for the blob column.
  	   	   if(fieldname.equals("formname"))
  	   		  return "30";
  	   	   else if(fieldname.equals("form"))
  	   		  return "50K";
  	   	   else if(fieldname.equals("filename"))
  	   		  return "30";
  	   	}
  	   	else if(datatype.equals("needed")){
  	   	   if(fieldname.equals("formname"))
  	   		  return "yes";
  	   	   else if(fieldname.equals("form"))
  	   		  return "no";
  	   	   else if(fieldname.equals("filename"))
  	   		  return "no";
           }
  	   	return "";
  	   }

    public void setFormname(String input) {
	   formname = input;
	}
    public String getFormname() {
	   return formname;
	}

    public void setForm(byte[] input) {
	   form = input;
	}
    public byte[] getForm() {
	   return form;
	}
    /**
     * Only "form" is exposed as a blob; every other name returns null.
     */
    public byte[] getBlobField(String fieldname) throws Exception {
  	   if(fieldname.equals("form")){
		  return this.form;
	   }
  	   return null;
    }

    public void setFilename(String input) {
	   filename = input;
	}
    public String getFilename() {
	   return filename;
	}

    /**
     * Returns any base or form field as text, with "" for null values and unknown names, and dates
     * in Date.toString format. For "form", getkey selects the byte-string encoding or a trimmed
     * decode using the platform charset. Since getkey is unboxed, it must not be null in that
     * case.
     */
    public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception {
	   String value = "";
	   if(fieldname.equals("uniqueid")){
		  value = (uniqueid==null)  ? "" : uniqueid;
	   }
	   else if(fieldname.equals("version")){
		  value = Long.toString(version);
	   }
	   else if(fieldname.equals("created")){
		  value = (created==null)  ? "" : created.toString();
	   }
	   else if(fieldname.equals("creator")){
		  value = (creator==null)  ? "" : creator;
	   }
	   else if(fieldname.equals("changed")){
		  value = (changed==null)  ? "" : changed.toString();
	   }
	   else if(fieldname.equals("changedfrom")){
		  value = (changedfrom==null)  ? "" : changedfrom;
	   }
	   else if(fieldname.equals("inuse")){
		  value = Integer.toString(inuse);
	   }
	   else if(fieldname.equals("client")){
		  value = (client==null)  ? "" : client;
	   }
	   else if(fieldname.equals("formname")){
		  value = (formname==null)  ? "" : formname;
	   }
	   else if(fieldname.equals("form")){
  	       if(getkey)
		      value = getByteStringFromByteArray(form);
  	       else
 	   		  value = (form==null)  ? "" : new String(form).trim();
	   }
	   else if(fieldname.equals("filename")){
		  value = (filename==null)  ? "" : filename;
	   }
	   else
	      value = "";
	   return value;
    }
	/**
	 * Repeats the query with the field, key and filter settings stored by the last load, adding
	 * the given ordering. It returns the loader's list rather than changing this object's fields.
	 */
	public ArrayList getDataSet(String addsqlorder) throws Exception{
       DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
       ArrayList dataSet = dbl.getDataSetRead(this.sysUser, dbtablename, fields4load,privfkey4load, publfkey4load, sqlAdd, addsqlorder, "netanddecision");
       return dataSet;
    }
   	/**
   	 * Texts exist only for German and English and for indexes 1 to 3. Every other language or
   	 * index gives the fallback text.
   	 */
   	public String getTranslationText(int ndx) throws Exception {
   		if(this.sysUser.getUserLanguageCode().equals("de")){
               if(ndx==3) return "Dateiname";
               else if(ndx==2) return "Fromular";
               else if(ndx==1) return "Formularname";
	    }
        else if(this.sysUser.getUserLanguageCode().equals("en")){
               if(ndx==3) return "File Name";
               else if(ndx==2) return "From";
               else if(ndx==1) return "Form Name";
	    }
		return "no text available";

   	}
}
