/*
 * Copies every field of a DbAccessResultValue record into this object, then checks mandatory
 * fields and maximum lengths in a fixed order. The first failing rule stops the check: it sets
 * errCode to a negative code and errMess to a text looked up through the Tool4DbMessages passed to
 * the constructor, and the method returns false. Callers read errCode and errMess after a false
 * return. The boolean first parameter decides whether the uniqueid and client checks run.
 */
package n4e.expertanddecision.dbaccess;

import n4e.core.database.DbCheck;
import n4e.core.tool.Tool4DbMessages;
import n4e.core.tool.Tool4Number;

/**
  * Diese Klasse prüft die in der Klasse DbAccessResultValue hinterlegten Daten hinsichtlich
 * Muss-Feldern und maximaler Feldlängen.
 * Im Fehlerfall wird ein Fehlercode und ein Fehlertext gesetzt.
 * Eine positive Prüfung gibt true zurück, eine negative Prüfung false. 
  */
public class DbAccessCheckResultValue extends DbCheck
{
    /**
     * Holds the code of the most recent failing check; each rule writes its own negative value,
     * such as -1000 for a missing uniqueid.
     */
    public int errCode = 0; 
    /**
     * Message text that belongs to errCode, taken from t4m, or the exception message in the catch
     * branch.
     */
    public String errMess = "";
 
    private boolean hasdata = false;
 
	 private Tool4Number t4n = new Tool4Number();
     /**
      * Stays null unless the constructor supplies a provider; every failing check calls getMessage
      * on it.
      */
     private Tool4DbMessages t4m = null;
    
// Variablen f. jedes Feld    
    private String uniqueid = ""; 
    private long version = 0; 
    private java.util.Date created = null; 
    private String creator = ""; 
    private java.util.Date changed = null; 
    private String changedfrom = ""; 
    private int inuse = 0; 
    private String client = ""; 
    private String value = ""; 
    private long ruleno = 0; 
    /**
     * Replaced in checkData by the reference held by the checked record; the setter assigns the
     * object itself, not a copy.
     */
    private DbAccessResultAtt myDbAccessResultAtt = new DbAccessResultAtt();
    
// Getter / Setter f. jedes Feld
    public void setUniqueid( String input ) { this.uniqueid = input; }
    public String getUniqueid() { return this.uniqueid; } 
    public void setVersion( long input ) { this.version = input; }
    public long getVersion() { return this.version; } 
    public void setCreated( java.util.Date input ) { this.created = input; }
    public java.util.Date getCreated() { return this.created; } 
    public void setCreator( String input ) { this.creator = input; }
    public String getCreator() { return this.creator; } 
    public void setChanged( java.util.Date input ) { this.changed = input; }
    public java.util.Date getChanged() { return this.changed; } 
    public void setChangedfrom( String input ) { this.changedfrom = input; }
    public String getChangedfrom() { return this.changedfrom; } 
    public void setInuse( int input ) { this.inuse = input; }
    public int getInuse() { return this.inuse; } 
    public void setClient( String input ) { this.client = input; }
    public String getClient() { return this.client; } 
    public void setValue( String input ) { this.value = input; }
    public String getValue() { return this.value; } 
    public void setRuleno( long input ) { this.ruleno = input; }
    public long getRuleno() { return this.ruleno; } 
    
    public void setMyDbAccessResultAtt(DbAccessResultAtt input) { this.myDbAccessResultAtt = input; }
    public DbAccessResultAtt getMyDbAccessResultAtt() { return this.myDbAccessResultAtt; } 
  
    /**
     * Constructor.
     */
    public DbAccessCheckResultValue(Tool4DbMessages pt4m)
    {
       this.t4m = pt4m;
    } 
    
    /**
     * Übernimmt alle Daten des übergebenen Datensatzes und prüft sie
     * einschließlich der Muss-Felder.
     * @return boolean true = gut, false = schlecht
     */
    public boolean checkData(DbAccessResultValue dbaccessclass, String field_list) 
    {
        // Passes first=false, so uniqueid and client are checked as mandatory fields.
        return checkData(dbaccessclass, false, field_list);
    }
    
    /**
     * Übernimmt alle Daten des übergebenen Datensatzes und prüft sie.
     * Ist first gesetzt, entfällt die Prüfung der Muss-Felder uniqueid und client.
     * @return boolean true = gut, false = schlecht
     */
    public boolean checkData(DbAccessResultValue dbaccessclass, boolean first, String field_list) 
    {
        // Daten setzen
        this.setUniqueid(dbaccessclass.getUniqueid());
        // All fields are copied before any rule runs, so after a false return the getters still
        // show the rejected record's values.
        this.setVersion(dbaccessclass.getVersion());
        this.setCreated(dbaccessclass.getCreated());
        this.setCreator(dbaccessclass.getCreator());
        this.setChanged(dbaccessclass.getChanged());
        this.setChangedfrom(dbaccessclass.getChangedfrom());
        this.setInuse(dbaccessclass.getInuse());
        this.setClient(dbaccessclass.getClient());
        hasdata = true;
        this.setValue(dbaccessclass.getValue());
        this.setRuleno(dbaccessclass.getRuleno());
       
        this.setMyDbAccessResultAtt(dbaccessclass.getMyDbAccessResultAtt());

        try
        {    
            // With first=true the four uniqueid and client checks are skipped, so an empty
            // uniqueid passes as long as the later length limits hold.
            if( !first )
            {
	            // Muss-Feld UNIQUEID:
	            if (this.getUniqueid() == null || (this.getUniqueid() != null && this.getUniqueid().length() == 0) )
	            { 
	                errCode = -1000;
	                errMess = t4m.getMessage("msg0009", null);
	                return false; 
	            }
	            // The limit is 35 characters: a 36-character key gives -1001. Because checks
	            // return at the first failure, only one error is ever reported; an empty client
	            // together with a 40-character creator yields -1002, not -1005.
	            if (this.getUniqueid() != null && this.getUniqueid().length() > 35)
	            { 
	                errCode = -1001;
	                errMess = t4m.getMessage("msg0010", null);
	                return false; 
	            }
	            // Muss-Feld CLIENT:
	            if (this.getClient() == null || (this.getClient() != null && this.getClient().length() == 0) )
	            { 
	                errCode = -1002;
	                errMess = t4m.getMessage("msg0011", null);
	                return false; 
	            }
	            if (this.getClient() != null && this.getClient().length() > 35)
	            { 
	                errCode = -1003;
	                errMess = t4m.getMessage("msg0012", null);
	                return false; 
	            }
            } // if( !first ) ...
           
          	// Check without dependence to the table. 
            // max length CREATOR: 35
            if (this.getCreator() != null && this.getCreator().length() > 35)
            {
                // The creator and changedfrom limits apply whether or not first is set; a null
                // value skips the check.
                errCode = -1005;
                errMess = t4m.getMessage("msg0013", null);
                return false;
            }
            // max length CHANGEDFROM: 35
            if (this.getChangedfrom() != null && this.getChangedfrom().length() > 35)
            {
                errCode = -1006;
                errMess = t4m.getMessage("msg0014", null);
                return false;
            }
           
	           // max length VALUE: 50
	           if (this.getValue() != null && this.getValue().length() > 50)
	           {
	               errCode = -1009;
	               // The message parameter joins the label that getDefData returns for "value"
	               // with the limit, separated by "|": a label L becomes "L|50".
	               errMess = t4m.getMessage("msg0117",dbaccessclass.getDefData("value","label")+"|50");
	               return false;
	           }
           
        }
        catch(Exception e)
        {
           // Any exception thrown in the checks, for example by getMessage or getDefData, is
           // printed to stderr and recorded as -1313 with its message, and the method then returns
           // true.
           System.err.println(e.getMessage());
           errCode = -1313;
           errMess = e.getMessage();
           return true;
        }
         
        // Reached only when every applicable rule passed; errCode is not reset here, so it keeps
        // any earlier value.
        return true;

    } // checkData
   
}
