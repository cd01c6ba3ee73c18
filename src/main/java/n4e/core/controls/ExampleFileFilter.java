package n4e.core.controls;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter of the file choosers: shows the folders and the files with one of the given extensions
 * (without the dot, any case), described by the text and the extensions, e.g. "Picture files. (*.txt)".
 */
public class ExampleFileFilter extends FileFilter {

  private String[] extensions;
  private String description;

  public ExampleFileFilter(String[] extensions, String description) {
    this.extensions = extensions;
    this.description = description;
  }

  @Override
  public boolean accept(File file) {
    // Folders are always accepted so the user can move between them.
    if (file.isDirectory()) return true;
    String name = file.getName().toLowerCase();
    for (String extension : extensions) {
      // Both sides are lowercased, so "TXT" matches "txt". The dot is added, so an extension must
      // be given without it.
      if (name.endsWith("." + extension.toLowerCase())) return true;
    }
    return false;
  }

  @Override
  public String getDescription() {
    String list = "";
    for (String extension : extensions) {
      // For example, extensions {"xml", "txt"} and the text "Data" give "Data (*.xml, *.txt)".
      list += (list.length() > 0 ? ", " : "") + "*." + extension;
    }
    return description + " (" + list + ")";
  }

}
