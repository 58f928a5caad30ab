/*
 * Draws a fixed field of copies of one image at random positions, chosen once at construction.
 * populate builds a single Layer around an x,y coordinate array, and render sets additive blending
 * before each layer draws its copies. IMAGE must be set before construction, because the layer
 * keeps the reference it is given then.
 */
package dalsalor;

import java.util.Random;

import mako5.gfx.Image;
import mako5.gfx.Render;
import mako5.util.RandomGen;

import static org.lwjgl.opengl.GL11.*;

/**
 * A star field background: a single layer of copies of IMAGE
 * scattered at random positions.
 */
public class Background
	implements Render
{
	public static Image IMAGE;
	private Layer[] objects;
	
	public Background(float width_, float height_, int numObjects_) {
		populate(width_, height_, numObjects_);
	}
	
	protected void populate(float width_, float height_, int numObjects_) {
		objects = new Layer[1];
		// The array holds two floats per object, so n objects take 2n entries: x in [0, width) and
		// y in [0, height).
		float[] coords = new float[numObjects_ << 1];
		// The layer holds this same array, so filling it afterwards still reaches the layer.
		objects[0] = new Layer(IMAGE, coords);
		Random RAND = RandomGen.getInstance();
		// coords holds x,y pairs
		for (int i = 0; i < coords.length;) {
			coords[i++] = RAND.nextFloat() * width_;
			coords[i++] = RAND.nextFloat() * height_;
		}
	}
		
	public void render()
	{
		glLoadIdentity();
		glColor4f(1, 1, 1, 1);
		glEnable(GL_BLEND);
		// With GL_ONE as the destination factor, each star is added to what is already drawn.
		glBlendFunc(GL_SRC_COLOR, GL_ONE);
		for (Layer l : objects) {
			l.render();
		}
	}
	
	protected static class Layer
		implements Render
	{
		private Image image;
		private float[] locations;
		public Layer(Image image_, float[] locations_) {
			image = image_;
			locations = locations_;
		}
		public void render()
		{
			// Six floats give three images.
			int NUM_IMAGES = locations.length >> 1;
			for (int currentImage = 0; currentImage < NUM_IMAGES; currentImage++) {
				image.render(locations[currentImage * 2], locations[currentImage * 2 + 1]);
			}
		}
	}
}
