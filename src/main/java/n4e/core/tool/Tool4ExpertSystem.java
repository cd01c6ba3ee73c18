package n4e.core.tool;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;

import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.list.Context;
import n4e.core.list.List4SysUser;

/**
 * Base of the expert system engines: the context list (attribute uniqueid -> list of known values)
 * and the reading of the knowledge base (ExpSystem, ExpRule, ExpCondition, ExpAttribute, KeyWord)
 * from the database of the client.
 *
 */
public class Tool4ExpertSystem {

  protected List4SysUser sysUser;
  protected Tool4String t4s = new Tool4String();
  protected Hashtable<String, ArrayList<Context>> context_list = new Hashtable<String, ArrayList<Context>>();

  public Tool4ExpertSystem(List4SysUser sysUser) {
    this.sysUser = sysUser;
  }

  /**
   * Returns the context list: attribute uniqueid -> ArrayList of Context.
   */
  public Hashtable<String, ArrayList<Context>> getContextList() {
    return context_list;
  }

  /**
   * Returns the known values of an attribute, null if it has none.
   */
  public ArrayList<Context> getContextListValue(String att_uid) {
    return context_list.get(att_uid);
  }

  /**
   * Returns the first known value of an attribute, null if it has none.
   */
  public Object getContextListFirstValue(String att_uid) {
    ArrayList<Context> values = context_list.get(att_uid);
    // A list in the table always has at least one entry, because putContextList adds one right
    // after creating it.
    return values == null ? null : values.get(0).value;
  }

  /**
   * Returns the number of the rule that set the first value of an attribute, -1 = user (or no value).
   */
  public long getContextListFirstRule(String att_uid) {
    ArrayList<Context> values = context_list.get(att_uid);
    // -1 stands both for a value set by the user and for no value.
    return values == null ? -1L : values.get(0).rule;
  }

  /**
   * Puts a value of an attribute into the context list (a value already known is not added twice).
   *
   * @param att_uid uniqueid of the attribute
   * @param value value
   * @param rule number of the rule, -1 = user
   */
  public void putContextList(String att_uid, String value, long rule) {
    ArrayList<Context> values = context_list.get(att_uid);
    if(values == null){
      values = new ArrayList<Context>();
      context_list.put(att_uid, values);
    }
    // Values are compared as exact strings. The first value stored keeps its rule.
    for(Context con : values){
      if(con.value.equals(value)){
        return;
      }
    }
    values.add(new Context(value, rule));
  }

  /**
   * Reads the rows of a query on the database of the client, every column as String.
   */
  protected ArrayList<String[]> readRows(String sql, int columns) throws Exception {
    ArrayList<String[]> rows = new ArrayList<String[]>();
    DatabaseSQLResultSet dbRes = new DatabaseSQLResultSet(sysUser.getClientDbsystemforeclient(), null);
    ResultSet resultset = dbRes.getResultSet(sql);
    while(resultset.next()){
      // SQL NULL gives null. The number of columns must not exceed the select list.
      String[] row = new String[columns];
      for(int i = 0; i < columns; i++){
        row[i] = resultset.getString(i + 1);
      }
      rows.add(row);
    }
    // All rows are copied before closing, so the returned list does not depend on the result set.
    dbRes.closeResultSet();
    return rows;
  }

  /**
   * Condition "belongs to the expert system and to the client" for the table with the given alias.
   */
  protected String whereSystem(String alias, String expsys_uid) {
    // The aliased table must have both the idexpsystem and client columns.
    return alias + ".idexpsystem=" + literal(expsys_uid) + " AND " + alias + ".client=" + literal(sysUser.getClientUniqueid());
  }

  protected static String literal(String value) {
    // String.valueOf turns null into the text 'null', not SQL NULL. Quotes in the value are
    // doubled.
    return "'" + String.valueOf(value).replace("'", "''") + "'";
  }
}
