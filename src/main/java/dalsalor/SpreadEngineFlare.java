/*
 * Engine flare whose particles respawn at an offset from the aliased center, rotated with the
 * ship, and fly out at a fixed speed in a random cone around the exhaust direction with random
 * lifetimes.
 */
package dalsalor;

import java.util.Random;

import mako5.gfx.Color;
import mako5.gfx.DefaultImage;
import mako5.math.Angle;
import mako5.math.R2v;
import mako5.util.RandomGen;

public class SpreadEngineFlare extends EngineFlare {
    
    private final float PARTICLE_SPEED = .2f;
    
    /**
     * The constructor replaces this quarter-turn default with a half turn.
     */
    private float spread = .7853975f;

    //==========================================================================
    public SpreadEngineFlare(int numParticles_, int maxRefreshNum_,
	    R2v locAlias_, Angle rotAlias_, DefaultImage image_, Color color_) {
	
	super(numParticles_, maxRefreshNum_, locAlias_, rotAlias_, image_, color_);
	
	spread = 1.570795f;
    }
    
    //==========================================================================
    @Override
    protected void refresh(FadeParticle p) {
	p.location.set(center);
	p.color.set(color);
	// The offset is turned by the ship's angle, added, then turned back, so the shared translation
	// stays unrotated for the next particle.
	translation.getTheta().addRadians(rotation.toRadians());
	p.location.add(translation.toVector());
	translation.getTheta().addRadians(-rotation.toRadians());
	
	// use direction as center
	Random RAND = RandomGen.getInstance();
		
	// Spreads the angle within plus or minus half of spread, e.g. a spread of π/2 gives ±π/4
	// around the exhaust direction.
	p.velocity.setTheta(direction.toRadians() + rotation.toRadians() + spread * (.5f - RAND.nextFloat()));
	p.velocity.setRadius(PARTICLE_SPEED);
	// Lifetimes fall in [0, 450), and startLife keeps the starting value.
	p.life = RAND.nextFloat() * 450f;
	p.startLife = p.life;
    }
}
