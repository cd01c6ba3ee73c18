package n4e.core.tool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Files of the programs: folders under the current directory (data, conf, log), writing and reading of files.
 * Files are written and read in ISO-8859-1, the encoding the XML files of the programs declare.
 */
public class Tool4File {

  private final static String ENCODING = "ISO-8859-1";

  // Logs, die so lange nicht geaendert wurden, werden beim Beenden geloescht
  private final static long LOG_DAYS = 30;

  /**
   * Absolute path of the folder under the current directory, created if missing, with a trailing separator.
   * @param folder  name of the folder, e.g. "data"
   */
  public String getFullPathToSystem(String folder) {
    // new File("").getAbsolutePath() is the working directory, so the folder depends on where the
    // program was started.
    File dir = new File(new File("").getAbsolutePath(), folder);
    dir.mkdirs();
    return dir.getAbsolutePath() + File.separator;
  }

  /**
   * Writes the content to the file path + file_name (file_name may be empty, when path is the whole file path).
   * A missing folder is created; an existing file is overwritten.
   */
  public void putTheFile(String path, String file_name, String content) throws Exception {
    File file = new File(path + file_name);
    // A bare file name has no parent folder, so mkdirs is skipped for it.
    if (file.getParentFile() != null) file.getParentFile().mkdirs();
    Writer out = new OutputStreamWriter(new FileOutputStream(file), ENCODING);
    try {
      out.write(content);
    } finally {
      out.close();
    }
  }

  /**
   * The settings file of the program: conf/<name> under the current directory.
   */
  public File getConfigFile(String name) {
    return new File(new File("").getAbsolutePath(), "conf" + File.separator + name);
  }

  /**
   * The whole text of a file as element 0 of the list, or null if there is no such file.
   * The name is a file (absolute or under the current directory); if there is none, a resource beside the class
   * that asks, in its folder resources/ (e.g. n4e/netanddecision/system/resources/help_de.htm for NetAndDecision),
   * so that each program finds its own file under the same name.
   * @param file_name  path of a file, or the name of a resource of the calling class
   */
  public ArrayList getFileContent(String file_name) throws Exception {
    InputStream in = null;
    File file = new File(file_name);
    if (file.isFile()) {
      in = new FileInputStream(file);
    } else {
      // The caller class is the one that called getFileContent, so the resource is looked up
      // relative to that class's package rather than this one.
      Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
      in = caller.getResourceAsStream("resources/" + file_name);
    }
    // When there is neither a file nor a resource the result is null, not an empty list.
    if (in == null) return null;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    try {
      in.transferTo(buffer);
    } finally {
      in.close();
    }
    ArrayList content = new ArrayList();
    content.add(buffer.toString(ENCODING));
    return content;
  }

  /**
   * Deletes the files in the log folder (and its sub folders) that were not changed for LOG_DAYS days.
   */
  public void deleteOldLogs() {
    // The limit is 30 days in milliseconds: 30*24*60*60*1000 = 2,592,000,000. That is more than an
    // int holds, hence the long factors.
    long limit = System.currentTimeMillis() - LOG_DAYS * 24L * 60L * 60L * 1000L;
    deleteOldFiles(new File(new File("").getAbsolutePath(), "log"), limit);
  }

  private void deleteOldFiles(File dir, long limit) {
    File[] files = dir.listFiles();
    // listFiles gives null when the folder is missing or is not a directory, and nothing is
    // deleted then.
    if (files == null) return;
    for (File file : files) {
      // Sub folders are searched for old files, but the folders themselves are never deleted.
      if (file.isDirectory()) {
        deleteOldFiles(file, limit);
      } else if (file.lastModified() < limit) {
        file.delete();
      }
    }
  }

}
