package n4e.core.system;

import java.io.File;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Runs the main method of a class in a JVM of its own, for what ends with System.exit.
 */
public class OwnJvm {

  /**
   * @param mainClass  class whose main is run
   * @param onPath     classes whose code sources make up the class path
   * @return           exit code, or -1 when the JVM did not end within a minute
   */
  public static int exitCode(Class<?> mainClass, Class<?>... onPath) throws Exception {
    StringBuilder cp = new StringBuilder();
    for (Class<?> c : onPath) {
      if (cp.length() > 0) cp.append(File.pathSeparator);
      // Each class contributes the folder or jar it was loaded from.
      cp.append(Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()));
    }
    // The same Java installation as the running tests, with their output shown.
    Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
        cp.toString(), mainClass.getName()).inheritIO().start();
    try {
      // The JVM gets 60 seconds; after that -1 is answered.
      return p.waitFor(60, TimeUnit.SECONDS) ? p.exitValue() : -1;
    } finally {
      // The process is ended in any case, so a JVM that hangs does not stay behind.
      p.destroyForcibly();
    }
  }
}
