package n4e.expertanddecision.dbaccess;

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

/**
  * Diese Klasse dient der lesenden Datenbankanbindung. Sie erzeugt einen transaktionslosen
 * Lesezugriff und lädt einen Datensatz anhand des Primärschlüssels.
 * Sie hält ausschließlich hinterlegte Felder der Datenbanktabelle und keine
 * Darstellungs- oder Formel-Felder. Auch keine Sammel-Felder, welche nur
 * von einer speziellen Oberfläche verarbeitet werden.
  */
public class DbAccessReadExpCodomain extends DbAccessRead
{
    // Variablen f. jedes Feld    
       
     
    private String text = ""; // Länge = 50 ; no = Nein
    /**
     * This is filled only when privfkey names idexpattribute and the referenced row loads.
     */
    private DbAccessReadExpAttribute myDbAccessReadExpAttribute = null; // no = Nein
                       
    
       
// Getter / Setter f. jedes Feld
 
    public void setText( String input ) { this.text = input; }
    public String getText() { return this.text; }
    
    public void setMyDbAccessReadExpAttribute(DbAccessReadExpAttribute input) { this.myDbAccessReadExpAttribute = input; }
    public DbAccessReadExpAttribute getMyDbAccessReadExpAttribute() { return this.myDbAccessReadExpAttribute; }

  
    /**
     * Konstruktor.
     * Setzt nur die Arbeitsfelder der Tabelle, l&auml;dt keine Daten.
     */
    public DbAccessReadExpCodomain()
    {
        // Sets only the table name and field lists. Nothing is loaded.
        setWorkFields();
    } 

    /**
     * Konstruktor.
     * L&auml;dt keine Daten.
     */
    public DbAccessReadExpCodomain(List4SysUser sysUser)
    {
        this.setSystemUser(sysUser);
        
        if (sysUser.getUserLanguageCode().equals("de")) {
            t4m = new Tool4DbMessages_de(dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("en")) {
            t4m = new Tool4DbMessages_en(dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("fr")) {
            t4m = new Tool4DbMessages_fr(dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("es")) {
            t4m = new Tool4DbMessages_es(dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("gr")) {
            t4m = new Tool4DbMessages_gr(dbtablename);
        } else {
            t4m = new Tool4DbMessages_en(dbtablename);
        }    
    }      
 
    /**
     * Konstruktor.
     * L&auml;dt den angeforderten Datensatz in die DbAccessRead-Klasse.
     * @param sysUser Eigenschaften des lesenden Users
     * @param uniqueid Schluessel des zu ladenden Datensatzes
     * @param fieldlist Liste der zu ladenden Datenfelder der Quell-Tabelle ("all" l&auml;dt alle)
     * @param privfkey private Fremdschl&uuml;ssel: null ... das Nachladen unterbleibt,
     *                 "all" oder durch ";" getrennte Fremdschl&uuml;ssel, optional mit Feldliste
     *                 in Klammern, z.B. idexpattribute(field1,field2)
     * @param publfkey &ouml;ffentliche Fremdschl&uuml;ssel: null ... das Nachladen unterbleibt,
     *                 "all" oder durch ";" getrennte Fremdschl&uuml;ssel, optional mit
     *                 Feldliste und Sortierung in Klammern, z.B. key(field1,field2|field1)
     * @exception Exception wird bei Fehlern weitergereicht
     */
    public DbAccessReadExpCodomain(List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception
    {                                                 
        // read_with_client is true for every constructor, so a set client always restricts the
        // query.
        initiate(sysUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
    }

    /**
     * Konstruktor.
     * L&auml;dt den angeforderten Datensatz in die DbAccessRead-Klasse
     * &uuml;ber die angegebene Verbindung.
     * @param connection Verbindung zur Datenbank, bei null wird eine eigene ge&ouml;ffnet
     * @param sysUser Eigenschaften des lesenden Users
     * @param uniqueid Schluessel des zu ladenden Datensatzes
     * @param fieldlist Liste der zu ladenden Datenfelder der Quell-Tabelle ("all" l&auml;dt alle)
     * @param privfkey private Fremdschl&uuml;ssel, siehe oben
     * @param publfkey &ouml;ffentliche Fremdschl&uuml;ssel, siehe oben
     * @exception Exception wird bei Fehlern weitergereicht
     */
    public DbAccessReadExpCodomain(DatabaseConnection connection, List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey) throws Exception
    { 
        // With myconn false, loadFromTable neither opens nor closes a connection. The caller keeps
        // ownership of the connection passed in.
        if (connection != null) { this.conn = connection; this.myconn = false; }
        initiate(sysUser,uniqueid,fieldlist,privfkey,publfkey,null,true);
    }

    /**
     * Konstruktor.
     * L&auml;dt den angeforderten Datensatz in die DbAccessRead-Klasse.
     * @param sysUser Eigenschaften des lesenden Users
     * @param uniqueid Schluessel des zu ladenden Datensatzes
     * @param fieldlist Liste der zu ladenden Datenfelder der Quell-Tabelle ("all" l&auml;dt alle)
     * @param privfkey private Fremdschl&uuml;ssel, siehe oben
     * @param publfkey &ouml;ffentliche Fremdschl&uuml;ssel, siehe oben
     * @param sqlAdd zus&auml;tzliche WHERE-Bedingung
     * @exception Exception wird bei Fehlern weitergereicht
     */
    public DbAccessReadExpCodomain(List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception
    {                                                 
        initiate(sysUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
    }
    
    /**
     * Konstruktor.
     * L&auml;dt den angeforderten Datensatz in die DbAccessRead-Klasse
     * &uuml;ber die angegebene Verbindung.
     * @param connection Verbindung zur Datenbank, bei null wird eine eigene ge&ouml;ffnet
     * @param sysUser Eigenschaften des lesenden Users
     * @param uniqueid Schluessel des zu ladenden Datensatzes
     * @param fieldlist Liste der zu ladenden Datenfelder der Quell-Tabelle ("all" l&auml;dt alle)
     * @param privfkey private Fremdschl&uuml;ssel, siehe oben
     * @param publfkey &ouml;ffentliche Fremdschl&uuml;ssel, siehe oben
     * @param sqlAdd zus&auml;tzliche WHERE-Bedingung
     * @exception Exception wird bei Fehlern weitergereicht
     */
    public DbAccessReadExpCodomain(DatabaseConnection connection, List4SysUser sysUser, String uniqueid, String fieldlist, String privfkey, String publfkey, String sqlAdd) throws Exception
    { 
        if (connection != null) { this.conn = connection; this.myconn = false; }
        initiate(sysUser,uniqueid,fieldlist,privfkey,publfkey,sqlAdd,true);
    }

    public void initiate(
          List4SysUser pUser
         ,String uniqueid
         ,String fieldlist
         ,String privfkey
         ,String publfkey
         ,String sqlAdd
         ,boolean read_with_client
         ) throws Exception 
    {
        this.read_with_client = read_with_client;
        
        this.setSystemUser(pUser);
        
        // Language codes other than the five listed fall back to English messages.
        if (sysUser.getUserLanguageCode().equals("de")) {
            t4m = new Tool4DbMessages_de(dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("en")) {
            t4m = new Tool4DbMessages_en(dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("fr")) {
            t4m = new Tool4DbMessages_fr(dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("es")) {
            t4m = new Tool4DbMessages_es(dbtablename);
        } else if (sysUser.getUserLanguageCode().equals("gr")) {
            t4m = new Tool4DbMessages_gr(dbtablename);
        } else {
            t4m = new Tool4DbMessages_en(dbtablename);
        }    

        this.fields4load = fieldlist;
        this.privfkey4load = privfkey;
        this.publfkey4load = publfkey;
        this.sqlAdd = sqlAdd;
     
        // The table for the private key is registered before loading, because the key is resolved
        // through it.
        this.privateforeignkeytable.put("idexpattribute","ExpAttribute|null");
        
        this.success = loadFromTable(uniqueid,fieldlist,privfkey,publfkey,sqlAdd);
        
    }    
    
    /**
     * Every list starts and ends with its separator. loadFromTable drops the first character with
     * substring(1) and keeps the trailing one.
     */
    public void setWorkFields() 
    {
        dbtablename = "ExpCodomain";
        
        // databasename keeps its previous value while no user is set.
        if ( sysUser != null ) {
            databasename = sysUser.getClientDbsystemforeclient();
        }

        tblnameofprivk = ",ExpAttribute,";
        tblnameofpublvk = ",";
        keynameofpublvk = ",";
        tblnameofownerfield = ",";
        
        indivTableFields = ",text,";
        
        privateforeignkey = ";idexpattribute;";
        publicforeignkey = ";";
    }    
    
    /**
     * Lädt den übergebenen Datensatz
     * @param uniqueid der zu ladende Primärschlüssel
     * @param fieldlist welche Felder der Tabelle geladen werden sollen.
     *                  "all" l&auml;dt alle Tabellenfelder
     * @return boolean Ergebnis true = ok, false = Fehlermeldung
     * @exception Exception wird bei Fehlern weitergereicht
     */
    public boolean loadFromTable(
        String uniqueid
       ,String fieldlist
       ,String privfkey
       ,String publfkey
       ,String sqlAdd
       ) throws Exception
    {
        // The error state is reset on every load, so a reused object does not report an earlier
        // failure.
        this.errCode = 0;
        this.errMess = "";
        this.fields4load = fieldlist;
        this.privfkey4load = privfkey;
        this.publfkey4load = publfkey;
        this.sqlAdd = sqlAdd;
     
        // This stays false unless exactly one row is read.
        hasdata = false;
       
        String dbsystem = this.databasename;
        DatabaseConnectionSet myDatabaseConnectionSet = DatabaseManager.getDatabaseConnectionSet(dbsystem);
        // With myconn true a connection is taken from the set for databasename. Each return below
        // closes it again.
        if (myconn)
        {
           conn = myDatabaseConnectionSet.conn();
        }
          
   	    DatabaseSQLResultSet resSet = new DatabaseSQLResultSet(dbsystem,this.conn);
                
        String sqlFieldlist = "";
        String sqlPrivfkey = "";

        // "all" gives "text," from indivTableFields. A null fieldlist selects only the fixed
        // columns and the keys.
        if (fieldlist!= null && fieldlist.equals("all")) 
        {
            // Alle Felder der Tabelle
            sqlFieldlist = indivTableFields.substring(1);
        } 
        else 
        {
            if (fieldlist!= null) 
            {
                sqlFieldlist = fieldlist;
            } 
            else 
            {
                sqlFieldlist = "";
            }
        }

        if (privfkey!= null && privfkey.equals("all")) 
        {
            // jedes privateforeignkey wird mit den Feldern übernommen
            sqlPrivfkey = this.privateforeignkey.substring(1);
        } 
        else 
        {
            if (privfkey!= null) 
            {
               // Only the key names go into this SELECT. The bracketed field lists are used later
               // for the nested read.
               int pos = privfkey.indexOf("(");
               if ( pos >= 0 ) 
               {
                   // Die Feldlisten in Klammern gehören zum nachgeladenen Fremdschlüssel;
                   // für dieses SELECT wird nur der Schlüsselname verwendet.
                   StringTokenizer stok = new StringTokenizer(privfkey,";");
                   while (stok.hasMoreTokens())
                   {
                      String xfield = stok.nextToken();
                      pos = xfield.indexOf("(");
                      if ( pos >= 0 ) {
                          sqlPrivfkey = sqlPrivfkey + "," + xfield.substring(0,pos);
                      } else {
                          sqlPrivfkey = sqlPrivfkey + "," + xfield;
                      }
                   }
                   // This drops the comma that comes before the first key.
                   sqlPrivfkey = sqlPrivfkey.substring(1);
                   
               } 
               else 
               {
                   // Without parentheses the key names are only separated differently, for example
                   // "a;b" becomes "a,b".
                   sqlPrivfkey = t4st.replaceToken(privfkey,";",",");
               }
            } 
            else 
            {
                sqlPrivfkey = "";
            }
        }
        
        StringTokenizer stok = null;

        String workingSqlFieldlist = ",uniqueid,version,created,creator,changed,changedfrom,inuse,client," + sqlFieldlist;
        // A trailing comma comes from "all" ("text,"), but a caller's list may not have one. This
        // avoids a doubled comma before the key columns.
        if (workingSqlFieldlist.endsWith(",")) {
            workingSqlFieldlist = workingSqlFieldlist + ((sqlPrivfkey.length() > 0)?sqlPrivfkey:"") + ",";
        } else {
            workingSqlFieldlist = workingSqlFieldlist + ((sqlPrivfkey.length() > 0)?"," + sqlPrivfkey:"") + ",";
        }
        // The leading and trailing commas are stripped. With no field and no key, the text ends in
        // ",,", so one comma remains and is removed by the next check.
        int len = workingSqlFieldlist.length();
        workingSqlFieldlist = workingSqlFieldlist.substring(1, len-1);
        if (workingSqlFieldlist.endsWith(","))
        {
            len = workingSqlFieldlist.length();
            workingSqlFieldlist = workingSqlFieldlist.substring(0, len-1);
        } 
    
        // Fields are cleared before the -19 check, so a rejected call still leaves the previous
        // record's values erased.
        this.resetFields();
        
        // This check only catches null. An empty uniqueid together with an empty sqlAdd gets
        // through and queries without a WHERE clause.
        if ( uniqueid == null && sqlAdd == null)
        {
            if ( myconn ) myDatabaseConnectionSet.connClose(conn);
            this.errCode = -19;
            this.errMess = t4m.getMessage("msg0001",null);
            return false;
        }
       
        // When read_with_client is false, client is nulled just for building the query, which
        // drops the client condition.
        String client_temp = this.client;
        if (!read_with_client) {
            client = null;
        }
        
        // Hochkommas in den Werten werden verdoppelt, damit sie das SQL-Literal nicht beenden
        String where1 = ((client != null && client.length() > 0) ? "client='"+client.replace("'", "''")+"'" : "");
        String where2 = ((uniqueid != null && uniqueid.length() > 0) ? "uniqueid='"+uniqueid.replace("'", "''")+"'" : "");
        String where3 = ((sqlAdd != null && sqlAdd.length() > 0) ? sqlAdd : "");
        
        String where = "";
        // Each non-empty part is wrapped in parentheses before being joined with AND, so an OR
        // inside sqlAdd cannot widen the client or uniqueid condition. If all parts are empty
        // there is no WHERE at all.
        if (where1.length() == 0 && where2.length() == 0 && where3.length() == 0) {
            where = "";
        } else if (where1.length() > 0 && where2.length() == 0 && where3.length() == 0) {
            where = " WHERE ("+where1+")";
        } else if (where1.length() == 0 && where2.length() > 0 && where3.length() == 0) {
            where = " WHERE ("+where2+")";
        } else if (where1.length() > 0 && where2.length() > 0 && where3.length() == 0) {
            where = " WHERE ("+where1+") AND ("+where2+")";
        } else if (where1.length() == 0 && where2.length() == 0 && where3.length() > 0) {
            where = " WHERE ("+where3+")";
        } else if (where1.length() > 0 && where2.length() == 0 && where3.length() > 0) {
            where = " WHERE ("+where1+") AND ("+where3+")";
        } else if (where1.length() == 0 && where2.length() > 0 && where3.length() > 0) {
            where = " WHERE ("+where2+") AND ("+where3+")";
        } else if (where1.length() > 0 && where2.length() > 0 && where3.length() > 0) {
            where = " WHERE ("+where1+") AND ("+where2+") AND ("+where3+")";
        }
        
        String sqlStatement = "SELECT "+workingSqlFieldlist+" FROM ExpCodomain "+where;
        // The logged statement contains the literal key and client values.
        this.conn.connectionlog("DbAccessReadExpCodomain", "sql statement", sqlStatement);
        
        ResultSet result = resSet.getResultSet(sqlStatement);
       
        // Exactly one matching row is required. No row, or more than one row, falls through to
        // error -17 below, so a WHERE clause that is not unique makes the load fail.
        if ( result.next() )
        {
            if ( result.isFirst() && result.isLast() )
            {          
                hasdata = true;
           
                this.setUniqueid(result.getString(1));
                this.setVersion(result.getLong(2));
                // created and changed are stored as millisecond timestamps. A SQL NULL reads as 0
                // and becomes the 1970 epoch date.
                long temp_timestamp = result.getLong(3);
                Date temp_date = new Date( );
                temp_date.setTime(temp_timestamp);
                this.setCreated(temp_date);
                this.setCreator(result.getString(4));
                temp_timestamp = result.getLong(5);
                temp_date = new Date( );
                temp_date.setTime(temp_timestamp);
                this.setChanged(temp_date);
                this.setChangedfrom(result.getString(6));
                this.setInuse(result.getInt(7));
                this.setClient(result.getString(8));
    
                // Column 9 is the first column after the eight fixed ones.
                int i = 9;
                
                // The same column order as the SELECT is rebuilt without the fixed part, so i
                // keeps pointing at the matching column. StringTokenizer skips empty tokens, so
                // "text,,idexpattribute" still counts as two columns.
                workingSqlFieldlist = sqlFieldlist + ((sqlPrivfkey.length() > 0)?"," + sqlPrivfkey:"");
                
                stok = new StringTokenizer(workingSqlFieldlist,",");
                while (stok.hasMoreTokens())
                {
                    String xfield = stok.nextToken();
                    if ( xfield.equals("text"))
                    {
                        // NULL becomes an empty string, never null.
                        String value = ((result.getString(i) == null)? "":t4st.replaceSQLWithChars(result.getString(i)));
                        this.setText(value);
                    }
                    if ( xfield.equals("idexpattribute"))
                    {
                        // wird weiter unten über privfkey nachgeladen
                    }
                    // i advances for every token, including columns read by name later, so each
                    // following field stays aligned with its column.
                    i++;
                }
    
                if ( privfkey != null && privfkey.length() > 0 ) 
                {
                    String pffieldlist = "";
                    if (privfkey.equals("all"))
                    {
                        // "all" expands to "idexpattribute;". The trailing separator yields no
                        // extra token.
                        privfkey = this.privateforeignkey.substring(1);
                    }
                    stok = new StringTokenizer(privfkey,";");
                    while (stok.hasMoreTokens())
                    {
                        String xfield = stok.nextToken();
                        if ( xfield != null && xfield.length() != 0 )
                        {
                            if ( xfield.indexOf("(") > -1)
                            {
                                // "idexpattribute(field1,field2)" splits into the key
                                // "idexpattribute" and "field1,field2)". The closing parenthesis
                                // is cut off below. Without parentheses all fields of the
                                // referenced table are loaded.
                                StringTokenizer stfield = new StringTokenizer(xfield,"(");
                                if ( stfield.hasMoreTokens() ) xfield = stfield.nextToken();
                                if ( stfield.hasMoreTokens() ) pffieldlist = stfield.nextToken();
                                if ( pffieldlist.endsWith(")") ) pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
                            } 
                            else 
                            {
                                pffieldlist = "all";
                            }
                            if  (xfield.equals("idexpattribute"))
                            {
                                // The key is read by column name, so it must be in the SELECT. It
                                // is there because every key named in privfkey is also added to
                                // sqlPrivfkey. The shared connection is passed on, so the nested
                                // read neither opens nor closes its own connection.
                                DbAccessReadExpAttribute tempIdexpattribute = new DbAccessReadExpAttribute(this.conn,sysUser,result.getString("idexpattribute"),pffieldlist,null,null);
                                // -17 means the referenced row was not found, 0 means it loaded,
                                // and -19 means the key column was empty. In all three cases this
                                // record's error state is left alone. Any other code is copied
                                // here, but the load still returns true.
                                if ( tempIdexpattribute.errCode == -17 ) 
                                {
                                   this.setMyDbAccessReadExpAttribute(null);
                                } 
                                else if ( tempIdexpattribute.errCode == 0 ) 
                                {
                                   this.setMyDbAccessReadExpAttribute(tempIdexpattribute);
                                } 
                                else if (tempIdexpattribute.errCode != -19) 
                                {
                                   this.errCode = tempIdexpattribute.errCode;
                                   this.errMess = tempIdexpattribute.errMess;
                                }
                            } // if  (xfield.equals("idexpattribute"))
                        } // if ( xfield != null && xfield.length() != 0 )
                    } // while (stok.hasMoreTokens())
                } // if privateforeignkeys.length() > 0
    
                // Each entry has the form key(fields|order), for example "key(a,b|a)". This table
                // declares no public keys, so "all" yields no entries.
                if ( publfkey != null && publfkey.length() > 0 ) {
                    
                    String pffieldlist = "";
                    if (publfkey.equals("all"))
                    {
                        publfkey = this.publicforeignkey.substring(1);
                    }
                    
                    DatabaseDatasetLoader dsl = new DatabaseDatasetLoader(this.conn);

                    stok = new StringTokenizer(publfkey,";");
                    while (stok.hasMoreTokens())
                    {
                        String xfield = stok.nextToken();
                        // Empty tokens, such as those from a trailing ";", are skipped.
                        if ( xfield == null || xfield.length() == 0 ) continue;
                        
                        StringTokenizer stfield = null;
                        if ( xfield.indexOf("(") > -1)
                        {
                            stfield = new StringTokenizer(xfield,"(");
                            if ( stfield.hasMoreTokens() ) xfield = stfield.nextToken();
                            if ( stfield.hasMoreTokens() ) pffieldlist = stfield.nextToken();
                            if ( pffieldlist.endsWith(")") ) pffieldlist = pffieldlist.substring(0,pffieldlist.length()-1);
                        } else {
                            pffieldlist = "all";
                        }
                       
                        String orderby = null;
                        // "a,b|a" splits into the field list "a,b" and the sort field "a".
                        if ( pffieldlist.indexOf("|") > -1)
                        {
                            stfield = new StringTokenizer(pffieldlist,"|");
                            if ( stfield.hasMoreTokens() ) pffieldlist = stfield.nextToken();
                            if ( stfield.hasMoreTokens() ) orderby = stfield.nextToken();
                        }
                        
                        // Entries have the form "Table|keyfield". The table name is taken before
                        // the "|" and the key field after it.
                        String pfTableName = this.publicforeignkeytable.get(xfield);
                        String pfkeyfield = "";
                        
                        StringTokenizer staccess = new StringTokenizer(pfTableName,"|");
                        if ( staccess.hasMoreTokens() ) pfTableName = staccess.nextToken();
                        if ( staccess.hasMoreTokens() ) pfkeyfield = staccess.nextToken();
                        
                        // Related rows are the ones whose key field equals this record's uniqueid.
                        String sql = pfkeyfield + " = '" + result.getString("uniqueid") + "'";
                        
                        dsl.getDataSet(sysUser,pfTableName,pffieldlist,null,null,sql,orderby,"expertanddecision");
                        
                    }
                    
                }  // if ( publfkey != null && publfkey.length() > 0 ) ...
    	    	        
    		    // The value saved before the query replaces the client just read from the row.
    		    if (!read_with_client) {
    		        this.client = client_temp;
    		    }
     		        
    		    // The result set is closed before the connection it belongs to.
    		    resSet.closeResultSet();
    		    resSet = null;
    		    
    		    if ( myconn ) myDatabaseConnectionSet.connClose(conn);
            
            return true;
            }   
        }
    	    	        
        if ( myconn ) myDatabaseConnectionSet.connClose(conn);
        this.errCode = -17;
        this.errMess = t4m.getMessage("msg0002",null);
        return false;
    }

    /**
     * client is not reset here. text becomes null, not "", until a row is read.
     */
    private void resetFields() throws Exception 
    {
        uniqueid = null;
        version = 0; // Set the value of the field that gives the version of the dataset
        created = null;
        creator = null;
        changed = null;
        changedfrom = null;
        inuse = 0; // Set the value of the field that gives the data is in usage
        text = null;
        myDbAccessReadExpAttribute = null;
    }    
 
    /**
     * Diese Auswahlmaske liefert die gew&uuml;nschten Daten eines Tabellenfeldes.
     * @param fieldname Name des Tabellenfeldes beginnend mit Kleinbuchstaben
     * @param datatype "label" Label des Tabellenfeldes, "type" Typ des Tabellenfeldes,
     *        "length" L&auml;nge des Tabellenfeldes, "needed" Ist das Eingabefeld notwendig?
     * @return String gew&uuml;nschte Angabe, "" wenn unbekannt
     * @exception Exception wird bei Fehlern weitergereicht
     */
    @Override
    public String getDefData(String fieldname, String datatype) throws Exception 
    {
        // Only text has a label. Unknown field names or data types give "".
        if ( datatype.equals("label") )
        {
            if ( fieldname.equals("text") ) { return getTranslationText(36); }
        }
        else if ( datatype.equals("type") )
        {
            if ( fieldname.equals("text") ){ return "char"; }
            else if ( fieldname.equals("idexpattribute") ){ return "privateforeignkey"; }
        }
        else if ( datatype.equals("length") )
        {
            if ( fieldname.equals("text") ){ return "50"; }
            else if ( fieldname.equals("idexpattribute") ){ return "35"; }
        }
        else if ( datatype.equals("needed") )
        {
            if ( fieldname.equals("text") ){ return "no"; }
            else if ( fieldname.equals("idexpattribute") ){ return "no"; }
        }
        return "";
    }
 
    /**
     * Die Tabelle hat keine bin&auml;ren Felder, daher wird immer null geliefert.
     * @param fieldname Name des Tabellenfeldes beginnend mit Kleinbuchstaben
     * @return immer null
     * @exception Exception wird bei Fehlern weitergereicht
     */
    public byte[] getBlobField(String fieldname) throws Exception 
    {
        return null;
    }
 
    /**
     * Diese Auswahlmaske liefert die gew&uuml;nschten Daten eines Tabellenfeldes als Text.
     * @param fieldname Name des Tabellenfeldes beginnend mit Kleinbuchstaben
     * @param getkey wird nicht ausgewertet; f&uuml;r Fremdschl&uuml;ssel wird immer der Schl&uuml;ssel geliefert
     * @return String Wert des Feldes, "" wenn leer oder unbekannt
     * @exception Exception wird bei Fehlern weitergereicht
     */
    public String getFieldAsStringKey(String fieldname, Boolean getkey) throws Exception 
    {
 
        // Fields that are null are returned as "". Dates use Date.toString.
        if ( fieldname.equals("uniqueid") )
        {
            return ( ( this.uniqueid == null )? "": this.uniqueid );
        }
        else if ( fieldname.equals("version") )
        {
            return Long.toString(this.version);
        }
        else if ( fieldname.equals("created") )
        {
            return ( ( this.created == null )? "": this.created.toString() );
        }
        else if ( fieldname.equals("creator") )
        {
            return ( ( this.creator == null )? "": this.creator );
        }
        else if ( fieldname.equals("changed") )
        {
            return ( ( this.changed == null )? "": this.changed.toString() );
        }
        else if ( fieldname.equals("changedfrom") )
        {
            return ( ( this.changedfrom == null )? "": this.changedfrom );
        }
        else if ( fieldname.equals("inuse") )
        {
            return Integer.toString(this.inuse);
        }
        else if ( fieldname.equals("client") )
        {
            return ( ( this.client == null )? "": this.client );
        }
        else if ( fieldname.equals("text") )
        {
            return ( ( this.text == null )? "": this.text );
        }
        else if ( fieldname.equals("idexpattribute") )
        {
            // This returns the key of the loaded attribute. It is "" when privfkey did not load
            // it, even if the row holds a key.
            return ( ( this.getMyDbAccessReadExpAttribute() == null )? "": this.getMyDbAccessReadExpAttribute().getUniqueid() );
        }
        return "";
    }
 
    /**
     * Mit dieser Funktion kann nun ein Ergebnisfeld des Ladevorganges der Tabelle f&uuml;r
     * den aktuellen Benutzer mit ein Query-Statement ausgewählt werden.
     * @return ArrayList Ergebnis des Query
     * @exception Exception wird bei Fehlern weitergereicht
     */
    public ArrayList getDataSet(String addsqlorder) throws Exception
    {
        // The query repeats the field, key and sqlAdd settings of the last load plus the given
        // order, on a new loader without this connection. The loaded uniqueid is not passed on.
        DatabaseDatasetLoader dbl = new DatabaseDatasetLoader();
        ArrayList dataSet = dbl.getDataSetRead(sysUser,dbtablename,fields4load,privfkey4load,
                 publfkey4load,sqlAdd,addsqlorder,"expertanddecision");
        return dataSet;
    }
 
    /**
     * Liefert den &uuml;bersetzten Text zum angegebenen Index in der Sprache des Benutzers.
     * @return String &uuml;bersetzter Text oder "no text available"
     * @exception Exception wird bei Fehlern weitergereicht
     */
    public String getTranslationText(int ndx) throws Exception
    {
        // Only index 36 is translated, and only for "de" and "en". Every other case gives "no text
        // available".
        if (sysUser.getUserLanguageCode().equals("de")) {
            switch(ndx) {
				case 36: return "Text";
            }
        } else if (sysUser.getUserLanguageCode().equals("en")) {
            switch(ndx) {
				case 36: return "Text";
            }
        }
        return "no text available";
    }
     
}
