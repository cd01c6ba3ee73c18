/*
 * Draws one red line and one blue point through Tool4Image2, with a border, grid and axis values,
 * in the same sequence of calls the screens use. The test then checks the image size and chosen
 * pixels against the plot area the elements span.
 */
package n4e.core.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import n4e.core.list.ImageElement;
import n4e.core.list.ImageLine;
import n4e.core.list.ImagePoint;

/**
 * A learning curve drawn the way the screens of NetAndDecision draw it.
 */
class Tool4Image2Test {

  @Test
  void drawsTheElementsIntoAnImageOfTheGivenSize() {
    ArrayList<ImageElement> data = new ArrayList<ImageElement>();
    // Its ends, (1, 0.9) and (50, 0.1), fall on the pixels (60, 34) and (565, 292) checked below.
    data.add(new ImageLine(1, 0.9, 0, 50, 0.1, 0, false));
    ImagePoint point = new ImagePoint(25, 0.5, 0, 1, false);
    // The point keeps this colour even though the paint colour is red when the elements are drawn.
    point.setColor(Color.BLUE);
    data.add(point);

    Tool4Image2 t4i = new Tool4Image2(null, 1, 3, 595, 320, false);
    t4i.setXaxisName("X");
    t4i.setYaxisName("Y");
    t4i.setBackgroundColor(Color.WHITE);
    t4i.doInitialize();
    t4i.setGraphicBorder(10);
    t4i.setGridWidth(40);
    t4i.setPaintColor(Color.BLACK);
    t4i.setKoordSystem2D(true);
    t4i.setAxisNames();
    t4i.drawBorder();
    t4i.setLines(data);
    t4i.calcFactors(0);
    t4i.setAxisMaxValues();
    t4i.drawGridLines();
    t4i.drawGridValues(new Font("Dialog", Font.PLAIN, 11), 0, 3, Locale.ENGLISH);
    t4i.setPaintColor(Color.RED);
    t4i.drawAllElements2D(false, true);
    t4i.deleteAddons();

    BufferedImage image = (BufferedImage) t4i.getImage();
    assertEquals(595, image.getWidth());
    assertEquals(320, image.getHeight());
    // without margin the line runs from the upper left to the lower right corner of the plot area
    assertEquals(Color.RED.getRGB(), image.getRGB(60, 34));
    assertEquals(Color.RED.getRGB(), image.getRGB(565, 292));
    // Worked through the scale: x = 25 lies at 60 + 24/49 × 505 ≈ 307, and y = 0.5 lies at 34 +
    // 0.4/0.8 × 258 = 163.
    assertEquals(Color.BLUE.getRGB(), image.getRGB(307, 163)); // the point in its own colour
    assertEquals(Color.WHITE.getRGB(), image.getRGB(313, 100));
    assertTrue(count(image, Color.BLACK) > 0);
    // Caps the red pixels, so the line, and anything else drawn red, stays close to one pixel wide
    // along its run.
    assertFalse(count(image, Color.RED) > 700);
  }

  private int count(BufferedImage image, Color color) {
    int n = 0;
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight(); y++)
        if (image.getRGB(x, y) == color.getRGB()) n++;
    return n;
  }
}
