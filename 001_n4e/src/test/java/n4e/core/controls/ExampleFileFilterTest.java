package n4e.core.controls;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExampleFileFilterTest {

  @Test
  void acceptsFoldersAndTheExtensions(@TempDir Path tmp) throws Exception {
    ExampleFileFilter filter = new ExampleFileFilter(new String[] {"xml", "txt"}, "Examples.");
    assertTrue(filter.accept(tmp.toFile()));
    assertTrue(filter.accept(Files.createFile(tmp.resolve("a.XML")).toFile()));
    assertTrue(filter.accept(new File("b.txt")));
    assertFalse(filter.accept(new File("c.xml.bak")));
    assertEquals("Examples. (*.xml, *.txt)", filter.getDescription());
  }
}
