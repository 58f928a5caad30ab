/*
 * Base for positioned game objects, holding a polar velocity, a rotation angle, a location and an
 * optional bounding circle. update moves location by the velocity vector times elapsed time
 * through Physics.applyVelocity. The getters return the held objects themselves, so callers change
 * position and heading in place, as LaserCannon does when it places projectiles.
 */
package dalsalor;

import mako5.evnt.Controller;
import mako5.evnt.RealTime;
import mako5.gfx.Render;
import mako5.math.Angle;
import mako5.math.Polar;
import mako5.math.R2v;
import mako5.math.phys.BoundingCircle;
import mako5.math.phys.Physics;

/**
 * The most basic game object.  All things are derived from this class
 */
public abstract class MapObj implements Controller, RealTime, Render{
    protected Polar velocity = new Polar();
    protected Angle rotation = new Angle(0.0f);
    protected R2v location;
    protected BoundingCircle bounds;

    public MapObj(){ 
	location = new R2v();
	bounds = null;
    }

    public MapObj(R2v location_, BoundingCircle bounds_){
	// A new R2v is built from location_ rather than keeping the caller's object.
	location = new R2v(location_);
	bounds = bounds_;
    }

    public R2v getLocation(){
	return location;
    }

    public Angle getRotation(){
	return rotation;
    }

    public Polar getVelocity(){
	return velocity;
    }

    public BoundingCircle getBounds(){
	return bounds;
    }

    public void update(float elapsed_){
	Physics.applyVelocity(getLocation(),getVelocity().toVector(),elapsed_);
    }

    /**
     * Empty by default; subclasses may react to collisions.
     */
    public void notifyCollision(MapObj other_){
    }
}
