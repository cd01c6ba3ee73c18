/*
 * Tests the parameter screen against the same temporary-database setup as the consultation test.
 * It reuses that test's open, close, garden, go, text, info and count helpers, and its screens,
 * through a static import. tab refreshes the screen as the program does when it is shown, then
 * reads one table's rows. The tests compare those rows, and the ResultAtt and ResultValue rows in
 * the database, while the consultation screen runs.
 */
package n4e.expertanddecision.screen;

import static n4e.expertanddecision.screen.ExpApplicationDataSiteTest.*;
import static n4e.expertanddecision.system.EadJobs.edt;
import static n4e.expertanddecision.system.EadJobs.get;
import static n4e.expertanddecision.system.EadJobs.msg;
import static n4e.expertanddecision.system.EadJobs.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import n4e.core.controls.AWTableModel;
import n4e.core.system.Boxes;
import n4e.expertanddecision.system.Globals;

/**
 * The tab "Data of Expertsystem" beside the consultation screen: goal stack and context list of the running
 * consultation; Save and Delete of the project's results; "Reset and load attributes" restores them.
 */
public class ExpParameterDataSiteTest {

  /**
   * This class's own folder, so its database is separate from the consultation test's.
   */
  @TempDir
  static Path dir;

  @BeforeAll
  static void openDatabase() throws Exception {
    open(dir);
  }

  @AfterAll
  static void closeDatabase() throws Exception {
    close();
  }

  @AfterEach
  void noOtherBoxes() {
    assertEquals(List.of(), Boxes.take(), "message boxes no step expected");
  }

  @Test
  void showsGoalStackAndContextListOfTheRunningConsultation() throws Exception {
    garden();
    press(eads, "btnReset");
    go(null);
    go("false");
    // After rain false, the goals still open are listed with temp first, and only the one answer
    // given so far is in the context.
    assertEquals(List.of("temp", "soil dry", "advice", "cover"), tab("modGoalMod"));
    assertEquals(List.of("rain false"), tab("modContextMod"));
    go("30");
    go("winter");
    go("rose");
    assertEquals(List.of(), tab("modGoalMod"));
    // At the end no goal is left and the context is sorted by name; values concluded by a rule
    // carry its number in brackets, answers do not.
    assertEquals(List.of("advice water (1)", "cover true (3)", "plant rose", "rain false", "season winter",
        "soil dry true (2)", "temp 30"), tab("modContextMod"));
    assertEquals(List.of(msg("msg0057")), Boxes.take());
  }

  @Test
  void saveStoresTheResultsResetAndLoadRestoresThemDeleteRemovesThem() throws Exception {
    garden();
    press(eads, "btnReset");
    // rain true fails rule 1, so advice takes the ELSE value wait and temp is never asked; winter
    // and tulip fail rule 3, so cover becomes false.
    for (String answer : new String[] {null, "true", "winter", "tulip"}) go(answer);
    List<String> context = tab("modContextMod");
    press(pads, "btnSave");
    String project = "idproject='" + Globals.curr_project_uniqueid + "'";
    // Five attributes have values: rain, advice, season, plant and cover.
    assertEquals(5, count("SELECT COUNT(*) FROM ResultAtt WHERE " + project));
    assertEquals(1, count("SELECT COUNT(*) FROM ResultValue v JOIN ResultAtt a ON v.idresultatt=a.uniqueid WHERE a." + project
        + " AND a.idexpattribute='" + uid.get("advice") + "' AND v.value='" + uid.get("wait") + "' AND v.ruleno=1"));
    assertEquals(msg("msg0077"), info());
    // a new consultation with the saved values: it ends at once with the same result
    press(eads, "btnResetData");
    // Reset and load shows msg0079 and fills the context with exactly the saved values.
    assertEquals(msg("msg0079"), info());
    assertEquals(context, tab("modContextMod"));
    // Go ends the consultation at once, because every goal is already known.
    go(null);
    assertEquals(msg("msg0060"), info());
    assertTrue(text("taEditor").contains("advice\r\n   wait\r\n"), text("taEditor"));
    press(pads, "btnDelete");
    assertEquals(0, count("SELECT COUNT(*) FROM ResultAtt WHERE " + project));
    assertEquals(0, count("SELECT COUNT(*) FROM ResultValue v JOIN ResultAtt a ON v.idresultatt=a.uniqueid WHERE a." + project));
    press(eads, "btnResetData");
    // With nothing saved, the load finds no values and shows msg0080, as a plain Reset does.
    assertEquals(msg("msg0080"), info());
    assertEquals(List.of(), tab("modContextMod"));
    // The boxes in order: Reset, Save, the first load, Delete, the second load.
    assertEquals(List.of(msg("msg0057"), msg("msg0075"), msg("msg0057"), msg("msg0076"), msg("msg0057")), Boxes.take());
  }

  @Test
  void stochasticProjectBeforeItsFirstResetShowsEmptyTables() throws Exception {
    choose(system("Empty", 2), 2);
    // Clears any consultation left by an earlier test, so the project is seen before its first
    // Reset.
    Globals.t4exps = null;
    assertEquals(List.of(), tab("modContextMod"));
    press(pads, "btnSave");
    // Save shows msg0075 and writes no rows.
    assertEquals(List.of(msg("msg0075")), Boxes.take());
    assertEquals(0, count("SELECT COUNT(*) FROM ResultAtt WHERE idproject='" + Globals.curr_project_uniqueid + "'"));
  }

  /** the tab shown (as the program does on its selection): rows of a table, name and value */
  static List<String> tab(String table) throws Exception {
    // Refreshes the screen as its selection would, so the tables match the current consultation.
    edt(() -> pads.createCurrentData(null));
    AWTableModel mod = (AWTableModel) get(pads, table);
    List<String> rows = new ArrayList<String>();
    for (int r = 0; r < mod.getRowCount(); r++) {
      // Context rows join the name and the value; goal rows give the name alone.
      rows.add(mod.getValueAt(r, 0) + (table.equals("modContextMod") ? " " + mod.getValueAt(r, 1) : ""));
    }
    return rows;
  }
}
