/*
 * Runs maintenance work on the expert-system tables, using the shared dataset loader for
 * record-by-record updates and deletes and direct SQL for aggregate lookups. The delete methods
 * cascade by hand: each rule's conditions go before the rule, each attribute's codomain entries
 * before the attribute, and each ResultAtt row's ResultValue rows before that row. Every string id
 * passes through escapeSql before it is concatenated into a WHERE clause. Failures either throw an
 * Exception whose text is errCode, a line break and errMess, or, in deleteAllAttributes and
 * numberingAllRules, are shown through Globals.t4dialog before the method returns early.
 */
package n4e.expertanddecision.tool;

import java.sql.ResultSet;
import java.util.ArrayList;

import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.system.SystemService;
import n4e.expertanddecision.dbaccess.DbAccessExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessExpRule;
import n4e.expertanddecision.dbaccess.DbAccessResultAtt;
import n4e.expertanddecision.dbaccess.DbAccessResultValue;
import n4e.expertanddecision.system.Globals;

public class Tool4Database {

	/**
	 * One loader instance is reused by every dataset-loading method of this object.
	 */
	private DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();

/**
 * VERDOPPELT HOCHKOMMAS, DAMIT DER WERT SICHER IN EIN SQL-LITERAL EINGESETZT WERDEN KANN
 */
private static String escapeSql(String value) {
	if (value == null) return null;
	// Each single quote is doubled, so O'Neil becomes O''Neil. A null input returns null, and
	// string concatenation then writes the four letters null between the quotes.
	return value.replace("'", "''");
}

/**
 * LÖSCHE ALLE EXPERTENSYSTEM-REGELN
 */
public void deleteAllRules(String uniqueid) throws Exception {
	
	ArrayList rules = dsl.getDataSet(Globals.sysUser,"ExpRule",null,null,null,"idexpsystem='"+escapeSql(uniqueid)+"'",null,"expertanddecision");
	int len = rules.size();
	for (int ndx=0; ndx<len; ndx++) {
		DbAccessExpRule rule = (DbAccessExpRule)rules.get(ndx);
		// The first record carrying an error code aborts the loop with an exception. Rules deleted
		// in earlier iterations stay deleted.
		if (rule.errCode != 0) throw new Exception(rule.errCode+"\r\n"+rule.errMess);
		// Conditions are removed before their rule, so no condition is left pointing at a deleted
		// rule id.
		this.deleteAllConditions(rule.getUniqueid());
		if (!rule.deleteInSink(null)) throw new Exception(rule.errCode+"\r\n"+rule.errMess);
	}
}

/**
 * LÖSCHE ALLE KONDITIONEN EINER REGEL
 */
public void deleteAllConditions(String uniqueid) throws Exception {
	
	ArrayList conds = dsl.getDataSet(Globals.sysUser,"ExpCondition",null,null,null,"idexprule='"+escapeSql(uniqueid)+"'",null,"expertanddecision");
	int len = conds.size();
	for (int ndx=0; ndx<len; ndx++) {
		DbAccessExpCondition cond = (DbAccessExpCondition)conds.get(ndx);
		if (cond.errCode != 0) throw new Exception(cond.errCode+"\r\n"+cond.errMess);
		if (!cond.deleteInSink(null)) throw new Exception(cond.errCode+"\r\n"+cond.errMess);
	}
}

/**
 * LÖSCHE ALLE ATTRIBUTES EINES EXPERTENSYSTEMS
 */
public void deleteAllAtts(String uniqueid) throws Exception {
	
	ArrayList atts = dsl.getDataSet(Globals.sysUser,"ExpAttribute",null,null,null,"idexpsystem='"+escapeSql(uniqueid)+"'",null,"expertanddecision");
	int len = atts.size();
	for (int ndx=0; ndx<len; ndx++) {
		DbAccessExpAttribute att = (DbAccessExpAttribute)atts.get(ndx);
		if (att.errCode != 0) throw new Exception(att.errCode+"\r\n"+att.errMess);
		// Codomain entries go first, for the same reason conditions go before their rule.
		this.deleteAllCodomains(att.getUniqueid());
		if (!att.deleteInSink(null)) throw new Exception(att.errCode+"\r\n"+att.errMess);
	}
}

/**
 * LÖSCHE ALLE CODOMAIN-EINTRÄGE EINES ATTRIBUTS
 */
public void deleteAllCodomains(String uniqueid) throws Exception {
	
	ArrayList cods = dsl.getDataSet(Globals.sysUser,"ExpCodomain",null,null,null,"idexpattribute='"+escapeSql(uniqueid)+"'",null,"expertanddecision");
	int len = cods.size();
	for (int ndx=0; ndx<len; ndx++) {
		DbAccessExpCodomain cod = (DbAccessExpCodomain)cods.get(ndx);
		if (cod.errCode != 0) throw new Exception(cod.errCode+"\r\n"+cod.errMess);
		if (!cod.deleteInSink(null)) throw new Exception(cod.errCode+"\r\n"+cod.errMess);
	}
}

/**
 * AKTIVIERT ALLE REGELN DES ÜBERGEBENEN EXPERTENSYSTEMS 
 * (alle Regeln die aktuell deaktiviert sind, werden auf aktiviert gesetzt)
 */
public void enableAllRules(String expsystem_uniqueid) throws Exception {
	
	ArrayList rules = dsl.getDataSet(Globals.sysUser,"ExpRule","enabled",null,null,"enabled=0 AND idexpsystem='"+escapeSql(expsystem_uniqueid)+"'",null,"expertanddecision");
	int len = rules.size();
	for (int ndx=0; ndx<len; ndx++) {
		DbAccessExpRule rule = (DbAccessExpRule)rules.get(ndx);
		// Unlike the delete methods, a record with an error code is skipped silently rather than
		// ending the run.
		if (rule.errCode != 0) continue;
		rule.setEnabled(1);
		if (!rule.putToSink(null)) throw new Exception(rule.errCode+"\r\n"+rule.errMess);
	}
}

/**
 * GIBT DIE HÖCHSTE REGEL-NUMMER EINES ÜBERGEBENEN EXPERTENSYSTEMS ZURÜCK
 *
 * @return int
 */
public int getMaxNumberOfRules(String exp_uniqueid) throws Exception {

	int max = 0;
	DatabaseSQLResultSet dbRes = new DatabaseSQLResultSet(Globals.sysUser.getClientDbsystemforeclient(),null);
	dbRes.setDebug(SystemService.getDatabaseSQLResultSetDebug());
	
	String query = "SELECT MAX(ruleid) AS x FROM ExpRule WHERE idexpsystem='"+escapeSql(exp_uniqueid)+"'";
	ResultSet resultset = dbRes.getResultSet(query);
	
	while (resultset.next()) {
		// MAX over zero matching rows still yields one row holding SQL NULL, and JDBC getInt
		// returns 0 for NULL. An expert system without rules therefore reports 0.
		max = resultset.getInt("x");
	}
	
	dbRes.closeResultSet();
	resultset.close();
	
	return max;
}

/**
 * GIBT DIE HÖCHSTE SORTIERNUMMER DER KONDITIONEN EINER ÜBERGEBENEN REGEL ZURÜCK
 *
 * @param uniqueid String
 * @return int
 */
public int getMaxNumberOfConditions(String uniqueid) throws Exception {

	int max = 0;
	DatabaseSQLResultSet dbRes = new DatabaseSQLResultSet(Globals.sysUser.getClientDbsystemforeclient(),null);
	dbRes.setDebug(SystemService.getDatabaseSQLResultSetDebug());
	
	String query = "SELECT MAX(sort) AS x FROM ExpCondition WHERE idexprule='"+escapeSql(uniqueid)+"'";
	ResultSet resultset = dbRes.getResultSet(query);
	
	while (resultset.next()) {
		// Same as the rule query: a rule without conditions yields 0.
		max = resultset.getInt("x");
	}
	
	dbRes.closeResultSet();
	resultset.close();
	
	return max;
}

/**
 * PRÜFT OB ES SCHON EINTRÄGE IN DER RESULTATT-TABELLE ZU ÜBERGEBENEM PROJEKT GIBT
 *
 * @param project_id String
 * @return boolean
 */
public boolean isResultAttribute(String project_id) throws Exception {

	DatabaseSQLResultSet dbRes = new DatabaseSQLResultSet(Globals.sysUser.getClientDbsystemforeclient(),null);
	dbRes.setDebug(SystemService.getDatabaseSQLResultSetDebug());
	
	int count = 0;
	String query = "SELECT COUNT(*) AS x FROM ResultAtt WHERE idproject='"+escapeSql(project_id)+"'";
	ResultSet resultset = dbRes.getResultSet(query);
	
	// COUNT(*) always returns exactly one row, so count is 0 only when the project has no
	// ResultAtt rows.
	if (resultset.next()) count = resultset.getInt("x");

	dbRes.closeResultSet();
	resultset.close();
	
	if (count > 0) return true;
	else return false;
}

/**
 * LÖSCHT ALLE ATTRIBUTE UND IHRE WERTE EINES ÜBERGEBENEN PROJEKTES IN DER RESULTATT-TABELLE
 *
 * @param proj_id String
 * @return boolean
 */
public boolean deleteAllAttributes(String proj_id) throws Exception {

	DbAccessResultAtt tab;
	ArrayList tabs;
	
	tabs = dsl.getDataSet(Globals.sysUser,"ResultAtt",null,null,null,"idproject='"+escapeSql(proj_id)+"'",null,"expertanddecision");
	int len = tabs.size();
	for (int ndx=0; ndx<len; ndx++) {
		tab = (DbAccessResultAtt)tabs.get(ndx);
		
		// On the first error the message is shown and false is returned. Rows deleted in earlier
		// iterations are not restored.
		if (tab.errCode != 0) {
			Globals.t4dialog.showException(tab.errCode+"\r\n"+tab.errMess);
			return false;
		}
		
		// The attribute's values are deleted before the attribute row itself.
		ArrayList tabs2 = dsl.getDataSet(Globals.sysUser,"ResultValue",null,null,null,"idresultatt='"+escapeSql(tab.getUniqueid())+"'",null,"expertanddecision");
		int len2 = tabs2.size();
		for (int ndx2=0; ndx2<len2; ndx2++) {
			DbAccessResultValue tab2 = (DbAccessResultValue)tabs2.get(ndx2);
			if (tab2.errCode != 0) {
				Globals.t4dialog.showException(tab2.errCode+"\r\n"+tab2.errMess);
				return false;
			} else if (!tab2.deleteInSink(null)) {
				Globals.t4dialog.showException(tab2.errCode+"\r\n"+tab2.errMess);
				return false;
			}
		}
		
		if (!tab.deleteInSink(null)) {
			Globals.t4dialog.showException(tab.errCode+"\r\n"+tab.errMess);
			return false;
		}
	}
	
	return true;
}

/**
 * Rules are loaded sorted by ruleid ascending and renumbered 1, 2, 3… in that order, which closes
 * gaps: ids 2, 5, 9 become 1, 2, 3. A record with an error code is skipped and does not use up a
 * number. The first failed save shows the error and stops, and rules saved before it keep their
 * new numbers.
 */
public void numberingAllRules(String expsys_id) throws Exception {
	
	int count = 1;
	ArrayList tabs = dsl.getDataSet(Globals.sysUser,"ExpRule","ruleid",null,null,"idexpsystem='"+escapeSql(expsys_id)+"'","ruleid ASC","expertanddecision");
	int len = tabs.size();System.out.println(len);
	for (int ndx=0; ndx<len; ndx++) {
		
		DbAccessExpRule tab = (DbAccessExpRule)tabs.get(ndx);
		if (tab.errCode == 0) {
			tab.setRuleid(count);
			count++;
			if (!tab.putToSink(null)) {
				Globals.t4dialog.showException(tab.errCode+"\r\n"+tab.errMess,false);
				return;
			}
		}
	}
}
}
