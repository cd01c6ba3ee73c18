package n4e.core.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import n4e.core.list.List4SysUser;
import n4e.core.system.SystemService;
import n4e.netanddecision.dbaccess.DbAccessProject;
import n4e.netanddecision.dbaccess.DbAccessReadProject;
import n4e.netanddecision.dbaccess.DbAccessReadVarName;
import n4e.netanddecision.dbaccess.DbAccessReadWeight;
import n4e.netanddecision.dbaccess.DbAccessVarName;
import n4e.netanddecision.dbaccess.DbAccessWeight;

/**
 * The database layer through the generated classes of NetAndDecision, on a new database in a temporary folder.
 */
public class DbAccessNetTest {

  @TempDir
  Path dir;
  List4SysUser user = new List4SysUser("netanddecision", "netanddecision", "de", null);

  @BeforeEach
  void openDatabase() throws Exception {
    SystemService.setDefinitions("de");
    DbAccessTest.open(dir, "netanddecision");
  }

  @AfterEach
  void closeDatabase() throws Exception {
    DatabaseManager.releaseAllConnections();
    SystemService.setDefinitions(null);
  }

  @Test
  void projectWithVariablesAndWeights() throws Exception {
    DbAccessProject project = new DbAccessProject(user, null, "all", null, null);
    project.errCode = 0;
    project.setFieldAsString("name", "XOR");
    project.setFieldAsString("projdate", "24.12.2020");
    project.setFieldAsString("xlayer", "2");
    project.setFieldAsString("epsilon", "0,25");
    assertEquals(0, project.errCode, project.errMess);
    assertTrue(project.putToSink(null), project.errMess);
    String uid = project.getUniqueid();
    for ( String name : new String[] {"x1", "x2"} ) {
      DbAccessVarName vn = new DbAccessVarName(user, null, "all", null, null);
      vn.setName(name);
      vn.setVartype("288ed0e9:15a56a92806:-7fff");
      vn.setLayer(1);
      vn.setFieldAsString("idproject", uid);
      assertTrue(vn.putToSink(null), vn.errMess);
    }
    for ( int sort : new int[] {3, 1, 2} ) {
      DbAccessWeight w = new DbAccessWeight(user, null, "all", null, null);
      w.setSort(sort);
      w.setMatrix(1);
      w.setValue(sort / 10.0);
      w.setFieldAsString("idproject", uid);
      assertTrue(w.putToSink(null), w.errMess);
    }
    DbAccessReadProject read = new DbAccessReadProject(user, uid, "all", null, "idvarname");
    assertEquals("24.12.2020", read.getFieldAsString("projdate"));
    assertEquals(0.25, read.getEpsilon());
    assertEquals(2, read.getMyDbAccessVarName().size());
    assertEquals("stetig", ((DbAccessReadVarName)read.getMyDbAccessVarName().get(0)).getFieldAsString("vartype"));
    ArrayList weights = new DatabaseDatasetLoader().getDataSetRead(user, "Weight", "sort,value", null, null,
                                                                   "idproject='" + uid + "' AND matrix=1", "sort", "netanddecision");
    assertEquals(3, weights.size());
    assertEquals(1, ((DbAccessReadWeight)weights.get(0)).getSort());
    assertEquals(0.3, ((DbAccessReadWeight)weights.get(2)).getValue());
    // deleted with its variables and weights, a protocol row each
    DbAccessProject del = new DbAccessProject(user, uid, null, null, "idvarname;idweight");
    assertTrue(del.deleteInSink(null), del.errMess);
    assertEquals(0, DbAccessTest.count("netanddecision", "SELECT COUNT(*) FROM Weight"));
    assertEquals(0, DbAccessTest.count("netanddecision", "SELECT COUNT(*) FROM VarName"));
    assertEquals(6, DbAccessTest.count("netanddecision", "SELECT COUNT(*) FROM Protocol"));
  }

  @Test
  void numberThatIsNoNumberIsRefused() throws Exception {
    DbAccessProject project = new DbAccessProject(user, null, "all", null, null);
    project.errCode = 0;
    project.setFieldAsString("xlayer", "2,5");
    assertEquals(-20, project.errCode);
    assertTrue(project.errMess.startsWith("Der Wert im Feld \"" + project.getDefData("xlayer", "label") + "\""), project.errMess);
  }
}
