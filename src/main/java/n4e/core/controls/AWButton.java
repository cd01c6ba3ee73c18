package n4e.core.controls;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button showing only an icon of the icon set of the core; its text is the tool tip.
 * The icons are drawn: a sign per index (a number where no sign is defined).
 * A button placed from the right and lower side of its panel keeps these offsets
 * and moves with calcDimension.
 */
public class AWButton extends JButton {

  // sign per icon index, with a plain text when the font lacks the sign:
  // 0 go, 1 delete, 2 new, 5 back, 6 save, 7 reset / activate all, 8 reload, 11 import,
  // 12 up, 13 down, 19 names of the layer variables, 20 date, 24 renumber,
  // 26 zoom out, 27 zoom in, 28 start, 29 stop, 30 export, 31 help
  private static final String[][] SIGNS = {
    {"0", "\u25B6", ">"}, {"1", "\u2715", "X"}, {"2", "+", "+"}, {"5", "\u25C0", "<"},
    {"6", "\u2713", "S"}, {"7", "\u21BA", "R"}, {"8", "\u21BB", "R"}, {"11", "\u21E9", "I"},
    {"12", "\u25B2", "^"}, {"13", "\u25BC", "v"}, {"19", "\u2261", "N"}, {"20", "31", "31"},
    {"24", "#", "#"}, {"26", "\u2296", "-"}, {"27", "\u2295", "+"}, {"28", "\u25B6", ">"},
    {"29", "\u25A0", "#"}, {"30", "\u21E7", "E"}, {"31", "?", "?"}
  };

  /**
   * Offsets from the right and lower side of the panel to the button's upper left corner.
   */
  private int y_offset;
  private int x_offset;

  /**
   * @param icon      index of the icon
   * @param tooltip   text of the button, shown as tool tip
   * @param y_offset  distance of the button from the lower side of the panel
   * @param x_offset  distance of the button from the right side of the panel
   */
  public AWButton(int icon, String tooltip, int y_offset, int x_offset) {
    super(createIcon(icon));
    setToolTipText(tooltip);
    setMargin(new Insets(0, 0, 0, 0));
    this.y_offset = y_offset;
    this.x_offset = x_offset;
  }

  /**
   * Moves the button to its offsets from the new size of the panel.
   */
  public void calcDimension(int width, int height) {
    // For example, width 400 and x_offset 30 place the button at x 370.
    setLocation(width - x_offset, height - y_offset);
  }

  static ImageIcon createIcon(int index) {
    // An index without an entry in SIGNS is drawn as its number.
    String sign = Integer.toString(index);
    Font font = new Font("Dialog", Font.BOLD, 14);
    for (String[] s : SIGNS) {
      // canDisplayUpTo returns -1 only when the font can show the whole sign; otherwise the plain
      // text is used.
      if (s[0].equals(Integer.toString(index))) sign = ( font.canDisplayUpTo(s[1]) == -1 ? s[1] : s[2] );
    }
    // Signs of more than one character, such as "31", get 10 pt so they fit the 18 pixel icon.
    if (sign.length() > 1) font = font.deriveFont(10f);
    BufferedImage image = new BufferedImage(18, 18, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setFont(font);
    g.setColor(new Color(0, 70, 140));
    FontMetrics fm = g.getFontMetrics();
    // Centres the text. The baseline lies half the ascent minus the descent below the middle; for
    // example, ascent 14 and descent 3 give (18 + 11) / 2 = 14.
    g.drawString(sign, (18 - fm.stringWidth(sign)) / 2, (18 + fm.getAscent() - fm.getDescent()) / 2);
    g.dispose();
    return new ImageIcon(image);
  }
}
