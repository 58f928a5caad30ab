/*
 * Abstract base that gives subclasses two particle types. A Particle moves its location by its
 * polar velocity each update. A FadeParticle also counts its life down and sets its alpha to life
 * / startLife, so with startLife 1000 the alpha is 0.75 after 250 units have elapsed.
 */
package dalsalor;

import mako5.evnt.RealTime;
import mako5.gfx.Color;
import mako5.gfx.Render;
import mako5.math.Polar;
import mako5.math.R2v;
import mako5.math.phys.Physics;

public abstract class ParticleSource implements RealTime, Render{

    protected class Particle implements RealTime{
	public R2v location;
	public Polar velocity;

	public Color color;

	public Particle(){
	    location = new R2v(0,0);
	    velocity = new Polar(0,0);

	    color = new Color(1,1,1,1);
	}

	public void update(float elapsed_){
	    Physics.applyVelocity(location, velocity.toVector(), elapsed_);
	}
    }

    protected class FadeParticle extends Particle{
	public float life;
	public float startLife;

	public FadeParticle(float life_){
	    super();
	    startLife = life_;
	    life = life_;
	}

	// this ensures that particles will die and will one day go away
	public boolean isAlive(){
	    // A life of exactly zero counts as dead.
	    if(life>0) return true;
	    else return false;
	}

	public void update(float elapsed_){
	    super.update(elapsed_);
	    this.life-=elapsed_;

	    // fade this poor guy's alpha value
	    this.color.setAlpha(this.life/this.startLife);
	}
    }
}
