// A replacement of the Mako5 library, written for Dalsalor with only the members the game calls.
package mako5.gfx;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;

import static org.lwjgl.opengl.GL11.*;

public final class ImageLoader {
    public static DefaultImage loadDefaultImage(String path_) {
        BufferedImage picture = read(path_);
        return new DefaultImage(upload(picture, null), picture.getWidth(), picture.getHeight());
    }

    /** The mask's black pixels show the picture, its white pixels let the background through. */
    public static Image loadMaskedImage(String picture_, String mask_) {
        BufferedImage picture = read(picture_);
        return new DefaultImage(upload(picture, read(mask_)), picture.getWidth(), picture.getHeight()) {
            @Override
            public void bind() {
                glEnable(GL_BLEND);
                glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
                super.bind();
            }
        };
    }

    private static BufferedImage read(String path_) {
        try {
            BufferedImage picture = ImageIO.read(new File(path_));
            if (picture == null)
                throw new IOException("not a picture");
            return picture;
        } catch (IOException e) {
            throw new RuntimeException("Cannot read image " + path_, e);
        }
    }

    /** A texture of the picture, its alpha taken from the mask where one is given. */
    static int upload(BufferedImage picture_, BufferedImage mask_) {
        int width = picture_.getWidth(), height = picture_.getHeight();
        ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int argb = picture_.getRGB(x, y);
                int alpha = mask_ == null ? argb >>> 24 : 255 - (mask_.getRGB(x, y) & 0xff);
                pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) alpha);
            }
        pixels.flip();
        int texture = glGenTextures();
        glBindTexture(GL_TEXTURE_2D, texture);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, pixels);
        return texture;
    }
}
