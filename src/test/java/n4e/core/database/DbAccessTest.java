/*
 * Exercises the database layer on a new HSQLDB file database for each test, built from the
 * ExpertAndDecision SQL in conf/ inside a JUnit temporary folder. open writes the settings and
 * starts DatabaseManager, and newSystem saves a sample system through the generated access class.
 * The tests then read, change, delete and list records, check protocol rows and key word lookups,
 * and check the error codes of failing loads and saves. All connections are released after each
 * test so the next one opens its own database.
 */
package n4e.core.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import n4e.core.dbaccess.DbAccessReadKeyWord;
import n4e.core.list.List4SysUser;
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4DbDatabase;
import n4e.expertanddecision.dbaccess.DbAccessExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessExpSystem;
import n4e.expertanddecision.dbaccess.DbAccessReadExpSystem;

/**
 * The database layer through the generated classes of ExpertAndDecision, on a new database in a temporary folder.
 */
public class DbAccessTest {

  /**
   * Key word uids, used as an attribute's codomain and value type; SELECTION is also looked up in
   * the KeyWord table.
   */
  static final String SELECTION = "-72c8c14d:13cbf89ea6b:-7ffc", UNIVALUE = "-72c8c14d:13cbf89ea6b:-7ffa";

  @TempDir
  Path dir;
  /**
   * An English user; tests that need German texts build their own.
   */
  List4SysUser user = new List4SysUser("expertanddecision", "expertanddecision", "en", null);

  /** Opens the program's database from settings and SQL in dir (as the program does from conf/). */
  static void open(Path dir, String name) throws Exception {
    // Files are written only on the first open in a folder, so a later open reuses the same
    // database file and its data.
    if ( !Files.exists(dir.resolve(name + ".sql")) ) {
      Files.copy(Paths.get("conf", name + ".sql"), dir.resolve(name + ".sql"));
      // Backslashes become slashes so the JDBC URL is also valid for Windows paths.
      Files.writeString(dir.resolve(name + ".database"), "url=jdbc:hsqldb:file:" + dir.resolve("db/" + name).toString().replace('\\', '/') + "\n");
    }
    // The client package name is set before DatabaseManager is built from the folder, with its log
    // folders below it.
    SystemService.setClientPackageName(name);
    new DatabaseManager(dir + "/", dir + "/log/", dir + "/log/old/", false);
  }

  static int count(String name, String sql) throws Exception {
    DatabaseSQLResultSet res = new DatabaseSQLResultSet(name, null);
    ResultSet rs = res.getResultSet(sql);
    // Assumes one row and returns its first column, whether a COUNT or a plain column such as
    // inuse.
    rs.next();
    int n = rs.getInt(1);
    res.closeResultSet();
    return n;
  }

  static void execute(String name, String sql) throws Exception {
    DatabaseConnectionSet set = DatabaseManager.getDatabaseConnectionSet(name);
    DatabaseConnection c = set.conn();
    // Raw SQL that bypasses the access classes, used to change a row behind a loaded object.
    c.createStatement().execute(sql);
    // The connection is handed back to its set rather than closed.
    set.connClose(c);
  }

  @BeforeEach
  void openDatabase() throws Exception {
    open(dir, "expertanddecision");
  }

  @AfterEach
  void closeDatabase() throws Exception {
    DatabaseManager.releaseAllConnections();
  }

  private String newSystem(String name, int type) throws Exception {
    DbAccessExpSystem tab = new DbAccessExpSystem(user, null, "all", null, null);
    // A new, unsaved record starts with errCode -19.
    assertEquals(-19, tab.errCode);
    tab.setName(name);
    tab.setType(type);
    // Quotes, doubled quotes, ampersands, two private-use characters and a backslash, to check
    // that they survive saving and loading unchanged.
    tab.setDescription("O'Neil & R&D: '' \uE000\uE001 \\");
    tab.setFieldAsString("resultnumber", "3");
    // errMess becomes the failure text if saving fails.
    assertTrue(tab.putToSink(null), tab.errMess);
    return tab.getUniqueid();
  }

  @Test
  void recordIsSavedLoadedAndChanged() throws Exception {
    String uid = newSystem("Plants", 1);
    DbAccessExpSystem tab = new DbAccessExpSystem(user, uid, "all", null, null);
    // Loading by uid succeeds with 0, and the first save leaves version 0.
    assertEquals(0, tab.errCode);
    assertEquals(0, tab.getVersion());
    assertNotNull(tab.getCreated());
    assertEquals("n4e:local:user", tab.getCreator());
    assertEquals("n4e:local:client", tab.getClient());
    assertEquals("O'Neil & R&D: '' \uE000\uE001 \\", tab.getDescription());
    // by condition; the other column changed meanwhile stays, only the changed one is written (30 characters fit)
    DbAccessExpSystem bySql = new DbAccessExpSystem(user, null, "all", null, null, "name='Plants'");
    assertEquals(uid, bySql.getUniqueid());
    // Changes resultnumber outside the loaded object, so the next save shows whether it rewrites
    // columns it did not change.
    execute("expertanddecision", "UPDATE ExpSystem SET resultnumber=7 WHERE uniqueid='" + uid + "'");
    bySql.setName("Trees' and shrubs' of a garden");
    assertTrue(bySql.putToSink(null));
    // Saving an existing record reports 101.
    assertEquals(101, bySql.errCode);
    DbAccessReadExpSystem read = new DbAccessReadExpSystem(user, uid, "all", null, null);
    assertEquals("Trees' and shrubs' of a garden", read.getName());
    assertEquals(7, read.getResultnumber());
    // The update raised the version from 0 to 1.
    assertEquals("1", read.getFieldAsStringKey("version", true));
    assertEquals("n4e:local:user", read.getFieldAsString("changedfrom"));
  }

  @Test
  void childrenAreLoadedAndDeletedWithProtocol() throws Exception {
    String sys = newSystem("Colours", 1);
    DbAccessExpAttribute att = new DbAccessExpAttribute(user, null, "all", null, null);
    att.setFieldAsString("name", "Kid's colour");
    att.setFieldAsString("codomain", SELECTION);
    att.setFieldAsString("valuetype", UNIVALUE);
    att.setFieldAsString("idexpsystem", sys);
    assertTrue(att.putToSink(null), att.errMess);
    for ( String text : new String[] {"red", "green"} ) {
      DbAccessExpCodomain cod = new DbAccessExpCodomain(user, null, "all", null, null);
      cod.setFieldAsString("text", text);
      cod.setFieldAsString("idexpattribute", att.getUniqueid());
      assertTrue(cod.putToSink(null), cod.errMess);
    }
    // Using SELECTION in a saved attribute sets the key word's inuse column to 1.
    assertEquals(1, count("expertanddecision", "SELECT inuse FROM KeyWord WHERE uniqueid='" + SELECTION + "'"));
    // The last two arguments load the parent system and the codomain children together with the
    // attribute.
    DbAccessExpAttribute loaded = new DbAccessExpAttribute(user, att.getUniqueid(), "all", "idexpsystem", "idexpcodomain");
    assertEquals("Kid's colour", loaded.getName());
    assertEquals("Colours", loaded.getMyDbAccessExpSystem().getName());
    assertEquals(2, loaded.getMyDbAccessExpCodomain().size());
    // Deleting the attribute also deletes its two codomains and reports 102.
    assertTrue(loaded.deleteInSink(null));
    assertEquals(102, loaded.errCode);
    assertEquals(0, count("expertanddecision", "SELECT COUNT(*) FROM ExpCodomain"));
    assertEquals(0, count("expertanddecision", "SELECT COUNT(*) FROM ExpAttribute"));
    // One protocol row for each deleted record: two codomains and the attribute.
    assertEquals(2, count("expertanddecision", "SELECT COUNT(*) FROM Protocol WHERE name='ExpCodomain'"));
    assertEquals(1, count("expertanddecision", "SELECT COUNT(*) FROM Protocol WHERE name='ExpAttribute' AND tableuid='"
                          + att.getUniqueid() + "' AND protocoltype='dec20d6:1244d75eb11:-8000' AND shorttext='n4e'"));
  }

  @Test
  void dataSetsFollowConditionAndOrder() throws Exception {
    newSystem("b", 1);
    newSystem("a", 1);
    newSystem("c", 2);
    DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
    // Only the name column, type=1 and descending names, so c (type 2) drops out and b comes
    // before a.
    ArrayList list = dsl.getDataSetRead(user, "ExpSystem", "name", null, null, "type=1", "name DESC", "expertanddecision");
    assertEquals(2, list.size());
    assertEquals("b", ((DbAccessReadExpSystem)list.get(0)).getName());
    assertEquals("a", ((DbAccessReadExpSystem)list.get(1)).getName());
    // With no condition all three come back sorted a, b, c, so index 2 is c, loaded through the
    // full access class.
    list = dsl.getDataSet(user, "ExpSystem", null, null, null, null, "name", "expertanddecision");
    assertEquals(3, list.size());
    assertEquals(0, ((DbAccessExpSystem)list.get(2)).errCode);
  }

  @Test
  void keyWordsOfTheSeedInTheUsersLanguage() throws Exception {
    List4SysUser de = new List4SysUser("expertanddecision", "expertanddecision", "de", null);
    // The same key word uid gives its name in each user's language.
    assertEquals("Wahrheitswert", new Tool4DbDatabase(de).getKeyWordNameByUid("-72c8c14d:13cbf89ea6b:-7fff"));
    assertEquals("boolean", new Tool4DbDatabase(user).getKeyWordNameByUid("-72c8c14d:13cbf89ea6b:-7fff"));
    // The key set's names include boolean but not selection, whose uid is passed as the second
    // argument.
    ArrayList names = new Tool4DbDatabase(user).getKeyWordNameList("-72c8c14d:13cbf89ea6b:-8000", SELECTION);
    assertTrue(names.contains("boolean") && !names.contains("selection"), names.toString());
    // the operator key set as the core reads it
    ArrayList ops = new DatabaseDatasetLoader().getDataSetRead(user, "KeyWord", "name,name2,description,description2", null, null,
                                                               "idkeyset='-72c8c14d:13cbf89ea6b:-7ff4'", "name", "core");
    // In name order ">=" comes last among the operators.
    DbAccessReadKeyWord ge = (DbAccessReadKeyWord)ops.get(ops.size() - 1);
    assertEquals(">=", ge.getName());
    assertEquals("greater than or equal", ge.getDescription2());
  }

  @Test
  void errorsNoRowDuplicateAndNeededField() throws Exception {
    DbAccessExpSystem none = new DbAccessExpSystem(user, "no such uid", "all", null, null);
    // An unknown uid gives -17 and this message rather than an exception.
    assertEquals(-17, none.errCode);
    assertEquals("No unique record found (table ExpSystem).", none.errMess);
    String uid = newSystem("x", 1);
    DbAccessExpSystem twice = new DbAccessExpSystem(user, null, "all", null, null);
    // Reusing an existing uid makes the save fail with -18.
    twice.setUniqueid(uid);
    twice.setName("y");
    assertFalse(twice.putToSink(null));
    assertEquals(-18, twice.errCode);
    DbAccessExpAttribute att = new DbAccessExpAttribute(user, null, "all", null, null);
    att.setFieldAsString("codomain", SELECTION);
    att.setFieldAsString("valuetype", UNIVALUE);
    // An attribute with only codomain and value type set is refused with -1007, and no row is
    // written.
    assertFalse(att.putToSink(null));
    assertEquals(-1007, att.errCode);
    assertEquals(0, count("expertanddecision", "SELECT COUNT(*) FROM ExpAttribute"));
  }

  @Test
  void numberThatIsNoNumberIsRefused() throws Exception {
    List4SysUser de = new List4SysUser("expertanddecision", "expertanddecision", "de", null);
    DbAccessExpSystem tab = new DbAccessExpSystem(de, null, "all", null, null);
    // Clears the new record's -19 so the next code comes from the conversion alone.
    tab.errCode = 0;
    tab.setFieldAsString("resultnumber", "2x");
    // "2x" is refused with -20 and a German message naming the field's label, and the value stays
    // 0.
    assertEquals(-20, tab.errCode);
    assertTrue(tab.errMess.startsWith("Der Wert im Feld \"Anzahl Ergebnisse\""), tab.errMess);
    assertEquals(0, tab.getResultnumber());
  }

  @Test
  void dataStaysWhenTheDatabaseIsOpenedAgain() throws Exception {
    String uid = newSystem("kept", 2);
    DatabaseManager.releaseAllConnections();
    // After the release the manager holds no connection set for this database.
    assertEquals(null, DatabaseManager.getDatabaseConnectionSet("expertanddecision"));
    // Reopening finds the files in place and skips the copy, so the saved record must still be
    // there.
    open(dir, "expertanddecision");
    assertEquals("kept", new DbAccessReadExpSystem(user, uid, "name", null, null).getName());
  }
}
