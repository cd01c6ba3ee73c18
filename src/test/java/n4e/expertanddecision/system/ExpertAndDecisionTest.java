/*
 * Runs each job of EadJobs in a JVM of its own whose working folder is a fresh JUnit temporary
 * folder. run copies three conf files there, writes n4e.config with the language and two fixed
 * settings, builds a classpath from the code locations of the classes the child needs, and starts
 * java EadJobs with the job's name, allowing it 180 seconds. The child's exit status must be 0;
 * otherwise its combined output, minus hsqldb and INFO lines, becomes the failure message. Some
 * tests then check files the program left in the folder.
 */
package n4e.expertanddecision.system;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ExpertAndDecision started as its main starts it, in a temporary folder holding a copy of its files of
 * conf/ (the program opens ./conf/ and creates ./database/, ./log/ and ./data/ there), each job of
 * EadJobs run through its screens, and the program ended through its menu.
 */
class ExpertAndDecisionTest {

  /**
   * A new folder for each test, so database, logs and settings never carry over between jobs.
   */
  @TempDir
  Path root;

  /** runs the job in a new program in root; the output of the program, when it fails */
  private void run(String job) throws Exception {
    run(job, "language=en");
  }

  private void run(String job, String language) throws Exception {
    Path conf = Files.createDirectories(root.resolve("conf"));
    for (String f : new String[] {"expertanddecision.config", "expertanddecision.database", "expertanddecision.sql"}) {
      Files.copy(Paths.get("conf", f), conf.resolve(f));
    }
    // The language line comes first; production=false and show_intro=false are always added.
    Files.writeString(conf.resolve("n4e.config"), language + "\nproduction=false\nshow_intro=false\n");
    Set<String> cp = new LinkedHashSet<String>();
    for (String c : new String[] {"n4e.expertanddecision.system.ExpertAndDecision", EadJobs.class.getName(),
        "org.hsqldb.jdbc.JDBCDriver", "org.apache.xerces.parsers.SAXParser", "org.junit.jupiter.api.Assertions",
        "org.opentest4j.AssertionFailedError", "org.junit.platform.commons.util.StringUtils"}) {
      // Each class gives the jar or folder it was loaded from; the set drops repeated locations
      // and keeps their order.
      cp.add(Paths.get(Class.forName(c).getProtectionDomain().getCodeSource().getLocation().toURI()).toString());
    }
    File out = root.resolve("out.txt").toFile();
    // Runs the same java as the test, with output and errors combined in out.txt.
    Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
        String.join(File.pathSeparator, cp), EadJobs.class.getName(), job).directory(root.toFile())
        .redirectErrorStream(true).redirectOutput(out).start();
    // On timeout the child is killed and waited for, so the exit status checked below is not 0.
    if (!p.waitFor(180, TimeUnit.SECONDS)) p.destroyForcibly().waitFor();
    // Drops every line containing hsqldb or INFO: to keep the failure message short.
    assertEquals(0, p.exitValue(), Files.readString(out.toPath()).replaceAll("(?m)^.*(hsqldb|INFO: ).*\n", ""));
  }

  @Test
  void startShowsEveryTabOnANewDatabaseAndTheEndSavesTheWindowReleasesItAndDeletesOldLogs() throws Exception {
    Path log = Files.createDirectories(root.resolve("log"));
    File old = Files.createFile(log.resolve("old.log")).toFile(), recent = Files.createFile(log.resolve("recent.log")).toFile();
    // 40 days old; after the end old.log must be gone while the new recent.log stays.
    old.setLastModified(System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000);
    run("start");
    assertTrue(Files.exists(root.resolve("database/expertanddecision/expertanddecision.script")));
    // The missing .lck file shows that the program closed the database.
    assertFalse(Files.exists(root.resolve("database/expertanddecision/expertanddecision.lck")), "released");
    String config = Files.readString(root.resolve("conf/expertanddecision.config"));
    assertTrue(config.contains("screen_width=900") && config.contains("screen_height=700"), config);
    assertFalse(old.exists());
    assertTrue(recent.exists());
  }

  @Test
  void menusOptionsHelpInfoAndLicence() throws Exception {
    // Started in fr; the job saves de and the production flag, so n4e.config must hold both
    // afterwards.
    run("menus", "language=fr");
    String settings = Files.readString(root.resolve("conf/n4e.config"));
    assertTrue(settings.contains("language=de") && settings.contains("production=true"), settings);
  }

  @Test
  void expertSystemsNewSaveUseAndDeleteWithAllTheirParts() throws Exception {
    run("expertSystems");
  }

  @Test
  void attributesAndTheirValues() throws Exception {
    run("attributes");
  }

  @Test
  void rulesInTheirOrder() throws Exception {
    run("rules");
  }

  @Test
  void conditionsByTheCodomainOfTheirAttribute() throws Exception {
    run("conditions");
  }

  @Test
  void stochasticSystemsWithPriorProbabilitiesAndTuples() throws Exception {
    run("stochastic");
  }

  @Test
  void exportThenImportGivesTheSameSystem() throws Exception {
    run("exportImport");
    // The exported file stays in the program's data folder after the end.
    assertTrue(Files.exists(root.resolve("data/GardenNässe&Co.xml")));
  }

  @Test
  void projectsWithDateAndExpertSystem() throws Exception {
    run("projects");
  }
}
