// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.gfx;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import static org.lwjgl.opengl.GL11.*;

/** Text drawn from a texture of glyphs, in fixed 16 x 16 cells. */
public class OGLFont {
    private static final int FIRST = 32, COLUMNS = 16, ROWS = 6;
    private static final float CELL = 16f;
    private int texture;

    /** Draws the printable ASCII glyphs of that font into a texture; size is only their resolution. */
    public void buildFont(String name_, int size_, int style_) {
        Font font = new Font(name_, style_, size_);
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics metrics = g.getFontMetrics(font);
        g.dispose();
        int cell = metrics.getAscent() + metrics.getDescent();
        BufferedImage sheet = new BufferedImage(COLUMNS * cell, ROWS * cell, BufferedImage.TYPE_INT_ARGB);
        g = sheet.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(java.awt.Color.WHITE);
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            String glyph = String.valueOf((char) (FIRST + i));
            g.drawString(glyph, i % COLUMNS * cell + (cell - metrics.stringWidth(glyph)) / 2,
                    i / COLUMNS * cell + metrics.getAscent());
        }
        g.dispose();
        texture = ImageLoader.upload(sheet, null);
    }

    /** Prints the text from (x, y) in the current matrix and colour. */
    public void glPrint(String text_, float x, float y) {
        glPushAttrib(GL_ENABLE_BIT | GL_COLOR_BUFFER_BIT);
        glEnable(GL_TEXTURE_2D);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glBindTexture(GL_TEXTURE_2D, texture);
        for (int i = 0; i < text_.length(); i++) {
            int glyph = text_.charAt(i) - FIRST;
            if (glyph < 0 || glyph >= COLUMNS * ROWS)
                continue;
            float s = glyph % COLUMNS / (float) COLUMNS, t = glyph / COLUMNS / (float) ROWS;
            DefaultImage.quad(x + i * CELL, y, CELL, CELL, s, t, s + 1f / COLUMNS, t + 1f / ROWS);
        }
        glPopAttrib();
    }
}
