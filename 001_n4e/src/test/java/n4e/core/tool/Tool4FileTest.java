package n4e.core.tool;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Tool4FileTest {

  private final Tool4File t4f = new Tool4File();

  @Test
  void putTheFileCreatesTheFolderAndWritesIsoLatin(@TempDir Path tmp) throws Exception {
    String dir = tmp.resolve("data").toString() + File.separator;
    t4f.putTheFile(dir, "x.xml", "Schlie\u00dfen");
    Path file = tmp.resolve("data").resolve("x.xml");
    assertArrayEquals("Schlie\u00dfen".getBytes("ISO-8859-1"), Files.readAllBytes(file));
    // a whole path with an empty name, as the file choosers give it; an existing file is overwritten
    t4f.putTheFile(file.toString(), "", "neu");
    assertEquals("neu", t4f.getFileContent(file.toString()).get(0));
    assertNull(t4f.getFileContent(tmp.resolve("none.htm").toString()));
    assertNull(t4f.getFileContent("none.htm"));
  }

  @Test
  void deleteOldLogsKeepsTheRecentOnes() throws Exception {
    Path log = Paths.get("log").toAbsolutePath();
    boolean had_log = Files.isDirectory(log);
    Path old = Files.createTempFile(Files.createDirectories(log), "old", ".log");
    Path recent = Files.createTempFile(log, "recent", ".log");
    try {
      old.toFile().setLastModified(System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000);
      t4f.deleteOldLogs();
      assertFalse(Files.exists(old));
      assertTrue(Files.exists(recent));
    } finally {
      Files.deleteIfExists(old);
      Files.deleteIfExists(recent);
      if (!had_log) Files.delete(log);
    }
  }
}
